/*
 * Two predicates that decide whether an item may be dragged or swiped. Each gets the item, its
 * nullable neighbours, the from and to positions and the item's binding holder.
 */
package com.common.binding.view;

import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;

public interface DragSwipeCallbacks<T, BV extends ViewDataBinding> {

    boolean canDrag(@Nullable T previous, @Nullable T current, @Nullable T next, int from, int to, BindingAdapter.BindingHolder<BV> holder);

    boolean canSwipe(@Nullable T previous, @Nullable T current, @Nullable T next, int from, int to, BindingAdapter.BindingHolder<BV> holder);
}
