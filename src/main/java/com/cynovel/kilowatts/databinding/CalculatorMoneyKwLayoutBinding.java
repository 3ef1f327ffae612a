/*
 * Binds the money-to-kWh calculator page's two tagged views to final fields and gives each its
 * font. The constructor maps and untags the views, then invalidateAll sets dirty bit 1 and asks
 * for a rebind. executeBindings takes and clears the flags under the object lock. If bit 1 was
 * set, it gives the input a regular font and the result a bold font, reading both font names from
 * string resources at bind time.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the money to kWh page's views. It has no variables; its only work is fonts.
 */
public class CalculatorMoneyKwLayoutBinding extends android.databinding.ViewDataBinding {
    public final android.support.design.widget.TextInputEditText moneyInput;
    public final android.widget.TextView kwhResult;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1;

    public CalculatorMoneyKwLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.moneyInput = (android.support.design.widget.TextInputEditText) bindings[1];
        // The binding tag has done its job in mapBindings, so it is cleared; each mapped view
        // below gets the same treatment.
        this.moneyInput.setTag(null);
        this.kwhResult = (android.widget.TextView) bindings[2];
        this.kwhResult.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1l;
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
        // No layout variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked block means an invalidateAll from another thread
            // either lands before and is applied in this pass, or lands after and schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            FontBindingAdapter.applyFont(this.moneyInput, this.moneyInput.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.kwhResult, this.kwhResult.getResources().getString(R.string.font_bold));
        }
    }

    public static CalculatorMoneyKwLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from calculator_money_kw_layout carries this tag. Any other view,
        // or one whose tag was cleared, fails with RuntimeException before any field is cast.
        if (!"layout/calculator_money_kw_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalculatorMoneyKwLayoutBinding(bindingComponent, view);
    }
}
