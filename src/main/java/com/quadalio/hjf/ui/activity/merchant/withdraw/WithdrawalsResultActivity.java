/*
 * Final screen after a withdrawal request: when the "timeout" extra is true the tishi text is
 * replaced with a bank-processing message; otherwise the layout's text stays.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw;

import android.os.Bundle;
import android.widget.TextView;

import com.quadalio.hjf.common.base.BaseActivity;
import com.code.haijiefu.R;

public class WithdrawalsResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals_result);
        showTimeoutTip(); 
    }

    private void showTimeoutTip(){
        // The extra defaults to false, and WalletWithdrawalsDoingActivity passes false explicitly.
        if (getIntent().getBooleanExtra("timeout",false)){
            ((TextView) findViewById(R.id.tishi)).setText("提交银行处理");
        }
    }
}
