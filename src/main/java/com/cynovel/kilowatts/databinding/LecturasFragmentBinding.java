/*
 * Binds the readings screen's root layout, which takes no data variables. The constructor maps the
 * layout's six views into fields and calls invalidateAll. The first executeBindings pass then
 * applies fixed styling once: it tints both icons from theme attributes, sets a light font on the
 * title, and gives the recycler the grouped-item layout that LecturasGroupedItemBinding binds.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.RecyclerBinding;

public class LecturasFragmentBinding extends ViewDataBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// Only the no-data container is looked up by its id, at index 5; the other views sit at
		// indexes 0 to 4, which is why mapBindings is told to expect 6 views.
		sViewsWithIds.put(R.id.no_data_view, 5);
	}
	/**
	 * All bits start set until the constructor's invalidateAll replaces them with 0x1, the only
	 * bit this class reads.
	 */
	private long mDirtyFlags = -1L;
	// views
	public final AppCompatImageView primaryIcon;
	public final RecyclerBinding recycler;
	private final RelativeLayout rootLayout;
	public final AppCompatImageView secondaryIcon;
	public final TextView titleText;
	public final LinearLayout noDataView;

	public LecturasFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.primaryIcon = (AppCompatImageView) bindings[1];
        this.primaryIcon.setTag(null);
        this.recycler = (RecyclerBinding) bindings[2];
        this.recycler.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryIcon = (AppCompatImageView) bindings[3];
        this.secondaryIcon.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        // noDataView is reached through the id table, so unlike the other views its tag is left as
        // it is.
        this.noDataView = (LinearLayout) bindings[5];
        
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Bit 0x1 is set only by invalidateAll, so this styling runs on the first pass and again
        // after each full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
			ViewExtensionsKt.setTintAttr(primaryIcon, R.attr.colorPrimary);
			recycler.setItemLayout(R.layout.lecturas_grouped_item_layout);
			ViewExtensionsKt.setTintAttr(secondaryIcon, R.attr.colorSecondary);
			FontBindingAdapter.applyFont(titleText, titleText.getResources().getString(R.string.font_light));
        }
    }
	public static LecturasFragmentBinding bindView(View view, DataBindingComponent component) {
        // Only a root whose tag matches the layout marker is accepted; any other tag, null
        // included, throws with that tag in the message.
        if ("layout/lecturas_fragment_0".equals(view.getTag())) {
            return new LecturasFragmentBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
	
}
