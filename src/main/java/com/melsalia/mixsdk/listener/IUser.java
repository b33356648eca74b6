/*
 * JoyUser forwards each call to the installed implementation. JoyUser.isSupport uses
 * isSupportMethod to check a method name first.
 */
package com.melsalia.mixsdk.listener;

import com.melsalia.mixsdk.model.UserExtraData;

/**
 * A channel's user plugin, held by JoyUser.
 */
public interface IUser {

    void login();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void exit();

    String getsdkExtension();

    boolean isSupportMethod(String method);
}
