// Stand-in for the Unity engine's player (the engine is not rebuilt): a message to a game object
// is logged, so that what the Java side tells the game can be seen.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
