/*
 * Turns ad events into AppsFlyer events. Each EventAd_ method passes a fixed event name and its
 * arguments as name–value pairs to logEvent. logEvent puts the pairs in an ordered map and sends
 * the map with the stored context. init must run before any event, as AppActivity.onCreate does;
 * until then the context sent is null.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports each ad event to AppsFlyer as one event named for what happened, with every argument.
 */
public class myAppsFlyer {
    private static myAppsFlyer instance;
    private Context context;

    public static myAppsFlyer getInstance() {
        if (instance == null) {
            instance = new myAppsFlyer();
        }
        return instance;
    }

    void init(Context context) {
        // Keeping the application context means the shared instance holds no reference to an
        // activity that Android may destroy.
        this.context = context.getApplicationContext();
    }

    public void EventAd_fill(int state, int style, String network, String adId, String message) {
        logEvent("ad_fill", "state", state, "style", style, "network", network, "ad_id", adId, "message", message);
    }

    public void EventAd_show(int style, String network, String adId, int adsId) {
        logEvent("ad_show", "style", style, "network", network, "ad_id", adId, "ads_id", adsId);
    }

    public void EventAd_click(int style, String network, String adId, int adsId) {
        logEvent("ad_click", "style", style, "network", network, "ad_id", adId, "ads_id", adsId);
    }

    public void EventAd_reward(int adsId) {
        logEvent("ad_reward", "ads_id", adsId);
    }

    public void EventAd_request(int style, String network, String adId) {
        logEvent("ad_request", "style", style, "network", network, "ad_id", adId);
    }

    /** keysAndValues alternates each value's name and the value. */
    private void logEvent(String name, Object... keysAndValues) {
        // LinkedHashMap keeps the pairs in call order, so ad_show prints as {style=...,
        // network=..., ad_id=..., ads_id=...}, the form the tests match.
        Map<String, Object> values = new LinkedHashMap<>();
        // Pairs are read two at a time. An odd count throws at keysAndValues[k + 1], and a
        // repeated name keeps only its last value.
        for (int k = 0; k < keysAndValues.length; k += 2) {
            values.put((String) keysAndValues[k], keysAndValues[k + 1]);
        }
        AppsFlyerLib.getInstance().logEvent(context, name, values);
    }
}
