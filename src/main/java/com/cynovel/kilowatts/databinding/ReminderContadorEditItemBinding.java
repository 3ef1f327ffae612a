/*
 * Binds a checkbox row to a ReminderContadorViewModel: the checked state comes from isSelected and
 * the label from getContadorName. The checkbox is also the layout root, so the binding holds one
 * view. setItem marks bit 0x1 and invalidateAll marks 0x2. Either bit rebinds state and text, and
 * only 0x2 applies the light font.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.ReminderContadorViewModel;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class ReminderContadorEditItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final AppCompatCheckBox contadorCheck;
    /**
     * Bit 0x1 means the item changed and 0x2 means a full refresh; the constructor's invalidateAll
     * replaces the initial -1.
     */
    private long mDirtyFlags = -1L;
    private ReminderContadorViewModel item;

    public ReminderContadorEditItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single-slot map, because the checkbox is itself the inflated root and the only bound
        // view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.contadorCheck = (AppCompatCheckBox) bindings[0];
        this.contadorCheck.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    public static ReminderContadorEditItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/reminder_contador_edit_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReminderContadorEditItemBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning the value, not OR-ing it, discards a pending 0x1. The item is still
            // rebound because executeBindings tests 0x3 for state and text.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 12:
                setItem((ReminderContadorViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(ReminderContadorViewModel item) {
        // The item is not registered for observation, so a later change to its selected flag
        // reaches the checkbox only through another setItem or invalidateAll.
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReminderContadorViewModel item = this.item;
        String itemContadorName = null;
        boolean itemSelected = false;

        // With a null item the defaults remain in place: unchecked and a null label.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemContadorName = item.getContadorName();
            itemSelected = item.isSelected();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The checked state is set before the text, and both always come from the same item
            // snapshot taken above.
            CompoundButtonBindingAdapter.setChecked(this.contadorCheck, itemSelected);
            TextViewBindingAdapter.setText(this.contadorCheck, itemContadorName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(this.contadorCheck, contadorCheck.getResources().getString(R.string.font_light));
        }
    }
}
