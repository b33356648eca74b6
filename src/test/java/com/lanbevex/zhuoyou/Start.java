/*
 * Plays the Unity side against the real MainActivity. It builds the activity, starts the loopback
 * server on the port of the JoyServerURL setting, then turns each line of standard input into a
 * reflective call on the activity. After each call, settle drains the main looper so the answers
 * queued by that call are handled before the next line is read.
 */
package com.lanbevex.zhuoyou;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsalia.mixsdk.JoySDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdkserver.SDKServer;

/**
 * The start, doing Unity's part and no more: it launches MainActivity from the real manifest and
 * application under Robolectric, with the SDK's server stand-in, then calls the activity's public
 * method for each line of standard input ("Login", or a name and its JSON:
 * SelectServer {"serverId":"3","serverName":"S3"}) and lets the answers run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Runs the main thread's work, waiting a little for answers from the server's threads.
     */
    static void settle() throws InterruptedException {
        // Forty rounds of 25 ms give the server's threads about one second to post their answers.
        // Anything later is handled by the next settle.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void run() throws Exception {
        // setup() takes the activity through its start-up lifecycle, so it is resumed before any
        // line is sent to it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second start in the same process returns at once, so the server from an earlier run
        // keeps listening.
        SDKServer.start(JoySDK.getInstance().getSDKParams().getString("JoyServerURL"));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits only at the first run of whitespace, so JSON with spaces stays whole:
            // "SelectServer {"a": 1}" gives "SelectServer" and "{"a": 1}". A blank line gives one
            // empty name, and that lookup fails.
            String[] call = line.trim().split("\\s+", 2);
            try {
                if (call.length == 1) {
                    // getMethod finds only public methods, inherited ones included.
                    MainActivity.class.getMethod(call[0]).invoke(activity);
                } else {
                    MainActivity.class.getMethod(call[0], String.class).invoke(activity, call[1]);
                }
            } catch (Exception e) {
                // A missing method, or one that throws (wrapped in InvocationTargetException), is
                // printed, and the loop goes on with the next line.
                System.out.println("Unity can't call " + line + ": " + e);
            }
            settle();
        }
    }
}
