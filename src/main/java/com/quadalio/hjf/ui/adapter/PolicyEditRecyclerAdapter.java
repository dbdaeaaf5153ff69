/*
 * Shows an editable list of fee-policy rows in a RecyclerView. Each PolicyFeeBean's rate type
 * picks one of four form layouts (scan-code, POS, EPOS and withdrawal) or an empty row.
 * onCreateViewHolder inflates the layout for the number that getItemViewType returns.
 * onBindViewHolder then copies the bean's RateInfoDTO strings into the EditTexts and attaches
 * TextWatchers that write every edit straight back into that same bean, so callers read the
 * results through getItems. Add-checkbox toggles go out through OnFeeCheckedListener, and the EPOS
 * row fetches bank names over the network and passes a tap on them to OnBankDetailsClickListener.
 */
package com.quadalio.hjf.ui.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.common.bean.BankType;
import com.quadalio.hjf.common.bean.PolicyFeeBean;
import com.quadalio.hjf.util.DecimalInputFilter;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

/**
 * Holds the caller's list and two callback slots. Both listeners must be set before the user can
 * toggle a checkbox or tap a non-empty bank-name row, because the handlers call them without a
 * null check.
 */
public class PolicyEditRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Read once, when the adapter is built, so a later change to the client user type does not
   * affect rows bound afterwards. equals is called on the returned value, so getClientUserType
   * must not return null when the adapter is created.
   */
  private final boolean showSplitRates = AppConfig.getClientUserType().equals("1") || AppConfig.getClientUserType().equals("2");    // only user types 1 and 2 see the extra withdrawal rows
    /**
     * Receives every add-checkbox toggle. It is set through setOnCheckedForAddListener and read at
     * toggle time by the four on...AddChecked handlers, so it can be replaced after rows are
     * bound.
     */
    private OnFeeCheckedListener checkedListener;
    /**
     * The caller's list itself, not a copy. The watchers mutate the beans inside it, so the caller
     * sees edits in its own list. It must be non-null, since getItemCount, getItemViewType and
     * onBindViewHolder all dereference it.
     */
    protected List<PolicyFeeBean> items;

    public PolicyEditRecyclerAdapter(List<PolicyFeeBean> items) {
        // Only the reference is stored. No listener is set here and nothing is bound until the
        // RecyclerView asks for rows.
        this.items = items;
    }
    
    /**
     * Called from the scan-row checkbox lambda. It forwards type flag 1 with the position and bean
     * captured at bind time; buttonView is accepted but not passed on.
     */
    private void onScanAddChecked(int position, PolicyFeeBean feeBeane, CompoundButton buttonView, boolean isChecked){
    	checkedListener.onFeeChecked(1, isChecked, position, feeBeane);
    }
    /**
     * Called from the POS-row checkbox. It is the only handler that reports type flag 2, so a
     * listener can pick out POS toggles by the flag alone.
     */
    private void onPosAddChecked(int position, PolicyFeeBean feeBeane, CompoundButton buttonView, boolean isChecked){
    	checkedListener.onFeeChecked(2, isChecked, position, feeBeane);
    }
    /**
     * EPOS-row handler. It reports flag 1, the same flag as the scan and withdrawal rows, so a
     * listener that must tell these three apart has to look at the bean or the position.
     */
    private void onEposAddChecked(int position, PolicyFeeBean feeBeane, CompoundButton buttonView, boolean isChecked){
    	checkedListener.onFeeChecked(1, isChecked, position, feeBeane);
    }
    /**
     * Withdrawal-row handler. It also reports flag 1 and reads checkedListener at the moment of
     * the toggle.
     */
    private void onWithdrawAddChecked(int position, PolicyFeeBean feeBeane, CompoundButton buttonView, boolean isChecked){
    	checkedListener.onFeeChecked(1, isChecked, position, feeBeane);
    }
    
    /**
     * Receives the bank-name text of an EPOS row when its details view is tapped. It is set
     * through setBankDetailsClickListener and read at tap time.
     */
    private OnBankDetailsClickListener listener;
    /**
     * Reads the holder's bank-name TextView at tap time, not at bind time, so it forwards whatever
     * loadBankNames has written by then. Before the request returns, or when the bean had no bank
     * codes, the text is empty and the tap does nothing.
     */
    private void onBankDetailsButtonClick(EposViewHolder feeViewHolder, View v){
        // Only text that StringUtils reports as non-empty reaches the listener. For example, "A,B"
        // is passed on unchanged, while an empty string is dropped.
        if(!StringUtils.isEmpty(feeViewHolder.bankNameView.getText().toString())){
            listener.onBankDetailsSelected(feeViewHolder.bankNameView.getText().toString());
        }
    }

    /**
     * Asks the server for the bank types that match the given codes and writes their names, joined
     * by commas, into tv. The call is asynchronous, so bind returns before the text appears. Only
     * onSuccess is overridden here, so the TextView changes only when the request succeeds.
     */
    void loadBankNames(String codes, TextView tv) {
        // The codes string is passed through unchanged as the single request parameter typeCodes.
        HashMap<String, String> map = new HashMap<>();
        map.put("typeCodes", codes);
        // The observer is built with the application instance rather than the row's context. Its
        // first constructor argument is false.
        NetWorks.getBankTypeCodeList(map, new CommDataObserver<BankType>(false, App.getInstance()) {
            @Override
            public void onSuccess(List<BankType> bankTypes) {
                // The base observer's success handling runs first, before the names are joined and
                // written.
                super.onSuccess(bankTypes);
                StringBuilder sb = new StringBuilder();
                // Joins the names with a comma between items only. For names A, B and C the loop
                // appends A, then ",B", then ",C", giving "A,B,C". One bank gives "A", and an
                // empty list gives an empty string that clears tv.
                for (int i = 0; i < bankTypes.size(); i++) {
                    sb.append(bankTypes.get(i).getBankName());
                    // The separator is skipped after the last index, size minus one, so the text
                    // never ends in a comma.
                    if (i < bankTypes.size() - 1) {
                        sb.append(",");
                    }
                }
                // This string is what onBankDetailsButtonClick later reads back from the same
                // TextView and hands to the listener.
                tv.setText(sb.toString());
            }
        });

    }

    public List<PolicyFeeBean> getItems() {
        // Returns the live list. Its beans hold every value typed so far, because the watchers
        // attached in onBindViewHolder write each edit into them as the user types.
        return items;
    }

    @Override
    public int getItemCount() {
        // One row per bean, including beans whose rate type maps to the empty row.
        return items.size();
    }

    /**
     * Holder for rows whose rate type is outside 1 to 4. onBindViewHolder has no case for view
     * type 0, so this row stays exactly as inflated.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Scan-code row with eleven labels, a title, the add checkbox and eleven inputs. The ids tv1
     * to tv11 are looked up inside this row's own view, so each holder gets its own labels even
     * though the other layouts reuse the same id names.
     */
    private class ScanViewHolder extends RecyclerView.ViewHolder {

        /**
         * During bind the labels are only switched between enabled and disabled by isNewRate.
         * Their text comes from the layout.
         */
        private final TextView label1;
        private final TextView label2;
        private final TextView label3;
        private final TextView label4;
        private final TextView label5;
        private final TextView label6;
        private final TextView label7;
        private final TextView label8;
        private final TextView label9;
        private final TextView label10;
        private final TextView label11;
        private final TextView titleView;
        /**
         * Shown, and checked from the bean's add flag, when isNewRate is true; otherwise hidden.
         */
        private final CheckBox addCheckBox;
        /**
         * Inputs are looked up once per holder and reused on every bind of a recycled row. That is
         * why the previous bind's watchers must be removed before new values are loaded.
         */
        private final EditText unionStandardCreditFeeInput;
        private final EditText unionStandardDebitFeeInput;
        private final EditText unionStandardDebitTopInput;
        private final EditText unionPayCreditFeeInput;
        private final EditText unionPayDebitFeeInput;
        private final EditText wxPayFeeInput;
        private final EditText aliPayFeeInput;
        private final EditText d0CreditFeeInput;
        private final EditText d0CreditSingleFeeInput;
        private final EditText d0DebitFeeInput;
        private final EditText d0DebitSingleFeeInput;

        /**
         * Looks up every view once. An id that is missing from item_agency_scancode_foredit would
         * leave its field null, and the first bind that touches it would throw.
         */
        public ScanViewHolder(View itemView) {
            super(itemView);
            label1 = itemView.findViewById(R.id.tv1);
            label2 = itemView.findViewById(R.id.tv2);
            label3 = itemView.findViewById(R.id.tv3);
            label4 = itemView.findViewById(R.id.tv4);
            label5 = itemView.findViewById(R.id.tv5);
            label6 = itemView.findViewById(R.id.tv6);
            label7 = itemView.findViewById(R.id.tv7);
            label8 = itemView.findViewById(R.id.tv8);
            label9 = itemView.findViewById(R.id.tv9);
            label10 = itemView.findViewById(R.id.tv10);
            label11 = itemView.findViewById(R.id.tv11);
            titleView = itemView.findViewById(R.id.tvScan_title);
            addCheckBox = itemView.findViewById(R.id.cbScan_ADD);
            unionStandardCreditFeeInput = itemView.findViewById(R.id.etScan_UnionStandardCreditFee);
            unionStandardDebitFeeInput = itemView.findViewById(R.id.etScan_UnionStandardDebitFee);
            unionStandardDebitTopInput = itemView.findViewById(R.id.etScan_UnionStandardDebitTop);
            unionPayCreditFeeInput = itemView.findViewById(R.id.etScan_UnionPayCreditFee);
            unionPayDebitFeeInput = itemView.findViewById(R.id.etScan_UnionPayDebitFee);
            wxPayFeeInput = itemView.findViewById(R.id.etScan_WXPayFee);
            aliPayFeeInput = itemView.findViewById(R.id.etScan_AliPayFee);
            d0CreditFeeInput = itemView.findViewById(R.id.etScan_D0CreditFee);
            d0CreditSingleFeeInput = itemView.findViewById(R.id.etScan_D0CreditSingleFee);
            d0DebitFeeInput = itemView.findViewById(R.id.etScan_D0DebitFee);
            d0DebitSingleFeeInput = itemView.findViewById(R.id.etScan_D0DebitSingleFee);
        }
    }


    /**
     * POS row: the same inputs as the scan row except the aliPay and wx fields, giving nine labels
     * and nine inputs.
     */
    private class PosViewHolder extends RecyclerView.ViewHolder {
        private final TextView label1;
        private final TextView label2;
        private final TextView label3;
        private final TextView label4;
        private final TextView label5;
        private final TextView label6;
        private final TextView label7;
        private final TextView label8;
        private final TextView label9;

        private final TextView titleView;
        private final CheckBox addCheckBox;
        private final EditText unionStandardCreditFeeInput;
        private final EditText unionStandardDebitFeeInput;
        private final EditText unionStandardDebitTopInput;
        private final EditText unionPayCreditFeeInput;
        private final EditText unionPayDebitFeeInput;
        private final EditText d0CreditFeeInput;
        private final EditText d0CreditSingleFeeInput;
        private final EditText d0DebitFeeInput;
        private final EditText d0DebitSingleFeeInput;

        /**
         * The view ids carry the Pos prefix, while the labels reuse tv1 to tv9 from this row's own
         * layout.
         */
        public PosViewHolder(View itemView) {
            super(itemView);
            label1 = itemView.findViewById(R.id.tv1);
            label2 = itemView.findViewById(R.id.tv2);
            label3 = itemView.findViewById(R.id.tv3);
            label4 = itemView.findViewById(R.id.tv4);
            label5 = itemView.findViewById(R.id.tv5);
            label6 = itemView.findViewById(R.id.tv6);
            label7 = itemView.findViewById(R.id.tv7);
            label8 = itemView.findViewById(R.id.tv8);
            label9 = itemView.findViewById(R.id.tv9);

            titleView = itemView.findViewById(R.id.tvPos_title);
            addCheckBox = itemView.findViewById(R.id.cbPos_ADD);
            unionStandardCreditFeeInput = itemView.findViewById(R.id.etPos_UnionStandardCreditFee);
            unionStandardDebitFeeInput = itemView.findViewById(R.id.etPos_UnionStandardDebitFee);
            unionStandardDebitTopInput = itemView.findViewById(R.id.etPos_UnionStandardDebitTop);
            unionPayCreditFeeInput = itemView.findViewById(R.id.etPos_UnionPayCreditFee);
            unionPayDebitFeeInput = itemView.findViewById(R.id.etPos_UnionPayDebitFee);
            d0CreditFeeInput = itemView.findViewById(R.id.etPos_D0CreditFee);
            d0CreditSingleFeeInput = itemView.findViewById(R.id.etPos_D0CreditSingleFee);
            d0DebitFeeInput = itemView.findViewById(R.id.etPos_D0DebitFee);
            d0DebitSingleFeeInput = itemView.findViewById(R.id.etPos_D0DebitSingleFee);
        }
    }

    /**
     * EPOS row with six fee inputs, a bank-name TextView filled from the network, and a details
     * view that passes that text on when tapped.
     */
    private class EposViewHolder extends RecyclerView.ViewHolder {
        private final TextView label1;
        private final TextView label2;
        private final TextView label3;
        private final TextView label4;
        private final TextView label5;
        private final TextView label6;
        private final TextView label7;
        private final TextView titleView;
        private final CheckBox addCheckBox;
        /**
         * Filled asynchronously by loadBankNames and read back by onBankDetailsButtonClick. Bind
         * clears it when the bean has no bank codes.
         */
        private final TextView bankNameView;
        /**
         * Its click listener is replaced on every bind, so a tap always reads this holder's own
         * bank-name view.
         */
        private final TextView bankDetailsView;
        private final EditText creditFeeInput;
        private final EditText debitFeeInput;
        private final EditText d0CreditFeeInput;
        private final EditText d0CreditSingleFeeInput;
        private final EditText d0DebitFeeInput;
        private final EditText d0DebitSingleFeeInput;

        /**
         * The title, checkbox, bank and input ids carry the Epos prefix, and the labels come from
         * tv1 to tv7.
         */
        public EposViewHolder(View itemView) {
            super(itemView);
            label1 = itemView.findViewById(R.id.tv1);
            label2 = itemView.findViewById(R.id.tv2);
            label3 = itemView.findViewById(R.id.tv3);
            label4 = itemView.findViewById(R.id.tv4);
            label5 = itemView.findViewById(R.id.tv5);
            label6 = itemView.findViewById(R.id.tv6);
            label7 = itemView.findViewById(R.id.tv7);

            titleView = itemView.findViewById(R.id.tvEpos_title);
            addCheckBox = itemView.findViewById(R.id.cbEpos_ADD);
            bankNameView = itemView.findViewById(R.id.tvEpos_BankName);
            bankDetailsView = itemView.findViewById(R.id.tvEpos_BankDetails);
            creditFeeInput = itemView.findViewById(R.id.etEpos_CreditFee);
            debitFeeInput = itemView.findViewById(R.id.etEpos_DebitFee);
            d0CreditFeeInput = itemView.findViewById(R.id.etEpos_D0CreditFee);
            d0CreditSingleFeeInput = itemView.findViewById(R.id.etEpos_D0CreditSingleFee);
            d0DebitFeeInput = itemView.findViewById(R.id.etEpos_D0DebitFee);
            d0DebitSingleFeeInput = itemView.findViewById(R.id.etEpos_D0DebitSingleFee);
        }
    }

    /**
     * Withdrawal row with twelve inputs. There is a rate and a single fee for each of pub and pri,
     * in each of the Pf, Pay and Reward groups of RateInfoDTO setters.
     */
    private class WithdrawViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shown or hidden together according to showSplitRates on every bind.
         */
        private final LinearLayout withdrawPayLayout1, withdrawPayLayout2;
        private final TextView titleView;
        private final TextView label1;
        private final TextView label2;
        private final TextView label3;
        private final TextView label4;
        private final TextView label5;
        private final TextView label6;
        private final TextView label7;
        private final TextView label8;
        private final TextView label9;
        private final TextView label10;
        private final TextView label11;
        private final TextView label12;
        private final CheckBox addCheckBox;
        private final EditText pubFeeInput;
        private final EditText pubSingleFeeInput;
        private final EditText priFeeInput;
        private final EditText priSingleFeeInput;
        private final EditText pubPayFeeInput;
        private final EditText pubPaySingleFeeInput;
        private final EditText priPayFeeInput;
        private final EditText priPaySingleFeeInput;
        private final EditText pubActiveFeeInput;
        private final EditText pubActiveSingleFeeInput;
        private final EditText priActiveFeeInput;
        private final EditText priActiveSingleFeeInput;

        /**
         * Looks up both containers, the title, twelve labels, the checkbox and twelve inputs from
         * this row's layout.
         */
        public WithdrawViewHolder(View itemView) {
            super(itemView);
            withdrawPayLayout1 = itemView.findViewById(R.id.ll_withdrPay1);
            withdrawPayLayout2 = itemView.findViewById(R.id.ll_withdrPay2);
            titleView = itemView.findViewById(R.id.tvWithdraw_title);
            label1 = itemView.findViewById(R.id.tv1);
            label2 = itemView.findViewById(R.id.tv2);
            label3 = itemView.findViewById(R.id.tv3);
            label4 = itemView.findViewById(R.id.tv4);
            label5 = itemView.findViewById(R.id.tv5);
            label6 = itemView.findViewById(R.id.tv6);
            label7 = itemView.findViewById(R.id.tv7);
            label8 = itemView.findViewById(R.id.tv8);
            label9 = itemView.findViewById(R.id.tv9);
            label10 = itemView.findViewById(R.id.tv10);
            label11 = itemView.findViewById(R.id.tv11);
            label12 = itemView.findViewById(R.id.tv12);

            addCheckBox = itemView.findViewById(R.id.cbWithdraw_ADD);
            pubFeeInput = itemView.findViewById(R.id.etWithdraw_PubFee);
            pubSingleFeeInput = itemView.findViewById(R.id.etWithdraw_PubSingleFee);
            priFeeInput = itemView.findViewById(R.id.etWithdraw_PriFee);
            priSingleFeeInput = itemView.findViewById(R.id.etWithdraw_PriSingleFee);
            pubPayFeeInput = itemView.findViewById(R.id.etWithdraw_PubPayFee);
            pubPaySingleFeeInput = itemView.findViewById(R.id.etWithdraw_PubPaySingleFee);
            priPayFeeInput = itemView.findViewById(R.id.etWithdraw_PriPayFee);
            priPaySingleFeeInput = itemView.findViewById(R.id.etWithdraw_PriPaySingleFee);
            pubActiveFeeInput = itemView.findViewById(R.id.etWithdraw_PubActiveFee);
            pubActiveSingleFeeInput = itemView.findViewById(R.id.etWithdraw_PubActiveSingleFee);
            priActiveFeeInput = itemView.findViewById(R.id.etWithdraw_PriActiveFee);
            priActiveSingleFeeInput = itemView.findViewById(R.id.etWithdraw_PriActiveSingleFee);
        }

    }


    /**
     * Maps the bean's rate type straight to the view type: 1 is scan, 2 is POS, 3 is EPOS and 4 is
     * withdrawal. Any other value, such as 0 or 7, gives 0 and an empty row. These numbers must
     * match both onCreateViewHolder and the switch in onBindViewHolder, so all three change
     * together.
     */
    @Override
    public int getItemViewType(int position) {
        // Reads the bean at the same index that onBindViewHolder later reads, so the view type and
        // the bound data refer to the same bean.
        PolicyFeeBean item = items.get(position);
        if (item.getRateType() == 1) return 1;
        if (item.getRateType() == 2) return 2;
        if (item.getRateType() == 3) return 3;
        if (item.getRateType() == 4) return 4;
        return 0;
    }

    /**
     * Removes the watchers that a field's previous bind attached through watch.
     */
    private static void detachWatchers(EditText... inputs) {
        // Only a tag that is a TextWatcher is removed. A field that has never been passed to watch
        // has no such tag and is skipped, so on a holder's first bind this loop does nothing.
        for (EditText input : inputs) {
            if (input.getTag() instanceof TextWatcher) {
                // Removes only the one watcher that watch stored. Each field therefore carries at
                // most one of this adapter's watchers, provided every attach goes through watch
                // and every bind detaches first.
                input.removeTextChangedListener((TextWatcher) input.getTag());
            }
        }
    }

    /**
     * Works together with detachWatchers: the tag remembers the watcher so the next bind can find
     * and remove it. It overwrites any other tag on the field, so these EditTexts' view tags must
     * not be used for anything else.
     */
    private static void watch(EditText input, TextWatcher watcher) {
        // The tag and the listener must stay in step, because detachWatchers can reach the watcher
        // only through this tag.
        input.setTag(watcher);
        input.addTextChangedListener(watcher);
    }

    /**
     * Swaps in a new list reference and rebinds every row. Once their rows are rebound, beans in
     * the old list no longer receive edits.
     */
    public void updateItems(List<PolicyFeeBean> items) {
        this.items = items;
        // A full refresh. Every visible row goes through onBindViewHolder again, which detaches
        // the old watchers before loading the new beans.
        notifyDataSetChanged();
    }


    /**
     * Fills one recycled holder from the bean at position. Every case detaches the previous bind's
     * watchers, loads the bean's strings, restores the add checkbox, sets the input filters and
     * attaches new watchers last. Attaching them last means loading the bean's own values does not
     * trigger them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PolicyFeeBean policyFeeBean = items.get(position);
        // Filters are built anew on each bind. One array is shared by every rate input of this
        // bind, and another by the single-fee and cap inputs.
        InputFilter[] rateFilters = new InputFilter[1];
        DecimalInputFilter rateInputFilter = new DecimalInputFilter();
        // Rate fields get a DecimalInputFilter set to 4 decimal places and single-fee fields one
        // set to 2. Which array a field receives decides the precision the user can type into it.
        rateInputFilter.setDecimalPlaces(4);
        rateFilters[0] = rateInputFilter;

        InputFilter[] singleFeeFilters = new InputFilter[1];
        DecimalInputFilter singleInputFilter = new DecimalInputFilter();
        singleInputFilter.setDecimalPlaces(2);
        singleFeeFilters[0] = singleInputFilter;

        // Switches on the holder's own view type, which RecyclerView records from getItemViewType.
        // The cast in each case therefore matches the holder that onCreateViewHolder built. Type 0
        // has no case.
        switch (holder.getItemViewType()) {
            case 1: {
                // Scan-code row: the cast holds because view type 1 is only created as
                // ScanViewHolder.
                ScanViewHolder viewHolder = (ScanViewHolder) holder;
                // Fixed title text ending in (%), marking the fields below as percentages.
                viewHolder.titleView.setText("线下收单费率信息(%)");
                // isEnable controls whether the inputs accept editing. It is independent of
                // isNewRate, which only affects the title, the labels and the checkbox.
                viewHolder.unionStandardCreditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionStandardDebitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionStandardDebitTopInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionPayCreditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionPayDebitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.aliPayFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.wxPayFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0CreditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0CreditSingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0DebitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0DebitSingleFeeInput.setEnabled(policyFeeBean.isEnable());

                // The previous bind's watchers are removed first, so these setText calls do not
                // write into that bind's bean.
                detachWatchers(viewHolder.unionStandardCreditFeeInput, viewHolder.unionStandardDebitFeeInput, viewHolder.unionStandardDebitTopInput,
                        viewHolder.unionPayCreditFeeInput, viewHolder.unionPayDebitFeeInput, viewHolder.aliPayFeeInput, viewHolder.wxPayFeeInput,
                        viewHolder.d0CreditFeeInput, viewHolder.d0CreditSingleFeeInput, viewHolder.d0DebitFeeInput, viewHolder.d0DebitSingleFeeInput);
                // getRateInfoDTO must return non-null here and in every watcher below. The scan
                // row reads the Qr D0 getters, while the POS row reads the plain D0 getters of the
                // same DTO.
                viewHolder.unionStandardCreditFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditRate());
                viewHolder.unionStandardDebitFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitRate());
                viewHolder.unionStandardDebitTopInput.setText(policyFeeBean.getRateInfoDTO().getDebitFeeMax());
                viewHolder.unionPayCreditFeeInput.setText(policyFeeBean.getRateInfoDTO().getNfcCreditRate());
                viewHolder.unionPayDebitFeeInput.setText(policyFeeBean.getRateInfoDTO().getNfcDebitRate());
                viewHolder.aliPayFeeInput.setText(policyFeeBean.getRateInfoDTO().getAliPayRate());
                viewHolder.wxPayFeeInput.setText(policyFeeBean.getRateInfoDTO().getWechatRate());
                viewHolder.d0CreditFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditQrD0Rate());
                viewHolder.d0CreditSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditQrD0SingleFee());
                viewHolder.d0DebitFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitQrD0Rate());
                viewHolder.d0DebitSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitQrD0SingleFee());

                // Title and labels are enabled only for new-rate beans. How a disabled label looks
                // comes from the layout.
                viewHolder.titleView.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label1.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label2.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label3.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label4.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label5.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label6.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label7.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label8.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label9.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label10.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label11.setEnabled(policyFeeBean.isNewRate());
                // The add checkbox exists only for new-rate beans and is hidden for the rest.
                if (policyFeeBean.isNewRate()) {
                    viewHolder.addCheckBox.setVisibility(View.VISIBLE);
                    // Clearing the listener first matters. Otherwise setChecked below would fire
                    // the listener left by the previous bind and report the old position and bean
                    // to checkedListener.
                    viewHolder.addCheckBox.setOnCheckedChangeListener(null);
                    // Restores the bean's saved add flag. Nothing in this adapter writes the flag
                    // back when the box changes, so keeping the bean in step is up to
                    // checkedListener.
                    viewHolder.addCheckBox.setChecked(policyFeeBean.isNewRate_ADD());
                // The lambda captures this bind's position and bean; the bean is the same object
                // the watchers below edit.
                viewHolder.addCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onScanAddChecked(position, policyFeeBean, buttonView, isChecked));
                } else {
                    // A hidden box keeps whatever listener it had, but a GONE view cannot be
                    // toggled by the user.
                    viewHolder.addCheckBox.setVisibility(View.GONE);
                }
                // Filters are set after the text is loaded and govern what the user types from
                // here on.
                viewHolder.unionStandardCreditFeeInput.setFilters(rateFilters);
                viewHolder.unionStandardDebitFeeInput.setFilters(rateFilters);
                // The debit cap field is switched to a decimal number keyboard and gets the
                // two-place filter, unlike the rate fields around it.
                viewHolder.unionStandardDebitTopInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                viewHolder.unionStandardDebitTopInput.setFilters(singleFeeFilters);
                viewHolder.unionPayCreditFeeInput.setFilters(rateFilters);
                viewHolder.unionPayDebitFeeInput.setFilters(rateFilters);
                viewHolder.aliPayFeeInput.setFilters(rateFilters);
                viewHolder.wxPayFeeInput.setFilters(rateFilters);
                viewHolder.d0CreditFeeInput.setFilters(rateFilters);
                viewHolder.d0CreditSingleFeeInput.setFilters(singleFeeFilters);
                viewHolder.d0DebitFeeInput.setFilters(rateFilters);
                viewHolder.d0DebitSingleFeeInput.setFilters(singleFeeFilters);

                // Each watcher captures policyFeeBean and writes the field's whole text on every
                // change, so clearing a field stores an empty string rather than keeping the old
                // value. Only afterTextChanged does any work.
                watch(viewHolder.unionStandardCreditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the raw string with no parsing or range check, so whatever reads
                        // the bean receives exactly what was typed.
                        policyFeeBean.getRateInfoDTO().setCreditRate(s.toString());
                    }
                });
                watch(viewHolder.unionStandardDebitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitRate(s.toString());
                    }
                });
                // The debit cap is written through setDebitFeeMax, the same setter the POS row
                // uses for its cap field.
                watch(viewHolder.unionStandardDebitTopInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitFeeMax(s.toString());
                    }
                });
                watch(viewHolder.unionPayCreditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setNfcCreditRate(s.toString());
                    }
                });
                watch(viewHolder.unionPayDebitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setNfcDebitRate(s.toString());
                    }
                });
                // Stores the typed text through setAliPayRate; the POS row has no field that
                // writes this value.
                watch(viewHolder.aliPayFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setAliPayRate(s.toString());
                    }
                });
                watch(viewHolder.wxPayFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setWechatRate(s.toString());
                    }
                });
                // The scan row's D0 inputs write the Qr D0 setters, which the DTO keeps apart from
                // the POS row's plain D0 values.
                watch(viewHolder.d0CreditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setCreditQrD0Rate(s.toString());
                    }
                });
                // Single-fee D0 field for the scan row; its text passed the two-place filter set
                // above.
                watch(viewHolder.d0CreditSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setCreditQrD0SingleFee(s.toString());
                    }
                });
                watch(viewHolder.d0DebitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitQrD0Rate(s.toString());
                    }
                });
                watch(viewHolder.d0DebitSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitQrD0SingleFee(s.toString());
                    }
                });
            }
            break;
            // POS row: the same steps as the scan row, without the aliPay and wx inputs.
            case 2: {
                PosViewHolder viewHolder = (PosViewHolder) holder;
                // Fixed title text with the (%) unit.
                viewHolder.titleView.setText("POS收单费率信息(%)");
                viewHolder.unionStandardCreditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionStandardDebitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionStandardDebitTopInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionPayCreditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.unionPayDebitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0CreditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0CreditSingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0DebitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0DebitSingleFeeInput.setEnabled(policyFeeBean.isEnable());

                // Detached before setText, as in the scan row, so loading this bean does not write
                // into the bean the holder showed before.
                detachWatchers(viewHolder.unionStandardCreditFeeInput, viewHolder.unionStandardDebitFeeInput, viewHolder.unionStandardDebitTopInput,
                        viewHolder.unionPayCreditFeeInput, viewHolder.unionPayDebitFeeInput,
                        viewHolder.d0CreditFeeInput, viewHolder.d0CreditSingleFeeInput, viewHolder.d0DebitFeeInput, viewHolder.d0DebitSingleFeeInput);
                viewHolder.unionStandardCreditFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditRate());
                viewHolder.unionStandardDebitFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitRate());
                viewHolder.unionStandardDebitTopInput.setText(policyFeeBean.getRateInfoDTO().getDebitFeeMax());
                viewHolder.unionPayCreditFeeInput.setText(policyFeeBean.getRateInfoDTO().getNfcCreditRate());
                viewHolder.unionPayDebitFeeInput.setText(policyFeeBean.getRateInfoDTO().getNfcDebitRate());
                // The D0 fields here use getCreditD0Rate and its siblings, not the Qr D0 getters
                // of the scan row. Similarly named inputs in the two rows therefore edit different
                // DTO fields.
                viewHolder.d0CreditFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditD0Rate());
                viewHolder.d0CreditSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditD0SingleFee());
                viewHolder.d0DebitFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitD0Rate());
                viewHolder.d0DebitSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitD0SingleFee());

                viewHolder.titleView.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label1.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label2.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label3.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label4.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label5.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label6.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label7.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label8.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label9.setEnabled(policyFeeBean.isNewRate());
                // The checkbox appears only for new-rate beans, as in the other rows.
                if (policyFeeBean.isNewRate()) {
                    viewHolder.addCheckBox.setVisibility(View.VISIBLE);
                    // Same reason as in the scan row: this stops setChecked from calling the
                    // previous bind's listener with a stale position and bean.
                    viewHolder.addCheckBox.setOnCheckedChangeListener(null);
                    viewHolder.addCheckBox.setChecked(policyFeeBean.isNewRate_ADD());
                    // Reports through onPosAddChecked, the only handler that sends flag 2.
                    viewHolder.addCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onPosAddChecked(position, policyFeeBean, buttonView, isChecked));
                } else {
                    viewHolder.addCheckBox.setVisibility(View.GONE);
                }

                viewHolder.unionStandardCreditFeeInput.setFilters(rateFilters);
                viewHolder.unionStandardDebitFeeInput.setFilters(rateFilters);
                // Cap field: decimal number keyboard and the two-place filter, as in the scan row.
                viewHolder.unionStandardDebitTopInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                viewHolder.unionStandardDebitTopInput.setFilters(singleFeeFilters);
                viewHolder.unionPayCreditFeeInput.setFilters(rateFilters);
                viewHolder.unionPayDebitFeeInput.setFilters(rateFilters);
                viewHolder.d0CreditFeeInput.setFilters(rateFilters);
                viewHolder.d0CreditSingleFeeInput.setFilters(singleFeeFilters);
                viewHolder.d0DebitFeeInput.setFilters(rateFilters);
                viewHolder.d0DebitSingleFeeInput.setFilters(singleFeeFilters);
                // Watchers are attached only after the text and filters, so loading the bean's
                // values does not trigger them.
                watch(viewHolder.unionStandardCreditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setCreditRate(s.toString());
                    }
                });
                watch(viewHolder.unionStandardDebitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitRate(s.toString());
                    }
                });
                watch(viewHolder.unionStandardDebitTopInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitFeeMax(s.toString());
                    }
                });
                watch(viewHolder.unionPayCreditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setNfcCreditRate(s.toString());
                    }
                });
                watch(viewHolder.unionPayDebitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setNfcDebitRate(s.toString());
                    }
                });
                watch(viewHolder.d0CreditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Writes the plain D0 credit rate, matching the getter loaded above, so
                        // the value round-trips through the same DTO field.
                        policyFeeBean.getRateInfoDTO().setCreditD0Rate(s.toString());
                    }
                });
                watch(viewHolder.d0CreditSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setCreditD0SingleFee(s.toString());
                    }
                });
                watch(viewHolder.d0DebitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitD0Rate(s.toString());
                    }
                });
                watch(viewHolder.d0DebitSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitD0SingleFee(s.toString());
                    }
                });
            }
            break;

            // EPOS row: six fee fields, a bank-name line and a tap target for bank details.
            case 3: {
                EposViewHolder viewHolder = (EposViewHolder) holder;
                // Only the six inputs follow isEnable. The bank-name and details views are not
                // switched by it, so a tap on details still works when editing is off.
                viewHolder.creditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.debitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0CreditFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0CreditSingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0DebitFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.d0DebitSingleFeeInput.setEnabled(policyFeeBean.isEnable());

                // All six EPOS inputs are detached before loading, so setText cannot reach the
                // previous bean.
                detachWatchers(viewHolder.creditFeeInput, viewHolder.debitFeeInput, viewHolder.d0CreditFeeInput,
                        viewHolder.d0CreditSingleFeeInput, viewHolder.d0DebitFeeInput, viewHolder.d0DebitSingleFeeInput);
                // Reads the Epos-named getters of the DTO; these fields are separate from the
                // values of the scan and POS rows.
                viewHolder.creditFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditEposRate());
                viewHolder.debitFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitEposRate());
                viewHolder.d0CreditFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditEposD0Rate());
                viewHolder.d0CreditSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getCreditEposD0SingleFee());
                viewHolder.d0DebitFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitEposD0Rate());
                viewHolder.d0DebitSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getDebitEposD0SingleFee());

                viewHolder.titleView.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label1.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label2.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label3.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label4.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label5.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label6.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label7.setEnabled(policyFeeBean.isNewRate());
                // The title text is set on every bind, as in the other rows.
                viewHolder.titleView.setText("无卡费率信息(%)");
                // When bank codes are present, the names arrive later from the network. When they
                // are absent, the text is cleared, so a recycled holder does not show the previous
                // row's names and a tap does nothing.
                if (!StringUtils.isEmpty(policyFeeBean.getBankCodes())) {
                    // Runs on every bind of this row, so scrolling the row back into view sends a
                    // new request.
                    loadBankNames(policyFeeBean.getBankCodes(), viewHolder.bankNameView);
                }else{
                    viewHolder.bankNameView.setText("");
                }

                // Replaced on each bind. The lambda reads this holder's bank-name view at tap
                // time, not the text present during bind.
                viewHolder.bankDetailsView.setOnClickListener(v -> onBankDetailsButtonClick(viewHolder, v));

                if (policyFeeBean.isNewRate()) {
                    viewHolder.addCheckBox.setVisibility(View.VISIBLE);
                    viewHolder.addCheckBox.setOnCheckedChangeListener(null);
                    viewHolder.addCheckBox.setChecked(policyFeeBean.isNewRate_ADD());
                    // Reports flag 1 through onEposAddChecked, with this bind's position and bean.
                    viewHolder.addCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onEposAddChecked(position, policyFeeBean, buttonView, isChecked));
                } else {
                    viewHolder.addCheckBox.setVisibility(View.GONE);
                }

                // Rate fields get the four-place filter and single fees the two-place one.
                viewHolder.creditFeeInput.setFilters(rateFilters);
                viewHolder.debitFeeInput.setFilters(rateFilters);
                viewHolder.d0CreditFeeInput.setFilters(rateFilters);
                viewHolder.d0CreditSingleFeeInput.setFilters(singleFeeFilters);
                viewHolder.d0DebitFeeInput.setFilters(rateFilters);
                viewHolder.d0DebitSingleFeeInput.setFilters(singleFeeFilters);

                // Each watcher writes one Epos-named setter of this bean.
                watch(viewHolder.creditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setCreditEposRate(s.toString());
                    }
                });
                watch(viewHolder.debitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitEposRate(s.toString());
                    }
                });
                watch(viewHolder.d0CreditFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setCreditEposD0Rate(s.toString());
                    }
                });
                watch(viewHolder.d0CreditSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setCreditEposD0SingleFee(s.toString());
                    }
                });
                watch(viewHolder.d0DebitFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitEposD0Rate(s.toString());
                    }
                });
                watch(viewHolder.d0DebitSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setDebitEposD0SingleFee(s.toString());
                    }
                });
            }
            break;
            // Withdrawal row.
            case 4: {
                WithdrawViewHolder viewHolder = (WithdrawViewHolder) holder;

                // Set on every bind in both directions, so the result does not depend on the
                // layout's default visibility or on the holder's last state.
                if(showSplitRates){
                    viewHolder.withdrawPayLayout1.setVisibility(View.VISIBLE);
                    viewHolder.withdrawPayLayout2.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.withdrawPayLayout1.setVisibility(View.GONE);
                    viewHolder.withdrawPayLayout2.setVisibility(View.GONE);
                }

                // Fixed title text with the (%) unit.
                viewHolder.titleView.setText("机构出款设置(%)");
                // All twelve inputs follow isEnable, whether or not their container is currently
                // shown.
                viewHolder.pubFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.pubSingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.priFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.priSingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.pubPayFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.pubPaySingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.priPayFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.priPaySingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.pubActiveFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.pubActiveSingleFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.priActiveFeeInput.setEnabled(policyFeeBean.isEnable());
                viewHolder.priActiveSingleFeeInput.setEnabled(policyFeeBean.isEnable());
                // All twelve are detached before loading. Leaving one out would let setText below
                // write this bean's value into the previous bean's field.
                detachWatchers(viewHolder.pubFeeInput, viewHolder.pubSingleFeeInput, viewHolder.priFeeInput, viewHolder.priSingleFeeInput,
                        viewHolder.pubPayFeeInput, viewHolder.pubPaySingleFeeInput, viewHolder.priPayFeeInput, viewHolder.priPaySingleFeeInput,
                        viewHolder.pubActiveFeeInput, viewHolder.pubActiveSingleFeeInput, viewHolder.priActiveFeeInput, viewHolder.priActiveSingleFeeInput);
                // The getters come in Pf, Pay and Reward groups, each with a pub and a pri pair of
                // rate and single fee.
                viewHolder.pubFeeInput.setText(policyFeeBean.getRateInfoDTO().getPfWalletPubWdRate());
                viewHolder.pubSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getPfWalletPubWdSingleFee());
                viewHolder.priFeeInput.setText(policyFeeBean.getRateInfoDTO().getPfWalletPriWdRate());
                viewHolder.priSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getPfWalletPriWdSingleFee());
                viewHolder.pubPayFeeInput.setText(policyFeeBean.getRateInfoDTO().getPayWalletPubWdRate());
                viewHolder.pubPaySingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getPayWalletPubWdSingleFee());
                viewHolder.priPayFeeInput.setText(policyFeeBean.getRateInfoDTO().getPayWalletPriWdRate());
                viewHolder.priPaySingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getPayWalletPriWdSingleFee());
                viewHolder.pubActiveFeeInput.setText(policyFeeBean.getRateInfoDTO().getRewardWalletPubWdRate());
                viewHolder.pubActiveSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getRewardWalletPubWdSingleFee());
                viewHolder.priActiveFeeInput.setText(policyFeeBean.getRateInfoDTO().getRewardWalletPriWdRate());
                viewHolder.priActiveSingleFeeInput.setText(policyFeeBean.getRateInfoDTO().getRewardWalletPriWdSingleFee());
                viewHolder.titleView.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label1.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label2.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label3.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label4.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label5.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label6.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label7.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label8.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label9.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label10.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label11.setEnabled(policyFeeBean.isNewRate());
                viewHolder.label12.setEnabled(policyFeeBean.isNewRate());
                // The add checkbox follows isNewRate, as in the other rows.
                if (policyFeeBean.isNewRate()) {
                    viewHolder.addCheckBox.setVisibility(View.VISIBLE);
                    // Cleared before setChecked so that restoring the state does not fire the
                    // previous bind's lambda.
                    viewHolder.addCheckBox.setOnCheckedChangeListener(null);
                    viewHolder.addCheckBox.setChecked(policyFeeBean.isNewRate_ADD());
                    // Reports flag 1 through onWithdrawAddChecked.
                    viewHolder.addCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onWithdrawAddChecked(position, policyFeeBean, buttonView, isChecked));
                } else {
                    viewHolder.addCheckBox.setVisibility(View.GONE);
                }

                // Each input gets either the four-place rate array or the two-place single-fee
                // array, which decides how many decimal places the user can type into it.
                viewHolder.pubFeeInput.setFilters(rateFilters);
                viewHolder.pubSingleFeeInput.setFilters(singleFeeFilters);
                viewHolder.priFeeInput.setFilters(rateFilters);
                viewHolder.priSingleFeeInput.setFilters(rateFilters);
                viewHolder.pubPayFeeInput.setFilters(rateFilters);
                viewHolder.pubPaySingleFeeInput.setFilters(rateFilters);
                viewHolder.priPayFeeInput.setFilters(rateFilters);
                viewHolder.priPaySingleFeeInput.setFilters(singleFeeFilters);
                viewHolder.pubActiveFeeInput.setFilters(rateFilters);
                viewHolder.pubActiveSingleFeeInput.setFilters(singleFeeFilters);
                viewHolder.priActiveFeeInput.setFilters(rateFilters);
                viewHolder.priActiveSingleFeeInput.setFilters(singleFeeFilters);
                // Attached last, one watcher per input, each writing a single DTO setter of this
                // bean.
                watch(viewHolder.pubFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPfWalletPubWdRate(s.toString());
                    }
                });
                watch(viewHolder.pubSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPfWalletPubWdSingleFee(s.toString());
                    }
                });
                watch(viewHolder.priFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPfWalletPriWdRate(s.toString());
                    }
                });
                watch(viewHolder.priSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPfWalletPriWdSingleFee(s.toString());
                    }
                });
                watch(viewHolder.pubPayFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPayWalletPubWdRate(s.toString());
                    }
                });
                watch(viewHolder.pubPaySingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPayWalletPubWdSingleFee(s.toString());
                    }
                });
                watch(viewHolder.priPayFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPayWalletPriWdRate(s.toString());
                    }
                });
                watch(viewHolder.priPaySingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setPayWalletPriWdSingleFee(s.toString());
                    }
                });
                watch(viewHolder.pubActiveFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reward group: the pub rate is stored as typed, with no check against the
                        // other groups.
                        policyFeeBean.getRateInfoDTO().setRewardWalletPubWdRate(s.toString());
                    }
                });
                watch(viewHolder.pubActiveSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setRewardWalletPubWdSingleFee(s.toString());
                    }
                });
                watch(viewHolder.priActiveFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setRewardWalletPriWdRate(s.toString());
                    }
                });
                watch(viewHolder.priActiveSingleFeeInput, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        policyFeeBean.getRateInfoDTO().setRewardWalletPriWdSingleFee(s.toString());
                    }
                });
            }
            break;
        }
    }

    /**
     * Inflates one layout per view type, matching the numbers from getItemViewType. A new type
     * needs entries in both methods and in onBindViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so rows use the parent's theme.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1: {
                // The parent is passed so layout params resolve, with attachToRoot false because
                // RecyclerView adds the row itself.
                View view = inflater.inflate(R.layout.item_agency_scancode_foredit, parent, false);
                return new ScanViewHolder(view);
            }
            case 2: {
                View view = inflater.inflate(R.layout.item_agency_posfee_foredit, parent, false);
                return new PosViewHolder(view);
            }
            case 3: {
                View view = inflater.inflate(R.layout.item_agency_eposfee_foredit, parent, false);
                return new EposViewHolder(view);
            }
            case 4: {
                View view = inflater.inflate(R.layout.item_agency_withdraw_foredit, parent, false);
                return new WithdrawViewHolder(view);
            }
            // Any other type, including 0, gets the empty layout and EmptyViewHolder.
            default: {
                View view = inflater.inflate(R.layout.item_empty, parent, false);
                return new EmptyViewHolder(view);
            }
        }

    }
    
    

    /**
     * Callback for the add checkboxes. typeFlag is 2 for POS rows and 1 for the scan, EPOS and
     * withdrawal rows; isChecked is the box's new state.
     */
    public interface OnFeeCheckedListener{
    	/**
    	 * position and feeBean are the values captured when the row was last bound, and feeBean is
    	 * the same object the row's watchers edit.
    	 */
    	public void onFeeChecked(int typeFlag, boolean isChecked, int position, PolicyFeeBean feeBean);
    }
    
    /**
     * Must be set before any new-rate row can be toggled, since the handlers call checkedListener
     * without a null check. A later call replaces the listener for all rows, including those
     * already bound, because the lambdas reach it through the field.
     */
    public void setOnCheckedForAddListener(OnFeeCheckedListener aListener){
    	this.checkedListener = aListener;
    }


    /**
     * Read at tap time, so setting it after rows are bound still applies to them.
     */
    public void setBankDetailsClickListener(OnBankDetailsClickListener listener){
        this.listener = listener;
    }


    /**
     * Receives the comma-joined bank names shown in an EPOS row, for example "A,B".
     */
    public interface OnBankDetailsClickListener {
        /**
         * It is not called when StringUtils.isEmpty reports the shown text as empty.
         */
        public void onBankDetailsSelected(String selectedNames);
    }

}
