/*
 * Hosts the Unity game's Android activity and connects it to Play Games sign-in, leaderboards,
 * achievements and saves, Google Analytics, AdMob interstitials, sharing and confirm dialogs.
 * onCreate stores the activity in the static fields mActivity and mContext. The static methods
 * that touch the activity cast mActivity back to Main, so they need onCreate to have run first. UI
 * work is posted with runOnUiThread. Results go back to Unity through UnitySendMessage, which
 * names a game object and a method and passes a fixed placeholder string. One static GameHelper,
 * created lazily by getGameHelper, is shared by all activity instances and receives their
 * lifecycle and activity-result calls.
 */
package com.dorvoza.unityplugins;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The GameHelperListener callbacks onSignInFailed and onSignInSucceeded forward the sign-in
 * outcome to Unity.
 */
public class Main extends UnityPlayerActivity implements GameHelper.GameHelperListener
{

    /**
     * Static, so it outlives a recreated activity. onCreate builds and sets up a helper only while
     * this is null, so a second instance reuses the first one's helper.
     */
    public static GameHelper mHelper;

    /**
     * While true, loadAds and displayInterstitial return before touching the ad SDK, so
     * interstitial stays null and loaded stays false.
     */
    public static boolean NO_ADMOB_ADS = true;

    // Google Analytics tracking ID
    static final String GA_TRACKER_ID = "UA-00000000-0";
    /**
     * purchaseProduct and purchaseConsumableInApp check this and return at once while it is true.
     */
    public static boolean asyncStarted;

    // SKUs for our products: the premium upgrade (non-consumable)
    static final String REMOVE_ADS_SKU = "com.dorvoza.leapday.removeads";
    static final int IAB_RETURN_TO_ACTIVITY = 1304;

    /**
     * Set in onCreate and cast to Main by the static methods; a call that reaches it before
     * onCreate dereferences null.
     */
    public static Activity mActivity = null;
    public static Context mContext = null;

    /**
     * Created in onCreate and replaced by startGoogleAnalytics; the track and report methods send
     * through whichever tracker is current at call time.
     */
    public Tracker mGATracker;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Published first so that the static helpers and the GameHelper setup below can already
        // reach this instance.
        mContext = this;
        mActivity = this;

        //---------------------------------------------------------------------------------------------
        // Hide status bar

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // The immersive-sticky flag exists from KitKat on, so older versions skip this. The
            // listener fires only on a visibility change, so the flags are reapplied after each
            // change rather than set here at creation.
            this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Re-apply immersive full screen whenever the system bars change
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }

        //---------------------------------------------------------------------------------------------
        // Start of Google Services

        setTheme(android.R.style.Theme_Holo);

        // Only the first instance builds and sets up the helper; later instances reuse it while
        // the static field still holds it.
        if (mHelper == null) {
            // getGameHelper assigns mHelper as a side effect, so its return value can be ignored
            // here.
            getGameHelper();
            mHelper.setup(this);
        }

        //------------------------------------------------------------------------------------------
        // Google Analytics

        mGATracker = GoogleAnalytics.getInstance(this).newTracker(GA_TRACKER_ID);

        // Advertising-ID collection is turned on for this tracker only; a tracker that
        // startGoogleAnalytics creates later does not get it.
        mGATracker.enableAdvertisingIdCollection(true);
        mGATracker.setScreenName("Game Screen");

        // The screen name stays set on the tracker, so this hit and later ones carry "Game Screen"
        // until reportScreenView or reportTransactionWithSKU change it.
        mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityResult(int request, int response, Intent data)
    {
        super.onActivityResult(request, response, data);

        // Returning from a Play Games UI with a reconnect-required result
        if(request == 5001  && response == 10001)
        {
            // In this case the result is not passed on to the helper; it is disconnected and Unity
            // is told to refresh its services state.
            getGameHelper().disconnect();
            UnityPlayer.UnitySendMessage("end screen", "GoogleServicesStateUpdated", "It shouldn't be null, so here is some text :)");
        }
        else
        {
            // Any other combination reaches the helper. For example, a request other than 5001
            // with RESULT_CANCELED goes to the helper and then also sends CancelAutoSignIn below,
            // while request 5001 with RESULT_CANCELED goes to the helper and sends nothing to
            // Unity.
            getGameHelper().onActivityResult(request, response, data);
        }

        // A cancelled result disables auto sign-in on the Unity side
        if(response == Activity.RESULT_CANCELED && request != 5001)
        {
            // Checked for every request code but the Play Games screens', which the player only
            // closes, so cancelling any other activity started for a result tells Unity to cancel
            // auto sign-in.
            UnityPlayer.UnitySendMessage("GoogleSignoutListener", "CancelAutoSignIn", "It shouldn't be null, so here is some text :)");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate normally creates the helper before this runs; the guard keeps the forward from
        // throwing if the helper is still null.
        if(mHelper != null) {
            mHelper.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mHelper != null) {
            mHelper.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void initThings()
    {
        Log.d("DEBUG", "initThings");
    }

    //---------------------------------------------------------------------------------------------
    // Google Analytics

    public static void startGoogleAnalytics(final String trackingId)
    {
        // Tracker creation is posted, so the new tracker is in place only once the runnable runs;
        // track calls made before that still use the previous tracker.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                GoogleAnalytics analytics = GoogleAnalytics.getInstance(mActivity);

                ((Main)mActivity).mGATracker = analytics.newTracker(trackingId);

                // Set screen name
                ((Main)mActivity).mGATracker.setScreenName("Game Screen");

                // Send a screen view
                ((Main)mActivity).mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        });
    }

    //-----------------------------------------------------
    // Interstitials

    public static void loadAds(final String adUnitId)
    {
        // Returns before the loaded check and any SDK call while ads are disabled.
        if (Main.NO_ADMOB_ADS) return;

        /**
         * If already loaded, do nothing
         */
        if (isAdLoaded()) return;

        // Each load that passes the loaded check replaces the previous InterstitialAd with a new
        // one.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                ((Main)mActivity).interstitial = new InterstitialAd(mActivity);

                // Insert the Ad Unit ID
                ((Main)mActivity).interstitial.setAdUnitId(adUnitId);

                // Listen for Ad loading.
                AdListener adListener = new AdListener() {
                    // Only this callback sets loaded to true, and displayInterstitial resets it
                    // after showing, so each loaded ad is shown at most once.
                    @Override
                    public void onAdLoaded() {
                        // Save state, note we can now display the ad.
                        Log.d("DEBUG", "onAdLoaded");
                        ((Main)mActivity).loaded = true;
                    }
                };
                ((Main)mActivity).interstitial.setAdListener(adListener);

                // Create Ad Request for the interstitial
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading the interstitial
                ((Main)mActivity).interstitial.loadAd(adRequest);

                Log.d("DEBUG", "Load interstitial");
            }
        });
    }

    public static void displayInterstitial()
    {
        if (Main.NO_ADMOB_ADS) return;

        // The null check and the show are posted to the UI thread, the same thread that creates
        // the ad in loadAds.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //If Ads are loaded, show Interstitial else show nothing.
                if (((Main)mActivity).getInterstitial() != null && isAdLoaded()) {
                    ((Main)mActivity).getInterstitial().show();
                    ((Main)mActivity).loaded = false;
                } else {
                    Log.d("DEBUG", "Ad not loaded!");
                }
            }
        });
    }

    /**
     * True only between onAdLoaded and the next displayInterstitial; while true, loadAds skips
     * reloading.
     */
    boolean loaded = false;

    /**
     * Reads the flag on the caller's thread through mActivity.
     */
    public static boolean isAdLoaded() {
        return ((Main)mActivity).loaded;
    }

    //--------------------------------
    // Getters & Setters

    public InterstitialAd getInterstitial() {
        return interstitial;
    }

    /**
     * Null until the runnable posted by loadAds runs, which is why displayInterstitial checks it.
     */
    public InterstitialAd interstitial;

    //----------------------------------------------
    // In-app purchases

    public static void fetchInAppInfo(String mockPurchase)
    {
    }

    public static void purchaseProduct(String mockPurchase)
    {
        if(asyncStarted) {
            // Must wait for query complete before trying again
            return;
        }
    }



    public static void purchaseConsumableInApp(String mockPurchase)
    {
        if(asyncStarted) {
            // Must wait for query complete before trying again
            return;
        }
    }


    public static void restoreInAppPurchases(String mockPurchase)
    {
    }


    //-------------------------------------------------------------------------
    // Start of Coded additions
    //-------------------------------------------------------------------------

    public static void openSharePanel(final String message) {
        // Wraps a plain-text ACTION_SEND in a chooser titled "Share", so the user picks the target
        // app each time. It starts from the caller's thread rather than being posted.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        mActivity.startActivity(Intent.createChooser(sharingIntent, "Share"));
    }



    //-------------------------------------------------------------------------
    // Start of PlayServices
    //-------------------------------------------------------------------------

    @Override
    public void onSignInFailed() {
        // The string argument is a fixed placeholder, not data.
        UnityPlayer.UnitySendMessage("end screen", "GoogleServicesStateUpdated", "It shouldn't be null, so here is some text :)");
    }

    @Override
    public void onSignInSucceeded() {
        // ActivateAutoSignIn is the counterpart of the CancelAutoSignIn sent on a cancelled result
        // and on sign-out.
        UnityPlayer.UnitySendMessage("GoogleSignoutListener", "ActivateAutoSignIn", "It shouldn't be null, so here is some text :)");
    }

    static void leaderboardSignIn()
    {
        // Asks the helper to reconnect its existing client, whereas leaderboardUserSignIn starts a
        // user-initiated sign-in.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Main)mActivity).getGameHelper().reconnectClient();
            }
        });
    }


    static void leaderboardUserSignIn()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Main)mActivity).getGameHelper().beginUserInitiatedSignIn();
            }
        });
    }

    static void googlePlayServicesSignOut()
    {

        // The dialog is built and shown on the UI thread. The helper signs out only if the player
        // taps Yes.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //---------------------------------------------------
                // Show pop-up

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                alertDialogBuilder.setMessage("Do you want to sign out?")
                        .setTitle("Google Play Services")
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((Main) mActivity).getGameHelper().signOut();
                                // Sent right after signOut so Unity gets the same CancelAutoSignIn
                                // message as on the cancel path in onActivityResult.
                                UnityPlayer.UnitySendMessage("GoogleSignoutListener", "CancelAutoSignIn", "It shouldn't be null, so here is some text :)");
                            }
                        })
                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            // An empty handler, so No only closes the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })

                ;
                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();




            }
        });
    }

    static void submitScore(String lb, long score)
    {
        // Runs on the caller's thread, unlike the show methods. It submits only while signed in;
        // otherwise the call does nothing.
        if(((Main)mActivity).getGameHelper().isSignedIn()) Games.Leaderboards.submitScore(((Main)mActivity).getGameHelper().getApiClient(), lb, score);
    }

    static void showLeaderboard(final String leaderboardId)
    {
        // Request code 5001 is the one onActivityResult checks to recognise a return from these
        // Play Games screens.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((Main)mActivity).getGameHelper().isSignedIn()) {
                    GoogleApiClient apiClient = ((Main)mActivity).getGameHelper().getApiClient();
                    if (apiClient != null)
                    {
                        Intent targetIntent = Games.Leaderboards.getLeaderboardIntent(apiClient, leaderboardId);
                        if (targetIntent != null) mActivity.startActivityForResult(targetIntent, 5001);
                    }
                }

            }
        });
    }

    /**
     * Differs from showLeaderboard only in the two extra arguments passed to getLeaderboardIntent.
     */
    static void showLeaderboardAllTimePublic(final String leaderboardId)
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (((Main)mActivity).getGameHelper().isSignedIn()) {
                    GoogleApiClient apiClient = ((Main)mActivity).getGameHelper().getApiClient();
                    if (apiClient != null)
                    {
                        Intent targetIntent = Games.Leaderboards.getLeaderboardIntent(apiClient, leaderboardId, 2, 0);
                        if (targetIntent != null) mActivity.startActivityForResult(targetIntent, 5001);
                    }
                }

            }
        });
    }

    /**
     * Uses the same sign-in and null checks as the leaderboard screens, and the same request code
     * 5001.
     */
    static void showAchievements()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(((Main)mActivity).getGameHelper().isSignedIn()) {
                    GoogleApiClient apiClient = ((Main)mActivity).getGameHelper().getApiClient();
                    if(apiClient != null) {
                        Intent targetIntent = Games.Achievements.getAchievementsIntent(apiClient);
                        if(targetIntent != null) mActivity.startActivityForResult(targetIntent, 5001);
                    }
                }
            }
        });
    }

    /**
     * Goes through getGameHelper, so it creates a helper, without setup, if none exists yet.
     */
    static boolean isPlayerSignedIn()
    {
        return ((Main)mActivity).getGameHelper().isSignedIn();
    }

    /**
     * The unlock is sent only while signed in; otherwise the call does nothing.
     */
    static void reportAchievement(String sid)
    {
        if(((Main)mActivity).getGameHelper().isSignedIn())
            Games.Achievements.unlock(((Main)mActivity).getGameHelper().getApiClient(), sid);
    }

    /**
     * onCreate calls this and then setup; other callers get the existing helper. Debug logging is
     * on for each helper made here.
     */
    public GameHelper getGameHelper() {
        if (mHelper == null) {
            // Client flags: 9
            mHelper = new GameHelper(this, 9);
            mHelper.enableDebugLog(true);
        }
        return mHelper;
    }

    //-------------------------------------------------------------------------
    // End of PlayServices
    //-------------------------------------------------------------------------

    public static void showExitConfirm()
    {
        // Yes sends Quit to Unity's "title screen" object and leaves the exit itself to Unity; No
        // only closes the dialog.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //---------------------------------------------------
                // Show pop-up

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);

                alertDialogBuilder.setMessage("Are you sure?")
                        .setTitle("Exit")
                        .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                                UnityPlayer.UnitySendMessage("title screen", "Quit", "It shouldn't be null, so here is some text :)");
                            }
                        })
                        .setNegativeButton("No",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                            }

                        })

                ;
                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();

            }
        });

    }



    /**
     * Sends on the caller's thread through the current tracker, which onCreate has already set.
     */
    public static void trackEventWithValue(String category, String action, String label, long value) {
        ((Main)mActivity).mGATracker.send(
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(value)
                        .build()
        );
    }

    /**
     * Same as trackEventWithValue, but the hit has no value field.
     */
    public static void trackEvent(String category, String action, String label)
    {
        ((Main)mActivity).mGATracker.send(
                new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build()
        );
    }

    /**
     * Custom dimensions 1 and 2 and metrics 1 to 3 are bound by index, so each index must match
     * the slot set up for the Analytics property.
     */
    public static void trackEventWithCustom(String category, String action, String label, float metric1, float metric2, float metric3, String dimension1, String dimension2)
    {
        ((Main)mActivity).mGATracker.send(
                new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setCustomDimension(1, dimension1)
                .setCustomDimension(2, dimension2)
                .setCustomMetric(1, metric1)
                .setCustomMetric(2, metric2)
                .setCustomMetric(3, metric3)
                .build()
        );
    }

    /**
     * The screen name stays on the tracker, so later event hits also carry pageTitle.
     */
    public static void reportScreenView(String pageTitle)
    {
        // Set screen name.
        ((Main) mActivity).mGATracker.setScreenName(pageTitle);

        // Send a screen view.
        ((Main) mActivity).mGATracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sets the tracker's screen name and its "&cu" parameter; both persist on later hits from this
     * tracker.
     */
    public static void reportTransactionWithSKU(String transactionId, String productName, float value, String storeName, String SKU)
    {
        // Set screen name.
        ((Main) mActivity).mGATracker.setScreenName(productName);

        ((Main) mActivity).mGATracker.set("&cu", storeName);

        Product product = new Product()
                .setId(transactionId)
                .setName(transactionId)
                .setPrice(value)
                .setQuantity(1);

        /*---- START : Adding product Info ------*/
        ProductAction productAction = new ProductAction("purchase")
                .setTransactionId(SKU);

        // The hit holds one product with quantity 1 and value as its price, plus a purchase
        // action.
        HitBuilders.TransactionBuilder builder = new HitBuilders.TransactionBuilder()
                .addProduct(product)
                .setProductAction(productAction);
        /*---- END : Adding Product info --------*/
        ((Main) mActivity).mGATracker.send(builder.build());
    }

    /**
     * Verify that the specified packageName is installed on the device.
     *
     * @param packageName Specified packageName
     * @param c Context used to reach the package manager
     * @return Return true if value for the package Name was found.
     *         Return false if the package was not found.
     */
	public boolean isPackageInstalled(String packageName, Context c) {
		PackageManager pm = c.getPackageManager();

        Log.d("DEBUG", "Package Name: " + packageName);

        boolean installed = false;

        // getPackageInfo throws NameNotFoundException for a package that is not present, so
        // reaching the next line means it is installed.
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
	}

	    /**
	     * Passes mContext, which onCreate sets to the same activity as mActivity.
	     */
	    public static boolean getIsPackagedInstalled(String packageName)
        {
            return ((Main) mActivity).isPackageInstalled(packageName, mContext);
        }

        public static boolean isRewardedVideoAvailable()
        {
            return false;
        }


        //-------------------------------------------------------------------------
        // In-Game Saves
        //-------------------------------------------------------------------------
        public static void saveData(String data)
        {
            // Null only before a helper exists; a call made then is skipped without saving.
            if(mHelper != null)
            {
                Log.d("DEBUG", "saving data1+2...");
                // Both save calls get the same string; saveData1 and saveData2 below each make
                // just one of them.
                mHelper.saveData(data);
                mHelper.saveData2(data);
            }
        }

        public static void saveData1(String data)
        {
            if(mHelper != null)
            {
                Log.d("DEBUG", "saving data1...");
                mHelper.saveData(data);
            }
        }

        public static void saveData2(String data)
        {
            if(mHelper != null)
            {
                Log.d("DEBUG", "saving data2...");
                mHelper.saveData2(data);
            }
        }

        public static void loadData()
        {
            if(mHelper != null)
            {
                Log.d("DEBUG", "loading data...");
                // Starts both loads in the same order as saveData's two writes and returns nothing
                // itself.
                mHelper.loadData();
                mHelper.loadData2();
            }
        }

        //-------------------------------------------------------------------------
        // Unused plugin hooks
        //-------------------------------------------------------------------------
        public static void logCrossPromotionClicked(String promotion)
        {
        }

        public static void logCrossPromotionSeen()
        {
        }

        public static void logLevelFinished(String level, int score, int time)
        {
        }

        public static void logLevelStarted(String level)
        {
        }

        public static void removeAds()
        {
        }

        public static void showRewardedVideo()
        {
        }

}
