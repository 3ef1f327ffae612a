/*
 * Holds the calculator screen that compares rate types. It has the toolbar, the initial and final
 * reading inputs, the consumption result, and four LinearLayout groups. Each group has a result
 * view in bold and a second result view in light. The constructor finds all sixteen views by their
 * tags and marks the single dirty bit. The next executeBindings then sets the fonts of the toolbar
 * and of the thirteen text views and clears the bit. The calculator and consumption setters only
 * store their values: they set no dirty bit, and executeBindings never reads them, so none of
 * these views changes when they are set.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.CustomToolbar;

/**
 * Holds the calculator across rate types: the two readings, the consumption and a group per rate
 * type. Its variables, the calculator and the consumption, are only kept.
 */
public class CalculatorLayoutOldBinding extends android.databinding.ViewDataBinding {
    public final CustomToolbar toolbar;
    public final android.support.design.widget.TextInputEditText initialReadingEdittext;
    public final android.support.design.widget.TextInputEditText finalReadingEdittext;
    public final android.widget.TextView consumoResultTextview;
    /**
     * Each group is held only as a whole layout and gets no font; its two child text views are
     * fields of their own.
     */
    public final android.widget.LinearLayout groupRatesOld;
    public final android.widget.TextView consumoMoneyResultTextview;
    public final android.widget.TextView consumoSingleMoneyResultTextview;
    public final android.widget.LinearLayout groupRates2021;
    public final android.widget.TextView consumoMoneyNewResultTextview;
    public final android.widget.TextView consumoSingleMoneyNewResultTextview;
    public final android.widget.LinearLayout groupRatesB1;
    public final android.widget.TextView consumoMoneyB1ResultTextview;
    public final android.widget.TextView consumoSingleMoneyB1ResultTextview;
    public final android.widget.LinearLayout groupRatesB6;
    public final android.widget.TextView consumoMoneyB6ResultTextview;
    public final android.widget.TextView consumoSingleMoneyB6ResultTextview;
    /**
     * Stored by setCalculator and returned by getCalculator; nothing here reads it.
     */
    private com.cynovel.kilowatts.data.RateCalculator mCalculator;
    /**
     * Defaults to 0 until setConsumo is called.
     */
    private int mConsumo;
    /**
     * Replaced with 0x1 by invalidateAll before the constructor returns.
     */
    private long mDirtyFlags = -1;

    public CalculatorLayoutOldBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 slots, all found by their binding_N tags; the root is slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, null, null);
        this.toolbar = (CustomToolbar) bindings[1];
        // Each setTag(null) clears the tag the view was found by, which leaves that tag free for
        // the screen's code.
        this.toolbar.setTag(null);
        this.initialReadingEdittext = (android.support.design.widget.TextInputEditText) bindings[2];
        this.initialReadingEdittext.setTag(null);
        this.finalReadingEdittext = (android.support.design.widget.TextInputEditText) bindings[3];
        this.finalReadingEdittext.setTag(null);
        this.consumoResultTextview = (android.widget.TextView) bindings[4];
        this.consumoResultTextview.setTag(null);
        this.groupRatesOld = (android.widget.LinearLayout) bindings[5];
        this.groupRatesOld.setTag(null);
        this.consumoMoneyResultTextview = (android.widget.TextView) bindings[6];
        this.consumoMoneyResultTextview.setTag(null);
        this.consumoSingleMoneyResultTextview = (android.widget.TextView) bindings[7];
        this.consumoSingleMoneyResultTextview.setTag(null);
        this.groupRates2021 = (android.widget.LinearLayout) bindings[8];
        this.groupRates2021.setTag(null);
        this.consumoMoneyNewResultTextview = (android.widget.TextView) bindings[9];
        this.consumoMoneyNewResultTextview.setTag(null);
        this.consumoSingleMoneyNewResultTextview = (android.widget.TextView) bindings[10];
        this.consumoSingleMoneyNewResultTextview.setTag(null);
        this.groupRatesB1 = (android.widget.LinearLayout) bindings[11];
        this.groupRatesB1.setTag(null);
        this.consumoMoneyB1ResultTextview = (android.widget.TextView) bindings[12];
        this.consumoMoneyB1ResultTextview.setTag(null);
        this.consumoSingleMoneyB1ResultTextview = (android.widget.TextView) bindings[13];
        this.consumoSingleMoneyB1ResultTextview.setTag(null);
        this.groupRatesB6 = (android.widget.LinearLayout) bindings[14];
        this.groupRatesB6.setTag(null);
        this.consumoMoneyB6ResultTextview = (android.widget.TextView) bindings[15];
        this.consumoMoneyB6ResultTextview.setTag(null);
        this.consumoSingleMoneyB6ResultTextview = (android.widget.TextView) bindings[16];
        this.consumoSingleMoneyB6ResultTextview.setTag(null);
        // Stores this binding on the root view, where it can be found again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit, meaning that the fonts are not applied; this is the only way it gets set.
            mDirtyFlags = 0x1l;
        }
        // Schedules executeBindings, which is where the fonts are applied.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // False once the fonts are applied, because neither variable setter sets a bit.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The variables are set through their setters only.
        return false;
    }

    public void setCalculator(com.cynovel.kilowatts.data.RateCalculator calculator) {
        // Calls no requestRebind, so this changes no view.
        this.mCalculator = calculator;
    }

    public com.cynovel.kilowatts.data.RateCalculator getCalculator() {
        return mCalculator;
    }

    public void setConsumo(int consumo) {
        // Neither is any view updated here; for example, setConsumo(300) leaves every text view as
        // it was.
        this.mConsumo = consumo;
    }

    public int getConsumo() {
        return mConsumo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so an invalidateAll during this run
            // causes another run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1l) != 0) {
            // Each font name is read from the view's resources on every run and passed to
            // FontBindingAdapter.
            FontBindingAdapter.applySubTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyTitleFont(this.toolbar, this.toolbar.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.initialReadingEdittext, this.initialReadingEdittext.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.finalReadingEdittext, this.finalReadingEdittext.getResources().getString(R.string.font_regular));
            // The consumption result and every group's first view are bold, and every group's
            // second view is light.
            FontBindingAdapter.applyFont(this.consumoResultTextview, this.consumoResultTextview.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.consumoMoneyResultTextview, this.consumoMoneyResultTextview.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.consumoSingleMoneyResultTextview, this.consumoSingleMoneyResultTextview.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.consumoMoneyNewResultTextview, this.consumoMoneyNewResultTextview.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.consumoSingleMoneyNewResultTextview, this.consumoSingleMoneyNewResultTextview.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.consumoMoneyB1ResultTextview, this.consumoMoneyB1ResultTextview.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.consumoSingleMoneyB1ResultTextview, this.consumoSingleMoneyB1ResultTextview.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.consumoMoneyB6ResultTextview, this.consumoMoneyB6ResultTextview.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.consumoSingleMoneyB6ResultTextview, this.consumoSingleMoneyB6ResultTextview.getResources().getString(R.string.font_light));
        }
    }

    public static CalculatorLayoutOldBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root tag of this layout is accepted; any other tag throws before the
        // constructor runs.
        if (!"layout/calculator_layout_old_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CalculatorLayoutOldBinding(bindingComponent, view);
    }
}
