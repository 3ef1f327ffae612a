/*
 * Styles a backup screen by tinting four icons with theme colours and setting fonts on its labels
 * and toolbar. The class takes no variables, so its only work happens in executeBindings after
 * invalidateAll, which the constructor calls; any later restyling needs another invalidateAll. The
 * app bar, backup view, list scroll view and no-data view are located by id and exposed as fields
 * without being styled here.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;
import com.common.binding.ext.ViewExtensionsKt;

public class BackupActivityBinding extends android.databinding.ViewDataBinding {
    public final android.support.design.widget.AppBarLayout appBar;
    public final android.widget.LinearLayout backupView;
    public final android.support.design.widget.CoordinatorLayout coordinator;
    public final android.support.v7.widget.AppCompatImageView primaryIcon;
    public final android.support.v7.widget.AppCompatImageView secondaryIcon;
    public final android.support.v4.widget.NestedScrollView listScroll;
    private final android.support.v7.widget.AppCompatImageView backupIcon;
    private final TextView titleLabel;
    private final TextView subtitleLabel;
    private final TextView valueLabel;
    private final TextView unitLabel;
    public final android.support.v7.widget.AppCompatImageView footerIcon;
    public final TextView footerLabel;
    public final LinearLayout noDataView;
    public final com.cynovel.kilowatts.ui.views.CustomToolbar toolbar;
    /**
     * Every bit is set until the first pass, so hasPendingBindings is true right after
     * construction; afterwards only 0x1 is read.
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four ids fill slots 11 to 14 of the 15-slot array; slots 0 to 10 come from binding
        // tags.
        sViewsWithIds.put(R.id.appbar, 11);
        sViewsWithIds.put(R.id.listContainer, 12);
        sViewsWithIds.put(R.id.backup_view, 13);
        sViewsWithIds.put(R.id.no_data_view, 14);
    }

    public BackupActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        // Views found by id, such as the app bar, keep their tags, unlike the tagged views below.
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[11];
        this.backupView = (android.widget.LinearLayout) bindings[13];
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.primaryIcon = (android.support.v7.widget.AppCompatImageView) bindings[2];
        this.primaryIcon.setTag(null);
        this.secondaryIcon = (android.support.v7.widget.AppCompatImageView) bindings[6];
        this.secondaryIcon.setTag(null);
        this.listScroll = (android.support.v4.widget.NestedScrollView) bindings[12];
        this.backupIcon = (android.support.v7.widget.AppCompatImageView) bindings[3];
        this.backupIcon.setTag(null);
        this.titleLabel = (TextView) bindings[4];
        this.titleLabel.setTag(null);
        this.subtitleLabel = (TextView) bindings[5];
        this.subtitleLabel.setTag(null);
        this.valueLabel = (TextView) bindings[7];
        this.valueLabel.setTag(null);
        this.unitLabel = (TextView) bindings[8];
        this.unitLabel.setTag(null);
        this.footerIcon = (android.support.v7.widget.AppCompatImageView) bindings[9];
        this.footerIcon.setTag(null);
        this.footerLabel = (TextView) bindings[10];
        this.footerLabel.setTag(null);
        this.noDataView = (LinearLayout) bindings[14];
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
            synchronized (this) {
                    // Sets the single flag this binding uses; the next executeBindings consumes
                    // it.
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
        // No variables exist, so every id returns false and only invalidateAll triggers styling.
        switch (variableId) {
                default:
                        return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed slots, so no field change is ever handled.
        switch (localFieldId) {
                default:
                        return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
                // Snapshot and clear under the lock, so an invalidateAll during styling sets the
                // bit again instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {

                // The primary icon takes colorPrimary; the secondary, backup and footer icons take
                // colorSecondary.
                ViewExtensionsKt.setTintAttr(this.primaryIcon, R.attr.colorPrimary);
                ViewExtensionsKt.setTintAttr(this.secondaryIcon, R.attr.colorSecondary);
                ViewExtensionsKt.setTintAttr(this.backupIcon, R.attr.colorSecondary);
                // Every label here uses the light face; only the toolbar title gets the regular
                // one.
                FontBindingAdapter.applyFont(this.titleLabel, this.titleLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.subtitleLabel, this.subtitleLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.valueLabel, this.valueLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.unitLabel, this.unitLabel.getResources().getString(R.string.font_light));
                ViewExtensionsKt.setTintAttr(this.footerIcon, R.attr.colorSecondary);
                FontBindingAdapter.applyFont(this.footerLabel, this.footerLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
        }
    }
    public static BackupActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must be tagged as this layout, or a RuntimeException naming the found tag is
        // thrown.
        if (!"layout/backup_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BackupActivityBinding(bindingComponent, view);
    }
}
