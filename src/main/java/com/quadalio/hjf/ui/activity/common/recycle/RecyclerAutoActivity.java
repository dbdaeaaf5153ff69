/*
 * Hosts a one-list picker chosen by the title string. onCreate reads the extras, sets the title,
 * and looks up the list, empty-state layout and header. It then builds the matching
 * SingleRecyclerSetup, which takes over loading and selection. The only later call this activity
 * makes is handing the header view to that setup; an unknown title closes the screen before that
 * point.
 */
package com.quadalio.hjf.ui.activity.common.recycle;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.base.BaseActivity;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.ui.activity.common.picker.AreaPicker;
import com.quadalio.hjf.ui.activity.common.picker.ChannelMerchantNamePicker;
import com.quadalio.hjf.ui.activity.common.picker.InpartsCountPicker;
import com.quadalio.hjf.ui.activity.common.picker.MccPicker;
import com.quadalio.hjf.ui.activity.common.picker.PolicyNamePicker;
import com.quadalio.hjf.ui.activity.common.picker.TemplatePicker;
import com.quadalio.hjf.ui.view.FrameEmptyLayout;
import com.quadalio.hjf.ui.view.TopView;
import com.code.haijiefu.R;

/**
 * One-list picker host. The extra "class_name" names the picker and is shown as the title;
 * "args", "second_args" and "third_args" go to the picker. The picker sets the result and finishes.
 */
public class RecyclerAutoActivity extends BaseActivity {

    /**
     * Assigned once in onCreate; it stays null only on the default path, which returns before it
     * is used.
     */
    private SingleRecyclerSetup setup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_auto);
        Intent intent = getIntent();
        String className = intent.getStringExtra("class_name");
        String args = intent.getStringExtra("args");
        TopView topView = findViewById(R.id.top_view);
        topView.setTitleText(className);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        FrameEmptyLayout emptyLayout = findViewById(R.id.frameEmptyLaout);
        // String.valueOf turns a missing extra into the text "null". That matches no case, so a
        // null title falls to default instead of throwing.
        switch (String.valueOf(className)) {
            case "地区选择":
                // Only this picker reads the boolean "isCountry" extra, which is false when
                // absent, and it takes no "args".
                setup = new AreaPicker(this, recyclerView, intent.getBooleanExtra("isCountry", false));
                break;
            case "选择通道":
                setup = new InpartsCountPicker(this, recyclerView, args);
                break;
            case "行业类别":
                // The pickers differ in which extras they take: this one uses "args" and
                // "second_args", and the merchant-name picker adds "third_args". Absent extras
                // arrive as null.
                setup = new MccPicker(this, recyclerView, emptyLayout, args, intent.getStringExtra("second_args"));
                break;
            case "商户名称":
                setup = new ChannelMerchantNamePicker(this, recyclerView, emptyLayout, args,
                        intent.getStringExtra("second_args"), intent.getStringExtra("third_args"));
                break;
            case "选择活动返现政策":
                // Takes no extras at all, only the list and the empty layout.
                setup = new TemplatePicker(this, recyclerView, emptyLayout);
                break;
            case "选择奖励政策":
                setup = new PolicyNamePicker(this, recyclerView, emptyLayout, args);
                break;
            // The return matters: without it, setup would still be null at the header call below.
            default:
                finish();
                return;
        }
        // Runs after the switch, so every picker gets the same header view whatever its type.
        setup.onHeaderAttached(findViewById(R.id.header));
    }
}
