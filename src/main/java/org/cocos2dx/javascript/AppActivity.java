/*
 * Sets up ads when Android creates the activity: a main-looper Handler that other code posts to,
 * then the AppsFlyer reporter, then AdvertisingBox, which afterwards receives every pause, resume
 * and destroy.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The game's launcher activity. It starts the ad manager and hands it the activity's lifecycle.
 */
public class AppActivity extends Activity {
    public static Handler mainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
        // myAppsFlyer gets its context before AdvertisingBox starts, since the ad events reported
        // at launch pass through myAppsFlyer.
        myAppsFlyer.getInstance().init(this);
        AdvertisingBox.getInstance().initActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdvertisingBox.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdvertisingBox.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        AdvertisingBox.getInstance().onDestroy();
        super.onDestroy();
    }
}
