/*
 * Shows the merchant's bound cards, fetched with card pack type "0", in a pull-to-refresh list,
 * with a no-data view when the list is empty. The list reloads on every resume, on each pull and
 * after a card is removed, so a card added on AddUndersignCardActivity appears on return. Tapping
 * a card asks for confirmation and then unbinds it by id. The title action opens LimitRulesAct.
 * The cardPacks list is shared with BankCardAdapter and is replaced by each server response.
 */
package com.quadalio.hjf.ui.activity.merchant.creditcard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.bean.CommonData;
import com.quadalio.hjf.common.bean.UndersignCardPack;
import com.quadalio.hjf.util.ClickGuard;
import com.quadalio.hjf.util.DialogUtils;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.merchant.mine.LimitRulesAct;
import com.quadalio.hjf.ui.adapter.BankCardAdapter;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.quadalio.hjf.ui.view.RefreshLayout;
import com.quadalio.hjf.ui.view.TopView;
import com.quadalio.hjf.ui.view.dialog.InfoDialog;
import com.code.haijiefu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Undersign bank-card list activity.
 */
public class BankCardMangerActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BankCardAdapter.CardDeleteListener {

    TopView topView;
    RefreshLayout refreshLayout;
    ListView listView;
    View noDataView;
    Button addNextButton;

    private BankCardAdapter cardAdapter;
    /**
     * Handed to the adapter at construction. onSuccess replaces the field with the server's list,
     * and reloadCards clears whatever list it holds at that moment.
     */
    private List<UndersignCardPack> cardPacks = new ArrayList<>();
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_manger);
        initViews();
    }

    /**
     * Unbinds the card by id. On success it reloads the list, and the spinner stays on until
     * loadCardPacks finishes.
     */
    private void deleteCard(String cardId) {
        Map<String, String> params = new HashMap<>();
        params.put("trxTyp", "0301");
        params.put("cardId", cardId);
        addDisposable(NetWorks.DelUndersignCard(params, new CommDataObserver<CommonData>(this) {
            @Override
            public void onSuccess(CommonData commonData) {
                reloadCards();
                refreshLayout.setRefreshing(true);
                showToast("成功解绑银行卡！");
            }
        }));
    }

    /**
     * Empties the list and the adapter before fetching, so cards from the last load do not stay on
     * screen while the request runs. The spinner started here is stopped by loadCardPacks in
     * onComplete or onError.
     */
    private void reloadCards() {
        cardPacks.clear();
        cardAdapter.setCards(cardPacks);
        cardAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(true);
        loadCardPacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadCards();
    }

    private void initViews() {
        topView = findViewById(R.id.top_view);
        refreshLayout = findViewById(R.id.list_refresh);
        listView = findViewById(R.id.list_items);
        noDataView = findViewById(R.id.no_data);
        addNextButton = findViewById(R.id.add_next);

        topView.setOnclick(this);
        topView.setOkSubmitOnclick(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                openActivity(LimitRulesAct.class);
            }
        });
        addNextButton.setOnClickListener(this);

        refreshLayout.setColorSchemeResources(R.color.title_bg_c);
        refreshLayout.setOnRefreshListener(this);

        cardAdapter = new BankCardAdapter(this, cardPacks);
        cardAdapter.setOnItemClickListener(this);
        listView.setAdapter(cardAdapter);
    }

    /**
     * On an empty response, only the no-data view is shown. The adapter still holds the list that
     * reloadCards cleared, so no rows appear. Otherwise the new list is given to the adapter and
     * the no-data view is hidden.
     */
    private void loadCardPacks() {
        Map<String, String> params = new HashMap<>();
        params.put("cardPackType", "0");
        addDisposable(NetWorks.BankCardAuthCardPack(params, new CommDataObserver<UndersignCardPack>(this) {
            @Override
            public void onComplete() {
                super.onComplete();
                // The spinner is stopped only if it is running, on both the complete path and the
                // error path.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(List<UndersignCardPack> cards) {
                cardPacks = cards;
                if (cardPacks.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    cardAdapter.setCards(cardPacks);
                    cardAdapter.notifyDataSetChanged();
                    noDataView.setVisibility(View.GONE);
                }
            }
        }));
    }

    @Override
    public void onItemClick(int position) {
        selectedPosition = position;
        // The position is read against the current cardPacks, so it must match the rows the
        // adapter shows.
        final String cardId = cardPacks.get(position).getCardId();
        DialogUtils.showRightClickDialog(this, "", "确定要移除银行卡？", "取消", "确定", new InfoDialog.InfoClickListener() {
            @Override
            public void onClick() {
                // Uses the card that was chosen when the dialog was opened.
                deleteCard(cardId);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Repeat taps on the same view id within ClickGuard's window are dropped. The back id
        // comes from the TopView, which is registered through setOnclick(this).
        if (ClickGuard.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.add_next:
                openActivity(AddUndersignCardActivity.class);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        reloadCards();
    }
}
