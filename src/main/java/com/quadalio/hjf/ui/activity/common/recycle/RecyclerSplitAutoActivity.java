/*
 * Hosts a two-list picker chosen by the title extra. It finds the father and son lists and hands
 * both to the matching DualRecyclerSetup, which then drives loading and selection. Unlike the
 * one-list host, nothing is called on the setup afterwards.
 */
package com.quadalio.hjf.ui.activity.common.recycle;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.recycler.DualRecyclerSetup;
import com.quadalio.hjf.ui.activity.common.picker.AreaSplitPicker;
import com.quadalio.hjf.ui.activity.common.picker.ChannelMerchantPicker;
import com.quadalio.hjf.ui.activity.common.picker.MccSplitPicker;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

/**
 * Two-list picker host: the left list picks the upper level, the right list the item under it.
 * The extra "class_name" names the picker and is shown as the title; "args" goes to the picker.
 */
public class RecyclerSplitAutoActivity extends BaseActivity {

    private DualRecyclerSetup setup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_split_auto);
        String className = getIntent().getStringExtra("class_name");
        TopView topView = findViewById(R.id.top_view);
        topView.setTitleText(className);
        RecyclerView primaryList = findViewById(R.id.father_list);
        RecyclerView secondaryList = findViewById(R.id.son_list);
        // A missing title becomes "null" through String.valueOf and falls to default instead of
        // throwing.
        switch (String.valueOf(className)) {
            case "省市选择":
                setup = new AreaSplitPicker(this, primaryList, secondaryList);
                break;
            case "通道商户选择":
                // Only the merchant picker reads the "args" extra.
                setup = new ChannelMerchantPicker(this, primaryList, secondaryList, getIntent().getStringExtra("args"));
                break;
            case "行业类别":
                setup = new MccSplitPicker(this, primaryList, secondaryList);
                break;
            // No return is needed here, because nothing after the switch uses setup.
            default:
                finish();
        }
    }
}
