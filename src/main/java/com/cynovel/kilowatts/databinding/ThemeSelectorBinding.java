/*
 * Binds the theme selector screen, which has no data variables, so its only dirty bit is 0x1, set
 * by invalidateAll from the constructor. That one pass tints the background image with the
 * colorPrimary attribute. It also gives the recycler the theme row layout with scrolling turned
 * off and applies the toolbar title and subtitle fonts. Later passes happen only after another
 * invalidateAll call.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;

public class ThemeSelectorBinding extends android.databinding.ViewDataBinding  {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // appbar and listContainer are found by view id and placed in slots 4 and 5. The
        // constructor therefore clears no tags on them.
        viewIdMap.put(R.id.appbar, 4);
        viewIdMap.put(R.id.listContainer, 5);
    }
    /**
     * Every bit is set at first, and the constructor's invalidateAll then replaces the value with
     * 0x1.
     */
    private long pendingFlags = -1L;
    // views
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.support.design.widget.CoordinatorLayout coordinator;
    public final android.support.v7.widget.AppCompatImageView backgroundImage;
    public final android.support.v4.widget.NestedScrollView listContainer;
    public final com.common.binding.view.GridRecyclerBinding recycler;
    public final com.cynovel.kilowatts.ui.views.CustomToolbar toolbar;

    public ThemeSelectorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a six-slot array. Slots 0 to 3 are tagged views whose tags are cleared below;
        // slots 4 and 5 come from viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIdMap);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[4];
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.backgroundImage = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.backgroundImage.setTag(null);
        this.listContainer = (android.support.v4.widget.NestedScrollView) bindings[5];
        this.recycler = (com.common.binding.view.GridRecyclerBinding) bindings[3];
        this.recycler.setTag(null);
        this.toolbar = (com.cynovel.kilowatts.ui.views.CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class ever sets or reads, so invalidateAll is the only
                // way to schedule a pass.
                pendingFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Always returns false, because this layout declares no variables and every setVariable
        // call is rejected.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever causes a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the single flag under the lock, so an invalidateAll during this
            // pass schedules one more.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        // Applies all of the screen's static styling in one block, which runs once per
        // invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {

            com.common.binding.ext.ViewExtensionsKt.setTintAttr(this.backgroundImage, R.attr.colorPrimary);
            this.recycler.setCanScroll(false);
            this.recycler.setItemLayout(R.layout.theme_item_layout);
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applySubTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_light));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_regular));
        }
    }

    public static ThemeSelectorBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root's tag equals this activity layout's tag string.
        if (!"layout/theme_selector_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThemeSelectorBinding(bindingComponent,view);
    }

}
