package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' leaderboards client. Scores are recorded in the log under "PlayGames";
 * the leaderboards screen belongs to Play Games and is not rebuilt, only the Intent that opens it.
 */
public class LeaderboardsClient {
    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS"));
    }

    public void submitScoreImmediate(String leaderboardId, long score) {
        Log.i("PlayGames", "score " + leaderboardId + " " + score);
    }
}
