/*
 * Application subclass that attaches the base context first. It then tries to install MultiDex by
 * reflection. Finally it forwards the attach, configuration-change and create callbacks to the
 * JoySDK singleton, each after the superclass call.
 */
package com.melsalia.mixsdk;

import android.content.Context;
import android.content.res.Configuration;

import com.melsalia.mixsdk.track.LogTrackApplication;

import java.lang.reflect.Method;

public class JoyApplication extends LogTrackApplication {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex is looked up by name, so the app starts whether or not the library is present.
        // If it is absent, the exception is only printed.
        try {
            Class<?> multiDexClass = Class.forName("android.support.multidex.MultiDex");
            Method method = multiDexClass.getDeclaredMethod("install", Context.class);
            method.invoke(null, this);
        } catch(Exception e) {
            e.printStackTrace();
        }

        JoySDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JoySDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JoySDK.getInstance().onAppCreate(this);
    }
}
