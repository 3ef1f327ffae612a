/*
 * Connects one app row of the donation grid to its AppItem. The constructor finds the icon and
 * label views and then marks everything dirty. setItem marks only the item bit. executeBindings
 * runs after each request to rebind: it writes the icon and label when the item bit is set, and it
 * sets the label font only when the font bit is set.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.data.AppItem;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

/**
 * One app of the donation screen's grid: its icon and name, from the "item" variable (12).
 */
public class AppItemBinding extends android.databinding.ViewDataBinding {
    public final ImageView icon;
    public final TextView label;
    /**
     * May be null; in that case the icon and the label are both cleared.
     */
    private AppItem mItem;
    /**
     * 0x1: the item changed; 0x2: the fonts are not applied yet.
     */
    private long mDirtyFlags = -1;

    public AppItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots are found by their tags; only slots 1 and 2 become fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.icon = (ImageView) bindings[1];
        // Clears the tag the view was found by, which leaves the tag free for other uses.
        this.icon.setTag(null);
        this.label = (TextView) bindings[2];
        this.label.setTag(null);
        // Stores this binding on the root, where it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 sets both bits, so the next run writes the item and the font.
            mDirtyFlags = 0x3l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that executeBindings uses.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 12:
                // Any value given under id 12 that is not an AppItem fails this cast.
                setItem((AppItem) variable);
                return true;
            default:
                // Other ids, such as the count that BindingAdapter sends, are refused and have no
                // effect.
                return false;
        }
    }

    public void setItem(AppItem item) {
        this.mItem = item;
        synchronized (this) {
            // Sets only the item bit, so a new item does not apply the font again.
            mDirtyFlags |= 0x1l;
        }
        requestRebind();
    }

    public AppItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the flags and clears them under the lock, so a setItem made during this run
            // sets a bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppItem item = mItem;
        if ((dirtyFlags & 0x1l) != 0) {
            this.icon.setImageDrawable(item != null ? item.getIcon() : null);
            this.label.setText(item != null ? item.getLabel() : null);
        }
        if ((dirtyFlags & 0x2l) != 0) {
            FontBindingAdapter.applyFont(this.label, this.label.getResources().getString(R.string.font_regular));
        }
    }

    public static AppItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted; any other tag throws.
        if (!"layout/item_transfer_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppItemBinding(bindingComponent, view);
    }
}
