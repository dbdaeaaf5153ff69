/*
 * Converts MerchantMGT items to their chlMerchantName strings and passes them, with the selected
 * index, to StringChoiceAdapter.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;

import com.quadalio.hjf.common.bean.MerchantMGT;

import java.util.List;

/**
 * Single-choice drop list of channel merchants, showing chlMerchantName.
 */
public class MerchantAdapter extends StringChoiceAdapter {

    public MerchantAdapter(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    /**
     * Names keep list order, so index i in the choice list is items.get(i).
     */
    public void setItems(List<MerchantMGT> items, int selectedIndex) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            MerchantMGT item = items.get(i);
            names[i] = item.getChlMerchantName();
        }
        setItems(names, selectedIndex);
    }

    /**
     * Same as setItems.
     */
    public void setData(List<MerchantMGT> items, int selectedIndex) {
        setItems(items, selectedIndex);
    }
}
