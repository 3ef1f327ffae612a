/*
 * Binds the new rates page's toolbar and scroll container to final fields. The only styling is on
 * the toolbar: a light subtitle font and a regular title font. The constructor maps and untags
 * both views, then invalidateAll sets dirty bit 1 and requests a rebind. executeBindings clears
 * the flags under the lock and applies the fonts while bit 1 was set.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the new rates page's views. It has no variables; its only work is the toolbar fonts.
 */
public class NewRatesActivityBinding extends android.databinding.ViewDataBinding {
    public final CustomToolbar toolbar;
    public final android.support.v4.widget.NestedScrollView listContainer;
    /**
     * -1 marks every bit dirty so a rebind counts as pending at once; invalidateAll then sets
     * exactly bit 1.
     */
    private long mDirtyFlags = -1;

    public NewRatesActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.listContainer = (android.support.v4.widget.NestedScrollView) bindings[2];
        this.listContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The scroll container gets no binding work; only the toolbar's subtitle and title fonts
        // depend on bit 1.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
        }
    }

    public static NewRatesActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the new_rates_activity tag; otherwise a RuntimeException is thrown
        // and no binding object is made.
        if (!"layout/new_rates_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewRatesActivityBinding(bindingComponent, view);
    }
}
