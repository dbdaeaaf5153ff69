/*
 * Lists the merchants of one channel and returns the tapped one to the hosting activity. The
 * channel code given to the constructor is sent as the channelCode parameter. Each response
 * switches the empty layout between its content and empty states and fills the list. A tap hands
 * the merchant straight to finishWithMerchant, which serializes it and closes the activity.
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
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.quadalio.hjf.ui.view.FrameEmptyLayout;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

/**
 * 商家选择类
 */
public class MerchantPicker extends SingleRecyclerSetup {
    private BaseRecyclerViewAdapter merchantAdapter;
    /**
     * Switched on each response according to whether any merchants came back.
     */
    private final FrameEmptyLayout emptyLayout;

    public MerchantPicker(Context context, RecyclerView recyclerView, FrameEmptyLayout emptyLayout, String channelCode) {
        super(context, recyclerView);
        this.emptyLayout = emptyLayout;
        loadMerchants(channelCode);
    }

    private void loadMerchants(String channelCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelCode", channelCode);
        NetWorks.queryMerchAbbrList(params, new CommDataObserver<MerchantNameBean>(context) {
            @Override
            public void onSuccess(List<MerchantNameBean> merchants) {
                // An empty result still reaches setItems below, so the adapter gets the empty list
                // behind the empty-state view.
                if (merchants.size() > 0)
                    emptyLayout.showContent();
                else
                    emptyLayout.showEmpty();

                merchantAdapter.setItems(merchants);
                merchantAdapter.setOnItemClickListener(this::selectMerchant);
            }

            private void selectMerchant(View view, int position) {
                // The merchant is passed on directly instead of being kept in a field, so no
                // selection state outlives the tap.
                MerchantNameBean merchant = (MerchantNameBean) merchantAdapter.getItem(position);
                finishWithMerchant(merchant);
            }
        });
    }

    /**
     * Returns the merchant under the key MerchantNameBean with RESULT_OK. Context must be a
     * RecyclerAutoActivity.
     */
    private void finishWithMerchant(MerchantNameBean merchant) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MerchantNameBean", merchant);
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        merchantAdapter = new BaseRecyclerViewAdapter<MerchantNameBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, MerchantNameBean item, int position) {
                TextView contentTv = holder.view.findViewById(R.id.content);
                // Rows show the merchant abbreviation, not another name field.
                contentTv.setText(item.getMerchantAbbr());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return merchantAdapter;
    }
}
