/*
 * Binds one badge entry that shows either a text badge or an icon, depending on the Badge's
 * isTextBadge() result. setItem() ORs in bit 0x1 and requests a rebind, and the constructor's
 * invalidateAll() sets bit 0x2. executeBindings() recomputes and applies the text, icon resource,
 * both visibilities and the BadgeAnimator call when either bit is set. It applies the bold font
 * only on 0x2.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.Badge;
import com.cynovel.kilowatts.model.BadgeAnimator;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class ContadorTagItemLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final AppCompatTextView badgeText;
    private final RelativeLayout rootLayout;
    private final AppCompatImageView badgeIcon;
    // variables
    private Badge mItem;
    private long mDirtyFlags = -1L;

    public ContadorTagItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 3 slots, all found through binding tags because sViewsWithIds is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.badgeText = (AppCompatTextView) bindings[2];
        this.badgeText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.badgeIcon = (AppCompatImageView) bindings[1];
        this.badgeIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // whether bindings are still waiting to be applied
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 12 is the item id; other ids return false and leave mItem unchanged.
        if (12 == variableId) {
            setItem((Badge) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(Badge item) {
        this.mItem = item;
        synchronized(this) {
            // The OR keeps a pending 0x2, so setting an item right after construction still
            // applies the font.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // applies the pending bindings to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the shared flags inside the lock means a concurrent setItem() re-marks 0x1
            // for the next pass.
            mDirtyFlags = 0;
        }
        Badge item = mItem;
        int badgeTextVisibility = 0;
        int badgeIconVisibility = 0;
         String badgeTextText = null;
        int badgeIconBadgeIcon = 0;
        boolean itemHasBadge = false;

        // With a null item, itemHasBadge stays false, the text stays null and the icon resource
        // stays 0, so the icon view is shown and the text view is hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            if(item != null) {
                // read item.isTextBadge()
                itemHasBadge = item.isTextBadge();
                // read item.getTextBadge()
                badgeTextText = item.getTextBadge();
                // read item.getIcon()
                badgeIconBadgeIcon = item.getIcon();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHasBadge) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // For example, isTextBadge() true gives the text 0 (VISIBLE) and the icon 8 (GONE);
            // false gives the reverse, so exactly one of the two views is visible.
            badgeTextVisibility = (itemHasBadge) ? 0 : 8;
            badgeIconVisibility = (itemHasBadge) ? 8 : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The text and the icon resource are both set whichever view is visible, so the hidden
            // view still holds the item's values.
            TextViewBindingAdapter.setText(this.badgeText, badgeTextText);
            this.badgeText.setVisibility(badgeTextVisibility);
            this.badgeIcon.setVisibility(badgeIconVisibility);
            this.badgeIcon.setImageResource(badgeIconBadgeIcon);
            // The animator receives the icon view and the current item, including a null item, on
            // every item change or full rebind.
            BadgeAnimator.animate(this.badgeIcon, item);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The font is applied only on a full rebind; a new item alone leaves it untouched.
            FontBindingAdapter.applyFont(this.badgeText, badgeText.getResources().getString(R.string.font_bold));
        }
    }

    public static ContadorTagItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // the root view's tag has to match the layout file name
        if (!"layout/contador_tag_item_layout_0".equals(view.getTag())) {
            // Rejects a root whose tag is null or names another layout, before the constructor
            // casts the three views.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContadorTagItemLayoutBinding(bindingComponent, view);
    }
}
