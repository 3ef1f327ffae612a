/*
 * Binds a form layout holding two text inputs, a switch and a toolbar, and gives each of them
 * except the switch a typeface. The constructor captures every view in one pass, then calls
 * invalidateAll, which marks the binding dirty and requests a rebind. executeBindings later clears
 * that flag and applies the fonts. No data variables are accepted, so nothing here changes the
 * views again unless invalidateAll is called once more.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

public class AddEditLecturaLayoutBinding extends android.databinding.ViewDataBinding {
    public final android.support.design.widget.CoordinatorLayout coordinator;
    public final TextInputEditText lecturaInput;
    public final SwitchCompat isOfficialSwitch;
    public final TextInputEditText nameInput;
    private final TextInputLayout firstLayout;
    private final TextInputLayout secondLayout;
    private final TextView firstLabel;
    private final TextView secondLabel;
    public final com.cynovel.kilowatts.ui.views.CustomToolbar toolbar;
    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true from construction until
     * the first executeBindings; only bit 0x1 is ever tested.
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The switch carries no binding tag, so it is found by its view id and stored at slot 8,
        // the last of the nine slots passed to mapBindings.
        sViewsWithIds.put(R.id.is_official_switch, 8);
    }

    public AddEditLecturaLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 7 come from the binding tags on the views and slot 8 from sViewsWithIds; the
        // casts below throw ClassCastException if a view's type in the layout differs.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Each tagged view has its tag cleared once captured; the switch is skipped because it was
        // found by id, not by tag.
        this.coordinator.setTag(null);
        this.lecturaInput = (TextInputEditText) bindings[5];
        this.lecturaInput.setTag(null);
        this.isOfficialSwitch = (SwitchCompat) bindings[8];
        this.nameInput = (TextInputEditText) bindings[3];
        this.nameInput.setTag(null);
        this.firstLayout = (TextInputLayout) bindings[2];
        this.firstLayout.setTag(null);
        this.secondLayout = (TextInputLayout) bindings[4];
        this.secondLayout.setTag(null);
        this.firstLabel = (TextView) bindings[6];
        this.firstLabel.setTag(null);
        this.secondLabel = (TextView) bindings[7];
        this.secondLabel.setTag(null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
            synchronized (this) {
                    // 0x1 is the only dirty bit this layout uses, so assigning it rather than
                    // OR-ing loses nothing.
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
        // No variables are declared, so every id is rejected with false.
        switch (variableId) {
                default:
                        return false;
        }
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
                // The flags are copied and zeroed inside the lock, so an invalidateAll arriving
                // while fonts are applied sets the bit again and schedules another pass instead of
                // being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {

                // Each font name is a string resource read through the view's own Resources:
                // inputs get the regular face, input layouts and the first label light, the second
                // label thin, and the toolbar light subtitle and regular title.
                FontBindingAdapter.applyFont(this.lecturaInput, this.lecturaInput.getResources().getString(R.string.font_regular));
                FontBindingAdapter.applyFont(this.nameInput, this.nameInput.getResources().getString(R.string.font_regular));
                FontBindingAdapter.applyFont(this.firstLayout, this.firstLayout.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.secondLayout, this.secondLayout.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.firstLabel, this.firstLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.secondLabel, this.secondLabel.getResources().getString(R.string.font_thin));
                FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
        }
    }
    public static AddEditLecturaLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; any other tag, or none, fails here with the
        // found tag in the message.
        if (!"layout/add_edit_lectura_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddEditLecturaLayoutBinding(bindingComponent, view);
    }
}
