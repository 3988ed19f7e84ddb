/*
 * A singleton that loads rewarded videos from Facebook Audience Network, AdMob and Unity Ads, plus
 * four AdMob interstitials. It shows one of them when asked by slot ID and makes the outcome
 * readable through the static callbackAds. initActivity must run first: it stores the Activity and
 * starts loading on every network, and showAds depends on the instance it set up. showAds stores
 * the slot in AdsID and resets AdsState to ready. After 300 ms it either shows the first ready
 * video source, checked in the order Facebook, AdMob, Unity, or shows the interstitial for that
 * slot. Network listeners then move AdsState to start, succeeded, closed or failed, report fills,
 * shows, clicks and rewards through myAppsFlyer, and reload ads after a close or an error.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.fishing.cashMoney.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdvertisingBox {
    private static final boolean DEBUG = false;
    private static final String TAG = "AdvertisingBox";
    /**
     * These values are what AdsState holds and what callbackAds returns; STATE_START (5) is set
     * right after a video show call and is replaced by a later listener callback.
     */
    private static final int STATE_READY = 0;
    private static final int STATE_SUCCEEDED = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_CLOSED = 3;
    private static final int STATE_ERROR = 4;
    private static final int STATE_START = 5;// 广告开始展示
    private static final int STYLE_INTERSTITIAL = 1;// 插屏广告
    private static final int STYLE_VIDEO = 2;// 激励视频广告
    /**
     * Maps a slot ID to its ad style by array index: IDs 0 to 7 are rewarded video and 8 to 11 are
     * interstitials, and any other ID throws ArrayIndexOutOfBoundsException in getAdsStyle.
     */
    private static int[] STYLES = {
            STYLE_VIDEO, STYLE_VIDEO, STYLE_VIDEO, STYLE_VIDEO,
            STYLE_VIDEO, STYLE_VIDEO, STYLE_VIDEO,
            STYLE_VIDEO,
            STYLE_INTERSTITIAL, STYLE_INTERSTITIAL, STYLE_INTERSTITIAL, STYLE_INTERSTITIAL
    };

    private Activity activity;
    /**
     * Slot of the latest showAds call; it is static so that listeners can attach it to show, click
     * and reward events that arrive later.
     */
    private static int AdsID = 1;// 广告位ID
    private RewardedVideoAd fbRewardedVideoAd;

    /**
     * Set true by the first AdMob interstitial that loads, reset to false by initActivity, and
     * returned by isAdsLoadFinish.
     */
    private static boolean adsLoadFinish = false;
    /**
     * Holds one interstitial for each ADMOB_IDS entry at the same index; the slot ID minus 8
     * selects the entry.
     */
    private InterstitialAd[] adMobInterstitialAds = new InterstitialAd[4];
    private String unityPlacementId;
    private String facebookRewardId;
    private String admobRewardId;

    private com.google.android.gms.ads.reward.RewardedVideoAd adMobRewardedVideoAd;
    /**
     * Outcome of the current show; it is static so callbackAds can read it without the instance,
     * and it is written only by setAdsState apart from the reset in showAds.
     */
    private static int AdsState = STATE_READY;

    /**
     * The Facebook error listener sets this when the error code is 1001 or 1002, which stretches
     * the retry delay in loadErrorDelayToLoad.
     */
    private boolean noFillError = false;
    private static String[] ADMOB_IDS = {
            "ca-app-pub-0000000000000000/0000000001",
            "ca-app-pub-0000000000000000/0000000002",
            "ca-app-pub-0000000000000000/0000000003",
            "ca-app-pub-0000000000000000/0000000004",
    };

    private static AdvertisingBox instance;

    /**
     * Lazily creates the single instance that showAds and all listeners use.
     */
    public static AdvertisingBox getInstance() {
        if (instance == null) {
            instance = new AdvertisingBox();
        }
        return instance;
    }

    public static int callbackAds() {
        Logger.d(TAG, "callbackAds: " + AdsState);
        return AdsState;
    }

    public static boolean isAdsLoadFinish() {
        Logger.d(TAG, "isAdsLoadFinish: " + adsLoadFinish);
        return adsLoadFinish;
    }

    /**
     * Precondition: getInstance and initActivity have run, because the delayed runnable
     * dereferences instance and its ad objects. Example: adsId 9 gives STYLES[9] =
     * STYLE_INTERSTITIAL and shows adMobInterstitialAds[1], while adsId 3 gives STYLE_VIDEO and
     * tries the video sources.
     */
    public static void showAds(final int adsId) {
        AdsID = adsId;
        // Reset before the delay so that a caller reading callbackAds sees 0 until a source
        // responds; if the interstitial is not loaded, the state stays 0.
        AdsState = STATE_READY;
        final int style = getAdsStyle();
        Logger.d(TAG, "showAds: " + adsId + "===" + style);
        AppActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each readiness check runs when the runnable runs, and a source is shown only if
                // its check returns true; STATE_ERROR (4) tells the caller that nothing was shown.
                switch (style) {
                    case STYLE_VIDEO:
                        // 按优先级调用广告视频播放
                        if (instance.isCanShowFbRewardVideo()) {
                            instance.showFBRewardedVideoAd();
                        } else if (instance.isCanShowAdmobRewardVideo()) {
                            instance.showAdMobRewardedVideo();
                        } else if (instance.isCanShowUnityAdsRewardVideo()) {
                            instance.showUnityAds();
                        } else {
                            Logger.d(TAG, "All video sources are not ready");
                            instance.setAdsState(STATE_ERROR);
                        }
                        break;
                    case STYLE_INTERSTITIAL:
                        // 按ID请求对应的广告编号
                        instance.showAdMobInterstitial(adsId - 8);
                        break;
                }
            }
        }, 300);
    }

    private String getAdmobAdsId(int id) {
        return ADMOB_IDS[id];
    }

    /**
     * facebook广告失败后过一定时间重新加载
     */
    private void loadErrorDelayToLoad() {
        // Example: a no-fill error (code 1001 or 1002) waits 60000 ms before reloading, and any
        // other error waits 15000 ms.
        long delayToLoad = noFillError ? 60000 : 15000;
        AppActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fbRewardedVideoAd.loadAd();
            }
        }, delayToLoad);
    }

    /**
     * 关闭facebook广告延时一段时间后重新加载；
     */
    private void adCloseDelayToLoadVideo() {
        AppActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reload runs on the UI thread 2000 ms after the close, so a fresh Facebook
                // video can be ready for the next request.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fbRewardedVideoAd.loadAd();
                    }
                });
            }
        }, 2000);
    }

    /*
     * 广告初始化入口，加载广告配置（application id–admob)）
     */
    private void initAdmob() {
        String applicationId = activity.getString(R.string.google_app_id);
        Logger.d(TAG, "initAdmob:" + applicationId);
        MobileAds.initialize(activity, applicationId);

        // Creates and loads each interstitial; adIndex is captured per iteration so each listener
        // reports and reloads its own array slot.
        for (int i = 0; i < adMobInterstitialAds.length; i++) {
            final InterstitialAd adMobInterstitialAd = new InterstitialAd(activity);
            adMobInterstitialAds[i] = adMobInterstitialAd;
            adMobInterstitialAd.setAdUnitId(getAdmobAdsId(i));
            final int adIndex = i;//减去8而得的具体插屏ID
            adMobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Logger.d(TAG, "onAdLoaded id=" + adIndex);
                    myAppsFlyer.getInstance().EventAd_fill(STATE_SUCCEEDED, STYLE_INTERSTITIAL,"admob", ADMOB_IDS[adIndex],"SUCCEEDED");
                    // A load of any single interstitial is enough to mark ads as finished loading.
                    adsLoadFinish = true;
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Logger.d(TAG, "onAdFailedToLoad id=" + adIndex);
                    myAppsFlyer.getInstance().EventAd_fill(0, STYLE_INTERSTITIAL,"admob", ADMOB_IDS[adIndex],"error:"+ errorCode);
                }
                @Override
                public void onAdOpened() {
                    Logger.d(TAG, "onAdOpened id=" + adIndex);
                    myAppsFlyer.getInstance().EventAd_show(STYLE_INTERSTITIAL,"admob", getAdmobAdsId(adIndex), AdsID);
                }
                @Override
                public void onAdClosed() {
                    Logger.d(TAG, "onAdClosed id=" + adIndex);
                    // Reloading on close keeps this slot ready for its next show.
                    adMobInterstitialAds[adIndex].loadAd(new AdRequest.Builder().build());
                }
                @Override
                public void onAdLeftApplication() {
                    Logger.d(TAG, "onAdLeftApplication id=" + adIndex);
                    myAppsFlyer.getInstance().EventAd_click(STYLE_INTERSTITIAL,"admob", getAdmobAdsId(adIndex), AdsID);
                }
            });
            adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        admobRewardId = activity.getString(R.string.admob_reward_place_id);
        Logger.d(TAG, "rewardId:" + admobRewardId);
        adMobRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        adMobRewardedVideoAd
                .setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        Logger.d(TAG, "onRewarded");
                        // The reward callback sets SUCCEEDED, and the later close callback cannot
                        // lower it because setAdsState ignores CLOSED after SUCCEEDED.
                        setAdsState(STATE_SUCCEEDED);
                        myAppsFlyer.getInstance().EventAd_reward(AdsID);
                    }


                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Logger.d(TAG, "onRewardedVideoAdLoaded");
                        myAppsFlyer.getInstance().EventAd_fill(STATE_SUCCEEDED, STYLE_VIDEO,"admob", admobRewardId,"SUCCEEDED:");
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        Logger.d(TAG, "onRewardedVideoAdOpened");
                        myAppsFlyer.getInstance().EventAd_show(STYLE_VIDEO,"admob", admobRewardId, AdsID);
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        Logger.d(TAG, "onRewardedVideoStarted");
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        Logger.d(TAG, "onRewardedVideoAdClosed");
                        // Starts the next load before recording the close, so
                        // isCanShowAdmobRewardVideo can return true again once it completes.
                        adMobRewardedVideoAd.loadAd(admobRewardId, new AdRequest.Builder().build());
                        setAdsState(STATE_CLOSED);
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        Logger.d(TAG, "onRewardedVideoAdLeftApplication");
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        Logger.d(TAG, "onRewardedVideoAdFailedToLoad error:" + errorCode);
                        // A load failure also overwrites AdsState, including a failure of the
                        // reload started by a close.
                        setAdsState(STATE_FAILED);
                        myAppsFlyer.getInstance().EventAd_fill(0, STYLE_VIDEO,"admob", admobRewardId,"error:"+errorCode);
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        Logger.d(TAG, "onRewardedVideoCompleted");
                        myAppsFlyer.getInstance().EventAd_click(STYLE_VIDEO,"admob", admobRewardId, AdsID);
                    }
                });
        // The first rewarded load; later loads come only from the close callback.
        adMobRewardedVideoAd
                .loadAd(admobRewardId, new AdRequest.Builder().build());
    }

    /*
     * 加载Facebook广告配置
     */
    private void initFacebookAds() {
        facebookRewardId = activity.getString(R.string.fb_reward_place_id);
        String applicationId = activity.getString(R.string.facebook_app_id);
        Logger.d(TAG, "initFacebookAds:" + applicationId);
        // The app ID is set before sdkInitialize, and the Audience Network is initialized before
        // the rewarded ad is created and loaded.
        com.facebook.FacebookSdk.setApplicationId(applicationId);
        com.facebook.FacebookSdk.sdkInitialize(activity);
        com.facebook.ads.AudienceNetworkAds.initialize(activity);
        com.facebook.ads.AudienceNetworkAds.isInAdsProcess(activity);
        Logger.d(TAG, "initFacebookAds rewardId:" + facebookRewardId);
        fbRewardedVideoAd = new RewardedVideoAd(activity, facebookRewardId);
        RewardedVideoAdListener fbRewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Logger.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                myAppsFlyer.getInstance().EventAd_fill(STATE_SUCCEEDED, STYLE_VIDEO,"facebook", facebookRewardId,"SUCCEEDED");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.d(TAG, "Rewarded video ad clicked!");
                myAppsFlyer.getInstance().EventAd_click(STYLE_VIDEO,"facebook", facebookRewardId, AdsID);
            }

            @Override
            public void onRewardedVideoCompleted() {
                Logger.d(TAG, "Rewarded video completed!");

                setAdsState(STATE_SUCCEEDED);
                myAppsFlyer.getInstance().EventAd_reward(AdsID);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.d(TAG, "Rewarded video ad impression logged!");
                myAppsFlyer.getInstance().EventAd_show(STYLE_VIDEO,"facebook", facebookRewardId, AdsID);
            }

            @Override
            public void onRewardedVideoClosed() {
                Logger.d(TAG, "Rewarded video ad closed!");
                setAdsState(STATE_CLOSED);
                adCloseDelayToLoadVideo();
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Logger.d(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
                setAdsState(STATE_FAILED);
                myAppsFlyer.getInstance().EventAd_fill(0, STYLE_VIDEO,"facebook", facebookRewardId,error.getErrorMessage());
                // Computed before the retry is scheduled, because loadErrorDelayToLoad reads it to
                // choose the delay.
                noFillError = error.getErrorCode() == 1001 || error.getErrorCode() == 1002;

                loadErrorDelayToLoad();
            }
        };
        // The listener is attached before loadAd so the first load result reaches it.
        fbRewardedVideoAd.setAdListener(fbRewardedVideoAdListener);
        fbRewardedVideoAd.loadAd();
    }

    /*
     * Unityads加载
     */
    private void initUnityAds() {
        String applicationId = activity.getString(R.string.unity_app_id);
        Logger.d(TAG, "initUnityAds:" + applicationId);
        UnityAds.initialize(activity, applicationId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Logger.d(TAG, "onUnityAdsReady " + placementId);
                myAppsFlyer.getInstance().EventAd_fill(STATE_SUCCEEDED, STYLE_VIDEO,"unity", unityPlacementId,"SUCCEEDED:");
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Logger.d(TAG, "onUnityAdsStart " + placementId);
                myAppsFlyer.getInstance().EventAd_show(STYLE_VIDEO,"unity", unityPlacementId, AdsID);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Logger.d(TAG, "onUnityAdsFinish " + placementId + "result " + finishState);
                // Only events for the configured placement change AdsState: COMPLETED gives
                // SUCCEEDED and a reward event, SKIPPED gives CLOSED, and ERROR gives FAILED;
                // events for other placements are only logged.
                if (placementId.equals(unityPlacementId) && finishState == UnityAds.FinishState.COMPLETED) {
                    Logger.d(TAG, " COMPLETED");
                    setAdsState(STATE_SUCCEEDED);
                    myAppsFlyer.getInstance().EventAd_reward(AdsID);
                } else if (placementId.equals(unityPlacementId) && finishState == UnityAds.FinishState.SKIPPED) {
                    Logger.d(TAG, " SKIPPED");
                    setAdsState(STATE_CLOSED);
                } else if (placementId.equals(unityPlacementId) && finishState == UnityAds.FinishState.ERROR) {
                    Logger.d(TAG, " ERROR");
                    setAdsState(STATE_FAILED);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                Logger.d(TAG, "onUnityAdsError" + message);
                myAppsFlyer.getInstance().EventAd_fill(0, STYLE_VIDEO,"unity", unityPlacementId,"error:" + error.toString());
                setAdsState(STATE_FAILED);
            }
        }, false);
    }

    /**
     * Ready means loaded and not invalidated; an invalidated ad starts a new load and returns
     * false, so showAds falls through to AdMob.
     */
    private boolean isCanShowFbRewardVideo() {
        if (fbRewardedVideoAd.isAdLoaded()) {
            if (fbRewardedVideoAd.isAdInvalidated()) {
                fbRewardedVideoAd.loadAd();
                return false;
            } else
                return true;
        } else {
            return false;
        }
    }

    // unity未初始化完成时返回false
    private boolean isCanShowUnityAdsRewardVideo() {
        if (!UnityAds.isInitialized()) {
            return false;
        }
        // Reads the placement ID lazily on the first check after initialization; showUnityAds uses
        // this field, which is why showAds checks before it shows.
        if (TextUtils.isEmpty(unityPlacementId)) {
            unityPlacementId = activity.getString(R.string.unity_reward_place_id);
            Logger.d(TAG, "unity rewardId:" + unityPlacementId);
        }

        return UnityAds.isReady(unityPlacementId);
    }

    private boolean isCanShowAdmobRewardVideo() {
        return adMobRewardedVideoAd.isLoaded();
    }

    /**
     * The guard keeps a reward. Example: a Facebook completion sets 1, then its close tries 3 and
     * is ignored, so callbackAds still returns 1.
     */
    private void setAdsState(int state) {
        if (state == STATE_CLOSED && AdsState == STATE_SUCCEEDED) {
            return;
        }
        AdsState = state;
    }

    /**
     * 插屏广告调用接口只有Admob一家***
     */
    private void showAdMobInterstitial(int adIndex) {
        // If the interstitial is not loaded, nothing is shown and a load is started instead; the
        // request event is reported in both cases.
        if (adMobInterstitialAds[adIndex].isLoaded()) {
            adMobInterstitialAds[adIndex].show();
            Logger.d(TAG, "showAdMobInterstitial show: id=" + adIndex);
        } else {
            //若插屏广告未准备就绪，重新加载广告
            adMobInterstitialAds[adIndex].loadAd(new AdRequest.Builder().build());
            Logger.d(TAG, "showAdMobInterstitial loadAd: id=" + adIndex);
        }
        myAppsFlyer.getInstance().EventAd_request(STYLE_INTERSTITIAL,"admob", getAdmobAdsId(adIndex));
    }

    private void showAdMobRewardedVideo() {
        adMobRewardedVideoAd.show();
        // The state becomes START once show is called, and later listener callbacks replace it
        // with the outcome.
        setAdsState(STATE_START);
        Logger.d(TAG, "reward show: admob");
        myAppsFlyer.getInstance().EventAd_request(STYLE_VIDEO,"admob", admobRewardId);
    }

    private void showFBRewardedVideoAd() {
        fbRewardedVideoAd.show();
        setAdsState(STATE_START);
        Logger.d(TAG, "reward show: facebook");
        myAppsFlyer.getInstance().EventAd_request(STYLE_VIDEO,"facebook", facebookRewardId);
    }

    private void showUnityAds() {
        UnityAds.show(activity, unityPlacementId);
        setAdsState(STATE_START);
        Logger.d(TAG, "reward show: unity");
        myAppsFlyer.getInstance().EventAd_request(STYLE_VIDEO,"unity", unityPlacementId);
    }

    private static int getAdsStyle() {
        // Reads the static AdsID that showAds set just before calling this.
        return STYLES[AdsID];
    }


    /* **************************************************
     *             Activity生命周期
     */


    void initActivity(Activity activity) {
        // Resets the load flag and stores the Activity before the init methods run, since each of
        // them reads it for resources and SDK setup.
        adsLoadFinish = false;
        this.activity = activity;
        initAdmob();
        initUnityAds();
        initFacebookAds();
    }

    /**
     * Forwards the Activity pause to the AdMob rewarded ad; onResume forwards the matching resume.
     */
    void onPause() {
        adMobRewardedVideoAd.pause(activity);
    }

    void onResume() {
        adMobRewardedVideoAd.resume(activity);
    }

    void onDestroy() {
        // The Facebook ad is destroyed and set to null, so the null check makes a repeated call
        // skip it.
        adMobRewardedVideoAd.destroy(activity);
        if (fbRewardedVideoAd != null) {
            fbRewardedVideoAd.destroy();
            fbRewardedVideoAd = null;
        }
    }
}
