/*
 * Turns JihuoDabiao items into their policyName strings and passes them, with the selected index,
 * to StringChoiceAdapter for single choice.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;

import com.quadalio.hjf.common.bean.JihuoDabiao;

import java.util.List;

/**
 * Single-choice drop list of cashback policies, showing policyName.
 */
public class JihuoDabiaoAdapter extends StringChoiceAdapter {

    public JihuoDabiaoAdapter(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    /**
     * Names keep list order, so an index picked in the list maps straight back to
     * items.get(index).
     */
    public void setItems(List<JihuoDabiao> items, int selectedIndex) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            JihuoDabiao item = items.get(i);
            names[i] = item.getPolicyName();
        }
        setItems(names, selectedIndex);
    }

    /**
     * Same as setItems.
     */
    public void setData(List<JihuoDabiao> items, int selectedIndex) {
        setItems(items, selectedIndex);
    }
}
