/*
 * Fetches channel merchants for a channel code and MCC, removes those whose abbreviation appears
 * in a comma-separated exclude string, and shows the rest as one tappable list. The constructor
 * starts the request at once. The response callback filters the list, switches the empty layout,
 * fills the adapter and only then attaches the click handler. A tap puts the chosen bean into the
 * result Intent and finishes the hosting activity, so the context passed in must be a
 * RecyclerAutoActivity.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.MerchantNameBean;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.quadalio.hjf.ui.view.FrameEmptyLayout;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 功能描述：渠道商户简称选择器。
 */
public class ChannelMerchantNamePicker extends SingleRecyclerSetup {

    /**
     * Switches between the list and an empty placeholder once the response arrives; it is never
     * updated before then.
     */
    private final FrameEmptyLayout emptyLayout;
    /**
     * Assigned in createAdapter; the response callback relies on it being non-null by the time the
     * request returns.
     */
    private BaseRecyclerViewAdapter adapter;

    public ChannelMerchantNamePicker(Context context, RecyclerView recyclerView, FrameEmptyLayout emptyLayout, String channelCode, String mcc, String excludeNames) {
        super(context, recyclerView);
        this.emptyLayout = emptyLayout;
        loadMerchants(channelCode, mcc, excludeNames);
    }

    /**
     * Only channelCode and mcc go to the server; excludeNames is applied afterwards to the
     * returned list on the client side.
     */
    private void loadMerchants(String channelCode, String mcc, String excludeNames) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelCode", channelCode);
        params.put("mcc", mcc);
        NetWorks.queryChnMerchList(params, new CommDataObserver<MerchantNameBean>(context) {
            @Override
            public void onSuccess(List<MerchantNameBean> list) {
                if (!StringUtils.isEmpty(excludeNames)) {
                    // Names are compared exactly, with no trimming: "A, B" excludes "A" and " B"
                    // but not "B". A value made only of commas, such as ",", splits to an empty
                    // array, so the length check skips the loop.
                    String[] exclude = excludeNames.split(",");
                    if (exclude.length > 0) {
                        // Removing through the iterator edits the returned list in place without a
                        // ConcurrentModificationException; the break stops checking further names
                        // once one has matched.
                        Iterator<MerchantNameBean> iterator = list.iterator();
                        while (iterator.hasNext()) {
                            MerchantNameBean merchant = iterator.next();
                            for (String name : exclude) {
                                if (merchant.getMerchantAbbr().equals(name)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                    }
                }
                // Checked after filtering, so a response whose merchants were all excluded shows
                // the empty state rather than an empty list.
                if (list.size() > 0) {
                    emptyLayout.showContent();
                } else {
                    emptyLayout.showEmpty();
                }
                adapter.setItems(list);
                // Taps do nothing until a response has arrived, because the listener is attached
                // only here.
                adapter.setOnItemClickListener((view, position) -> {
                    MerchantNameBean merchant = (MerchantNameBean) adapter.getItem(position);
                    returnMerchant(merchant);
                });
            }
        });
    }

    private void returnMerchant(MerchantNameBean merchant) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the result back under the "MerchantNameBean" key.
        bundle.putSerializable("MerchantNameBean", merchant);
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new BaseRecyclerViewAdapter<MerchantNameBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void bindItem(ViewHolder holder, MerchantNameBean item, int position) {
                TextView content = holder.view.findViewById(R.id.content);
                content.setText(item.getMerchantAbbr());
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };
        return adapter;
    }
}
