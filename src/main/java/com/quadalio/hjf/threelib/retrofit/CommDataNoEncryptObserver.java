/*
 * Base RxJava observer for requests whose response object is handled as a BaseNetCode as it
 * arrives, with nothing decrypted. When showDialog is set and the context is a BaseActivity,
 * onStart shows a progress indicator and onComplete or onError hides it. onNext routes on the
 * response code: success goes to onSuccess. B0301 and B2907 show a confirm dialog that clears the
 * activity stack and opens LoginAct. Any other code goes to onErrorOprate if haveErrorOprate is
 * set, otherwise to showMessage. Subclasses override onSuccess, onErrorOprate or showMessage to
 * react.
 */
package com.quadalio.hjf.threelib.retrofit;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.util.ToastUtils;
import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.bean.BaseNetCode;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.ui.view.dialog.InfoDialog;
import com.code.haijiefu.R;

import io.reactivex.observers.DisposableObserver;

import java.net.UnknownHostException;
import java.util.List;

public abstract class CommDataNoEncryptObserver<T> extends DisposableObserver<T> {


    protected Context context;
    /**
     * Defaults to true, but it only has an effect when the context is a BaseActivity, since that
     * is the only type checked for showProgress/hideProgress.
     */
    private boolean showDialog = true;
    /**
     * Defaults to false; when true, codes other than the three handled ones are passed to
     * onErrorOprate and no message is shown.
     */
    private boolean haveErrorOprate = false;

    //是否需要处理其他响应code
    public CommDataNoEncryptObserver(boolean haveErrorOprate, Context context) {
        this.haveErrorOprate = haveErrorOprate;
        this.context = context;
    }

    /**
     * Keeps both defaults: progress is shown, and unhandled codes are shown through showMessage.
     */
    public CommDataNoEncryptObserver(Context context) {
        this.context = context;
    }

    public CommDataNoEncryptObserver(Context context, boolean showDialog) {
        this.context = context;
        this.showDialog = showDialog;
    }

    public CommDataNoEncryptObserver(Context context, boolean showDialog, boolean haveErrorOprate) {
        this.context = context;
        this.showDialog = showDialog;
        this.haveErrorOprate = haveErrorOprate;
    }


    /**
     * 通常服务器返回的消息在message字段中，假如后台有特殊要求，请处理这个方法
     *
     * @param response 整个返回的response
     */
    protected void showMessage(BaseNetCode response) {
        // A dialog needs the caller's context; without one the message falls back to a toast on
        // the application context.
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
        // instanceof is also false for a null context, so no progress is shown in that case.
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
    public void onNext(T responseBody) {
        // Unchecked cast: T must be BaseNetCode or a subclass of it, or this throws
        // ClassCastException.
        BaseNetCode response = (BaseNetCode) responseBody;

        //处理操作成功
        if ("00000".equals(response.getCode())) {
            // The whole response object is passed to onSuccess, not just a data field.
            onSuccess(responseBody);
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
                            // Every tracked activity is finished before LoginAct starts, so the
                            // user cannot navigate back into the old session's screens.
                            ActivityStack.getInstance().finishAllActivity();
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
                            // Same as the B0301 path, except LoginAct also receives the boolean
                            // extra needClientPrivateKey set to true.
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


    @Override
    public void onError(Throwable e) {
        // A stream ends with either onError or onComplete, never both, so the progress indicator
        // has to be hidden here as well.
        if (showDialog && context instanceof BaseActivity) {
            ((BaseActivity) context).hideProgress();
        }

        // Unknown host gets a fixed network message. A message containing "Failed to connect to"
        // or "Connection" gets a fixed busy message. Any other error toasts its own message text.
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
     * No-op by default; this class calls it only for code 00000.
     */
    public void onSuccess(T result) {
    }
    public void onSuccess(List<T> result) {
    }

    /**
     * Called only when haveErrorOprate is true and the code is not 00000, B0301 or B2907.
     */
    public void onErrorOprate(BaseNetCode response) {
    }


}
