package com.common.binding.view;

import android.databinding.m;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public interface OnAdapterBindListener<T, BV extends m> {
	// Gets a holder typed by the binding class BV and the item it shows.
	void onBind(BindingAdapter.BindingHolder<BV> holder, T item);
}
