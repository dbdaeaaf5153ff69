/*
 * Lets the user pick a bank type and then one of its sub-branches within the merchant's province
 * and city, and returns both as an activity result. onCreate reads the area from the launching
 * intent. loadBankTypes fetches every type, selects the first and calls loadSubBanks, which fills
 * the second list. Clicking a type clears and reloads the branch list, and a top-bar search
 * reloads it with a name filter. A branch click ends the screen through finishWithResult, which
 * checks the selected type and branch fields.
 */
package com.quadalio.hjf.ui.activity.merchant.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.base.ActivityStack;
import com.quadalio.hjf.common.bean.Area;
import com.quadalio.hjf.common.bean.BankType;
import com.quadalio.hjf.common.bean.BankTypeList;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.adapter.BankTypeAdapter;
import com.quadalio.hjf.ui.view.TopView;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.code.haijiefu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedBankActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Each list is replaced by the rows of each reply, which the code checks for null before use.
     */
    private List<BankType> bankTypes = new ArrayList<>();
    private List<BankType> subBanks = new ArrayList<>();

    private BankTypeAdapter bankTypeAdapter;
    private BankTypeAdapter subBankAdapter;

    private BankType selectedBankType;
    private BankType selectedSubBank;

    /**
     * Area passed in by the caller; a null area or an empty code is sent as an empty provinceCode
     * or cityCode.
     */
    private Area merchantProvince;
    private Area merchantCity;

    // 返回与确定点击
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSafeClick(View v) {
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

    private void loadBankTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("typeName", "");
        params.put("pageNo", "1");
        // Page 1 with a page size of 10000 asks for the whole list in one request, so no paging is
        // done here.
        params.put("pageSize", "10000");
        addDisposable(NetWorks.banktype(params, new CommDataObserver<BankTypeList>(this) {
            @Override
            public void onSuccess(BankTypeList result) {
                bankTypes = result.getRows();
                if (bankTypes == null || bankTypes.size() == 0) {
                    showToast("请选择其他银行...");
                    return;
                }
                // Index 0 is highlighted and becomes the selected type, so the first type's
                // branches load without a click.
                bankTypeAdapter.setItems(bankTypes, 0);
                selectedBankType = bankTypes.get(0);
                loadSubBanks("");
            }
        }));
    }
    /**
     * Called with "" for a plain reload and with the typed word for a search. The query always
     * uses the currently selected type and the merchant's area.
     */
    private void loadSubBanks(String searchWord) {
        if (selectedBankType == null) {
            showToast("请先选择银行类别！");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("bankName", searchWord);
        params.put("typeCode", selectedBankType.getTypeCode());
        if (merchantProvince == null || StringUtils.isEmpty(merchantProvince.getAreaCode())) {
            params.put("provinceCode", "");
        } else {
            params.put("provinceCode", merchantProvince.getAreaCode());
        }
        if (merchantCity == null || StringUtils.isEmpty(merchantCity.getAreaCode())) {
            params.put("cityCode", "");
        } else {
            params.put("cityCode", merchantCity.getAreaCode());
        }
        params.put("pageNo", "1");
        params.put("pageSize", "10000");
        addDisposable(NetWorks.subbank(params, new CommDataObserver<BankTypeList>(this) {
            @Override
            public void onSuccess(BankTypeList result) {
                subBanks = result.getRows();
                // On an empty reply the branch column is cleared and shows no highlighted row
                // (-1).
                if (subBanks == null || subBanks.size() == 0) {
                    subBankAdapter.setItems(new ArrayList<>(), -1);
                    showToast("请选择其他银行...");
                    return;
                }
                subBankAdapter.setItems(subBanks, 0);
                selectedSubBank = subBanks.get(0);
            }
        }));
    }
    private void finishWithResult() {
        // Both a type and a branch are needed for RESULT_OK. The reply carries them with type "2",
        // where the area picker uses "1".
        if (selectedSubBank == null || selectedBankType == null) {
            this.setResult(101);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedSubBank", selectedSubBank);
            bundle.putSerializable("selectedBankType", selectedBankType);
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        ActivityStack.getInstance().finishActivity(this);
    }

    private void initViews() {
        // 返回 和 取消点击
        TopView topView = findViewById(R.id.top_view);
        topView.setOnclick(clickListener);
        // 确定点击
        topView.setOkSubmitOnclick(clickListener);
        // 银行搜索
        topView.setOnTopSearchListener(this::searchSubBanks);
        ListView fatherList = findViewById(R.id.father_list);
        ListView sonList = findViewById(R.id.son_list);
        fatherList.setOnItemClickListener(this);
        sonList.setOnItemClickListener(this);
        // 配置适配器
        bankTypeAdapter = new BankTypeAdapter(this, bankTypes, -1);
        subBankAdapter = new BankTypeAdapter(this, subBanks, -1);
        fatherList.setAdapter(bankTypeAdapter);
        sonList.setAdapter(subBankAdapter);
    }

    /**
     * Wired to the top-bar search, so a search only narrows branches inside the selected type and
     * area.
     */
    private void searchSubBanks(String searchWord) {
        loadSubBanks(searchWord);
    }

    @Override
    public void onBackPressed() {
        // The system back key is overridden without calling super, so back always returns 101 and
        // closes through ActivityStack.
        this.setResult(101);
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_bank);

        // 地区选择参数
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry an extras bundle. The two areas inside it may be
        // missing, and loadSubBanks then sends empty codes.
        merchantProvince = (Area) bundle.getSerializable("merchantProvinceBank");
        merchantCity = (Area) bundle.getSerializable("merchantCityBank");

        // initViews must run before loadBankTypes so the adapters exist when the reply arrives.
        initViews();
        loadBankTypes();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler and are told apart by the id of the parent list view.
        if (parent.getId() == R.id.father_list) {  // 银行类别
            selectedBankType = bankTypes.get(position);
            selectedSubBank = null;
            bankTypeAdapter.setSelectedIndex(position);
            // 上次查询可能返回空列表
            if (subBanks == null) {
                subBanks = new ArrayList<>();
            }
            // removeAll on itself empties the list in place. The emptied list then goes to the
            // adapter, so old branches disappear while new ones load.
            subBanks.removeAll(subBanks);
            subBankAdapter.setItems(subBanks, -1);
            loadSubBanks("");
        } else if (parent.getId() == R.id.son_list) {  // 选择的具体分行
            // Ignores clicks while the branch list is empty, where get(position) would fail.
            if (subBanks == null || subBanks.size() == 0) {
                return;
            }
            selectedSubBank = subBanks.get(position);
            subBankAdapter.setSelectedIndex(position);
            // Picking a branch finishes at once, so the confirm button is only needed to accept
            // the automatic first branch.
            finishWithResult();
        }
    }
}
