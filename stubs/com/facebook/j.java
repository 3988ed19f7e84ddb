// Stand-in for the Facebook SDK's entry point; not the real SDK.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class j {
    private static String applicationId;

    /** Sets the application id. */
    public static void a(String applicationId) {
        j.applicationId = applicationId;
    }

    /** Initialises the SDK. */
    public static void a(Context context) {
        Log.i("Facebook", "sdk initialized: " + applicationId);
    }
}
