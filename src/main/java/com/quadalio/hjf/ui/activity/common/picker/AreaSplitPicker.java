/*
 * Two-pane province and city picker. The constructor loads provinces into the primary list, and a
 * province tap loads its cities into the secondary list. A city tap returns both areas to the
 * hosting activity and closes it. There is no county level and no header. A captured province
 * makes the picker ignore city responses that arrive after the user has moved on to another
 * province.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.Area;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.DualRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerSplitAutoActivity;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

public class AreaSplitPicker extends DualRecyclerSetup {
    /**
     * Assigned in createPrimaryAdapter and createSecondaryAdapter. The network callbacks use them,
     * so those methods must have run before any response arrives.
     */
    private BaseRecyclerViewAdapter provinceAdapter;
    private BaseRecyclerViewAdapter cityAdapter;
    private List<Area> provinces;
    private Area selectedProvince;
    private Area selectedCity;

    public AreaSplitPicker(Context context, RecyclerView provinceRecycler, RecyclerView cityRecycler) {
        super(context, provinceRecycler, cityRecycler);
        loadProvinces();
    }

    private void loadCities() {
        if (selectedProvince == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("parentCode", selectedProvince.getAreaCode());
        // Snapshot of the province this request is for. It is compared by reference, not by code,
        // when the response comes back.
        final Area requestedProvince = selectedProvince;
        NetWorks.city(params, new CommDataObserver<Area>(context) {

            @Override
            public void onSuccess(List<Area> cities) {
                // Drops an outdated response. If the user taps province A and then B before A's
                // cities arrive, A's list is ignored and only B's is shown.
                if (requestedProvince != selectedProvince) {
                    return;
                }
                cityAdapter.setItems(cities);
                cityAdapter.setOnItemClickListener(this::selectCity);
            }

            private void selectCity(View view, int position) {
                // Resets the province to the one these cities were loaded for, so the returned
                // city is paired with its own parent.
                selectedProvince = requestedProvince;
                selectedCity = (Area) cityAdapter.getItem(position);
                finishWithSelection();
            }
        });
    }

    private void loadProvinces() {
        NetWorks.province(null, new CommDataObserver<Area>(context) {

            @Override
            public void onSuccess(List<Area> provinces) {
                AreaSplitPicker.this.provinces = provinces;
                // 填入省份信息
                provinceAdapter.setItems(AreaSplitPicker.this.provinces);
                // 添加省份被点击的监听事件
                provinceAdapter.setOnItemClickListener(this::selectProvince);
            }

            private void selectProvince(View view, int position) {
                // 当某个省被选中时,再去加载下属市级信息
                selectedProvince = (Area) provinceAdapter.getItem(position);
                loadCities();
            }
        });
    }

    /**
     * Needs both a province and a city, and context must be a RecyclerSplitAutoActivity. The
     * extras follow the single-list picker but carry no county.
     */
    private void finishWithSelection() {
        if (selectedProvince == null || selectedCity == null)
            return;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedProvince", selectedProvince);
        bundle.putSerializable("selectedCity", selectedCity);
        bundle.putString("type", "1");
        intent.putExtras(bundle);
        ((RecyclerSplitAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerSplitAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createPrimaryAdapter() {
        // Both panes use the same row layout and show the area name.
        provinceAdapter = new BaseRecyclerViewAdapter<Area, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, Area item, int position) {
                TextView contentTv = holder.view.findViewById(R.id.content);
                contentTv.setText(item.getAreaName());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return provinceAdapter;
    }

    @Override
    protected RecyclerView.Adapter createSecondaryAdapter() {
        cityAdapter = new BaseRecyclerViewAdapter<Area, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, Area item, int position) {
                TextView contentTv = holder.view.findViewById(R.id.content);
                contentTv.setText(item.getAreaName());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return cityAdapter;
    }
}
