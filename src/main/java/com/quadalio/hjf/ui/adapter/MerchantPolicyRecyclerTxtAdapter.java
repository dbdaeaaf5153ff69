/*
 * Shows a merchant's fee-rate records as a read-only RecyclerView list, choosing one of five row
 * layouts for each record from its numeric rate type. getItemViewType maps each MineFeeRateInfo to
 * a view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * copies the record's rate DTO strings into that holder's text views. Every row is read from the
 * shared rateList, which setData replaces as a whole before asking for a full redraw. Only the
 * no-card row reacts to taps: a tap on its details text passes the shown bank name to an
 * OnTextClickListener, provided that name is non-empty.
 */
package com.quadalio.hjf.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.common.bean.MineFeeRateInfo;
import com.code.haijiefu.R;

import java.util.List;

public class MerchantPolicyRecyclerTxtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the bank name when a no-card row's details text is tapped; it is invoked only from
     * onBankDetailsClick.
     */
    private OnTextClickListener listener;

    /**
     * Callback for taps on the details text of a no-card (EPOS) row, carrying the bank name
     * currently shown in that row.
     */
    public interface OnTextClickListener {
        void onTextClick(String bankName);
    }

    /**
     * Backing data shared by the count, view-type and bind methods; position i in the list is row
     * i on screen.
     */
    protected List<MineFeeRateInfo> rateList;

    public MerchantPolicyRecyclerTxtAdapter(List<MineFeeRateInfo> rateList) {
        // The list is kept as given, so later edits to it by the caller show up only after a
        // notify call.
        this.rateList = rateList;
    }

    /**
     * Swaps in a new list and redraws every row, since no finer-grained change is reported.
     */
    public void setData(List<MineFeeRateInfo> rateList) {
        this.rateList = rateList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reads the list size directly, so rateList must be non-null whenever RecyclerView asks
        // for the count.
        return rateList.size();
    }


    /**
     * View-type ids; each non-empty id equals the rate type it stands for, and 0 catches
     * everything else.
     */
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_SCAN = 1;
    private static final int TYPE_POS = 2;
    private static final int TYPE_EPOS = 3;
    private static final int TYPE_WITHDRAW = 4;

    @Override
    public int getItemViewType(int position) {
        // Picks the layout from the record's rate type, for example rateType 3 gives TYPE_EPOS and
        // rateType 7 gives TYPE_EMPTY, which inflates the blank layout and is left unbound.
        MineFeeRateInfo rateInfo = rateList.get(position);
        if (rateInfo.getRateType() == 1) {
            //线下扫码
            return TYPE_SCAN;
        } else if (rateInfo.getRateType() == 2) {
            //pos费率
            return TYPE_POS;
        } else if (rateInfo.getRateType() == 3) {
            //无卡费率
            return TYPE_EPOS;
        } else if (rateInfo.getRateType() == 4) {
            //提款费率
            return TYPE_WITHDRAW;
        } else {
            // Any unknown rate type falls back to a blank row instead of failing, so unexpected
            // server values still produce a row.
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The record is read again by position, because the holder may be recycled from another
        // row of the same type.
        MineFeeRateInfo rateInfo = rateList.get(position);

        // RecyclerView hands out holders created for this position's view type, so each cast below
        // matches the holder built in onCreateViewHolder; TYPE_EMPTY has no case and binds
        // nothing.
        switch (holder.getItemViewType()) {
            case TYPE_SCAN: {
                //线下扫码
                ScanHolder scanHolder = (ScanHolder) holder;
                scanHolder.title.setText("线下收单费率信息(%)");
                // The title text is set but the view is hidden, so scan rows show no heading.
                scanHolder.title.setVisibility(View.GONE);

                // Shows the channel merchant number followed by its name in parentheses, e.g.
                // "M001" and "Shop" become "M001(Shop)".
                scanHolder.merchantNo.setText(rateInfo.getChnMerchantNo() + "(" + rateInfo.getChnMerchantName() + ")");

                // Each value is copied as returned by the rate DTO with no formatting, so the DTO
                // must be present for scan, POS, EPOS and withdraw records.
                scanHolder.unionStandardCreditFee.setText(rateInfo.getRateInfoDTO().getCreditRate());
                scanHolder.unionStandardDebitFee.setText(rateInfo.getRateInfoDTO().getDebitRate());
                scanHolder.unionStandardDebitTop.setText(rateInfo.getRateInfoDTO().getDebitFeeMax());
                scanHolder.unionPayCreditFee.setText(rateInfo.getRateInfoDTO().getNfcCreditRate());
                scanHolder.unionPayDebitFee.setText(rateInfo.getRateInfoDTO().getNfcDebitRate());
                scanHolder.aliPayFee.setText(rateInfo.getRateInfoDTO().getAliPayRate());
                scanHolder.wxPayFee.setText(rateInfo.getRateInfoDTO().getWechatRate());
                // Scan rows use the QR-specific D0 getters, unlike the POS row, which reads the
                // plain D0 rates.
                scanHolder.d0CreditFee.setText(rateInfo.getRateInfoDTO().getCreditQrD0Rate());
                scanHolder.d0CreditSingleFee.setText(rateInfo.getRateInfoDTO().getCreditQrD0SingleFee());
                scanHolder.d0DebitFee.setText(rateInfo.getRateInfoDTO().getDebitQrD0Rate());
                scanHolder.d0DebitSingleFee.setText(rateInfo.getRateInfoDTO().getDebitQrD0SingleFee());
            }
            break;
            case TYPE_POS: {
                //POS
                POSHolder posHolder = (POSHolder) holder;
                // The POS heading is hidden as well, so only the rate fields appear.
                posHolder.title.setVisibility(View.GONE);
                posHolder.title.setText("POS收单费率信息(%)");

                posHolder.unionStandardCreditFee.setText(rateInfo.getRateInfoDTO().getCreditRate());
                posHolder.unionStandardDebitFee.setText(rateInfo.getRateInfoDTO().getDebitRate());
                posHolder.unionStandardDebitTop.setText(rateInfo.getRateInfoDTO().getDebitFeeMax());
                posHolder.unionPayCreditFee.setText(rateInfo.getRateInfoDTO().getNfcCreditRate());
                posHolder.unionPayDebitFee.setText(rateInfo.getRateInfoDTO().getNfcDebitRate());
                // POS rows read the non-QR D0 rates and single fees; the other fields match the
                // scan row's getters.
                posHolder.d0CreditFee.setText(rateInfo.getRateInfoDTO().getCreditD0Rate());
                posHolder.d0CreditSingleFee.setText(rateInfo.getRateInfoDTO().getCreditD0SingleFee());
                posHolder.d0DebitFee.setText(rateInfo.getRateInfoDTO().getDebitD0Rate());
                posHolder.d0DebitSingleFee.setText(rateInfo.getRateInfoDTO().getDebitD0SingleFee());
            }
            break;
            case TYPE_EPOS: {
                //无卡费率
                EposHolder eposHolder = (EposHolder) holder;
                eposHolder.title.setVisibility(View.GONE);
                eposHolder.title.setText("无卡费率信息(%)");

                // The bank name is cleared on every bind, which also wipes any name left in a
                // recycled holder.
                eposHolder.bankName.setText("");
                // The click handler is re-attached on every bind because holders are reused; the
                // lambda reads the bank name at tap time, not at bind time.
                eposHolder.bankDetails.setOnClickListener(view -> onBankDetailsClick(eposHolder, view));

                // No-card rows use the EPOS-specific credit, debit and D0 getters.
                eposHolder.creditFee.setText(rateInfo.getRateInfoDTO().getCreditEposRate());
                eposHolder.debitFee.setText(rateInfo.getRateInfoDTO().getDebitEposRate());
                eposHolder.d0CreditFee.setText(rateInfo.getRateInfoDTO().getCreditEposD0Rate());
                eposHolder.d0CreditSingleFee.setText(rateInfo.getRateInfoDTO().getCreditEposD0SingleFee());
                eposHolder.d0DebitFee.setText(rateInfo.getRateInfoDTO().getDebitEposD0Rate());

                eposHolder.d0DebitSingleFee.setText(rateInfo.getRateInfoDTO().getDebitEposD0SingleFee());
            }
            break;
            case TYPE_WITHDRAW: {
                //机构提款
                AgencyWithdrawHolder channelHolder = (AgencyWithdrawHolder) holder;
                // Unlike the other rows, the withdraw heading stays visible.
                channelHolder.title.setText("机构出款设置(%)");

                // Rates and single fees come in public/private pairs for three wallets: pf, pay
                // and reward.
                channelHolder.pubFee.setText(rateInfo.getRateInfoDTO().getPfWalletPubWdRate());
                channelHolder.pubSingleFee.setText(rateInfo.getRateInfoDTO().getPfWalletPubWdSingleFee());

                channelHolder.priFee.setText(rateInfo.getRateInfoDTO().getPfWalletPriWdRate());
                channelHolder.priSingleFee.setText(rateInfo.getRateInfoDTO().getPfWalletPriWdSingleFee());

                channelHolder.pubPayFee.setText(rateInfo.getRateInfoDTO().getPayWalletPubWdRate());
                channelHolder.pubPaySingleFee.setText(rateInfo.getRateInfoDTO().getPayWalletPubWdSingleFee());

                channelHolder.priPayFee.setText(rateInfo.getRateInfoDTO().getPayWalletPriWdRate());
                channelHolder.priPaySingleFee.setText(rateInfo.getRateInfoDTO().getPayWalletPriWdSingleFee());

                channelHolder.pubActiveFee.setText(rateInfo.getRateInfoDTO().getRewardWalletPubWdRate());
                channelHolder.pubActiveSingleFee.setText(rateInfo.getRateInfoDTO().getRewardWalletPubWdSingleFee());

                channelHolder.priActiveFee.setText(rateInfo.getRateInfoDTO().getRewardWalletPriWdRate());
                channelHolder.priActiveSingleFee.setText(rateInfo.getRateInfoDTO().getRewardWalletPriWdSingleFee());
            }
            break;
        }
    }

    /**
     * Forwards the shown bank name to the listener; an empty name returns early, so a tap on a row
     * with no bank name does nothing.
     */
    private void onBankDetailsClick(EposHolder holder, View v) {
        if (StringUtils.isEmpty(holder.bankName.getText().toString())) {
            return;
        }
        listener.onTextClick(holder.bankName.getText().toString());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layouts are inflated against the parent with attachToRoot false, so RecyclerView
        // attaches each row itself.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        RecyclerView.ViewHolder holder;
        // Each view type gets its own layout and holder class; onBindViewHolder relies on this
        // pairing for its casts.
        switch (viewType) {
            case TYPE_SCAN:
                //扫码
                v = inflater.inflate(R.layout.item_merchant_scancode_txt, parent, false);
                holder = new ScanHolder(v);
                return holder;
            case TYPE_POS:
                //POS
                v = inflater.inflate(R.layout.item_merchant_posfee_txt, parent, false);
                holder = new POSHolder(v);
                return holder;
            case TYPE_EPOS:
                //无卡费率
                v = inflater.inflate(R.layout.item_merchant_eposfee_txt, parent, false);
                holder = new EposHolder(v);
                return holder;
            case TYPE_WITHDRAW:
                //机构出款
                v = inflater.inflate(R.layout.item_agency_withdraw_txt, parent, false);
                holder = new AgencyWithdrawHolder(v);
                return holder;
            // View type 0 and any value not listed here get the blank layout and an EmptyHolder,
            // which holds no views.
            default:
                //空白
                v = inflater.inflate(R.layout.item_empty, parent, false);
                holder = new EmptyHolder(v);
                return holder;
        }
    }

    /**
     * Holder for rows with an unknown rate type; it carries only the inflated blank view.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for offline scan (QR) rows, with one text view per rate field looked up once when the
     * holder is built.
     */
    public static class ScanHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView merchantNo;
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
            // The merchant label is looked up by id sn inside the scan layout.
            merchantNo = itemView.findViewById(R.id.sn);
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
     * Holder for POS rows; like the scan holder but without a merchant label or the Alipay and
     * WeChat rates.
     */
    public static class POSHolder extends RecyclerView.ViewHolder {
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
            // Every id is looked up in the inflated POS layout, so a missing id leaves that field
            // null until it is bound.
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
     * Holder for no-card (EPOS) rows; besides the rate fields it holds the bank name and the
     * tappable details text.
     */
    public static class EposHolder extends RecyclerView.ViewHolder {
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
            // The bank name view is both shown to the user and read back by onBankDetailsClick as
            // the value passed to the listener.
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
     * 机构提现
     */
    private class AgencyWithdrawHolder extends RecyclerView.ViewHolder {
        /**
         * Text views for the withdraw row: a heading plus a rate and single fee for each
         * public/private and wallet pair, all filled in by the TYPE_WITHDRAW branch of
         * onBindViewHolder.
         */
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

        public AgencyWithdrawHolder(View itemView) {
            super(itemView);
            // Ids come from the item_agency_withdraw_txt layout, which onCreateViewHolder inflates
            // for TYPE_WITHDRAW.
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
}
