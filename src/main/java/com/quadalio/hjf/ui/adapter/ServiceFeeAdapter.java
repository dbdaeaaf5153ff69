/*
 * Converts ServiceFeeModel items to their policyName strings and passes them, with the selected
 * index, to StringChoiceAdapter.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;

import com.quadalio.hjf.common.bean.ServiceFeeModel;

import java.util.List;

/**
 * Single-choice drop list of service fee policies, showing policyName.
 */
public class ServiceFeeAdapter extends StringChoiceAdapter {

    public ServiceFeeAdapter(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    /**
     * Names keep list order, so an index picked in the drop list maps back to items.get(index).
     */
    public void setItems(List<ServiceFeeModel> items, int selectedIndex) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            ServiceFeeModel item = items.get(i);
            names[i] = item.getPolicyName();
        }
        setItems(names, selectedIndex);
    }

    /**
     * Same as setItems.
     */
    public void setData(List<ServiceFeeModel> items, int selectedIndex) {
        setItems(items, selectedIndex);
    }
}
