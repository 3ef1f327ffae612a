/*
 * Binds an add/edit audit screen to one Audit object. The constructor finds thirteen views under
 * the inflated root and asks for a full rebind. pendingFlags records what must be refreshed: 0x1
 * when setAudit replaces the audit and 0x2 when invalidateAll asks for everything; 0x4 and 0x8 are
 * used only as local markers inside executeBindings. executeBindings takes and clears those bits,
 * applies fonts, tints and recycler settings on 0x2, and rewrites the quantity and hours inputs
 * when 0x1 or 0x2 is set. Changes made inside an Audit are not observed, so only another setAudit
 * call refreshes the text.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.cynovel.kilowatts.R;

public class AddEditAuditoriaBinding extends android.databinding.ViewDataBinding  {
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // no_data_view is found by its view id rather than by a binding tag. It therefore lands in
        // slot 12 of the bindings array, and the constructor clears no tag on it, unlike the
        // tagged views.
        viewIdMap.put(R.id.no_data_view, 12);
    }
    // views
    public final android.support.v7.widget.AppCompatImageView leadingIcon;
    public final android.support.design.widget.TextInputEditText quantityInput;
    public final android.support.design.widget.TextInputEditText hoursInput;
    public final com.common.binding.view.GridRecyclerBinding recycler;
    private final android.widget.LinearLayout rootLayout;
    private final android.support.design.widget.TextInputLayout quantityLayout;
    private final android.support.design.widget.TextInputLayout hoursLayout;
    public final android.support.v7.widget.AppCompatImageView icon;
    public final android.widget.TextView label;
    public final android.widget.LinearLayout noDataView;
    public final android.support.v7.widget.SearchView searchView;
    public final android.widget.TextView emptyText;
    public final com.cynovel.kilowatts.ui.views.CustomToolbar toolbar;
    // variables
    private com.cynovel.kilowatts.model.Audit audit;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x2, so
     * the first executeBindings runs both the styling block and the text block.
     */
    private long pendingFlags = -1L;

    public AddEditAuditoriaBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a 13-slot array from the root. Each index read below must match the
        // slot the layout gives that view, or the cast picks up the wrong view.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewIdMap);
        this.leadingIcon = (android.support.v7.widget.AppCompatImageView) bindings[7];
        this.leadingIcon.setTag(null);
        this.quantityInput = (android.support.design.widget.TextInputEditText) bindings[3];
        this.quantityInput.setTag(null);
        this.hoursInput = (android.support.design.widget.TextInputEditText) bindings[5];
        this.hoursInput.setTag(null);
        this.recycler = (com.common.binding.view.GridRecyclerBinding) bindings[11];
        this.recycler.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.quantityLayout = (android.support.design.widget.TextInputLayout) bindings[2];
        this.quantityLayout.setTag(null);
        this.hoursLayout = (android.support.design.widget.TextInputLayout) bindings[4];
        this.hoursLayout.setTag(null);
        this.icon = (android.support.v7.widget.AppCompatImageView) bindings[9];
        this.icon.setTag(null);
        this.label = (android.widget.TextView) bindings[10];
        this.label.setTag(null);
        this.noDataView = (android.widget.LinearLayout) bindings[12];
        this.searchView = (android.support.v7.widget.SearchView) bindings[8];
        this.searchView.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[6];
        this.emptyText.setTag(null);
        this.toolbar = (com.cynovel.kilowatts.ui.views.CustomToolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first binding. The views show no audit values or styling until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of ORing them, so a pending 0x1 bit is dropped.
                // The result is unchanged, because 0x2 alone already passes the 0x3 mask that
                // re-reads the audit.
                pendingFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work. A binding that was just invalidated or given
            // a new audit reports true until executeBindings clears the flags.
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
            // Only variable id 2 is routed here, to setAudit. Any other id returns false, which
            // tells the caller this layout has no such variable.
            case 2 :
                setAudit((com.cynovel.kilowatts.model.Audit) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAudit(com.cynovel.kilowatts.model.Audit audit) {
        // The audit is stored before bit 0x1 is set, so the next executeBindings reads this
        // object. Null is accepted and leaves both inputs empty on the next pass.
        this.audit = audit;
        synchronized(this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the same lock the setters use. A bit set while
        // this pass runs is therefore kept for the next pass and not lost.
        synchronized(this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        boolean auditHrDiarias0f = false;
        java.lang.String auditCantidadStr = null;
        com.cynovel.kilowatts.model.Audit audit = this.audit;
        java.lang.String auditHrDiariasJavaLangString = null;
        float auditHrDiarias = 0f;
        java.lang.String auditHrDiarias1JavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null audit, the quantity string stays null and the hours value stays 0f.
                // The hours field then shows empty, just as for a real zero.
                if (audit != null) {
                    // read audit.quantityText
                    auditCantidadStr = audit.getQuantityText();
                    // read audit.dailyHours
                    auditHrDiarias = audit.getHrDiarias();
                }


                    // read audit.dailyHours == 0f
                    auditHrDiarias0f = (auditHrDiarias) == (0f);

                // Records which side of the zero test was taken: 0x8 for zero hours, 0x4
                // otherwise. Only the 0x4 case needs the String conversion below.
                if ((dirtyFlags & 0x3L) != 0) {
                    if (auditHrDiarias0f) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // For example, dailyHours 2.5f sets 0x4 and the field shows "2.5". Both 0f and -0f
            // compare equal to 0f, so they set 0x8, skip this step and show an empty string.
            if ((dirtyFlags & 0x4L) != 0) {

                    // read String.valueOf(audit.dailyHours)
                    auditHrDiarias1JavaLangString = java.lang.String.valueOf(auditHrDiarias);
            }


                    // zero daily hours are shown as empty text
                    auditHrDiariasJavaLangString = ((auditHrDiarias0f) ? ("") : (auditHrDiarias1JavaLangString));
        }
        // Runs only after invalidateAll. Fonts, icon tints, the search view's typeface and text
        // color, and the recycler's item layout and disabled scrolling are applied once per full
        // invalidation, not on every audit change.
        if ((dirtyFlags & 0x2L) != 0) {

            com.common.binding.ext.ViewExtensionsKt.setTint(this.leadingIcon, getColorFromResource(this.leadingIcon, R.color.darkGray));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.quantityInput, quantityInput.getResources().getString(R.string.font_regular));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.hoursInput, hoursInput.getResources().getString(R.string.font_regular));
            this.recycler.setCanScroll(false);
            this.recycler.setItemLayout(R.layout.equipo_item);
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.quantityLayout, quantityLayout.getResources().getString(R.string.font_light));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.hoursLayout, hoursLayout.getResources().getString(R.string.font_light));
            com.common.binding.ext.ViewExtensionsKt.setTintAttr(this.icon, R.attr.colorSecondary);
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.label, label.getResources().getString(R.string.font_light));
            com.common.binding.ext.ViewExtensionsKt.setSearchTypeface(this.searchView, searchView.getResources().getString(R.string.font_thin));
            com.common.binding.ext.ViewExtensionsKt.setSearchTextColor(this.searchView, getColorFromResource(this.searchView, R.color.darkGray));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyFont(this.emptyText, emptyText.getResources().getString(R.string.font_light));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applySubTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_light));
            com.cynovel.kilowatts.ui.styling.FontBindingAdapter.applyTitleFont(this.toolbar, toolbar.getResources().getString(R.string.font_regular));
        }
        // Runs after the styling block and writes the two strings computed above into the inputs.
        // A null audit gives null quantity text and empty hours text, so both inputs show nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.quantityInput, auditCantidadStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hoursInput, auditHrDiariasJavaLangString);
        }
    }

    public static AddEditAuditoriaBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's tag string. Any other view, including
        // one with a null tag, throws RuntimeException before a binding is built.
        if (!"layout/add_edit_auditoria_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddEditAuditoriaBinding(bindingComponent,view);
    }

}
