/*
 * Binds one row built from an Audit item and its Equipment: an icon, a name, a consumption text, a
 * quantity and daily hours. Three dirty bits drive executeBindings: 0x1 when the observed
 * Equipment reports a change, 0x2 when setItem is called and 0x4 from invalidateAll.
 * Equipment-derived values are refreshed for any bit, quantity and hours only for 0x2 or 0x4, and
 * fonts and icon alpha only for 0x4. Each pass re-registers slot 0 on the item's current
 * equipment, which is how later equipment changes reach onFieldChange.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;

public class AuditoriaItemBinding extends android.databinding.ViewDataBinding {
    private final android.widget.FrameLayout itemRoot;
    private final android.support.v7.widget.AppCompatImageView equipoIcon;
    private final TextView equipoName;
    private final TextView consumoLabel;
    private final TextView cantidadLabel;
    private final TextView horasLabel;
    /**
     * The bound row. When it is null, every text argument stays null and setEquipoImage receives a
     * null equipment.
     */
    private com.cynovel.kilowatts.model.Audit item;
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; all six come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public AuditoriaItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot, slot 0, which holds the item's equipment.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemRoot = (android.widget.FrameLayout) bindings[0];
        this.itemRoot.setTag(null);
        this.equipoIcon = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.equipoIcon.setTag(null);
        this.equipoName = (TextView) bindings[2];
        this.equipoName.setTag(null);
        this.consumoLabel = (TextView) bindings[3];
        this.consumoLabel.setTag(null);
        this.cantidadLabel = (TextView) bindings[4];
        this.cantidadLabel.setTag(null);
        this.horasLabel = (TextView) bindings[5];
        this.horasLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
        // 0x4 is the top bit, and every mask in executeBindings includes it, so a full invalidate
        // refreshes all views.
        mDirtyFlags = 0x4l;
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
        switch (variableId) {
                // 12 is the id setItem reports through notifyPropertyChanged; any other id returns
                // false.
                case 12:
                        setItem((com.cynovel.kilowatts.model.Audit) variable);
                        return true;
                default:
                break;
        }
        return false;
    }

    public void setItem(com.cynovel.kilowatts.model.Audit item) {

        this.item = item;
        synchronized(this) {
            // Marks only the item bit, which masks 0x6 and 0x7 turn into a refresh of all texts
            // and the icon, but not the fonts.
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
                case 0 :
                        return onChangeItemEquipo((com.cynovel.kilowatts.model.Equipment) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemEquipo(com.cynovel.kilowatts.model.Equipment ItemEquipo, int fieldId) {
        switch (fieldId) {
                // Only field id 0 marks the equipment dirty and returns true to request a rebind;
                // any other field id is ignored.
                case 0: {
                        synchronized(this) {
                            mDirtyFlags |= 0x1l;
                        }
                        return true;
                }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so a pass uses one Audit even if setItem runs meanwhile.
        com.cynovel.kilowatts.model.Audit item = this.item;
        java.lang.String itemCantidadStr = null;
        java.lang.String itemHrDiariasStr = null;
        com.cynovel.kilowatts.model.Equipment itemEquipo = null;
        java.lang.String itemEquipoConsumoWStr = null;
        java.lang.String itemEquipoName = null;
        java.lang.String mboundView4AndroidStringCantidadItemCantidadStr = null;
        java.lang.String mboundView3AndroidStringConsumoWItemEquipoConsumoWStr = null;
        java.lang.String mboundView5AndroidStringHorasDiariasItemHrDiariasStr = null;

        if ((dirtyFlags & 0x7l) != 0) {

                // Example: an equipment change alone leaves the flags at 0x1. 0x1 & 0x6 is 0, so
                // quantity and hours are skipped, while 0x1 & 0x7 is 1, so the equipment values
                // below are recomputed.
                if ((dirtyFlags & 0x6l) != 0) {
                    if (item != null) {
                        itemCantidadStr = item.getQuantityText();
                        itemHrDiariasStr = item.getDailyHoursText();
                    }
                    // read cantidadLabel.resources.getString(R.string.cantidad)
                    mboundView4AndroidStringCantidadItemCantidadStr = cantidadLabel.getResources().getString(R.string.cantidad, itemCantidadStr);
                    // read horasLabel.resources.getString(R.string.horas_diarias)
                    mboundView5AndroidStringHorasDiariasItemHrDiariasStr = horasLabel.getResources().getString(R.string.horas_diarias, itemHrDiariasStr);
                }
                // The equipment is fetched again on every pass, so the registration follows the
                // item when its equipment object is replaced; with a null item it is null.
                if (item != null) {
                    itemEquipo = item.getEquipment();
                }
                // observe the equipment for changes
                updateRegistration(0, itemEquipo);
                if (itemEquipo != null) {
                    itemEquipoConsumoWStr = itemEquipo.getConsumoWText();
                    itemEquipoName = itemEquipo.getName();
                }
                // read consumoLabel.resources.getString(R.string.consumo_w)
                mboundView3AndroidStringConsumoWItemEquipoConsumoWStr = consumoLabel.getResources().getString(R.string.consumo_w, itemEquipoConsumoWStr);
        }

        if ((dirtyFlags & 0x7l) != 0) {

                // Icon, name and consumption label are written for any dirty bit because all three
                // depend on the equipment.
                FontBindingAdapter.setEquipoImage(this.equipoIcon, itemEquipo);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.equipoName, itemEquipoName);
                ViewExtensionsKt.setHtmlText(this.consumoLabel, mboundView3AndroidStringConsumoWItemEquipoConsumoWStr);
        }
if ((dirtyFlags & 0x4l) != 0) {

                // The icon is set to half opacity only on a full invalidate, together with the
                // fonts.
                ViewExtensionsKt.setViewAlpha(this.equipoIcon, 0.5f);
                FontBindingAdapter.applyFont(this.equipoName, this.equipoName.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.consumoLabel, this.consumoLabel.getResources().getString(R.string.font_bold));
                FontBindingAdapter.applyFont(this.cantidadLabel, this.cantidadLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.horasLabel, this.horasLabel.getResources().getString(R.string.font_light));
        }
        // Written under the same 0x6 mask that built these strings; outside it the locals are null
        // and writing them would blank the labels.
        if ((dirtyFlags & 0x6l) != 0) {

                ViewExtensionsKt.setHtmlText(this.cantidadLabel, mboundView4AndroidStringCantidadItemCantidadStr);
                ViewExtensionsKt.setHtmlText(this.horasLabel, mboundView5AndroidStringHorasDiariasItemHrDiariasStr);
        }
    }
    public static AuditoriaItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/auditoria_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AuditoriaItemBinding(bindingComponent, view);
    }
}
