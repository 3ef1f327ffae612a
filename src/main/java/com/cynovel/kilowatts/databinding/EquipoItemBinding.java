/*
 * Shows one Equipment as a card with an icon, a name, a formatted consumption value and a check
 * mark that appears when the item is selected. setItem registers the item in observer slot 0,
 * stores it and marks dirty bit 1. A change notification from the item comes back through
 * onFieldChange and onChangeItem and sets the same bit. executeBindings then reads the item once
 * and updates all four views. Bit 2 is set by invalidateAll and also reapplies the fonts and the
 * icon's monochrome setting. The dirty flags are shared state and are read and written while
 * holding the binding's lock.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.Equipment;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;

public class EquipoItemBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The card has no binding expression, so it is found by its id and stored at index 5, after
    // the five bound views.
    sViewsWithIds.put(R.id.card, 5);
  }
  public final CardView cardView;

  private final RelativeLayout mRootLayout;

  private final AppCompatImageView mIcon;

  private final TextView mConsumoLabel;

  private final TextView mConsumoValue;

  private final AppCompatImageView mSelectedIcon;
  private Equipment mItem;

  /**
   * All bits set, so the first executeBindings runs every branch.
   */
  private long mDirtyFlags = -1L;

  public EquipoItemBinding(DataBindingComponent bindingComponent, View root) {
    // The 1 reserves one observer slot, which updateRegistration fills with the item.
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.cardView = (CardView) bindings[5];
    this.mRootLayout = (RelativeLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.mIcon = (AppCompatImageView) bindings[1];
    this.mIcon.setTag(null);
    this.mConsumoLabel = (TextView) bindings[2];
    this.mConsumoLabel.setTag(null);
    this.mConsumoValue = (TextView) bindings[3];
    this.mConsumoValue.setTag(null);
    this.mSelectedIcon = (AppCompatImageView) bindings[4];
    this.mSelectedIcon.setTag(null);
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
  public boolean setVariable(int variableId, Object item) {

    switch(variableId) {

      case 12: {
        setItem((Equipment) item);
        return true;
      }
    }
    return false;
  }

  public void setItem(Equipment item) {
    // Registers slot 0 on the new item, so the binding follows notifications from that item rather
    // than from the previous one.
    this.updateRegistration(0, item);
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    switch (localFieldId) {
      case 0 :
        // Slot 0 is the item; other slots are not used and return false.
        return onChangeItem((Equipment) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItem(Equipment item, int fieldId) {

    switch (fieldId) {
      // Only field id 0 marks the item dirty. Any other property id returns false and causes no
      // rebind.
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelConsumoWText = null;
    Equipment item = mItem;
    String viewModelConsumoValueAndroidContentContextGetStringViewModelConsumoWText = null;
    boolean viewModelIsSelection = false;
    String viewModelName = null;
    int viewModelSelectionViewModelSelection = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null item, the name and the consumption argument stay null and the selection flag
        // stays false.
        if (item != null) {
          viewModelConsumoWText = item.getConsumoWText();
          viewModelIsSelection = item.isSelected();
          viewModelName = item.getName();
        }


        if((dirtyFlags & 0x3L) != 0) {
          if(viewModelIsSelection) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }


        // Puts the item's consumption text into the consumo_w string resource. The result is
        // applied as HTML text by setHtmlText.
        viewModelConsumoValueAndroidContentContextGetStringViewModelConsumoWText = mConsumoValue.getResources().getString(R.string.consumo_w, viewModelConsumoWText);


        // the check mark is shown only for the selected item
        viewModelSelectionViewModelSelection = (viewModelIsSelection) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
    }
    // Any item change (bit 1) or a full pass (bit 2) updates the icon, the name, the value and the
    // check mark together.
    if ((dirtyFlags & 0x3L) != 0) {

        // Receives the item itself, so a null item is passed through unchanged.
        FontBindingAdapter.setEquipoImage(this.mIcon, item);

        TextViewBindingAdapter.setText(this.mConsumoLabel, viewModelName);

        ViewExtensionsKt.setHtmlText(this.mConsumoValue, viewModelConsumoValueAndroidContentContextGetStringViewModelConsumoWText);

        this.mSelectedIcon.setVisibility(viewModelSelectionViewModelSelection);
    }
    // Runs only when bit 2 is set; a setItem alone leaves the fonts and the monochrome value as
    // they are.
    if ((dirtyFlags & 0x2L) != 0) {

      ViewExtensionsKt.setMonochrome(this.mIcon, 0.500000f);


      FontBindingAdapter.applyFont(this.mConsumoLabel, this.mConsumoLabel.getResources().getString(R.string.font_light));


      FontBindingAdapter.applyFont(this.mConsumoValue, this.mConsumoValue.getResources().getString(R.string.font_bold));

    }
  }
  public static EquipoItemBinding bind(View view, DataBindingComponent bindingComponent) {
    // verify tag is correct
    Object tag = view.getTag();
    if(!"layout/equipo_item_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new EquipoItemBinding(bindingComponent, view);
  }
}
