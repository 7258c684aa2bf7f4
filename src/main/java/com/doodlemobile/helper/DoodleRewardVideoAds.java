/*
 * Single shared entry point for rewarded video across Facebook, Unity Ads and AdMob. onCreate
 * builds one instance whose constructor creates a helper only for networks with a non-null ID and
 * a high enough API level. showVideoAds posts to the UI thread and tries up to three networks in
 * adsPriority order, starting where the previous attempt stopped. isVideoAdsReady instead checks a
 * fixed order. The static lifecycle methods forward to the instance, but only the AdMob helper
 * receives resume, pause and destroy. onDestroy also clears the singleton so a later onCreate
 * builds a new one.
 */
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import java.lang.ref.WeakReference;

public class DoodleRewardVideoAds {
	private static DoodleRewardVideoAds _instance;
	private final static String TAG = "VideoAds ";
	
	/**
	 * A weak reference does not keep the activity reachable once the app releases it.
	 */
	private WeakReference<Activity> activity; 

	private AdsUnityVideoHelper unityAdsHelper;
	private AdsAdmobVideoHelper admobAdsHelper;
	private AdsFBVideoHelper facebookAdsHelper;
	
	/**
	 * Index into adsPriority where the next show attempt starts; it advances after every attempt,
	 * whether successful or not.
	 */
	private int showTimes = 0; 
	private final static int VideoAdsTypeCount = 3; 
	/**
	 * Static, so a priority set before or after onCreate applies to every instance; defaults to
	 * Facebook, then Unity Ads, then AdMob.
	 */
	private static AdsVideoType[] adsPriority = {
		AdsVideoType.Facebook,
		AdsVideoType.UnityAds,
		AdsVideoType.Admob
	};
	
	private DoodleRewardVideoAdsListener listener;

	/**
	 * Used if reading SDK_INT throws.
	 */
	private int sdkVersion = 9;
	private String admobid = null, facebookId = null, unityAdsId = null;
	
	public static boolean DEBUG = true;
	public static String LogMainTitle = "DoodleAds";

	private DoodleRewardVideoAds(Activity act, DoodleRewardVideoAdsListener lis)
	{
		try
		{
			showTimes = 0; 
			activity = new WeakReference<Activity>(act);
			listener = lis;
			
			try
			{
				sdkVersion = Build.VERSION.SDK_INT;	
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			logInfo(LogMainTitle, TAG, "sdk version=" + sdkVersion);

			if( listener != null )
			{
				admobid = lis.getAdmobRewardVideoID();
				facebookId = lis.getFacebookRewardVideoID();
				unityAdsId = lis.getUnityAdsRewardVideoID();
			}
			if( admobid != null )
			{
				admobAdsHelper = new AdsAdmobVideoHelper(admobid, listener);
			}
			// Facebook needs API 15 and Unity Ads needs 9. A skipped network leaves its helper
			// null, and both show and _isVideoAdsReady treat that as not ready.
			if( facebookId != null && (sdkVersion >= 15) )
			{
				facebookAdsHelper = new AdsFBVideoHelper(facebookId, listener);
			}
			if( unityAdsId != null && (sdkVersion >= 9) )
			{
				unityAdsHelper = new AdsUnityVideoHelper(unityAdsId, listener);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void setVideoPriority(AdsVideoType[] priorities)
	{
		// A null or short array is not applied: the exception is only printed, and the old order
		// stays. The array is stored by reference, and only its first three entries are ever read.
		if (priorities == null || priorities.length < VideoAdsTypeCount) {
			RuntimeException rte = new RuntimeException("-- the array size of priority should be "
			+ VideoAdsTypeCount);
			rte.printStackTrace();
		} else {
			adsPriority = priorities;
		}
	}
	
	public static DoodleRewardVideoAds Instance() {
		return _instance;
	}

	public AdsUnityVideoHelper getUnityAdsHelper() {
		return unityAdsHelper;

	}
	
	public AdsAdmobVideoHelper getAdmobAdsHelper() {
		return admobAdsHelper;
	}
	
	public AdsFBVideoHelper getFacebookAdsHelper() {
		return facebookAdsHelper;
	}
	
	public static void onCreate(Activity act, DoodleRewardVideoAdsListener lis)
	{
		// Later calls are ignored, even with another activity, until onDestroy clears the
		// instance.
		if( _instance == null )
		{
			_instance = new DoodleRewardVideoAds(act, lis);
		}
	}
	
	public static void showVideoAds()
	{
		if( _instance != null )
		{
			_instance._showVideoAds();
		}
	}
	
	public static void showVideoAds(String placementId)
	{
		if( _instance != null )
		{
			_instance._showVideoAds(placementId);
		}
	}
	
	public static boolean isVideoAdsReady()
	{
		if( _instance != null )
		{
			return _instance._isVideoAdsReady();
		}
		return false;
	}
	
	public static boolean isVideoAdsReady(String placementId)
	{
		if( _instance != null )
		{
			return _instance._isVideoAdsReady(placementId);
		}
		return false;
	}
	
	public static void onResume()
	{
		try
		{
			_instance._onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onPause()
	{
		try
		{
			_instance._onPause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onDestroy()
	{
		try
		{
			_instance._onDestroy();
			_instance = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void logInfo(String attr, String info1, String info2)
	{
		if( DEBUG )
		{
			Log.d(attr, " "+info1+"  "+info2);
		}
	}
	
	private void _showVideoAds() {
		_showVideoAds(null);
	}
	
	private void _showVideoAds(final String placementId) {
		try {
			if (activity == null)
				return;
			activity.get().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						boolean isOK = false;
						// Trace with showTimes 1 and the default order: Unity Ads is tried first;
						// if it is not ready, showTimes becomes 2 and AdMob is tried. If AdMob
						// shows, showTimes wraps to 0, so the next call starts at Facebook. Three
						// failures leave showTimes where it began.
						for (int i = 0; i < VideoAdsTypeCount; i++) {
							logInfo(LogMainTitle, TAG, "test strategy:" + showTimes + " cnt:" + i);
							boolean res = show(adsPriority[showTimes], placementId);
							if (res) {
								isOK = true;
								showTimes = (showTimes + 1) % VideoAdsTypeCount;
								break;
							}
							showTimes = (showTimes + 1) % VideoAdsTypeCount;
							System.out.println(LogMainTitle + " ==== " + showTimes + "  " + i);
						}

						if (!isOK) {
							logInfo(LogMainTitle, TAG, "show VideoAds failed");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean show(AdsVideoType adsType) {
		return show(adsType, null);
	}
	
	/**
	 * placementId matters only for Unity Ads; the other networks ignore it.
	 */
	private boolean show(AdsVideoType adsType, String placementId) {
		if( adsType == AdsVideoType.Admob )
		{
			if( admobAdsHelper != null && admobAdsHelper.IsAdsReady() )
			{
				admobAdsHelper.ShowRewardVideoAds();
				logInfo(LogMainTitle, TAG, "show admob success");
				return true;
			}
			return false;
		}
		else if( adsType == AdsVideoType.Facebook )
		{
			if( facebookAdsHelper != null && facebookAdsHelper.IsAdsReady() )
			{
				facebookAdsHelper.ShowRewardVideoAds();
				logInfo(LogMainTitle, TAG, "show facebook success");
				return true;
			}
			return false;
		}
		else if( adsType == AdsVideoType.UnityAds )
		{
			if( unityAdsHelper != null && unityAdsHelper.IsAdsReady(placementId) )
			{
				unityAdsHelper.ShowRewardVideoAds(placementId);
				logInfo(LogMainTitle, TAG, "show unityads success");
				return true;
			}
			return false;
		}
		else
		{
			return false;
		}
	}
	
	private boolean _isVideoAdsReady()
	{
		return _isVideoAdsReady(null);
	}
	
	/**
	 * Uses the fixed order AdMob, Facebook, Unity Ads regardless of adsPriority, and is true if
	 * any network is ready.
	 */
	private boolean _isVideoAdsReady(String placementId)
	{
		if( admobAdsHelper != null && admobAdsHelper.IsAdsReady() )
		{
			logInfo(LogMainTitle, TAG, " admob video ready");
			return true;
		}
		else if( facebookAdsHelper != null && facebookAdsHelper.IsAdsReady() )
		{
			logInfo(LogMainTitle, TAG, " facebookads video ready");
			return true;
		}
		else if( unityAdsHelper != null && unityAdsHelper.IsAdsReady(placementId) )
		{
			logInfo(LogMainTitle, TAG, " unityads video ready");
			return true;
		}
		logInfo(LogMainTitle, TAG, " no ads video ready");
		return false;
	}
	
	private void _onResume()
	{
		try
		{
			if( admobAdsHelper != null )
			{
				admobAdsHelper.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void _onPause()
	{
		try
		{
			if( admobAdsHelper != null )
			{
				admobAdsHelper.onPause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void _onDestroy()
	{
		try
		{
			if( admobAdsHelper != null )
			{
				admobAdsHelper.onDestroy();
			}
			// The Facebook and Unity Ads helpers are dropped without any teardown call.
			admobAdsHelper = null;
			facebookAdsHelper = null;
			unityAdsHelper = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
