/*
 * Parses the auth answer once, in the constructor, and the getters only return what was parsed.
 * Text that is not a JSON object leaves success false, with the exception's text in errorMsg.
 */
package com.melsalia.mixsdk.verify;

import org.json.JSONObject;

/**
 * The SDK server's answer to a login: {"result":1,"data":{"userID","username","token"}} when
 * verified, {"result":0,"msg":...} when refused.
 */
public class JoyToken {
    private boolean success;
    private String sdkUserId;
    private String userName;
    private String token;
    private String errorMsg;

    public JoyToken(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives 0 when result is missing, so {} counts as refused. A string "1" also
            // passes, because optInt converts it.
            success = json.optInt("result") == 1;
            // Read even on success; a missing msg gives an empty string, not null.
            errorMsg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            // On a refusal, or on a success without data, the three user fields stay null.
            if (success && data != null) {
                sdkUserId = data.optString("userID");
                userName = data.optString("username");
                token = data.optString("token");
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = e.toString();
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSdkUserId() {
        return sdkUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
