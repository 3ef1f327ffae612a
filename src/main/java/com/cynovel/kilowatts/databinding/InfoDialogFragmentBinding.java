/*
 * Binds a dialog body made of a title view and a message view to two plain string variables.
 * setTitle and setMessage store the value, each sets its own dirty bit (1 for the title, 2 for the
 * message) and requests a rebind. invalidateAll sets bit 4, which reapplies both texts and also
 * sets the fonts. executeBindings tests each view against its own mask, so a change to one string
 * does not reset the other view.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class InfoDialogFragmentBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final AppCompatTextView titleView;

  private final AppCompatTextView messageView;

  private final LinearLayout mRootLayout;

  private String mTitle;

  private String mMessage;

  private long mDirtyFlags = -1L;

  public InfoDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    mRootLayout = (LinearLayout) bindings[0];
    mRootLayout.setTag(null);
    titleView = (AppCompatTextView) bindings[1];
    titleView.setTag(null);
    messageView = (AppCompatTextView) bindings[2];
    messageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4 is in both the 0x5 and 0x6 masks, so it refreshes both texts as well as the fonts.
      mDirtyFlags = 4;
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

      // Id 17 sets the title and id 13 sets the message. Other ids return false.
      case 17: {
        setTitle((String) variable);
        return true;
      }
      case 13: {
        setMessage((String) variable);
        return true;
      }
    }
    return false;
  }

  public void setTitle(String title) {
    this.mTitle = title;
    synchronized (this) {
      // Title only: flags 1 give 1 & 0x5 = 1 and 1 & 0x6 = 0, so the message view is skipped.
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }
  public void setMessage(String message) {
    this.mMessage = message;
    synchronized (this) {
      // Message only: flags 2 give 2 & 0x5 = 0 and 2 & 0x6 = 2, so only the message view is
      // updated.
      mDirtyFlags |= 2;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    // The strings are not observable, so only the setters trigger updates.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Both strings are read after the flags are reset, so a setter call during the pass is applied
    // in a later pass.
    String title = this.mTitle;
    String message = this.mMessage;

    if ((dirtyFlags & 0x5L) != 0) {




      // A null title is passed on to the view as null.
      TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      FontBindingAdapter.applyFont(this.titleView, this.titleView.getResources().getString(R.string.font_regular));


      FontBindingAdapter.applyFont(this.messageView, this.messageView.getResources().getString(R.string.font_light));

    }
    if ((dirtyFlags & 0x6L) != 0) {


        TextViewBindingAdapter.setText(this.messageView, message);
    }
  }
  public static InfoDialogFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
    // verify tag is correct
    Object tag = view.getTag();
    if(!"layout/info_dialog_fragment_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new InfoDialogFragmentBinding(bindingComponent, view);
  }
}
