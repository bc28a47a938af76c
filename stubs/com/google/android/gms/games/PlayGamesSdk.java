// Stand-in for Google Play Games services (v2 client), a sign-in service that is not rebuilt.
package com.google.android.gms.games;

import android.content.Context;
import android.util.Log;

public final class PlayGamesSdk
{
    public static void initialize(Context context) {
        Log.i("PlayGames", "Play Games initialized for " + context.getPackageName());
    }
}
