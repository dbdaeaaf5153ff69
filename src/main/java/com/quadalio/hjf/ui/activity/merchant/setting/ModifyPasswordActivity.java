/*
 * Changes the login password, entered in three custom-keyboard fields inside a window flagged
 * FLAG_SECURE. All three fields share the same touch and focus handlers and one keyboard
 * reference. Submit runs validateInputs, disables the button and posts the old and new password to
 * one of two endpoints chosen by getLoginType(). Success calls logoutToLogin(), error code "22"
 * shows a blocking dialog that also logs out, and other errors go to showMessage. An intent flag
 * marks the initial-password case, which retitles the screen and makes back log out instead of
 * finishing.
 */
package com.quadalio.hjf.ui.activity.merchant.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.util.ClickGuard;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.ui.view.DefineKeyboard.KeyboardHelper;
import com.quadalio.hjf.ui.view.DefineKeyboard.SelfEditText;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private SelfEditText currentPassInput, newPassInput, confirmPassInput;
    private Button submitButton;
    /**
     * Shared by all three fields and replaced on each showSecureKeyboard call, so hideKeyboard
     * acts only on the most recently shown keyboard and is a no-op while null.
     */
    private KeyboardHelper keyboard;
    /**
     * Read once from the "isInitialPwd" extra in initViews, defaulting to false; it controls the
     * title and what onBackPressed does.
     */
    private boolean initialPwdMode = false;

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast and returns
     * false. For example, "abc1234" fails the length check, "12345678" the all-digit check,
     * "abcdefgh" the all-letter check, and "ab12cd34" passes all three before the confirmation is
     * compared.
     */
    private boolean validateInputs() {
        if (StringUtils.isEmpty(currentPassInput.getPasses())) {
            showToast("\u8bf7\u8f93\u5165\u539f\u767b\u5f55\u5bc6\u7801\uff01");
            return false;
        }

        String newPass = newPassInput.getPasses();

        if (StringUtils.isEmpty(newPass)) {
            showToast("\u8bf7\u8f93\u5165\u65b0\u767b\u5f55\u5bc6\u7801\uff01");
            return false;
        }

        // Length counts characters of the string from getPasses(), so exactly 8 passes and 7
        // fails.
        if (newPass.length() < 8) {
            showToast("\u65b0\u767b\u5f55\u5bc6\u7801\u4e0d\u80fd\u5c11\u4e8e8\u4f4d\uff01");
            return false;
        }

        // Check if password contains only digits or only letters
        if (Pattern.compile("[0-9]*").matcher(newPass).matches()) {
            showToast("\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u80fd\u662f\u7eaf\u6570\u5b57,\u5fc5\u987b\u662f\u6570\u5b57\u4e0e\u5b57\u6bcd\u7ed3\u5408\uff01");
            return false;
        }

        // Both patterns must match the whole string. An empty string would match either pattern,
        // but it was already rejected above.
        if (Pattern.compile("[a-zA-Z]*").matcher(newPass).matches()) {
            showToast("\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u80fd\u662f\u7eaf\u5b57\u6bcd,\u5fc5\u987b\u662f\u6570\u5b57\u4e0e\u5b57\u6bcd\u7ed3\u5408\uff01");
            return false;
        }

        String confirmPass = confirmPassInput.getPasses();

        if (StringUtils.isEmpty(confirmPass)) {
            showToast("\u8bf7\u518d\u6b21\u8f93\u5165\u65b0\u767b\u5f55\u5bc6\u7801\uff01");
            return false;
        }

        // Exact, case-sensitive comparison: "Ab12cd34" and "ab12cd34" count as different.
        if (!newPass.equals(confirmPass)) {
            showToast("\u4e24\u6b21\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u4e00\u81f4\uff01");
            return false;
        }

        return true;
    }

    private void hideKeyboard() {
        if (keyboard != null && keyboard.isKeyboardVisible()) {
            keyboard.hideKeyboard();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recording while passwords are
        // on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_modify_password);
        initViews();
    }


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
        topView.setOnclick(this);

        // In initial-password mode only the title changes here; the fields and validation stay the
        // same.
        initialPwdMode = getIntent().getBooleanExtra("isInitialPwd", false);
        if (initialPwdMode) {
            topView.setTitleText("\u4fee\u6539\u521d\u59cb\u767b\u5f55\u5bc6\u7801");
        }
        currentPassInput = findViewById(R.id.current_pass);
        newPassInput = findViewById(R.id.new_pass);
        confirmPassInput = findViewById(R.id.ok_new_pass);

        setupSecureInput(currentPassInput);
        setupSecureInput(newPassInput);
        setupSecureInput(confirmPassInput);

        submitButton = findViewById(R.id.submit_pass);
        submitButton.setOnClickListener(this);
    }

    /**
     * Consumes every touch so the system keyboard and cursor never appear; the custom keyboard
     * opens on ACTION_UP, once per tap.
     */
    private boolean onTextTouch(SelfEditText input, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showSecureKeyboard(input);
        }
        return true;
    }

    /**
     * Losing focus hides the shared keyboard and makes the field unfocusable until the next
     * showSecureKeyboard; gaining focus dismisses any system keyboard.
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
     * The dialog's only button logs the user out; the dialog cannot be dismissed another way.
     */
    private void onAlertConfirm(DialogInterface dialog, int which) {
        logoutToLogin();
    }

    @Override
    public void onClick(View v) {
        // ClickGuard is keyed by view id, so a quick repeat on the same view is dropped before any
        // case runs.
        if(ClickGuard.isFastClick(v.getId()))return;
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.current_pass:
                showSecureKeyboard(currentPassInput);
                break;
            case R.id.new_pass:
                showSecureKeyboard(newPassInput);
                break;
            case R.id.ok_new_pass:
                showSecureKeyboard(confirmPassInput);
                break;
            case R.id.submit_pass:
                if (validateInputs()) {
                    // The button is disabled only once validation passes; it is re-enabled in each
                    // request's onComplete.
                    submitButton.setEnabled(false);
                    submitPasswordChange();
                }
                break;
        }
    }

    /**
     * The system keyboard is closed and focusability restored before requestFocus, then a new
     * KeyboardHelper replaces the shared one for this field.
     */
    private void showSecureKeyboard(SelfEditText input) {
        closeInput(input);
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        keyboard = new KeyboardHelper(this, null, input);
        keyboard.showKeyboard();
    }

    /**
     * An empty or null server message is replaced with a built-in text, so the dialog never shows
     * a blank body.
     */
    private void showErrorDialog(String message) {
        if (StringUtils.isEmpty(message)) {
            message = "\u539f\u5bc6\u7801\u9519\u8bef\u6b21\u6570\u592a\u591a,\u8d26\u53f7\u88ab\u51bb\u7ed3";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage(message);
        builder.setPositiveButton("\u786e\u5b9a", (dialog, which) -> onAlertConfirm(dialog, which));
        // Non-cancelable, so back or an outside tap cannot close it; the positive button is the
        // only exit, and it leads to logout.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Sends only the old and new password, not the confirmation; the two branches differ only in
     * endpoint and share identical callbacks.
     */
    public void submitPasswordChange() {
        Map<String, String> params = new HashMap<>();
        params.put("password", currentPassInput.getPasses());
        params.put("newPassword", newPassInput.getPasses());

        if (getLoginType() == 0) {
            addDisposable(NetWorks.orgUserUpdatePassword(params, new CommDataObserver<CommonData>(true, this) {
                @Override
                public void onSuccess(CommonData result) {
                    showToast("\u4fee\u6539\u6210\u529f\uff0c\u8fd4\u56de\u767b\u5f55!");
                    logoutToLogin();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    // Restores the button disabled in onClick so the user can submit again after
                    // the request finishes.
                    submitButton.setEnabled(true);
                }

                @Override
                public void onErrorOprate(CommonData result) {
                    // Code "22" gets the blocking logout dialog with the server's message; any
                    // other error code is passed to showMessage.
                    if (result.getCode().equals("22")) {
                        showErrorDialog(result.getMessage());
                    } else {
                        showMessage(result);
                    }
                }
            }));
        } else {
            addDisposable(NetWorks.updatePassword(params, new CommDataObserver<CommonData>(true, this) {
                @Override
                public void onSuccess(CommonData result) {
                    showToast("\u4fee\u6539\u6210\u529f\uff0c\u8fd4\u56de\u767b\u5f55!");
                    logoutToLogin();
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    submitButton.setEnabled(true);
                }

                @Override
                public void onErrorOprate(CommonData result) {
                    if (result.getCode().equals("22")) {
                        showErrorDialog(result.getMessage());
                    } else {
                        showMessage(result);
                    }
                }
            }));
        }
    }

    public void closeInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // In initial-password mode back logs the user out instead of returning to the previous
        // screen; otherwise the activity just finishes.
        if (initialPwdMode) {
            logoutToLogin();
        } else {
            finish();
        }
    }
}
