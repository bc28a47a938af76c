// Stand-in for Google Play Games services' achievements (v2 client): an unlock is logged, and the
// achievements screen's intent names what it shows.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient
{
    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS"));
    }

    public void unlock(String achievementId) {
        Log.i("PlayGames", "Achievement " + achievementId + " unlocked");
    }
}
