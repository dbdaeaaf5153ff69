/*
 * Lists cashback policies of the given type for the organisation in AppConfig.userNo and returns
 * the one tapped. The constructor starts the request. The callback switches the empty layout,
 * fills the adapter and attaches the click handler. A tap puts the JihuoDabiao bean under
 * "selectAward" and finishes the hosting RecyclerAutoActivity.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.AppConfig;
import com.quadalio.hjf.common.bean.JihuoDabiao;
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
 * 功能描述：返点政策选择器。
 */
public class PolicyNamePicker extends SingleRecyclerSetup {

    /**
     * Switches between the list and a placeholder once the response arrives.
     */
    private final FrameEmptyLayout emptyLayout;
    /**
     * Assigned in createAdapter; the response callback relies on it being set before the request
     * returns.
     */
    private BaseRecyclerViewAdapter adapter;

    public PolicyNamePicker(Context context, RecyclerView recyclerView, FrameEmptyLayout emptyLayout, String type) {
        super(context, recyclerView);
        this.emptyLayout = emptyLayout;
        loadPolicyNames(type);
    }

    /**
     * type is sent as cashbackType, and the organisation number is read from AppConfig.userNo at
     * the moment of the call.
     */
    private void loadPolicyNames(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cashbackType", type);
        params.put("orgNo", AppConfig.userNo);
        NetWorks.policyNameList(params, new CommDataObserver<JihuoDabiao>(context) {
            @Override
            public void onSuccess(List<JihuoDabiao> list) {
                // An empty response shows the placeholder; the adapter is still filled, but there
                // is nothing to tap.
                if (list.size() > 0) {
                    emptyLayout.showContent();
                } else {
                    emptyLayout.showEmpty();
                }
                adapter.setItems(list);
                // Taps do nothing from this class until a response has arrived, because the
                // listener is attached only here.
                adapter.setOnItemClickListener((view, position) -> {
                    JihuoDabiao policy = (JihuoDabiao) adapter.getItem(position);
                    returnPolicy(policy);
                });
            }
        });
    }

    private void returnPolicy(JihuoDabiao policy) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the chosen policy back under the "selectAward" key.
        bundle.putSerializable("selectAward", policy);
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new BaseRecyclerViewAdapter<JihuoDabiao, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void bindItem(ViewHolder holder, JihuoDabiao item, int position) {
                TextView content = holder.view.findViewById(R.id.content);
                // Rows show the policy name; the trailing icon view is hidden.
                content.setText(item.getPolicyName());
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };
        return adapter;
    }
}
