/*
 * Shows one Badge in a row with an icon, a badge text and a label. setItem sets dirty bit 1 and
 * invalidateAll sets bit 2, each requesting a rebind. On either bit, executeBindings clears the
 * bits, reads the badge's texts, icon and hasBadge, shows either the badge text or the icon, sets
 * the label and starts BadgeAnimator. Fonts are applied only on bit 2.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.Badge;
import com.cynovel.kilowatts.model.BadgeAnimator;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class MonitoreoContadorTagItemLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    private final TextView label;
    public final LinearLayout badgeContainer;
    private Badge item;
    public final AppCompatTextView textBadge;
    private final AppCompatImageView badgeIcon;

    /**
     * Starts with every bit set; invalidateAll narrows it to 2.
     */
    private long dirtyFlags = -1L;

    /**
     * Fixed slots from mapBindings are 0 container, 1 icon, 2 badge text and 3 label; all four
     * tags are cleared, and a slot holding another view type fails at its cast.
     */
    public MonitoreoContadorTagItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.textBadge = (AppCompatTextView) bindings[2];
        this.textBadge.setTag(null);
        this.badgeContainer = (LinearLayout) bindings[0];
        this.badgeContainer.setTag(null);
        this.badgeIcon = (AppCompatImageView) bindings[1];
        this.badgeIcon.setTag(null);
        this.label = (TextView) bindings[3];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending bit 1, but the 0x3 checks re-read the item on bit 2 too.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings resets the flags to 0.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 12:
                // Values that are not a Badge throw ClassCastException; null is accepted.
                setItem((Badge) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(Badge item) {
        this.item = item;
        synchronized (this) {
            // OR keeps a pending bit 2, so an item set before the first bind still gets its fonts.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Badge itself is not observed, so its changed values appear only after setItem or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock lets a setItem during the bind mark the next pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field item.badgeText
        String itemBadgeText = null;
        // field item.displayText
        String itemDisplayText = null;
        // field item.icon
        int itemIcon = 0;
        // item.hasBadge ? View.GONE : View.VISIBLE
        int itemHasBadgeViewGONEViewVISIBLE = 0;
        // item.hasBadge ? View.VISIBLE : View.GONE
        int itemHasBadgeViewVISIBLEViewGONE = 0;
        // field item.hasBadge
        boolean itemHasBadge = false;
        Badge item = this.item;

        // With a null item the defaults stand (null texts, icon 0 and hasBadge false), which hides
        // the badge text and shows the icon.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemHasBadge = item.hasBadge();
                itemDisplayText = item.getDisplayText();
                itemBadgeText = item.getBadgeText();
                itemIcon = item.getIcon();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if (itemHasBadge) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                }
            }

            // Example: hasBadge true makes textBadge VISIBLE and badgeIcon GONE, and false gives
            // the reverse, so exactly one of the two is shown.
            itemHasBadgeViewGONEViewVISIBLE = ((itemHasBadge) ? (View.GONE) : (View.VISIBLE));
            itemHasBadgeViewVISIBLEViewGONE = ((itemHasBadge) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textBadge, itemBadgeText);
            this.textBadge.setVisibility(itemHasBadgeViewVISIBLEViewGONE);
            this.badgeIcon.setVisibility(itemHasBadgeViewGONEViewVISIBLE);
            this.badgeIcon.setImageResource(itemIcon);

            // Runs after the icon's image and visibility are set in this pass, receiving the item
            // read at its start.
            BadgeAnimator.animate(this.badgeIcon, item);

            TextViewBindingAdapter.setText(this.label, itemDisplayText);
        }
        // Bit 0x2 comes only from invalidateAll, so fonts are applied once per full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(this.textBadge, this.textBadge.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.label, this.label.getResources().getString(R.string.font_light));
        }
    }


    public static MonitoreoContadorTagItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag fails too, since equals is called on the literal.
        if (!"layout/monitoreo_contador_tag_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MonitoreoContadorTagItemLayoutBinding(bindingComponent, view);
    }
}
