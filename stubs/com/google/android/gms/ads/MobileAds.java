// Stand-in for Google Mobile Ads' entry point; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    /** A test's own call sets it: every AdMob load then fails with this code. -1 lets loads succeed. */
    public static int testErrorCode = -1;

    public static void initialize(Context context, String applicationId) {
        // Only logs; the real call starts the SDK.
        Log.i("AdMob", "initialized: " + applicationId);
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
