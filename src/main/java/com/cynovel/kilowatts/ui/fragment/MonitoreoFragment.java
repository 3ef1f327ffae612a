/*
 * Shows one counter's consumption: a graph of the current month, the daily consumption from
 * audits, and a horizontal list of monthly bars. refreshList reads grouped readings, shows the
 * empty state when there are no groups or the first has no readings, and otherwise loads the graph
 * and labels. When groups exist it takes the largest group consumption as the shared bar maximum,
 * binds the bars and selects group 0. After resetAnimations each bar position animates from zero
 * once, tracked in animatedPositions, and bar clicks are ignored while an animation runs.
 */
package com.cynovel.kilowatts.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.MonitoreoFragmentBinding;
import com.cynovel.kilowatts.databinding.MonitoreoMonthBarBinding;
import com.cynovel.kilowatts.model.ConsumptionModel;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.LecturaGroup;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.analytics.AppBarScrollHelper;
import com.cynovel.kilowatts.storage.AuditoriaStore;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.CounterInfoActivity;
import com.cynovel.kilowatts.ui.views.ConsumoGraphView;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.BindingAdapter;
import com.common.binding.view.OnAdapterBindListener;
import com.common.binding.view.OnAdapterItemClickListener;
import com.common.binding.view.RecyclerBinding;
import com.common.util.AnimUtils;
import com.common.util.DateHelper;
import com.common.util.Permissions;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class MonitoreoFragment extends BaseFragment<MonitoreoFragmentBinding> implements OnAdapterBindListener<LecturaGroup, MonitoreoMonthBarBinding>, OnAdapterItemClickListener<LecturaGroup> {
	// region PROPERTIES
	private ContadorModel counter;
	/**
	 * Null until the first refreshList; selectGroup and onBind read it.
	 */
	List<LecturaGroup> lecturaGroups;
	RecyclerBinding<LecturaGroup> recycler;
	/**
	 * Largest group consumption, set as the max of every bar so their lengths compare.
	 */
	int maxConsumption; //for progress bars
	/**
	 * Adapter position of the highlighted bar; refreshList resets it to 0.
	 */
	int selectedIndex = 0;
	/**
	 * Adapter positions whose bar has already animated since the last resetAnimations.
	 */
	Set<Integer> animatedPositions = new ArraySet<>();
	boolean animationsStarted = false;
	/**
	 * Set true when any bar animation starts and false when any ends, so with overlapping
	 * animations the first to end clears it.
	 */
	boolean animating = false;
    //endregion

	// region LIFECYCLE
	private void loadCounter() {
		counter = ContadorManager.getInstance().getContadorById(getArguments().getString("EXTRA_CONTADOR_ID"));
	}

	@Override @NonNull
	public String getTitle() {
		return getStringRes(R.string.monitoreo);
	}

	@Override
	public void onPageShown(boolean fromActivity) {
		if (fromActivity) {
			AnalyticsLogger.INSTANCE.logMonitoringView();
			// Reset happens before refreshList, so the graph sees an empty position set and
			// animates too.
			resetAnimations();
		}

		refreshList();
        updateToolbar();
	}

    /**
     * Positions are cleared on every activity-driven show, so bars animate from zero each time.
     * Before the first such show animationsStarted is false and nothing animates.
     */
    void resetAnimations() {
        animatedPositions.clear();
        animationsStarted = true;
    }

	@Override
	public void onResume() {
		super.onResume();
		// Resume refreshes without a reset, so bars already animated take their progress directly.
		refreshList();
	}

	@Override
	protected void initView() {
		loadCounter();
		recycler = binding.monthBarList;
		// Horizontal with reverse layout, so position 0, the group selected on refresh, sits at
		// the end of the row.
		recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));

		recycler.setOnAdapterBindListener(this);
		recycler.setOnAdapterItemClickListener(this);
	}

	private void refreshList() {
		if (getView() == null) {
			return;
		}

		logWarning("refreshList");

		lecturaGroups = ContadorManager.getInstance().getGroupedLecturas(counter.getId());
		// A first group with no readings counts as no data, even when older groups exist.
		if (lecturaGroups.size() == 0 || lecturaGroups.get(0).getLecturas().size() == 0) {
			binding.contentView.setVisibility(View.GONE);
			binding.noDataView.setVisibility(View.VISIBLE);

			if(!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				binding.infoIcon.setImageResource(R.drawable.ic_sd_storage_80);
				binding.detailText.setText(R.string.no_permissions);
			}
			else {
				binding.infoIcon.setImageResource(R.drawable.ic_receipt_80);
				binding.detailText.setText(R.string.no_lecturas_from_monitoreo);
			}
		} else {
			binding.noDataView.setVisibility(View.GONE);
			binding.contentView.setVisibility(View.VISIBLE);

			// The graph's selection listener is set again on each refresh; a selected point fills
			// the labels through bindSelectedPoint.
			binding.consumoGraph.setLecturaSelectedListener(new ConsumoGraphView.OnLecturaSelectedListener() {
				@Override
				public void onItemSelected(ConsumptionModel consumptionModel) {
					bindSelectedPoint(consumptionModel);
				}
			});
            // The graph animates only while animations have started and no bar has animated yet,
            // which holds on the first refresh after resetAnimations.
            binding.consumoGraph.loadMonth(counter.getId(), animationsStarted && animatedPositions.isEmpty());
            binding.setItem(counter);
            updateDailyConsumption();
		}

		// The breakdown card depends only on groups existing, so it can stay visible while the
		// content view is hidden.
		if (!lecturaGroups.isEmpty()) {
			binding.desgloseCard.setVisibility(View.VISIBLE);
			// The maximum is taken from consumoComparator over all groups.
			maxConsumption = Collections.max(lecturaGroups, LecturaGroup.consumoComparator).getConsumo();
			recycler.setData(lecturaGroups);
			// Selecting without notify since setData was just called with the new groups.
			selectGroup(0, false);
		} else {
			binding.desgloseCard.setVisibility(View.GONE);
		}
	}

    private void updateDailyConsumption() {
        android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(binding.labelRegularText, AppCompatResources.getDrawable(getContext(), R.drawable.ic_power_20));
        // A daily value of 0 hides the audit legend; the label shows it truncated, e.g. 7.8 is
        // shown as 7.
        float consumoDiarioKW = AuditoriaStore.INSTANCE.getSummary(counter.getId()).getDailyKw();
        binding.auditoriaLegendBox.setVisibility(consumoDiarioKW == 0 ? View.GONE : View.VISIBLE);
        ViewExtensionsKt.setHtmlText(binding.titleText, getFormattedString(R.string.kw, (int)consumoDiarioKW));
    }

    private void bindSelectedPoint(ConsumptionModel consumption) {
        android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(binding.labelThreeText, AppCompatResources.getDrawable(getContext(), R.drawable.ic_receipt_20));
        ViewExtensionsKt.setHtmlText(binding.labelTwoText, getFormattedString(R.string.kw, consumption.getConsumo()));
        CharSequence dateBinded = DateFormat.format(getStringRes(R.string.date_format_long), consumption.getDate());

        // A point from today shows the today text; any other count uses the days-ago plural.
        int daysAgo = DateHelper.INSTANCE.getDaysFromToday(consumption.getDate());
        String daysAgoText = daysAgo == 0 ? getStringRes(R.string.today)
                : getResources().getQuantityString(R.plurals.days_ago, daysAgo, daysAgo);
        ViewExtensionsKt.setHtmlText(binding.labelLightText, String.format("%s <small>(%s)</small>", dateBinded, daysAgoText));
        // Costs 30 times the selected consumption and shows the result truncated to an int.
        float consumedMoney = ContadorManager.getInstance().calculateTotalCost(consumption.getConsumo() * 30);
        ViewExtensionsKt.setHtmlText(binding.valueThinText, getFormattedString(R.string.a_este_ritmo_consumo, (int)consumedMoney));
    }

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		loadCounter();
	}

    private void updateToolbar() {
        if(getActivity() != null && getActivity() instanceof CounterInfoActivity) {
            Toolbar toolbar = ((CounterInfoActivity) getActivity()).getToolbar();
            if (toolbar != null) {
                AppBarScrollHelper.INSTANCE.applyScrollFlags(binding.listContainer, toolbar, 21);
            }
        }
    }

	@Override
	protected int getLayoutResource() {
		return R.layout.monitoreo_fragment;
	}
	// endregion

	// region LISTENERS
	public void selectGroup(int index, boolean notify) {
		// Out-of-range indexes are ignored, including any index when the list is empty.
		if (index < 0 || index >= lecturaGroups.size()) {
			return;
		}

		selectedIndex = index;

		LecturaGroup group = lecturaGroups.get(selectedIndex);
		ViewExtensionsKt.setHtmlText(binding.monthLabel, group.getTitle());

		// The breakdown shows the consumption of the group's own reading.
		int consumed = group.getLectura().getConsumed();
		setConsumedBreakdown(consumed);

		// Logged on every selection, including the automatic one from refreshList.
		AnalyticsLogger.INSTANCE.logMonitoringMonthChange();

		if (notify) {
			recycler.notifyDataChanged();
		}
	}

	private void setConsumedBreakdown(int desglosedConsumed) {
		binding.setDesglose(desglosedConsumed);
	}
	// endregion

	// region OnAdapterItemClickListener
	@Override
	public void onItemClick(View v, LecturaGroup item, int position) {
		// Clicks during a bar animation are dropped so the selection cannot change mid-animation.
		if(!animating) {
			selectGroup(position, true);
		}
	}
	// endregion

	// region OnAdapterBindListener
	@Override
	public void onBind(BindingAdapter.BindingHolder<MonitoreoMonthBarBinding> holder, LecturaGroup item) {
		holder.getBinding().progressBar.setMax(maxConsumption);

		// Selection is matched by adapter position against selectedIndex.
		boolean selected = selectedIndex == holder.getAdapterPosition();
		holder.getBinding().progressBar.setSelected(selected);

		holder.getBinding().bottomIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);

		// Each position animates once: after a reset, binding positions 0, 1 and 2 animates each
		// from 0 to its consumption over 1000 ms; rebinding position 1 later sets its progress
		// directly.
		if (!animatedPositions.contains(holder.getAdapterPosition()) && animationsStarted) {
			animatedPositions.add(holder.getAdapterPosition());

			animating = true;

			ObjectAnimator progressAnimating = AnimUtils.animateInt(holder.getBinding().progressBar, "progress", 0, item.getConsumo(), 1000L, 0L, new AccelerateDecelerateInterpolator());
			progressAnimating.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					animating = false;
				}
			});
			progressAnimating.start();
		} else {
			holder.getBinding().progressBar.setProgress(item.getConsumo());
		}
	}
	// endregion
}
