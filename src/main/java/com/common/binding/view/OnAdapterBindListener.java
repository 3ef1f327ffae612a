/*
 * A callback that receives a binding holder together with the item bound to it.
 */
package com.common.binding.view;

import android.databinding.ViewDataBinding;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public interface OnAdapterBindListener<T, BV extends ViewDataBinding> {
	void onBind(BindingAdapter.BindingHolder<BV> holder, T item);
}
