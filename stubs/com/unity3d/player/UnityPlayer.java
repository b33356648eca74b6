// Stand-in for Unity's player (the engine, a host that can't be had here): a plain view that shows,
// and UnitySendMessage, which prints what reached Unity.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        // As Unity's player does, the activity that creates it becomes the current one.
        currentActivity = activity;
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * This stub only logs the message, unlike Unity, which delivers it to the named GameObject's
     * method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
