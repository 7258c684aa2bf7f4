// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward, the legacy API): RewardItem.
package com.google.android.gms.ads.reward;

/**
 * Real RewardItem has getType and getAmount; this one has neither.
 */
public interface RewardItem {
}
