/*
 * Two-pane picker: the primary list holds payment channels fetched for a pay method, and tapping
 * one loads that channel's merchants into the secondary list. selectedChannel and selectedMerchant
 * are shared between the tap handlers, the merchant response and returnSelection. A merchant
 * response is applied only if its channel is still the most recently tapped one, so the two panes
 * stay matched. Tapping a merchant returns the channel and the merchant together and finishes the
 * hosting RecyclerSplitAutoActivity.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.Channel;
import com.quadalio.hjf.common.bean.ChannelMerchantBean;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.DualRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：支付通道 + 渠道商户选择器。
 */
public class ChannelMerchantPicker extends DualRecyclerSetup {

    /**
     * Sent with both requests and also decides which merchant name field the secondary list shows.
     */
    private final String payMethod;
    private BaseRecyclerViewAdapter channelAdapter;
    private BaseRecyclerViewAdapter merchantAdapter;
    /**
     * Set only by a merchant tap, immediately before returnSelection reads it.
     */
    private ChannelMerchantBean selectedMerchant;
    /**
     * Updated on every channel tap; merchant responses compare against it to detect that they are
     * out of date.
     */
    private Channel selectedChannel;

    public ChannelMerchantPicker(Context context, RecyclerView channelList, RecyclerView merchantList, String payMethod) {
        super(context, channelList, merchantList);
        this.payMethod = payMethod;
        loadChannels(payMethod);
    }

    /**
     * The channel request carries only the pay method; the merchant list stays empty until a
     * channel is tapped.
     */
    private void loadChannels(String payMethod) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payMethod", payMethod);
        NetWorks.payOrgList(params, new CommDataObserver<Channel>(context) {
            @Override
            public void onSuccess(List<Channel> list) {
                channelAdapter.setItems(list);
                channelAdapter.setOnItemClickListener((view, position) -> {
                    selectedChannel = (Channel) channelAdapter.getItem(position);
                    // Every channel tap starts a new merchant request for that channel code, and
                    // each response for the latest tapped channel registers the merchant listener again.
                    loadMerchants(selectedChannel.getChannelCode());
                });
            }
        });
    }

    private void loadMerchants(String channelCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("payMethod", payMethod);
        params.put("channelCode", channelCode);
        // Captured before the call is sent, because selectedChannel may change while the request
        // is in flight and the callback needs the channel this request was made for.
        final Channel requestedChannel = selectedChannel;
        NetWorks.merchantList(params, new CommDataObserver<ChannelMerchantBean>(context) {
            @Override
            public void onSuccess(List<ChannelMerchantBean> list) {
                // Reference comparison: tap channel A, then B, and if A's response arrives after
                // that it is dropped, so B's merchants are never replaced by A's.
                if (requestedChannel != selectedChannel) {
                    return;
                }
                merchantAdapter.setItems(list);
                merchantAdapter.setOnItemClickListener((view, position) -> {
                    // Puts back the channel the shown merchants were loaded for, so the returned
                    // channel and merchant always belong together.
                    selectedChannel = requestedChannel;
                    selectedMerchant = (ChannelMerchantBean) merchantAdapter.getItem(position);
                    returnSelection();
                });
            }
        });
    }

    private void returnSelection() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the channel under "oneChannel" and the merchant under "twoChannel".
        bundle.putSerializable("oneChannel", selectedChannel);
        bundle.putSerializable("twoChannel", selectedMerchant);
        intent.putExtras(bundle);
        ((RecyclerSplitAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerSplitAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createPrimaryAdapter() {
        channelAdapter = new BaseRecyclerViewAdapter<Channel, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void bindItem(ViewHolder holder, Channel item, int position) {
                TextView content = holder.view.findViewById(R.id.content);
                content.setText(item.getChannelName());
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };
        return channelAdapter;
    }

    @Override
    protected RecyclerView.Adapter createSecondaryAdapter() {
        merchantAdapter = new BaseRecyclerViewAdapter<ChannelMerchantBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void bindItem(ViewHolder holder, ChannelMerchantBean item, int position) {
                String name = item.getChannelMerchantName();
                // Only when payMethod equals "4" is getEposChannelMerchantName shown; any other
                // value shows getChannelMerchantName. payMethod must be non-null here, since
                // equals is called on it.
                if (payMethod.equals("4")) {
                    name = item.getEposChannelMerchantName();
                }
                TextView content = holder.view.findViewById(R.id.content);
                content.setText(name);
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };
        return merchantAdapter;
    }
}
