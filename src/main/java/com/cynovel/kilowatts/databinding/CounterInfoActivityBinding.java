/*
 * Binds the counter info activity layout, which has no variables. The constructor maps five views
 * from the root into fields, clears the tags on three of them, tags the root and calls
 * invalidateAll. That sets bit 0 and asks for a rebind. executeBindings then uses bit 0 once to
 * give the toolbar its light subtitle and regular title fonts and to turn off scrolling on the
 * view pager. setVariable and onFieldChange return false, so in this code flags are set only by
 * invalidateAll. bind() checks the root's layout tag before it builds the binding.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;
import com.cynovel.kilowatts.ui.views.CustomViewPager;

public class CounterInfoActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =     null;
    /**
     * Maps view ids to slots in the array returned by mapBindings; slots 3 and 4 are found by id,
     * while slots 0 to 2 are found without an entry here.
     */
    private static final SparseIntArray VIEWS_WITH_IDS =         new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.appbar, 3);
        VIEWS_WITH_IDS.put(R.id.bottomNavigation, 4);
    }

    public final AppBarLayout appBar;
    public final BottomNavigationView bottomNavigation;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work even before invalidateAll narrows the
     * flags to bit 0.
     */
    private long mDirtyFlags = -1L;
    public final CustomToolbar toolbar;
    public final CustomViewPager viewPager;


    public CounterInfoActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 5 is the array size, one slot per bound view (indices 0 to 4); each cast below relies on
        // the layout holding that view type at that slot, otherwise it throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
        this.appBar = (AppBarLayout) bindings[3];
        this.bottomNavigation = (BottomNavigationView) bindings[4];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // The tag is cleared once the view is mapped; the same is done for the toolbar and the
        // view pager, but not for the two views found by id.
        this.coordinatorLayout.setTag(null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewPager = (CustomViewPager) bindings[2];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Requesting a rebind here makes the one-time font and paging setup run on the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag executeBindings() tests. Assigning it, rather than OR-ing it in, replaces
            // any other pending bits.
            mDirtyFlags = 1;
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
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change made while executeBindings() runs sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bit 0: initial bind, applies the static fonts and paging setting
        if ((dirtyFlags & 0x1L) != 0) {
            FontBindingAdapter.applySubTitleFont(
                this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(
                this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
            this.viewPager.setCanScroll(false);
        }
    }

    public static CounterInfoActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag fails the check instead of throwing
        // NullPointerException, so any view not inflated from this layout gets the
        // RuntimeException.
        if (!"layout/counter_info_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.cynovel.kilowatts.databinding.CounterInfoActivityBinding(bindingComponent, view);
    }
}
