// Stand-in for Unity Ads; not the real SDK. Once initialised a placement is ready; a show plays
// later on the main looper, and the placement is ready again when it finishes.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    /** A test's own call sets it: no placement is then ready. */
    public static boolean testNotReady = false;
    /** A test's own call sets it: how the next plays finish. */
    public static FinishState testFinishState = FinishState.COMPLETED;

    private static IUnityAdsListener listener;
    private static boolean initialized;
    private static boolean playing;

    /**
     * activity and testMode are ignored in this stub.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        UnityAds.listener = listener;
        initialized = true;
        playing = false;
        Log.i("UnityAds", "initialized: " + gameId);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * placementId is ignored, so every placement is ready together, whereas Unity Ads tracks
     * readiness per placement.
     */
    public static boolean isReady(String placementId) {
        return initialized && !playing && !testNotReady;
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        playing = true;
        final FinishState finishState = testFinishState;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, finishState);
            playing = false;
            listener.onUnityAdsReady(placementId);
        });
    }
}
