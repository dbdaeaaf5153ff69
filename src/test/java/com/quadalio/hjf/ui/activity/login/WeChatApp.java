/*
 * Plays WeChat's side of the OAuth login. answer builds a SendAuth response bundle, sends it to
 * the app through the SDK's MMessageActV2, reads the WXEntryActivity intent that this starts,
 * builds that activity, waits until it finishes, and returns the next activity it started. agree
 * takes a code from the stub WeChatOAuth server, checks that the entry screen handed back to
 * LoginAct, and delivers that intent to the current login activity.
 */
package com.quadalio.hjf.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.code.haijiefu.wxapi.WXEntryActivity;
import com.quadalio.hjf.AppDriver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.WeChatOAuth;

/** WeChat's app, which this machine lacks: its user agrees to log in, and it answers the login screen's request. */
public class WeChatApp {

    public static AppDriver agree(AppDriver app, String unionId) {
        // The stub server issues a code that it links to the given union id.
        Intent back = answer(app, WeChatOAuth.authorize(unionId));
        assertNotNull("the entry screen handed nothing back", back);
        assertEquals(LoginAct.class.getName(), back.getComponent().getClassName());
        // the login screen is on the task: the system brings it to the top with the new intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.current, back);
        return app.settle();
    }

    /** Delivers WeChat's answer carrying code to the app's entry screen; what that screen starts then (null if nothing). */
    public static Intent answer(AppDriver app, String code) {
        // The system property points the app's WeChat requests at the stub server, and it is set
        // again on every answer.
        System.setProperty("hjf.wechat.url", WeChatOAuth.url());
        Activity login = app.current;
        SendAuth.Resp resp = new SendAuth.Resp();
        // An errCode of 0 makes the response a success in the SDK's terms.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The response is addressed to the app's own package, taken from the activity that is
        // current when the answer is sent.
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = answer;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the start that send requests instead of launching it, so the intent
        // is read from the shadow application.
        Intent toEntry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, toEntry).setup().get();
        // The loop runs at most 500 rounds of 20 ms, about 10 seconds in all, idling the main
        // looper so that callbacks from the background request run. It stops as soon as the entry
        // screen finishes and falls through if it never does.
        for (int i = 0; i < 500 && !entry.isFinishing(); i++) { // the entry screen asks WeChat's server for the unionid
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // Returns the activity started after the entry screen, or null when nothing was started,
        // which is the case the invalid-code test asserts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
