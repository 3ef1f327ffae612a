/*
 * Binds the date picker dialog layout, which has one String variable, the title. The constructor
 * maps three views, and invalidateAll sets bit 1 (value 2) to ask for the initial bind. setTitle
 * stores the string, sets bit 0, notifies property 17 and asks for a rebind. executeBindings
 * copies and clears the flags under the lock, sets the title text when either bit is set, and
 * applies the regular font only for bit 1, so later title changes keep the font already applied.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class DatePickerDialogFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES =     null;
    private static final SparseIntArray VIEWS_WITH_IDS =         new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.date_picker, 2);
    }

    public final DatePicker datePicker;
    private long mDirtyFlags = -1L;
    /**
     * Written only by setTitle and read without the lock by executeBindings.
     */
    private String mTitle;
    private final LinearLayout rootLayout;
    private final AppCompatTextView titleView;


    public DatePickerDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS);
        this.datePicker = (DatePicker) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 drops a pending title bit 0, but no update is lost, because the 0x3 test
            // still sets the text from the current mTitle.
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
        boolean variableSet = true;
        // 17 is the binding id of the title variable
        if (17 == variableId) {
            // A value that is not a String throws ClassCastException; null passes the cast and is
            // stored as the title.
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(String Title) {
        // Stored before bit 0 is set, so the pass that sees the bit reads the new title.
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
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
        // Read after the flags are cleared, so a setTitle call made during this pass sets bit 0
        // again and gets another pass.
        String title = mTitle;
        // bit 0: title changed, bit 1: initial bind
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setTitle alone the flags are 1, and 1 & 3 = 1 updates the text while
            // 1 & 2 = 0 skips the font; the initial value 2 does both.
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(
                this.titleView, this.titleView.getResources().getString(R.string.font_regular));
        }
    }

    public static DatePickerDialogFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws, so only roots inflated from this
        // layout are bound.
        if (!"layout/date_picker_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.cynovel.kilowatts.databinding.DatePickerDialogFragmentBinding(bindingComponent, view);
    }
}
