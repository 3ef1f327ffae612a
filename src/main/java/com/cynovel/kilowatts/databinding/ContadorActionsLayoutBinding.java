/*
 * Binds a menu layout that has a title and three icon-and-label rows, and exposes the three row
 * containers found by id as public fields. The title is the only variable: setTitle() ORs in bit
 * 0x1 and requests a rebind, while the constructor's invalidateAll() sets 0x2. executeBindings()
 * writes the title when either bit is set. Only on 0x2 does it also apply fonts and pass the same
 * dark gray color for every icon to ViewExtensionsKt.setTint.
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

public class ContadorActionsLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three layout ids map to binding slots 8, 9 and 10, so mapBindings finds those rows
        // by id instead of by a binding tag.
        sViewsWithIds.put(R.id.view_lecturas, 8);
        sViewsWithIds.put(R.id.edit_contador, 9);
        sViewsWithIds.put(R.id.delete_contador, 10);
    }
    // views
    public final LinearLayout deleteButton;
    public final LinearLayout editButton;
    private final LinearLayout rootLayout;
    private final AppCompatTextView titleText;
    private final AppCompatImageView firstIcon;
    private final TextView firstLabel;
    private final AppCompatImageView secondIcon;
    private final TextView secondLabel;
    private final AppCompatImageView thirdIcon;
    private final TextView thirdLabel;
    public final LinearLayout viewLecturasButton;
    // variables
    private String mTitle;
    private long mDirtyFlags = -1L;

    public ContadorActionsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 11 slots: indices 0 to 7 come from tagged views and 8 to 10 come from the
        // id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // These two rows get no setTag(null) because they were matched by id; only the tagged
        // views below have their tags cleared.
        this.deleteButton = (LinearLayout) bindings[10];
        this.editButton = (LinearLayout) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.firstIcon = (AppCompatImageView) bindings[2];
        this.firstIcon.setTag(null);
        this.firstLabel = (TextView) bindings[3];
        this.firstLabel.setTag(null);
        this.secondIcon = (AppCompatImageView) bindings[4];
        this.secondIcon.setTag(null);
        this.secondLabel = (TextView) bindings[5];
        this.secondLabel.setTag(null);
        this.thirdIcon = (AppCompatImageView) bindings[6];
        this.thirdIcon.setTag(null);
        this.thirdLabel = (TextView) bindings[7];
        this.thirdLabel.setTag(null);
        this.viewLecturasButton = (LinearLayout) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment to 0x2 replaces any pending title bit. executeBindings() still writes the title,
                // because its mask 0x3 includes 0x2.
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
        // 17 is the title id; setVariable returns false for any other id.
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
        synchronized(this) {
            // Bit 0x1 marks only the title. The OR preserves a pending 0x2, so a full rebind is
            // not reduced to a text-only update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title is read after the lock is released. A setTitle() that lands after the flag
        // copy has already set 0x1 and requested its own rebind, so the next pass writes it.
        String title = mTitle;

        // For example, flags 0x1 update only the text, flags 0x2 write the title and restyle, and
        // flags 0 do nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            FontBindingAdapter.applyFont(this.titleText, titleText.getResources().getString(R.string.font_regular));
            // All three icons get the same dark gray, each resolved through its own view.
            ViewExtensionsKt.setTint(this.firstIcon, getColorFromResource(firstIcon, R.color.darkGray));
            FontBindingAdapter.applyFont(this.firstLabel, firstLabel.getResources().getString(R.string.font_light));
            ViewExtensionsKt.setTint(this.secondIcon, getColorFromResource(secondIcon, R.color.darkGray));
            FontBindingAdapter.applyFont(this.secondLabel, secondLabel.getResources().getString(R.string.font_light));
            ViewExtensionsKt.setTint(this.thirdIcon, getColorFromResource(thirdIcon, R.color.darkGray));
            FontBindingAdapter.applyFont(this.thirdLabel, thirdLabel.getResources().getString(R.string.font_light));
        }
    }

    public static ContadorActionsLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // the root view's tag has to match the layout file name
        if (!"layout/contador_actions_layout_0".equals(view.getTag())) {
            // A null tag also ends here, because equals on the string literal returns false for
            // null instead of throwing.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContadorActionsLayoutBinding(bindingComponent, view);
    }
}
