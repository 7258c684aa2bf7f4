/*
 * Supplies an ads helper with the activity, one AdMob banner setting and the AdMob unit IDs; it
 * gives no Facebook IDs and does nothing after an interstitial closes.
 */
package com.qs.ball;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.doodlemobile.helper.BannerConfig;
import com.doodlemobile.helper.DoodleAdsListener;
import com.google.android.gms.ads.AdSize;

public class DoodleAdsAdapter implements DoodleAdsListener {
    Activity activity;

    public DoodleAdsAdapter(Activity activity){
        this.activity=activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public BannerConfig[] getAdmobBannerConfigs() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth=dm.widthPixels;
        int screenHeight=dm.heightPixels;
        float dp_kuan=screenWidth/dm.density;
        float dp_gao=screenHeight/dm.density;
        int density = dm.densityDpi;
        // The cast applies to the dp value before the integer multiply and divide: 1080x1920 px at
        // density 3 gives 360 and 640 dp, so 360*11/72 = 55 and 640*11/128 = 55.
        int usewidth=(int) dp_kuan*11/72;
        int useheight=(int) dp_gao*11/128;
        return new BannerConfig[]{
                new BannerConfig("ADMOB_BANNER_AD_UNIT_ID", false, new AdSize(AdSize.FULL_WIDTH, Math.min(usewidth,useheight))),
        };
    }

    @Override
    public String[] getAdmobAdsIDArray() {
        return new String[]{"ADMOB_AD_UNIT_ID"};
    }

    @Override
    public String[] getFacebookAdsIDArray() {
        return null;
    }

    @Override
    public void onInterstitialAdClosed() {

    }
}
