/*
 * Adapter between the JoySDK layer and the UC game SDK, kept as a lazily created singleton.
 * initSDK reads the game id, debug flag and orientation from the JoySDK parameters, installs
 * activity lifecycle hooks, registers the event receiver and starts the UC SDK. Login, pay,
 * logout, exit and role-data calls go to UCGameSdk.defaultSdk() with JoySDK's current activity,
 * and thrown exceptions become numeric onResult codes. Results arrive asynchronously through the
 * receiver, which maps each subscribed event onto a JoySDK callback. One such event makes the
 * stored orderID drive a background order-state query, whose answer is reported on the main
 * thread.
 */
package com.melsalia.mixsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melsalia.mixsdk.model.JoySDKParams;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.JoyHttpUtils;
import com.melsalia.mixsdk.utils.JoyUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class UCSDK {
    private static final String TAG = "UCSDK";
    
    /**
     * Created on the first getInstance call. The receiver and the activity hooks are inner objects
     * of this one instance, so gameId, orderID and mRepeatCreate are shared between them and
     * persist across calls.
     */
    private static UCSDK instance = null;

    private int gameId;
    /**
     * These defaults hold only until parseSDKParams runs. Calling initSDK() without parameters
     * uses them, together with gameId 0.
     */
    private UCLogLevel logLevel = UCLogLevel.DEBUG;
    private boolean debugMode = true;   //非正式版本请将此值设为true
    private UCOrientation orientation = UCOrientation.LANDSCAPE;

    /**
     * Data string of the current activity's intent, captured at init and passed to the UC SDK as
     * pullup_info. It is null when the intent carries no data.
     */
    private String pullupInfo;
    /**
     * Set when the current activity was brought to front as a duplicate. The lifecycle hooks in
     * setActivityCallback read it and clear it.
     */
    public boolean mRepeatCreate = false;
    /**
     * Order of the most recent pay call. It is kept so the order-state query and the success
     * result can refer to it after the UC SDK calls back.
     */
    private String orderID;

    /**
     * Sent with the login token in the login-success handler.
     */
    private int sdkVersion = 161229;

    private UCSDK() {
    }

    public static UCSDK getInstance() {
        if (instance == null) {
            instance = new UCSDK();
        }

        return instance;
    }

    private void parseSDKParams(JoySDKParams params) {
        gameId = params.getInt("UCGameId");
        debugMode = params.getBoolean("debugMode");
        // A horizontal game gets LANDSCAPE, otherwise PORTRAIT.
        orientation = params.isHorizontal() ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT;
        // logLevel follows debugMode: true gives DEBUG, false gives ERROR.
        logLevel = debugMode ? UCLogLevel.DEBUG : UCLogLevel.ERROR;
    }

    public void initSDK(JoySDKParams params) {
        parseSDKParams(params);
        initSDK();
    }

    public void initSDK() {
        try {
            // Hooks are installed and the receiver registered before initSdk, so the init result
            // events already have a subscriber when they fire.
            setActivityCallback();
            UCGameSdk.defaultSdk().registerSDKEventReceiver(mSDKReceiver);

            ParamInfo gameParamInfo = new ParamInfo();
            gameParamInfo.setGameId(gameId);
            // Server id is fixed at 0, pay history is on and user change is off.
            gameParamInfo.setServerId(0);
            gameParamInfo.setOrientation(orientation);
            gameParamInfo.setEnablePayHistory(true);
            gameParamInfo.setEnableUserChange(false);

            //获取pullupInfo
            Intent intent  = JoySDK.getInstance().getContext().getIntent() ;
            pullupInfo = intent.getDataString() ;

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gameParamInfo);
            sdkParams.put("debugMode", debugMode);
            sdkParams.put("logLevel", logLevel);
            sdkParams.put("pullup_info", pullupInfo) ;
            sdkParams.put("game_had_request_permission", false);

            UCGameSdk.defaultSdk().initSdk(JoySDK.getInstance().getContext(), sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup is reported with code 2, the same code the event-2
            // handler sends.
            JoySDK.getInstance().onResult(2, "ucsdk init failed with Exception." + e);
        }
    }

    public void login() {
        try {
            // The login outcome comes through the receiver's handlers, not from this call. Only a
            // thrown exception reports code 5 directly.
            UCGameSdk.defaultSdk().login(JoySDK.getInstance().getContext(),null);
        } catch (Exception e) {
            e.printStackTrace();
            JoySDK.getInstance().onResult(5, "login with Exception." + e.toString());
        }
    }

    public void pay(Activity activity, PayParams params) {
        // Stored first so that the order-state query triggered later by the receiver refers to
        // this order.
        orderID = params.getOrderID();

        SDKParams pInfo = decodePayParams(params);

        // decodePayParams has already reported code 11 when it returns null, so nothing more is
        // sent here.
        if(pInfo == null) {
            return;
        }

        try {
            UCGameSdk.defaultSdk().pay(JoySDK.getInstance().getContext(), pInfo);
        } catch (Exception e) {
            e.printStackTrace();
            JoySDK.getInstance().onResult(11, "something exception.");
        }
    }

    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(JoySDK.getInstance().getContext(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit() {
        try {
            UCGameSdk.defaultSdk().exit(JoySDK.getInstance().getContext(), null);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void submitExtendData(UserExtraData extraData) {
        try {
            // Only data types 2, 3 and 4 reach the UC SDK. Every other type is dropped without any
            // result.
            if(3 == extraData.getDataType()
                || 4 == extraData.getDataType()
                || 2 == extraData.getDataType()) {
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("roleId", extraData.getRoleID());
                sdkParams.put("roleName", extraData.getRoleName());
                sdkParams.put("roleLevel", Long.valueOf(extraData.getRoleLevel()));
                sdkParams.put("roleCTime", extraData.getCreateRoleTime());
                // The server id is sent as a string under zoneId.
                sdkParams.put("zoneId", String.valueOf(extraData.getServerID()));
                sdkParams.put("zoneName", extraData.getServerName());
                UCGameSdk.defaultSdk().submitRoleData(JoySDK.getInstance().getContext(),sdkParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Amount uses pattern "0.00" with a dot in every locale: 6.0f gives "6.00", 0.5f gives "0.50".
     */
    private SDKParams decodePayParams(PayParams params) {
        SDKParams sdkParams = new SDKParams();
        float price = params.getPrice();

        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The order id fills both callbackInfo and cpOrderId.
        sdkParams.put("callbackInfo", params.getOrderID());
        sdkParams.put("amount", df.format(price));
        sdkParams.put("cpOrderId", params.getOrderID());
        sdkParams.put("accountId", JoySDK.getInstance().getSDKUserID());
        sdkParams.put("signType", "MD5");

        try {
            // notifyUrl and sign come from the order's extension JSON. optString gives an empty
            // string for a missing key, so a missing key does not fail. Extension text that is not
            // a JSON object makes this return null after reporting code 11. Example:
            // {"notifyUrl":"u","sign":"s"} fills both fields.
            JSONObject extension = new JSONObject(params.getExtension());
            sdkParams.put("notifyUrl", extension.optString("notifyUrl"));
            sdkParams.put("sign", extension.optString("sign"));
        } catch (Exception e) {
            e.printStackTrace();
            JoySDK.getInstance().onResult(11, "设置回调地址出错");
            return null;
        }

        return sdkParams;
    }

    private void queryOrderState() {
        // Runs on a new thread because the HTTP request blocks. The response goes to
        // handleOrderState, which moves back to the main thread. If the request throws, the error
        // is only printed and no pay result is reported.
        new Thread() {
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    // orderID is read when the thread runs, so a pay call made in between changes
                    // which order is queried.
                    json.put("orderID", orderID);

                    JoyHttpUtils httpUtils = new JoyHttpUtils();
                    String response = httpUtils.otherHttpRequest("queryOrder", json.toString());

                    handleOrderState(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void handleOrderState(final String queryResult) {
        // Posted to the main thread so the JoySDK result callbacks run there.
        JoySDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The order counts as paid only when result is 1 and data.state is 1, and optInt
                // yields 0 for absent keys. So {"result":1,"data":{"state":1}} reports code 10
                // with orderID, while {"result":1} or a state of 0 reports code 11.
                boolean state = false;
                try {
                    JSONObject json = new JSONObject(queryResult);
                    if(json != null) {
                        int resultCode = json.optInt("result");
                        if(resultCode == 1) {
                            JSONObject dataJson = json.optJSONObject("data");
                            if(dataJson != null) {
                                int orderState = dataJson.optInt("state");
                                if(orderState == 1) {
                                    state = true;
                                }
                            }
                        }
                    }

                    if(state) {
                        JoySDK.getInstance().onResult(10, orderID);
                    }else {
                        JoySDK.getInstance().onResult(11, "未支付");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JoySDK.getInstance().onResult(11, e.toString());
                }
            }
        });
    }
    
    private SDKEventReceiver mSDKReceiver = new SDKEventReceiver() {

        @Subscribe(event = 1)
        private void onInitSucc() {
            JoySDK.getInstance().onResult(1, "ucsdk init success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String message) {
            JoySDK.getInstance().onResult(2, message);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The raw sid is reported first, then wrapped with sdkVersion into JSON for
            // onLoginResult. Example: sid "abc" gives the map token=abc, sdkVersion=161229.
            JoySDK.getInstance().onResult(4, sid);
            Map<String, Object> params = new HashMap();
            params.put("token", sid);
            params.put("sdkVersion", sdkVersion);
            JoySDK.getInstance().onLoginResult(JoyUtils.createJsonDataFormHashMap(params));
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String message) {
            JoySDK.getInstance().onResult(5, "login failed.msg = " + message);
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {}

        @Subscribe(event = 15)
        private void onExitSucc() {
            // Ends the game outright: the activity is finished, then the process is killed.
            JoySDK.getInstance().getContext().finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            JoySDK.getInstance().onLogout();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            JoySDK.getInstance().onResult(9, "logout failed.");
        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {}

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            // This event carries no paid or unpaid result of its own, so the order state is
            // fetched from the server using the stored orderID.
            queryOrderState();
        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String sid) {
            // Handled like a completed logout. The new sid is not used.
            JoySDK.getInstance().onLogout();
        }
    };

    private void setActivityCallback() {
        // Hooks into the host activity's lifecycle through JoySDK, so a duplicate activity
        // instance can be detected and kept away from the shared receiver.
        JoySDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onDestroy() {
                // A repeat instance leaves the shared receiver to the activity that lives on, and
                // clears the mark so that activity's own destroy unregisters it.
                if (mRepeatCreate)  {
                    Log.i(TAG, "onDestroy is repeat activity!");
                    mRepeatCreate = false;
                    return;
                }
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(mSDKReceiver);
            }

            @Override
            public void onCreate() {
                // An activity launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT is treated as a
                // duplicate. It is marked and finished at once, and the early returns in the other
                // hooks skip it.
                if ((JoySDK.getInstance().getContext().getIntent().getFlags()
                        & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)  {
                    Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                    mRepeatCreate = true;
                    JoySDK.getInstance().getContext().finish();
                    return;
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                // Like the hooks below, this only logs while a duplicate is marked. For the live
                // activity these hooks do nothing.
                if (mRepeatCreate)  {
                    Log.i(TAG, "onNewIntent is repeat activity!");
                    return;
                }
            }

            @Override
            public void onStart() {
                if (mRepeatCreate)  {
                    Log.i(TAG, "onStart is repeat activity!");
                    return;
                }
            }

            @Override
            public void onResume() {
                if (mRepeatCreate)  {
                    Log.i(TAG, "onResume is repeat activity!");
                    return;
                }
            }

            @Override
            public void onPause() {
                if (mRepeatCreate)  {
                    Log.i(TAG, "onPause is repeat activity!");
                    return;
                }
            }

            @Override
            public void onStop() {
                if (mRepeatCreate)  {
                    Log.i(TAG, "onStop is repeat activity!");
                    return;
                }
            }

            @Override
            public void onRestart() {
                if (mRepeatCreate)  {
                    Log.i(TAG, "onRestart is repeat activity!");
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (mRepeatCreate)  {
                    Log.i(TAG, "onActivityResult is repeat activity!");
                    return;
                }
            }
        });
    }
}
