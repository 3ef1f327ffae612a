/*
 * Binds the update-check screen's six tagged views, from the toolbar to the update button, to
 * final fields and styles five of them. Construction maps and untags the views, then invalidateAll
 * sets dirty bit 1 and requests a rebind. executeBindings snapshots and clears the flags under the
 * object lock. When bit 1 was set, it gives the toolbar a light subtitle and a regular title, the
 * status text and button a regular font, and the change text a light font. The scroll container
 * and status icon get no font. Only invalidateAll sets the bit in this class, so fonts are applied
 * once per invalidation.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the update check screen's views. It has no variables; its only work is fonts.
 */
public class CheckForUpdatesActivityBinding extends android.databinding.ViewDataBinding {
    public final CustomToolbar toolbar;
    public final android.support.v4.widget.NestedScrollView listContainer;
    public final android.widget.ImageView statusIcon;
    public final android.widget.TextView statusText;
    public final android.widget.TextView statusChangesText;
    public final android.widget.Button updateButton;
    /**
     * -1 sets every bit, so a pending rebind is reported from construction on; invalidateAll then
     * narrows it to bit 1, the only bit executeBindings checks.
     */
    private long mDirtyFlags = -1;

    public CheckForUpdatesActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.listContainer = (android.support.v4.widget.NestedScrollView) bindings[2];
        this.listContainer.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[3];
        this.statusIcon.setTag(null);
        this.statusText = (android.widget.TextView) bindings[4];
        this.statusText.setTag(null);
        this.statusChangesText = (android.widget.TextView) bindings[5];
        this.statusChangesText.setTag(null);
        this.updateButton = (android.widget.Button) bindings[6];
        this.updateButton.setTag(null);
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
        // The super call declares zero observed local fields, so there is no change to report and
        // false is returned for any field id.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.statusText, this.statusText.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.statusChangesText, this.statusChangesText.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.updateButton, this.updateButton.getResources().getString(R.string.font_regular));
        }
    }

    public static CheckForUpdatesActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check keeps a view from another layout from being cast into these fields; a
        // mismatch throws RuntimeException quoting the tag it found.
        if (!"layout/check_for_updates_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CheckForUpdatesActivityBinding(bindingComponent, view);
    }
}
