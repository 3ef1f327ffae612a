/*
 * Adds a long-click callback, which returns a boolean, to the plain click callback.
 */
package com.common.binding.view;

import android.view.View;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public interface OnAdapterItemLongClickListener<T> extends OnAdapterItemClickListener<T> {
    boolean onItemLongClick(View view, T item, int position);
}
