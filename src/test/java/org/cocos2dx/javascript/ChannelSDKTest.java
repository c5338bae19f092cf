/*
 * Each test starts from a fresh launch with sandbox reset to 0. It sends JSON commands through
 * callCommonPlatform, lets the main looper settle, and reads the answers back from the bridge's
 * log, where evalString records every script. Commands are keyed by their ac number: 101 init, 110
 * login, 111 logout, 113 exit, 160 pay, 301 share, and the 4xx numbers for analytics. The one-shot
 * switches completeNext, cancelNext and payNext choose the outcome of the next SDK call, and the
 * SDK classes' own log tags show what the code handed them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.brarenix.gd.AppLauncher;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job through the app as the host starts it: commands go in as the scripts send them, and
 * the answers are read where they reach the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSDKTest {

    /**
     * The log tag under which the bridge class records each script it is asked to evaluate.
     */
    private static final String BRIDGE = "Cocos2dxJavascriptJavaBridge";

    @Before
    public void start() throws Exception {
        // GameConfig is static, and an earlier test's init may have left sandbox at 1, which would
        // send Alipay to SANDBOX; resetting it keeps the payV2 log of each test predictable.
        GameConfig.sandbox = 0;
        AppLauncher.launch();
    }

    /** Sends the commands as the scripts do; returns the answers that reached the engine. */
    private static List<String> send(String... commands) throws Exception {
        // Clearing first makes both the answers and any later log(tag) read cover only these
        // commands.
        ShadowLog.clear();
        for (String command : commands) {
            ChannelSDK.callCommonPlatform(command);
        }
        // Answers arrive through posts to the main looper, from GL-thread work and from platform
        // listeners, so they are read only after settling.
        AppLauncher.settle();
        List<String> answers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(BRIDGE)) {
            String script = item.msg;
            // Every script must be a ChannelSDK.commonPlatformCallback call whose single argument
            // is a JSON string literal, and the tokenizer unquotes it: the script
            // ChannelSDK.commonPlatformCallback("{\"ac\":113,\"st\":1}"); gives the answer
            // {"ac":113,"st":1}.
            assertTrue(script, script.startsWith("ChannelSDK.commonPlatformCallback(") && script.endsWith(");"));
            answers.add((String) new JSONTokener(script.substring(script.indexOf('(') + 1, script.length() - 2)).nextValue());
        }
        return answers;
    }

    /**
     * Joins every message logged under the tag, each followed by a newline; it gives an empty
     * string when nothing was logged.
     */
    private static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void exitAnswersThroughTheEngine() throws Exception {
        // Exit answers st 1, but with isRegister set it sends nothing back.
        assertEquals(List.of("{\"ac\":113,\"st\":1}"), send("{\"ac\":113}"));
        assertEquals(List.of(), send("{\"ac\":113,\"isRegister\":true}"));
    }

    @Test
    public void initLoadsTheConfigRegistersWechatAndStartsTalkingData() throws Exception {
        // Init answers nothing. It copies tdAppId, channelName and sandbox into GameConfig and
        // registers wxAppId, which the WeChat SDK's own log shows.
        assertEquals(List.of(), send("{\"ac\":101,\"channelName\":\"ch1\",\"clientConfig\":"
                + "{\"tdAppId\":\"td1\",\"wxAppId\":\"wx1\",\"sandbox\":1}}"));
        assertEquals("td1", GameConfig.tdAppId);
        assertEquals("ch1", GameConfig.tdChannelName);
        assertEquals(1, GameConfig.sandbox);
        assertTrue(log("MicroMsg.SDK.WXApiImplV10"), log("MicroMsg.SDK.WXApiImplV10").contains("appId = wx1"));

        // After these two inits the values are td2, ch2 and sandbox 1: the sandbox 0 carried by
        // the first does not lower the flag, and the second, which has no clientConfig, leaves the
        // id and the channel unchanged.
        send("{\"ac\":101,\"channelName\":\"ch2\",\"clientConfig\":{\"tdAppId\":\"td2\",\"sandbox\":0}}",
                "{\"ac\":101,\"channelName\":\"ch3\"}");
        assertEquals("td2", GameConfig.tdAppId);
        assertEquals("ch2", GameConfig.tdChannelName);
        assertEquals(1, GameConfig.sandbox);

        // Command 102 answers st 1 and starts TalkingData with the tdAppId and channelName it
        // carries, for example init td4 ch4.
        assertEquals(List.of("{\"ac\":102,\"st\":1}"),
                send("{\"ac\":102,\"channelName\":\"ch4\",\"clientConfig\":{\"tdAppId\":\"td4\"}}"));
        assertEquals("init td4 ch4\n", log("TCAgent"));
    }

    @Test
    public void loginAnswersTheOutcomeWithThePlatformsData() throws Exception {
        // With no switch set, the platform answers onError, which comes back as st 2 with action 8
        // (showUser) and the empty db as dataStr; after cancelNext the answer is st 3.
        assertEquals(List.of("{\"st\":2,\"ac\":110,\"channel\":\"wechat\",\"plat\":\"wechat\",\"sdkObj\":{\"action\":8,\"dataStr\":\"{}\"}}"),
                send("{\"ac\":110,\"channel\":\"wechat\"}"));
        Platform.cancelNext();
        assertEquals(List.of("{\"st\":3,\"ac\":110,\"channel\":\"qq\",\"plat\":\"qq\",\"sdkObj\":{\"action\":8,\"dataStr\":\"{}\"}}"),
                send("{\"ac\":110,\"channel\":\"qq\"}"));
        // Login calls showUser on the QQ platform and hands the activity to ShareSDK.
        assertTrue(log("Platform").contains("QQ showUser"));
        assertEquals("setActivity AppActivity\n", log("ShareSDK"));
        // An unknown channel gets no answer and calls no platform.
        assertEquals(List.of(), send("{\"ac\":110,\"channel\":\"weibo\"}"));
        assertEquals("", log("Platform"));

        // A completed login answers st 1, and dataStr is the platform db exported as JSON, holding
        // the userId.
        Platform.completeNext("u7");
        JSONObject answer = new JSONObject(send("{\"ac\":110,\"channel\":\"wechat\"}").get(0));
        assertEquals(1, answer.getInt("st"));
        assertEquals("u7", new JSONObject(answer.getJSONObject("sdkObj").getString("dataStr")).getString("userId"));
    }

    @Test
    public void logoutRemovesAnAuthorisedAccount() throws Exception {
        // Logging in first stores u8 in the Wechat platform's db, and ShareSDK keeps that same
        // platform across calls.
        Platform.completeNext("u8");
        send("{\"ac\":110,\"channel\":\"wechat\"}");
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());

        // With isRegister set, logout neither answers nor removes the account; without it, logout
        // answers st 1 and the account is no longer valid.
        assertEquals(List.of(), send("{\"ac\":111,\"channel\":\"wechat\",\"isRegister\":true}"));
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());
        assertEquals(List.of("{\"ac\":111,\"st\":1}"), send("{\"ac\":111,\"channel\":\"wechat\"}"));
        assertFalse(ShareSDK.getPlatform(Wechat.NAME).isAuthValid());
    }

    @Test
    public void alipayAnswersItsResultWithTheOrderId() throws Exception {
        // orderInfo reaches payV2 unchanged. The answer carries payV2's status and memo, its
        // result as resultInfo, and the command's orderId. st is 1 even for the unpaid status
        // 6001, so the outcome must be read from resultStatus.
        String pay = "{\"ac\":160,\"payChannel\":\"alipay\",\"payObj\":{\"orderId\":\"o1\",\"orderInfo\":\"info\"}}";
        assertEquals(List.of("{\"st\":1,\"payChannel\":\"alipay\",\"sdkObj\":{\"resultInfo\":\"\","
                + "\"resultStatus\":\"6001\",\"memo\":\"cancelled\",\"orderId\":\"o1\"}}"), send(pay));
        assertEquals("AppActivity payV2 ONLINE info\n", log("PayTask"));

        // payNext makes this payment answer 9000, and the init with sandbox 1 sent before it
        // switches Alipay to SANDBOX, as the PayTask log shows.
        PayTask.payNext();
        List<String> answers = send("{\"ac\":101,\"clientConfig\":{\"sandbox\":1}}", pay);
        assertEquals("9000", new JSONObject(answers.get(0)).getJSONObject("sdkObj").getString("resultStatus"));
        assertEquals("AppActivity payV2 SANDBOX info\n", log("PayTask"));
    }

    @Test
    public void wechatPaySendsThePayReqWithTheAppIdFromInit() throws Exception {
        // WeChat as the open SDK looks for it: its package, signature and pay entry.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The package info reuses the SDK's own private WX_APP_SIGNATURE constant, read by
        // reflection.
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // The pay entry class named in this metadata is the activity that the SDK then starts, as
        // the intent checked below shows.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(wechat);

        // WeChat pay sends no answer to the scripts; the request shows up only as the activity the
        // SDK starts.
        assertEquals(List.of(), send("{\"ac\":101,\"clientConfig\":{\"wxAppId\":\"wx42\"}}",
                "{\"ac\":160,\"payChannel\":\"wechat\",\"payObj\":{\"partnerId\":\"p\",\"prepayId\":\"pp\","
                        + "\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timeStamp\":\"7\",\"sign\":\"s\"}}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.Pay", intent.getComponent().getClassName());
        // Rebuilding a PayReq from the intent's extras shows the appId from the earlier init, with
        // each payObj field passed through unchanged.
        PayReq req = new PayReq();
        req.fromBundle(intent.getExtras());
        assertEquals(Arrays.asList("wx42", "p", "pp", "Sign=WXPay", "n", "7", "s"), Arrays.asList(
                req.appId, req.partnerId, req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));

        // An unknown pay channel neither answers nor starts any activity.
        assertEquals(List.of(), send("{\"ac\":160,\"payChannel\":\"unionpay\",\"payObj\":{}}"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareUsesThePlatformOfPlatAndType() throws Exception {
        // The fields shared by every share command, appended after plat and type, which pick the
        // platform.
        String fields = ",\"title\":\"t\",\"content\":\"c\",\"url\":\"u\",\"imageUrl\":\"i\",\"titleUrl\":\"tu\",\"site\":\"s\",\"siteUrl\":\"su\"}";
        // wechat with type session goes to the Wechat platform as a webpage share (shareType 4),
        // and its default error answers st 2 with action 9.
        assertEquals(List.of("{\"st\":2,\"ac\":301,\"channel\":\"wechat\",\"plat\":\"wechat\",\"sdkObj\":{\"action\":9}}"),
                send("{\"ac\":301,\"plat\":\"wechat\",\"type\":\"session\"" + fields));
        assertTrue(log("Platform"), log("Platform").startsWith("Wechat share {"));
        assertTrue(log("Platform").contains("shareType=4") && log("Platform").contains("imageUrl=i"));

        // wechat without a type goes to WechatMoments.
        send("{\"ac\":301,\"plat\":\"wechat\"" + fields);
        assertTrue(log("Platform").startsWith("WechatMoments share {"));

        // A completed QQ session share answers st 1 and uses share type 1, the text share.
        Platform.completeNext("u9");
        assertEquals(List.of("{\"st\":1,\"ac\":301,\"channel\":\"qq\",\"plat\":\"qq\",\"sdkObj\":{\"action\":9}}"),
                send("{\"ac\":301,\"plat\":\"qq\",\"type\":\"session\"" + fields));
        assertTrue(log("Platform").startsWith("QQ share {") && log("Platform").contains("shareType=1"));

        // qq with type timeline goes to QZone as share type 2, and it sets the site and title
        // links.
        send("{\"ac\":301,\"plat\":\"qq\",\"type\":\"timeline\"" + fields);
        assertTrue(log("Platform").startsWith("QZone share {") && log("Platform").contains("shareType=2"));
        assertTrue(log("Platform").contains("siteUrl=su") && log("Platform").contains("titleUrl=tu"));

        // An unsupported plat answers st 4 with no sdkObj.
        assertEquals(List.of("{\"st\":4,\"ac\":301,\"channel\":\"weibo\",\"plat\":\"weibo\"}"),
                send("{\"ac\":301,\"plat\":\"weibo\"" + fields));
    }

    @Test
    public void analyticsCommandsBecomeTalkingDataEvents() throws Exception {
        // Each pair gives a command number and the event it logs. Every field of the command, ac
        // included, becomes an event field, and the double space in the log is the empty label.
        String[][] events = {{"401", "loginStart"}, {"402", "loginSuccess"}, {"403", "loginFail"}, {"404", "logout"},
                {"406", "accountInfo"}, {"420", "payRequest"}, {"421", "paySuccess"}};
        for (String[] event : events) {
            assertEquals(List.of(), send("{\"ac\":" + event[0] + ",\"roleId\":\"r1\"}"));
            assertEquals("onEvent " + event[1] + "  {ac=" + event[0] + ", roleId=r1}\n", log("TCAgent"));
        }
        // Command 408 names its own event and sends only the fields of eventData.
        send("{\"ac\":408,\"eventId\":\"level_up\",\"eventData\":{\"level\":13}}");
        assertEquals("onEvent level_up  {level=13}\n", log("TCAgent"));
    }

    @Test
    public void bridgeQueriesAndTestCallback() throws Exception {
        // The bridge queries answer fixed strings. An unknown ac and text that is not JSON get no
        // answer and do not throw.
        assertEquals("0", ChannelSDK.isShowExitDialog());
        assertEquals("", ChannelSDK.getExtrasConfig("any"));
        assertEquals("0", ChannelSDK.isFunctionSupported(1));
        assertEquals(List.of(), send("{\"ac\":999}", "not json"));

        // testCallback sends a fixed authCallback script, which has reached the bridge once the
        // looper has settled.
        ChannelSDK.testCallback();
        AppLauncher.settle();
        assertEquals("ChannelSDK.authCallback(\"{\\\"st\\\":1,\\\"content\\\":\\\"haha\\\"}\");\n", log(BRIDGE));
    }

    @Test
    public void sdkLogPrintsPiecesTaggedWithTheirOffsetOnlyInDebug() {
        // 7000 characters go out in pieces of at most 3000, that is 0 to 2999, 3000 to 5999 and
        // 6000 to 6999, each under a tag ending with its start offset.
        String text = "x".repeat(7000);
        ShadowLog.clear();
        SDKTools.sdkLog(text);
        // With debug off nothing at all is logged.
        assertEquals(List.of(), ShadowLog.getLogs());
        // debug is static, so it is reset in finally so that it stays off in other tests.
        SDKTools.debug = true;
        try {
            SDKTools.sdkLog(text);
            SDKTools.sdkLog("short");
        } finally {
            SDKTools.debug = false;
        }
        assertEquals(3000, ShadowLog.getLogsForTag("[SDKTools Android]0").get(0).msg.length());
        assertEquals(3000, ShadowLog.getLogsForTag("[SDKTools Android]3000").get(0).msg.length());
        assertEquals(1000, ShadowLog.getLogsForTag("[SDKTools Android]6000").get(0).msg.length());
        // A short text is logged whole under the bare tag, with no offset.
        assertEquals("short\n", log("[SDKTools Android]"));
    }
}
