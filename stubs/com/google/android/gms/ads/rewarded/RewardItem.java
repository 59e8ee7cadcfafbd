// Stand-in for Google Mobile Ads (not served here): the reward a rewarded ad passes; the app reads none of it.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
