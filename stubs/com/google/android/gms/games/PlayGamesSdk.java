package com.google.android.gms.games;

import android.content.Context;

/**
 * Stand-in for the Play Games Services v2 SDK, a sign-in service that is not rebuilt. As Play
 * Games does at launch, initialising signs the device's local player in.
 */
public final class PlayGamesSdk {
    public static void initialize(Context context) {
        new GamesSignInClient().signIn();
    }
}
