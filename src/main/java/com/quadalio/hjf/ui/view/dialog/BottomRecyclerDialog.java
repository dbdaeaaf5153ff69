/*
 * Bottom-anchored list picker for strings, hosted as a dialog fragment. newInstance packs the list
 * and two visibility flags into the arguments, and onCreate reads them back. onCreateView inflates
 * the layout and applies the flags, and onStart stretches the window to full screen width at the
 * bottom and builds the adapter. Tapping a row hands that string to the ResultCallback, if one is
 * set, and dismisses; the cancel view only dismisses. The adapter and click wiring happen in
 * onStart, so the listener can be set any time before the user taps.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.BaseDialogFragment;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.RecyclerViewHelper;
import com.quadalio.hjf.ui.view.callback.ResultCallback;
import com.code.haijiefu.R;

import java.util.ArrayList;
import java.util.List;

public class BottomRecyclerDialog extends BaseDialogFragment {
    private List<String> items;
    private boolean blankVisible;
    private boolean cancelVisible;
    private RecyclerView recyclerView;

    private BaseRecyclerViewAdapter<String, BaseRecyclerViewAdapter.ViewHolder> adapter;
    private TextView cancelView;

    private ResultCallback<String> itemClickListener;

    /**
     * position indexes the adapter's current items, which are the list passed in through the
     * arguments.
     */
    private void onItemClicked(View view, int position) {
        ResultCallback<String> l = itemClickListener;
        if (l != null) l.onResult(adapter.getItem(position));
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * The list is stored as serializable under "args". "second_args" controls the cancel view and
     * is set to true, while "third_args" controls the blank view and is set to false. Dialogs
     * created here therefore show cancel and hide the blank area.
     */
    public static BottomRecyclerDialog newInstance(ArrayList<String> items) {
        BottomRecyclerDialog dialog = new BottomRecyclerDialog();
        Bundle args = new Bundle();
        args.putSerializable("args", items);
        args.putSerializable("second_args", true);
        args.putBoolean("third_args", false);
        dialog.setArguments(args);
        return dialog;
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
            // Unchecked cast, so the list under "args" must hold strings. Without arguments, items
            // stays null and both flags stay false.
            items = (List<String>) getArguments().getSerializable("args");
            blankVisible = getArguments().getBoolean("third_args");
            cancelVisible = getArguments().getBoolean("second_args");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title is removed and the background made transparent so only the inflated layout's
        // own shape shows, and the bottom animation style is set before the window appears.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.bottomShowStyle;
        View view = inflater.inflate(R.layout.bottom_recycler, container, true);
        recyclerView = view.findViewById(R.id.recycleView);
        cancelView = view.findViewById(R.id.cancel);
        applyBlankVisibility(view.findViewById(R.id.blank));
        applyCancelVisibility(cancelView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dpMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        // The window takes the full pixel width, while the height keeps the window's current
        // attribute value.
        int width = dpMetrics.widthPixels;
        getDialog().getWindow().setLayout(width, getDialog().getWindow().getAttributes().height);
        WindowManager.LayoutParams attr = getDialog().getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(attr);

        RecyclerViewHelper.setupVerticalLayout(recyclerView);
        // Each row binds only the string into its text view; the adapter is rebuilt and
        // re-attached every time onStart runs.
        adapter = new BaseRecyclerViewAdapter<String, BaseRecyclerViewAdapter.ViewHolder>(recyclerView.getContext()) {
            @Override
            protected void onBindItem(ViewHolder holder, String item, int position) {
                TextView textView = holder.view.findViewById(R.id.text);
                textView.setText(item);
            }

            @Override
            protected int getLayoutId() {
                return R.layout.item_text_center_line;
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);

        adapter.setOnItemClickListener((v, position) -> onItemClicked(v, position));
        cancelView.setOnClickListener(v -> onCancelClicked(v));
    }

    public void setItemClickListener(ResultCallback<String> l) {
        this.itemClickListener = l;
    }
}
