/*
 * Implements IUser by forwarding login, logout, role-data submission and exit to the UCSDK
 * singleton, which is initialized as soon as this object is constructed. It also builds an
 * extension JSON string carrying a time-based rand and a channel version.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.melsalia.mixsdk.listener.IUser;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.Arrays;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UCUser extends JoyUserAdapter implements IUser {
	private String[] supportedMethods = {"login","logout","submitExtraData","exit"} ;
	
	public UCUser(Activity activity) {
		UCSDK.getInstance().initSDK(JoySDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		UCSDK.getInstance().login();
	}

	@Override
	public void logout() {
		UCSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		UCSDK.getInstance().submitExtendData(extraData);
	}

	@Override
	public void exit() {
		UCSDK.getInstance().exit();
	}

    @Override
    public String getsdkExtension() {
        JSONObject json = new JSONObject();
        try {
            // rand is the current time in milliseconds as a string. channelExtension stores the
            // inner object as a string, not a nested object, so readers must parse it a second
            // time. This version value differs from the numeric one UCSDK sends at login.
            long currTime = Calendar.getInstance().getTimeInMillis();
            json.put("rand",String.valueOf(currTime));
            JSONObject channelJson = new JSONObject();
            channelJson.put("sdkVersion", "20190401");
            json.put("channelExtension",channelJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Supported only for the four names listed in supportedMethods.
        return Arrays.contain(supportedMethods,method) ;
    }
}
