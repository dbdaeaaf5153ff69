/*
 * RecyclerView adapter that owns its item list and inflates every row from getLayoutId(). Rows are
 * wrapped in the base ViewHolder. On each bind, the row gets a click listener, and the item passes
 * down the hook chain onBindItem, bindItem, bindViewHolder; the last hook is empty by default. The
 * list methods replace, append to or clear mObjects and always redraw the whole list through
 * notifyDataSetChanged.
 */
package com.quadalio.hjf.common.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item layout. Subclasses give getLayoutId() and bind a row through
 * onBindItem, bindItem or bindViewHolder (one hook under three names; override any one).
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends BaseRecyclerViewAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Backing list. getItems and getmObjects return this same list, so a caller that changes it
     * through them must notify the adapter itself.
     */
    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener<T> itemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected void onBindItem(VH holder, T item, int position) {
        bindItem(holder, item, position);
    }

    protected void bindItem(VH holder, T item, int position) {
        bindViewHolder(holder, item, position);
    }

    protected void bindViewHolder(VH holder, T item, int position) {
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        // The cast is unchecked: the holder built here is always the base ViewHolder, so VH has to
        // be ViewHolder itself for code that treats the holder as VH to work.
        return (VH) new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The listener is set again on every bind and reads getAdapterPosition at click time, so
        // it reports the row's current position even after items shift. A click while the position
        // is NO_POSITION, such as during a pending layout, is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        onBindItem(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getItems() {
        return mObjects;
    }

    public List<T> getmObjects() {
        return mObjects;
    }

    /**
     * Copies the references from items into the owned list, so later changes to the caller's list
     * do not show. Passing null just empties the list.
     */
    public void setItems(List<T> items) {
        mObjects.clear();
        if (items != null) {
            mObjects.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the end. Passing null adds nothing but still triggers a full refresh.
     */
    public void addItems(List<T> items) {
        if (items != null) {
            mObjects.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the clicked row view and its adapter position; callers fetch the item with getItem.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position);
    }

    /**
     * Plain holder for a row; view is the same object as itemView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
        }
    }
}
