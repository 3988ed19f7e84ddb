/*
 * Drives AdvertisingBox the way the game script does. start() builds AppActivity through
 * Robolectric, showAds asks for a slot, the paused main looper is advanced by hand, and
 * callbackAds is read for the slot's state. The ad SDK classes answer on that same looper and
 * write each call to the Android log, so the tests count log lines to see what was loaded, shown
 * and reported. Static flags on those classes make networks fail, and the @After method restores
 * them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does and plays the game script's part against it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingBoxTest {
    /**
     * These are the numbers callbackAds hands the game, named for the slot states the tests
     * expect.
     */
    private static final int READY = 0, SUCCEEDED = 1, FAILED = 2, CLOSED = 3, ERROR = 4, START = 5;
    private static final String ADMOB_VIDEO = "ca-app-pub-0000000000000000/0000000005";
    private static final String FB_LOAD = "Facebook: rewarded video load: 000000000000000_000000000000000";

    private ActivityController<AppActivity> controller;

    /**
     * The network flags are static, so without this reset one test's failures would reach the
     * next.
     */
    @After
    public void networksAnswerAgain() {
        MobileAds.testErrorCode = -1;
        RewardedVideoAd.testErrorCode = 0;
        RewardedVideoAd.testInvalidated = false;
        UnityAds.testNotReady = false;
        UnityAds.testFinishState = UnityAds.FinishState.COMPLETED;
    }

    private void start() {
        // setup() runs create, start and resume, and idle(0) then lets the loads started at launch
        // answer.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle(0);
    }

    private static void idle(long millis) {
        // Robolectric keeps the main looper paused, so posted work runs only as this moves its
        // clock, and then every task due within millis runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Shows a slot and lets it play; returns what the game then reads. */
    private static int play(int adsId) {
        AdvertisingBox.showAds(adsId);
        // 300 ms lets both the delayed show and the playback it posts run; the video test shows
        // that 299 ms is too few.
        idle(300);
        return AdvertisingBox.callbackAds();
    }

    /** How many Android log lines, written "tag: message", hold the text. */
    private static int logged(String text) {
        // A count covers every matching line since the test began, so later assertions include the
        // lines from earlier calls.
        return (int) ShadowLog.getLogs().stream().filter(l -> (l.tag + ": " + l.msg).contains(text)).count();
    }

    @Test
    public void startInitialisesTheThreeNetworksWithTheAppsIds() {
        start();
        assertEquals(Looper.getMainLooper(), AppActivity.mainHandler.getLooper());
        // Launch initialises each network once and answers each load with a fill: four style-1
        // AdMob fills, one style-2 AdMob fill for the video unit, and one Facebook video fill.
        assertEquals(1, logged("AdMob: initialized: ca-app-pub-0000000000000000~0000000000"));
        assertEquals(4, logged("ad_fill {state=1, style=1, network=admob"));
        assertEquals(1, logged("ad_fill {state=1, style=2, network=admob, ad_id=" + ADMOB_VIDEO));
        assertEquals(1, logged("UnityAds: initialized: 0000000"));
        assertEquals(1, logged("Facebook: sdk initialized: 000000000000000"));
        assertEquals(1, logged("ad_fill {state=1, style=2, network=facebook"));
    }

    @Test
    public void videoSlotIsReadyUntilItPlaysAndEndsSucceeded() {
        start();
        AdvertisingBox.showAds(3);
        assertEquals(READY, AdvertisingBox.callbackAds());
        idle(299);
        assertEquals(READY, AdvertisingBox.callbackAds());
        // runOneTask runs just the show that is due at 300 ms. The playback it posts stays queued,
        // so the game can read START before the reward and the close arrive.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(START, AdvertisingBox.callbackAds());
        idle(0);
        // the close that follows the reward leaves SUCCEEDED
        assertEquals(SUCCEEDED, AdvertisingBox.callbackAds());
    }

    @Test
    public void interstitialSlotShowsItsAdOnceLoadedAndStaysReady() {
        // Code 3 fails every AdMob load, so the interstitial never loads: play(9) stays READY and
        // only starts a second load.
        MobileAds.testErrorCode = 3;
        start();
        assertFalse(AdvertisingBox.isAdsLoadFinish());
        assertEquals(READY, play(9));
        assertEquals(2, logged("AdMob: interstitial load: ca-app-pub-0000000000000000/0000000002"));
        assertFalse(AdvertisingBox.isAdsLoadFinish());

        // With loads answering again, the first play only loads the ad. The next play shows it and
        // reports ad_show, and the slot still reads READY.
        MobileAds.testErrorCode = -1;
        assertEquals(READY, play(9));
        assertTrue(AdvertisingBox.isAdsLoadFinish());
        assertEquals(0, logged("AdMob: interstitial shown"));
        assertEquals(READY, play(9));
        assertEquals(1, logged("AdMob: interstitial shown: ca-app-pub-0000000000000000/0000000002"));
        assertEquals(1, logged("ad_show {style=1, network=admob, ad_id=ca-app-pub-0000000000000000/0000000002, ads_id=9}"));

        // a video asked for before the interstitial plays leaves the interstitial its own slot
        AdvertisingBox.showAds(9);
        assertEquals(SUCCEEDED, play(0));
        assertEquals(2, logged("AdMob: interstitial shown: ca-app-pub-0000000000000000/0000000002"));
    }

    @Test
    public void closedAdsLoadAgain() {
        start();
        // The Facebook video plays first. It is loaded again 2000 ms after play returns, and not
        // yet at 1999 ms.
        assertEquals(SUCCEEDED, play(0));
        idle(1999);
        assertEquals(1, logged(FB_LOAD));
        idle(1);
        assertEquals(2, logged(FB_LOAD));

        // After slot 8 plays, its interstitial unit has been loaded a second time.
        play(8);
        assertEquals(2, logged("AdMob: interstitial load: ca-app-pub-0000000000000000/0000000001"));

        // An invalidated Facebook ad passes the play to AdMob, whose video is loaded again after
        // it closes.
        RewardedVideoAd.testInvalidated = true;
        assertEquals(SUCCEEDED, play(0));
        assertEquals(1, logged("ad_request {style=2, network=admob"));
        assertEquals(2, logged("AdMob: rewarded video load: " + ADMOB_VIDEO));
    }

    @Test
    public void facebookRetriesAfterAnErrorLaterForNoFill() {
        start();
        assertEquals(SUCCEEDED, play(0));
        // Each failed reload schedules the next by its error code, as traced here: 1001 retries
        // after 60000 ms, 1002 also after 60000 ms, and 2000 after 15000 ms. A failed load also
        // leaves the slot FAILED.
        RewardedVideoAd.testErrorCode = 1001;
        idle(2000);
        assertEquals(2, logged(FB_LOAD));
        assertEquals(FAILED, AdvertisingBox.callbackAds());
        idle(59999);
        assertEquals(2, logged(FB_LOAD));
        RewardedVideoAd.testErrorCode = 1002;
        idle(1);
        assertEquals(3, logged(FB_LOAD));
        idle(59999);
        assertEquals(3, logged(FB_LOAD));
        RewardedVideoAd.testErrorCode = 2000;
        idle(1);
        assertEquals(4, logged(FB_LOAD));
        idle(14999);
        assertEquals(4, logged(FB_LOAD));
        idle(1);
        assertEquals(5, logged(FB_LOAD));
    }

    @Test
    public void everyAdEventReachesAppsFlyerWithItsArguments() {
        // Facebook fails at launch, so slot 5 plays AdMob's video and every event type is logged
        // with its arguments. AdMob's video fills twice, once at launch and once after the close.
        RewardedVideoAd.testErrorCode = 1001;
        start();
        assertEquals(SUCCEEDED, play(5));
        assertEquals(1, logged("ad_fill {state=0, style=2, network=facebook, ad_id=000000000000000_000000000000000, message=Error 1001}"));
        assertEquals(2, logged("ad_fill {state=1, style=2, network=admob, ad_id=" + ADMOB_VIDEO + ", message=SUCCEEDED:}"));
        assertEquals(1, logged("ad_request {style=2, network=admob, ad_id=" + ADMOB_VIDEO + "}"));
        assertEquals(1, logged("ad_show {style=2, network=admob, ad_id=" + ADMOB_VIDEO + ", ads_id=5}"));
        assertEquals(1, logged("ad_click {style=2, network=admob, ad_id=" + ADMOB_VIDEO + ", ads_id=5}"));
        assertEquals(1, logged("ad_reward {ads_id=5}"));
    }

    @Test
    public void videoSourcesGoFacebookThenAdMobThenUnityElseError() {
        start();
        assertEquals(SUCCEEDED, play(0));
        assertEquals(1, logged("ad_request {style=2, network=facebook"));

        // a loaded but invalidated Facebook ad is skipped and loaded again
        idle(2000);
        RewardedVideoAd.testInvalidated = true;
        assertEquals(SUCCEEDED, play(1));
        assertEquals(1, logged("ad_request {style=2, network=admob"));
        // The three Facebook loads come at launch, after the first close, and after the
        // invalidated ad is passed over.
        assertEquals(3, logged(FB_LOAD));

        RewardedVideoAd.testErrorCode = 1001;
        MobileAds.testErrorCode = 3;
        // A second start() builds a new activity with both Facebook and AdMob failing, so only
        // Unity can play.
        start();
        assertEquals(SUCCEEDED, play(2));
        assertEquals(1, logged("ad_request {style=2, network=unity, ad_id=rewardedVideo}"));

        UnityAds.testNotReady = true;
        assertEquals(ERROR, play(2));
    }

    @Test
    public void unityFinishSetsTheStateOnlyForItsPlacement() {
        RewardedVideoAd.testErrorCode = 1001;
        MobileAds.testErrorCode = 3;
        start();
        // Unity's finish state maps onto the slot: SKIPPED gives CLOSED, ERROR gives FAILED, and
        // COMPLETED gives SUCCEEDED.
        UnityAds.testFinishState = UnityAds.FinishState.SKIPPED;
        assertEquals(CLOSED, play(4));
        UnityAds.testFinishState = UnityAds.FinishState.ERROR;
        assertEquals(FAILED, play(4));
        UnityAds.testFinishState = UnityAds.FinishState.COMPLETED;
        assertEquals(SUCCEEDED, play(4));

        UnityAds.testFinishState = UnityAds.FinishState.ERROR;
        // A finish for any other placement, shown straight through UnityAds, leaves the SUCCEEDED
        // from the last play in place.
        UnityAds.show(controller.get(), "otherPlacement");
        idle(0);
        assertEquals(SUCCEEDED, AdvertisingBox.callbackAds());
    }

    @Test
    public void lifecycleReachesTheAdsAndFacebookIsDestroyedOnce() {
        start();
        controller.pause();
        assertEquals(1, logged("AdMob: rewarded video pause"));
        controller.resume();
        // setup() already resumed the activity once, which is why the count is 2.
        assertEquals(2, logged("AdMob: rewarded video resume"));
        controller.pause().stop().destroy();
        assertEquals(1, logged("AdMob: rewarded video destroy"));
        assertEquals(1, logged("Facebook: rewarded video destroy"));

        // A second onDestroy does not destroy the Facebook ad again, so the count stays at 1.
        AdvertisingBox.getInstance().onDestroy();
        assertEquals(1, logged("Facebook: rewarded video destroy"));
    }

    @Test
    public void loggerWritesNothingAndReturnsMinusOne() {
        // Every level returns -1 and writes no log line, with or without a throwable.
        assertEquals(-1, Logger.e("tag", "message"));
        assertEquals(-1, Logger.e("tag", "message", new RuntimeException()));
        assertEquals(-1, Logger.d("tag", "message"));
        assertEquals(-1, Logger.w("tag", "message"));
        assertEquals(-1, Logger.v("tag", "message"));
        assertEquals(-1, Logger.i("tag", "message"));
        assertEquals(0, logged("tag: message"));
    }
}
