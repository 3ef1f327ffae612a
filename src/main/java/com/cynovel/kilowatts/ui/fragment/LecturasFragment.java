/*
 * Lists one counter's readings in groups, each drawn as an expandable card whose height is
 * computed from dimension resources rather than measured. refreshList reloads the groups and the
 * bill estimate from ContadorManager, binds them, switches the empty state and updates the toolbar
 * and scroll. onBind wires each group's header, fills its nested reading list only when expanded,
 * and marks readings that are more than 30 days from the last official reading or have a negative
 * partial consumption. onLecturaAction sends the choices from the actions sheet to edit or to a
 * delete confirmation; onBackPressed collapses open groups before letting back through.
 */
package com.cynovel.kilowatts.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.LecturasFragmentBinding;
import com.cynovel.kilowatts.databinding.LecturasGroupedItemBinding;
import com.cynovel.kilowatts.databinding.LecturasNewItemBinding;
import com.cynovel.kilowatts.model.BillEstimate;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.model.LecturaGroup;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.analytics.AppBarScrollHelper;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.AddEditLecturaActivity;
import com.cynovel.kilowatts.ui.CounterInfoActivity;
import com.cynovel.kilowatts.ui.dialog.ConfirmDialog;
import com.cynovel.kilowatts.ui.dialog.LecturaActionsFragment;
import com.cynovel.kilowatts.ui.dialog.LecturaActionsFragment.LecturaActionsListener;
import com.cynovel.kilowatts.ui.dialog.MessageDialog;
import com.cynovel.kilowatts.ui.views.CustomLinearLayoutManager;
import com.common.async.TaskRunner;
import com.common.binding.view.BindingAdapter;
import com.common.binding.view.OnAdapterBindListener;
import com.common.binding.view.OnAdapterItemLongClickListener;
import com.common.binding.view.RecyclerBinding;
import com.common.util.DateHelper;
import com.common.util.Permissions;

import java.util.ArrayList;
import java.util.List;

public class LecturasFragment extends BaseFragment<LecturasFragmentBinding> implements LecturaActionsListener, OnAdapterBindListener<LecturaGroup, LecturasGroupedItemBinding>, OnAdapterItemLongClickListener {
	// region PROPERTIES
	private ContadorModel counter;

	/**
	 * Outer recycler of groups; its layout manager and bind listener are set once in initView.
	 */
	private RecyclerBinding<LecturaGroup> lecturasBinding;
    /**
     * Estimate drawn only on the group at adapter position 0, which also adds estimadoItemHeight
     * to that card.
     */
    private BillEstimate lecturaSummary;

    /**
     * Becomes true after the first delayed scroll to top, so later refreshes no longer jump the
     * list up.
     */
    boolean scrolledToTop = false;
    /**
     * Pixel heights read in initView and used to compute card heights; they stay 0 before initView
     * runs.
     */
    int newItemHeight = 0;
    int estimadoItemHeight = 0;
    int headerItemHeight = 0;
    int spacing2dp = 0;
    /**
     * The list currently bound to the adapter; onBackPressed changes the expanded flags of its
     * groups in place.
     */
    List<LecturaGroup> lecturas = new ArrayList<>();
	CustomLinearLayoutManager layoutManager;
    //endregion

	@Override
	public void onItemClick(View view, Object item, int position) {
		// Clicks from the nested reading lists arrive here, cast to Lectura, and go to the
		// onLecturaClick hook.
		onLecturaClick(view, (Lectura) item, position);
	}

	@Override
	public boolean onItemLongClick(View view, Object item, int position) {
		// Long clicks are cast to Lectura and always consumed, since showActionsSheet returns
		// true.
		return showActionsSheet(view, (Lectura) item, position);
	}

	// region LIFECYCLE
	@Override @NonNull
	public String getTitle() {
		return getStringRes(R.string.lecturas);
	}

	@Override
	public void onPageShown(boolean fromActivity) {
		refreshList();

		if (fromActivity) {
			AnalyticsLogger.INSTANCE.logReadingsView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume refreshes through onPageShown with false, so no page-view analytics is logged.
		onPageShown(false);
	}

	private void loadCounter() {
        counter = ContadorManager.getInstance().getContadorById(getArguments().getString("EXTRA_CONTADOR_ID"));
    }

	@Override
	protected void initView() {
		layoutManager = new CustomLinearLayoutManager(getContext());
		lecturasBinding = binding.recycler;
		lecturasBinding.setLayoutManager(layoutManager);
		// With no item animator, notifyItemChanged rebinds a group in place without the default
		// change animation; the collapse height is animated by animateExpand instead.
		lecturasBinding.setItemAnimator(null);

		lecturasBinding.setOnAdapterBindListener(this);

		// Row, header and estimate heights in pixels, combined in onBind and animateExpand to size
		// a card.
		newItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.lecturas_new_item_height);
		headerItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.lecturas_header_item_height);
		estimadoItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.lecturas_estimado_item_height);
		spacing2dp = getContext().getResources().getDimensionPixelSize(R.dimen._2dp);

		loadCounter();
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		loadCounter();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.lecturas_fragment;
	}
	// endregion

	// region MENU
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if(Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			inflater.inflate(R.menu.add_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {
			Intent intent = new Intent(getContext(), AddEditLecturaActivity.class);
			intent.putExtra("EXTRA_CONTADOR_ID", counter.getId());
			startActivityForResult(intent, 1);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	// endregion

	// region LISTENERS
	public boolean showActionsSheet(View view, Lectura lectura, int position) {
		// Opens the actions sheet with this fragment as listener, so the chosen action comes back
		// through onLecturaAction.
		new LecturaActionsFragment().setListener(this).setLectura(lectura).show(getChildFragmentManager(), "LecturaActionsBottomSheetDialogFragment");
		return true;
	}

	@Override
	public void onLecturaAction(Lectura lectura, LecturaActionsListener.LecturaAction action) {
		// Only EDIT and DELETE are handled; any other action does nothing.
		switch (action) {
			case EDIT:
				editLectura(lectura);
				break;
			case DELETE:
				confirmDelete(lectura);
				break;
		}
	}

	private void editLectura(@Nullable final Lectura lectura) {
		// A null reading is ignored rather than opening the editor.
		if(lectura == null) {
			return;
		}

		Intent intent = new Intent(getContext(), AddEditLecturaActivity.class);
		intent.putExtra("EXTRA_LECTURA_ID", lectura.getId());
		startActivityForResult(intent, 1);
	}

	private void confirmDelete(@Nullable final Lectura lectura) {
		// Confirming removes the reading, refreshes and shows a message, then logs true;
		// cancelling only logs false.
		ConfirmDialog.show(getActivity(),
				R.string.confirm_delete_lectura,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ContadorManager.getInstance().removeLectura(lectura);
						refreshList();
						showMessageRes(R.string.lectura_eliminada_correctamente, true);
						AnalyticsLogger.INSTANCE.logReadingDelete(true);
					}
				},
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						AnalyticsLogger.INSTANCE.logReadingDelete(false);
					}
				});
	}
	// endregion

	// region LIST ANIMATIONS
	private void refreshList() {
		if (getView() == null) {
			return;
		}

		log("refreshList start");

		// Groups and estimate are re-read on every refresh, so the adapter shows the stored state
		// after edits and deletes.
		lecturas = ContadorManager.getInstance().getGroupedLecturas(counter.getId());
		lecturaSummary = ContadorManager.getInstance().getEstimate(counter.getId());

		lecturasBinding.setData(lecturas);

		if (lecturas.size() == 0) {
			binding.noDataView.setVisibility(View.VISIBLE);
			binding.primaryIcon.setVisibility(View.VISIBLE);

			if(!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				binding.secondaryIcon.setImageResource(R.drawable.ic_sd_storage_80);
				binding.titleText.setText(R.string.no_permissions);
			}
			else {
				binding.secondaryIcon.setImageResource(R.drawable.ic_receipt_80);
				binding.titleText.setText(R.string.no_lecturas);
			}
		} else {
			binding.noDataView.setVisibility(View.GONE);
			binding.primaryIcon.setVisibility(View.GONE);
		}

		// Runs even when the list is empty, so the toolbar scroll flags are always applied.
		updateToolbarAndScroll();

		log("refreshList finish");
	}

	private void updateToolbarAndScroll() {
		if(getActivity() != null && getActivity() instanceof CounterInfoActivity) {
			Toolbar toolbar = ((CounterInfoActivity) getActivity()).getToolbar();
			if (toolbar != null) {
				AppBarScrollHelper.INSTANCE.applyScrollFlags(lecturasBinding, toolbar, 21);
			}
		}

		// scrolledToTop is set inside the runnable, so several refreshes within 500 ms can each
		// post a scroll before it flips.
		if (!scrolledToTop) {
			TaskRunner.INSTANCE.postDelayed(500L, new Runnable() {
				@Override
				public void run() {
					lecturasBinding.scrollToPosition(0);
					scrolledToTop = true;
				}
			});
		}
	}
	// endregion

	// region OVERRIDE THIS
	public void onLecturaClick(View v, Lectura item, int position) {
	}
	// endregion

	// region LISTENERS
	@Override
	public void onBind(BindingAdapter.BindingHolder<LecturasGroupedItemBinding> holder, final LecturaGroup item) {
		// Header taps act differently by state: an expanded group animates to its collapsed height
		// and flips its flag when the animation ends, while a collapsed group flips its flag at
		// once, is rebound at full height and is scrolled into view, so only collapsing is
		// animated.
		holder.getBinding().header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item.isExpanded()) {
					animateExpand(holder, item);
				} else {
					item.setExpanded(!item.isExpanded());
					lecturasBinding.notifyItemChanged(holder.getAdapterPosition());
					lecturasBinding.smoothScrollToPosition(holder.getAdapterPosition());
				}

			}
		});

		// A collapsed group gets an empty list, so none of its reading rows are bound.
		holder.getBinding().itemsRecycler.setData(item.isExpanded() ? item.getLecturas() : new ArrayList<Lectura>());
		holder.getBinding().itemsRecycler.setOnAdapterItemClickListener(this);
        holder.getBinding().setEstimado(holder.getAdapterPosition() == 0 ? lecturaSummary : null);

		holder.getBinding().expandIcon.setSelected(item.isExpanded());

		// Example: header 100, estimate 60, row 40 pixels, an expanded group of 3 readings at
		// position 0 gets 100 + 60 + 3 × 40 = 280; the same group collapsed at position 3 gets
		// 100.
		int height = headerItemHeight + (holder.getAdapterPosition() == 0 && lecturaSummary != null ? estimadoItemHeight : 0);
		height += (item.isExpanded() ? (newItemHeight * item.getLecturas().size()) : 0);

		ViewGroup.LayoutParams lp = holder.getBinding().groupCard.getLayoutParams();
		lp.height = height;
		holder.getBinding().groupCard.setLayoutParams(lp);

		// A new inner bind listener is set on every outer bind; inside it, holder and item refer
		// to the reading row, not the group.
		holder.getBinding().itemsRecycler.setOnAdapterBindListener(new OnAdapterBindListener<Lectura, LecturasNewItemBinding>() {
			@Override
			public void onBind(BindingAdapter.BindingHolder<LecturasNewItemBinding> holder, Lectura item) {
				// Rows are recycled, so listeners and badges are cleared first and set again only
				// when their condition holds.
				holder.getBinding().partialTotalText.setOnClickListener(null);
				holder.getBinding().lecturaLabelText.setOnClickListener(null);

				holder.getBinding().partialTotalText.setVisibility(View.GONE);
				holder.getBinding().lecturaLabelText.setVisibility(View.GONE);

				if(item.getLastOfficialDate() != null) {
					// The badge appears only when the days between this reading and the last
					// official one exceed 30, and shows that count.
					int daysAgo = DateHelper.INSTANCE.daysBetween(item.getDate(), item.getLastOfficialDate());
					if (daysAgo > 30) {
						holder.getBinding().partialTotalText.setVisibility(View.VISIBLE);
						holder.getBinding().partialTotalText.setText(""+daysAgo);
						holder.getBinding().partialTotalText.setOnClickListener(new DaysAgoClickListener(daysAgo));
					}
				}
				// A negative partial consumption shows a label whose tap explains negative
				// readings.
				if (item.getConsumedPartial() < 0) {
					holder.getBinding().lecturaLabelText.setOnClickListener(negativeReadingClickListener);
					holder.getBinding().lecturaLabelText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	// endregion

	// region ANIMATIONS
	void animateExpand(final BindingAdapter.BindingHolder<LecturasGroupedItemBinding> holder, final LecturaGroup item) {
		// The target height uses the inverted state: an expanded group animates down to header
		// plus estimate, a collapsed one up to full height. Example with the sizes above: 280 down
		// to 160 at position 0.
		int height = headerItemHeight + (holder.getAdapterPosition() == 0 && lecturaSummary != null ? estimadoItemHeight : 0);
		height += (!item.isExpanded() ? (newItemHeight * item.getLecturas().size()) : 0);

		ValueAnimator animator = ValueAnimator.ofInt(holder.getBinding().groupCard.getHeight(), height);
		animator.setTarget(holder.getBinding().groupCard);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams lp = holder.getBinding().groupCard.getLayoutParams();
				lp.height = (int) animation.getAnimatedValue();
				holder.getBinding().groupCard.setLayoutParams(lp);
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// The icon flips when the animation starts, but the expanded flag flips only when
				// it ends, so for those 200 ms the group still reports its old state.
				holder.getBinding().expandIcon.setSelected(!item.isExpanded());
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// No notify follows, so the nested list keeps its readings until the group is next
				// bound.
				item.setExpanded(!item.isExpanded());
				log("Recycler Height " + lecturasBinding.getHeight());
			}
		});

		animator.setDuration(200L).start();
	}
	// endregion

	// region LOGIC
	public boolean onBackPressed() {
		// Returns true only when no group was expanded. Example: two expanded groups are both
		// collapsed, the list scrolls to the top and is rebound, and false is returned.
		boolean canGoBack = true;

		for (int i=0; i<lecturas.size(); i++) {
            if (lecturas.get(i).isExpanded()) {
				canGoBack = false;
				lecturas.get(i).setExpanded(false);
			}
        }

		if (!canGoBack) {
			lecturasBinding.smoothScrollToPosition(0);
			lecturasBinding.notifyDataChanged();
		}

		return canGoBack;
	}
	// endregion

	View.OnClickListener negativeReadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageDialog.INSTANCE.showMessageRes(getActivity(), R.string.lectura_negativa, R.string.lectura_negativa_msg, null);
        }
    };

	/**
	 * Holds the day count of one row so its dialog can format that number into the message.
	 */
	private class DaysAgoClickListener implements View.OnClickListener {
		int days = 0;

		DaysAgoClickListener(int days) {
			this.days = days;
		}

		@Override
		public void onClick(View v) {
			MessageDialog.INSTANCE.showMessage(getActivity(), getString(R.string.pasado_de_tiempo), getString(R.string.pasado_de_tiempo_msg, days), null);
		}
	}
}
