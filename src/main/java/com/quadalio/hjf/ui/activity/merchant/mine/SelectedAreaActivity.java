/*
 * Lets the user pick a province, city and county from three side-by-side lists and returns the
 * choice to the caller as an activity result. Each level is fetched with the parent's area code.
 * Loading provinces selects the first one and loads its cities, which selects the first city and
 * loads its counties, so two columns fill without a click. Clicking a province or city reloads the
 * columns below it. A county click, or an empty level, ends the screen through finishWithResult,
 * which reads the three selected fields.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.bean.Area;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.RecyclerViewHelper;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.view.TopView;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.code.haijiefu.R;

import java.util.HashMap;
import java.util.List;

public class SelectedAreaActivity extends BaseActivity {

    RecyclerView fatherList;
    RecyclerView sonList;
    RecyclerView thirdList;

    /**
     * One adapter per column, each built by createAdapter, so no two columns share items or click
     * listeners.
     */
    BaseRecyclerViewAdapter provinceAdapter;
    BaseRecyclerViewAdapter cityAdapter;
    BaseRecyclerViewAdapter countryAdapter;

    /**
     * Set by the automatic first-item picks, by clicks, or by handleEmptyList; all three must be
     * non-null for finishWithResult to report RESULT_OK.
     */
    private Area selectedProvince;
    private Area selectedCity;
    private Area selectedCountry;

    // 返回与确定点击
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View v) {
            // Back gives the same cancel result as the system back key. Confirm finishes with
            // whatever is selected at that moment, which means result 101 if no county has been
            // picked yet.
            switch (v.getId()) {
                case R.id.back:
                    onBackPressed();
                    break;
                case R.id.ok_submit:
                    finishWithResult();
                    break;
            }
        }
    };
/**
 * Builds a fresh adapter that shows only the area name in R.id.content and hides R.id.iv in every
 * row.
 */
private BaseRecyclerViewAdapter createAdapter() {
    return new BaseRecyclerViewAdapter<Area, BaseRecyclerViewAdapter.ViewHolder>(this) {
        @Override
        protected void onBindItem(ViewHolder holder, Area item, int position) {
            TextView textView = holder.view.findViewById(R.id.content);
            textView.setText(item.getAreaName());
            holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_recycler_skip;
        }
    };

}
    private void loadCities() {
        if (selectedProvince == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("parentCode", selectedProvince.getAreaCode());
        NetWorks.city(params, new CommDataObserver<Area>(this) {
            @Override
            public void onSuccess(List<Area> result) {
                // Each new city list starts with no county, so confirming before a county is
                // clicked yields result 101.
                selectedCountry = null;
                // A province with no cities ends the picker at once, with the province standing in
                // as the city and the county.
                if (handleEmptyList(result, false)) return;
                // The first city becomes the default and its counties are requested even before
                // this column is filled. For example, a reply of five cities selects index 0 and
                // loads that city's counties into the third column.
                if (result.size() > 0) {
                    selectedCity = result.get(0);
                    loadCountries();
                }
                cityAdapter.setItems(result);
                cityAdapter.setOnItemClickListener((view, position) -> {
                    selectedCity = (Area) cityAdapter.getItem(position);
                    loadCountries();
                });
            }
        });
    }
    /**
     * Reached from the default city pick or from a city click. A non-empty reply only fills the
     * third column, since only a county click finishes the screen.
     */
    private void loadCountries() {
        if (selectedCity == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("parentCode", selectedCity.getAreaCode());
        NetWorks.country(params, new CommDataObserver<Area>(this) {
            @Override
            public void onSuccess(List<Area> result) {
                // A city without counties finishes at once, with the city returned in the county
                // slot.
                if (handleEmptyList(result, true)) return;
                countryAdapter.setItems(result);
                countryAdapter.setOnItemClickListener((view, position) -> {
                    selectedCountry = (Area) countryAdapter.getItem(position);
                    finishWithResult();
                });
            }
        });
    }
    /**
     * Start of the chain, called once from initViews; it sends no parameters, so the full province
     * list is requested.
     */
    private void loadProvinces() {
        NetWorks.province(null, new CommDataObserver<Area>(this) {
            @Override
            public void onSuccess(List<Area> result) {
                provinceAdapter.setItems(result);
                if (result.size() > 0) {
                    selectedProvince = result.get(0);
                    loadCities();
                }
                provinceAdapter.setOnItemClickListener((view, position) -> {
                    selectedProvince = (Area) provinceAdapter.getItem(position);
                    loadCities();
                });
            }
        });
    }

    /**
     * Returns true and finishes when the level is empty, filling the missing levels from the
     * nearest parent. With isLeaf true the city is copied into the county; with false the province
     * is copied into both city and county. A false return tells the caller to go on and show the
     * list.
     */
    private boolean handleEmptyList(List<Area> list, boolean isLeaf) {
        if (list.size() == 0) {
            if (isLeaf) {
                selectedCountry = selectedCity;
            } else {
                selectedCountry = selectedCity = selectedProvince;
            }
            finishWithResult();
            return true;
        }
        return false;
    }

    private void initViews() {
        // 返回 和 取消点击
        TopView topView = findViewById(R.id.top_view);
        topView.setOnclick(clickListener);
        // 确定点击
        topView.setOkSubmitOnclick(clickListener);
        // 配置3列地区列表
        fatherList = findViewById(R.id.father_list);
        sonList = findViewById(R.id.son_list);
        thirdList = findViewById(R.id.third_list);
        RecyclerViewHelper.setupVerticalLayout(fatherList);
        RecyclerViewHelper.setupVerticalLayout(sonList);
        RecyclerViewHelper.setupVerticalLayout(thirdList);
        // 配置适配器
        provinceAdapter = createAdapter();
        cityAdapter = createAdapter();
        countryAdapter = createAdapter();
        fatherList.setAdapter(provinceAdapter);
        sonList.setAdapter(cityAdapter);
        thirdList.setAdapter(countryAdapter);
        // 加载省数据
        loadProvinces();
    }

    private void finishWithResult() {
        // Result 101 tells the caller nothing complete was chosen. Otherwise the three areas go
        // back as Serializable extras with type "1", where the bank picker sends "2".
        if (selectedProvince == null || selectedCity == null || selectedCountry == null) {
            this.setResult(101);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedProvince", selectedProvince);
            bundle.putSerializable("selectedCity", selectedCity);
            bundle.putSerializable("selectedCountry", selectedCountry);
            bundle.putString("type", "1");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // The system back key is overridden without calling super, so back always closes through
        // ActivityStack with result 101.
        this.setResult(101);
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_area);
        // initViews looks up the lists and starts the province request, so setContentView must run
        // first.
        initViews();
    }
}
