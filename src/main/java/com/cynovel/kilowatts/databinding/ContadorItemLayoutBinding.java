/*
 * Binds one contador card: the item's name, the last reading's consumption, money, date and
 * price-per-unit text, an optional bill estimate, and root padding that depends on an integer
 * count. Each of the three setters ORs in its own dirty bit and requests a rebind, and the
 * constructor's invalidateAll() sets the full-rebind bit. executeBindings() first computes values
 * for each group under the combined masks 0x9, 0xa and 0xc. It then applies the tag-list and font
 * setup on 0x8, and finally writes each group's values to its views. The price text uses a
 * formatter from the ContadorManager singleton, chosen by the last reading's consumption.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.BillEstimate;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.ConsumoGraphAreaView;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.GridRecyclerBinding;
import com.common.util.CurrencyFormatter;

/**
 * Binds one contador card. Bits: 0x1 item, 0x2 estimado, 0x4 count, 0x8 full rebind. Bits 0x10 to
 * 0x80 are set only inside executeBindings() to record which way a condition went, and no test reads them.
 */
public class ContadorItemLayoutBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These six ids map to slots 12 to 17. Views found this way are not cleared with
        // setTag(null) in the constructor.
        sViewsWithIds.put(R.id.counter_cardView, 12);
        sViewsWithIds.put(R.id.linear, 13);
        sViewsWithIds.put(R.id.consumoGraphView, 14);
        sViewsWithIds.put(R.id.clip1, 15);
        sViewsWithIds.put(R.id.clip2, 16);
        sViewsWithIds.put(R.id.clip3, 17);
    }
    // views
    public final GridRecyclerBinding tagList;
    public final ImageView clipImage1;
    public final ImageView clipImage2;
    public final ImageView clipImage3;
    public final TextView lecturaMoneyText;
    public final TextView lecturaValueText;
    public final ConsumoGraphAreaView consumoGraph;
    public final CardView counterCard;
    public final ConstraintLayout estimadoContainer;
    public final TextView estimadoMoneyText;
    public final TextView counterUnitText;
    public final CardView estimadoCard;
    public final LinearLayout counterLayout;
    private final RelativeLayout rootLayout;
    private final TextView itemNameText;
    private final TextView lecturaDateText;
    private final TextView moneyPerKwText;
    private final TextView estimadoMonthText;
    // variables
    private ContadorModel mItem;
    private BillEstimate mEstimado;
    private int mCount;
    private long mDirtyFlags = -1L;

    public ContadorItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has 18 slots: indices 0 to 11 are tagged views and 12 to 17 come from the id
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // tagList is configured only once per full rebind, inside executeBindings() under bit 0x8.
        this.tagList = (GridRecyclerBinding) bindings[6];
        this.tagList.setTag(null);
        this.clipImage1 = (ImageView) bindings[15];
        this.clipImage2 = (ImageView) bindings[16];
        this.clipImage3 = (ImageView) bindings[17];
        this.lecturaMoneyText = (TextView) bindings[4];
        this.lecturaMoneyText.setTag(null);
        this.lecturaValueText = (TextView) bindings[2];
        this.lecturaValueText.setTag(null);
        this.consumoGraph = (ConsumoGraphAreaView) bindings[14];
        this.counterCard = (CardView) bindings[12];
        this.estimadoContainer = (ConstraintLayout) bindings[11];
        this.estimadoContainer.setTag(null);
        this.estimadoMoneyText = (TextView) bindings[10];
        this.estimadoMoneyText.setTag(null);
        this.counterUnitText = (TextView) bindings[8];
        this.counterUnitText.setTag(null);
        this.estimadoCard = (CardView) bindings[7];
        this.estimadoCard.setTag(null);
        this.counterLayout = (LinearLayout) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.itemNameText = (TextView) bindings[1];
        this.itemNameText.setTag(null);
        this.lecturaDateText = (TextView) bindings[3];
        this.lecturaDateText.setTag(null);
        this.moneyPerKwText = (TextView) bindings[5];
        this.moneyPerKwText.setTag(null);
        this.estimadoMonthText = (TextView) bindings[9];
        this.estimadoMonthText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // marks every binding dirty and schedules a rebind
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in each combined mask (0x9, 0xa, 0xc), so a full rebind
                // recomputes every group in executeBindings().
                mDirtyFlags = 0x8L;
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
        if (3 == variableId) {
            // The (int) cast unboxes an Integer, so passing null for this id throws a
            // NullPointerException.
            setCount((int) variable);
        }
        else if (6 == variableId) {
            setEstimado((BillEstimate) variable);
        }
        else if (12 == variableId) {
            setItem((ContadorModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    public void setItem(ContadorModel item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x1 covers only the item group. The OR keeps any other pending bits, including
            // the full-rebind bit 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setEstimado(BillEstimate Estimado) {
        this.mEstimado = Estimado;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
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
        // Each variable is read once into a local, so the compute and apply phases below use the
        // same values even if a setter runs during the pass.
        ContadorModel item = mItem;
         String lecturaMoney = null;
         String lecturaValue = null;
         String moneyTag = null;
         String itemName = null;
         String dateText = null;
         Lectura lastLectura = null;
        BillEstimate estimado = mEstimado;
        int count = mCount;
        float dynamicPadding = 0.0F;
        int processedEstimado = 0;
         String nextReadMonth = null;
         String estimadoText = null;

        // Mask 0x9 means a new item or a full rebind recomputes the reading texts. With a null
        // item, lastLectura stays null, consumption stays 0 and all four reading strings stay
        // null.
        if ((dirtyFlags & 0x9L) != 0) {
            ContadorManager contador = ContadorManager.getInstance();
            int lastLecturaConsumed = 0;
            CurrencyFormatter multiplierMoney = null;
            String moneyDescription = null;
            if(item != null) {
                // read item.getLastLectura()
                lastLectura = item.getLastLectura();
                // read item.getName()
                itemName = item.getName();
            }
            if(lastLectura != null) {
                // read lastLectura.getConsumedStr()
                lecturaValue = lastLectura.getConsumedStr();
                // read lastLectura.getConsumedMoney()
                lecturaMoney = lastLectura.getConsumedMoney();
                // read lastLectura.getConsumed()
                lastLecturaConsumed = lastLectura.getConsumed();
                // read lastLectura.getDateTakingCareOfficial()
                dateText = lastLectura.getDateTakingCareOfficial();
            }
            if(contador != null) {
                // getMultiplierMoney receives 0 when there is no last reading, so the price line
                // is still computed in that case.
                multiplierMoney = contador.getMultiplierMoney(lastLecturaConsumed);
            }
            if(multiplierMoney != null) {
                moneyDescription = multiplierMoney.getMoneyDescriptionWithoutCurrency();
            }
            // getString with a format argument produces a string even when moneyDescription is
            // null, so moneyTag is non-null whenever this block runs.
            moneyTag = moneyPerKwText.getResources().getString(R.string.money_per_kw, moneyDescription);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            boolean estimadoNotNull = false;
            estimadoNotNull = (estimado) != null;
            if((dirtyFlags & 0xaL) != 0) {
                if(estimadoNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if(estimado != null) {
                // read estimado.getEstimadoMonthStr()
                nextReadMonth = estimado.getEstimadoMonthStr();
                // read estimado.getEstimadoMoney()
                estimadoText = estimado.getEstimadoMoney();
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so a null estimado hides both the container
            // and the card.
            processedEstimado = (estimadoNotNull) ? 0 : 8;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            boolean countOne = false;
            countOne = (count) == (1);
            if((dirtyFlags & 0xcL) != 0) {
                if(countOne) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // For example, a count of 1 gives the _20dp dimension in pixels as padding, while a
            // count of 0 or 2 gives 0.
            dynamicPadding = (countOne) ? rootLayout.getResources().getDimension(R.dimen._20dp) : 0.0F;
        }
        // Runs only when 0x8 is set, which happens only through invalidateAll(), so the list setup
        // and fonts are not repeated on setter changes.
        if ((dirtyFlags & 0x8L) != 0) {
            // The tag list is set not to scroll and gets contador_tag_item_layout as its item
            // layout, which is the layout that ContadorTagItemLayoutBinding.bind accepts.
            this.tagList.setCanScroll(false);
            this.tagList.setItemLayout(R.layout.contador_tag_item_layout);
            FontBindingAdapter.applyFont(this.lecturaMoneyText, lecturaMoneyText.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.lecturaValueText, lecturaValueText.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.estimadoMoneyText, estimadoMoneyText.getResources().getString(R.string.font_bold));
            FontBindingAdapter.applyFont(this.counterUnitText, counterUnitText.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.itemNameText, itemNameText.getResources().getString(R.string.font_regular));
            FontBindingAdapter.applyFont(this.lecturaDateText, lecturaDateText.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.moneyPerKwText, moneyPerKwText.getResources().getString(R.string.font_light));
            FontBindingAdapter.applyFont(this.estimadoMonthText, estimadoMonthText.getResources().getString(R.string.font_regular));
        }
        // This block runs after the 0x8 block, so text is written once fonts are set. An item
        // change alone runs this block and does no font work.
        if ((dirtyFlags & 0x9L) != 0) {
            // Money, consumption and price go through setHtmlText, while the name and date are set
            // as plain text through TextViewBindingAdapter.
            ViewExtensionsKt.setHtmlText(this.lecturaMoneyText, lecturaMoney);
            ViewExtensionsKt.setHtmlText(this.lecturaValueText, lecturaValue);
            TextViewBindingAdapter.setText(this.itemNameText, itemName);
            TextViewBindingAdapter.setText(this.lecturaDateText, dateText);
            ViewExtensionsKt.setHtmlText(this.moneyPerKwText, moneyTag);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Both views receive the same visibility value, so they always show or hide together.
            this.estimadoContainer.setVisibility(processedEstimado);
            ViewExtensionsKt.setHtmlText(this.estimadoMoneyText, estimadoText);
            this.estimadoCard.setVisibility(processedEstimado);
            TextViewBindingAdapter.setText(this.estimadoMonthText, nextReadMonth);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // This ViewBindingAdapter.setPadding overload applies the one float to all four sides
            // of the root.
            android.databinding.adapters.ViewBindingAdapter.setPadding(this.rootLayout, dynamicPadding);
        }
    }

    public static ContadorItemLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // the root view's tag has to match the layout file name
        if (!"layout/contador_item_layout_0".equals(view.getTag())) {
            // Rejects a root whose tag is null or names another layout before any view is cast.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContadorItemLayoutBinding(bindingComponent, view);
    }
}
