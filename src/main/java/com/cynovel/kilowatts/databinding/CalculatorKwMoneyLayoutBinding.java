/*
 * Holds the three views of the kWh-to-money page and sets their fonts. It has one dirty bit, which
 * only invalidateAll sets. That bit is set by the constructor, and the next executeBindings
 * applies all three fonts and clears the bit. After that nothing is pending, and text written by
 * the page's own code is not touched here.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the kWh to money page's views. It has no variables; its only work is fonts.
 */
public class CalculatorKwMoneyLayoutBinding extends android.databinding.ViewDataBinding {
    public final android.support.design.widget.TextInputEditText kwhInput;
    public final android.widget.TextView moneyResult;
    public final android.widget.TextView priceResult;
    /**
     * Overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public CalculatorKwMoneyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.kwhInput = (android.support.design.widget.TextInputEditText) bindings[1];
        // Clearing the tag frees it once the view has been found.
        this.kwhInput.setTag(null);
        this.moneyResult = (android.widget.TextView) bindings[2];
        this.moneyResult.setTag(null);
        this.priceResult = (android.widget.TextView) bindings[3];
        this.priceResult.setTag(null);
        // Lets the binding be found again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only bit this binding has, which means "fonts not applied".
            mDirtyFlags = 0x1l;
        }
        // Schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until the next executeBindings.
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
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so an invalidateAll during this run
            // still causes another run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            FontBindingAdapter.applyFont(this.kwhInput, this.kwhInput.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.moneyResult, this.moneyResult.getResources().getString(R.string.font_bold));
            // The light font goes on the price view, the bold font on the money view, and the
            // regular font on the input; each name is read from resources on each run.
            FontBindingAdapter.applyFont(this.priceResult, this.priceResult.getResources().getString(R.string.font_light));
        }
    }

    public static CalculatorKwMoneyLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that has any other tag throws instead of binding.
        if (!"layout/calculator_kw_money_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalculatorKwMoneyLayoutBinding(bindingComponent, view);
    }
}
