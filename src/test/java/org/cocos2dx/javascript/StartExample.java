/*
 * Prints a launch and two ad plays as the game would see them. AdvertisingBox's and the ad
 * networks' log lines appear between the game's own lines, frame by frame.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity under Robolectric and plays the game script's part: it asks for a video slot
 * and an interstitial slot, and polls as the game does. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Sends Robolectric's captured Android log to standard output, so the SDK lines interleave
        // with the game lines.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        frames(1);
        System.out.println("game: isAdsLoadFinish() = " + AdvertisingBox.isAdsLoadFinish());

        System.out.println("game: showAds(0)");
        AdvertisingBox.showAds(0);
        frames(5);

        System.out.println("game: showAds(8)");
        AdvertisingBox.showAds(8);
        frames(5);
    }

    /** One frame of 100 ms a poll, as the game's update loop does. */
    private static void frames(int count) {
        for (int frame = 0; frame < count; frame++) {
            // Each frame moves the main looper 100 ms, so five frames cover the 300 ms before a
            // requested show and its playback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("game: callbackAds() = " + AdvertisingBox.callbackAds());
        }
    }
}
