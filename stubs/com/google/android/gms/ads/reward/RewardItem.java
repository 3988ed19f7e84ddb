// Stand-in for Google Mobile Ads' reward item; not the real SDK.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
