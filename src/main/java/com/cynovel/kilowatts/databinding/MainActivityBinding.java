/*
 * Styles the main screen's views with constant values only, with no layout variables and no
 * observed fields. The constructor takes eleven views from mapBindings: slots 0 to 5 are the
 * tagged views whose tags it clears, and slots 6 to 10 are the views found through VIEWS_WITH_IDS.
 * It then requests a full bind, in which executeBindings configures the grid, tints two icons and
 * applies fonts.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.GridRecyclerBinding;

public class MainActivityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Slots here must differ from the tagged slots 0 to 5 and stay below the 11 passed to
     * mapBindings.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public final AppBarLayout appbar;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    public final GridRecyclerBinding gridRecycler;
    public final AppCompatImageView headerIcon;
    public final NestedScrollView listContainer;
    public final LinearLayout noDataView;
    public final NavigationView navView;
    public final CustomToolbar toolbar;
    public final TextView title;
    private final AppCompatImageView navIcon;

    /**
     * Starts with every bit set; invalidateAll narrows it to 1, the only bit executeBindings
     * checks.
     */
    private long dirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(R.id.coordinatorLayout, 6);
        VIEWS_WITH_IDS.put(R.id.appbar, 7);
        VIEWS_WITH_IDS.put(R.id.listContainer, 8);
        VIEWS_WITH_IDS.put(R.id.no_data_view, 9);
        VIEWS_WITH_IDS.put(R.id.nav_view, 10);
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 11 must exceed every slot read below, 0 to 10.
        Object[] bindings = mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS);
        this.appbar = (AppBarLayout) bindings[7];
        this.gridRecycler = (GridRecyclerBinding) bindings[3];
        // Only slots 0 to 5 get their tags cleared; views found by id keep theirs.
        this.gridRecycler.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[6];
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.listContainer = (NestedScrollView) bindings[8];
        this.navIcon = (AppCompatImageView) bindings[2];
        this.navIcon.setTag(null);
        this.navView = (NavigationView) bindings[10];
        this.headerIcon = (AppCompatImageView) bindings[4];
        this.headerIcon.setTag(null);
        this.title = (TextView) bindings[5];
        this.title.setTag(null);
        this.noDataView = (LinearLayout) bindings[9];
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag in use, so assigning instead of ORing loses nothing.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags to 0.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no layout variables, every id is refused.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock lets an invalidateAll during the bind set the flag
        // again for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All values are constants, so this block runs only after invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            this.gridRecycler.setCanScroll(false);
            this.gridRecycler.setItemLayout(R.layout.contador_item_layout);
            ViewExtensionsKt.setTintAttr(this.navIcon, R.attr.colorPrimary);
            ViewExtensionsKt.setTintAttr(this.headerIcon, R.attr.colorSecondary);
            // Font names are string resources, read from each view's own resources on every full
            // bind.
            FontBindingAdapter.applyFont(this.title, this.title.getResources().getString(R.string.font_light));
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
        }
    }


    public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails too, because equals is called on the literal.
        if (!"layout/main_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
