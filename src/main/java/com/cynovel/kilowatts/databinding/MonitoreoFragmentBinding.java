/*
 * Binds a monitoring screen to a ContadorModel item and an int desglose value, and styles its text
 * views. The constructor finds all 26 views through mapBindings, attaches the included
 * desglose_layout binding, and calls invalidateAll. setItem and setDesglose store a value, OR a
 * dirty bit and request a rebind. executeBindings later takes a snapshot of the bits and updates
 * only the views that depend on them. A full refresh (0x4) also applies fonts, list item layouts
 * and an icon tint. Every pass then hands the desglose value to the child binding and runs the
 * child's own pending bindings.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.Badge;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.storage.TagCache;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.cynovel.kilowatts.ui.views.ConsumoGraphView;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.RecyclerBinding;

import java.util.List;

/**
 * Binds the monitoreo fragment layout to a ContadorModel item and an int desglose value. Dirty
 * bits: 0x1 item changed, 0x2 desglose changed, 0x4 full refresh. 0x8 and 0x10 are set only on the
 * local copy inside executeBindings().
 */
public class MonitoreoFragmentBinding extends ViewDataBinding {

    /**
     * Tells mapBindings that view slot 11 holds the desglose_layout include, which it fills into
     * slot 17.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 18–25 for views that carry an id but no binding expression, so they
     * can be exposed as fields.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout auditoriaLegendBox;
    public final AppCompatTextView titleText;
    public final LinearLayout badgeArea;
    public final ConsumoGraphView consumoGraph;
    public final CardView consumoGraphCard;
    public final CardView desgloseCard;
    private final RelativeLayout rootLayout;
    private final CardView contadorTagCard;
    private final LinearLayout includeContainer;
    /**
     * Child binding for the included layout; this class forwards desglose to it and drives its
     * invalidation and execution.
     */
    private final DesgloseBinding desgloseBinding;
    private final TextView summaryText;
    private final TextView etiquetasTitle;
    private final RecyclerBinding contadorTagList;
    private final TextView footerText;
    public final AppCompatTextView valueThinText;
    public final AppCompatTextView labelLightText;
    public final AppCompatTextView labelTwoText;
    public final AppCompatTextView labelRegularText;
    public final LinearLayout contentView;
    public final RecyclerBinding monthBarList;
    public final AppCompatImageView infoIcon;
    public final TextView detailText;
    public final LinearLayout noDataView;
    public final NestedScrollView listContainer;
    public final TextView monthLabel;
    public final AppCompatTextView labelThreeText;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4, which
     * every branch in executeBindings() also tests.
     */
    private long mDirtyFlags = -1L;
    /**
     * Held without an observer registration, so changes made inside the model only show after
     * setItem is called again.
     */
    private ContadorModel item;
    private int desglose;

    public MonitoreoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills a 26-slot array indexed by view position; the casts below depend on the layout
        // placing each view type at the expected index.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.auditoriaLegendBox = (LinearLayout) bindings[23];
        this.titleText = (AppCompatTextView) bindings[10];
        this.titleText.setTag(null);
        this.badgeArea = (LinearLayout) bindings[20];
        this.consumoGraph = (ConsumoGraphView) bindings[22];
        this.consumoGraphCard = (CardView) bindings[21];
        this.desgloseCard = (CardView) bindings[24];
        this.valueThinText = (AppCompatTextView) bindings[8];
        this.valueThinText.setTag(null);
        this.labelLightText = (AppCompatTextView) bindings[7];
        this.labelLightText.setTag(null);
        this.labelTwoText = (AppCompatTextView) bindings[6];
        this.labelTwoText.setTag(null);
        this.labelRegularText = (AppCompatTextView) bindings[9];
        this.labelRegularText.setTag(null);
        this.labelThreeText = (AppCompatTextView) bindings[5];
        this.labelThreeText.setTag(null);
        this.listContainer = (NestedScrollView) bindings[18];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contadorTagCard = (CardView) bindings[1];
        this.contadorTagCard.setTag(null);
        this.includeContainer = (LinearLayout) bindings[11];
        this.includeContainer.setTag(null);
        // Registering the child with setContainedBinding is what lets the parent's lifecycle and
        // binding component reach the included layout.
        this.desgloseBinding = (DesgloseBinding) bindings[17];
        setContainedBinding(this.desgloseBinding);
        this.summaryText = (TextView) bindings[12];
        this.summaryText.setTag(null);
        this.etiquetasTitle = (TextView) bindings[2];
        this.etiquetasTitle.setTag(null);
        this.contadorTagList = (RecyclerBinding) bindings[3];
        this.contadorTagList.setTag(null);
        this.footerText = (TextView) bindings[4];
        this.footerText.setTag(null);
        this.contentView = (LinearLayout) bindings[19];
        this.monthBarList = (RecyclerBinding) bindings[13];
        this.monthBarList.setTag(null);
        this.infoIcon = (AppCompatImageView) bindings[15];
        this.infoIcon.setTag(null);
        this.detailText = (TextView) bindings[16];
        this.detailText.setTag(null);
        this.noDataView = (LinearLayout) bindings[25];
        this.monthLabel = (TextView) bindings[14];
        this.monthLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Layout 11 is the LinearLayout parent of the include, and the single include name, slot
        // and layout id are given as parallel arrays.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(
                11,
                new String[]{"desglose_layout"},
                new int[]{17},
                new int[]{R.layout.desglose_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.listContainer, 18);
        sViewsWithIds.put(R.id.monitoreo_content_view, 19);
        sViewsWithIds.put(R.id.badgeAreaView, 20);
        sViewsWithIds.put(R.id.consumoGraphView_card, 21);
        sViewsWithIds.put(R.id.consumoGraphView, 22);
        sViewsWithIds.put(R.id.auditoria_legend_box, 23);
        sViewsWithIds.put(R.id.desglose_card, 24);
        sViewsWithIds.put(R.id.no_data_view, 25);
    }

    /**
     * @throws RuntimeException if the view is not tagged with this layout.
     */
    public static MonitoreoFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is written into the inflated root by data binding; a view inflated from a
        // different layout fails here instead of on a bad cast.
        if (!"layout/monitoreo_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MonitoreoFragmentBinding(bindingComponent, view);
    }

    /**
     * Sets the full-refresh bit only, which every executeBindings branch tests, and also
     * invalidates the child so both redraw in the same pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        this.desgloseBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (desgloseBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 12:
                setItem((ContadorModel) variable);
                break;
            case 4:
                setDesglose((Integer) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x1, which executeBindings ORs with 0x4 into the 0x5 test to refresh the name,
     * title text and tag list.
     */
    public void setItem(ContadorModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Marks bit 0x2, which only controls forwarding the value to the included desglose binding.
     */
    public void setDesglose(int desglose) {
        this.desglose = desglose;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
        // The bits are copied and cleared under the lock so that setters running during the
        // binding pass set fresh bits for the next pass and are not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContadorModel item = this.item;
        String monitoreoEtiquetasDeItemName = null;
        int itemTagsSize = 0;
        int desglose = this.desglose;
        int itemTagsVisibility = 0;
        List<Badge> itemTags = null;
        String itemName = null;
        String itemId = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item, both name and id stay null. The title is then formatted with a
            // null name, and tags are looked up with a null id.
            if (item != null) {
                itemName = item.getName();
                itemId = item.getId();
            }
            monitoreoEtiquetasDeItemName = etiquetasTitle.getResources().getString(R.string.etiquetas_de, itemName);
            // Tags come from the TagCache singleton keyed by the item id, not from the item
            // itself.
            itemTags = TagCache.INSTANCE.getTags(itemId);
            if (itemTags != null) {
                // A null tag list counts as size 0, so it hides the card like an empty list does.
                // For example, three tags give size 3 and VISIBLE, while null or empty gives GONE.
                itemTagsSize = itemTags.size();
            }
            boolean hasTags = itemTagsSize > 0;

            // 0x10 / 0x8 record which visibility branch was taken
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasTags) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            itemTagsVisibility = hasTags ? View.VISIBLE : View.GONE;
        }
        // One-time styling, run only after invalidateAll. It sets fonts from string resources, the
        // item layouts for both RecyclerBindings, and a theme-attribute tint on the info icon.
        if ((dirtyFlags & 0x4L) != 0) {
            String font = titleText.getResources().getString(R.string.font_light);
            FontBindingAdapter.applyFont(this.titleText, (font));
            font = valueThinText.getResources().getString(R.string.font_thin);
            FontBindingAdapter.applyFont(this.valueThinText, (font));
            font = labelLightText.getResources().getString(R.string.font_light);
            FontBindingAdapter.applyFont(this.labelLightText, (font));
            font = labelTwoText.getResources().getString(R.string.font_light);
            FontBindingAdapter.applyFont(this.labelTwoText, (font));
            font = labelRegularText.getResources().getString(R.string.font_regular);
            FontBindingAdapter.applyFont(this.labelRegularText, (font));
            font = labelThreeText.getResources().getString(R.string.font_regular);
            FontBindingAdapter.applyFont(this.labelThreeText, (font));
            font = summaryText.getResources().getString(R.string.font_regular);
            FontBindingAdapter.applyFont(this.summaryText, (font));
            font = etiquetasTitle.getResources().getString(R.string.font_regular);
            FontBindingAdapter.applyFont(this.etiquetasTitle, (font));
            this.contadorTagList.setItemLayout(R.layout.monitoreo_contador_tag_item_layout);
            font = footerText.getResources().getString(R.string.font_regular);
            FontBindingAdapter.applyFont(this.footerText, (font));
            this.monthBarList.setItemLayout(R.layout.monitoreo_month_bar_layout);
            ViewExtensionsKt.setTintAttr(infoIcon, R.attr.colorSecondary);
            font = detailText.getResources().getString(R.string.font_light);
            FontBindingAdapter.applyFont(this.detailText, (font));
            font = monthLabel.getResources().getString(R.string.font_regular);
            FontBindingAdapter.applyFont(this.monthLabel, (font));
        }
        // Visibility, title and list data are applied after the values computed above. The list
        // receives the possibly null tag list unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            this.contadorTagCard.setVisibility(itemTagsVisibility);
            TextViewBindingAdapter.setText(this.etiquetasTitle, monitoreoEtiquetasDeItemName);
            this.contadorTagList.setData(itemTags);
        }

        // Bit 0x2 or a full refresh pushes desglose into the child, which then marks its own dirty
        // state.
        if ((dirtyFlags & 0x6L) != 0) {
            this.desgloseBinding.setDesglose(desglose);
        }
        // Runs unconditionally, so the child's pending changes, including the value just set, are
        // bound in this same pass.
        executeBindingsOn(this.desgloseBinding);
    }
}
