/*
 * Loads the MCC list for one channel code and shows it as one tappable list. The constructor
 * starts the request. The callback switches the empty layout between content and placeholder,
 * fills the adapter and attaches the click handler. Tapping an item returns that MerchantMCC under
 * "MerchantMCC" and finishes the hosting RecyclerAutoActivity.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.MerchantMCC;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.quadalio.hjf.ui.view.FrameEmptyLayout;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

public class MccPicker extends SingleRecyclerSetup {
    private BaseRecyclerViewAdapter adapter;
    /**
     * Shows the placeholder or the list depending on how many entries the response holds.
     */
    FrameEmptyLayout emptyLayout;

    public MccPicker(Context context, RecyclerView mccList, FrameEmptyLayout emptyLayout, String channelNo, String mccNo) {
        super(context, mccList);
        this.emptyLayout = emptyLayout;
        loadMccs(channelNo, mccNo);
    }

    private void loadMccs(String channelNo, String mccNo) {
        // The request carries a single parameter, the channel number sent as channelCode.
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelCode", channelNo);
        NetWorks.queryMccList(params, new CommDataObserver<MerchantMCC>(context) {
            @Override
            public void onSuccess(List<MerchantMCC> list) {
                // An empty response shows the placeholder, but the adapter is still filled and the
                // listener attached, with nothing to tap.
                if (list.size() > 0) {
                    emptyLayout.showContent();
                } else {
                    emptyLayout.showEmpty();
                }
                adapter.setItems(list);
                // Taps do nothing from this class until a response has arrived, because the
                // listener is attached only here.
                adapter.setOnItemClickListener((view, position) -> {
                    MerchantMCC mcc = (MerchantMCC) adapter.getItem(position);
                    returnMcc(mcc);
                });
            }
        });
    }

    private void returnMcc(MerchantMCC mcc) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MerchantMCC", mcc);
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new BaseRecyclerViewAdapter<MerchantMCC, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void bindItem(ViewHolder holder, MerchantMCC item, int position) {
                TextView content = holder.view.findViewById(R.id.content);
                content.setText(item.getMccName());
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };
        return adapter;
    }
}
