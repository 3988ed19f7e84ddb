// Stand-in for Google Mobile Ads' ad listener, under the name the project imports; not the real SDK.
package com.google.android.gms.ads;

public interface b_2 {
    /** Loaded. */
    void a();

    /** Failed to load, with the error code. */
    void a(int errorCode);

    /** Opened. */
    void b();

    /** Closed. */
    void c();

    /** Left the application. */
    void d();
}
