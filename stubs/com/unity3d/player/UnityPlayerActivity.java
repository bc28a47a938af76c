// Stand-in for the Unity engine's activity (the engine is not rebuilt): a plain Activity that the
// game's activities extend.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity
{
}
