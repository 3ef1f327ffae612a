/*
 * A click callback that gets the clicked view, its item and the item's position.
 */
package com.common.binding.view;

import android.view.View;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public interface OnAdapterItemClickListener<T> {
    void onItemClick(View view, T item, int position);


}
