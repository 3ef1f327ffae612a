/*
 * Binds one grouped reading card. A LecturaGroup supplies the header reading and the expanded
 * state, and an optional BillEstimate fills the estimate box. Each setter stores its value, sets a
 * dirty bit and requests a rebind, while observable changes on the group arrive through
 * onFieldChange and set bits without any setter call. executeBindings takes and clears the bits
 * under the lock, recomputes only the values whose inputs are dirty, and writes them to the views.
 * The inner recycler shows each reading with the layout that LecturasNewItemBinding binds.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.BillEstimate;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.model.LecturaGroup;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.RecyclerBinding;
import com.common.util.CurrencyFormatter;

public class LecturasGroupedItemBinding extends ViewDataBinding  {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.lecturas_group_container, 12);
		sViewsWithIds.put(R.id.estimados_right_box, 13);
		// Three container views are reached only by id, at indexes 12 to 14; views 0 to 11 carry
		// binding expressions, which gives the count of 15.
		sViewsWithIds.put(R.id.lecturas_header, 14);
	}
	// views
	public final RelativeLayout estimadoContainer;
	public final LinearLayout estimadosRightBox;
	public final AppCompatImageView expandIcon;
	public final TextView dateText;
	public final TextView consumedText;
	public final TextView moneyText;
	public final CardView groupCard;
	public final LinearLayout header;
	public final RecyclerBinding itemsRecycler;
	private final FrameLayout rootFrame;
	private final TextView moneyPerKwText;
	private final TextView estimadosText;
	private final AppCompatTextView subtitleText;
	private final TextView estimadoMoneyText;
	private final TextView estimadoPerKwText;
	// variables
	private LecturaGroup item;
	private BillEstimate estimado;
	/**
	 * Bits: 0x1 means the group was set or changed as a whole, 0x2 the estimate was set, 0x4 the
	 * group's expanded state changed, and 0x8 a full invalidation.
	 */
	private long mDirtyFlags = -1L;

	public LecturasGroupedItemBinding(DataBindingComponent bindingComponent, View root) {
        // There is one observable local field: slot 0 holds the LecturaGroup registered in
        // setItem.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.estimadoContainer = (RelativeLayout) bindings[1];
        this.estimadoContainer.setTag(null);
        this.estimadosRightBox = (LinearLayout) bindings[13];
        this.expandIcon = (AppCompatImageView) bindings[6];
        this.expandIcon.setTag(null);
        this.dateText = (TextView) bindings[8];
        this.dateText.setTag(null);
        this.consumedText = (TextView) bindings[7];
        this.consumedText.setTag(null);
        this.moneyText = (TextView) bindings[9];
        this.moneyText.setTag(null);
        this.groupCard = (CardView) bindings[12];
        this.header = (LinearLayout) bindings[14];
        this.itemsRecycler = (RecyclerBinding) bindings[11];
        this.itemsRecycler.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.moneyPerKwText = (TextView) bindings[10];
        this.moneyPerKwText.setTag(null);
        this.estimadosText = (TextView) bindings[2];
        this.estimadosText.setTag(null);
        this.subtitleText = (AppCompatTextView) bindings[3];
        this.subtitleText.setTag(null);
        this.estimadoMoneyText = (TextView) bindings[4];
        this.estimadoMoneyText.setTag(null);
        this.estimadoPerKwText = (TextView) bindings[5];
        this.estimadoPerKwText.setTag(null);
        
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 still refreshes everything, because every mask tested in
                // executeBindings includes 0x8.
                mDirtyFlags = 0x8L;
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
        // Id 6 must carry a BillEstimate and id 12 a LecturaGroup, or the cast throws; any other
        // id changes nothing and returns false.
        boolean variableSet = true;
          switch(variableId) {
            case 6 : {
                setEstimado((BillEstimate) variable);
                variableSet= true;
                break;
            }
            case 12 : {
                setItem((LecturaGroup) variable);
                variableSet= true;
                break;
            }
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public  void setItem(LecturaGroup Item) {
		// Registers the group in observable slot 0, so its property changes are routed to
		// onFieldChange with localFieldId 0.
		updateRegistration(0, Item);
		this.item = Item;
		synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
	}
    public  void setEstimado(BillEstimate Estimado) {
        // The estimate is not registered for observation, so changes made inside it show only
        // after another setEstimado or invalidateAll.
        this.estimado = Estimado;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot; returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((LecturaGroup) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(LecturaGroup Item, int fieldId) {
        // 0: the whole item changed, 7: only its expanded state changed
        switch (fieldId) {
            case 0 : {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A change to the expanded state alone sets 0x4. The 0xd block covers that bit but the
            // 0x9 block does not, so the reading texts and the money formatting are not
            // recomputed.
            case 7 : {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setter called during this pass marks a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String estimadoPerKwValue = null;
        String estimadoMoneyValue = null;
        String estimadoDateValue = null;
        String javaLangStringItemLecturaConsumedText = null;
        String javaLangStringItemLecturaDateText = null;
        String javaLangStringItemEstimacionesStringValueEstimadosParaX = null;
        boolean itemExpanded = false;
        boolean itemLecturaOficial = false;
        BillEstimate estimado = this.estimado;
        String javaLangStringItemLecturaMoneyText = null;
        boolean javaLangBooleanTrueEstimadoIsNotNull = false;
        Lectura itemLectura = null;
        LecturaGroup item = this.item;
        String javaLangStringItemMoneyPerKw = null;
        ContadorManager contadorManager = null;
        int estimadoIsNotNullViewVISIBLEViewGONE = 0;
        int itemExpandedIconExpandLessIconExpandMore = 0;
        int itemLecturaConsumed = 0;
        CurrencyFormatter currencyFormatter = null;
        String moneyDescription = null;

        // 0xd is 0x1|0x4|0x8. For example, after setItem alone dirtyFlags is 0x1: 0x1&0xd and
        // 0x1&0x9 are non-zero, so the reading is read again, while 0x1&0xa and 0x1&0x8 are zero,
        // so the estimate views and fonts stay untouched.
        if ((dirtyFlags & 0xdL) != 0) {
			if ((dirtyFlags & 0x9L) != 0) {
				if(item != null) {
					//read com.cynovel.kilowatts.model.Lectura
					itemLectura = item.getLectura();
				}
				// With no group or no reading, consumed stays 0, the texts stay null and oficial
				// stays false, and those defaults are what get written to the views.
				if(itemLectura != null) {
					itemLecturaConsumed = itemLectura.getConsumed();
					javaLangStringItemLecturaConsumedText = itemLectura.getConsumedText();
					javaLangStringItemLecturaDateText = itemLectura.getDateText();
					javaLangStringItemLecturaMoneyText = itemLectura.getMoneyText();
					itemLecturaOficial = itemLectura.isOficial();
				}
			}
			if(item != null) {
				//read item.Expanded
				itemExpanded = item.isExpanded();
			}
		if ((dirtyFlags & 0xdL) != 0) {
			if(itemExpanded) {
					dirtyFlags |= 0x20L;
			}
			else {
					dirtyFlags |= 0x10L;
			}
		}
			// With a null group itemExpanded stays false, so the expand-more icon is chosen.
			itemExpandedIconExpandLessIconExpandMore = (itemExpanded) ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
        }
        if ((dirtyFlags & 0x9L) != 0) {
			// Each lookup is null-checked, so a missing manager or formatter leaves
			// moneyDescription null, and the per-kW string is formatted with it anyway; with no
			// reading, consumed is passed as 0.
			contadorManager = ContadorManager.getInstance();
			if(contadorManager != null) {
				currencyFormatter = contadorManager.getMultiplierMoney(itemLecturaConsumed);
			}
			if(currencyFormatter != null) {
				moneyDescription = currencyFormatter.getMoneyDescriptionWithoutCurrency();
			}
			javaLangStringItemMoneyPerKw = moneyPerKwText.getResources().getString(R.string.money_per_kw, moneyDescription);
        }
        // 0xa is 0x2|0x8, so the estimate values are recomputed after setEstimado or a full
        // invalidation and never for changes to the group.
        if ((dirtyFlags & 0xaL) != 0) {
			if(estimado != null) {
				estimadoPerKwValue = estimado.getEstimadoPerKWMoney();
				estimadoDateValue = estimado.getEstimadoMonthStr();
				estimadoMoneyValue = estimado.getEstimadoMoney();
			}
			javaLangBooleanTrueEstimadoIsNotNull = (estimado) != null;
		if ((dirtyFlags & 0xaL) != 0) {
			if(javaLangBooleanTrueEstimadoIsNotNull) {
					dirtyFlags |= 0x80L;
			}
			else {
					dirtyFlags |= 0x40L;
			}
		}
			javaLangStringItemEstimacionesStringValueEstimadosParaX = estimadosText.getResources().getString(R.string.estimados_para_x, estimadoDateValue);
			// A null estimate hides the whole estimate container with GONE, so no space is kept
			// for it; its texts are still formatted from the null values.
			estimadoIsNotNullViewVISIBLEViewGONE = (javaLangBooleanTrueEstimadoIsNotNull) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xaL) != 0) {
			estimadoContainer.setVisibility(estimadoIsNotNullViewVISIBLEViewGONE);
			TextViewBindingAdapter.setText(estimadosText, javaLangStringItemEstimacionesStringValueEstimadosParaX);
			ViewExtensionsKt.setHtmlText(estimadoMoneyText, estimadoMoneyValue);
			ViewExtensionsKt.setHtmlText(estimadoPerKwText, estimadoPerKwValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {
			// Runs for 0x1, 0x4 or 0x8, so the icon follows expand toggles without the reading
			// being read again.
			expandIcon.setImageResource(itemExpandedIconExpandLessIconExpandMore);
        }
        // Styling that applies only on full invalidation: accent tint, fonts, and an inner
        // recycler that has a header, does not scroll and uses the new-item layout.
        if ((dirtyFlags & 0x8L) != 0) {
			ViewExtensionsKt.setTintAttr(expandIcon, R.attr.colorAccent);
			FontBindingAdapter.applyFont(dateText, dateText.getResources().getString(R.string.font_light));
			FontBindingAdapter.applyFont(consumedText, consumedText.getResources().getString(R.string.font_bold));
			FontBindingAdapter.applyFont(moneyText, moneyText.getResources().getString(R.string.font_bold));
			itemsRecycler.setHasHeader(true);
			itemsRecycler.setCanScroll(false);
			itemsRecycler.setItemLayout(R.layout.lecturas_new_item_layout);
			FontBindingAdapter.applyFont(moneyPerKwText, moneyPerKwText.getResources().getString(R.string.font_light));
			FontBindingAdapter.applyFont(estimadosText, estimadosText.getResources().getString(R.string.font_regular));
			FontBindingAdapter.applyFont(subtitleText, subtitleText.getResources().getString(R.string.font_thin));
			FontBindingAdapter.applyFont(estimadoMoneyText, estimadoMoneyText.getResources().getString(R.string.font_bold));
			FontBindingAdapter.applyFont(estimadoPerKwText, estimadoPerKwText.getResources().getString(R.string.font_light));
        }
        if ((dirtyFlags & 0x9L) != 0) {
			// Strikethrough on the date follows the reading's oficial flag; then all four header
			// texts are written through setHtmlText.
			ViewExtensionsKt.setStrikeThrough(dateText, itemLecturaOficial);
			ViewExtensionsKt.setHtmlText(dateText, javaLangStringItemLecturaDateText);
			ViewExtensionsKt.setHtmlText(consumedText, javaLangStringItemLecturaConsumedText);
			ViewExtensionsKt.setHtmlText(moneyText, javaLangStringItemLecturaMoneyText);
			ViewExtensionsKt.setHtmlText(moneyPerKwText, javaLangStringItemMoneyPerKw);
        }
    }
	public static LecturasGroupedItemBinding bindView(View view, DataBindingComponent component) {
        // Only a root tagged with this layout's marker is accepted; any other tag, null included,
        // throws with that tag in the message.
        if ("layout/lecturas_grouped_item_layout_0".equals(view.getTag())) {
            return new LecturasGroupedItemBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
	
}
