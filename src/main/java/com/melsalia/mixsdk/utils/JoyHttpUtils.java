/*
 * Posts JSON text to the SDK server and returns the body as UTF-8 text. Every failure is caught
 * and turned into an empty answer instead of an exception.
 */
package com.melsalia.mixsdk.utils;

import com.melsalia.mixsdk.JoySDK;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the SDK's server, whose address is the JoyServerURL setting.
 */
public class JoyHttpUtils {

    /**
     * Posts the JSON to the server's action and returns its answer as text; a failed request
     * gives "", which is not JSON, so the caller reports it.
     */
    public String otherHttpRequest(String action, String json) {
        try {
            // Plain concatenation with no slash added, so a setting ending in "/" plus "auth"
            // gives ".../auth". Without that trailing "/", the action runs into the last path
            // segment.
            URL url = new URL(JoySDK.getInstance().getSDKParams().getString("JoyServerURL") + action);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // Must be true before getOutputStream, or the request body cannot be written.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error statuses, so a server error lands in the catch
            // and returns the same as a lost connection.
            InputStream in = conn.getInputStream();
            String response = new String(in.readAllBytes(), "UTF-8");
            in.close();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
