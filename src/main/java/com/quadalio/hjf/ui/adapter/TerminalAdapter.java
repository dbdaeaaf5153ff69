/*
 * Turns a list of terminal records into their model names. It passes that string array, with the
 * chosen index, to the parent's string-based setItems; setData is only a second name for the same
 * call.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;

import com.quadalio.hjf.common.bean.TerminalInfo;

import java.util.List;

/**
 * Single-choice drop list of terminal models, showing modelName.
 */
public class TerminalAdapter extends StringChoiceAdapter {

    public TerminalAdapter(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    public void setItems(List<TerminalInfo> items, int selectedIndex) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            TerminalInfo item = items.get(i);
            names[i] = item.getModelName();
        }
        setItems(names, selectedIndex);
    }

    public void setData(List<TerminalInfo> items, int selectedIndex) {
        setItems(items, selectedIndex);
    }
}
