package com.google.android.gms.games;

import android.app.Activity;

import java.util.Objects;
import java.util.UUID;

/**
 * Stand-in for Play Games Services v2's entry point. It holds the device's sign-in state and its
 * local player, whose id and name are made once per process, and hands out the clients, each for an activity.
 */
public final class PlayGames {
    static volatile boolean sSignedIn = false;
    private static final String sLocalId = UUID.randomUUID().toString().replace("-", "");
    static final Player sLocalPlayer = new Player("g" + sLocalId, "Player " + sLocalId.substring(0, 6));

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        Objects.requireNonNull(activity, "activity");
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        Objects.requireNonNull(activity, "activity");
        return new PlayersClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        Objects.requireNonNull(activity, "activity");
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        Objects.requireNonNull(activity, "activity");
        return new AchievementsClient();
    }
}
