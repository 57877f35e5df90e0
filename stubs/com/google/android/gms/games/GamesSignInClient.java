package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Play Games' sign-in client: answers from the stand-in's sign-in state. */
public class GamesSignInClient {
    public Task<Boolean> isAuthenticated() {
        return Tasks.forResult(PlayGames.sSignedIn);
    }

    public Task<Boolean> signIn() {
        PlayGames.sSignedIn = true;
        return Tasks.forResult(true);
    }
}
