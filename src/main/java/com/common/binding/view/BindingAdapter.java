/*
 * Drives a RecyclerView in which every row is the same data-bound layout. Callers give the data
 * through setData and may cap it with setItemsCount. For each row, onBindViewHolder writes the
 * item and the visible count into the row's binding, runs the binding at once, attaches the click
 * listeners that were set, and then calls the bind listener. Clicks read the position at click
 * time from the data list this adapter holds, and they ignore rows that have no position.
 */
package com.common.binding.view;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates one item layout per row with data binding and binds the row's item to it as the
 * "item" variable.
 */
@SuppressWarnings({"WeakerAccess", "unchecked"})
public class BindingAdapter<T, BV extends ViewDataBinding> extends RecyclerView.Adapter<BindingAdapter.BindingHolder<BV>> {

    // Variable ids of the binding classes: 12 is "item", 3 is "count".
    static final int VARIABLE_ITEM = 12;
    // Every row receives getItemCount() under this id, so a layout sees the capped count and not
    // the size of the list; bindings without this variable ignore it.
    static final int VARIABLE_COUNT = 3;

    @LayoutRes private final int itemLayout;
    // Never null: setData replaces a null list with an empty one, so data.size() and data.get()
    // always have a list to work on.
    private List<T> data = new ArrayList<>();
    // -1 means no cap, which is the default.
    private int itemsCount = -1;
    private OnAdapterItemClickListener<T> onItemClickListener;
    private OnAdapterBindListener<T, BV> onBindListener;

    public BindingAdapter(@LayoutRes int itemLayout) {
        this.itemLayout = itemLayout;
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Shows at most count rows; a negative count shows them all.
     */
    public void setItemsCount(int count) {
        // No notify call is made here, so a new cap shows only at the next refresh, for example
        // the next setData.
        this.itemsCount = count;
    }

    public void setOnItemClickListener(OnAdapterItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // Takes a raw listener type, which is why the class suppresses unchecked warnings.
    public void setOnBindListener(OnAdapterBindListener onBindListener) {
        this.onBindListener = onBindListener;
    }

    @NonNull
    @Override
    public BindingHolder<BV> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Does not attach to the parent, because RecyclerView adds the row itself.
        BV binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemLayout, parent, false);
        return new BindingHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final BindingHolder<BV> holder, int position) {
        T item = data.get(position);
        holder.getBinding().setVariable(VARIABLE_ITEM, item);
        holder.getBinding().setVariable(VARIABLE_COUNT, getItemCount());
        // Runs the binding now rather than on the next frame, so the row is measured with its new
        // values.
        holder.getBinding().executePendingBindings();

        // Rows only take touches when there is a listener, so a list without one leaves them to
        // its parent. A long-click listener gets long clicks too.
        final OnAdapterItemClickListener<T> clickListener = onItemClickListener;
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, because the position bound
                    // earlier may be out of date after items move; NO_POSITION means the row is
                    // being removed.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        clickListener.onItemClick(v, data.get(position), position);
                    }
                }
            });
        }
        // A long-click listener is only another interface on the same click listener, so it is set
        // up only when a click listener exists.
        if (clickListener instanceof OnAdapterItemLongClickListener) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    return position != RecyclerView.NO_POSITION && ((OnAdapterItemLongClickListener<T>) clickListener)
                            .onItemLongClick(v, data.get(position), position);
                }
            });
        }

        // Runs last, after the bindings and listeners are in place, so it can change either of
        // them.
        if (onBindListener != null) {
            onBindListener.onBind(holder, item);
        }
    }

    @Override
    public int getItemCount() {
        // With 5 items, a cap of 3 gives 3, a cap of 10 gives 5, and -1 gives 5.
        return itemsCount >= 0 ? Math.min(itemsCount, data.size()) : data.size();
    }

    // Keeps the binding that was inflated for the row, so each rebind reuses it.
    public static class BindingHolder<BV extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private final BV binding;

        public BindingHolder(BV binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public BV getBinding() {
            return binding;
        }
    }
}
