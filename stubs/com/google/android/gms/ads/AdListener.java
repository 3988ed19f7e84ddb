// Stand-in for Google Mobile Ads' ad listener; not the real SDK.
package com.google.android.gms.ads;

/**
 * An interface here; Google Mobile Ads makes it an abstract class.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
