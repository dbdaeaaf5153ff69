/*
 * Takes the SDK callback that follows a login request, swaps the returned authorization code for a
 * unionid over HTTP, and then either hands the id to the login screen or shows a toast. onCreate
 * and onNewIntent both pass the incoming intent to the IWXAPI, which calls back onReq or onResp.
 * onResp starts requestUnionId. Its OkHttp callback runs off the main thread and returns to it
 * through runOnUiThread before calling done. Every path ends in finish, so this screen never stays
 * open.
 */
package com.code.haijiefu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.code.haijiefu.R;
import com.quadalio.hjf.threelib.retrofit.utils.OkHttp3Utils;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat hands its answer to the login request (SendAuth, sent from LoginAct) to this screen, as the SDK
 * requires; the code in it is exchanged at WeChat's OAuth server for the user's unionid, which goes back to
 * LoginAct.onNewIntent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate. onNewIntent can only be reached after onCreate has run, so it relies on
     * this field being set.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent returns false when the intent is not one the SDK can parse. No callback
        // will follow in that case, so the screen closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls see the newest callback
        // rather than the one that first started the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled here; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth answer carries a usable code. Cancelled or denied answers, and
        // answers to other request types, close the screen without any message.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            requestUnionId(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    /** WeChat's server: System property hjf.wechat.url if set, else the wechat_api_url resource. */
    private String wechatUrl() {
        String url = System.getProperty("hjf.wechat.url");
        return url == null || url.isEmpty() ? getString(R.string.wechat_api_url) : url;
    }

    private void requestUnionId(String code) {
        // HttpUrl percent-encodes each query value. The base address must end with a slash so that
        // the path joins it as a new segment, and HttpUrl.get throws IllegalArgumentException if
        // the result is not a valid http or https URL.
        HttpUrl url = HttpUrl.get(wechatUrl() + "sns/oauth2/access_token").newBuilder()
                .addQueryParameter("appid", "YOUR_WECHAT_APP_ID")
                .addQueryParameter("secret", "YOUR_WECHAT_APP_SECRET")
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        OkHttp3Utils.getOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure yields no unionid, so done shows the generic failure text.
                runOnUiThread(() -> done("", getString(R.string.wechat_login_failed)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The defaults survive a body that is not JSON. Example: {"errmsg":"invalid code"}
                // gives unionId "" and message "invalid code", and done shows that text. An answer
                // with a unionid but no errmsg keeps the default message, which done then ignores.
                String unionId = "", message = getString(R.string.wechat_login_failed);
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    unionId = answer.optString("unionid");
                    message = answer.optString("errmsg", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A lambda may only capture effectively final locals, and unionId and message are
                // reassigned inside the try, so they are copied first.
                String id = unionId, text = message;
                runOnUiThread(() -> done(id, text));
            }
        });
    }

    private void done(String unionId, String message) {
        // An empty unionid is the only failure signal; the message is used only in this branch.
        if (unionId.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else {
            // CLEAR_TOP together with SINGLE_TOP reuses a LoginAct already in the task and closes
            // the screens above it, so the extra arrives through its onNewIntent instead of a new
            // instance.
            startActivity(new Intent(this, LoginAct.class).putExtra("unionid", unionId)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        // Finishing in both branches keeps this screen off the back stack.
        finish();
    }
}
