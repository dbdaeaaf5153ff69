/*
 * Backs a grid or list of chips, each an icon with a text label, built from two parallel arrays
 * where labels[i] and icons[i] describe item i. The count comes from labels alone, so icons needs
 * at least as many entries. Rows are reused through a ChipHolder kept in the view's tag.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.haijiefu.R;

public class ChipAdapter extends BaseAdapter {
    private Context context;
    private String[] labels;
    private int[] icons;

    public ChipAdapter(Context context,String[] labels,int[] icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChipHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ChipHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_homechip, null);
            holder.label = (TextView) view.findViewById(R.id.text_content);
            holder.icon = (ImageView) view.findViewById(R.id.iv);
            view.setTag(holder);
        } else {
            holder = (ChipHolder) view.getTag();
        }

        // Both the text and the icon are set on every bind, because a reused row still shows the
        // previous item's values.
        holder.label.setText(labels[position]);
        holder.icon.setImageResource(icons[position]);
        return view;
    }

    private class ChipHolder{
        TextView  label;
        ImageView icon;
    }
}
