/*
 * Drives the launcher ExtendedUnityActivity under Robolectric and checks its static entry points
 * only through what they log or start: Play Games setup, sign-in, scores, achievements, the
 * leaderboard and achievement screens, and the two cloud-save slots. Each test first builds a
 * created, started and resumed activity. assertLogged runs the main looper before it searches the
 * log, so anything queued there has logged first.
 */
package com.dorvoza.leapday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExtendedUnityActivityTest
{
    private ExtendedUnityActivity activity;

    @Before
    public void startLauncher() {
        activity = Robolectric.buildActivity(ExtendedUnityActivity.class).setup().get();
    }

    /**
     * Matches a substring of any tag's message, so it proves a call happened at least once, not
     * how often.
     */
    static void assertLogged(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("not logged: " + text, ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text)));
    }

    @Test
    public void launcherSetsInstanceAndInitialisesPlayGames() {
        assertEquals("com.dorvoza.leapday", activity.getPackageName());
        // Creating the activity must store it in the static extendedUnityActivity field.
        assertSame(activity, ExtendedUnityActivity.extendedUnityActivity);
        assertLogged("Play Games initialized for com.dorvoza.leapday");
    }

    @Test
    public void loginSignsInOnceThenFindsPlayerAuthenticated() {
        // GamesSignInClient under stubs keeps its signed-in flag in a static field for the whole
        // process, so once sign-in succeeds, the later check reports the player as authenticated.
        ExtendedUnityActivity.loginGooglePlay();
        assertLogged("Sign in successful");
        ExtendedUnityActivity.leaderboardUserSignIn();
        assertLogged("Already authenticated");
    }

    @Test
    public void scoreAndAchievementReachTheirClients() {
        ExtendedUnityActivity.submitScore("board1", 42);
        ExtendedUnityActivity.reportAchievement("achievement1");
        assertLogged("Score 42 submitted to board1");
        assertLogged("Achievement achievement1 unlocked");
    }

    @Test
    public void leaderboardAndAchievementScreensStartWithTheirRequestCodes() {
        ExtendedUnityActivity.showLeaderboard("board1");
        // The screen is expected to start only after the main looper runs, so the looper is idled
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // These tests expect request code 9004 for the leaderboard screen and 9009 for the
        // achievements screen, where MainTest expects 5001 for every screen.
        assertEquals(9004, started.requestCode);
        assertEquals("board1", started.intent.getStringExtra("leaderboardId"));
        ExtendedUnityActivity.showAchievements();
        shadowOf(Looper.getMainLooper()).idle();
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9009, started.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
    }

    @Test
    public void savedSlotsLoadBackAndUnsavedSlotIsEmpty() {
        ExtendedUnityActivity.saveData1("first");
        ExtendedUnityActivity.saveData2("second");
        assertLogged("Snapshot dorvoza_ld_savedata01 committed (save1)");
        assertLogged("Snapshot dorvoza_ld_savedata02 committed (save2)");
        ExtendedUnityActivity.loadData();
        assertLogged("convertPlayerPrefs.ProcessLoaded1(first)");
        assertLogged("convertPlayerPrefs.ProcessLoaded2(second)");
        ExtendedUnityActivity.saveData1("again");
        // SnapshotsClient under stubs fails to open a name that is still open, so the looper is
        // idled after the re-save before slot 1 is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        ExtendedUnityActivity.loadSnapshot("dorvoza_ld_savedata01");
        assertLogged("convertPlayerPrefs.ProcessLoaded1(again)");
        // A name never committed opens with no bytes, and this load is expected to reach
        // ProcessLoaded2 with an empty value.
        ExtendedUnityActivity.loadSnapshot("never_saved");
        assertLogged("convertPlayerPrefs.ProcessLoaded2()");
    }
}
