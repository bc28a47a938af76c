package com.dorvoza.unityplugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorvoza.leapday.ExtendedUnityActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games sign-in for Main through a GoogleApiClient, and its cloud saves. Signs in by itself on
 * every start until the player signs out; a sign-in the player asks for turns that back on.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    public interface GameHelperListener
    {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private static final String TAG = "GameHelper";

    private Activity mActivity;
    private final int mRequestedClients;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;
    private boolean mDebugLog = false;
    private boolean mConnectOnStart = true;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        debugLog("Setup, requested clients: " + mRequestedClients);
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    public void onStart(Activity activity) {
        mActivity = activity;
        if (mConnectOnStart && !isSignedIn()) {
            debugLog("onStart: connecting");
            mGoogleApiClient.connect();
        }
    }

    // Released while stopped; the next onStart connects again unless the player signed out.
    public void onStop() {
        debugLog("onStop: disconnecting");
        disconnect();
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // No sign-in screen of ours is ever started, so there is nothing to resume.
        debugLog("onActivityResult: request " + requestCode + ", response " + responseCode);
    }

    public void beginUserInitiatedSignIn() {
        mConnectOnStart = true;
        if (!isSignedIn()) {
            mGoogleApiClient.connect();
        }
    }

    public void reconnectClient() {
        mGoogleApiClient.reconnect();
    }

    public void signOut() {
        debugLog("Signing out");
        mConnectOnStart = false;
        disconnect();
    }

    public void disconnect() {
        mGoogleApiClient.disconnect();
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("Connected");
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("Connection failed: " + result);
        mListener.onSignInFailed();
    }

    // The cloud-save slots and callbacks of ExtendedUnityActivity, on this helper's activity.
    public void saveData(String data) {
        ExtendedUnityActivity.saveSnapshot(mActivity, "dorvoza_ld_savedata01", data, "save1");
    }

    public void saveData2(String data) {
        ExtendedUnityActivity.saveSnapshot(mActivity, "dorvoza_ld_savedata02", data, "save2");
    }

    public void loadData() {
        ExtendedUnityActivity.loadSnapshot(mActivity, "dorvoza_ld_savedata01");
    }

    public void loadData2() {
        ExtendedUnityActivity.loadSnapshot(mActivity, "dorvoza_ld_savedata02");
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, message);
        }
    }
}
