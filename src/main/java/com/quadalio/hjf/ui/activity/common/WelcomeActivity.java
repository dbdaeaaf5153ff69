/*
 * Start screen that, on a fresh install, holds the user at a consent dialog and goes on to the
 * login screen only after consent. A flag stored in the app preferences lets later starts skip the
 * dialog. The screen finishes itself on refusal and when it hands over to login.
 */
package com.quadalio.hjf.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.ui.activity.html.UserAgreementActivity;
import com.quadalio.hjf.ui.activity.login.LoginAct;
import com.quadalio.hjf.ui.view.dialog.PrivacyPolicyDialog;
import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.util.StringUtils;
import com.code.haijiefu.R;

/**
 * 启动页：首次启动先征得用户对协议与隐私政策的同意，然后进入登录页
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Preference key of the consent flag; only onAffirm sets it.
     */
    private static final String KEY_PRIVACY_AGREED = "privacy_agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // A missing key reads as false, so a fresh install or cleared preferences show the dialog
        // again.
        if (App.getPrefs().getBoolean(KEY_PRIVACY_AGREED, false)) {
            toLogin();
            return;
        }
        DialogUtils.showClickDialog(this, "用户协议与隐私政策",
                "感谢您使用本应用！请您在使用前仔细阅读《用户隐私政策》，点击“同意”即表示您已阅读并同意全部条款。",
                "不同意", "同意", new PrivacyPolicyDialog.PolicyListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onAffirm() {
                        // Stored before navigating, so the next start skips the dialog; refusing
                        // stores nothing.
                        App.getPrefs().putBoolean(KEY_PRIVACY_AGREED, true);
                        toLogin();
                    }

                    @Override
                    public void onPolicyClick() {
                        openActivity(UserAgreementActivity.class);
                    }
                });
    }

    private void toLogin() {
        // Runs only after consent, given now or earlier; its return value is dropped.
        StringUtils.getDeviceNo();
        // 没有客户端密钥时，登录页先去取
        startActivity(new Intent(this, LoginAct.class)
                .putExtra("needClientPrivateKey", TextUtils.isEmpty(App.getPrefs().getString("client_value", ""))));
        // Finishing keeps the back key from returning here.
        finish();
    }
}
