// Stand-in for the older Play Games entry point (a sign-in service and game server, not rebuilt),
// under the name the plug-in calls it by: i is leaderboards, g achievements. Both log and name
// their screens as the v2 clients' stand-ins do.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class a_2
{
    public static final class i
    {
        public static void a(GoogleApiClient client, String leaderboardId, long score) {
            new LeaderboardsClient().submitScore(leaderboardId, score);
        }

        public static Intent a(GoogleApiClient client, String leaderboardId) {
            return new LeaderboardsClient().getLeaderboardIntent(leaderboardId).getResult();
        }

        public static Intent a(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
            return a(client, leaderboardId).putExtra("timeSpan", timeSpan).putExtra("collection", collection);
        }
    }

    public static final class g
    {
        public static Intent a(GoogleApiClient client) {
            return new AchievementsClient().getAchievementsIntent().getResult();
        }

        public static void a(GoogleApiClient client, String achievementId) {
            new AchievementsClient().unlock(achievementId);
        }
    }
}
