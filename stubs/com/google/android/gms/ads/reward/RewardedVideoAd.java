// Stand-in for Google Mobile Ads' rewarded video ad; not the real SDK. A load answers on the main
// looper; a show plays later on it.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        Log.i("AdMob", "rewarded video load: " + adUnitId);
        final int errorCode = MobileAds.testErrorCode;
        handler.post(() -> {
            if (errorCode >= 0) {
                listener.onRewardedVideoAdFailedToLoad(errorCode);
            } else {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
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
        // The whole playback, from open to close, is one posted task with no click or leave
        // callback; a real video runs as the user watches.
        handler.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoAdClosed();
        });
    }

    public void pause(Context context) {
        Log.i("AdMob", "rewarded video pause");
    }

    public void resume(Context context) {
        Log.i("AdMob", "rewarded video resume");
    }

    public void destroy(Context context) {
        loaded = false;
        Log.i("AdMob", "rewarded video destroy");
    }
}
