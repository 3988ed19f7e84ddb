// Stand-in for Google Mobile Ads' rewarded video ad; not the real SDK. A load answers on the main
// looper; a show plays later on it.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.j;

public class c {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private d listener;
    private boolean loaded;

    /** Sets the listener. */
    public void a(d listener) {
        this.listener = listener;
    }

    /** Loads a video for the ad unit. */
    public void a(String adUnitId, d_2 request) {
        Log.i("AdMob", "rewarded video load: " + adUnitId);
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

    /** Whether a video is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Plays the loaded video. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.b();
            listener.c();
            listener.f();
            listener.a(new b());
            listener.d();
        });
    }

    public void a(Context context) {
        Log.i("AdMob", "rewarded video pause");
    }

    public void b(Context context) {
        Log.i("AdMob", "rewarded video resume");
    }

    public void c(Context context) {
        loaded = false;
        Log.i("AdMob", "rewarded video destroy");
    }
}
