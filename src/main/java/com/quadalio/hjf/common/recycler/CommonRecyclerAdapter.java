/*
 * Data-binding adapter. It owns the item list, inflates each row from getLayoutId(), binds the
 * inflated view with DataBindingUtil.bind and keeps the binding in its ViewHolder. On each bind it
 * sets a position-aware click listener, hands the row's binding and item to the abstract bindItem,
 * then runs executePendingBindings. List changes replace, append to or clear mObjects and redraw
 * everything through notifyDataSetChanged.
 */
package com.quadalio.hjf.common.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one data-bound item layout. Each row's binding gets its item through
 * bindItem; subclasses may wrap holder creation through createViewHolder or getHolder (one hook
 * under two names; override either and call super).
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerAdapter.ViewHolder<ViewDataBinding>> {

    /**
     * Backing list. getItems and getmObjects return this same list, so a caller that changes it
     * through them must notify the adapter itself.
     */
    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    protected abstract int getLayoutId();

    protected abstract void bindItem(ViewDataBinding binding, T item, int position);

    /**
     * onCreateViewHolder calls this with the freshly inflated row view. Overriding either this
     * method or getHolder changes how holders are made.
     */
    public ViewHolder<ViewDataBinding> createViewHolder(View itemView) {
        return getHolder(itemView);
    }

    public ViewHolder<ViewDataBinding> getHolder(View itemView) {
        // The row layout must be a data-binding layout for bind to produce the binding the holder
        // wraps.
        return new ViewHolder<>(DataBindingUtil.<ViewDataBinding>bind(itemView));
    }

    @NonNull
    @Override
    public ViewHolder<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<ViewDataBinding> holder, int position) {
        // The listener is set again on every bind and reads the position at click time. A click
        // while the position is NO_POSITION is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        bindItem(holder.getBinding(), getItem(position), position);
        // Pushes the values set in bindItem onto the views now rather than on a later frame, so a
        // recycled row does not briefly show the previous item's data.
        holder.getBinding().executePendingBindings();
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
     * Copies the references from items into the owned list. Passing null just empties the list.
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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holder whose itemView is the binding's root view.
     */
    public static class ViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        private final B binding;

        public ViewHolder(@NonNull B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public B getBinding() {
            return binding;
        }
    }
}
