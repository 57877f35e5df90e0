package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the licence library (LVL) that asks the licence server whether this install is
 * licensed. There is no licence server here: every check is refused, answered on the main thread
 * as a server's reply would come back later. It never allows.
 */
public class LicenseChecker {
    private static final int NOT_LICENSED = 1;

    public LicenseChecker(Context context, String encodedPublicKey) {
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.dontAllow(NOT_LICENSED));
    }
}
