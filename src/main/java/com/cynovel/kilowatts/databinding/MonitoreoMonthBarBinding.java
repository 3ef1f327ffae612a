/*
 * Binds a single month bar row to a LecturaGroup: it shows the group's month string and sets the
 * text font on a full refresh. Unlike the other bindings here, it registers the item as an
 * observed object. A change notification for field 0 re-marks the item bit and refreshes the text
 * without a new setItem call. The progress bar and bottom indicator are only exposed as fields and
 * receive no data.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.LecturaGroup;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class MonitoreoMonthBarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView bottomIndicator;
    public final TextView monthText;
    public final ProgressBar progressBar;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    private LecturaGroup item;

    public MonitoreoMonthBarBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, used as local field id 0 for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bottomIndicator = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthText = (TextView) bindings[1];
        this.monthText.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are id-only views, found by mapBindings so they can be exposed as public
        // fields.
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.bottom_indicator_view, 3);
    }

    /**
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    public static MonitoreoMonthBarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/monitoreo_month_bar_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MonitoreoMonthBarBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops a pending 0x1, but the text is still set because executeBindings() tests 0x3
            // for it.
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
            case 12:
                setItem((LecturaGroup) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(LecturaGroup item) {
        // Moves the observer from the previous item to the new one, or removes it when item is
        // null. It runs before the field is assigned so notifications come from the current
        // object.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the registered item; any other slot is ignored.
                return onItemChanged((LecturaGroup) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onItemChanged(LecturaGroup item, int fieldId) {
        // Only field id 0 marks the item dirty. A notification for any other property id returns
        // false and causes no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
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
        LecturaGroup item = this.item;
        String itemMonthStr = null;
        // A null item leaves the month string null, so the text view is cleared rather than
        // keeping the old value.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            itemMonthStr = item.getMonthStr();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.monthText, itemMonthStr);
        }
        // The light font is applied only on a full refresh, not on every item change.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(this.monthText, monthText.getResources().getString(R.string.font_light));
        }
    }
}
