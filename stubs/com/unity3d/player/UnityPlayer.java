// Stand-in for Unity's player, which can't be had here: only the current activity that the game sets.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's real UnityPlayer is also a view with many more members; only this field is here.
 */
public class UnityPlayer
{
    public static Activity currentActivity;
}
