package com.google.android.gms.games;

/** Stand-in for a Play Games player. */
public class Player {
    private final String mPlayerId;

    Player(String playerId) {
        mPlayerId = playerId;
    }

    public String getPlayerId() {
        return mPlayerId;
    }
}
