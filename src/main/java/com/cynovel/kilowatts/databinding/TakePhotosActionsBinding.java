/*
 * Binds a photo-source action layout whose only variable is a title string. setTitle sets bit 0x1
 * and invalidateAll sets 0x2. executeBindings takes those bits and writes the title into titleView
 * when either is set. It applies fonts and dark gray tints to the text and icon views only on 0x2.
 * The camera and library buttons are public fields and get no bound values here.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;

public class TakePhotosActionsBinding extends android.databinding.ViewDataBinding  {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The two buttons are found by view id and placed in slots 6 and 7 of the eight-slot
        // array. For that reason the constructor clears no tags on them.
        viewIdMap.put(R.id.from_camera_button, 6);
        viewIdMap.put(R.id.from_library_button, 7);
    }
    // views
    public final android.widget.LinearLayout fromCameraButton;
    public final android.widget.LinearLayout fromLibraryButton;
    private final android.widget.LinearLayout rootLayout;
    private final android.support.v7.widget.AppCompatTextView titleView;
    private final android.support.v7.widget.AppCompatImageView iconView;
    private final android.support.v7.widget.AppCompatTextView subtitleView;
    private final android.support.v7.widget.AppCompatImageView arrowIcon;
    private final android.support.v7.widget.AppCompatTextView labelView;
    // variables
    private java.lang.String title;
    /**
     * Every bit is set at first, and the constructor's invalidateAll then replaces the value with
     * 0x2.
     */
    private long pendingFlags = -1L;

    public TakePhotosActionsBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.fromCameraButton = (android.widget.LinearLayout) bindings[6];
        this.fromLibraryButton = (android.widget.LinearLayout) bindings[7];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.iconView = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.iconView.setTag(null);
        this.subtitleView = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.subtitleView.setTag(null);
        this.arrowIcon = (android.support.v7.widget.AppCompatImageView) bindings[4];
        this.arrowIcon.setTag(null);
        this.labelView = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1 bit. Nothing is lost, because 0x2 also
                // passes the 0x3 title mask.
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
            // Only variable id 17 is routed, to setTitle. Any other id returns false.
            case 17 :
                setTitle((java.lang.String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(java.lang.String title) {
        // Null is accepted, and titleView is cleared on the next pass.
        this.title = title;
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the same lock as the setters, so a title set during
        // this pass triggers another pass.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        java.lang.String title = this.title;
        // The 0x3 mask means a new title or a full invalidation. For example, setTitle alone
        // leaves 0x1, which updates the text but skips the font and tint block.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
        // Static styling: the regular font on the title, light fonts on subtitle and label, and
        // dark gray on both icons. It is applied only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.titleView, titleView.getResources().getString(R.string.font_regular));
            com.common.binding.ext.ViewExtensionsKt.setTint(this.iconView, getColorFromResource(this.iconView, R.color.darkGray));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.subtitleView, subtitleView.getResources().getString(R.string.font_light));
            com.common.binding.ext.ViewExtensionsKt.setTint(this.arrowIcon, getColorFromResource(this.arrowIcon, R.color.darkGray));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.labelView, labelView.getResources().getString(R.string.font_light));
        }
    }

    public static TakePhotosActionsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root's tag equals this layout's tag string.
        if (!"layout/take_photos_actions_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TakePhotosActionsBinding(bindingComponent,view);
    }

}
