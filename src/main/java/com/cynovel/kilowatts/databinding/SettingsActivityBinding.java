/*
 * Binds the settings screen's toolbar, scroll container and three setting rows to final fields,
 * each row being a container view and its value text. The constructor maps and untags the eight
 * views, then invalidateAll sets dirty bit 1 and requests a rebind. executeBindings snapshots and
 * clears the flags inside a synchronized block. If bit 1 was set, it styles the toolbar's subtitle
 * light and title regular, and gives the three value texts the regular font. The containers and
 * value texts are exposed for the screen to attach clicks and fill values; nothing here writes
 * their text.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the settings screen's views: a row per setting with its value. It has no variables; its
 * only work is fonts.
 */
public class SettingsActivityBinding extends android.databinding.ViewDataBinding {
    public final CustomToolbar toolbar;
    public final android.support.v4.widget.NestedScrollView listContainer;
    /**
     * Each setting is a container plus its value text; only the value text gets a font, and the
     * containers are left untouched by executeBindings.
     */
    public final android.widget.LinearLayout kwhAlertContainer;
    public final android.widget.TextView kwhAlertValue;
    public final android.widget.LinearLayout b1RateContainer;
    public final android.widget.TextView b1RateValue;
    public final android.widget.LinearLayout ratesContainer;
    public final android.widget.TextView ratesValue;
    /**
     * Starts with every bit set, so hasPendingBindings is true before invalidateAll narrows it to
     * 1.
     */
    private long mDirtyFlags = -1;

    public SettingsActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, null, null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.listContainer = (android.support.v4.widget.NestedScrollView) bindings[2];
        this.listContainer.setTag(null);
        this.kwhAlertContainer = (android.widget.LinearLayout) bindings[3];
        this.kwhAlertContainer.setTag(null);
        this.kwhAlertValue = (android.widget.TextView) bindings[4];
        this.kwhAlertValue.setTag(null);
        this.b1RateContainer = (android.widget.LinearLayout) bindings[5];
        this.b1RateContainer.setTag(null);
        this.b1RateValue = (android.widget.TextView) bindings[6];
        this.b1RateValue.setTag(null);
        this.ratesContainer = (android.widget.LinearLayout) bindings[7];
        this.ratesContainer.setTag(null);
        this.ratesValue = (android.widget.TextView) bindings[8];
        this.ratesValue.setTag(null);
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
            // True after construction and after each invalidateAll until executeBindings has run
            // and zeroed the flags.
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
        // Only bit 1 is tested, and in this class only invalidateAll sets it, so each invalidation
        // applies these five font calls once.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.kwhAlertValue, this.kwhAlertValue.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.b1RateValue, this.b1RateValue.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.ratesValue, this.ratesValue.getResources().getString(R.string.font_regular));
        }
    }

    public static SettingsActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for settings_activity with RuntimeException, so the casts of
        // slots 1 to 8 only meet this layout's views.
        if (!"layout/settings_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsActivityBinding(bindingComponent, view);
    }
}
