/*
 * Writes the OpenMediation app key, the four ad placement IDs, the Tenjin key and feature switches
 * into static AdConstants fields; setParams must run before code that reads them, such as
 * OMFactory's init using appKey and OMBanner's load using bannerId.
 */
package zalvaza;

import com.zalvaza.core.sdk.AdConstants;

// 设置各平台的Key值
public class AdParams {
    // SDK参数设置：key，ID，开关等
    public static void setParams(){
        // OM参数（必填）
        AdConstants.appKey = "YOUR_OM_APP_KEY";
        // 激励视频广告ID（必填）
        AdConstants.rewardedId = "11780";
        // 插页广告ID（必填）
        AdConstants.interstitialId = "11781";
        // Banner广告ID（必填）
        AdConstants.bannerId = "11782";
        // 开屏广告ID（按需填写）
        AdConstants.splashId = "11783";
        // Tenjin参数（必填）
        AdConstants.tenjinApiKey = "YOUR_TENJIN_API_KEY";
        // 正式包开关
        AdConstants.pureMode = false;
        // GA开关（按需开启）
        AdConstants.gaSwitch = false;
        // Tenjin开关（按需开启）
        AdConstants.tenjinSwitch = true;
        // AF开关（按需开启）
        AdConstants.afSwitch = false;
        AdConstants.googleplayCheckSwitch = true;
        AdConstants.startInterstitialCd = 300;
        AdConstants.googleReviewTime = 250;
    }
}
