/*
 * Builds an actions sheet for a lectura: a title string plus edit and delete rows, each with an
 * icon and a label. setTitle stores the title, sets dirty bit 1 and requests a rebind, which
 * updates only the title text. invalidateAll sets bit 2, which also sets the title and applies the
 * fonts and the dark gray tint to both icons. The edit and delete rows are exposed for the caller
 * to use; nothing in this binding changes them. The dirty flags are shared between the setters and
 * executeBindings and are guarded by the binding's lock.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class LecturaActionsLayoutBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The two action rows have no binding expressions, so they are found by id and stored at
    // indexes 6 and 7.
    sViewsWithIds.put(R.id.edit_lectura, 6);
    sViewsWithIds.put(R.id.delete_lectura, 7);
  }
  public final LinearLayout editAction;

  public final LinearLayout deleteAction;

  private final AppCompatTextView titleView;

  private final AppCompatImageView editIcon;

  private final TextView editLabel;

  private final AppCompatImageView deleteIcon;

  private final TextView deleteLabel;

  private final LinearLayout mRootLayout;

  private String mTitle;

  /**
   * All bits set, so the first pass runs both branches.
   */
  private long mDirtyFlags = -1L;

  public LecturaActionsLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Indexes 0 to 5 are root, title, edit icon, edit label, delete icon and delete label; only
    // these have their binding tags cleared.
    Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.editAction = (LinearLayout) bindings[6];
    this.deleteAction = (LinearLayout) bindings[7];
    mRootLayout = (LinearLayout) bindings[0];
    mRootLayout.setTag(null);
    titleView = (AppCompatTextView) bindings[1];
    titleView.setTag(null);
    editIcon = (AppCompatImageView) bindings[2];
    editIcon.setTag(null);
    editLabel = (TextView) bindings[3];
    editLabel.setTag(null);
    deleteIcon = (AppCompatImageView) bindings[4];
    deleteIcon.setTag(null);
    deleteLabel = (TextView) bindings[5];
    deleteLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 2;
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

    switch(variableId) {

      // Only id 17, the title, is accepted; any other id returns false.
      case 17: {
        setTitle((String) variable);
        return true;
      }
    }
    return false;
  }

  public void setTitle(String title) {
    this.mTitle = title;
    synchronized (this) {
      // Bit 1 alone: 1 & 0x3 updates the title, but 1 & 0x2 is 0, so the fonts and tints are not
      // reapplied.
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    // The title is a plain String with nothing to observe, so this always returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String title = this.mTitle;

    // Either a new title (bit 1) or a full pass (bit 2) sets the title text. A null title is
    // passed on as null.
    if ((dirtyFlags & 0x3L) != 0) {



        TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x2L) != 0) {

      FontBindingAdapter.applyFont(this.titleView, this.titleView.getResources().getString(R.string.font_regular));


        AppCompatImageView draweditIcon1 = this.editIcon;

        // The colour is resolved through the icon's own resources, so both icons get the same dark
        // gray under the current configuration.
        int draweditIcon1DrawableColorFilterAndroidGraphicsPorterDuffModeSRC_IN = getColorFromResource(draweditIcon1, R.color.darkGray);
        com.common.binding.ext.ViewExtensionsKt.setTint(editIcon, draweditIcon1DrawableColorFilterAndroidGraphicsPorterDuffModeSRC_IN);


      FontBindingAdapter.applyFont(this.editLabel, this.editLabel.getResources().getString(R.string.font_light));


        AppCompatImageView drawdeleteIcon2 = this.deleteIcon;

        int drawdeleteIcon2DrawableColorFilterAndroidGraphicsPorterDuffModeSRC_IN = getColorFromResource(drawdeleteIcon2, R.color.darkGray);
        com.common.binding.ext.ViewExtensionsKt.setTint(deleteIcon, drawdeleteIcon2DrawableColorFilterAndroidGraphicsPorterDuffModeSRC_IN);


      FontBindingAdapter.applyFont(this.deleteLabel, this.deleteLabel.getResources().getString(R.string.font_light));

    }
  }
  /**
   * A root whose tag is not this layout's tag is rejected with a RuntimeException before any
   * binding is built.
   */
  public static LecturaActionsLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
    // verify tag is correct
    Object tag = view.getTag();
    if(!"layout/lectura_actions_layout_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new LecturaActionsLayoutBinding(bindingComponent, view);
  }
}
