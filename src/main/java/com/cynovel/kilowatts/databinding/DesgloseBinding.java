/*
 * Fills a grid of 44 text views with per-range consumption figures for one selected breakdown
 * value, and applies fonts to them. The constructor maps the views from the inflated root, then
 * invalidateAll raises the 0x2 flag and requests a rebind. setDesglose raises 0x1 when the
 * selection changes. executeBindings later takes and clears the flags under the instance lock:
 * either flag recomputes the 20 texts from ContadorManager, but only 0x2 reapplies fonts. So a
 * selection change updates texts without restyling, while a full invalidation does both.
 */
package com.cynovel.kilowatts.databinding;

import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;

public class DesgloseBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no view is looked up by id; every view comes out of the bindings array by its
     * index.
     */
    private static final android.util.SparseIntArray viewsWithIds = null;

    /**
     * Root of the layout, taken from slot 0 of the mapped bindings.
     */
    private final android.support.v7.widget.GridLayout gridLayout;
    /**
     * Fields textView1 to textView44 hold slots 1 to 44 of the same array, and each slot number
     * matches the digits in the name. Only the 20 with an even number from 6 to 44 receive text;
     * the other 24 only get a font.
     */
    private final android.support.v7.widget.AppCompatTextView textView1;
    private final android.support.v7.widget.AppCompatTextView textView10;
    private final android.support.v7.widget.AppCompatTextView textView11;
    private final android.support.v7.widget.AppCompatTextView textView12;
    private final android.support.v7.widget.AppCompatTextView textView13;
    private final android.support.v7.widget.AppCompatTextView textView14;
    private final android.support.v7.widget.AppCompatTextView textView15;
    private final android.support.v7.widget.AppCompatTextView textView16;
    private final android.support.v7.widget.AppCompatTextView textView17;
    private final android.support.v7.widget.AppCompatTextView textView18;
    private final android.support.v7.widget.AppCompatTextView textView19;
    private final android.support.v7.widget.AppCompatTextView textView2;
    private final android.support.v7.widget.AppCompatTextView textView20;
    private final android.support.v7.widget.AppCompatTextView textView21;
    private final android.support.v7.widget.AppCompatTextView textView22;
    private final android.support.v7.widget.AppCompatTextView textView23;
    private final android.support.v7.widget.AppCompatTextView textView24;
    private final android.support.v7.widget.AppCompatTextView textView25;
    private final android.support.v7.widget.AppCompatTextView textView26;
    private final android.support.v7.widget.AppCompatTextView textView27;
    private final android.support.v7.widget.AppCompatTextView textView28;
    private final android.support.v7.widget.AppCompatTextView textView29;
    private final android.support.v7.widget.AppCompatTextView textView3;
    private final android.support.v7.widget.AppCompatTextView textView30;
    private final android.support.v7.widget.AppCompatTextView textView31;
    private final android.support.v7.widget.AppCompatTextView textView32;
    private final android.support.v7.widget.AppCompatTextView textView33;
    private final android.support.v7.widget.AppCompatTextView textView34;
    private final android.support.v7.widget.AppCompatTextView textView35;
    private final android.support.v7.widget.AppCompatTextView textView36;
    private final android.support.v7.widget.AppCompatTextView textView37;
    private final android.support.v7.widget.AppCompatTextView textView38;
    private final android.support.v7.widget.AppCompatTextView textView39;
    private final android.support.v7.widget.AppCompatTextView textView4;
    private final android.support.v7.widget.AppCompatTextView textView40;
    private final android.support.v7.widget.AppCompatTextView textView41;
    private final android.support.v7.widget.AppCompatTextView textView42;
    private final android.support.v7.widget.AppCompatTextView textView43;
    private final android.support.v7.widget.AppCompatTextView textView44;
    private final android.support.v7.widget.AppCompatTextView textView5;
    private final android.support.v7.widget.AppCompatTextView textView6;
    private final android.support.v7.widget.AppCompatTextView textView7;
    private final android.support.v7.widget.AppCompatTextView textView8;
    private final android.support.v7.widget.AppCompatTextView textView9;
    /**
     * Selected breakdown, passed as the first argument to every ContadorManager lookup; it stays 0
     * until setDesglose is called.
     */
    private int desglose;

    /**
     * root must be the inflated layout whose views carry the tags that mapBindings searches for.
     */
    public DesgloseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Returns one slot per tagged view, 45 in all: the grid plus 44 text views, so every index
        // used below must lie in 0 to 44.
        final Object[] bindings = mapBindings(bindingComponent, root, 45, includes, viewsWithIds);
        this.gridLayout = (android.support.v7.widget.GridLayout) bindings[0];
        // The lookup tag is cleared once the view is stored in its field; the same is done for
        // every view below.
        this.gridLayout.setTag(null);
        this.textView1 = (android.support.v7.widget.AppCompatTextView) bindings[1];
        this.textView1.setTag(null);
        this.textView10 = (android.support.v7.widget.AppCompatTextView) bindings[10];
        this.textView10.setTag(null);
        this.textView11 = (android.support.v7.widget.AppCompatTextView) bindings[11];
        this.textView11.setTag(null);
        this.textView12 = (android.support.v7.widget.AppCompatTextView) bindings[12];
        this.textView12.setTag(null);
        this.textView13 = (android.support.v7.widget.AppCompatTextView) bindings[13];
        this.textView13.setTag(null);
        this.textView14 = (android.support.v7.widget.AppCompatTextView) bindings[14];
        this.textView14.setTag(null);
        this.textView15 = (android.support.v7.widget.AppCompatTextView) bindings[15];
        this.textView15.setTag(null);
        this.textView16 = (android.support.v7.widget.AppCompatTextView) bindings[16];
        this.textView16.setTag(null);
        this.textView17 = (android.support.v7.widget.AppCompatTextView) bindings[17];
        this.textView17.setTag(null);
        this.textView18 = (android.support.v7.widget.AppCompatTextView) bindings[18];
        this.textView18.setTag(null);
        this.textView19 = (android.support.v7.widget.AppCompatTextView) bindings[19];
        this.textView19.setTag(null);
        this.textView2 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.textView2.setTag(null);
        this.textView20 = (android.support.v7.widget.AppCompatTextView) bindings[20];
        this.textView20.setTag(null);
        this.textView21 = (android.support.v7.widget.AppCompatTextView) bindings[21];
        this.textView21.setTag(null);
        this.textView22 = (android.support.v7.widget.AppCompatTextView) bindings[22];
        this.textView22.setTag(null);
        this.textView23 = (android.support.v7.widget.AppCompatTextView) bindings[23];
        this.textView23.setTag(null);
        this.textView24 = (android.support.v7.widget.AppCompatTextView) bindings[24];
        this.textView24.setTag(null);
        this.textView25 = (android.support.v7.widget.AppCompatTextView) bindings[25];
        this.textView25.setTag(null);
        this.textView26 = (android.support.v7.widget.AppCompatTextView) bindings[26];
        this.textView26.setTag(null);
        this.textView27 = (android.support.v7.widget.AppCompatTextView) bindings[27];
        this.textView27.setTag(null);
        this.textView28 = (android.support.v7.widget.AppCompatTextView) bindings[28];
        this.textView28.setTag(null);
        this.textView29 = (android.support.v7.widget.AppCompatTextView) bindings[29];
        this.textView29.setTag(null);
        this.textView3 = (android.support.v7.widget.AppCompatTextView) bindings[3];
        this.textView3.setTag(null);
        this.textView30 = (android.support.v7.widget.AppCompatTextView) bindings[30];
        this.textView30.setTag(null);
        this.textView31 = (android.support.v7.widget.AppCompatTextView) bindings[31];
        this.textView31.setTag(null);
        this.textView32 = (android.support.v7.widget.AppCompatTextView) bindings[32];
        this.textView32.setTag(null);
        this.textView33 = (android.support.v7.widget.AppCompatTextView) bindings[33];
        this.textView33.setTag(null);
        this.textView34 = (android.support.v7.widget.AppCompatTextView) bindings[34];
        this.textView34.setTag(null);
        this.textView35 = (android.support.v7.widget.AppCompatTextView) bindings[35];
        this.textView35.setTag(null);
        this.textView36 = (android.support.v7.widget.AppCompatTextView) bindings[36];
        this.textView36.setTag(null);
        this.textView37 = (android.support.v7.widget.AppCompatTextView) bindings[37];
        this.textView37.setTag(null);
        this.textView38 = (android.support.v7.widget.AppCompatTextView) bindings[38];
        this.textView38.setTag(null);
        this.textView39 = (android.support.v7.widget.AppCompatTextView) bindings[39];
        this.textView39.setTag(null);
        this.textView4 = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.textView4.setTag(null);
        this.textView40 = (android.support.v7.widget.AppCompatTextView) bindings[40];
        this.textView40.setTag(null);
        this.textView41 = (android.support.v7.widget.AppCompatTextView) bindings[41];
        this.textView41.setTag(null);
        this.textView42 = (android.support.v7.widget.AppCompatTextView) bindings[42];
        this.textView42.setTag(null);
        this.textView43 = (android.support.v7.widget.AppCompatTextView) bindings[43];
        this.textView43.setTag(null);
        this.textView44 = (android.support.v7.widget.AppCompatTextView) bindings[44];
        this.textView44.setTag(null);
        this.textView5 = (android.support.v7.widget.AppCompatTextView) bindings[5];
        this.textView5.setTag(null);
        this.textView6 = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.textView6.setTag(null);
        this.textView7 = (android.support.v7.widget.AppCompatTextView) bindings[7];
        this.textView7.setTag(null);
        this.textView8 = (android.support.v7.widget.AppCompatTextView) bindings[8];
        this.textView8.setTag(null);
        this.textView9 = (android.support.v7.widget.AppCompatTextView) bindings[9];
        this.textView9.setTag(null);
        // Links the root to this binding before the first rebind is requested.
        setRootTag(root);
        // The dirty-flag field starts with all bits set from its initializer, which runs before
        // this body; this call replaces that with exactly 0x2, and the first pass then both
        // restyles and fills texts.
        invalidateAll();
    }

    /**
     * Assigns exactly 0x2 rather than OR-ing it in, which drops a pending 0x1. Nothing is lost,
     * because 0x2 & 0x3 is non-zero, so the next pass still recomputes texts from the current
     * desglose.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        // Runs after the lock is released; the pass that follows reads the flags on its own.
        requestRebind();
    }

    /**
     * True while any flag bit is set, that is, between a setter or invalidateAll and the
     * executeBindings pass that clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether the id names a variable of this layout. Only id 4 does, so any other id
     * returns false and leaves all state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
    switch(variableId) {
            case 4 :
                // The cast and unboxing throw ClassCastException for a value that is not an
                // Integer, and NullPointerException for null.
                setDesglose(((Integer) variable).intValue());
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setDesglose(int Desglose) {
        // The field is written before the flag is raised. executeBindings() reads the field only after taking
        // the flags, so a pass that sees 0x1 reads this value or a newer one.
        this.desglose = Desglose;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id 4 that setVariable accepts, so listeners registered for that property
        // hear of the new selection.
        notifyPropertyChanged(4);
        // Only asks for a rebind; the texts change later, when executeBindings runs with bit 0x1
        // set.
        super.requestRebind();
    }
        /**
         * Always false: no observable fields are registered, so a field change never marks this
         * binding dirty.
         */
        @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Does the work for the flags set since the last pass. Every string local starts as null, so a
     * value not computed in this pass would be written as null.
     */
    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // raises a fresh flag and leads to another pass, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String textView42textValueKeyObject = null;
        java.lang.String textView32textValueKeyObject = null;
        java.lang.String textView36textValueKeyObject = null;
        java.lang.String textView18textValueKeyObject = null;
        java.lang.String textView22textValueKeyObject = null;
        java.lang.String textView14textValueKeyObject = null;
        java.lang.String textView10textValueKeyObject = null;
        java.lang.String textView30textValueKeyObject = null;
        java.lang.String textView26textValueKeyObject = null;
        java.lang.String textView38textValueKeyObject = null;
        java.lang.String textView24textValueKeyObject = null;
        java.lang.String textView34textValueKeyObject = null;
        java.lang.String textView20textValueKeyObject = null;
        // Read after the flags were taken, so it is at least as new as the change that raised
        // them.
        int desglose = this.desglose;
        java.lang.String textView28textValueKeyObject = null;
        java.lang.String textView12textValueKeyObject = null;
        java.lang.String textView40textValueKeyObject = null;
        java.lang.String textView8textValueKeyObject = null;
        java.lang.String textView6textValueKeyObject = null;
        java.lang.String textView44textValueKeyObject = null;
        java.lang.String textView16textValueKeyObject = null;

        // True for either flag: 0x1 from setDesglose or 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
                // If no instance is returned, all 20 strings stay null and the text views are set
                // to null below.
                ContadorManager contadorManagerInstance = ContadorManager.getInstance();
                if(contadorManagerInstance != null) {
                    // Ranges 0 to 9 each feed two views: getConsumedInRangeStr(desglose, i) goes
                    // to textView(6 + 4i), and getConsumedMoneyInRangeStr(desglose, i) goes to
                    // textView(8 + 4i). For example, range 7 puts the consumed value in textView34
                    // and the money value in textView36, and range 0 fills textView6 and
                    // textView8.
                    textView36textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 7);
                    textView10textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 1);
                    textView38textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 8);
                    textView8textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 0);
                    textView44textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 9);
                    textView26textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 5);
                    textView16textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 2);
                    textView18textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 3);
                    textView24textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 4);
                    textView6textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 0);
                    textView32textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 6);
                    textView42textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 9);
                    textView40textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 8);
                    textView34textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 7);
                    textView12textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 1);
                    textView30textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 6);
                    textView20textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 3);
                    textView14textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 2);
                    textView22textValueKeyObject = contadorManagerInstance.getConsumedInRangeStr(desglose, 4);
                    textView28textValueKeyObject = contadorManagerInstance.getConsumedMoneyInRangeStr(desglose, 5);
                }
        }
        // Only invalidateAll raises 0x2, so fonts are applied on the first pass and after each
        // full invalidation. They are skipped when only the selection changed, because 0x1 & 0x2
        // is 0.
        if ((dirtyFlags & 0x2L) != 0) {
                    // The 20 value views filled above get font_light, and all other views get
                    // font_regular. Each font name is read from that view's own resources.
                    FontBindingAdapter.applyFont(this.textView1, this.textView1.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView10, this.textView10.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView11, this.textView11.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView12, this.textView12.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView13, this.textView13.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView14, this.textView14.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView15, this.textView15.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView16, this.textView16.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView17, this.textView17.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView18, this.textView18.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView19, this.textView19.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView2, this.textView2.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView20, this.textView20.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView21, this.textView21.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView22, this.textView22.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView23, this.textView23.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView24, this.textView24.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView25, this.textView25.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView26, this.textView26.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView27, this.textView27.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView28, this.textView28.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView29, this.textView29.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView3, this.textView3.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView30, this.textView30.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView31, this.textView31.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView32, this.textView32.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView33, this.textView33.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView34, this.textView34.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView35, this.textView35.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView36, this.textView36.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView37, this.textView37.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView38, this.textView38.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView39, this.textView39.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView4, this.textView4.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView40, this.textView40.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView41, this.textView41.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView42, this.textView42.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView43, this.textView43.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView44, this.textView44.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView5, this.textView5.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView6, this.textView6.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView7, this.textView7.getResources().getString(R.string.font_regular));
                    FontBindingAdapter.applyFont(this.textView8, this.textView8.getResources().getString(R.string.font_light));
                    FontBindingAdapter.applyFont(this.textView9, this.textView9.getResources().getString(R.string.font_regular));
        }
        // Same test as the lookup block, so a pass that computed the strings always writes them,
        // nulls included. Within a pass, texts are written after fonts.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView10, textView10textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView12, textView12textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView14, textView14textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, textView16textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView18, textView18textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView20, textView20textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView22, textView22textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, textView24textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView26, textView26textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView28, textView28textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView30, textView30textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView32, textView32textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView34, textView34textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView36, textView36textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView38, textView38textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView40, textView40textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView42, textView42textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView44, textView44textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, textView6textValueKeyObject);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, textView8textValueKeyObject);
        }
    }

    /**
     * view must be the root of the inflated layout, and its tag must equal this layout's tag
     * string.
     */
    public static DesgloseBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws before a binding is created, so views from another
        // layout are never mapped into these fields.
        if (!"layout/desglose_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DesgloseBinding(bindingComponent, view);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): desglose
        flag 1 (0x2L): null
    flag mapping end*/
}
