/*
 * Binds a dialog layout of a root layout, an icon and two text views: a message string goes into
 * the message view, and fixed fonts and an icon color go into the rest. The constructor finds the
 * four views through mapBindings and then calls invalidateAll(), which sets dirty bit 0x2 and
 * requests a rebind. setMessage() ORs in bit 0x1 and also requests a rebind. executeBindings()
 * copies and clears the flags under the lock, writes the message when either bit is set, and
 * restyles the views only when 0x2 is set.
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

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;

public class ConfirmDeleteDialogFragmentBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout rootLayout;
    private final AppCompatImageView iconView;
    private final AppCompatTextView titleText;
    private final AppCompatTextView messageText;
    // variables
    private String mMessage;
    /**
     * All bits are set until the constructor's invalidateAll() replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ConfirmDeleteDialogFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // sViewsWithIds is null, so all four views are found through the binding tags in the
        // layout and fill indices 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleText = (AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.messageText = (AppCompatTextView) bindings[3];
        this.messageText.setTag(null);
        setRootTag(root);
        // Called last, after every final view field is assigned, because the rebind it schedules
        // reads those fields.
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 13 is the message id; any other id leaves the variable unset and returns false.
        if (13 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setMessage(String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll(). A message set right after
            // construction therefore still gets the fonts and icon color applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // applies the pending bindings to the views
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during the
        // bind marks its bit again for a later pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String message = mMessage;

        // Mask 0x3 means a new message (0x1) or a full rebind (0x2) both rewrite the text. For
        // example, flags 0x1 alone reach this branch but skip the styling below.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // getColorFromResource resolves darkGray through the icon view's context, and the
            // resulting color goes to ViewExtensionsKt.setTint.
            ViewExtensionsKt.setTint(this.iconView, getColorFromResource(iconView, R.color.darkGray));
            FontBindingAdapter.applyFont(this.titleText, titleText.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.messageText, messageText.getResources().getString(R.string.font_light));
        }
    }

    public static ConfirmDeleteDialogFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // the root view's tag has to match the layout file name
        if (!"layout/confirm_delete_dialog_fragment_0".equals(view.getTag())) {
            // Throws on a root whose tag is null or names another layout, before the constructor
            // casts any view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConfirmDeleteDialogFragmentBinding(bindingComponent, view);
    }
}
