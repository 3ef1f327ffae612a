/*
 * Binds one reading row inside the grouped card's recycler from a single Lectura. setLectura
 * stores it and marks bit 0x1, and invalidateAll marks 0x2. executeBindings rebuilds every text
 * when either bit is set but reapplies fonts only for 0x2. The row shows consumption, money and
 * the reading value, the two increments wrapped in the plus template, and a line that joins the
 * days since the previous reading with the long-formatted date. The Lectura is not observed, so
 * its changes appear only after another setLectura or invalidateAll.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;

public class LecturasNewItemBinding extends ViewDataBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.consumed_partial_money_box, 9);
		// Two boxes are reached only by id, at indexes 9 and 10; indexes 0 to 8 hold views with
		// expressions, so the count is 11.
		sViewsWithIds.put(R.id.consumed_partial_kw_box, 10);
	}
	// views
	public final LinearLayout consumedPartialKwBox;
	public final TextView consumedText;
	public final LinearLayout consumedPartialMoneyBox;
	public final TextView moneyText;
	public final TextView dateText;
	public final AppCompatTextView partialTotalText;
	public final AppCompatTextView lecturaLabelText;
	public final TextView lecturaText;
	private final ConstraintLayout rootLayout;
	private final TextView plusMoneyText;
	private final TextView plusKwText;
	// variables
	private Lectura item;
	/**
	 * Bits: 0x1 means a new Lectura was set, 0x2 a full invalidation.
	 */
	private long mDirtyFlags = -1L;

	public LecturasNewItemBinding(DataBindingComponent bindingComponent, View root) {
        // There are no observable fields, so nothing inside the Lectura ever reaches
        // onFieldChange.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.consumedPartialKwBox = (LinearLayout) bindings[10];
        this.consumedText = (TextView) bindings[3];
        this.consumedText.setTag(null);
        this.consumedPartialMoneyBox = (LinearLayout) bindings[9];
        this.moneyText = (TextView) bindings[1];
        this.moneyText.setTag(null);
        this.dateText = (TextView) bindings[6];
        this.dateText.setTag(null);
        this.partialTotalText = (AppCompatTextView) bindings[8];
        this.partialTotalText.setTag(null);
        this.lecturaLabelText = (AppCompatTextView) bindings[7];
        this.lecturaLabelText.setTag(null);
        this.lecturaText = (TextView) bindings[5];
        this.lecturaText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.plusMoneyText = (TextView) bindings[2];
        this.plusMoneyText.setTag(null);
        this.plusKwText = (TextView) bindings[4];
        this.plusKwText.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, Object variable) {
        // Only id 12 is accepted and it must carry a Lectura, while LecturasGroupedItemBinding
        // uses the same id for a LecturaGroup; any other id returns false.
        boolean variableSet = true;
          switch(variableId) {
            case 12 : {
                setLectura((Lectura) variable);
                variableSet= true;
                break;
            }
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public  void setLectura(Lectura Item) {
		this.item = Item;
		synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String javaLangStringItemConsumedPartialMoneyText = null;
        String itemPreviousLecturaDaysText = null;
        String javaLangStringItemConsumedPartialText = null;
        String itemConsumedText = null;
        String itemMoneyText = null;
        String itemLecturaText = null;
        Lectura item = this.item;
        String javaLangStringItemDateFormat = null;

        // 0x3 covers a new Lectura or a full invalidation. For example, with dirtyFlags 0x1 this
        // block and the text writes run, but 0x1&0x2 is 0, so fonts are not reapplied.
        if ((dirtyFlags & 0x3L) != 0) {
			if(item != null) {
				//read item.PreviousLecturaDaysText
				itemPreviousLecturaDaysText = item.getPreviousLecturaDaysText();
				//read item.PartialMoneyText
				javaLangStringItemConsumedPartialMoneyText = item.getPartialMoneyText();
				//read item.ConsumedText
				itemConsumedText = item.getConsumedText();
				//read item.ConsumedPartialText
				javaLangStringItemConsumedPartialText = item.getConsumedPartialText();
				//read item.MoneyText
				itemMoneyText = item.getMoneyText();
				//read item.LecturaText
				itemLecturaText = item.getLecturaText();
			}
			// The long date pattern is read from resources and passed to the Lectura to format;
			// with a null Lectura the date stays null.
			if(item != null) {
				//read with( R.string.date_format_long )
				javaLangStringItemDateFormat = dateText.getResources().getString(R.string.date_format_long);
				//read item.formatDate( with( R.string.date_format_long ) )
				javaLangStringItemDateFormat = item.formatDate(javaLangStringItemDateFormat);
			}

			// These three format calls run whether or not a Lectura is set: each partial value is
			// wrapped by the plus template.
			javaLangStringItemConsumedPartialMoneyText = plusMoneyText.getResources().getString(R.string.plus, javaLangStringItemConsumedPartialMoneyText);

			javaLangStringItemConsumedPartialText = plusKwText.getResources().getString(R.string.plus, javaLangStringItemConsumedPartialText);

			// plus_days takes two arguments, the days-since-previous text first and then the
			// formatted date; the result replaces itemPreviousLecturaDaysText and becomes the date
			// line.
			itemPreviousLecturaDaysText = dateText.getResources().getString(R.string.plus_days, itemPreviousLecturaDaysText, javaLangStringItemDateFormat);
        }
        // Fonts are applied only on full invalidation, so setting a new Lectura leaves the styling
        // as it is.
        if ((dirtyFlags & 0x2L) != 0) {
			FontBindingAdapter.applyFont(consumedText, consumedText.getResources().getString(R.string.font_regular));
			FontBindingAdapter.applyFont(moneyText, moneyText.getResources().getString(R.string.font_regular));
			FontBindingAdapter.applyFont(dateText, dateText.getResources().getString(R.string.font_light));
			FontBindingAdapter.applyFont(partialTotalText, partialTotalText.getResources().getString(R.string.font_bold));
			FontBindingAdapter.applyFont(lecturaLabelText, lecturaLabelText.getResources().getString(R.string.font_bold));
			FontBindingAdapter.applyFont(lecturaText, lecturaText.getResources().getString(R.string.font_regular));
			FontBindingAdapter.applyFont(plusMoneyText, plusMoneyText.getResources().getString(R.string.font_light));
			FontBindingAdapter.applyFont(plusKwText, plusKwText.getResources().getString(R.string.font_light));
        }
        // All six texts go through setHtmlText, including the two plus lines and the combined date
        // line.
        if ((dirtyFlags & 0x3L) != 0) {
			ViewExtensionsKt.setHtmlText(consumedText, itemConsumedText);
			ViewExtensionsKt.setHtmlText(moneyText, itemMoneyText);
			ViewExtensionsKt.setHtmlText(dateText, itemPreviousLecturaDaysText);
			ViewExtensionsKt.setHtmlText(lecturaText, itemLecturaText);
			ViewExtensionsKt.setHtmlText(plusMoneyText, javaLangStringItemConsumedPartialMoneyText);
			ViewExtensionsKt.setHtmlText(plusKwText, javaLangStringItemConsumedPartialText);
        }
    }
	public static LecturasNewItemBinding bindView(View view, DataBindingComponent component) {
        // Only a root tagged with this layout's marker is accepted; any other tag, null included,
        // throws with that tag in the message.
        if ("layout/lecturas_new_item_layout_0".equals(view.getTag())) {
            return new LecturasNewItemBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
	
}
