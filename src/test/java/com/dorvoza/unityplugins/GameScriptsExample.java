/*
 * Replays, in order, the calls the game's scripts make, first on ExtendedUnityActivity and then on
 * Main, and streams the Robolectric log to standard output. It asserts nothing; the JUnit runner
 * only supplies the Android environment and a main looper.
 */
package com.dorvoza.unityplugins;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvoza.leapday.ExtendedUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: starts the launcher activity as Android would, then Main, and makes the calls that
 * the game's scripts make, printing the log. Run it with: mvn -B test -Dtest=GameScriptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameScriptsExample
{
    /**
     * Runs what is queued on the main looper, so each group of calls has logged before the next
     * begins.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playTheGameScriptsPart() {
        // Writes each log line to stdout as it is logged, which is this example's only output.
        ShadowLog.stream = System.out;

        Robolectric.buildActivity(ExtendedUnityActivity.class).setup();
        ExtendedUnityActivity.loginGooglePlay();
        idle();
        ExtendedUnityActivity.submitScore("leaderboard_distance", 1200);
        ExtendedUnityActivity.showLeaderboard("leaderboard_distance");
        ExtendedUnityActivity.reportAchievement("achievement_first_jump");
        ExtendedUnityActivity.showAchievements();
        ExtendedUnityActivity.saveData1("coins=40");
        ExtendedUnityActivity.saveData2("level=3");
        idle();
        ExtendedUnityActivity.loadData();
        idle();

        // Main starts after the ExtendedUnityActivity calls, so its lines follow theirs in the
        // output.
        Robolectric.buildActivity(Main.class).setup();
        System.out.println("Main: player signed in: " + Main.isPlayerSignedIn());
        Main.submitScore("leaderboard_distance", 1300L);
        Main.saveData("coins=55");
        idle();
        Main.loadData();
        idle();
        Main.trackEvent("game", "jump", "level 3");
        Main.openSharePanel("I jumped 1300 m!");
        // Prints the intent Main started for sharing, or null if it started none.
        System.out.println("Main: share panel started: " + shadowOf(Main.mActivity).getNextStartedActivity());
    }
}
