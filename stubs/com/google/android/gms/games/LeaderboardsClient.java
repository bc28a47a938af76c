// Stand-in for Google Play Games services' leaderboards (v2 client): a score is logged, and the
// leaderboard screen's intent names the board it shows.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient
{
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("PlayGames", "Score " + score + " submitted to " + leaderboardId);
    }
}
