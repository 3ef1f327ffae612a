/*
 * Holds the calculator screen's toolbar, its pager of two pages and the bottom navigation. Its
 * only work is styling the toolbar: the constructor marks the single dirty bit, and the next
 * executeBindings sets the toolbar fonts and clears the bit. The pager and the navigation are only
 * held here, and connecting them is left to the caller.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the two-way calculator's views: the pager of its two pages and their bottom navigation.
 */
public class CalculatorLayoutNewBinding extends android.databinding.ViewDataBinding {
    public final CustomToolbar toolbar;
    public final android.support.v4.view.ViewPager viewPager;
    public final android.support.design.widget.BottomNavigationView bottomNavigation;
    /**
     * Set to 0x1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public CalculatorLayoutNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.toolbar = (CustomToolbar) bindings[1];
        // The tag the view was found by is cleared, which frees it.
        this.toolbar.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        this.viewPager.setTag(null);
        this.bottomNavigation = (android.support.design.widget.BottomNavigationView) bindings[3];
        this.bottomNavigation.setTag(null);
        // Lets DataBindingUtil find this binding from the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit, meaning that the toolbar fonts are not yet applied.
            mDirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that executeBindings uses.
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
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a request during this run causes
            // another run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            // The subtitle font is light and the title font is regular, both set on the one
            // toolbar; the order does not matter because they style different texts.
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
        }
    }

    public static CalculatorLayoutNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, or the call throws.
        if (!"layout/calculator_layout_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalculatorLayoutNewBinding(bindingComponent, view);
    }
}
