/*
 * Keeps a text field, its input layout and a toolbar in step with one ContadorModel held in mItem,
 * in both directions. setItem stores the model, sets dirty bit 1 and requests a rebind.
 * executeBindings then copies getName() into the field, and the text watcher installed on a full
 * pass writes each edit back through setName. mDirtyFlags is shared between these methods and
 * guarded by locking on the binding: bit 1 means the model changed, and bit 2 means everything,
 * fonts included, must be reapplied.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

public class EditContadorLayoutBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  public final TextInputEditText editText;

  private final TextInputLayout mInputLayout;

  private final LinearLayout mRootLayout;

  public final CustomToolbar toolbar;

  private ContadorModel mItem;

  /**
   * Reverse direction of the text binding: on each edit it reads the field's text and stores it as
   * the model's name. If no model is set, the edit stays only in the view.
   */
  private InverseBindingListener mCallback = new InverseBindingListener() {

    @Override
    public void onChange() {
      // Inverse of editText.getText()
       String editTextGet = TextViewBindingAdapter.getTextString(editText);
      boolean viewModelJavaLangObjectNull = false;
      ContadorModel contadorModel = mItem;

      viewModelJavaLangObjectNull = (contadorModel) != (null);
      if (viewModelJavaLangObjectNull) {

        contadorModel.setName(editTextGet);
      }
    }
  };
  /**
   * Starts with every bit set, so the first pass takes each branch.
   */
  private long mDirtyFlags = -1L;

  public EditContadorLayoutBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four views come back by position: 0 root, 1 toolbar, 2 input layout, 3 text field.
    Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    mRootLayout = (LinearLayout) bindings[0];
    mRootLayout.setTag(null);
    mInputLayout = (TextInputLayout) bindings[2];
    mInputLayout.setTag(null);
    editText = (TextInputEditText) bindings[3];
    editText.setTag(null);
    toolbar = (CustomToolbar) bindings[1];
    toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 matches both the 0x3 mask for the text and the 0x2 mask for fonts and the watcher,
      // so it forces a full pass.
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
  public boolean setVariable(int variableId, Object item) {

    switch(variableId) {

      // 12 is the only variable id accepted; any other id returns false.
      case 12: {
        setItem((ContadorModel) item);
        return true;
      }
    }
    return false;
  }

  public void setItem(ContadorModel item) {
    this.mItem = item;
    synchronized (this) {
      // Bit 1 alone refreshes only the text: 1 & 0x3 is 1, but 1 & 0x2 is 0.
      mDirtyFlags |= 1;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    // The model is not observed, so later changes made directly on it reach the view only after
    // another setItem or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are read and cleared under the lock, so bits set while the views update cause
      // another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelName = null;
    ContadorModel contadorModel = mItem;

    if ((dirtyFlags & 0x3L) != 0) {

        // With no model, the field's text is set to null.
        if (contadorModel != null) {
          viewModelName = contadorModel.getName();
        }
    }
    // fonts and the text watcher are set up only on the first binding
    if ((dirtyFlags & 0x2L) != 0) {


      FontBindingAdapter.applyFont(this.mInputLayout, this.mInputLayout.getResources().getString(R.string.font_light));


      FontBindingAdapter.applyFont(this.editText, this.editText.getResources().getString(R.string.font_regular));
        TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mCallback);

      FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));


      FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.editText, viewModelName);
    }
  }
  public static EditContadorLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
    // verify tag is correct
    Object tag = view.getTag();
    if(!"layout/edit_contador_layout_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new EditContadorLayoutBinding(bindingComponent, view);
  }
}
