/*
 * Binds an add/edit equipment screen to one Equipment object and listens for change notifications
 * from it. setEquipment registers the object in observable slot 0 and sets bit 0x1; notifications
 * then reach onFieldChange and onEquipmentChanged, which set 0x1 or 0x2. executeBindings takes the
 * bits and refreshes the name and consumption text on 0x1 or the full-refresh bit 0x4. It
 * refreshes the image on any of the three bits, and applies fonts and the monochrome effect only
 * on 0x4.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;

public class AddEditEquipoBinding extends android.databinding.ViewDataBinding  {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // pic_box is found by view id and placed in slot 7. It has no binding tag, so the
        // constructor clears none on it.
        viewIdMap.put(R.id.pic_box, 7);
    }
    // views
    public final android.support.design.widget.TextInputEditText consumoInput;
    public final android.support.design.widget.TextInputEditText nameInput;
    private final android.widget.LinearLayout rootLayout;
    private final com.common.binding.view.roundedImageView.RoundedImageView imageView;
    private final android.support.design.widget.TextInputLayout consumoLayout;
    private final android.support.design.widget.TextInputLayout nameLayout;
    public final android.widget.RelativeLayout picBox;
    public final com.cynovel.kilowatts.ui.views.CustomToolbar toolbar;
    // variables
    private com.cynovel.kilowatts.model.Equipment equipment;
    /**
     * All bits are set at first. The constructor's invalidateAll then narrows this to 0x4, the
     * full-refresh bit.
     */
    private long pendingFlags = -1L;

    public AddEditEquipoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observable slot, which setEquipment fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewIdMap);
        this.consumoInput = (android.support.design.widget.TextInputEditText) bindings[6];
        this.consumoInput.setTag(null);
        this.nameInput = (android.support.design.widget.TextInputEditText) bindings[4];
        this.nameInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (com.common.binding.view.roundedImageView.RoundedImageView) bindings[2];
        this.imageView.setTag(null);
        this.consumoLayout = (android.support.design.widget.TextInputLayout) bindings[3];
        this.consumoLayout.setTag(null);
        this.nameLayout = (android.support.design.widget.TextInputLayout) bindings[5];
        this.nameLayout.setTag(null);
        this.picBox = (android.widget.RelativeLayout) bindings[7];
        this.toolbar = (com.cynovel.kilowatts.ui.views.CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 5 :
                setEquipment((com.cynovel.kilowatts.model.Equipment) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEquipment(com.cynovel.kilowatts.model.Equipment equipment) {
        // Registering first moves the listener from any previous object to the new one. Passing
        // null only drops the old registration.
        updateRegistration(0, equipment);
        this.equipment = equipment;
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so notifications from any other slot are
        // reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onEquipmentChanged((com.cynovel.kilowatts.model.Equipment) object, fieldId);
        }
        return false;
    }
    private boolean onEquipmentChanged(com.cynovel.kilowatts.model.Equipment equipment, int fieldId) {
        switch (fieldId) {
            // Field id 9 sets only 0x2, which the text mask 0x5 excludes. For example, dirtyFlags
            // 0x2 skips getName and getConsumoWStr and redraws only the bitmap.
            case 9: {
                synchronized(this) {
                    pendingFlags |= 0x2L;
                }
                return true;
            }
            // Field id 0 sets the same bit as replacing the object, so both the text and the image
            // are refreshed.
            case 0: {
                synchronized(this) {
                    pendingFlags |= 0x1L;
                }
                return true;
            }
        }
        // Returning false for any other field id tells the framework no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the setters' lock, so bits raised during this pass stay
        // set for the next one.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        com.cynovel.kilowatts.model.Equipment equipment = this.equipment;
        java.lang.String equipmentName = null;
        java.lang.String equipmentConsumoWStr = null;
        android.graphics.Bitmap equipmentBitmap = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // The text getters run only when the object was replaced or everything was
                // invalidated. A null equipment leaves both strings null, which clears the inputs.
                if ((dirtyFlags & 0x5L) != 0 && equipment != null) {
                    // read equipment.consumoWStr
                    equipmentConsumoWStr = equipment.getConsumoWStr();
                    // read equipment.name
                    equipmentName = equipment.getName();
                }

                // The bitmap is read whenever the outer 0x7 mask passed. A null equipment yields a
                // null bitmap and so clears the image.
                if (equipment != null) {
                    // read equipment.bitmap
                    equipmentBitmap = equipment.getBitmap();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.consumoInput, equipmentConsumoWStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, equipmentName);
        }
        // The fonts and the setMonochrome call with 0.5f run once per invalidateAll, never on a
        // data change alone.
        if ((dirtyFlags & 0x4L) != 0) {

            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.consumoInput, consumoInput.getResources().getString(R.string.font_regular));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.nameInput, nameInput.getResources().getString(R.string.font_regular));
            com.common.binding.ext.ViewExtensionsKt.setMonochrome(this.imageView, 0.5f);
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.consumoLayout, consumoLayout.getResources().getString(R.string.font_light));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.nameLayout, nameLayout.getResources().getString(R.string.font_light));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applySubTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_light));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_regular));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so the image follows a replaced object, a field-9
            // notification or a full refresh.
            this.imageView.setImageBitmap(equipmentBitmap);
        }
    }

    public static AddEditEquipoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag string is accepted. Any other tag, or none,
        // throws RuntimeException.
        if (!"layout/add_edit_equipo_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddEditEquipoBinding(bindingComponent,view);
    }

}
