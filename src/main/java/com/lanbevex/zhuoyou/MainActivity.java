/*
 * Connects a Unity game to JoySDK. Unity-side calls such as Login, PointOut and the role events
 * arrive here, are posted to the UI thread, and become SDK login, payment or extra-data
 * submissions. Results go back to Unity through U3DInterface.SendMessage, either from the listener
 * registered in onCreate or directly when a feature is unsupported. Login state is captured in
 * onAuthResult and read later by GetOrderPefixExt, while role, server and order values come from
 * inherited fields. Every lifecycle callback is handed to JoySDK before the superclass handles it.
 */
package com.lanbevex.zhuoyou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.melsalia.mixsdk.JoySDK;
import com.melsalia.mixsdk.listener.IJoySDKListener;
import com.melsalia.mixsdk.model.Friend;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.plugin.JoyPay;
import com.melsalia.mixsdk.plugin.JoyUser;
import com.melsalia.mixsdk.verify.JoyToken;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.mu.MessageType;
import com.lanbevex.mu.U3DInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GameBaseActivity {
    private String TAG = "MainActivity ";
    private Object gid= "";
    /**
     * These stay empty strings until a successful onAuthResult fills them, and GetOrderPefixExt
     * sends whatever they hold at call time.
     */
    private String username = "";
    private String token = "";
    private String userID = "";

    /**
     * Set to this in onCreate; getPackageVersion reads it, so that method must not run before
     * onCreate.
     */
    private Activity _activity;
    /**
     * Returns dValue for null, empty or unparsable input, for example "6.5" gives 6.5 while "abc"
     * logs the stack trace and gives dValue.
     */
    private float ConvertFloat(String values,long dValue){
        if (values == null||values.isEmpty())
        {
            return dValue;
        }
        try
        {
            return Float.parseFloat(values);
        }catch (Exception e)
        {
            e.printStackTrace();
            return dValue;
        }
    }

    /**
     * Same fallback rules for int: "12" gives 12, null gives dValue, and an out-of-range value
     * such as "3000000000" fails parsing and also gives dValue.
     */
    private int ConvertInt(String values,int dValue)
    {
        if (values == null||values.isEmpty())
        {
            return dValue;
        }
        try
        {
            return Integer.parseInt(values);
        }catch (Exception e)
        {
            e.printStackTrace();
            return dValue;
        }
    }
    /**
     * Same fallback rules for long; Report uses it for roleCTime with a default of 0.
     */
    private long ConvertLong(String values,long dValue)
    {
        if (values == null||values.isEmpty())
        {
            return dValue;
        }
        try
        {
            return Long.parseLong(values);
        }catch (Exception e)
        {
            e.printStackTrace();
            return dValue;
        }
    }

    /**
     * Builds a UserExtraData of the given type and submits it only when the user plugin supports
     * submitExtraData; otherwise nothing is sent. Callers pass 1 from SelectServer, 2 from
     * CreateRole, 3 from GameEnter, 4 from UpdateLevel and 5 from Exit.
     */
    private void Report(int type){
        try {
            if (JoyUser.getInstance().isSupport("submitExtraData")) {
                UserExtraData data = new UserExtraData();
                data.setDataType(type);
                // Type 1 carries no role data, so only the zone and server fields below are filled
                // for it.
                if (type != 1){
                    data.setRoleID(roleId);
                    data.setRoleName(roleName);
                    data.setRoleLevel(roleLevel);
                    data.setVipLevel(ConvertInt(vip,0));
                    data.setCreateRoleTime(ConvertLong(roleCTime,0));
                    // The level change time is the current epoch milliseconds written as a decimal
                    // string.
                    data.setRoleLevelMTime(System.currentTimeMillis()+"");
                    data.setMoneyNum(ConvertInt(balance,0));
                }
                data.setZoneID(serverId);
                data.setZoneName(serverName);
                // serverId is sent as a string for the zone and parsed to int for the server, so a
                // non-numeric id gives server 0.
                data.setServerID(ConvertInt(serverId,0));
                data.setServerName(serverName);
                if (type != 1){
                    // Profession, gender and party are fixed constants, not taken from game state.
                    data.setProfessionId(0);
                    data.setProfession("无");
                    data.setGender("男");
                    data.setPower(ConvertInt(strength,0));
                    data.setPartyid(0);
                    data.setPartyname("无");
                    data.setPartyroleid(0);
                    data.setPartyrolename("无");
                }

                // One friend entry with zero ids is attached to every report, whatever the type.
                ArrayList friends = new ArrayList();
                Friend f = new Friend();
                f.roleId = 0;
                f.intimacy = 0;
                f.nexusId = 0;
                f.nexusName = "师徒";
                friends.add(f);
                data.setFriend(friends);

                JoyUser.getInstance().submitExtraData(data);
            }
        }catch (Exception e){
            // Any failure while building or submitting is logged and swallowed, so the calling
            // game event carries on.
            e.printStackTrace();
        }
    }
    @Override
    public void CreateRole(String info) {
        // super runs first, then the type 2 report is queued on the UI thread and reads the
        // inherited role fields.
        super.CreateRole(info);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Report(2);
            }
        });
    }
    @Override
    public void Exit() {
        // Sends the type 5 report before exiting; if the user plugin does not support exit, the
        // whole SDK exit is used instead.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Report(5);
                if (JoyUser.getInstance().isSupport("exit")) {
                    JoyUser.getInstance().exit();
                } else {
                    JoySDK.getInstance().exitSDK();
                }
            }
        });

    }
    @Override
    public void GameEnter(String info) {
        super.GameEnter(info);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Report(3);
            }
        });
    }
    @Override
    public void GetOrderPefixExt() {
        // Runs on the calling thread, unlike the other entry points, and sends Unity a JSON
        // snapshot of channel, login, role and version data. token, username and userID are empty
        // strings if no login has succeeded yet.
        JSONObject jo = new JSONObject();
        try {
            jo.put("channelID", JoySDK.getInstance().getCurrChannel());
            jo.put("subChannelID",JoySDK.getInstance().getCurrChannelSub());
            jo.put("username", username);
            jo.put("userID", userID);
            jo.put("roleName", roleName);
            jo.put("serverID", serverId);
            jo.put("serverName", serverName);
            jo.put("token", token);
            jo.put("sdkVersion",JoySDK.getInstance().getJoySDKVersionCode());
            jo.put("sdkExtension",JoySDK.getInstance().getSDKExtension());
            jo.put("packageVersion", getPackageVersion());
            jo.put("commonData", JoySDK.getInstance().getCommonInfo());
            U3DInterface.SendMessage(MessageType.ON_ORDERPEFIXEXT, jo.toString());
        }catch (JSONException e){
            // A JSONException is rethrown unchecked, so no ON_ORDERPEFIXEXT message is sent.
            throw new RuntimeException(e);
        }
    }
    public void Initback() {

    }
    @Override
    public void Login() {
        super.Login();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only starts the SDK login; the outcome reaches Unity later through onAuthResult
                // in the listener set in onCreate.
                JoyUser.getInstance().login();
            }
        });

    }
    @Override
    public void LoginOut() {
        super.LoginOut();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When logout is unsupported, ON_LOGOUT is still sent with null, the same message
                // the listener's onLogout sends, so Unity sees one logout path either way.
                if (JoyUser.getInstance().isSupport("logout")) {
                    Print("支持logout");
                    JoyUser.getInstance().logout();
                } else {
                    Print("不支持logout");
                    U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
                }
            }
        });


    }
    @Override
    public void PointOut(final String payInfo) {
        super.PointOut(payInfo);
        Log.d(TAG,"lylx支付参数:"+payInfo);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Payment fields come from inherited order and role fields, not from payInfo; the
                // buy count is fixed at 1 and the ratio at 10.
                PayParams params = new PayParams();
                params.setCpOrderId(orderId);
                params.setProductId(productId);
                params.setProductName(goodsName);
                params.setProductDesc(goodsName);
                // A money value of "6" becomes price 6.0, and an empty or invalid value becomes 0.
                params.setPrice(ConvertFloat(money,0));
                params.setBuyNum(1);
                params.setRatio(10);
                params.setRoleId(roleId);
                params.setRoleName(roleName);
                params.setRoleLevel(ConvertInt(roleLevel,0));
                // vip is passed as the raw string here, while Report parses it to int.
                params.setVip(vip);
                params.setCoinNum(ConvertInt(balance,0));
                params.setServerId(serverId);
                params.setServerName(serverName);

                try {
                    // payInfo must be JSON holding a myParam object. Malformed text or a missing
                    // object throws, is rethrown unchecked, and pay is never reached. sdk_order_id
                    // and extension are optional inside myParam.
                    JSONObject mJsonObject = new JSONObject(payInfo);
                    JSONObject json = mJsonObject.getJSONObject("myParam");
                    if(json.has("sdk_order_id")){
                        params.setOrderID(json.getString("sdk_order_id"));
                    }
                    if(json.has("extension")){
                        params.setExtension(json.getString("extension"));
                    }
                } catch (JSONException err) {
                    throw new RuntimeException(err);
                }

                JoyPay.getInstance().pay(params);
            }
        });

    }
    @Override
    public void SelectServer(String info) {
        super.SelectServer(info);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Report(1);
            }
        });
    }
    @Override
    public void UpdateLevel(String info) {
        super.UpdateLevel(info);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Report(4);
            }
        });
    }
    public String getPackageVersion(){
        // Returns the installed versionName, or an empty string if the package lookup fails.
        PackageManager packageManager = _activity.getPackageManager();
        String versionName = "";
        try {
            @SuppressLint("WrongConstant") PackageInfo packageInfo = packageManager.getPackageInfo(_activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This and each lifecycle callback below hand the event to JoySDK first and then to the
        // superclass.
        JoySDK.getInstance().onActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        JoySDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"初始化");
        _activity = this;
        // The listener is registered before init, so it is already in place for the results that
        // init reports through onResult.
        JoySDK.getInstance().setSDKListener(new IJoySDKListener() {
            @Override
            public void onSwitchAccount(String s) {

            }

            @Override
            public void onLogout() {
                U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
            }

            @Override
            public void onAuthResult(JoyToken token) {
                // On success, the token, user name and SDK user id are stored for later order
                // requests and sent to Unity as ON_LOGIN JSON. On failure only a short toast with
                // the error text is shown, and Unity gets no message.
                if (token.isSuccess()) {

                    JSONObject data = new JSONObject();
                    try {
                        data.put("channelID", JoySDK.getInstance().getCurrChannel());
                        data.put("subChannelID", JoySDK.getInstance().getCurrChannelSub());
                        MainActivity.this.token = token.getToken();
                        username = token.getUserName();
                        userID = token.getSdkUserId();
                        data.put("token", MainActivity.this.token);
                        data.put("commonData",JoySDK.getInstance().getCommonInfo());
                        data.put("sdkUid",userID);

                        U3DInterface.SendMessage(MessageType.ON_LOGIN, data.toString());
                    }catch (JSONException e){
                        throw new RuntimeException(e);
                    }

                } else {

                    Toast.makeText(MainActivity.this, token.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResult(final int code, final String msg) {
                // The switch runs on the main thread through runOnMainThread, whatever thread
                // onResult was called on.
                JoySDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (code) {
                            // 初始化成功
                            case 1:
                                Print("初始化成功");
                                Print("获取======="+JoySDK.getInstance().getCommonInfo());
                                sdkInit = true;
                                // Network state and device info are fetched only once both the SDK
                                // and Unity report init, and setting times to 1 keeps a later init
                                // result from fetching them again. For example, with sdkInit and
                                // unityInit true and times not 1 there is one fetch, after which
                                // times 1 skips it.
                                if (unityInit == true){
                                    if(times != 1){
                                        GetNetState();
                                        GetMobileInfo ();
                                        times = 1;
                                    }
                                }
                                break;
                            // 初始化失败
                            case 2:
                                Print("初始化失败："+msg);
                                break;
                            // 登录失败
                            case 5:
                                Print("登录失败："+msg);
                                break;
                            // 提交扩展数据成功
                            case 14:
                                Print("提交扩展数据成功：");
                                break;
                            // Any other result code is ignored.
                            default:
                                break;
                        }
                    }
                });

            }
        });
        // init is called before onCreate is forwarded to the SDK.
        JoySDK.getInstance().init(this);
        JoySDK.getInstance().onCreate();
    }

    public void sumbitdata(){
    }

    @Override
    public void onDestroy() {
        JoySDK.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        JoySDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        JoySDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        JoySDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        JoySDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onResume() {
        JoySDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onStart() {
        JoySDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        JoySDK.getInstance().onStop();
        super.onStop();
    }
}
