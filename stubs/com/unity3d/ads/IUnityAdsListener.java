// Stand-in for Unity Ads (com.unity3d.ads, the 2.x/3.x listener API): IUnityAdsListener.
package com.unity3d.ads;

public interface IUnityAdsListener {
	void onUnityAdsReady(String placementId);

	void onUnityAdsStart(String placementId);

	void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
