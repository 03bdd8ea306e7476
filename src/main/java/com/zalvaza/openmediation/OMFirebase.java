/*
 * Turns an OpenMediation ad impression into a Firebase ad_impression event. It copies the network,
 * ad type, placement id, currency and revenue into a Bundle under fixed keys and hands the Bundle
 * to FirebaseMgr for logging. The lazily created singleton is the only instance.
 */
package com.zalvaza.openmediation;

import android.os.Bundle;

import com.openmediation.sdk.ImpressionData;
import com.zalvaza.core.tj.FirebaseMgr;

public class OMFirebase {
    private static OMFirebase instance;

    public static OMFirebase getInstance(){
        if(instance == null){
            instance = new OMFirebase();
        }
        return instance;
    }

    // 广告展现收益打点到Firebase
    public void FireBaseTackAdImpression(ImpressionData impressionData){
        Bundle params = new Bundle();
        params.putString("ad_platform", "OpenMediation");
        params.putString("ad_source", impressionData.getAdNetworkName());
        params.putString("ad_format", impressionData.getAdType());
        params.putString("ad_unit_name", impressionData.getPlacementId());
        params.putString("currency", impressionData.getCurrency());
        params.putDouble("value", impressionData.getRevenue());
        FirebaseMgr.getInstance().FireBaseTackEventWithParam("ad_impression", params);
    }
}
