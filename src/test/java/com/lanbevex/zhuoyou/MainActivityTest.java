/*
 * Robolectric tests that start MainActivity through setup and start SDKServer at the JoyServerURL
 * setting that JoySDK loaded. Results are read back from ShadowLog: messages to Unity under the
 * tag "Unity" with the prefix "U3DInterface.<TYPE>: ", and channel calls under the tag "UCGameSdk"
 * with the call name as the prefix. Each action is followed by Start.settle() before anything is
 * asserted. UCGameSdk.defaultSdk().send(code, data) drives events from the channel side.
 */
package com.lanbevex.zhuoyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;

import com.lanbevex.mu.MessageType;
import com.melsalia.mixsdk.JoyApplication;
import com.melsalia.mixsdk.JoySDK;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SDKServer;

/**
 * What the app does as Unity starts it on MainActivity, and the rules that it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A format template in which the first %s fills sdk_order_id and the second fills extension,
     * both nested under myParam. For example, "s1" with EXTENSION gives sdk_order_id "s1" and an
     * extension that is itself JSON text.
     */
    private static final String PAY_INFO = "{\"orderId\":\"o1\",\"productId\":\"p1\",\"goodsName\":\"Gems\",\"money\":\"6\","
            + "\"myParam\":{\"sdk_order_id\":\"%s\",\"extension\":\"%s\"}}";
    /**
     * The quotes are backslash-escaped, so once inside PAY_INFO this remains one JSON string whose
     * content is an object with notifyUrl and sign.
     */
    private static final String EXTENSION = "{\\\"notifyUrl\\\":\\\"http://localhost/notify\\\",\\\"sign\\\":\\\"abc\\\"}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The server is started after setup, at the address that the activity's init loaded, so
        // getSDKParams must already be non-null here.
        SDKServer.start(JoySDK.getInstance().getSDKParams().getString("JoyServerURL"));
        Start.settle();
    }

    /** The texts logged under the tag that start with the prefix, less the prefix. */
    private static List<String> logged(String tag, String prefix) {
        // Keeps the text after the prefix. For example, "U3DInterface.ON_LOGIN: {...}" with that
        // prefix gives "{...}", ready to parse.
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }

    private static List<String> unity(MessageType type) {
        return logged("Unity", "U3DInterface." + type.name() + ": ");
    }

    private static List<String> uc(String call) {
        // The trailing space in the prefix keeps a call whose name merely starts with the same
        // letters out of the count.
        return logged("UCGameSdk", call + " ");
    }

    private JSONObject login() throws Exception {
        activity.Login();
        Start.settle();
        // Takes the first ON_LOGIN message in the log, even if the test logs in more than once.
        return new JSONObject(unity(MessageType.ON_LOGIN).get(0));
    }

    @Test
    public void startInitsUCFromSettingsAndPrintsCommonInfo() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof JoyApplication);
        String init = uc("initSdk").get(0);
        assertTrue(init, init.contains("gameId=1180125") && init.contains("orientation=LANDSCAPE"));
        assertTrue(init, init.contains("debugMode=true") && init.contains("logLevel=DEBUG"));
        assertEquals(1, logged("GameBaseActivity", "初始化成功").size());
        assertTrue(logged("GameBaseActivity", "获取=======").get(0).contains("\"channelID\":26"));
    }

    @Test
    public void initFailureIsPrinted() throws Exception {
        // Sends code 2 with a message, and the text logged after the failure prefix must be that
        // same message.
        UCGameSdk.defaultSdk().send(2, "bad game");
        Start.settle();
        assertEquals("bad game", logged("GameBaseActivity", "初始化失败：").get(0));
    }

    @Test
    public void unityReadyFetchesNetStateAndMobileInfoOnceWhicheverSideIsFirst() throws Exception {
        // Two ready calls from Unity produce only one ON_MOBILEINFO message, because of the times
        // guard.
        activity.UnityInit();
        activity.UnityInit();
        Start.settle();
        assertEquals("MOBILE", unity(MessageType.ON_NETSTATE).get(0));
        assertEquals(1, unity(MessageType.ON_MOBILEINFO).size());

        // This time UnityInit runs before setup, so Unity is ready first. The send happens when
        // the SDK side becomes ready during setup, which takes both counts to 2.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        second.get().UnityInit();
        second.setup();
        Start.settle();
        assertEquals(2, unity(MessageType.ON_NETSTATE).size());
        assertEquals(2, unity(MessageType.ON_MOBILEINFO).size());
    }

    @Test
    public void loginSendsVerifiedUserToUnity() throws Exception {
        JSONObject data = login();
        assertEquals(26, data.getInt("channelID"));
        assertEquals(0, data.getInt("subChannelID"));
        assertTrue(data.getString("sdkUid").startsWith("uc"));
        assertEquals(36, data.getString("token").length());
        // commonData is JSON text inside JSON, so it is parsed a second time.
        assertEquals(26, new JSONObject(data.getString("commonData")).getInt("channelID"));
    }

    @Test
    public void refusedAuthShowsServerMessageAndNoLogin() throws Exception {
        // Calls the auth path directly with a body that has no session. The server's refusal text
        // must show as a toast, and no ON_LOGIN may be sent.
        JoySDK.getInstance().onLoginResult("{\"sdkVersion\":161229}");
        Start.settle();
        assertEquals("session id is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(unity(MessageType.ON_LOGIN).isEmpty());
    }

    @Test
    public void logoutAndAccountSwitchReachUnity() throws Exception {
        activity.LoginOut();
        Start.settle();
        assertEquals(1, uc("logout").size());
        assertEquals(1, unity(MessageType.ON_LOGOUT).size());
        // Code 23 from the channel side must also reach Unity as a logout, which takes the count
        // to 2.
        UCGameSdk.defaultSdk().send(23, "sid");
        Start.settle();
        assertEquals(2, unity(MessageType.ON_LOGOUT).size());
    }

    @Test
    public void roleDataReachesUCForCreateEnterAndLevelUpOnly() throws Exception {
        // Selecting a server alone submits nothing to the channel, while creating a role, entering
        // the game and levelling up each submit once.
        activity.SelectServer("{\"serverId\":\"03\",\"serverName\":\"S3\"}");
        Start.settle();
        assertTrue(uc("submitRoleData").isEmpty());
        activity.CreateRole("{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"012\"}");
        // "{}" changes no field, so the enter event reuses the values stored by the earlier calls.
        activity.GameEnter("{}");
        activity.UpdateLevel("{\"roleLevel\":\"13\"}");
        Start.settle();
        List<String> sent = uc("submitRoleData");
        assertEquals(3, sent.size());
        String created = sent.get(0);
        // roleLevel "012" arrives as 12 and serverId "03" as zoneId 3. The trailing commas pin the
        // exact values, so 120 or 30 would not match.
        assertTrue(created, created.contains("roleLevel=12,") && created.contains("zoneId=3,"));
        assertTrue(created, created.contains("roleId=r1") && created.contains("zoneName=S3"));
        assertTrue(sent.get(2), sent.get(2).contains("roleLevel=13"));
    }

    @Test
    public void orderPrefixCarriesAccountRoleAndVersions() throws Exception {
        String sdkUid = login().getString("sdkUid");
        activity.SelectServer("{\"serverId\":\"3\",\"serverName\":\"S3\"}");
        activity.CreateRole("{\"roleName\":\"Ann\"}");
        // No settle comes before the read, so the prefix must be sent within the call itself.
        activity.GetOrderPefixExt();
        JSONObject prefix = new JSONObject(unity(MessageType.ON_ORDERPEFIXEXT).get(0));
        assertEquals("1.0.0.4", prefix.getString("packageVersion"));
        assertEquals(sdkUid, prefix.getString("userID"));
        assertEquals("3", prefix.getString("serverID"));
        assertEquals("Ann", prefix.getString("roleName"));
        assertEquals(26, prefix.getInt("channelID"));
        // The extension is nested twice: sdkExtension is JSON text, and its channelExtension is
        // JSON text again.
        String extension = new JSONObject(prefix.getString("sdkExtension")).getString("channelExtension");
        assertEquals("20190401", new JSONObject(extension).getString("sdkVersion"));
    }

    @Test
    public void payAsksUCAndReportsUnpaidOrder() throws Exception {
        String sdkUid = login().getString("sdkUid");
        activity.PointOut(String.format(PAY_INFO, "s1", EXTENSION));
        Start.settle();
        String pay = uc("pay").get(0);
        // money "6" must appear as amount=6.00, and accountId must equal the sdkUid from login.
        assertTrue(pay, pay.contains("amount=6.00") && pay.contains("cpOrderId=s1") && pay.contains("accountId=" + sdkUid));
        assertTrue(pay, pay.contains("notifyUrl=http://localhost/notify") && pay.contains("sign=abc"));
        // The third onResult line reports code 11 for the unpaid order; its message is matched as
        // it stands.
        assertEquals("11 msg=未支付", logged("JoySDK", "onResult code=").get(2));
    }

    @Test
    public void payResultFollowsServerAndBadPayInfoStopsBeforeUC() throws Exception {
        // With s2 marked as paid on the server, the second onResult line must be code 10 carrying
        // the order id.
        SDKServer.markPaid("s2");
        activity.PointOut(String.format(PAY_INFO, "s2", EXTENSION));
        Start.settle();
        assertEquals("10 msg=s2", logged("JoySDK", "onResult code=").get(1));

        // An extension that is not JSON stops before the channel, so the pay count stays 1 and
        // code 11 is logged.
        activity.PointOut(String.format(PAY_INFO, "s3", "not json"));
        Start.settle();
        assertEquals(1, uc("pay").size());
        assertEquals("11 msg=设置回调地址出错", logged("JoySDK", "onResult code=").get(2));

        // Pay info without myParam must throw from within PointOut itself.
        assertThrows(RuntimeException.class, () -> activity.PointOut("{\"orderId\":\"o4\"}"));
    }

    @Test
    public void exitFinishesActivityAndEndsProcess() throws Exception {
        final List<Integer> exits = new ArrayList<Integer>();
        // checkPermission allows everything else, while checkExit records the status and throws,
        // so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.Exit();
            Start.settle();
        } finally {
            // Removed in finally so that later tests run without the exit trap.
            System.setSecurityManager(null);
        }
        assertEquals(1, uc("exit").size());
        // Exiting must not submit role data, and the only exit status recorded must be 0.
        assertTrue(uc("submitRoleData").isEmpty());
        assertTrue(activity.isFinishing());
        assertEquals("[0]", exits.toString());
    }

    @Test
    public void lifecycleReachesUCSDKCallback() throws Exception {
        assertEquals(1, logged("JoySDK", "onAppCreate").size());
        // An activity started with FLAG_ACTIVITY_BROUGHT_TO_FRONT must finish itself. Destroying
        // it must not stop events, because code 13 still yields one ON_LOGOUT.
        Intent front = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        ActivityController<MainActivity> repeat = Robolectric.buildActivity(MainActivity.class, front).setup();
        assertTrue(repeat.get().isFinishing());
        repeat.pause().stop().destroy();
        UCGameSdk.defaultSdk().send(13, null);
        Start.settle();
        assertEquals(1, unity(MessageType.ON_LOGOUT).size());

        // Once the main activity is destroyed, code 13 yields no further ON_LOGOUT, so the count
        // stays 1.
        controller.pause().stop().destroy();
        UCGameSdk.defaultSdk().send(13, null);
        Start.settle();
        assertEquals(1, unity(MessageType.ON_LOGOUT).size());
    }
}
