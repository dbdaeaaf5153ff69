/*
 * RxJava observer for CommonData responses whose data field is decrypted and turned into the
 * subclass's model type. Progress display, code routing, the re-login dialogs and error toasts
 * follow the same rules as the unencrypted observer. For code 00000, handleData decrypts data with
 * SMEncrypt.SM2Dec and inspects the top-level JSON kind. An object becomes one T, an array becomes
 * a List of T, and other cases hand back the CommonData wrapper. The model class is read at
 * runtime from the generic type argument of the subclass, so it must be created as a subclass that
 * names T, for example an anonymous one.
 */
package com.quadalio.hjf.threelib.retrofit;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.util.LogUtil;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.util.ToastUtils;
import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.threelib.retrofit.sm2.SMEncrypt;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.ui.view.dialog.InfoDialog;
import com.code.haijiefu.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.observers.DisposableObserver;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class CommDataObserver<T> extends DisposableObserver<CommonData> {


    protected Context context;
    /**
     * Defaults to true and only matters when the context is a BaseActivity.
     */
    private boolean showDialog = true;
    /**
     * Defaults to false; when true, codes other than the three handled ones go to onErrorOprate
     * instead of showMessage.
     */
    private boolean haveErrorOprate = false;

    //是否需要处理其他响应code
    public CommDataObserver(boolean haveErrorOprate, Context context) {
        this.haveErrorOprate = haveErrorOprate;
        this.context = context;
    }

    public CommDataObserver(Context context) {
        this.context = context;
    }

    public CommDataObserver(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public CommDataObserver(Context context, boolean showDialog, boolean haveErrorOprate) {
        this.context = context;
        this.showDialog = showDialog;
        this.haveErrorOprate = haveErrorOprate;
    }


    /**
     * 通常服务器返回的消息在message字段中，假如后台有特殊要求，请处理这个方法
     *
     * @param response 整个返回的response
     */
    protected void showMessage(CommonData response) {
        // Without a context no dialog can be built, so the message is toasted on the application
        // context instead.
        if (context != null) {
            DialogUtils.showDismissConfirmDialog(context, "提示", response.getMessage(), "确定",
                    ContextCompat.getColor(App.getInstance(), R.color.c_000000), null, new InfoDialog.InfoClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
        } else {
            ToastUtils.showToast(App.getInstance(), response.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showDialog && context instanceof BaseActivity) {
            ((BaseActivity) context).showProgress();
        }

    }

    @Override
    public void onComplete() {
        if (showDialog && context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgress();
        }
    }

    @Override
    public void onNext(CommonData responseBody) {
        // The parameter is already typed CommonData, so this cast adds no check.
        CommonData response = (CommonData) responseBody;

        //处理操作成功
        if ("00000".equals(response.getCode())) {
            // Only the exact code 00000 counts as success; decryption happens only on this path.
            handleData(response);
            return;
        }

        //B0301 跳转到登录界面
        if (response.getCode().equals("B0301")) {
            DialogUtils.showDismissConfirmDialog(context, "提示", response.getMessage(), "确定",
                    ContextCompat.getColor(App.getInstance(), R.color.c_000000), null, new InfoDialog.InfoClickListener() {
                        @Override
                        public void onClick() {
                            Intent gointent;
                            gointent = new Intent(App.getInstance(), LoginAct.class);
                            gointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Clearing the stack first means LoginAct ends up as the only screen
                            // left of the app.
                            ActivityStack.getInstance().finishAllActivity(); //关闭所有activity
                            context.startActivity(gointent);
                        }
                    });
            return;
        }

        //B2907 跳转到登录界面并要求客户端私钥
        if (response.getCode().equals("B2907")) {
            DialogUtils.showDismissConfirmDialog(context, "提示", response.getMessage(), "确定",
                    ContextCompat.getColor(App.getInstance(), R.color.c_000000), null, new InfoDialog.InfoClickListener() {
                        @Override
                        public void onClick() {
                            Intent gointent;
                            gointent = new Intent(App.getInstance(), LoginAct.class);
                            // Differs from B0301 only by the needClientPrivateKey extra, set to
                            // true, for LoginAct to read.
                            gointent.putExtra("needClientPrivateKey", true);
                            gointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityStack.getInstance().finishAllActivity();
                            context.startActivity(gointent);
                        }
                    });
            return;
        }
        //其他响应code
        if (haveErrorOprate) {
            onErrorOprate(response);
            return;
        }
        showMessage(response);
    }

    /**
     * 处理返回的数据
     */
    private void handleData(CommonData commonData) {
        // Data that is empty (as judged by StringUtils) or the literal "true" is not decrypted.
        // The CommonData itself is passed as T, so onSuccess receives the wrapper rather than a
        // parsed model.
        String dataStr = commonData.getData();
        if (StringUtils.isEmpty(dataStr) || "true".equals(dataStr)) {
            //data值为空或者true
            onSuccess((T) commonData);
            return;
        }
        //解密并行解析
        String originJson = SMEncrypt.SM2Dec(commonData.getData());
        LogUtil.info("LogUtils", "解密后-" + originJson);
        //空不做解析
        if (StringUtils.isEmpty(originJson) || "null".equals(originJson)) {
            onSuccess((T) commonData);
            return;
        }

        Object json;
        try {
            // nextValue reads only the first token to decide the kind. '{' gives JSONObject, '['
            // gives JSONArray, a quoted value gives String, and numbers, booleans and null give
            // other types.
            json = new JSONTokener(originJson).nextValue();
        } catch (JSONException e) {
            LogUtil.info("Deey", e.getMessage());
            // Malformed JSON is not reported through onError here; it is thrown straight out of
            // onNext.
            throw new RuntimeException(e);
        }

        //获取第一个子类泛型类型
        Class tClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Gson gson = new Gson();
        if (json instanceof JSONObject) {
            onSuccess((T) gson.fromJson(originJson, tClass));
        } else if (json instanceof JSONArray) {
            // An anonymous TypeToken subclass keeps the ArrayList<JsonObject> type, which erasure
            // would otherwise remove.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> dataList = new Gson().fromJson(originJson, type);
            ArrayList<T> list = new ArrayList<>();
            // Example: decrypted [{"id":1},{"id":2}] gives two JsonObjects, each parsed into
            // tClass, and onSuccess(List) receives two elements. Each element must be a JSON
            // object for this parse to work.
            for (JsonObject data : dataList) {
                list.add((T) new Gson().fromJson(data, tClass));
            }
            onSuccess(list);
        } else if (json instanceof String) {
            // A top-level JSON string is parsed straight into tClass; with T as String this yields
            // the text without quotes.
            onSuccess((T) gson.fromJson(originJson, tClass));
        } else {
            // Numbers, booleans and JSON null at top level are not parsed; the wrapper is passed
            // on instead.
            onSuccess((T) commonData);
        }
    }


    @Override
    public void onError(Throwable e) {
        if (showDialog && context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgress();
        }

        // UnknownHostException and messages containing "Failed to connect to" or "Connection" get
        // fixed texts. Anything else toasts the error's own message.
        if (e instanceof UnknownHostException) {
            ToastUtils.showToast(App.getInstance(), "网络异常，请求超时");
        } else if (e.getMessage() != null && (e.getMessage().contains("Failed to connect to") || e.getMessage().contains("Connection"))) {
            //服务器访问不到
            ToastUtils.showToast(App.getInstance(), "系统繁忙");
        } else {
            ToastUtils.showToast(App.getInstance(), e.getMessage());
        }
    }

    /**
     * Receives a parsed model, or the CommonData wrapper in the empty, true, null and non-object
     * cases.
     */
    public void onSuccess(T result) {
    }

    /**
     * Receives the result only when the decrypted data is a JSON array.
     */
    public void onSuccess(List<T> result) {
    }

    /**
     * Called only when haveErrorOprate is true and the code is not one of the three handled ones.
     */
    public void onErrorOprate(CommonData response) {
    }
}
