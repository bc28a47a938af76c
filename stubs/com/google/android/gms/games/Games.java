// Stand-in for the older Play Games entry point (a sign-in service and game server, not rebuilt):
// its leaderboards and achievements, which log and name their screens as the v2 clients' stand-ins
// do.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
    public static final class Leaderboards
    {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            new LeaderboardsClient().submitScore(leaderboardId, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new LeaderboardsClient().getLeaderboardIntent(leaderboardId).getResult();
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
            return getLeaderboardIntent(client, leaderboardId).putExtra("timeSpan", timeSpan).putExtra("collection", collection);
        }
    }

    public static final class Achievements
    {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new AchievementsClient().getAchievementsIntent().getResult();
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            new AchievementsClient().unlock(achievementId);
        }
    }
}
