// Stand-in for Google Mobile Ads' interstitial ad; not the real SDK. A load answers on the main
// looper; a show plays later on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class i {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private b_2 listener;
    private boolean loaded;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        Log.i("AdMob", "interstitial load: " + adUnitId);
        final int errorCode = j.testErrorCode;
        handler.post(() -> {
            if (errorCode >= 0) {
                listener.a(errorCode);
            } else {
                loaded = true;
                listener.a();
            }
        });
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            Log.i("AdMob", "interstitial shown: " + adUnitId);
            listener.b();
            listener.c();
        });
    }
}
