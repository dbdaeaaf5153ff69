/*
 * Drives a one-list drill-down picker for province, city and, optionally, county. A single adapter
 * is reused, and its items and click listener are swapped at each level. The constructor fetches
 * provinces. A province tap fetches that province's cities. A city tap then either fetches
 * counties or, when counties are hidden, finishes at once with the city standing in for the
 * county. Three header text views show the path chosen so far and let the user jump back to a
 * level. The selected* fields hold the choices for all callbacks, and the result goes back to the
 * hosting activity as serialized Area extras.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.Area;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

/**
  * 地区选择类
*/
public class AreaPicker extends SingleRecyclerSetup {
    /**
     * One adapter is shared by every level. Each load replaces both its items and its click
     * listener, so a tap is read according to whichever level was loaded last.
     */
    private BaseRecyclerViewAdapter areaAdapter;
    private List<Area> provinces;
    private Area selectedProvince;
    private Area selectedCity;
    private Area selectedCounty;
    /**
     * When false, the flow stops at city level and the county slot of the result is filled with
     * the city.
     */
    boolean showCounty = false;

    /**
     * These header views stay null until onHeaderAttached inflates the title block, and the
     * callbacks below write to them.
     */
    private TextView provinceView;
    private TextView cityView;
    private TextView countyView;

    public AreaPicker(Context context, RecyclerView recyclerView, boolean showCounty) {
        super(context, recyclerView);
        this.showCounty = showCounty;
        // Starts the province request right away. Its callback uses areaAdapter, so createAdapter
        // must have assigned it before the response arrives.
        loadProvinces();
    }

    /**
     * Province tap handler installed after a header reset. Unlike the first handler, it also
     * writes the province name into the header before loading cities.
     */
    private void onProvinceSelected(View view, int position) {
        selectedProvince = (Area) areaAdapter.getItem(position);
        provinceView.setText(selectedProvince.getAreaName());
        loadCities();
    }

    /**
     * Returns the three chosen areas to the calling activity and closes it. It does nothing until
     * all three are set, and context must be a RecyclerAutoActivity or the cast throws.
     */
    private void finishWithSelection() {
        if (selectedProvince == null || selectedCity == null || selectedCounty == null)
            return;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedProvince", selectedProvince);
        bundle.putSerializable("selectedCity", selectedCity);
        // The county is stored under the key selectedCountry, and readers of the result must use
        // that key exactly as written.
        bundle.putSerializable("selectedCountry", selectedCounty);
        bundle.putString("type", "1");
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    private void loadCities() {
        if (selectedProvince == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("parentCode", selectedProvince.getAreaCode());
        NetWorks.city(params, new CommDataObserver<Area>(context) {

            @Override
            public void onSuccess(List<Area> cities) {
                // Clears any county left from an earlier pass, so an old county cannot satisfy the
                // completeness check in finishWithSelection.
                selectedCounty = null;

                cityView.setVisibility(View.VISIBLE);
                areaAdapter.setItems(cities);
                // From here on, taps on the shared list are read as city choices.
                areaAdapter.setOnItemClickListener(this::selectCity);
            }

            private void selectCity(View view, int position) {
                selectedCity = (Area) areaAdapter.getItem(position);
                cityView.setText(selectedCity.getAreaName());

                if (showCounty) {
                    countyView.setText("请选择");
                    countyView.setVisibility(View.VISIBLE);
                    loadCounties();
                } else
                {
                    // Without a county level the city fills both slots. For example, province P
                    // and city C produce the extras P, C, C.
                    selectedCounty = selectedCity;
                    finishWithSelection();
                }

            }
        });
    }

    private void loadCounties() {
        if (selectedCity == null)
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("parentCode", selectedCity.getAreaCode());
        NetWorks.country(params, new CommDataObserver<Area>(context) {
            @Override
            public void onSuccess(List<Area> counties) {
                // An empty county list ends the flow with the city as the county, instead of
                // showing an empty list.
                if (handleEmptyCounties(counties, true))
                    return;

                areaAdapter.setItems(counties);
                areaAdapter.setOnItemClickListener(this::selectCounty);
            }

            private void selectCounty(View view, int position) {
                selectedCounty = (Area) areaAdapter.getItem(position);
                countyView.setText(selectedCounty.getAreaName());
                finishWithSelection();
            }
        });
    }

    private void loadProvinces() {
        NetWorks.province(null, new CommDataObserver<Area>(context) {

            @Override
            public void onSuccess(List<Area> provinces) {
                // Kept so a header reset can show the provinces again without another request.
                AreaPicker.this.provinces = provinces;
                // 填入省份信息
                areaAdapter.setItems(AreaPicker.this.provinces);
                // 添加省份被点击的监听事件
                areaAdapter.setOnItemClickListener(this::selectProvince);
            }

            private void selectProvince(View view, int position) {
                // 当某个省被选中时,再去加载下属市级信息
                selectedProvince = (Area) areaAdapter.getItem(position);
                loadCities();
            }
        });
    }

    /**
     * When the list is empty, finishes and returns true. With selectParent true the city doubles
     * as the county; with false the province fills both the city and county slots. A non-empty
     * list returns false and leaves the selection untouched.
     */
    private boolean handleEmptyCounties(List<Area> counties, boolean selectParent) {
        if (counties.size() == 0) {
            if (selectParent)
                selectedCounty = selectedCity;
            else
                selectedCounty = selectedCity = selectedProvince;

            finishWithSelection();
            return true;
        }

        return false;
    }

    private void bindClickListeners() {
        provinceView.setOnClickListener(this::onResetClick);
        cityView.setOnClickListener(this::onCityClick);
        countyView.setOnClickListener(this::onCountyClick);
    }

    /**
     * If the first province load has not completed, it is started again. Otherwise the city and
     * county choices are dropped, the county header is hidden, and the cached provinces are shown
     * again with the reset handler.
     */
    private void onResetClick(View view) {
        if (provinces == null) {
            loadProvinces();
        } else {
            selectedCity = null;
            selectedCounty = null;

            countyView.setText("请选择");
            countyView.setVisibility(View.GONE);
            cityView.setText("请选择");
            cityView.setVisibility(View.VISIBLE);
            areaAdapter.setItems(provinces);
            areaAdapter.setOnItemClickListener(this::onProvinceSelected);
        }
    }

    /**
     * Reloads the city list of the selected province. loadCities returns early while no province
     * is chosen.
     */
    private void onCityClick(View view) {
        loadCities();
    }

    /**
     * Reloads the counties of the selected city. loadCounties returns early while no city is
     * chosen.
     */
    private void onCountyClick(View view) {
        loadCounties();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        areaAdapter = new BaseRecyclerViewAdapter<Area, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, Area item, int position) {
                // Each row shows only the area name, looked up by id in the shared
                // item_recycler_skip layout.
                TextView contentTv = holder.view.findViewById(R.id.content);
                contentTv.setText(item.getAreaName());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return areaAdapter;
    }

    @Override
    public void onHeaderAttached(LinearLayout header) {
        // Inflates the title block into the supplied header, and only then binds the header
        // clicks, since the three views are null before this.
        View v = LayoutInflater.from(context).inflate(R.layout.block_choose_area_title, header);

        provinceView = v.findViewById(R.id.province);
        cityView = v.findViewById(R.id.city);
        countyView = v.findViewById(R.id.county);

        bindClickListeners();
    }
}
