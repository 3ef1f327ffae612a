package com.common.binding.view;

import android.databinding.ViewDataBinding;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

/**
 * A BindingAdapter that also tells each row whether it is the first ("header") or the last
 * ("footer") one, and keeps the drag and swipe callbacks of its list.
 */
@SuppressWarnings("WeakerAccess")
public class HeaderAdapter<T, BV extends ViewDataBinding> extends BindingAdapter<T, BV> {

    // Variable ids of the binding classes: 11 is "header", 10 is "footer".
    static final int VARIABLE_HEADER = 11;
    static final int VARIABLE_FOOTER = 10;

    private DragSwipeCallbacks<T, BV> dragSwipeCallbacks;

    public HeaderAdapter(@LayoutRes int itemLayout) {
        super(itemLayout);
    }

    public void setDragSwipeCallbacks(DragSwipeCallbacks<T, BV> dragSwipeCallbacks) {
        this.dragSwipeCallbacks = dragSwipeCallbacks;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder<BV> holder, int position) {
        holder.getBinding().setVariable(VARIABLE_HEADER, position == 0);
        holder.getBinding().setVariable(VARIABLE_FOOTER, position == getItemCount() - 1);
        super.onBindViewHolder(holder, position);
    }
}
