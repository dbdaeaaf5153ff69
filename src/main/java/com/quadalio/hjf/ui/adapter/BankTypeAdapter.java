/*
 * Maps BankType rows to display strings and hands them, with the chosen index, to
 * StringChoiceAdapter.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;

import com.quadalio.hjf.common.bean.BankType;

import java.util.List;

/**
 * Single-choice list of bank types or branches. A branch row shows its bankName, a type row (no
 * bankName) its typeName.
 */
public class BankTypeAdapter extends StringChoiceAdapter {

    public BankTypeAdapter(Context context, List<BankType> items, int selectedIndex) {
        super(context, selectedIndex);
        // A null list adds no names, but the selected index still reaches the superclass.
        if (items != null) {
            setItems(items, selectedIndex);
        }
    }

    public void setItems(List<BankType> items, int selectedIndex) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            BankType item = items.get(i);
            // A null or empty bankName falls back to typeName: {bankName: "", typeName: "X"} shows
            // X.
            names[i] = item.getBankName() == null || item.getBankName().isEmpty() ? item.getTypeName() : item.getBankName();
        }
        setItems(names, selectedIndex);
    }
}
