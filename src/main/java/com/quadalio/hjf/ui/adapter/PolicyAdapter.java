/*
 * Converts PolicyModel items to their policyDesc strings and passes them, with the selected index,
 * to StringChoiceAdapter.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;

import com.quadalio.hjf.common.bean.PolicyModel;

import java.util.List;

/**
 * Single-choice drop list of policies, showing policyDesc.
 */
public class PolicyAdapter extends StringChoiceAdapter {

    public PolicyAdapter(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    /**
     * Names keep list order, so the selected index maps back to the same PolicyModel.
     */
    public void setItems(List<PolicyModel> items, int selectedIndex) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            PolicyModel item = items.get(i);
            names[i] = item.getPolicyDesc();
        }
        setItems(names, selectedIndex);
    }

    /**
     * Same as setItems.
     */
    public void setData(List<PolicyModel> items, int selectedIndex) {
        setItems(items, selectedIndex);
    }
}
