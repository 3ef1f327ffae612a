/*
 * Binds a one-view row that shows a ReminderContadorViewModel's contador name in a text view.
 * setItem marks bit 0x1 and invalidateAll marks 0x2. executeBindings sets the name when either bit
 * is present and applies the light font only on 0x2.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.ReminderContadorViewModel;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class ReminderContadorItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final AppCompatTextView nameText;
    /**
     * The initial -1 is replaced by the constructor's invalidateAll with 0x2.
     */
    private long mDirtyFlags = -1L;
    private ReminderContadorViewModel item;

    public ReminderContadorItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The text view is the layout root and the only bound view, so the map has one slot.
        this.nameText = (AppCompatTextView) bindings[0];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    public static ReminderContadorItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/reminder_contador_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReminderContadorItemBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops a pending 0x1, but the name is still set because executeBindings() tests 0x3
            // for the text.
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
        // Stored without observer registration; a rename inside the model appears only after
        // setItem or invalidateAll is called.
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

        // A null item leaves the name null, so the text view is cleared.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemContadorName = item.getContadorName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemContadorName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The light font is read from a string resource and applied only on a full refresh,
            // not on each item change.
            FontBindingAdapter.applyFont(this.nameText, nameText.getResources().getString(R.string.font_light));
        }
    }
}
