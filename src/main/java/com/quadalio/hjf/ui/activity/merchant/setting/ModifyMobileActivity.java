/*
 * Lets a signed-in user move the account to a new mobile number: the current password is typed on
 * a custom in-app keyboard, while the new number and the SMS code use the system keyboard. The SMS
 * button posts a code request and, once the server accepts it, starts a countdown bound to that
 * button. The submit button checks that the code is non-empty, then posts password, number and
 * code to one of two endpoints picked by getLoginType() and calls logoutToLogin() on success.
 */
package com.quadalio.hjf.ui.activity.merchant.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.ui.view.CountdownButton;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.quadalio.hjf.ui.view.DefineKeyboard.KeyboardHelper;
import com.quadalio.hjf.ui.view.DefineKeyboard.SelfEditText;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.Map;

public class ModifyMobileActivity extends BaseActivity{

    private EditText phoneNewInput, authCodeInput;
    private Button sendSmsButton, submitButton;
    private SelfEditText passwordInput;
    /**
     * Replaced by a fresh KeyboardHelper on every showSecureKeyboard call, so hideKeyboard only
     * reaches the latest one and does nothing while this is still null.
     */
    private KeyboardHelper keyboard;
    private CountdownButton countdown;

    /**
     * One listener serves the top bar, the SMS button, the submit button and the two plain inputs;
     * the case is chosen by the clicked view's id, and ids with no case are ignored.
     */
    private final DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sms_new:
                    sendSmsCode();
                    break;
                case R.id.btn_new:
                    // Only the SMS code is checked here; the password and number go to the server
                    // as they stand.
                    if (StringUtils.isEmpty(authCodeInput.getText().toString())) {
                        showToast("\u65b0\u624b\u673a\u53f7\u9a8c\u8bc1\u7801\u4e3a\u7a7a");
                    } else {
                        submitMobileChange();
                    }
                    break;
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.current_pass:
                    showSecureKeyboard(passwordInput);
                    break;
                case R.id.phone_nu_new:
                    // Focusability is forced on first because requestFocus has no effect on a view
                    // that is not focusable; the system keyboard is then asked to show for the
                    // focused field.
                    phoneNewInput.setFocusable(true);
                    phoneNewInput.setFocusableInTouchMode(true);
                    phoneNewInput.requestFocus();
                    openInput(phoneNewInput);
                    break;
                case R.id.authentication_num_new:
                    authCodeInput.setFocusable(true);
                    authCodeInput.setFocusableInTouchMode(true);
                    authCodeInput.requestFocus();
                    openInput(authCodeInput);
                    break;
            }
        }
    };

    /**
     * Builds the SMS request form from the new-number field and registers the resulting
     * subscription through addDisposable.
     */
    private void sendSmsCode() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phoneNewInput.getText().toString());
            // Login type 0 selects business type "5", any other type "3"; the source is always
            // "1".
            params.put("smsBusinessType", getLoginType() == 0 ? "5" : "3");
            params.put("smsSendSource", "1");

            addDisposable(NetWorks.sendsms(params, new CommDataObserver<CommonData>(this) {
                @Override
                public void onSuccess(CommonData result) {
                    showToast("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536\uff01");
                    // The countdown starts only after a successful send, so a failed request
                    // leaves it idle.
                    countdown.startCountdown();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches post the same form (password read with getPasses() from the custom field) and
     * differ only in the endpoint; errors fall to CommDataObserver's own handling.
     */
    private void submitMobileChange() {
        Map<String, String> params = new HashMap<>();
        params.put("password", passwordInput.getPasses());
        params.put("newAccount", phoneNewInput.getText().toString());
        params.put("smsCode", authCodeInput.getText().toString());

        if (getLoginType() == 0) {
            addDisposable(NetWorks.orgUserChangeTelephone(params, new CommDataObserver<CommonData>(this) {
                @Override
                public void onSuccess(CommonData result) {
                    showToast("\u66f4\u6362\u6210\u529f\uff01");
                    logoutToLogin();
                }
            }));
        } else {
            addDisposable(NetWorks.changeTelephone(params, new CommDataObserver<CommonData>(this) {
                @Override
                public void onSuccess(CommonData result) {
                    showToast("\u66f4\u6362\u6210\u529f\uff01");
                    logoutToLogin();
                }
            }));
        }
    }

    private void hideKeyboard() {
        if (keyboard != null && keyboard.isKeyboardVisible()) {
            keyboard.hideKeyboard();
        }
    }

    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdown is only assigned in initViews, so this unbind relies on onCreate having
        // finished.
        countdown.unbindButton();
    }

    /**
     * Disables selection and long-press, and installs an action-mode callback whose
     * onCreateActionMode returns false, so no copy/paste bar is created; touch and focus then go
     * to the custom-keyboard handlers.
     */
    private void setupSecureInput(final SelfEditText input) {
        input.setTextIsSelectable(false);
        input.setLongClickable(false);
        input.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            @Override
            public void onDestroyActionMode(ActionMode mode) { }
        });

        input.setOnTouchListener((v, event) -> onTextTouch(input, v, event));
        input.setOnFocusChangeListener((v, hasFocus) -> onTextFocusChange(input, v, hasFocus));
    }

    private void initViews() {
        TopView topView = findViewById(R.id.top_view);
        topView.setOnclick(clickListener);

        sendSmsButton = findViewById(R.id.btn_sms_new);
        sendSmsButton.setOnClickListener(clickListener);

        passwordInput = findViewById(R.id.current_pass);
        setupSecureInput(passwordInput);

        phoneNewInput = findViewById(R.id.phone_nu_new);
        phoneNewInput.setOnClickListener(clickListener);

        authCodeInput = findViewById(R.id.authentication_num_new);
        authCodeInput.setOnClickListener(clickListener);

        submitButton = findViewById(R.id.btn_new);
        submitButton.setOnClickListener(clickListener);

        // Configured with 60, the format "%sS" and an idle label, then bound to the SMS button
        // that sendSmsCode starts.
        countdown = new CountdownButton(60, "%sS", "\u83b7\u53d6\u9a8c\u8bc1\u7801");
        countdown.bindButton(sendSmsButton);
    }

    /**
     * Returning true for every event consumes all touches, so the field's default cursor and
     * system-keyboard handling never run; the custom keyboard opens once per tap, on ACTION_UP.
     */
    private boolean onTextTouch(SelfEditText input, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showSecureKeyboard(input);
        }
        return true;
    }

    /**
     * Losing focus hides the custom keyboard and makes the field unfocusable, so only
     * showSecureKeyboard can refocus it; gaining focus dismisses any system keyboard still open.
     */
    private void onTextFocusChange(SelfEditText input, View v, boolean hasFocus) {
        if (v.equals(input)) {
            if (!hasFocus) {
                hideKeyboard();
                input.setFocusable(false);
            } else {
                closeInput(input);
                input.setFocusable(true);
            }
        }
    }

    /**
     * The system keyboard is dismissed first, and focusability is restored before requestFocus
     * because focus loss cleared it; only then is a new KeyboardHelper bound to this field and
     * shown.
     */
    private void showSecureKeyboard(SelfEditText input) {
        closeInput(input);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        keyboard = new KeyboardHelper(this, null, input);
        keyboard.showKeyboard();
    }

    public void closeInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void openInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

}
