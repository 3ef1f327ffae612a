/*
 * Binds one theme list row to a ThemeModel: a card background, two tinted color swatches, a
 * selected-marker icon and a name label. setItem sets bit 0x1 and invalidateAll sets 0x2.
 * executeBindings takes those bits, re-reads every item value when either is set, and applies the
 * light font to the name only on 0x2. Bits 0x4 and 0x8 are set only inside executeBindings, to
 * record which side of the isCurrent test was taken.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;

public class ThemeItemBinding extends android.databinding.ViewDataBinding  {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No view is looked up by id. Every view in the row is found through its binding tag, and the
     * constructor clears each of those tags.
     */
    private static final SparseIntArray viewIdMap = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.support.v7.widget.CardView cardView;
    private final android.support.v7.widget.AppCompatImageView colorImage;
    private final android.support.v7.widget.AppCompatImageView secondaryColorImage;
    private final android.support.v7.widget.AppCompatImageView selectedIcon;
    private final android.widget.TextView nameView;
    // variables
    private com.cynovel.kilowatts.model.ThemeModel item;
    /**
     * Every bit is set at first, and the constructor's invalidateAll then narrows this to 0x2.
     */
    private long pendingFlags = -1L;

    public ThemeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIdMap);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (android.support.v7.widget.CardView) bindings[1];
        this.cardView.setTag(null);
        this.colorImage = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.colorImage.setTag(null);
        this.secondaryColorImage = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.secondaryColorImage.setTag(null);
        this.selectedIcon = (android.support.v7.widget.AppCompatImageView) bindings[4];
        this.selectedIcon.setTag(null);
        this.nameView = (android.widget.TextView) bindings[5];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 12 is routed, to setItem. Any other id returns false.
            case 12 :
                setItem((com.cynovel.kilowatts.model.ThemeModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(com.cynovel.kilowatts.model.ThemeModel item) {
        // Null is accepted. The next pass then shows color 0 on the card and both swatches, no
        // name, and a hidden marker.
        this.item = item;
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        com.cynovel.kilowatts.model.ThemeModel item = this.item;
        // These defaults apply when item is null: both colors 0, not current and no name.
        int itemColorInt0 = 0;
        int itemColor2Int0 = 0;
        // Despite its name, itemName holds the result of item.isCurrent(), not the name string.
        boolean itemName = false;
        java.lang.String itemNameJavaLangString = null;
        int viewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.color
                    itemColorInt0 = item.getColor();
                    // read item.color2
                    itemColor2Int0 = item.getColor2();
                    // read item.isCurrent()
                    itemName = item.isCurrent();
                    // read item.name
                    itemNameJavaLangString = item.getName();
                }


                // Sets 0x8 for the current theme and 0x4 otherwise, in the local copy only, so
                // pendingFlags is untouched.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemName) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read item.isCurrent() ? View.VISIBLE : View.GONE
                    viewVISIBLEViewGONE = ((itemName) ? (View.VISIBLE) : (View.GONE));
        }
        // For a current item, the card background and the first swatch get getColor(), the second
        // swatch gets getColor2(), and selectedIcon is VISIBLE. A non-current item gets GONE, so
        // the marker takes no space in the row.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cardView.setCardBackgroundColor(itemColorInt0);
            com.common.binding.ext.ViewExtensionsKt.setTint(this.colorImage, itemColorInt0);
            com.common.binding.ext.ViewExtensionsKt.setTint(this.secondaryColorImage, itemColor2Int0);
            this.selectedIcon.setVisibility(viewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemNameJavaLangString);
        }
        // The light font is applied only after invalidateAll, not when the item changes.
        if ((dirtyFlags & 0x2L) != 0) {
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.nameView, nameView.getResources().getString(R.string.font_light));
        }
    }

    public static ThemeItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this row layout's tag string is accepted. Any other tag throws
        // RuntimeException.
        if (!"layout/theme_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThemeItemBinding(bindingComponent,view);
    }

}
