/*
 * Binds the Drive account screen's eight tagged views to final fields and holds one account value.
 * The constructor maps the views, clears their binding tags, and calls invalidateAll to set dirty
 * bit 1 and request a rebind. executeBindings takes and clears the flags under the object lock. If
 * bit 1 was set, it gives the toolbar a light subtitle and a regular title, and gives the account
 * text and backup button the regular font. The permission, signed-in and signed-out containers and
 * the sign-in button are exposed for the screen to show or hide; nothing here sets their
 * visibility or writes the account into any view.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the Drive account screen's views. Its variable, the signed-in account, is only kept.
 */
public class ProfileActivityBinding extends android.databinding.ViewDataBinding {
    public final CustomToolbar toolbar;
    public final android.widget.LinearLayout permissionView;
    public final android.support.v4.widget.NestedScrollView listContainer;
    public final android.widget.LinearLayout signedOutView;
    public final com.google.android.gms.common.SignInButton signInButton;
    public final android.widget.LinearLayout signedInView;
    public final android.widget.TextView accountText;
    public final android.widget.Button backupButton;
    /**
     * Null until setAccount is called; held only for getAccount, since executeBindings does not
     * read it.
     */
    private com.cynovel.kilowatts.backup.DriveBackupManager.Account mAccount;
    /**
     * Every bit is set so a rebind is reported as pending from the start; invalidateAll replaces
     * it with 1.
     */
    private long mDirtyFlags = -1;

    public ProfileActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 9 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, null, null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        this.permissionView = (android.widget.LinearLayout) bindings[2];
        this.permissionView.setTag(null);
        this.listContainer = (android.support.v4.widget.NestedScrollView) bindings[3];
        this.listContainer.setTag(null);
        this.signedOutView = (android.widget.LinearLayout) bindings[4];
        this.signedOutView.setTag(null);
        this.signInButton = (com.google.android.gms.common.SignInButton) bindings[5];
        this.signInButton.setTag(null);
        this.signedInView = (android.widget.LinearLayout) bindings[6];
        this.signedInView.setTag(null);
        this.accountText = (android.widget.TextView) bindings[7];
        this.accountText.setTag(null);
        this.backupButton = (android.widget.Button) bindings[8];
        this.backupButton.setTag(null);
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
        // The account is set through its setter only.
        return false;
    }

    /**
     * Storing the account does not touch mDirtyFlags or request a rebind, so calling this leaves
     * the views as they are.
     */
    public void setAccount(com.cynovel.kilowatts.backup.DriveBackupManager.Account account) {
        this.mAccount = account;
    }

    /**
     * Returns the last value passed to setAccount, or null if none was.
     */
    public com.cynovel.kilowatts.backup.DriveBackupManager.Account getAccount() {
        return mAccount;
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
        // Bit 1 is raised only by invalidateAll in this class, so these four font calls run once
        // per invalidation, not once per account change.
        if ((dirtyFlags & 0x1l) != 0) {
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.accountText, this.accountText.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.backupButton, this.backupButton.getResources().getString(R.string.font_regular));
        }
    }

    public static ProfileActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout is rejected with RuntimeException here, before the
        // constructor casts slots 1 to 8 to this screen's view types.
        if (!"layout/profile_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProfileActivityBinding(bindingComponent, view);
    }
}
