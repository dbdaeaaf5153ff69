/*
 * Fetches a template list with an empty parameter map, shows the template names, and returns the
 * tapped template to the hosting activity. Each response switches the empty layout between its
 * content and empty states. Unlike the other pickers, the result is sent as a JSON string built
 * with Gson, not as a serializable object.
 */
package com.quadalio.hjf.ui.activity.common.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadalio.hjf.common.bean.ActiveTemplateBean;
import com.quadalio.hjf.common.recycler.BaseRecyclerViewAdapter;
import com.quadalio.hjf.common.recycler.SingleRecyclerSetup;
import com.quadalio.hjf.threelib.retrofit.CommDataObserver;
import com.quadalio.hjf.threelib.retrofit.NetWorks;
import com.quadalio.hjf.ui.activity.common.recycle.RecyclerAutoActivity;
import com.quadalio.hjf.ui.view.FrameEmptyLayout;
import com.code.haijiefu.R;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
  * 模板列表类
 */
public class TemplatePicker extends SingleRecyclerSetup {
    private BaseRecyclerViewAdapter templateAdapter;
    /**
     * Switched by the load callback according to whether any templates came back.
     */
    private final FrameEmptyLayout emptyLayout;

    public TemplatePicker(Context context, RecyclerView recyclerView, FrameEmptyLayout emptyLayout) {
        super(context, recyclerView);
        this.emptyLayout = emptyLayout;
        loadTemplates();
    }

    private void loadTemplates() {
        NetWorks.querySelfList(new HashMap<>(), new CommDataObserver<ActiveTemplateBean>(context) {
            @Override
            public void onSuccess(List<ActiveTemplateBean> templates) {
                if (templates.size() > 0)
                    emptyLayout.showContent();
                else
                    emptyLayout.showEmpty();

                // Runs for an empty list too, so the adapter receives the empty result behind the
                // empty-state view.
                templateAdapter.setItems(templates);
                templateAdapter.setOnItemClickListener(this::selectTemplate);
            }

            private void selectTemplate(View view, int position) {
                ActiveTemplateBean template = (ActiveTemplateBean) templateAdapter.getItem(position);
                // The tapped template goes straight to the result, with no field kept between the
                // tap and finishing.
                finishWithTemplate(template);
            }
        });
    }

    /**
     * Serializes the template to JSON under the key ActiveTemplateBean. The receiver must parse
     * that string back with a matching Gson mapping instead of reading a Serializable extra.
     * Context must be a RecyclerAutoActivity for the casts to succeed.
     */
    private void finishWithTemplate(ActiveTemplateBean template) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("ActiveTemplateBean", gson.toJson(template));
        intent.putExtras(bundle);
        ((RecyclerAutoActivity) context).setResult(Activity.RESULT_OK, intent);
        ((RecyclerAutoActivity) context).finish();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        templateAdapter = new BaseRecyclerViewAdapter<ActiveTemplateBean, BaseRecyclerViewAdapter.ViewHolder>(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.item_recycler_skip;
            }

            @Override
            protected void onBindItem(ViewHolder holder, ActiveTemplateBean item, int position) {
                TextView contentTv = holder.view.findViewById(R.id.content);
                // Each row shows the template name from the shared item_recycler_skip layout.
                contentTv.setText(item.getTemplateName());

                // 隐藏图标
                holder.view.findViewById(R.id.iv).setVisibility(View.GONE);
            }
        };

        return templateAdapter;
    }
}
