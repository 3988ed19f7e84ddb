// Stand-in for Facebook Audience Network's entry point; not the real SDK.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    /**
     * Only logs, where the SDK initialises itself.
     */
    public static void initialize(Context context) {
        Log.i("Facebook", "audience network initialized");
    }

    /** This stand-in never runs a separate ads process. */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
