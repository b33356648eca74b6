/*
 * onAuthResult always arrives on the main thread, with a token whose isSuccess separates a pass
 * from a refusal.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.verify.JoyToken;

/**
 * What the game hears from JoySDK: result codes, the verified login, logout and account switch.
 */
public interface IJoySDKListener {

    void onResult(int code, String msg);

    void onAuthResult(JoyToken token);

    void onLogout();

    void onSwitchAccount(String s);
}
