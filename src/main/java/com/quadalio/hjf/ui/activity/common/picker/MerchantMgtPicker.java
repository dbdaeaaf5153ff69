/*
 * Fetches a single fixed page of merchant-management records and shows their channel merchant
 * names in one list. All request parameters are constants, so the constructor needs only the
 * views. The response wraps its rows in a MerchantMGTBean. The callback switches the empty layout,
 * fills the adapter with those rows and attaches the tap handler. A tap returns the merchant's
 * name and number as two strings and finishes the hosting RecyclerAutoActivity.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.MerchantMGT;
import com.quadalio.hjf.common.bean.MerchantMGTBean;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.quadalio.hjf.ui.view.FrameEmptyLayout;
import com.code.haijiefu.R;

import java.util.HashMap;

/**
 * 功能描述：商户管理选择器。
 */
public class MerchantMgtPicker extends SingleRecyclerSetup {

    /**
     * Shows the list or the placeholder depending on how many rows come back.
     */
    private final FrameEmptyLayout emptyLayout;
    private BaseRecyclerViewAdapter adapter;

    public MerchantMgtPicker(Context context, RecyclerView recyclerView, FrameEmptyLayout emptyLayout) {
        super(context, recyclerView);
        this.emptyLayout = emptyLayout;
        loadMerchants();
    }

    private void loadMerchants() {
        // Only page 1, with a page size of 1000, is requested, and no later page is fetched, so at
        // most the first 1000 rows are shown. The empty name, channel code and report code are
        // always sent with these fixed values.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        params.put("pageSize", "1000");
        params.put("chlMerchantName", "");
        params.put("channelCode", "1007");
        params.put("reportRespCode", "2");
        NetWorks.queryMerchantList(params, new CommDataObserver<MerchantMGTBean>(context) {
            @Override
            public void onSuccess(MerchantMGTBean data) {
                // Emptiness is judged on the rows inside the wrapper, not on the wrapper itself.
                if (data.getRows().size() > 0) {
                    emptyLayout.showContent();
                } else {
                    emptyLayout.showEmpty();
                }
                adapter.setItems(data.getRows());
                adapter.setOnItemClickListener((view, position) -> {
                    MerchantMGT merchant = (MerchantMGT) adapter.getItem(position);
                    returnMerchant(merchant);
                });
            }
        });
    }

    /**
     * Returns two string extras rather than the bean itself: the name under "MerchantMGTName" and
     * the number under "MerchantMGTNo".
     */
    private void returnMerchant(MerchantMGT merchant) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("MerchantMGTName", merchant.getChlMerchantName());
        bundle.putString("MerchantMGTNo", merchant.getChlMerchantNo());
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new BaseRecyclerViewAdapter<MerchantMGT, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void bindItem(ViewHolder holder, MerchantMGT item, int position) {
                // Rows show getChlMerchantName, the same value that is returned as
                // MerchantMGTName.
                TextView content = holder.view.findViewById(R.id.content);
                content.setText(item.getChlMerchantName());
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };
        return adapter;
    }
}
