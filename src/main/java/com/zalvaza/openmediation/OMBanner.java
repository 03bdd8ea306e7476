/*
 * Shows one OpenMediation banner centered at the bottom of an activity. The constructor adds an
 * empty full-width container to the activity's content view; showBanner makes it visible and
 * either repositions an already loaded banner or starts a new load, whose callback adds the view
 * to the container. resetSize moves the container by editing the margins of its shared layout
 * params, and hideBanner only hides it, so the loaded view is reused.
 */
package com.zalvaza.openmediation;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.openmediation.sdk.banner.AdSize;
import com.openmediation.sdk.banner.BannerAd;
import com.openmediation.sdk.banner.BannerAdListener;
import com.zalvaza.core.common.ScreenUtil;
import com.zalvaza.core.sdk.AdConstants;

public class OMBanner {
    private Activity mActivity = null;
    private FrameLayout bannerParent = null;
    private FrameLayout.LayoutParams bannerLp = null;
    private BannerAd bannerAd = null;
    private View bannerView = null;

    public OMBanner(Activity activity){
        mActivity = activity;
        bannerParent = new FrameLayout(mActivity);
        // bannerLp is the container's own layout params object, so later margin changes made in
        // resetSize move the container.
        bannerLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mActivity.addContentView(bannerParent,bannerLp);
        bannerParent.setLayoutParams(bannerLp);
    }

    // 展示Banner
    public void showBanner(){
        Log.d("zalvaza_app_print","showBanner------");
        if (bannerParent != null) {
            bannerParent.setVisibility(View.VISIBLE);
        }
        // 已经加载过，直接显示即可
        if (bannerAd != null && bannerView != null) {
            resetSize(bannerView);
            return;
        }

        // bannerAd is set before loading finishes. If the load fails or is still running, bannerView
        // stays null and the next call destroys it and creates a new BannerAd.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new BannerAd(AdConstants.bannerId, new BannerAdListener() {
            @Override
            public void onBannerAdLoaded(String placementId, View view) {
                Log.d("zalvaza_app_print","banner加载成功");
                // Only an empty container accepts the loaded view, so at most one banner child is
                // ever attached.
                if (bannerParent != null && bannerParent.getChildCount() == 0) {
                    bannerView = view;
                    bannerParent.addView(view);
                    resetSize(view);
                } else {
                    Log.d("zalvaza_app_print","bannerParent已经有banner子物体了");
                }
            }
            @Override
            public void onBannerAdLoadFailed(String placementId, com.openmediation.sdk.utils.error.Error error) {
                Log.d("zalvaza_app_print","banner加载失败：id=" + AdConstants.bannerId + " errMsg:" + error);
            }

            @Override
            public void onBannerAdClicked(String placementId) {

            }
        });

        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.loadAd();
    }

    public void resetSize(View view) {
        // 必须要加的，很重要
        view.measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int measuredHeight = view.getMeasuredHeight();
        int measuredWidth = view.getMeasuredWidth();
        Log.d("zalvaza_app_print","banner宽=" + measuredWidth + " 高=" + measuredHeight);
        // Places the container's top edge one banner height above the screen bottom and centers it
        // horizontally; on a 1080x1920 screen a 720x150 banner gets topMargin 1770 and leftMargin
        // 180.
        bannerLp.topMargin = ScreenUtil.getDisplayMetrics(mActivity).heightPixels - measuredHeight;
        bannerLp.leftMargin = (ScreenUtil.getDisplayMetrics(mActivity).widthPixels - measuredWidth) / 2;
        // Margins changed on bannerLp take effect only after a new layout pass.
        bannerParent.requestLayout();
        Log.d("zalvaza_app_print","bannerTop=" + bannerLp.topMargin + ",bannerLeft=" + bannerLp.leftMargin);
    }

    // 隐藏Banner
    public void hideBanner(){
        if (bannerParent != null) {
            // INVISIBLE keeps the banner view attached, so the next showBanner reuses it through
            // the early return without loading again.
            bannerParent.setVisibility(View.INVISIBLE);
        }
    }
}
