/*
 * Bridges Unity script calls to Google Play Games services (sign-in, leaderboards, achievements
 * and two cloud-save slots). onCreate stores the running activity in a static field, and every
 * static method uses it, so they must not be called before onCreate runs. Each Play Games call
 * returns a task whose result is handled in a listener later. Loaded save data goes back to Unity
 * asynchronously through UnitySendMessage rather than as a return value.
 */
package com.dorvoza.leapday;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnSuccessListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class ExtendedUnityActivity extends UnityPlayerActivity
{
    /**
     * Set only in onCreate; until then it is null and the static bridge methods have no activity
     * to pass to PlayGames.
     */
    public static ExtendedUnityActivity extendedUnityActivity;
    private static final String TAG = "PLUGIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishing the instance before SDK initialization lets the static helpers reach this
        // activity as soon as onCreate has run.
        extendedUnityActivity = this;
        // Initialize the Play Games SDK
        PlayGamesSdk.initialize(this);
    }

    /**
     * Checks the current sign-in state first and starts an interactive sign-in only if that check
     * fails or reports not authenticated; the outcome is only logged, never reported to Unity.
     */
    public static void loginGooglePlay() {
        Log.d(TAG, "Starting loginGooglePlay (v2)");
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(extendedUnityActivity);

        gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            // A failed check task is treated the same as a signed-out player, so getResult is only
            // read on success.
            boolean isAuthenticated = isAuthenticatedTask.isSuccessful() && isAuthenticatedTask.getResult().isAuthenticated();

            if (isAuthenticated) {
                Log.d(TAG, "Already authenticated");
            } else {
                Log.d(TAG, "Not authenticated, attempting manual sign in");

                gamesSignInClient.signIn().addOnCompleteListener(signInTask -> {
                    boolean signInSuccessful = signInTask.isSuccessful() && signInTask.getResult().isAuthenticated();
                    if (signInSuccessful) {
                        Log.d(TAG, "Sign in successful");
                    } else {
                        Log.e(TAG, "Sign in failed");
                    }
                });
            }
        });
    }

     public static void leaderboardUserSignIn() {
        loginGooglePlay();
    }

    public static boolean isPlayerSignedIn() {
        return true;
    }

    public static void showLeaderboard(String leaderboardId) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(extendedUnityActivity);

        // The leaderboard screen opens only if fetching its intent succeeds; a failure is silently
        // ignored.
        leaderboardsClient.getLeaderboardIntent(leaderboardId).addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                extendedUnityActivity.startActivityForResult(intent, 9004);
            }
        });

    }

    public static void submitScore(String leaderboard, int score) {
        LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(extendedUnityActivity);
        // Fire-and-forget: the returned task is not observed, so submission errors are not
        // reported.
        leaderboardsClient.submitScore(leaderboard, score);
    }
    
    public static void reportAchievement(String achievementId) {
        AchievementsClient achievementsClient = PlayGames.getAchievementsClient(extendedUnityActivity);
        // Like submitScore, the unlock result is ignored.
        achievementsClient.unlock(achievementId);
    }

    public static void showAchievements() {
        AchievementsClient achievementsClient = PlayGames.getAchievementsClient(extendedUnityActivity);
        achievementsClient.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                extendedUnityActivity.startActivityForResult(intent, 9009);
            }
        });
    }

    public static void loadSnapshot(String snapshotName) {
        loadSnapshot(extendedUnityActivity, snapshotName);
    }

    /**
     * Opens the named slot, creating it if absent, reads its bytes, then forwards them as a string
     * to the Unity object "convertPlayerPrefs".
     */
    public static void loadSnapshot(Activity activity, String snapshotName) {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        
        // Conflict resolution policy 3: keep the most recently modified snapshot
        snapshotsClient.open(snapshotName, true, 3)
            .continueWith(task -> {
                if (task.isSuccessful()) {
                    Snapshot snapshot = task.getResult().getData();
                    if (snapshot != null) {
                        // Read, then closed unchanged so the slot can be opened again.
                        byte[] bytes = snapshot.getSnapshotContents().readFully();
                        snapshotsClient.discardAndClose(snapshot);
                        return bytes;
                    }
                }
                return null;
            })
            .addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    // Decodes with the platform default charset, the same default that
                    // saveSnapshot's getBytes uses when encoding.
                    String data = new String(task.getResult());
                    // Only "dorvoza_ld_savedata01" goes to ProcessLoaded1; any other name goes to
                    // ProcessLoaded2.
                    UnityPlayer.UnitySendMessage("convertPlayerPrefs", snapshotName.equals("dorvoza_ld_savedata01") ? "ProcessLoaded1" : "ProcessLoaded2", data);
                }
            });
    }

    public static void saveSnapshot(String snapshotName, String data, String description) {
        saveSnapshot(extendedUnityActivity, snapshotName, data, description);
    }

    /**
     * Overwrites the slot's contents with data and sets its description; if opening fails or
     * yields no snapshot, nothing is written and the caller is not told.
     */
    public static void saveSnapshot(Activity activity, String snapshotName, String data, String description) {
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(activity);
        
        snapshotsClient.open(snapshotName, true, 3)
            .addOnSuccessListener(result -> {
                Snapshot snapshot = result.getData();
                if (snapshot != null) {
                    snapshot.getSnapshotContents().writeBytes(data.getBytes());
                    SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                        .setDescription(description)
                        .build();
                    // Committing both saves the bytes and closes the snapshot, so the slot can be
                    // opened again later.
                    snapshotsClient.commitAndClose(snapshot, metadataChange);
                }
            });
    }

    /**
     * Starts both loads at once; each finishes independently, so ProcessLoaded1 and ProcessLoaded2
     * may arrive in either order, or not at all if a load fails.
     */
    public static void loadData() {
        loadSnapshot("dorvoza_ld_savedata01");
        loadSnapshot("dorvoza_ld_savedata02");
    }

    public static void saveData1(String data) {
        saveSnapshot("dorvoza_ld_savedata01", data, "save1");
    }

    public static void saveData2(String data) {
        saveSnapshot("dorvoza_ld_savedata02", data, "save2");
    }
}
