/*
 * Hosts the UnityPlayer view and serves as the activity that Unity calls into by method name, and
 * it pushes answers back through U3DInterface. The role, server and order calls only merge their
 * JSON into the protected fields through readInfo. Login, LoginOut, Exit and GetOrderPefixExt have
 * empty bodies here. UnityInit and the SDK side share sdkInit, unityInit and times as a handshake,
 * so that the net state and device info reach Unity once, whichever side is ready second.
 */
package com.lanbevex.zhuoyou;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.lanbevex.mu.MessageType;
import com.lanbevex.mu.U3DInterface;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity that Unity's calls arrive on, by method name, with JSON text. It holds what the
 * game has told it: the JSON keys are the field names.
 */
public class GameBaseActivity extends Activity {
    private static final String TAG = "GameBaseActivity";

    protected UnityPlayer mUnityPlayer;

    /**
     * Values build up across calls, because each field changes only when a later JSON has its key.
     * For example, SelectServer with serverId "3" followed by CreateRole with roleName "Ann"
     * leaves both fields set.
     */
    protected String roleId = "";
    protected String roleName = "";
    protected String roleLevel = "";
    protected String vip = "";
    protected String roleCTime = "";
    protected String balance = "";
    protected String serverId = "";
    protected String serverName = "";
    protected String strength = "";
    protected String orderId = "";
    protected String productId = "";
    protected String goodsName = "";
    protected String money = "";

    /**
     * sdkInit is never set true in this class, yet UnityInit sends only once it is. After the one
     * send, times is 1, so repeated ready calls send nothing more.
     */
    protected boolean sdkInit = false;
    protected boolean unityInit = false;
    protected int times = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating the player sets UnityPlayer.currentActivity to this activity.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    /**
     * Keeps each field whose name is a key of the JSON; the others stay as they are.
     */
    private void readInfo(String info) {
        try {
            // optString takes the field's current value as its fallback, so a missing key keeps
            // the field unchanged. A number such as {"roleLevel":12} is stored as the text "12".
            JSONObject json = new JSONObject(info);
            roleId = json.optString("roleId", roleId);
            roleName = json.optString("roleName", roleName);
            roleLevel = json.optString("roleLevel", roleLevel);
            vip = json.optString("vip", vip);
            roleCTime = json.optString("roleCTime", roleCTime);
            balance = json.optString("balance", balance);
            serverId = json.optString("serverId", serverId);
            serverName = json.optString("serverName", serverName);
            strength = json.optString("strength", strength);
            orderId = json.optString("orderId", orderId);
            productId = json.optString("productId", productId);
            goodsName = json.optString("goodsName", goodsName);
            money = json.optString("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unity says that it is ready. Once the SDK is up too, the net state and the device's info
     * go to Unity, once; the SDK's init success does the same when it comes second.
     */
    public void UnityInit() {
        // The flags and the counter are read and written on the UI thread, not on the thread that
        // Unity calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                unityInit = true;
                // If the SDK is not up yet, nothing is sent here and unityInit stays true for the
                // SDK side to check. times != 1 stops a second UnityInit from sending again.
                if (sdkInit == true && times != 1) {
                    GetNetState();
                    GetMobileInfo();
                    times = 1;
                }
            }
        });
    }

    public void Print(String msg) {
        Log.d(TAG, msg);
    }

    public void GetNetState() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no network, which leaves "NONE". Every
        // connected type other than Wi-Fi is reported as "MOBILE".
        NetworkInfo info = manager.getActiveNetworkInfo();
        String state = "NONE";
        if (info != null && info.isConnected()) {
            state = info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        }
        U3DInterface.SendMessage(MessageType.ON_NETSTATE, state);
    }

    public void GetMobileInfo() {
        // sdkInt is put as a JSON number, and the other three values are put as strings.
        JSONObject jo = new JSONObject();
        try {
            jo.put("brand", Build.BRAND);
            jo.put("model", Build.MODEL);
            jo.put("osVersion", Build.VERSION.RELEASE);
            jo.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        U3DInterface.SendMessage(MessageType.ON_MOBILEINFO, jo.toString());
    }

    /**
     * Empty, like LoginOut, Exit and GetOrderPefixExt, so any behaviour these calls have comes
     * from an overriding class.
     */
    public void Login() {
    }

    public void LoginOut() {
    }

    public void Exit() {
    }

    public void GetOrderPefixExt() {
    }

    /**
     * This and the four calls below only record the JSON's keys; nothing is reported from this
     * class.
     */
    public void SelectServer(String info) {
        readInfo(info);
    }

    public void CreateRole(String info) {
        readInfo(info);
    }

    public void GameEnter(String info) {
        readInfo(info);
    }

    public void UpdateLevel(String info) {
        readInfo(info);
    }

    public void PointOut(String payInfo) {
        readInfo(payInfo);
    }
}
