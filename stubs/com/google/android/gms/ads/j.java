// Stand-in for Google Mobile Ads' entry point; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.c;

public class j {
    /** A test's own call sets it: every AdMob load then fails with this code. -1 lets loads succeed. */
    public static int testErrorCode = -1;

    /** Initialises the SDK with the application id. */
    public static void a(Context context, String applicationId) {
        Log.i("AdMob", "initialized: " + applicationId);
    }

    /** The rewarded video ad. */
    public static c a(Context context) {
        return new c();
    }
}
