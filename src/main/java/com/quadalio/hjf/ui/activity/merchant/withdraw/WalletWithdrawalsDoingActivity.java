/*
 * Withdraws an amount from the wallet to the card marked as default settlement card. onCreate
 * reads the "amount" and "rrn" extras and loads the card. Each onResume loads the wallet, which
 * fills the amount input and then loads the withdrawal limits, so accountWallet and depositLimit
 * are refreshed in that order. The withdraw button validates against those limits, then fetches a
 * type "14" token to query the fee and show it in a popup. The jixu_withdrawals click fetches a
 * type "12" token and submits the withdrawal, then opens the result screen and finishes.
 */
package com.quadalio.hjf.ui.activity.merchant.withdraw;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.QueryAccountWallet;
import com.quadalio.hjf.common.bean.QueryBankCard;
import com.quadalio.hjf.common.bean.QueryWithdrawDepositLimit;
import com.quadalio.hjf.common.bean.Token;
import com.quadalio.hjf.common.bean.WithdrawalFeeCalculation;
import com.quadalio.hjf.util.DisplayHelper;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.merchant.creditcard.AddUndersignCardLimitActivity;
import com.quadalio.hjf.ui.view.TopView;
import com.quadalio.hjf.ui.view.popup.WithdrawalFeePopup;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletWithdrawalsDoingActivity extends BaseActivity implements View.OnClickListener{
    ImageView bankLogo;
    TextView cardName;
    //钱包余额
    TextView walletBalance;
    //金额
    TextView amountInput;
    //可提现信息
    TextView limitInfo;
    //提现按钮
    Button withdrawButton;

    TextView limitText;

    /**
     * amount and rrn come from the launching intent; amount pre-fills the input on each wallet
     * load and rrn is sent with the withdrawal.
     */
    private String amount, rrn;
    private QueryBankCard  bankCard;
    private QueryAccountWallet accountWallet;
    private QueryWithdrawDepositLimit depositLimit;
    /**
     * token is written by fetchToken's observer and read in its onComplete to choose the next
     * call.
     */
    private Token token;
    private WithdrawalFeePopup feeDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdrawals_doing);
        amount = getIntent().getStringExtra("amount");
        rrn =  getIntent().getStringExtra("rrn");
        initViews();
    }

    private void initViews() { 
        TextView cardNo = findViewById(R.id.cardTail);
        walletBalance =findViewById(R.id.qianbaoyue);
        TextView withdrawalsAmount = findViewById(R.id.tvWith);
        amountInput = findViewById(R.id.manoy);
        LinearLayout ll = findViewById(R.id.ll);
        View view = findViewById(R.id.line1);
        limitInfo = findViewById(R.id.xian_tv);
        withdrawButton = (Button)findViewById(R.id.ok_tixian);
        limitText=findViewById(R.id.tv_xian_limit);

        ((TopView)findViewById(R.id.top_view)).setOnclick(this);
        amountInput = findViewById(R.id.manoy);
        withdrawButton.setOnClickListener(this);
        findViewById(R.id.ti_sheng).setOnClickListener(this); 
        bankLogo = findViewById(R.id.card_image);
        cardName = findViewById(R.id.card_name);
        
        // Only the card is loaded here; the wallet and limits are loaded from onResume, which runs
        // after onCreate.
        loadBankCard(); 
    }

    /**
     * 检查提现金额
     * @return
     */
    private boolean checkWithdrawAmount(){
        //判断提现金额是否合法
        if (StringUtils.isEmpty(amountInput.getText().toString())){
            showToast("提现金额有误,重新操作");
            return false;
        }
        // Checks run in this order: non-empty input, limits loaded, then wallet balance, available
        // amount, maximum and minimum. The first failure shows its toast and returns false.
        double withdrawAmount =  Double.parseDouble(amountInput.getText().toString());
        if (depositLimit == null){
            showToast("查询提现限额有误，请重新操作");
            return false;
        }
        
        String walletLimit = accountWallet!=null?accountWallet.getPosWalletWithdrawBalance():null;
        String availabeLimit = depositLimit.getAvailableAmount();
        String maxLimit = depositLimit.getMaxWithdrawDepositAmount();
        String minLimit = depositLimit.getMinWithdrawDepositAmount();
        // A missing limit counts as 0, so a null wallet balance, available amount or maximum
        // rejects any positive amount, while a null minimum lets every amount pass that check.
        // Example: input 250 with balance 500, available 300, max 200 and min 10 passes the first
        // two caps and fails the maximum.
        if (withdrawAmount > (walletLimit==null?0:Double.parseDouble(walletLimit))){
            showToast("提现金额大于可提现金额");
            return false;
        }        
        if (withdrawAmount > (availabeLimit==null?0:Double.parseDouble(availabeLimit))){         
            showToast("提现金额大于可用额度");
            return false;
        }
        if (withdrawAmount > (maxLimit==null?0:Double.parseDouble(maxLimit))){            
            showToast("提现金额大于最大提现额");
            return false;
        }
        if (withdrawAmount < (minLimit==null?0:Double.parseDouble(minLimit))){
            showToast("提现金额小于最小提现额");
            return false;
        }
        return true;
    }
    
    
    /**
     * 查询我的银行卡接口
     */
    private void loadBankCard(){
        // Picks the first card whose isDefaultPosSettle() is 1 and shows its bank name, the last
        // four account digits and the bank icon; with no such card the views keep their layout
        // values.
        addDisposable(NetWorks.QueryBankCard(null, new CommDataObserver<QueryBankCard>(this) {
            @Override
            public void onSuccess(List<QueryBankCard> bankCards) {
                if (bankCards.size()>0){
                    for (QueryBankCard bankCard:bankCards) {
                        /**
                         * defaultPosSettle=1的卡显示到界面上来
                         */
                        if (bankCard.isDefaultPosSettle() == 1){
                            WalletWithdrawalsDoingActivity.this.bankCard = bankCard;
                            break;
                        }
                    }
                    // Here bankCard is the activity's field, since the loop variable is out of
                    // scope; it is still null when no card matched.
                    if (bankCard == null)
                        return;
                    try {
                        final String number = bankCard.getBankAccountNo();
                        // For an account ending in 5678 the suffix is 5678. A null number or one
                        // shorter than four characters throws; the catch logs it, and the name and
                        // icon stay unchanged.
                        cardName.setText(bankCard.getBankName()+"-"+"尾号"+number.substring(number.length() - 4, number.length()));
                        bankLogo.setImageResource(DisplayHelper.getBankIcon( bankCard.getBankName()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    private void loadAccountWallet() {
        // Shows the withdrawable balance, resets the input to the intent amount, and only then
        // loads the limits.
        addDisposable(NetWorks.QueryAccountWallet(null, new CommDataObserver<QueryAccountWallet>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(QueryAccountWallet wallet) {
                accountWallet = wallet;
                walletBalance.setText("可结总余额：￥" + accountWallet.getPosWalletWithdrawBalance());        
                amountInput.setText(String.valueOf(amount));
                loadWithdrawLimit();
            }
        }));
    }

    /**
     * 查询提现额度 
     */
    private void loadWithdrawLimit(){
        Map<String,String> map = new HashMap<>();
        // The same walletType value is sent by withdrawDeposit and showFeeCalculation.
        map.put("walletType", "100");
        addDisposable(NetWorks.QueryWithdrawDepositLimit(map, new CommDataObserver<QueryWithdrawDepositLimit>(this) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(QueryWithdrawDepositLimit data) {
                // Stored for checkWithdrawAmount, which refuses to go on while this is still null.
                depositLimit = data;    
                if (limitText!=null) {


                    limitText.setText("本次提现不得少于" + depositLimit.getMinWithdrawDepositAmount() + "元，最多可提现" + depositLimit.getMaxWithdrawDepositAmount() + "元");
                }


                if (limitInfo!=null) {
                    limitInfo.setText("●提现额度" + depositLimit.getTotalAmount() + "元，可用额度" + depositLimit.getAvailableAmount() + "元");
                }
            }
        }));
    }
    
    private void fetchToken(String tokenType){
        Map<String,String> map = new HashMap<>();
        map.put("tokenType",tokenType);
        // tokenType decides what follows in onComplete: "14" leads to the fee query and "12" to
        // the withdrawal; any other value fetches a token and does nothing more.
        addDisposable(NetWorks.GetToken(map, new CommDataObserver<Token>(true,this) {
            @Override
            public void onSuccess(Token data) {
                token = data;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // onErrorOprate clears the token field, so a request that ends in a server-side
                // error does not start the next call.
                if (token != null){
                    if (tokenType.equals("12")){
                        withdrawDeposit(token.getToken());               
                    }else if (tokenType.equals("14")){
                        showFeeCalculation(token.getToken()); 
                    }                    
                }
            }

            @Override
            public void onErrorOprate(CommonData data) {
                super.onErrorOprate(data);
                token = null;
            }
        }));
    }

    /**
     * 进行提现操作
     * @param token
     */
    private void withdrawDeposit(String token){
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        // The amount is read from the input as it is now; checkWithdrawAmount runs only before the
        // fee step.
        map.put("amount",amountInput.getText().toString());
        map.put("walletType","100");
        map.put("rrn",rrn);
        addDisposable(NetWorks.withdrawDepositNew(map, new CommDataObserver<CommonData>(WalletWithdrawalsDoingActivity.this) {
            @Override
            public void onSuccess(CommonData comm) {
                // The fee popup is closed before leaving. The result screen gets timeout=false, so
                // it keeps its default text.
                if(feeDialog!=null && feeDialog.isShowing()){
                    feeDialog.dismiss();
                }
                startActivity(new Intent(WalletWithdrawalsDoingActivity.this,WithdrawalsResultActivity.class).putExtra("timeout",false));
                finish();
            }
        }));
    }

    /**
     * 查询手续费
     */
    private void showFeeCalculation(String token){
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("amount",amountInput.getText().toString());
        map.put("walletType","100");
        addDisposable(NetWorks.WithdrawalFeeCalculation(map, new CommDataObserver<WithdrawalFeeCalculation>(this) {
            @Override
            public void onSuccess(WithdrawalFeeCalculation calculation) {
                // The popup is given this activity, which is also the OnClickListener whose
                // jixu_withdrawals case starts the withdrawal.
                feeDialog = new WithdrawalFeePopup(WalletWithdrawalsDoingActivity.this,WalletWithdrawalsDoingActivity.this,calculation);
               feeDialog.showAtLocation(withdrawButton, Gravity.BOTTOM, 0, 0);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Reloading here also refreshes the balance and limits after returning from
        // AddUndersignCardLimitActivity, which is opened with request 102.
        loadAccountWallet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.ti_sheng:
                startActivityForResult(new Intent(this, AddUndersignCardLimitActivity.class), 102);
                break;
            case R.id.ok_tixian:
                // Validation gates only the fee step; the withdrawal itself starts from the
                // jixu_withdrawals case with a type "12" token.
                if (checkWithdrawAmount()){
                    fetchToken("14");
                }
                break;
            case R.id.jixu_withdrawals:
                fetchToken("12");
                break;
        }
    }
}
