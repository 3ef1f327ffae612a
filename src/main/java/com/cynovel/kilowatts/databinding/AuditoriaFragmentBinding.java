/*
 * Shows a consumption summary: equipment count, daily and monthly kilowatt text, money figures and
 * a list, with fonts and tinted icons. A Consumption set through setSummary or setVariable raises
 * bit 0x1, and invalidateAll, which the constructor calls, raises bit 0x2. executeBindings
 * rebuilds the five label texts when either bit is set. It applies the one-off styling, meaning
 * list setup, tints and fonts, only for bit 0x2.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.RecyclerBinding;

public class AuditoriaFragmentBinding extends android.databinding.ViewDataBinding {
    public final android.support.v7.widget.CardView summaryCard;
    public final com.common.binding.view.RecyclerBinding recyclerView;
    public final LinearLayout rowsContainer;
    public final android.support.v7.widget.AppCompatImageView iconView;
    public final android.support.v4.widget.NestedScrollView scrollView;
    private final android.widget.RelativeLayout rootLayout;
    private final TextView cantidadEquiposLabel;
    private final TextView consumoDiarioLabel;
    private final TextView consumoMensualLabel;
    private final TextView moneyLabel;
    private final TextView moneyPerKwLabel;
    public final android.support.v7.widget.AppCompatImageView secondaryIcon;
    public final TextView emptyText;
    public final LinearLayout noDataView;
    /**
     * The bound summary. When it is null, executeBindings still formats every label, using 0 for
     * the unit count and null for the text arguments.
     */
    private com.cynovel.kilowatts.model.Consumption summary;
    /**
     * -1 sets every bit, so the binding counts as pending from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views have no binding tag and are found by view id into slots 10 to 13 of the
        // 14-slot array.
        sViewsWithIds.put(R.id.listContainer, 10);
        sViewsWithIds.put(R.id.auditoria_header, 11);
        sViewsWithIds.put(R.id.auditoria_rows, 12);
        sViewsWithIds.put(R.id.no_data_view, 13);
    }

    public AuditoriaFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        // Id-found views such as this card, the scroll view, the rows container and the no-data
        // view keep their tags; only tagged views are cleared.
        this.summaryCard = (android.support.v7.widget.CardView) bindings[11];
        this.recyclerView = (RecyclerBinding) bindings[7];
        this.recyclerView.setTag(null);
        this.rowsContainer = (LinearLayout) bindings[12];
        this.iconView = (android.support.v7.widget.AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[10];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cantidadEquiposLabel = (TextView) bindings[2];
        this.cantidadEquiposLabel.setTag(null);
        this.consumoDiarioLabel = (TextView) bindings[3];
        this.consumoDiarioLabel.setTag(null);
        this.consumoMensualLabel = (TextView) bindings[4];
        this.consumoMensualLabel.setTag(null);
        this.moneyLabel = (TextView) bindings[5];
        this.moneyLabel.setTag(null);
        this.moneyPerKwLabel = (TextView) bindings[6];
        this.moneyPerKwLabel.setTag(null);
        this.secondaryIcon = (android.support.v7.widget.AppCompatImageView) bindings[8];
        this.secondaryIcon.setTag(null);
        this.emptyText = (TextView) bindings[9];
        this.emptyText.setTag(null);
        this.noDataView = (LinearLayout) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
        // Only bit 0x2 is set, yet the summary texts are still rebuilt, because they are guarded
        // by mask 0x3, which covers both bits.
        mDirtyFlags = 0x2l;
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
                // 16 is the same id setSummary reports through notifyPropertyChanged; a value of
                // another type fails the cast with ClassCastException.
                case 16:
                        setSummary((com.cynovel.kilowatts.model.Consumption) variable);
                        return true;
                default:
                break;
        }
        return false;
    }

    public void setSummary(com.cynovel.kilowatts.model.Consumption sumary) {

        this.summary = sumary;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so a summary set before the first
            // pass does not cancel the styling.
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
        int sumaryCantEquipos = 0;
        java.lang.String sumaryConsumoDiarioKWStr = null;
        // The field is read once into a local, so one pass uses a single summary even if
        // setSummary runs again meanwhile.
        com.cynovel.kilowatts.model.Consumption sumary = this.summary;
        java.lang.String sumaryConsumedMultiplier = null;
        java.lang.String sumaryConsumedMoney = null;
        java.lang.String sumaryConsumoMensualStr = null;
        java.lang.String mboundView2AndroidStringCantidadEquiposSumaryCantEquipos = null;
        java.lang.String mboundView3AndroidStringConsumoDiarioSumaryConsumoDiarioKWStr = null;
        java.lang.String mboundView4AndroidStringConsumoMensualSumaryConsumoMensualStr = null;
        java.lang.String mboundView5AndroidStringMoneySumaryConsumedMoney = null;
        java.lang.String mboundView6AndroidStringMoneyPerKwSumaryConsumedMultiplier = null;

        // Example: after setSummary alone the flags are 0x1. Then 0x1 & 0x3 is 1, so the texts are
        // rebuilt, while 0x1 & 0x2 is 0, so the styling block below is skipped.
        if ((dirtyFlags & 0x3l) != 0) {

                if (sumary != null) {
                    sumaryCantEquipos = sumary.getUnits();
                    sumaryConsumoDiarioKWStr = sumary.getDailyKwText();
                    sumaryConsumoMensualStr = sumary.getMonthlyKwText();
                    sumaryConsumedMultiplier = sumary.getMonthlyConsumptionText();
                    sumaryConsumedMoney = sumary.getMonthlyCost();
                }
                // Each label text is a formatted string resource looked up through that label's
                // Resources, taking one summary value as its argument.
                mboundView3AndroidStringConsumoDiarioSumaryConsumoDiarioKWStr = consumoDiarioLabel.getResources().getString(R.string.consumo_diario, sumaryConsumoDiarioKWStr);
                mboundView6AndroidStringMoneyPerKwSumaryConsumedMultiplier = moneyPerKwLabel.getResources().getString(R.string.money_per_kw, sumaryConsumedMultiplier);
                // The unit count is boxed with Integer.valueOf because getString takes its format
                // arguments as Objects.
                mboundView2AndroidStringCantidadEquiposSumaryCantEquipos = cantidadEquiposLabel.getResources().getString(R.string.cantidad_equipos, Integer.valueOf(sumaryCantEquipos));
                mboundView5AndroidStringMoneySumaryConsumedMoney = moneyLabel.getResources().getString(R.string.money, sumaryConsumedMoney);
                mboundView4AndroidStringConsumoMensualSumaryConsumoMensualStr = consumoMensualLabel.getResources().getString(R.string.consumo_mensual, sumaryConsumoMensualStr);
        }

if ((dirtyFlags & 0x2l) != 0) {

                // The list receives setCanScroll(false) and auditoria_item as its row layout.
                this.recyclerView.setCanScroll(false);
                this.recyclerView.setItemLayout(R.layout.auditoria_item);
                // Both icons are tinted from theme attributes, colorPrimary here and
                // colorSecondary below, rather than from fixed colours.
                ViewExtensionsKt.setTintAttr(this.iconView, R.attr.colorPrimary);
                FontBindingAdapter.applyFont(this.cantidadEquiposLabel, this.cantidadEquiposLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.consumoDiarioLabel, this.consumoDiarioLabel.getResources().getString(R.string.font_light));
                FontBindingAdapter.applyFont(this.consumoMensualLabel, this.consumoMensualLabel.getResources().getString(R.string.font_light));
                // Only the money label uses the bold face; the other summary labels and the empty
                // text are light.
                FontBindingAdapter.applyFont(this.moneyLabel, this.moneyLabel.getResources().getString(R.string.font_bold));
                FontBindingAdapter.applyFont(this.moneyPerKwLabel, this.moneyPerKwLabel.getResources().getString(R.string.font_light));
                ViewExtensionsKt.setTintAttr(this.secondaryIcon, R.attr.colorSecondary);
                FontBindingAdapter.applyFont(this.emptyText, this.emptyText.getResources().getString(R.string.font_light));
        }
        // Uses the same mask as the block that built the strings, so text is written only when it
        // was rebuilt; on a full pass this happens after the fonts and tints above.
        if ((dirtyFlags & 0x3l) != 0) {

                com.common.binding.ext.ViewExtensionsKt.setHtmlText(this.cantidadEquiposLabel, mboundView2AndroidStringCantidadEquiposSumaryCantEquipos);
                com.common.binding.ext.ViewExtensionsKt.setHtmlText(this.consumoDiarioLabel, mboundView3AndroidStringConsumoDiarioSumaryConsumoDiarioKWStr);
                com.common.binding.ext.ViewExtensionsKt.setHtmlText(this.consumoMensualLabel, mboundView4AndroidStringConsumoMensualSumaryConsumoMensualStr);
                com.common.binding.ext.ViewExtensionsKt.setHtmlText(this.moneyLabel, mboundView5AndroidStringMoneySumaryConsumedMoney);
                com.common.binding.ext.ViewExtensionsKt.setHtmlText(this.moneyPerKwLabel, mboundView6AndroidStringMoneyPerKwSumaryConsumedMultiplier);
        }
    }
    public static AuditoriaFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root whose tag is not this layout's, naming the tag it found.
        if (!"layout/auditoria_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AuditoriaFragmentBinding(bindingComponent, view);
    }
}
