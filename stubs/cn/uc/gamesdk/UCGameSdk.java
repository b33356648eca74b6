// Stand-in for the UC game SDK (sign-in and billing, not rebuilt). It prints the params of each
// call and hands the registered receiver the events that the real SDK sends after its own
// screens: init 1, login 4 (a new session id each time), logout 13, pay 7 then 8 (the user left
// the pay screen), exit 15 (the user confirmed). It takes no payment.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;

public class UCGameSdk {
    private static final String TAG = "UCGameSdk";
    private static final UCGameSdk sdk = new UCGameSdk();

    private SDKEventReceiver receiver;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        Log.i(TAG, "unregisterSDKEventReceiver");
        if (this.receiver == receiver) {
            this.receiver = null;
        }
    }

    public void initSdk(Activity activity, SDKParams params) {
        Log.i(TAG, "initSdk " + params);
        send(1, null);
    }

    public void login(Activity activity, SDKParams params) {
        Log.i(TAG, "login " + params);
        send(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) {
        Log.i(TAG, "logout " + params);
        send(13, null);
    }

    public void exit(Activity activity, SDKParams params) {
        Log.i(TAG, "exit " + params);
        send(15, null);
    }

    public void pay(Activity activity, SDKParams params) {
        Log.i(TAG, "pay " + params);
        OrderInfo orderInfo = new OrderInfo();
        send(7, orderInfo);
        send(8, orderInfo);
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        Log.i(TAG, "submitRoleData " + params);
    }

    /**
     * Hands one event on the main thread to the receiver's @Subscribe(event = N) methods, as
     * the SDK's own screens do (an account switch from its menu is event 23).
     */
    public void send(final int event, final Object arg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (receiver == null) {
                    return;
                }
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || subscribe.event() != event) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, method.getParameterTypes().length == 0 ? new Object[0] : new Object[] {arg});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
