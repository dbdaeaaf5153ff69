/*
 * Calls NetWorks against the stub server and checks the login sequence: a login before a client
 * key is stored, then fetching and storing the key, then a wrong and a right password. await turns
 * each asynchronous call into a plain return value. fetchClientKey leaves the decrypted key in
 * App's prefs under client_value for the logins that follow.
 */
package com.quadalio.hjf.threelib.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.Config;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.GetClientPrivateKeyBean;
import com.quadalio.hjf.threelib.retrofit.sm2.SMEncrypt;
import com.quadalio.hjf.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import io.reactivex.observers.DisposableObserver;

/** The request envelope and answers of the login path, through NetWorks against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetWorksTest {

    static <T> T await(Consumer<DisposableObserver<T>> call) {
        // A one-element array, since the anonymous observer can only write through an effectively
        // final local.
        Object[] result = new Object[1];
        call.accept(new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                result[0] = t;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }

            @Override
            public void onComplete() {
            }
        });
        // Polls the main looper for up to 500 rounds of about 20 ms; if nothing arrives, the loop
        // ends and null is returned.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (result[0] instanceof Throwable) {
            // An error reaches the test as an AssertionError with the original throwable as its
            // cause.
            throw new AssertionError((Throwable) result[0]);
        }
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    static void fetchClientKey() {
        String deviceNo = StringUtils.getDeviceNo();
        Map<String, Object> map = new HashMap<>();
        map.put("deviceNo", deviceNo);
        // The SM2-encrypted DES key goes as masterKey, and the device number SM4-encrypted with
        // that same key goes as sign. The answer's key is decrypted with that key too.
        map.put("masterKey", SMEncrypt.SM2Enc(Config.getDes_key()));
        map.put("sign", SMEncrypt.SM4Enc(deviceNo, Config.getDes_key()));
        GetClientPrivateKeyBean bean = await(o -> NetWorks.GetClientPrivateKey(map, o));
        assertTrue(bean.isSuccess());
        App.getPrefs().putString("client_value", SMEncrypt.SM4Dec(bean.getData().getKey(), Config.getDes_key()));
    }

    static CommonData login(String account, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("type", "0");
        return await(o -> NetWorks.LoginPost(map, o));
    }

    @Test
    public void clientKeyThenLoginGivesAToken() {
        // Starts the stub server and sets hjf.server.url before the first request.
        AppDriver.server();
        // With no client_value stored yet, this login is answered with B2907.
        assertEquals("B2907", login("13800000001", "123456").getCode());

        fetchClientKey();
        assertEquals(32, App.getPrefs().getString("client_value", "").length());
        CommonData wrong = login("13800000001", "654321");
        assertEquals("05010262", wrong.getCode());
        assertEquals("账号或密码错误", wrong.getMessage());

        CommonData ok = login("13800000001", "123456");
        assertEquals("00000", ok.getCode());
        // The success data is SM2-decrypted into JSON holding the token.
        String token = JsonParser.parseString(SMEncrypt.SM2Dec(ok.getData())).getAsJsonObject().get("token").getAsString();
        assertTrue(token.length() > 0);
    }

    @Test
    public void callsThatNeedASessionAreRefusedWithoutOne() {
        AppDriver.server();
        // A null parameter map, and no login made in this test.
        CommonData answer = await(o -> NetWorks.queryStatus(null, o));
        assertEquals("B0301", answer.getCode());
    }
}
