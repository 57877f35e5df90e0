package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in for Play Games' players client: gives the signed-in local player. */
public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        return PlayGames.sSignedIn ? Tasks.forResult(PlayGames.sLocalPlayer)
                : Tasks.forException(new IllegalStateException("Sign-in required"));
    }
}
