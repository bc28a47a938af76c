// Stand-in for Google Play Games services (v2 client): hands out the clients.
package com.google.android.gms.games;

import android.app.Activity;

/**
 * Every method here ignores its activity, which the real clients use.
 */
public final class PlayGames
{
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }
}
