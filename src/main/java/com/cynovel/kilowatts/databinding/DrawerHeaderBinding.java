/*
 * Styles a drawer header and fills in its version line. It has no variables to set, so every pass
 * does the same work whenever the single 0x1 flag is raised. The constructor maps five views and
 * calls invalidateAll, whose rebind leads to executeBindings. That method takes and clears the
 * flag under the lock, builds the version text, then applies the tint, fonts and text together.
 */
package com.cynovel.kilowatts.databinding;

import android.view.View;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.app.CommonApplication;
import com.common.binding.ext.ViewExtensionsKt;

public class DrawerHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewsWithIds = null;

    /**
     * Public, so callers can reach the icon directly; the other views stay private.
     */
    public final android.support.v7.widget.AppCompatImageView iconView;
    private final android.widget.RelativeLayout rootLayout;
    private final TextView versionView;
    private final TextView subtitleView;
    private final TextView titleView;

    public DrawerHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        // Slots are 0 root, 1 icon, 2 title, 3 subtitle, 4 version.
        this.iconView = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.versionView = (TextView) bindings[4];
        this.versionView.setTag(null);
        setRootTag(root);
        // Replaces the all-bits-set initial flags with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The only flag; everything in executeBindings runs when it is set.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables exist, so every id is rejected and false is returned.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String commonApplicationInstanceVersionName = null;
        java.lang.String textViewtextValueKeyObject = null;

        if ((dirtyFlags & 0x1L) != 0) {

                    // If no application instance exists, the version name stays null and is still
                    // passed as the format argument of app_version.
                    CommonApplication commonApplicationInstance = CommonApplication.instance;
                    if (commonApplicationInstance != null) {
                        commonApplicationInstanceVersionName = commonApplicationInstance.getVersionName();
                    }
                    textViewtextValueKeyObject = versionView.getResources().getString(R.string.app_version, commonApplicationInstanceVersionName);
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // The tint, the fonts and the version text are reapplied in full on each invalidation.
            ViewExtensionsKt.setTintAttr(this.iconView, R.attr.colorPrimary);
            FontBindingAdapter.applyFont(this.titleView, this.titleView.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.subtitleView, this.subtitleView.getResources().getString(R.string.font_light));
            ViewExtensionsKt.setHtmlText(this.versionView, textViewtextValueKeyObject);
            FontBindingAdapter.applyFont(this.versionView, this.versionView.getResources().getString(R.string.font_thin));
        }
    }

    /**
     * Throws for any root whose tag is not this layout's tag string, null included.
     */
    public static DrawerHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/drawer_header_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerHeaderBinding(bindingComponent, view);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
