package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

/**
 * Binds the change-log layout. Only fonts are applied here, so every pass that does work is driven
 * by the full-rebind bit 0x2.
 */
public class ChangeLogFragmentBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final NestedScrollView scrollView;
    private final AppCompatTextView titleText;
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;
    private final TextView fourthText;
    // variables
    private String mTitle;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work from the moment the object exists
     * until the constructor's invalidateAll() narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ChangeLogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots, indexes 0 to 5, in the order the casts below expect. A view of another type
        // at an index fails its cast here.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.firstText = (TextView) bindings[2];
        this.firstText.setTag(null);
        this.secondText = (TextView) bindings[3];
        this.secondText.setTag(null);
        this.thirdText = (TextView) bindings[4];
        this.thirdText.setTag(null);
        this.fourthText = (TextView) bindings[5];
        this.fourthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any bits already set are replaced. 0x2 is
                // the only bit executeBindings() tests.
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
        // 17 is the only id this binding accepts. Any other id returns false and changes nothing.
        // A value that is not a String throws ClassCastException.
        if (17 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // applies the pending bindings to the views
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs while the views are
        // being updated then sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fonts depend only on resources, so they are re-applied on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(this.titleText, titleText.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.firstText, firstText.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.secondText, secondText.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.thirdText, thirdText.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.fourthText, fourthText.getResources().getString(R.string.font_light));
        }
    }

    public static ChangeLogFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // the root view's tag has to match the layout file name
        if (!"layout/change_log_fragment_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangeLogFragmentBinding(bindingComponent, view);
    }
}
