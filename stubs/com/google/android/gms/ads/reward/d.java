// Stand-in for Google Mobile Ads' rewarded video listener; not the real SDK.
package com.google.android.gms.ads.reward;

public interface d {
    /** Rewarded. */
    void a(b rewardItem);

    /** Loaded. */
    void a();

    /** Opened. */
    void b();

    /** Started. */
    void c();

    /** Closed. */
    void d();

    /** Left the application. */
    void e();

    /** Failed to load, with the error code. */
    void a(int errorCode);

    /** Completed. */
    void f();
}
