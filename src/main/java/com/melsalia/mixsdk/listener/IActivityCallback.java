/*
 * JoySDK forwards each of these from its like-named method, only while a callback is set. Each
 * call gets the arguments unchanged and returns nothing to the activity.
 */
package com.melsalia.mixsdk.listener;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * The game activity's lifecycle and result calls, handed on by JoySDK to the channel.
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
