/*
 * Two-level industry picker over two lists. Big classes load into the primary list at
 * construction, and a tap on one loads its subclasses into the secondary list. A subclass tap
 * returns that subclass as the result. When a big class has no subclasses, the big class itself
 * becomes the result. bigClass and selectedProfession carry the state between callbacks, and
 * finishWithResult closes the hosting activity.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.Profession;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.DualRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

/**
 * 行业选择类
*/
public class ProfessionSplitPicker extends DualRecyclerSetup {
    private BaseRecyclerViewAdapter bigClassAdapter;
    private BaseRecyclerViewAdapter subClassAdapter;
    /**
     * The last tapped big class. loadSubClasses reads its code, so it must be set before that
     * call, as selectBigClass does.
     */
    private Profession bigClass;
    /**
     * The value returned to the caller: either a subclass or, for a big class with no subclasses,
     * the big class itself.
     */
    private Profession selectedProfession;

    public ProfessionSplitPicker(Context context, RecyclerView primaryRecycler, RecyclerView secondaryRecycler) {
        super(context, primaryRecycler, secondaryRecycler);
        loadBigClasses();
    }

    private void loadSubClasses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("parentCode", bigClass.getProfessionCode());
        NetWorks.professionSubclass(params, new CommDataObserver<Profession>(context) {
            @Override
            public void onSuccess(List<Profession> subclasses) {
                // A big class with no subclasses ends the picker at once. For example, if the
                // subclass list for a tapped big class comes back empty, that big class is
                // returned.
                if (handleEmptyList(subclasses, true))
                    return;

                subClassAdapter.setItems(subclasses);
                subClassAdapter.setOnItemClickListener(this::selectSubClass);
            }

            private void selectSubClass(View view, int position) {
                // 子行业
                selectedProfession = (Profession) subClassAdapter.getItem(position);
                finishWithResult();
            }
        });
    }

    private void loadBigClasses() {
        NetWorks.professionBigclass(null, new CommDataObserver<Profession>(context) {

            @Override
            public void onSuccess(List<Profession> bigClasses) {

                bigClassAdapter.setItems(bigClasses);
                bigClassAdapter.setOnItemClickListener(this::selectBigClass);
            }

            private void selectBigClass(View view, int position) {
                bigClass = (Profession) bigClassAdapter.getItem(position);
                // Each big-class tap sends a new subclass request for the big class just stored.
                loadSubClasses();
            }
        });
    }

    /**
     * When the list is empty, finishes and returns true; otherwise returns false. With
     * selectParent set, the big class becomes the result before finishing.
     */
    private boolean handleEmptyList(List<Profession> subclasses, boolean selectParent) {
        if (subclasses.size() == 0) {
            if (selectParent)
                selectedProfession = bigClass;

            finishWithResult();
            return true;
        }

        return false;
    }

    /**
     * Sends selectedProfession under the key selectedProfession with RESULT_OK and closes. Context
     * must be a RecyclerSplitAutoActivity.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedProfession", selectedProfession);
        intent.putExtras(bundle);
        ((RecyclerSplitAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerSplitAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createPrimaryAdapter() {
        // Both lists use the same row layout and show the profession name.
        bigClassAdapter = new BaseRecyclerViewAdapter<Profession, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, Profession item, int position) {
                TextView contentTv = holder.view.findViewById(R.id.content);
                contentTv.setText(item.getProfessionName());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return bigClassAdapter;
    }

    @Override
    protected RecyclerView.Adapter createSecondaryAdapter() {
        subClassAdapter = new BaseRecyclerViewAdapter<Profession, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, Profession item, int position) {
                TextView contentTv = holder.view.findViewById(R.id.content);
                contentTv.setText(item.getProfessionName());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return subClassAdapter;
    }

}
