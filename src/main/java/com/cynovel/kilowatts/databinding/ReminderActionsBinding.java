/*
 * Binds a reminder action sheet: the header text comes from a String title, and the edit and
 * delete rows keep fixed styling. setTitle marks bit 0x1, and invalidateAll sets 0x2.
 * executeBindings sets the title when either bit is present. Only on 0x2 does it apply the bold
 * and regular fonts and tint both icons with the darkGray color resource. The edit and delete
 * containers are found by id only and exposed as public fields.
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
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;

public class ReminderActionsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;
    private final AppCompatTextView titleText;
    private final AppCompatImageView editIcon;
    private final TextView editLabel;
    private final AppCompatImageView deleteIcon;
    private final TextView deleteLabel;
    public final LinearLayout deleteAction;
    public final LinearLayout editAction;
    /**
     * Bit 0x1 means the title changed and 0x2 means a full refresh. The initial -1 is replaced by
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private String title;

    public ReminderActionsBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because the title is a plain String that is only replaced through
        // setTitle.
        super(bindingComponent, root, 0);
        // Eight slots: 0–5 are views with binding expressions, and 6–7 are the id-only action
        // containers mapped below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.deleteAction = (LinearLayout) bindings[7];
        this.editAction = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.editIcon = (AppCompatImageView) bindings[2];
        this.editIcon.setTag(null);
        this.editLabel = (TextView) bindings[3];
        this.editLabel.setTag(null);
        this.deleteIcon = (AppCompatImageView) bindings[4];
        this.deleteIcon.setTag(null);
        this.deleteLabel = (TextView) bindings[5];
        this.deleteLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_edit, 6);
        sViewsWithIds.put(R.id.action_delete, 7);
    }

    /**
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    public static ReminderActionsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/reminder_actions_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ReminderActionsBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops a pending 0x1, but executeBindings() still sets the title because it tests
            // 0x3.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch (variableId) {
            // Only id 17 is handled. A non-String value throws ClassCastException, and other ids
            // return false.
            case 17:
                setTitle((String) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(String title) {
        // A null title is stored as given; executeBindings then passes it to the text view.
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = this.title;
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for a title change or a full refresh, so a newly created binding always shows
            // the current title.
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(this.titleText, titleText.getResources().getString(R.string.font_bold));
            // The tint color is read through getColorFromResource on the icon's own context. Both
            // icons get the same color, and only during a full refresh.
            ViewExtensionsKt.setTint(this.editIcon, getColorFromResource(editIcon, R.color.darkGray));
            FontBindingAdapter.applyFont(this.editLabel, editLabel.getResources().getString(R.string.font_regular));
            ViewExtensionsKt.setTint(this.deleteIcon, getColorFromResource(deleteIcon, R.color.darkGray));
            FontBindingAdapter.applyFont(this.deleteLabel, deleteLabel.getResources().getString(R.string.font_regular));
        }
    }
}
