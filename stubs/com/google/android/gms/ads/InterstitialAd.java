// Stand-in for Google Mobile Ads' interstitial ad; not the real SDK. A load answers on the main
// looper; a show plays later on it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("AdMob", "interstitial load: " + adUnitId);
        final int errorCode = MobileAds.testErrorCode;
        handler.post(() -> {
            if (errorCode >= 0) {
                listener.onAdFailedToLoad(errorCode);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Opens and closes in one posted task and never calls onAdLeftApplication, unlike a real
        // ad, which waits for the user.
        handler.post(() -> {
            Log.i("AdMob", "interstitial shown: " + adUnitId);
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
