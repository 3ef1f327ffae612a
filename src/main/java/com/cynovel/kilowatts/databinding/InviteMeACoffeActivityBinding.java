/*
 * Binds the donation screen's seven tagged views to final fields and sets fonts on the toolbar,
 * the info label, the account number and the copy button. The constructor maps the views, clears
 * their binding tags and calls invalidateAll, which sets dirty bit 1 and requests a rebind.
 * executeBindings copies and zeroes the flags inside a synchronized block, then styles the views
 * only if bit 1 was set. The apps section, its recycler and the scroll container are exposed for
 * the screen to fill, but nothing here writes to them. setVariable and onFieldChange return false,
 * so no data can flow in through binding.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the donation screen's views. It has no variables; its only work is fonts.
 */
public class InviteMeACoffeActivityBinding extends android.databinding.ViewDataBinding {
    public final CustomToolbar toolbar;
    public final android.support.v4.widget.NestedScrollView listContainer;
    public final android.widget.TextView donateInfoLabel;
    public final android.widget.TextView accountNumberText;
    public final android.widget.Button copyAccountButton;
    public final android.widget.LinearLayout appsSectionView;
    public final com.common.binding.view.GridRecyclerBinding appsRecycler;
    /**
     * Every bit is set at start so that a rebind counts as pending before the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1;

    public InviteMeACoffeActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 8 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, null, null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.listContainer = (android.support.v4.widget.NestedScrollView) bindings[2];
        this.listContainer.setTag(null);
        this.donateInfoLabel = (android.widget.TextView) bindings[3];
        this.donateInfoLabel.setTag(null);
        this.accountNumberText = (android.widget.TextView) bindings[4];
        this.accountNumberText.setTag(null);
        this.copyAccountButton = (android.widget.Button) bindings[5];
        this.copyAccountButton.setTag(null);
        this.appsSectionView = (android.widget.LinearLayout) bindings[6];
        this.appsSectionView.setTag(null);
        // Slot 7 is cast to GridRecyclerBinding and untagged like the plain views; it is neither
        // styled nor filled here.
        this.appsRecycler = (com.common.binding.view.GridRecyclerBinding) bindings[7];
        this.appsRecycler.setTag(null);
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next pass clears the flags.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 1 is the only flag used; the account number gets the bold font, the info label
        // light, and the copy button regular.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.donateInfoLabel, this.donateInfoLabel.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.accountNumberText, this.accountNumberText.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.copyAccountButton, this.copyAccountButton.getResources().getString(R.string.font_regular));
        }
    }

    public static InviteMeACoffeActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from any other layout fails here with RuntimeException, so the casts in the
        // constructor only run on the layout they expect.
        if (!"layout/invite_me_a_coffe_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InviteMeACoffeActivityBinding(bindingComponent, view);
    }
}
