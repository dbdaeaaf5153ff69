/*
 * Lets the user bind a credit card by entering or photographing the card number, entering a phone
 * number and confirming with an SMS code. onCreate binds the views and then loads the merchant's
 * account name. When the card field loses focus, or a photo has been read by OCR, checkCardType
 * asks the server for the card type and clears the field if the type is not accepted. The SMS
 * button and the next-step button both pass validateForm first. The first sends the code and
 * starts a 60-second countdown, and the second submits the binding and closes the screen on
 * success. Camera capture runs through a permission check, onActivityResult and then
 * recognizeBankCard.
 */
package com.quadalio.hjf.ui.activity.merchant.creditcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.BankCardInf;
import com.quadalio.hjf.common.bean.BankCardInfo;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.MerchInfo;
import com.quadalio.hjf.util.BitmapUtils;
import com.quadalio.hjf.util.CameraCaptureUtils;
import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.util.permission.PermissionHelper;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.view.ContentAndSpaceEditText;
import com.quadalio.hjf.ui.view.CountdownButton;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a credit card, verified by an SMS code.
 */
public class AddUndersignCardLimitActivity extends BaseActivity {

    /**
     * View fields are assigned in initViews; the network callbacks write to them, so initViews
     * must run before any request is sent.
     */
    TextView cardNameView;
    ContentAndSpaceEditText cardNoInput;
    EditText phoneInput;
    EditText authCodeInput;
    Button authButton;
    Button nextStepButton;

    // Permission helper
    private PermissionHelper permissionHelper;

    // Countdown button
    private CountdownButton smsCountdown;

    // Captured image path
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_undersign_cardlimit);
        permissionHelper = new PermissionHelper(this);
        // initViews has to come before loadMerchantInfo because that request's callbacks use
        // cardNameView and nextStepButton.
        initViews();
        loadMerchantInfo();
    }

    /**
     * Queries the merchant status with no parameters and shows the account name, or an empty label
     * when it is blank. Once the request completes, next step is enabled again.
     */
    private void loadMerchantInfo() {
        addDisposable(NetWorks.queryStatus(null, new CommDataObserver<MerchInfo>(this) {
            @Override
            public void onSuccess(MerchInfo merchInfo) {
                cardNameView.setText(StringUtils.isEmpty(merchInfo.getAccountName()) ? "" : merchInfo.getAccountName());
            }

            @Override
            public void onComplete() {
                super.onComplete();
                nextStepButton.setEnabled(true);
            }
        }));
    }

    /**
     * Sends the bind request. The phone number is trimmed and all spaces are removed from the card
     * number, so "6222 0000 1111" is sent as "622200001111". The SMS code is sent exactly as
     * typed, without trimming.
     */
    private void bindBankCard() {
        Map<String, String> params = new HashMap<>();
        params.put("trxTyp", "0201");
        params.put("mobNo", phoneInput.getText().toString().trim());
        params.put("cardNo", cardNoInput.getText().toString().replaceAll(" ", ""));
        params.put("authMsg", authCodeInput.getText().toString());
        addDisposable(NetWorks.BankCardAuth(params, new CommDataObserver<CommonData>(this) {
            @Override
            public void onSuccess(CommonData commonData) {
                showToast("绑定银行卡成功！");
                finish();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                nextStepButton.setEnabled(true);
            }
        }));
    }

    /**
     * Requests an SMS code for the same trimmed phone number and unspaced card number that
     * bindBankCard will submit. The countdown starts only on success, so a failed send leaves the
     * button usable.
     */
    private void sendAuthSms() {
        Map<String, String> params = new HashMap<>();
        params.put("mobNo", phoneInput.getText().toString().trim());
        params.put("cardNo", cardNoInput.getText().toString().replaceAll(" ", ""));
        addDisposable(NetWorks.BankCardAuthSMS(params, new CommDataObserver<CommonData>(this) {
            @Override
            public void onSuccess(CommonData commonData) {
                showToast("验证码已发送，请注意查收！");
                smsCountdown.startCountdown();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                nextStepButton.setEnabled(true);
            }
        }));
    }

    /**
     * The card-number check is left to ContentAndSpaceEditText.isValid(), and no toast is shown
     * here when it fails. The phone check is only on the trimmed length being exactly 11, with no
     * check on the characters, so a trimmed 10-character entry is rejected. The SMS code is not
     * checked here.
     */
    private boolean validateForm() {
        if (!cardNoInput.isValid()) {
            return false;
        }
        if (phoneInput.getText().toString().trim().length() != 11) {
            showToast("请输入11位手机号码！");
            return false;
        }
        return true;
    }

    private void initViews() {
        TopView topView = findViewById(R.id.top_view);
        cardNameView = findViewById(R.id.card_name_);
        cardNoInput = findViewById(R.id.card_no);
        phoneInput = findViewById(R.id.iphone_no);
        authCodeInput = findViewById(R.id.authentication_num);
        authButton = findViewById(R.id.authentication_btn);
        nextStepButton = findViewById(R.id.next_step);

        nextStepButton.setOnClickListener(clickListener);
        authButton.setOnClickListener(clickListener);
        findViewById(R.id.btn_ocr).setOnClickListener(clickListener);

        // A 60-second countdown whose label uses the "%sS" pattern while running and returns to
        // the idle text afterwards. It is bound to authButton here and unbound in onDestroy.
        smsCountdown = new CountdownButton(60, "%sS", "获取验证码");
        smsCountdown.bindButton(authButton);

        authCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence editable, int i, int i1, int i2) {
                // Next step is enabled as soon as the code field holds at least one character. The
                // onComplete callbacks of the requests also enable it, whatever the field holds.
                nextStepButton.setEnabled(editable.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The card-type lookup runs when focus leaves the card field, not on each keystroke.
        cardNoInput.setOnFocusChangeListener((view, hasFocus) -> onCardNoFocusChanged(view, hasFocus));
    }

    private void onCardNoFocusChanged(View view, boolean hasFocus) {
        // The length counts the display spaces too, so 10 or fewer characters skips the lookup.
        if (!hasFocus && cardNoInput.getText().toString().length() > 10) {
            checkCardType(cardNoInput.getText().toString());
        }
    }

    /**
     * Looks up the card type for the number with its spaces removed. A type that is not accepted
     * shows an alert and clears the field. A server error also clears the field and shows the
     * server's message.
     */
    private void checkCardType(String cardNo) {
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", cardNo.replaceAll(" ", ""));
        addDisposable(NetWorks.GetBankCardInf(params, new CommDataObserver<BankCardInf>(true, this) {
            @Override
            public void onSuccess(BankCardInf bankCardInf) {
                // Only card types "2" and "3" are accepted as credit cards
                if (!bankCardInf.getBankCardType().equals("2")
                        && !bankCardInf.getBankCardType().equals("3")) {
                    DialogUtils.showDismissConfirmDialog(AddUndersignCardLimitActivity.this,
                            "提示", "请输入信用卡", "确定",
                            ContextCompat.getColor(App.getInstance(), R.color.c_000000),
                            null, () -> {
                            });
                    cardNoInput.setText("");
                }
            }

            @Override
            public void onErrorOprate(CommonData commonData) {
                cardNoInput.setText("");
                showMessage(commonData);
            }
        }));
    }

    /**
     * Clicks are debounced and then dispatched by view id. Both network actions go through
     * validateForm, so neither request runs with an invalid card number or phone number.
     */
    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.next_step:
                    if (validateForm()) {
                        bindBankCard();
                    }
                    break;
                case R.id.authentication_btn:
                    if (validateForm()) {
                        sendAuthSms();
                    }
                    break;
                case R.id.btn_ocr:
                    openCamera();
                    break;
            }
        }
    };

    /**
     * If a camera permission is denied, an explanation dialog is shown and its agree button
     * requests the permissions. Otherwise the capture starts with request code 1. The returned
     * path is kept for onActivityResult to fall back on. Any exception from these calls ends in a
     * toast.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openCamera() {
        try {
            if (permissionHelper.hasDeniedPermission(permissionHelper.cameraPermissions)) {
                DialogUtils.showRightClickDialog(this, "提示",
                        "允许本应用访问您的照相机用于拍照", "拒绝", "同意",
                        () -> requestCameraPermission());
            } else {
                imagePath = CameraCaptureUtils.captureImage(this, 1);
            }
        } catch (Exception ex) {
            showToast("请设置访问相机的权限！");
        }
    }

    private void requestCameraPermission() {
        // Request code 201 is passed to PermissionHelper.handlePermissionResult in
        // onRequestPermissionsResult.
        requestPermissions(permissionHelper.cameraPermissions, 201);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the countdown when the screen is destroyed, so it no longer drives authButton.
        smsCountdown.unbindButton();
    }

    /**
     * Sends the base64 image for OCR. On a result, it fills the card field and calls checkCardType
     * directly, because setting the text does not trigger the focus-change lookup. A null result
     * or an error clears the field.
     */
    private void recognizeBankCard(String imageBase64) {
        Map<String, String> params = new HashMap<>();
        params.put("imgFile", imageBase64);
        addDisposable(NetWorks.OCRbankcard(params, new CommDataObserver<BankCardInfo>(true, this) {
            @Override
            public void onSuccess(BankCardInfo bankCardInfo) {
                if (bankCardInfo != null) {
                    cardNoInput.setText(bankCardInfo.getCardNum());
                    checkCardType(bankCardInfo.getCardNum());
                } else {
                    cardNoInput.setText("");
                }
            }

            @Override
            public void onErrorOprate(CommonData commonData) {
                cardNoInput.setText("");
                showMessage(commonData);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled captures are ignored. The bitmap in the "data" extra is used first, and when it
        // is absent the image is loaded from imagePath. Newline characters are stripped so the
        // base64 string goes out as one line.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = data != null && data.getExtras() != null
                    ? (Bitmap) data.getExtras().get("data")
                    : null;
            if (bitmap == null) {
                bitmap = BitmapUtils.loadBitmap(imagePath);
            }
            String base64 = BitmapUtils.compressToBase64(bitmap).replace("\n", "");
            recognizeBankCard(base64);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the helper returns 2, openCamera runs again, and it re-checks the permissions
        // before capturing.
        int result = permissionHelper.handlePermissionResult(this, requestCode, permissions, grantResults);
        if (result == 2) {
            openCamera();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
