/*
 * Sets up a screen with an app bar, a toolbar, tinted background and header images, a title and a
 * non-scrolling grid list whose rows use the equipo_item layout. It has no variables and observes
 * nothing, so all of its work happens in one full pass. The constructor maps nine views and calls
 * invalidateAll, which sets dirty bit 1. executeBindings then applies the list settings, the tints
 * and the fonts once. Later passes change nothing unless invalidateAll is called again.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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

public class EquiposActivityBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The app bar, list container and no-data view have no binding expressions, so they are looked
    // up by id at indexes 6 to 8.
    sViewsWithIds.put(R.id.appbar, 6);
    sViewsWithIds.put(R.id.listContainer, 7);
    sViewsWithIds.put(R.id.no_data_view, 8);
  }
  public final AppBarLayout appBar;

  public final GridRecyclerBinding listView;

  public final AppCompatImageView mBackground;

  public final NestedScrollView listContainer;

  public final CoordinatorLayout coordinator;

  public final AppCompatImageView mHeaderImage;

  public final TextView mTitle;

  public final LinearLayout noDataView;

  public final CustomToolbar toolbar;

  private long mDirtyFlags = -1L;

  public EquiposActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The first six positions (0 to 5) are views with expressions: coordinator, toolbar,
    // background, list, header image and title.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.appBar = (AppBarLayout) bindings[6];
    this.coordinator = (CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    this.listView = (GridRecyclerBinding) bindings[3];
    this.listView.setTag(null);
    this.mBackground = (AppCompatImageView) bindings[2];
    this.mBackground.setTag(null);
    this.listContainer = (NestedScrollView) bindings[7];
    this.mHeaderImage = (AppCompatImageView) bindings[4];
    this.mHeaderImage.setTag(null);
    this.mTitle = (TextView) bindings[5];
    this.mTitle.setTag(null);
    this.noDataView = (LinearLayout) bindings[8];
    this.toolbar = (CustomToolbar) bindings[1];
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 is the only flag this binding uses.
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

    // No variables are declared, so every id is rejected.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // If no flag is set, this pass does nothing.
    if ((dirtyFlags & 0x1L) != 0) {

        // Scrolling is turned off on the grid, and each row is inflated from equipo_item.
        this.listView.setCanScroll(false);
        this.listView.setItemLayout(com.cynovel.kilowatts.R.layout.equipo_item);

        // Both images are tinted from theme attributes, so the colours follow the active theme and
        // are not fixed values.
        ViewExtensionsKt.setTintAttr(this.mBackground, com.cynovel.kilowatts.R.attr.colorPrimary);

        ViewExtensionsKt.setTintAttr(this.mHeaderImage, com.cynovel.kilowatts.R.attr.colorSecondary);


        FontBindingAdapter.applyFont(this.mTitle, this.mTitle.getResources().getString(R.string.font_light));


        // Fonts for the toolbar's subtitle and title are read from string resources, one font per
        // text role.
        FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));


        FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
    }
  }
  public static EquiposActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // verify tag is correct
    Object tag = view.getTag();
    if(!"layout/equipos_activity_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new EquiposActivityBinding(bindingComponent, view);
  }
}
