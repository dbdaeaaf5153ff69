/*
 * Shows fee-rate settings as read-only text in a RecyclerView, one card per PolicyFeeBean.
 * getItemViewType turns each bean's rate type into a view type, 1 to 4 or else 0.
 * onCreateViewHolder inflates the matching layout and holder (ScanHolder, POSHolder, EposHolder,
 * WithdrawHolder or EmptyHolder), and onBindViewHolder copies the bean's RateInfoDTO values into
 * that holder's text views. For type 3 rows, loadBankNames fetches the bank names over the network
 * and writes them into the row later, and tapping the details view hands the shown names to the
 * OnCopyListener. agencyMode decides whether two withdrawal panels are visible.
 */
package com.quadalio.hjf.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.common.bean.BankType;
import com.quadalio.hjf.common.bean.PolicyFeeBean;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

public class PolicyRecyclerTxtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows to show. The list is held by reference and must be non-null, since getItemCount reads
     * its size.
     */
    protected List<PolicyFeeBean> feeList;
    private OnCopyListener copyListener;
    /**
     * When true, type 4 rows show both payout panels; when false, they hide them.
     */
    private boolean agencyMode = false;

    public PolicyRecyclerTxtAdapter(List<PolicyFeeBean> feeList){
        // Agency mode starts on when the client user type is "1" or "2". setAgencyMode can
        // override it afterwards.
        agencyMode = AppConfig.getClientUserType().equals("1")||AppConfig.getClientUserType().equals("2");
        this.feeList = feeList;
    }

    /**
     * Reads the text the bank-name view currently shows rather than the bean, so it copies
     * whatever loadBankNames has written so far. An empty label sends nothing, for example before
     * the request returns or when the bean has no bank codes. A listener must be set with
     * setCopyListener before such a tap, because it is called without a null check.
     */
    private void onCopyClick(EposHolder holder,View v){
        if(!StringUtils.isEmpty(holder.bankName.getText().toString())){
            copyListener.onCopy(holder.bankName.getText().toString());
        }
    }

    /**
     * Requests bank types for the given code string and, on success, writes their bank names
     * joined by commas into tv; two results named A and B give "A,B", and an empty result gives
     * "". The method returns before the response arrives, so the text is filled in later by the
     * observer, and tv stays unchanged if onSuccess is never reached.
     */
    void loadBankNames(String bankCodes,TextView tv){
        HashMap<String,String> params = new HashMap<>();
        params.put("typeCodes",bankCodes);
        NetWorks.getBankTypeCodeList(params, new CommDataObserver<BankType>(false, App.getInstance()){
            @Override
            public void onSuccess(List<BankType> list) {
                super.onSuccess(list);
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<list.size();i++){
                    sb.append(list.get(i).getBankName());
                    // A comma follows every name except the last, so there is no trailing
                    // separator.
                    if(i<list.size()-1)sb.append(",");
                }
                tv.setText(sb.toString());
            }
        });
    }

    public void setCopyListener(OnCopyListener listener){
        copyListener = listener;
    }

    /**
     * Only stores the flag. Rows already bound keep their panel visibility until they are bound
     * again, for example after setFeeList.
     */
    public void setAgencyMode(boolean agencyMode) {
        this.agencyMode = agencyMode;
    }

    /**
     * Swaps in the new list and redraws every row, which also applies a changed agencyMode.
     */
    public void setFeeList(List<PolicyFeeBean> list){
        this.feeList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return feeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        PolicyFeeBean bean = feeList.get(position);
        if(bean.getRateType()==1)
            return 1;
        else if(bean.getRateType()==2)
            return 2;
        else if(bean.getRateType()==3)
            return 3;
        else if(bean.getRateType()==4)
            return 4;
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PolicyFeeBean bean = feeList.get(position);
        // Switches on the holder's own view type, which RecyclerView took from getItemViewType for
        // this position, so each cast below matches the holder that onCreateViewHolder built. Type
        // 0 matches no case.
        switch (holder.getItemViewType()){
            case 1:{
                ScanHolder scanHolder = (ScanHolder) holder;
                scanHolder.title.setText("线下收单费率信息(%)");
                // Each value is passed straight from RateInfoDTO to setText, with no formatting
                // done here.
                scanHolder.unionStandardCreditFee.setText(bean.getRateInfoDTO().getCreditRate());
                scanHolder.unionStandardDebitFee.setText(bean.getRateInfoDTO().getDebitRate());
                scanHolder.unionStandardDebitTop.setText(bean.getRateInfoDTO().getDebitFeeMax());
                scanHolder.unionPayCreditFee.setText(bean.getRateInfoDTO().getNfcCreditRate());
                scanHolder.unionPayDebitFee.setText(bean.getRateInfoDTO().getNfcDebitRate());
                scanHolder.aliPayFee.setText(bean.getRateInfoDTO().getAliPayRate());
                scanHolder.wxPayFee.setText(bean.getRateInfoDTO().getWechatRate());

                // The scan row's D0 fields use the QR-specific getters, unlike the POS row below.
                scanHolder.d0CreditFee.setText(bean.getRateInfoDTO().getCreditQrD0Rate());
                scanHolder.d0CreditSingleFee.setText(bean.getRateInfoDTO().getCreditQrD0SingleFee());
                scanHolder.d0DebitFee.setText(bean.getRateInfoDTO().getDebitQrD0Rate());
                scanHolder.d0DebitSingleFee.setText(bean.getRateInfoDTO().getDebitQrD0SingleFee());
                break;
            }
            case 2:{
                POSHolder posHolder = (POSHolder) holder;
                posHolder.title.setText("POS收单费率信息(%)");
                posHolder.unionStandardCreditFee.setText(bean.getRateInfoDTO().getCreditRate());
                posHolder.unionStandardDebitFee.setText(bean.getRateInfoDTO().getDebitRate());
                posHolder.unionStandardDebitTop.setText(bean.getRateInfoDTO().getDebitFeeMax());
                posHolder.unionPayCreditFee.setText(bean.getRateInfoDTO().getNfcCreditRate());
                posHolder.unionPayDebitFee.setText(bean.getRateInfoDTO().getNfcDebitRate());

                // Unlike the scan row, the POS row has no Alipay or WeChat fields, and its D0
                // values come from the non-QR getters.
                posHolder.d0CreditFee.setText(bean.getRateInfoDTO().getCreditD0Rate());
                posHolder.d0CreditSingleFee.setText(bean.getRateInfoDTO().getCreditD0SingleFee());
                posHolder.d0DebitFee.setText(bean.getRateInfoDTO().getDebitD0Rate());
                posHolder.d0DebitSingleFee.setText(bean.getRateInfoDTO().getDebitD0SingleFee());
                break;
            }
            case 3:{
                EposHolder eposHolder = (EposHolder) holder;
                eposHolder.title.setText("无卡费率信息(%)");
                // Bank names need a network lookup. Without codes the label is cleared, so a
                // reused row does not keep the previous bean's names.
                if(!StringUtils.isEmpty(bean.getBankCodes())){
                    loadBankNames(bean.getBankCodes(),eposHolder.bankName);
                }else{
                    eposHolder.bankName.setText("");
                }
                // The lambda captures this holder, so a tap reads whatever the bank-name view
                // shows at that moment.
                eposHolder.bankDetails.setOnClickListener((v)->onCopyClick(eposHolder,v));
                eposHolder.creditFee.setText(bean.getRateInfoDTO().getCreditEposRate());
                eposHolder.debitFee.setText(bean.getRateInfoDTO().getDebitEposRate());
                eposHolder.d0CreditFee.setText(bean.getRateInfoDTO().getCreditEposD0Rate());
                eposHolder.d0CreditSingleFee.setText(bean.getRateInfoDTO().getCreditEposD0SingleFee());
                eposHolder.d0DebitFee.setText(bean.getRateInfoDTO().getDebitEposD0Rate());
                eposHolder.d0DebitSingleFee.setText(bean.getRateInfoDTO().getDebitEposD0SingleFee());
                break;
            }
            case 4:{
                WithdrawHolder withdrawHolder = (WithdrawHolder)holder;
                // Both panels are set on every bind, because a holder may be reused from a row
                // with a different agency state.
                if(agencyMode){
                    withdrawHolder.payPanel1.setVisibility(View.VISIBLE);
                    withdrawHolder.payPanel2.setVisibility(View.VISIBLE);
                }else{
                    withdrawHolder.payPanel1.setVisibility(View.GONE);
                    withdrawHolder.payPanel2.setVisibility(View.GONE);
                }
                withdrawHolder.title.setText("机构出款设置(%)");
                withdrawHolder.pubFee.setText(bean.getRateInfoDTO().getPfWalletPubWdRate());
                withdrawHolder.pubSingleFee.setText(bean.getRateInfoDTO().getPfWalletPubWdSingleFee());
                withdrawHolder.priFee.setText(bean.getRateInfoDTO().getPfWalletPriWdRate());
                withdrawHolder.priSingleFee.setText(bean.getRateInfoDTO().getPfWalletPriWdSingleFee());
                withdrawHolder.pubPayFee.setText(bean.getRateInfoDTO().getPayWalletPubWdRate());
                withdrawHolder.pubPaySingleFee.setText(bean.getRateInfoDTO().getPayWalletPubWdSingleFee());
                withdrawHolder.priPayFee.setText(bean.getRateInfoDTO().getPayWalletPriWdRate());
                withdrawHolder.priPaySingleFee.setText(bean.getRateInfoDTO().getPayWalletPriWdSingleFee());
                withdrawHolder.pubActiveFee.setText(bean.getRateInfoDTO().getRewardWalletPubWdRate());
                withdrawHolder.pubActiveSingleFee.setText(bean.getRateInfoDTO().getRewardWalletPubWdSingleFee());
                withdrawHolder.priActiveFee.setText(bean.getRateInfoDTO().getRewardWalletPriWdRate());
                withdrawHolder.priActiveSingleFee.setText(bean.getRateInfoDTO().getRewardWalletPriWdSingleFee());
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Each view type inflates its own layout with attachToRoot false, because RecyclerView
        // adds the returned view to the parent itself.
        switch (viewType){
            case 1:{
                View view = inflater.inflate(R.layout.item_agency_scancode_txt,parent,false);
                return new ScanHolder(view);
            }
            case 2:{
                View view = inflater.inflate(R.layout.item_agency_posfee_txt,parent,false);
                return new POSHolder(view);
            }
            case 3:{
                View view = inflater.inflate(R.layout.item_agency_eposfee_txt,parent,false);
                return new EposHolder(view);
            }
            case 4:{
                View view = inflater.inflate(R.layout.item_agency_withdraw_txt,parent,false);
                return new WithdrawHolder(view);
            }
            // View type 0, and any value outside 1 to 4, gets a placeholder row.
            default:{
                View view = inflater.inflate(R.layout.item_empty,parent,false);
                return new EmptyHolder(view);
            }
        }

    }

    /**
     * Holds the placeholder row for unknown rate types; it has no fields because nothing is bound
     * to it.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder{
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up every text view once when the holder is created, so binding needs no findViewById.
     * The fields are public so that onBindViewHolder can fill them directly.
     */
    public static class ScanHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView unionStandardCreditFee;
        public TextView unionStandardDebitFee;
        public TextView unionStandardDebitTop;
        public TextView unionPayCreditFee;
        public TextView unionPayDebitFee;
        public TextView wxPayFee;
        public TextView aliPayFee;
        public TextView d0CreditFee;
        public TextView d0CreditSingleFee;
        public TextView d0DebitFee;
        public TextView d0DebitSingleFee;

        public ScanHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvScan_title);
            unionStandardCreditFee = itemView.findViewById(R.id.etScan_UnionStandardCreditFee);
            unionStandardDebitFee = itemView.findViewById(R.id.etScan_UnionStandardDebitFee);
            unionStandardDebitTop = itemView.findViewById(R.id.etScan_UnionStandardDebitTop);
            unionPayCreditFee = itemView.findViewById(R.id.etScan_UnionPayCreditFee);
            unionPayDebitFee = itemView.findViewById(R.id.etScan_UnionPayDebitFee);
            wxPayFee = itemView.findViewById(R.id.etScan_WXPayFee);
            aliPayFee = itemView.findViewById(R.id.etScan_AliPayFee);
            d0CreditFee = itemView.findViewById(R.id.etScan_D0CreditFee);
            d0CreditSingleFee = itemView.findViewById(R.id.etScan_D0CreditSingleFee);
            d0DebitFee = itemView.findViewById(R.id.etScan_D0DebitFee);
            d0DebitSingleFee = itemView.findViewById(R.id.etScan_D0DebitSingleFee);
        }
    }

    /**
     * Same lookups as ScanHolder, without the WeChat and Alipay views, using the POS layout's ids.
     */
    public static class POSHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView unionStandardCreditFee;
        public TextView unionStandardDebitFee;
        public TextView unionStandardDebitTop;
        public TextView unionPayCreditFee;
        public TextView unionPayDebitFee;
        public TextView d0CreditFee;
        public TextView d0CreditSingleFee;
        public TextView d0DebitFee;
        public TextView d0DebitSingleFee;

        public POSHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvPos_title);
            unionStandardCreditFee = itemView.findViewById(R.id.etPos_UnionStandardCreditFee);
            unionStandardDebitFee = itemView.findViewById(R.id.etPos_UnionStandardDebitFee);
            unionStandardDebitTop = itemView.findViewById(R.id.etPos_UnionStandardDebitTop);
            unionPayCreditFee = itemView.findViewById(R.id.etPos_UnionPayCreditFee);
            unionPayDebitFee = itemView.findViewById(R.id.etPos_UnionPayDebitFee);
            d0CreditFee = itemView.findViewById(R.id.etPos_D0CreditFee);
            d0CreditSingleFee = itemView.findViewById(R.id.etPos_D0CreditSingleFee);
            d0DebitFee = itemView.findViewById(R.id.etPos_D0DebitFee);
            d0DebitSingleFee = itemView.findViewById(R.id.etPos_D0DebitSingleFee);

        }
    }

    /**
     * bankDetails is the tap target for copying, while bankName receives the comma-joined names
     * from loadBankNames.
     */
    public static class EposHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public TextView bankName;
        public TextView bankDetails;
        public TextView creditFee;
        public TextView debitFee;
        public TextView d0CreditFee;
        public TextView d0CreditSingleFee;
        public TextView d0DebitFee;
        public TextView d0DebitSingleFee;

        public EposHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvEpos_title);
            bankName = itemView.findViewById(R.id.tvEpos_BankName);
            bankDetails = itemView.findViewById(R.id.tvEpos_BankDetails);
            creditFee = itemView.findViewById(R.id.etEpos_CreditFee);
            debitFee = itemView.findViewById(R.id.etEpos_DebitFee);
            d0CreditFee = itemView.findViewById(R.id.etEpos_D0CreditFee);
            d0CreditSingleFee = itemView.findViewById(R.id.etEpos_D0CreditSingleFee);
            d0DebitFee = itemView.findViewById(R.id.etEpos_D0DebitFee);
            d0DebitSingleFee = itemView.findViewById(R.id.etEpos_D0DebitSingleFee);
        }
    }

    /**
     * payPanel1 and payPanel2 wrap the parts of the layout that agencyMode shows or hides. The
     * twelve fee views hold public and private withdrawal settings for three wallets, each as a
     * rate plus a single fee.
     */
    private class WithdrawHolder extends RecyclerView.ViewHolder{
        private final LinearLayout payPanel1;
        private final LinearLayout payPanel2;
        private final TextView title;
        private final TextView pubFee;
        private final TextView pubSingleFee;
        private final TextView priFee;
        private final TextView priSingleFee;
        private final TextView pubPayFee;
        private final TextView pubPaySingleFee;
        private final TextView priPayFee;
        private final TextView priPaySingleFee;
        private final TextView pubActiveFee;
        private final TextView pubActiveSingleFee;
        private final TextView priActiveFee;
        private final TextView priActiveSingleFee;

        public WithdrawHolder(View itemView) {
            super(itemView);
            payPanel1 = itemView.findViewById(R.id.ll_withdrPay1);
            payPanel2 = itemView.findViewById(R.id.ll_withdrPay2);
            title = itemView.findViewById(R.id.tvWithdraw_title);
            pubFee = itemView.findViewById(R.id.etWithdraw_PubFee);
            pubSingleFee = itemView.findViewById(R.id.etWithdraw_PubSingleFee);
            priFee = itemView.findViewById(R.id.etWithdraw_PriFee);
            priSingleFee = itemView.findViewById(R.id.etWithdraw_PriSingleFee);
            pubPayFee = itemView.findViewById(R.id.etWithdraw_PubPayFee);
            pubPaySingleFee = itemView.findViewById(R.id.etWithdraw_PubPaySingleFee);
            priPayFee = itemView.findViewById(R.id.etWithdraw_PriPayFee);
            priPaySingleFee = itemView.findViewById(R.id.etWithdraw_PriPaySingleFee);
            pubActiveFee = itemView.findViewById(R.id.etWithdraw_PubActiveFee);
            pubActiveSingleFee = itemView.findViewById(R.id.etWithdraw_PubActiveSingleFee);
            priActiveFee = itemView.findViewById(R.id.etWithdraw_PriActiveFee);
            priActiveSingleFee = itemView.findViewById(R.id.etWithdraw_PriActiveSingleFee);
        }
    }

    /**
     * Receives the comma-joined bank names shown in a type 3 row when its details view is tapped.
     * It is never called with an empty string.
     */
    public interface OnCopyListener{
        void onCopy(String bankDetail);
    }
}
