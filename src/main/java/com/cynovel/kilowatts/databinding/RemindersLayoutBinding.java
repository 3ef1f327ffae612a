/*
 * Holds the views of the reminders screen and styles them once. The layout has no variables and
 * observes no fields, so setVariable and onFieldChange always return false, and the only dirty
 * bit, 0x1, is set by invalidateAll. executeBindings then applies a white tint to the logo, fonts
 * to the empty-state text and toolbar, and the row layout of the reminder list; this class gives
 * the list no items.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;
import com.common.binding.adapters.BindingAdapters;
import com.common.binding.view.RecyclerBinding;

public class RemindersLayoutBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    // appbar and no_data_view are found by id in slots 5 and 6, and their tags are not cleared;
    // slots 0 to 4 come from binding tags and are cleared in the constructor.
    VIEWS_WITH_IDS.put(R.id.appbar, 5);
    VIEWS_WITH_IDS.put(R.id.no_data_view, 6);
  }

  // views
  public final android.support.design.widget.AppBarLayout appBar;
  private final android.support.design.widget.CoordinatorLayout rootView;
  public final android.support.v7.widget.AppCompatImageView logoImage;
  public final TextView noDataText;
  public final android.widget.LinearLayout noDataView;
  public final RecyclerBinding reminderList;
  public final CustomToolbar toolbar;

  private long dirtyFlags = -1;

  public RemindersLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    // Zero observed fields: nothing here calls updateRegistration.
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS);
    this.appBar = (android.support.design.widget.AppBarLayout) bindings[5];
    this.rootView = (android.support.design.widget.CoordinatorLayout) bindings[0];
    this.rootView.setTag(null);
    this.logoImage = (android.support.v7.widget.AppCompatImageView) bindings[3];
    this.logoImage.setTag(null);
    this.noDataText = (TextView) bindings[4];
    this.noDataText.setTag(null);
    this.noDataView = (android.widget.LinearLayout) bindings[6];
    this.reminderList = (RecyclerBinding) bindings[2];
    this.reminderList.setTag(null);
    this.toolbar = (CustomToolbar) bindings[1];
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // A single bit stands for the whole one-time styling pass.
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Because the flags are cleared here, another styling pass runs only after another
      // invalidateAll.
      this.dirtyFlags = 0;
    }

    if ((dirtyFlags & 0x1L) != 0) {
      BindingAdapters.setTintColor(this.logoImage, getColorFromResource(logoImage, R.color.whiteColor));
      FontBindingAdapter.applyFont(this.noDataText, noDataText.getResources().getString(R.string.font_light));
      // Each row of the list is inflated from reminder_item_layout, the layout that
      // ReminderItemLayoutBinding binds.
      this.reminderList.setItemLayout(R.layout.reminder_item_layout);
      FontBindingAdapter.applySubTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_light));
      FontBindingAdapter.applyTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_regular));
    }
  }

  public static RemindersLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Throws unless the root carries the reminders_layout tag.
    if (!"layout/reminders_layout_0".equals(view.getTag())) {
      throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new RemindersLayoutBinding(bindingComponent, view);
  }
}
