/*
 * Sets fonts on a calculator screen with three labels, two input layouts, two text inputs and a
 * toolbar. The constructor captures all nine views by binding tag and requests a rebind through
 * invalidateAll. executeBindings then applies each font once, since no variables or observed
 * fields exist to trigger another pass.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

public class CalculatorLayoutBinding extends android.databinding.ViewDataBinding {
    public final TextView labelPrimary;
    public final TextView labelSecondary;
    public final TextView labelTertiary;
    public final android.support.design.widget.CoordinatorLayout coordinator;
    private final TextInputLayout layoutPrimary;
    private final TextInputLayout layoutSecondary;
    public final com.cynovel.kilowatts.ui.views.CustomToolbar toolbar;
    public final android.support.design.widget.TextInputEditText inputPrimary;
    public final android.support.design.widget.TextInputEditText inputSecondary;
    /**
     * -1 keeps hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    /**
     * null here means no view is looked up by id, so all nine slots come from binding tags and
     * every view has its tag cleared.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public CalculatorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot numbers do not follow field order: labelPrimary is slot 7 but labelSecondary is 6,
        // and inputPrimary is 5 but inputSecondary is 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.labelPrimary = (TextView) bindings[7];
        this.labelPrimary.setTag(null);
        this.labelSecondary = (TextView) bindings[6];
        this.labelSecondary.setTag(null);
        this.labelTertiary = (TextView) bindings[8];
        this.labelTertiary.setTag(null);
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.layoutPrimary = (TextInputLayout) bindings[2];
        this.layoutPrimary.setTag(null);
        this.layoutSecondary = (TextInputLayout) bindings[4];
        this.layoutSecondary.setTag(null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.inputPrimary = (TextInputEditText) bindings[5];
        this.inputPrimary.setTag(null);
        this.inputSecondary = (TextInputEditText) bindings[3];
        this.inputSecondary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
        // 0x1 is the only flag; setting it both marks the styling pending and makes
        // hasPendingBindings return true.
        mDirtyFlags = 0x1l;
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
        // No variables are declared, so any id returns false.
        switch (variableId) {
                default:
                        return false;
        }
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
            // Flags are copied and zeroed under the lock, so an invalidateAll arriving during
            // styling leaves a bit for the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {

                // The primary and secondary labels are bold, while the tertiary label and both
                // input layouts are light; the two inputs get the regular face.
                FontBindingAdapter.applyFont(this.labelPrimary, this.labelPrimary.getResources().getString(R.string.font_bold));
                FontBindingAdapter.applyFont(this.labelSecondary, this.labelSecondary.getResources().getString(R.string.font_bold));
                FontBindingAdapter.applyFont(this.labelTertiary, this.labelTertiary.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.layoutPrimary, this.layoutPrimary.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.layoutSecondary, this.layoutSecondary.getResources().getString(R.string.font_light));
                // The toolbar gets a light subtitle and a regular title.
                FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
                FontBindingAdapter.applyFont(this.inputPrimary, this.inputPrimary.getResources().getString(R.string.font_regular));
                FontBindingAdapter.applyFont(this.inputSecondary, this.inputSecondary.getResources().getString(R.string.font_regular));
        }
    }

    public static CalculatorLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root tagged for any other layout fails with a RuntimeException that quotes its tag.
        if (!"layout/calculator_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalculatorLayoutBinding(bindingComponent, view);
    }
}
