/*
 * Requests a token of a given type through NetWorks.GetToken and reports the outcome to an
 * ObserverCallback. On success the callback gets the parsed Token; on error it gets false with the
 * server's message. The shared instance holds no fields, and requestToken is the same call as
 * request.
 */
package com.quadalio.hjf.util;

import android.content.Context;

import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.Token;
import com.quadalio.hjf.core.callback.ObserverCallback;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a one-time operation token of the given type and hands it (a Token) to the callback.
 */
public class TokenRequester {

    public static final TokenRequester instance = new TokenRequester();

    public static TokenRequester getInstance() {
        return instance;
    }

    public void request(Context context, String tokenType, ObserverCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("tokenType", tokenType);
        // The sign is the MD5 of AppConfig's cached value followed directly by the token type.
        map.put("sign", DesCipherUtils.md5(AppConfig.getCachedValue() + tokenType));
        NetWorks.GetToken(map, new CommDataObserver<Token>(context) {
            @Override
            public void onSuccess(Token token) {
                callback.onSuccess(token);
            }

            @Override
            public void onErrorOprate(CommonData data) {
                // The base observer's own error handling runs before the caller hears of the
                // failure; the first argument to onFailure is always false here.
                super.onErrorOprate(data);
                callback.onFailure(false, data.getMessage());
            }
        });
    }

    public void requestToken(Context context, String tokenType, ObserverCallback callback) {
        request(context, tokenType, callback);
    }
}
