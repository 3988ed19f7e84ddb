// Stand-in for Facebook Audience Network's rewarded video ad; not the real SDK. A load answers on
// the main looper; a show plays later on it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardedVideoAd implements Ad {
    /** A test's own call sets it: every load then fails with this code. 0 lets loads succeed. */
    public static int testErrorCode = 0;
    /** A test's own call sets it: a loaded ad then reports itself invalidated. */
    public static boolean testInvalidated = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i("Facebook", "rewarded video load: " + placementId);
        final int errorCode = testErrorCode;
        loaded = false;
        handler.post(() -> {
            if (errorCode != 0) {
                listener.onError(this, new AdError(errorCode, "Error " + errorCode));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return loaded && testInvalidated;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Playback is one posted task: impression, completion and close arrive together and
        // onAdClicked never fires, while a real ad reports them as the user watches and taps.
        handler.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
    }

    public void destroy() {
        loaded = false;
        Log.i("Facebook", "rewarded video destroy");
    }
}
