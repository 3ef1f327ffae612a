/*
 * Keeps a text field in two-way sync with a ContadorModel's name and styles the field, its input
 * layout and the toolbar. setItem sets dirty bit 1 and invalidateAll sets bit 2, each requesting a
 * rebind; executeBindings clears the bits, applies fonts and the text watcher on bit 2 and writes
 * the name on either bit. Typed edits return through textInverseListener to setName.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

public class AddContadorLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    public final CoordinatorLayout coordinatorLayout;
    public final TextInputEditText editText;
    private final TextInputLayout inputLayout;
    private ContadorModel item;
    public final CustomToolbar toolbar;
    /**
     * Runs on text changes once executeBindings has registered it, copying the field's text into
     * the model; it does nothing while no item is set.
     */
    private InverseBindingListener textInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.name
            String callbackArg_0 = TextViewBindingAdapter.getTextString(editText);
            ContadorModel item = AddContadorLayoutBinding.this.item;
            boolean itemJavaLangObjectNull = false;
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setName(callbackArg_0);
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 2.
     */
    private long dirtyFlags = -1L;

    /**
     * Takes four views from mapBindings by fixed slot (0 coordinator, 1 toolbar, 2 input layout, 3
     * text field) and clears their tags; a slot holding another view type fails at its cast.
     */
    public AddContadorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.inputLayout = (TextInputLayout) bindings[2];
        this.inputLayout.setTag(null);
        this.editText = (TextInputEditText) bindings[3];
        this.editText.setTag(null);
        this.toolbar = (CustomToolbar) bindings[1];
        this.toolbar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending bit 1, which loses nothing because the 0x3 checks
            // in executeBindings re-read the item on bit 2 as well.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 12:
                // Any value that is not a ContadorModel throws ClassCastException; null is
                // accepted and later clears the text.
                setItem((ContadorModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setItem(ContadorModel item) {
        this.item = item;
        synchronized (this) {
            // OR keeps a pending bit 2, so setting an item before the first bind still leaves the
            // fonts and watcher to be applied.
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under one lock lets a setItem arriving mid-bind set fresh bits for
        // the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemName = null;
        ContadorModel item = this.item;

        // Example: flags 1 after setItem run only this block and the text update, while flags 2
        // from the constructor run all three blocks. A null item leaves itemName null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.name
                itemName = item.getName();
            }
        }
        // Bit 0x2 comes only from invalidateAll, so this setup runs once per full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(this.inputLayout, this.inputLayout.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.editText, this.editText.getResources().getString(R.string.font_regular));
            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null,
                    (TextViewBindingAdapter.AfterTextChanged) null, textInverseListener);
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.editText, itemName);
        }
    }


    public static AddContadorLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag fails too, since equals is called on the literal.
        if (!"layout/add_contador_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddContadorLayoutBinding(bindingComponent, view);
    }
}
