/*
 * Two-level MCC picker: the primary list shows top-level classes loaded when the picker is built,
 * and tapping one requests its sub-classes for the secondary list. Tapping a sub-class returns it
 * under "merchantMCC". If a top-level class has no sub-classes, that class is returned at once
 * instead. selectedBigClass and selectedSubClass carry the choice from the tap handlers to
 * returnSelection, which finishes the hosting RecyclerSplitAutoActivity.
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
import com.quadalio.hjf.common.recycler.DualRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：一级 / 二级 MCC 联动选择器。
 */
public class MccSplitPicker extends DualRecyclerSetup {

    private BaseRecyclerViewAdapter bigClassAdapter;
    private BaseRecyclerViewAdapter subClassAdapter;
    /**
     * Set on each primary tap; supplies parentMcc for the sub-class request and is the fallback
     * result when no sub-classes exist.
     */
    private MerchantMCC selectedBigClass;
    /**
     * The value that is returned: either a tapped sub-class or, when there are none, the top-level
     * class copied in by handleEmptySubClasses.
     */
    private MerchantMCC selectedSubClass;

    public MccSplitPicker(Context context, RecyclerView bigClassList, RecyclerView subClassList) {
        super(context, bigClassList, subClassList);
        loadBigClasses();
    }

    private void loadBigClasses() {
        // The top-level request is sent with null parameters.
        NetWorks.mccbigclass(null, new CommDataObserver<MerchantMCC>(context) {
            @Override
            public void onSuccess(List<MerchantMCC> list) {
                bigClassAdapter.setItems(list);
                bigClassAdapter.setOnItemClickListener((view, position) -> {
                    selectedBigClass = (MerchantMCC) bigClassAdapter.getItem(position);
                    loadSubClasses();
                });
            }
        });
    }

    private void loadSubClasses() {
        // Stops the sub-class request until a top-level class has been tapped.
        if (selectedBigClass == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("parentMcc", selectedBigClass.getMcc());
        NetWorks.subclass(params, new CommDataObserver<MerchantMCC>(context) {
            @Override
            public void onSuccess(List<MerchantMCC> list) {
                // An empty response ends the picker right away instead of leaving the secondary
                // list blank; for example, a top-level class with zero children is returned as the
                // result itself.
                if (handleEmptySubClasses(list, true)) {
                    return;
                }
                subClassAdapter.setItems(list);
                subClassAdapter.setOnItemClickListener((view, position) -> {
                    selectedSubClass = (MerchantMCC) subClassAdapter.getItem(position);
                    returnSelection();
                });
            }
        });
    }

    /**
     * Returns true after it has already finished the picker, which tells the caller to stop. With
     * fallbackToBig false, selectedSubClass keeps its earlier value, which is null if no sub-class
     * was ever tapped. The one caller here passes true.
     */
    private boolean handleEmptySubClasses(List<MerchantMCC> list, boolean fallbackToBig) {
        if (list.size() == 0) {
            if (fallbackToBig) {
                selectedSubClass = selectedBigClass;
            }
            returnSelection();
            return true;
        }
        return false;
    }

    private void returnSelection() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("merchantMCC", selectedSubClass);
        intent.putExtras(bundle);
        ((RecyclerSplitAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerSplitAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createPrimaryAdapter() {
        bigClassAdapter = new BaseRecyclerViewAdapter<MerchantMCC, BaseRecyclerViewAdapter.ViewHolder>(context) {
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
        return bigClassAdapter;
    }

    @Override
    protected RecyclerView.Adapter createSecondaryAdapter() {
        subClassAdapter = new BaseRecyclerViewAdapter<MerchantMCC, BaseRecyclerViewAdapter.ViewHolder>(context) {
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
        return subClassAdapter;
    }
}
