package com.melsalia.mixsdk.track;

import android.app.Application;

/**
 * The Application that the SDK's own application extends.
 */
public class LogTrackApplication extends Application {
}
