/*
 * Binds a layout through the FrameLayout mapped at index 0 and keeps five values, a string, two
 * flags, a position and a count, that callers set by id or by setter. Construction maps that view,
 * clears its tag, ties the binding to the root and marks all of it dirty. executeBindings then
 * only clears the dirty flags; it writes nothing into the view. The dirty flags are guarded by the
 * instance lock, which invalidateAll, hasPendingBindings and executeBindings share.
 */
package com.common.layout;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class EmptyRowLayoutBinding extends ViewDataBinding  {

    private String item;
	
	private boolean header;
	
	private boolean footer;
	
	private int position;
	
	private int count;
	
    private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final  SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;
    private final  FrameLayout container;

    public EmptyRowLayoutBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
        // One view is mapped, with no included layouts and no extra id lookups.
        final Object[] bindings = mapBindings(_bindingComponent, _root, 1, sIncludes, sViewsWithIds);
        this.container = ((FrameLayout) bindings[0]);
        // The tag is cleared only after mapping, so bind can check the layout tag before
        // construction.
        this.container.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any earlier flags; executeBindings later
                // resets them to 0.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // Variable ids as generated for the layout's variables
        boolean variableSet = true;
        // Each known id casts the value and calls its setter; a null Boolean or Integer throws on
        // unboxing, and an unknown id returns false without storing anything.
        if (12 == variableId) {

            setItem((String) variable);


        }
        else if (11 == variableId) {

            setHeader((Boolean) variable);


        }
        else if (10 == variableId) {

            setFooter((Boolean) variable);


        }
        else if (15 == variableId) {

            setPosition((Integer) variable);


        }
        else if (3 == variableId) {

            setCount((Integer) variable);


        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value; no dirty flag is set and no rebind is requested.
     */
    public void setItem(String item) {
        this.item = item;

    }

    public void setHeader(boolean header) {
        this.header = header;

    }

    public void setFooter(boolean footer) {
        this.footer = footer;

    }

    public void setPosition(int position) {
        this.position = position;

    }

    public void setCount(int count) {
        this.count = count;

    }

	@Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a later hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
	
    public static EmptyRowLayoutBinding bind(View view, DataBindingComponent bindingComponent) {

        // Any view whose tag is not this exact string, including a null tag, throws before a
        // binding is made.
        if (!"layout/empty_row_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyRowLayoutBinding(bindingComponent, view);
    }

}
