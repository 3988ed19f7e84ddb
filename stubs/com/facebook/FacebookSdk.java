// Stand-in for the Facebook SDK's entry point; not the real SDK.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static String applicationId;

    public static void setApplicationId(String applicationId) {
        FacebookSdk.applicationId = applicationId;
    }

    /**
     * Only logs; the real SDK initialises here.
     */
    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdk initialized: " + applicationId);
    }
}
