/*
 * Shows channels parsed from a JSON string supplied by the caller, with no network request, and
 * returns the entry that is tapped. Parsing and filling the adapter happen synchronously inside
 * the constructor, so the list is complete as soon as the picker is built. A tap stores the entry
 * in selected, packs it under "Channel" and finishes the hosting RecyclerAutoActivity.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.InpartsCountBean;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.rsa.GsonUtil;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.code.haijiefu.R;

import java.util.List;

/**
 * 功能描述：从 JSON 数据中选择通道。
 */
public class InpartsCountPicker extends SingleRecyclerSetup {

    private BaseRecyclerViewAdapter adapter;
    /**
     * Last tapped entry; written just before returnSelection reads it.
     */
    private InpartsCountBean selected;

    public InpartsCountPicker(Context context, RecyclerView recyclerView, String data) {
        super(context, recyclerView);
        loadInparts(data);
    }

    /**
     * Runs inside the constructor right after super, so adapter must already have been set by
     * createAdapter at this point.
     */
    private void loadInparts(String data) {
        // Gson turns the JSON array into InpartsCountBean entries. There is no empty layout here,
        // so an empty array shows an empty list.
        List list = GsonUtil.gsonToObjectList(data, InpartsCountBean.class);
        adapter.setItems(list);
        adapter.setOnItemClickListener((view, position) -> {
            selected = (InpartsCountBean) adapter.getItem(position);
            returnSelection();
        });
    }

    private void returnSelection() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result key is "Channel", although the value is an InpartsCountBean.
        bundle.putSerializable("Channel", selected);
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new BaseRecyclerViewAdapter<InpartsCountBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void bindItem(ViewHolder holder, InpartsCountBean item, int position) {
                TextView content = holder.view.findViewById(R.id.content);
                content.setText(item.getChannelName());
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };
        return adapter;
    }
}
