package com.google.android.vending.licensing;

/**
 * Stand-in for the licence library's (LVL) callback: how the licence server's answer comes back.
 */
public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
