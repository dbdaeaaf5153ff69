/*
 * Shows a single-choice list of strings in which one index is highlighted with a check icon, an
 * accent text colour and a tinted background. The caller supplies the strings and the selected
 * index through setItems, or moves the highlight with setSelectedIndex, and each call redraws the
 * list. Until setItems runs, items is an empty array, so getCount returns 0.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.code.haijiefu.R;

public class StringChoiceAdapter extends BaseAdapter {
    private Context context = null;
    private String[] items    = new String[0];

    /**
     * Position of the highlighted row. A value outside 0 to length-1, such as -1, highlights
     * nothing.
     */
    private int selectedIndex;

    public void setItems(String[] items,int selectedIndex) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    public StringChoiceAdapter(Context context,int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LabelHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new LabelHolder();
            // A reused row keeps its holder in the tag, so the view lookups happen only once per
            // inflated row.
            view = LayoutInflater.from(context).inflate(R.layout.item_normal_text, null);
            holder.label = (TextView) view.findViewById(R.id.text);
            holder.checkIcon = (ImageView) view.findViewById(R.id.select);
            view.setTag(holder);
        } else {
            holder = (LabelHolder) view.getTag();
        }

        // Both branches set the icon, the text colour and the background, because a reused row may
        // still carry the other state; with selectedIndex 2, only position 2 gets the check icon.
        if(selectedIndex == position) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.label.setTextColor(ContextCompat.getColor(context,R.color.c_C20E27));
            holder.label.setBackgroundResource(R.drawable.shape6_f8e6e9);
        }
        else{
            holder.checkIcon.setVisibility(View.GONE);
            holder.label.setTextColor(ContextCompat.getColor(context,R.color.c_606060));
            holder.label.setBackgroundResource(R.color.white);
        }
        holder.label.setText(items[position]);
        return view;
    }

    private class LabelHolder {
        TextView  label;
        ImageView checkIcon;
    }
}
