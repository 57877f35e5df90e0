package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play Games' achievements client. Unlocks are recorded in the log under "PlayGames";
 * the achievements screen belongs to Play Games and is not rebuilt, only the Intent that opens it.
 */
public class AchievementsClient {
    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    public void unlock(String achievementId) {
        Log.i("PlayGames", "unlock " + achievementId);
    }
}
