/*
 * Converts Channel items to their names in list order and passes them, with the selected index, to
 * StringChoiceAdapter.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;

import com.quadalio.hjf.common.bean.Channel;

import java.util.List;

/**
 * Single-choice drop list of channels, showing channelName.
 */
public class ChannelAdapter extends StringChoiceAdapter {

    public ChannelAdapter(Context context, int selectedIndex) {
        super(context, selectedIndex);
    }

    /**
     * Item i becomes name i, so selectedIndex points at the same entry in both lists.
     */
    public void setItems(List<Channel> items, int selectedIndex) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            Channel item = items.get(i);
            names[i] = item.getChannelName();
        }
        setItems(names, selectedIndex);
    }

    /**
     * Same as setItems, under another name.
     */
    public void setData(List<Channel> items, int selectedIndex) {
        setItems(items, selectedIndex);
    }
}
