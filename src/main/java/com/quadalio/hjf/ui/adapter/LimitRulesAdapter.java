/*
 * Backs a list view with LimitRulesBean rows. Each row inflates item_limit_rules, and recycled
 * rows are rebound through a holder kept in the view's tag.
 */
package com.quadalio.hjf.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.haijiefu.R;
import com.quadalio.hjf.common.bean.LimitRulesBean;

import java.util.List;

/**
 * D0 quota rules: bound card count and the D0 withdrawal quota it unlocks, one row each.
 */
public class LimitRulesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read on every getCount, so it must be non-null once the adapter is attached.
     */
    private List<LimitRulesBean> items;

    public LimitRulesAdapter(Context context, List<LimitRulesBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the caller's list itself; the list is not copied.
     */
    public void setItems(List<LimitRulesBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RuleHolder holder;
        View view = convertView;
        // A new row is inflated once and its TextViews are cached in the tag. A recycled row
        // reuses the cached views instead of looking them up again.
        if (convertView == null) {
            holder = new RuleHolder();
            // Inflated with a null parent, so the row gets its layout params when the list adds
            // it.
            view = LayoutInflater.from(context).inflate(R.layout.item_limit_rules, null);
            holder.count = (TextView) view.findViewById(R.id.tv_count);
            holder.limit = (TextView) view.findViewById(R.id.tv_limit);
            view.setTag(holder);
        } else {
            holder = (RuleHolder) view.getTag();
        }
        holder.count.setText(items.get(position).getCardCount());
        holder.limit.setText(items.get(position).getD0Withdraw());
        return view;
    }

    /**
     * Holds the two TextViews of one row.
     */
    private class RuleHolder {
        TextView count;
        TextView limit;
    }
}
