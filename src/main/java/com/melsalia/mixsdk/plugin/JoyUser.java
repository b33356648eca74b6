/*
 * A lazily created singleton that holds the IUser installed by JoySDK.init and forwards each call
 * unchanged. getsdkExtension also reaches the game through JoySDK.getSDKExtension.
 */
package com.melsalia.mixsdk.plugin;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;

/**
 * Channel-neutral user calls, handed to the channel's user plugin that JoySDK.init creates.
 */
public class JoyUser {
    private static JoyUser instance;

    private IUser userPlugin;

    private JoyUser() {
    }

    public static JoyUser getInstance() {
        if (instance == null) {
            instance = new JoyUser();
        }
        return instance;
    }

    public void init(IUser userPlugin) {
        this.userPlugin = userPlugin;
    }

    /**
     * The only method here that checks for a plugin. With none installed, for example before init
     * or after the settings failed to load, it answers false instead of calling anything.
     */
    public boolean isSupport(String method) {
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    /**
     * This and the calls below use the plugin directly, so init must have installed one.
     */
    public void login() {
        userPlugin.login();
    }

    public void logout() {
        userPlugin.logout();
    }

    public void submitExtraData(UserExtraData extraData) {
        userPlugin.submitExtraData(extraData);
    }

    public void exit() {
        userPlugin.exit();
    }

    public String getsdkExtension() {
        return userPlugin.getsdkExtension();
    }
}
