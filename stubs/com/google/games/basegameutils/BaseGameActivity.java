package com.google.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.PlayGames;

/**
 * Stand-in for Google's sample sign-in helper. At each start it asks the Play Games stand-in
 * whether the player is signed in, keeps the answer for isSignedIn() and tells the subclass
 * through onSignInSucceeded() or onSignInFailed(). signOut() is the game's own sign-out.
 */
public abstract class BaseGameActivity extends Activity {
    private boolean mSignedIn = false;

    @Override
    protected void onStart() {
        super.onStart();
        PlayGames.getGamesSignInClient(this).isAuthenticated().addOnCompleteListener(task -> {
            mSignedIn = task.isSuccessful() && task.getResult();
            if (mSignedIn) {
                onSignInSucceeded();
            } else {
                onSignInFailed();
            }
        });
    }

    public boolean isSignedIn() {
        return mSignedIn;
    }

    public void signOut() {
        mSignedIn = false;
    }

    public abstract void onSignInSucceeded();

    public abstract void onSignInFailed();
}
