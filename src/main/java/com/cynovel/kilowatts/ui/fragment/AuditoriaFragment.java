/*
 * Shows the audits recorded for one counter as a list with a summary card. The counter is resolved
 * from the "EXTRA_CONTADOR_ID" argument both when arguments are set and in initView, so its id is
 * ready before the view exists. refreshList reads the audits and the summary from AuditoriaStore
 * and switches between the empty-state view and the summary card. Both onPageShown and onResume
 * refresh the list. The add action and item taps open AddEditAuditoriaActivity with request code
 * 1; the list is re-read in onResume.
 */
package com.cynovel.kilowatts.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.AuditoriaFragmentBinding;
import com.cynovel.kilowatts.model.Audit;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.storage.AuditoriaStore;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.analytics.AppBarScrollHelper;
import com.cynovel.kilowatts.ui.AddEditAuditoriaActivity;
import com.cynovel.kilowatts.ui.CounterInfoActivity;
import com.common.async.TaskRunner;
import com.common.binding.view.OnAdapterItemClickListener;
import com.common.binding.view.RecyclerBinding;
import com.common.util.Permissions;

import java.util.List;

public class AuditoriaFragment extends BaseFragment<AuditoriaFragmentBinding> implements OnAdapterItemClickListener<Audit> {

	/**
	 * Counter whose audits are listed; its id keys every store lookup and the add intent.
	 */
	private ContadorModel mContador;
	private RecyclerBinding<Audit> auditoriasBinding;

	// region LIFECYCLE
	@Override @NonNull
	public String getTitle() {
		return getStringRes(R.string.auditoria);
	}

	/**
	 * Analytics is logged only when fromActivity is true; the list and toolbar are refreshed on
	 * every show.
	 */
	@Override
	public void onPageShown(boolean fromActivity) {
		refreshList();
		setupToolbar();

		if (fromActivity) {
			AnalyticsLogger.INSTANCE.logAuditoryView();
		}
	}

	/**
	 * Needs arguments to be set, since it reads them directly; setArguments and initView both call
	 * it.
	 */
	private void loadCounter() {
		mContador = ContadorManager.getInstance().getContadorById(getArguments().getString("EXTRA_CONTADOR_ID"));
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList();
	}

	@Override
	protected void initView() {
		auditoriasBinding = binding.recyclerView;
		auditoriasBinding.setOnAdapterItemClickListener(this);

		loadCounter();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.auditoria_fragment;
	}
	// endregion

	// region MENU
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Without storage write permission there is no add action, and an empty list shows the
		// no-permissions message instead.
		if(Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			inflater.inflate(R.menu.add_menu, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {
			Intent intent = new Intent(getContext(), AddEditAuditoriaActivity.class);
			intent.putExtra("EXTRA_CONTADOR_ID", mContador.getId());
			// The add intent carries the counter id, while edit in onItemClick carries only the
			// audit id; both use request code 1.
			startActivityForResult(intent, 1);
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void refreshList() {
		// This can be called from onResume or onPageShown before the view exists; it writes
		// into binding views, so it does nothing until then.
		if (getView() == null) {
			return;
		}

		log("refreshList");

		List<Audit> auditorias = AuditoriaStore.INSTANCE.getByContador(mContador.getId());
		auditoriasBinding.setData(auditorias);

		// An empty list hides the summary card and picks the empty-state icon and text by the
		// storage permission.
		if (auditorias.size() == 0) {
			binding.noDataView.setVisibility(View.VISIBLE);
			binding.summaryCard.setVisibility(View.GONE);

			if(!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				binding.secondaryIcon.setImageResource(R.drawable.ic_sd_storage_80);
				binding.emptyText.setText(R.string.no_permissions);
			}
			else {
				binding.secondaryIcon.setImageResource(R.drawable.ic_power_80);
				binding.emptyText.setText(R.string.no_auditorias);
			}
		} else {
			binding.noDataView.setVisibility(View.GONE);
			binding.summaryCard.setVisibility(View.VISIBLE);
		}

		// The summary is bound in both branches, even when no audits exist.
		binding.setSummary(AuditoriaStore.INSTANCE.getSummary(mContador.getId()));
	}
	// endregion

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		loadCounter();
	}

	private void setupToolbar() {
		// Like refreshList, it needs the view, which may not exist yet.
		if(getView() != null && getActivity() != null && getActivity() instanceof CounterInfoActivity) {
			Toolbar toolbar = ((CounterInfoActivity) getActivity()).getToolbar();
			if (toolbar != null) {
				AppBarScrollHelper.INSTANCE.applyScrollFlags(binding.scrollView, toolbar, 21);
			}

			// On every page show, after a 500 ms delay, the scroll view is moved back to its top.
			TaskRunner.INSTANCE.postDelayed(500L, new Runnable() {
				@Override
				public void run() {
					binding.scrollView.fullScroll(View.FOCUS_UP);
				}
			});
		}
	}

	// region LISTENERS
	@Override
	public void onItemClick(View v, Audit item, int position) {
		// Editing passes only the audit id; the counter id is not sent.
		Intent intent = new Intent(getContext(), AddEditAuditoriaActivity.class);
		intent.putExtra("EXTRA_AUDITORIA_ID", item.getId());
		startActivityForResult(intent, 1);
	}
	// endregion
}
