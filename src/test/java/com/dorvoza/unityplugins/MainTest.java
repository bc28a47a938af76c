/*
 * Checks Main's static plug-in calls under Robolectric: Play Games sign-in and sign-out through
 * GameHelper, scores, achievements and their screens, activity results, cloud saves, analytics
 * hits, interstitials, sharing, exit and the package check. Before each test, Main's static helper
 * is cleared and ads are turned off, and then a started, resumed Main is built. Results are read
 * from the log: count runs the main looper and then counts matching messages, and assertHit reads
 * the hits that Tracker logs under the Analytics tag.
 */
package com.dorvoza.unityplugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
    /**
     * The suffix the tests expect after the object and method name in each message Main sends the
     * game.
     */
    private static final String UNITY_TEXT = "(It shouldn't be null, so here is some text :))";

    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void startMain() {
        // Both fields are static and outlive a test; without the null, setup would reuse the last
        // test's helper, as the second Main built below shows.
        Main.mHelper = null;
        Main.NO_ADMOB_ADS = true;
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    /**
     * Counts matches instead of testing that one exists, so a message sent twice fails an expected
     * count of 1.
     */
    private static int count(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        return (int) ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    /**
     * Clicks a button of the last AlertDialog shown and runs whatever the click queues.
     */
    private static void clickLatestDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requires exactly one new hit since hitsBefore, and requires the newest to contain fields.
     * Tracker sends from a TreeMap, so the fields print sorted by key, e.g. &cd, &t, &tid, and the
     * expected strings follow that order.
     */
    private static void assertHit(int hitsBefore, String fields) {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        assertEquals(hitsBefore + 1, hits.size());
        assertTrue(hits.get(hitsBefore).msg, hits.get(hitsBefore).msg.contains(fields));
    }

    @Test
    public void startSetsUpFullScreenHelperTrackerAndSignsIn() {
        View decor = main.getWindow().getDecorView();
        // A visibility change to 0 is expected to make Main set immersive sticky mode again.
        decor.dispatchSystemUiVisibilityChanged(0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        GameHelper helper = Main.mHelper;
        assertNotNull(helper);
        // The GoogleApiClient under stubs connects at once inside connect(), so start-up can leave
        // the helper signed in without waiting.
        assertTrue(helper.isSignedIn());
        assertEquals(1, count("GoogleSignoutListener.ActivateAutoSignIn" + UNITY_TEXT));
        // Index 0: the screen view sent at start-up is the test's first Analytics hit.
        assertHit(0, "&cd=Game Screen, &t=screenview, &tid=UA-00000000-0");
        Robolectric.buildActivity(Main.class).setup();
        assertSame(helper, Main.mHelper);
        // The setup log appears once, so the second Main did not set up a new helper.
        assertEquals(1, count("Setup, requested clients: 9"));
    }

    @Test
    public void signInCallsSignInWhenSignedOutAndFailureIsReported() {
        // disconnect() only drops the connection; unlike signOut, it leaves GameHelper's
        // connect-on-start flag set.
        Main.mHelper.disconnect();
        assertFalse(Main.isPlayerSignedIn());
        Main.leaderboardSignIn();
        assertTrue(Main.isPlayerSignedIn());
        Main.mHelper.disconnect();
        Main.leaderboardUserSignIn();
        assertTrue(Main.isPlayerSignedIn());
        // The GoogleApiClient under stubs never calls its failure listener, so the failure is
        // passed to the helper directly.
        Main.mHelper.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_FAILED));
        assertEquals(1, count("end screen.GoogleServicesStateUpdated" + UNITY_TEXT));
    }

    @Test
    public void signOutDialogYesSignsOutForNextStartAndNoKeepsSession() {
        Main.googlePlayServicesSignOut();
        clickLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(Main.isPlayerSignedIn());
        Main.googlePlayServicesSignOut();
        // Yes must sign out, and GameHelper.signOut clears connect-on-start.
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(Main.isPlayerSignedIn());
        assertEquals(1, count("GoogleSignoutListener.CancelAutoSignIn"));
        // A stop and restart is expected to go through GameHelper.onStart, which does not
        // reconnect while the flag is cleared.
        controller.pause().stop().restart().resume();
        assertFalse(Main.isPlayerSignedIn());
        // A sign-in the player asks for sets the flag again, so the next restart reconnects after
        // the disconnect.
        Main.leaderboardUserSignIn();
        Main.mHelper.disconnect();
        controller.pause().stop().restart().resume();
        assertTrue(Main.isPlayerSignedIn());
    }

    @Test
    public void scoreAndAchievementReachGamesOnlyWhenSignedIn() {
        Main.submitScore("board1", 7L);
        Main.reportAchievement("achievement1");
        Main.mHelper.disconnect();
        Main.submitScore("board1", 8L);
        Main.reportAchievement("achievement2");
        assertEquals(1, count("Score 7 submitted to board1"));
        assertEquals(1, count("Achievement achievement1 unlocked"));
        // Calls made while disconnected must not reach the games log at all.
        assertEquals(0, count("Score 8") + count("achievement2"));
    }

    @Test
    public void screensStartWith5001OnlyWhenSignedIn() {
        Main.showLeaderboard("board1");
        // Screens start without idling the looper, and each one uses request code 5001.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, started.requestCode);
        assertEquals("board1", started.intent.getStringExtra("leaderboardId"));
        Main.showLeaderboardAllTimePublic("board2");
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, started.requestCode);
        // The Games.Leaderboards overload stores its span and collection as the extras timeSpan
        // and collection.
        assertEquals(2, started.intent.getIntExtra("timeSpan", -1));
        assertEquals(0, started.intent.getIntExtra("collection", -1));
        Main.showAchievements();
        started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, started.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", started.intent.getAction());
        Main.mHelper.disconnect();
        Main.showLeaderboard("board1");
        Main.showLeaderboardAllTimePublic("board1");
        Main.showAchievements();
        // While disconnected, none of the three screens may start.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void activityResultsDisconnectCancelOrReachHelper() {
        // Expected: 5001 with result 10001 disconnects, and 5001 with 0 reports the state to the
        // game without cancelling auto sign-in.
        main.onActivityResult(5001, 10001, null);
        main.onActivityResult(5001, 0, null);
        assertFalse(Main.isPlayerSignedIn());
        assertEquals(1, count("end screen.GoogleServicesStateUpdated"));
        assertEquals(0, count("CancelAutoSignIn"));
        // Any other request code with result 0 must cancel auto sign-in and reach
        // GameHelper.onActivityResult, whose debug line must appear.
        main.onActivityResult(1234, 0, null);
        assertEquals(1, count("GoogleSignoutListener.CancelAutoSignIn"));
        assertEquals(1, count("onActivityResult: request 1234, response 0"));
    }

    @Test
    public void savedSlotsLoadBackToTheGame() {
        // saveData writes one value to both slots, so both loads return "both".
        Main.saveData("both");
        // Idled before loading, because SnapshotsClient fails to open a slot that is still open.
        shadowOf(Looper.getMainLooper()).idle();
        Main.loadData();
        assertEquals(1, count("convertPlayerPrefs.ProcessLoaded1(both)"));
        assertEquals(1, count("convertPlayerPrefs.ProcessLoaded2(both)"));
        Main.saveData1("one");
        Main.saveData2("two");
        shadowOf(Looper.getMainLooper()).idle();
        Main.loadData();
        assertEquals(1, count("convertPlayerPrefs.ProcessLoaded1(one)"));
        assertEquals(1, count("convertPlayerPrefs.ProcessLoaded2(two)"));
    }

    @Test
    public void analyticsCallsEachSendOneHitWithTheirFields() {
        // Cleared so that the start-up screen view is not counted and hit indexes start at 0.
        ShadowLog.clear();
        Main.startGoogleAnalytics("UA-1");
        assertHit(0, "&cd=Game Screen, &t=screenview, &tid=UA-1");
        Main.trackEvent("cat", "act", "lab");
        assertHit(1, "&ea=act, &ec=cat, &el=lab, &t=event");
        Main.trackEventWithValue("cat", "act", "lab", 5);
        assertHit(2, "&ev=5");
        // The metrics 1.5f, 2.5f and 3.5f map to &cm1 to &cm3, and d1 and d2 map to &cd1 and &cd2.
        Main.trackEventWithCustom("cat", "act", "lab", 1.5f, 2.5f, 3.5f, "d1", "d2");
        assertHit(3, "&cd1=d1, &cd2=d2, &cm1=1.5, &cm2=2.5, &cm3=3.5");
        Main.reportScreenView("Shop");
        assertHit(4, "&cd=Shop, &t=screenview");
        Main.reportTransactionWithSKU("T1", "Coins", 2.5f, "Store", "sku1");
        // Tracker fields set by earlier calls also appear, so &cd is expected as Coins, and 2.5f
        // widened to double prints as 2.5.
        assertHit(5, "&cd=Coins, &cu=Store, &pa=purchase, &pr1id=T1, &pr1nm=T1, &pr1pr=2.5, &pr1qt=1, &t=transaction, &ti=sku1, &tid=UA-1");
    }

    @Test
    public void interstitialLoadsAndShowsOnceOnlyWhenAdsAreOn() {
        // InterstitialAd under stubs reports the load inside loadAd, so isAdLoaded is true at
        // once; one show must clear it, leaving a single logged show.
        Main.loadAds("unit1");
        Main.displayInterstitial();
        assertNull(main.getInterstitial());
        Main.NO_ADMOB_ADS = false;
        Main.loadAds("unit1");
        assertTrue(Main.isAdLoaded());
        Main.displayInterstitial();
        assertFalse(Main.isAdLoaded());
        Main.displayInterstitial();
        assertEquals(1, count("Interstitial unit1 shown"));
    }

    @Test
    public void shareExitAndPackageCheck() {
        // The share is expected as a chooser that wraps a text/plain ACTION_SEND intent carrying
        // the given text.
        Main.openSharePanel("my score");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("my score", send.getStringExtra(Intent.EXTRA_TEXT));
        Main.showExitConfirm();
        clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count("title screen.Quit" + UNITY_TEXT));
        // Robolectric's package manager knows the app's own package, so it counts as installed
        // while an unknown name does not.
        assertTrue(Main.getIsPackagedInstalled("com.dorvoza.leapday"));
        assertFalse(Main.getIsPackagedInstalled("com.example.not.installed"));
    }
}
