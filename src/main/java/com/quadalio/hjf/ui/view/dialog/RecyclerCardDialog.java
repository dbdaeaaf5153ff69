/*
 * Centered dialog fragment that lists settlement bank cards and lets the user pick one. The
 * arguments carry the card list and two visibility flags, which onCreate reads. onCreateView
 * inflates the layout and applies the flags, and onStart sizes the window to 90% of screen width,
 * centered, and builds the adapter and click handlers. Tapping a row marks it as the only selected
 * card and remembers its account. The affirm button then returns that account through the
 * ResultCallback and dismisses, or shows a toast if no account is picked. Cancel only dismisses.
 */
package com.quadalio.hjf.ui.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.App;
import com.quadalio.hjf.common.base.BaseDialogFragment;
import com.quadalio.hjf.common.bean.SettleBankCard;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.RecyclerViewHelper;
import com.quadalio.hjf.util.StringUtils;
import com.quadalio.hjf.util.ToastUtils;
import com.quadalio.hjf.ui.view.DebouncedClickListener;
import com.quadalio.hjf.ui.view.callback.ResultCallback;
import com.code.haijiefu.R;

import java.util.List;

public class RecyclerCardDialog extends BaseDialogFragment {
    private List<SettleBankCard> cards;
    private boolean blankVisible;
    private boolean cancelVisible;
    private RecyclerView recyclerView;

    private BaseRecyclerViewAdapter<SettleBankCard, BaseRecyclerViewAdapter.ViewHolder> adapter;
    private TextView cancelView;
    private TextView affirmView;
    /**
     * Null until a row is tapped; it holds the last tapped card's account and is checked by the
     * affirm handler.
     */
    private String selectedAccount;

    private ResultCallback<String> listener;

    /**
     * Single selection by object identity. For example, tapping position 2 of three cards marks
     * card 2 selected, marks cards 0 and 1 unselected, and stores card 2's account. The full
     * refresh then redraws every check box.
     */
    private void onCardClicked(View view, int position) {
        for (SettleBankCard card : adapter.getItems()) {
            if (card == adapter.getItem(position)) {
                selectedAccount = card.getBankAccount();
                card.setSelected(true);
            } else {
                card.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();

    }

    private void onCancelClicked(View view) {
        dismiss();
    }


    private void applyBlankVisibility(View view) {
        view.setVisibility(blankVisible ? View.VISIBLE : View.GONE);
    }

    private void applyCancelVisibility(TextView cancel) {
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast, so "args" must hold a list of SettleBankCard. Cancel visibility
            // comes from "second_args" and blank visibility from "third_args", and both are false
            // if absent.
            cards = (List<SettleBankCard>) getArguments().getSerializable("args");
            blankVisible = getArguments().getBoolean("third_args");
            cancelVisible = getArguments().getBoolean("second_args");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottomShowStyle;
        View view = inflater.inflate(R.layout.dialog_card_recycler, container, true);
        recyclerView = view.findViewById(R.id.recycleView);
        cancelView = view.findViewById(R.id.cancel);
        affirmView = view.findViewById(R.id.affirm);
        applyBlankVisibility(view.findViewById(R.id.blank));
        applyCancelVisibility(cancelView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        int width = dpMetrics.widthPixels;
        // For example, a 1080 px wide screen gives a 972 px window, which keeps the current height
        // attribute.
        getDialog().getWindow().setLayout((int) ((double) width * 0.9), getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams attr = getDialog().getWindow().getAttributes();
        attr.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attr);

        RecyclerViewHelper.setupVerticalLayout(recyclerView);
        adapter = new BaseRecyclerViewAdapter<SettleBankCard, BaseRecyclerViewAdapter.ViewHolder>(recyclerView.getContext()) {
            @Override
            protected void onBindItem(ViewHolder holder, SettleBankCard item, int position) {
                TextView textView = holder.view.findViewById(R.id.tv_name);
                textView.setText(item.getBankAccountName());
                textView = holder.view.findViewById(R.id.tv_cardno);
                // The second line shows the bank name followed by the account in parentheses.
                textView.setText(item.getBankName() + "(" + item.getBankAccount() + ")");
                CheckBox checkBox = holder.view.findViewById(R.id.itemtvState);
                // Both branches set the check state, because row views are reused and would
                // otherwise keep an earlier row's state.
                if (item.isSelected()) {
                    checkBox.setChecked(true);
                }else{
                    checkBox.setChecked(false);
                }
            }

            @Override
            protected int getLayoutId() {
                return R.layout.item_text_settlecard;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setItems(cards);

        adapter.setOnItemClickListener((v, position) -> onCardClicked(v, position));
        cancelView.setOnClickListener(v -> onCancelClicked(v));
        // A selection is required. With one, the callback, if set, receives the account and the
        // dialog closes; with none, a toast is shown on the application context and the dialog
        // stays open.
        affirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                if (!StringUtils.isEmpty(selectedAccount)) {
                    if (listener != null) {
                        listener.onResult(selectedAccount);
                    }
                    dismiss();
                } else {
                    ToastUtils.show(App.getInstance(), "请先选择结算卡");
                }

            }
        });
    }

    /**
     * Can be set before or after showing, since the affirm handler reads the field at click time.
     */
    public void setOnClickListener(ResultCallback<String> l) {
        this.listener = l;
    }
}
