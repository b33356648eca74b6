/*
 * A lazily created singleton that routes the game's calls to the channel and the channel's
 * outcomes to the game. init loads the settings into sdkParams and installs UCUser and UCPay into
 * the JoyUser and JoyPay singletons. Results go to the listener through onResult, onLoginResult
 * (HTTP auth on a worker thread, then the main thread) and onLogout. Lifecycle calls are forwarded
 * to activityCallback. setSDKListener has to come before init for a settings failure to be heard,
 * and the channel getters need init to have succeeded first.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melsalia.mixsdk.listener.IActivityCallback;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.utils.JoyHttpUtils;
import com.melsalia.mixsdk.utils.JoyUtils;
import com.melsalia.mixsdk.verify.JoyToken;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The channel-neutral SDK layer: the game talks to it, and it hands each call to the channel's
 * plugins and each outcome to the game's listener.
 */
public class JoySDK {
    private static final String TAG = "JoySDK";
    // The settings asset read by init.
    private static final String CONFIG_FILE = "joysdk.properties";
    /**
     * Reported as sdkVersion in getCommonInfo.
     */
    private static final int SDK_VERSION_CODE = 1;

    /**
     * Created on the first getInstance call. Every caller then shares the same context, settings,
     * listener and user id.
     */
    private static JoySDK instance;

    private Activity context;
    /**
     * Null until init loads the asset, and it stays null if loading fails; getCurrChannel,
     * getCurrChannelSub and getCommonInfo all read it.
     */
    private JoySDKParams sdkParams;
    private IJoySDKListener listener;
    /**
     * When null, each lifecycle method below does nothing.
     */
    private IActivityCallback activityCallback;
    /**
     * Written on the auth thread and only on success, so a refused login keeps the previous id.
     */
    private String sdkUserID;
    /**
     * Bound to the main looper, so runOnMainThread runs its task on the main thread whichever
     * thread posts it.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private JoySDK() {
    }

    public static JoySDK getInstance() {
        if (instance == null) {
            instance = new JoySDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        Log.d(TAG, "onAppAttachBaseContext");
    }

    public void onAppCreate(Application application) {
        Log.d(TAG, "onAppCreate");
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.d(TAG, "onAppConfigurationChanged");
    }

    /**
     * Reads the settings asset, then creates the channel's plugins; creating the user plugin
     * starts the channel's init, whose result reaches onResult.
     */
    public void init(Activity activity) {
        this.context = activity;
        try {
            Properties configs = new Properties();
            InputStream in = activity.getAssets().open(CONFIG_FILE);
            configs.load(in);
            in.close();
            sdkParams = new JoySDKParams(configs);
        } catch (Exception e) {
            e.printStackTrace();
            // Code 2 carries the failure to the listener. Returning here skips creating both
            // plugins, so JoyUser.isSupport answers false afterwards.
            onResult(2, "read " + CONFIG_FILE + " failed." + e);
            return;
        }
        JoyUser.getInstance().init(new UCUser(activity));
        JoyPay.getInstance().init(new UCPay(activity));
    }

    public void setSDKListener(IJoySDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    public Activity getContext() {
        return context;
    }

    public JoySDKParams getSDKParams() {
        return sdkParams;
    }

    public int getCurrChannel() {
        // Parsed from the trimmed setting; as in JoySDKParams.getInt, a missing key or non-numeric
        // text throws.
        return sdkParams.getInt("channelID");
    }

    public int getCurrChannelSub() {
        return sdkParams.getInt("subChannelID");
    }

    public int getJoySDKVersionCode() {
        return SDK_VERSION_CODE;
    }

    /**
     * The verified user's id at the SDK, set when a login passes the server's auth.
     */
    public String getSDKUserID() {
        return sdkUserID;
    }

    public String getSDKExtension() {
        return JoyUser.getInstance().getsdkExtension();
    }

    /**
     * The channel, the SDK's version and the device, as JSON text.
     */
    public String getCommonInfo() {
        // A HashMap, so key order in the output is not fixed. With channelID 26 and subChannelID
        // 0, the text holds "channelID":26 and "subChannelID":0 as numbers.
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("channelID", getCurrChannel());
        info.put("subChannelID", getCurrChannelSub());
        info.put("sdkVersion", getJoySDKVersionCode());
        info.put("deviceModel", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        return JoyUtils.createJsonDataFormHashMap(info);
    }

    public void runOnMainThread(Runnable runnable) {
        mainThreadHandler.post(runnable);
    }

    public void onResult(int code, String msg) {
        // Logged even when no listener is set, in the form "onResult code=<code> msg=<msg>", and
        // the tests read that form.
        Log.d(TAG, "onResult code=" + code + " msg=" + msg);
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Verifies the channel's login at the SDK's server off the main thread, then hands the
     * answer to the listener on the main thread.
     */
    public void onLoginResult(final String result) {
        // The request blocks, so it runs on a new thread. A failed request still yields a
        // JoyToken, but one whose isSuccess is false.
        new Thread() {
            public void run() {
                String response = new JoyHttpUtils().otherHttpRequest("auth", result);
                final JoyToken token = new JoyToken(response);
                if (token.isSuccess()) {
                    sdkUserID = token.getSdkUserId();
                }
                // The listener always gets the token, refused or not, and always on the main
                // thread.
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAuthResult(token);
                        }
                    }
                });
            }
        }.start();
    }

    public void onLogout() {
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * The exit of a channel that has none: the activity finishes and the process ends.
     */
    public void exitSDK() {
        // The activity is told to finish before the process is killed. System.exit(0) is the final
        // step, and the test expects status 0.
        context.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * This and the lifecycle methods below pass their arguments unchanged to activityCallback.
     * They run only when the hosting activity calls them from its own callbacks.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }
}
