/*
 * Creates or edits an audit entry that ties one meter to one piece of equipment, with a quantity
 * and a number of daily hours. initView loads the audit when an id is passed, works out the meter
 * id and closes the screen if there is none. It also sets up a four-column equipment grid and a
 * search box. The current pick is held both in selectedEquipoId and in the EquipoStore singleton's
 * selection. onResume reloads the grid each time it runs, including on return from
 * EquiposActivity. Saving validates the fields in order and upserts the audit into AuditoriaStore.
 * Deleting asks for confirmation first.
 */
package com.cynovel.kilowatts.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.databinding.AddEditAuditoriaBinding;
import com.cynovel.kilowatts.model.Audit;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.Equipment;
import com.cynovel.kilowatts.storage.AuditoriaStore;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.storage.EquipoStore;
import com.cynovel.kilowatts.ui.dialog.ConfirmDialog;
import com.common.binding.view.GridRecyclerBinding;
import com.common.binding.view.OnAdapterItemClickListener;
import com.common.util.ListUtils;
import com.common.util.Permissions;

import java.util.List;

public class AddEditAuditoriaActivity extends MasterActivity<AddEditAuditoriaBinding> implements View.OnClickListener, OnAdapterItemClickListener<Equipment> {

    /**
     * Alias of the layout's grid, kept so the grid can be refilled by onResume, by search and by
     * item clicks.
     */
    private GridRecyclerBinding<Equipment> equiposBinding;

    private Audit auditoria;

    private boolean editMode = false;
    /**
     * True only for a new audit until the first updateEmptyState call. It is passed to
     * getEquiposAndClear, so the first reload behaves differently in add and edit mode.
     */
    private boolean firstLoad = true;
    private String contadorId;

    /**
     * Null means no equipment is picked, and saveAuditoria refuses to save in that state.
     */
    @Nullable private String selectedEquipoId = null;

    @Override
    protected void initView() {
        if (getIntent().hasExtra("EXTRA_AUDITORIA_ID")) {
            auditoria = AuditoriaStore.INSTANCE.findById(getIntent().getStringExtra("EXTRA_AUDITORIA_ID"));
        }

        if (auditoria != null) {
            editMode = true;
            contadorId = auditoria.getMeterId();
            // An existing audit already has a selection to restore, so the first reload is treated
            // like a later one.
            firstLoad = false;
            EquipoStore.INSTANCE.selectEquipoById(auditoria.getEquipmentId());
            selectedEquipoId = auditoria.getEquipmentId();
        } else {
            auditoria = new Audit();
        }

        // When both sources exist, the intent extra overrides the meter id taken from the loaded
        // audit.
        if(getIntent().hasExtra("EXTRA_CONTADOR_ID") ) {
            contadorId = getIntent().getStringExtra("EXTRA_CONTADOR_ID");
        }

        // A screen with no meter cannot build a valid audit, so it closes instead of setting up
        // any views.
        if (contadorId == null) {
            finish();
        } else {

            setSupportActionBar(binding.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear);

            setTitle(editMode ? R.string.edit_auditoria : R.string.add_auditoria);

            ContadorModel contadorModel = ContadorManager.getInstance().getContadorById(contadorId);

            // The subtitle shows the meter name only when the id resolves; otherwise it stays
            // unset.
            if (contadorModel != null) {
                binding.toolbar.setSubtitle(contadorModel.getName());
            }

            binding.setAudit(auditoria);

            equiposBinding = binding.recycler;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);

            equiposBinding.setLayoutManager(gridLayoutManager);
            equiposBinding.setOnAdapterItemClickListener(this);

            binding.leadingIcon.setOnClickListener(this);

            binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    filterEquipos(s);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    filterEquipos(s);
                    return true;
                }
            });


        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The delete item exists only in edit mode, so the delete branch below only runs for a
            // stored audit.
            getMenuInflater().inflate(editMode ? R.menu.save_remove_menu : R.menu.save_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.action_save) {
            handled = true;
            saveAuditoria();
        } else  if (item.getItemId() == R.id.action_delete) {
            handled = true;
            ConfirmDialog.show(this, R.string.confirm_delete_auditoria, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AuditoriaStore.INSTANCE.delete(auditoria);
                    setResultMessage(getString(R.string.auditoria_eliminada_correctamente));
                    AnalyticsLogger.INSTANCE.logAuditoryDelete(true);
                    // Leaving goes through onBackPressed, which also logs an edit event because
                    // editMode is true here.
                    onBackPressed();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    AnalyticsLogger.INSTANCE.logAuditoryDelete(false);
                }
            });

        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, putting the error and focus
     * on that field. For example, quantity "3" with hours "25" parses but fails the 24-hour limit,
     * while "24" passes because the check is strictly greater than 24. Only when every check
     * passes are the fields copied onto the audit and upserted.
     */
    private void saveAuditoria() {

        String cantEquipos  = binding.quantityInput.getText().toString();
        String consumoDiarioHr = binding.hoursInput.getText().toString();
        boolean cancel = false;

        if (cantEquipos.length() == 0) {
            binding.quantityInput.setError(getString(R.string.error_field_required));
            binding.quantityInput.requestFocus();
            cancel = true;
        }

        int cantidad = 0;
        if (!cancel) {
            try {
                cantidad = Integer.parseInt(cantEquipos);
            } catch (NumberFormatException e) {
                binding.quantityInput.setError(getString(R.string.error_invalid_number));
                binding.quantityInput.requestFocus();
                cancel = true;
            }
        }

        if (!cancel && consumoDiarioHr.length() == 0) {
            binding.hoursInput.setError(getString(R.string.error_field_required));
            binding.hoursInput.requestFocus();
            cancel = true;
        }

        // The -1 is never stored: the audit is updated only when parsing succeeded and replaced
        // it.
        float consumoHr = -1;

        if (!cancel) {
            try {
                consumoHr = Float.parseFloat(consumoDiarioHr);
            } catch (NumberFormatException e) {
                binding.hoursInput.setError(getString(R.string.error_invalid_number));
                binding.hoursInput.requestFocus();
                cancel = true;
            }
            if (!cancel && consumoHr > 24) {
                binding.hoursInput.setError(getString(R.string.consumo_debe_ser_menor_24));
                binding.hoursInput.requestFocus();
                cancel = true;
            }
        }

        if (!cancel && selectedEquipoId == null) {
            cancel = true;
            showErrorRes(R.string.debe_seleccionar_un_equipo, true);
        }

        if (!cancel) {
            auditoria.setCantidad(cantidad);
            auditoria.setHrDiarias(consumoHr);
            auditoria.setMeterId(contadorId);
            auditoria.setEquipmentId(selectedEquipoId);

            AuditoriaStore.INSTANCE.upsert(auditoria);
            // Set before onBackPressed so the create or edit analytics event records a successful
            // result.
            setHasResult(true);

            // An edit returns without a message; only a newly added audit reports one.
            if (!editMode) {
                setResultMessage(getString(R.string.auditoria_anadida_correctamente));
            }

            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        if (!editMode) {
            AnalyticsLogger.INSTANCE.logAuditoryCreate(hasResult());
        } else {
            AnalyticsLogger.INSTANCE.logAuditoryEdit(hasResult());
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateEmptyState();
    }

    private void updateEmptyState() {
        // The count comes from the list returned by getEquiposAndClear, and the grid is then
        // filled from getEquipos after the saved pick is reselected.
        int quantity = EquipoStore.INSTANCE.getEquiposAndClear(firstLoad).size();
        EquipoStore.INSTANCE.selectEquipoById(selectedEquipoId); // the pick stays shown after EquiposActivity deselects all

        equiposBinding.setData(EquipoStore.INSTANCE.getEquipos());
        firstLoad = false;

        // With no equipment, the search box and helper text are hidden. The placeholder then
        // explains the cause: missing storage permission or simply no equipment.
        if (quantity == 0) {
            binding.emptyText.setVisibility(View.GONE);
            binding.searchView.setVisibility(View.GONE);
            binding.noDataView.setVisibility(View.VISIBLE);
            if (!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                binding.icon.setImageResource(R.drawable.ic_sd_storage_80);
                binding.label.setText(R.string.no_permissions);
            } else {
                binding.icon.setImageResource(R.drawable.ic_power_80);
                binding.label.setText(R.string.no_equipos_2);
            }
        } else {
            binding.noDataView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.searchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches by a case-insensitive substring of the name and skips null items. An empty query
     * matches everything, because every string contains "". For example, "NEV" matches "Nevera".
     * Only the grid's data is replaced; the store's list is left as it was, so clearing the query
     * shows the full list again.
     */
    private void filterEquipos(final String query) {
        List<Equipment> filtered =
            ListUtils.filter(EquipoStore.INSTANCE.getEquipos(), new ListUtils.Filter<Equipment>() {
                @Override
                public boolean matches(@Nullable Equipment object) {
                    return object != null &&
                            object.getName().toLowerCase().contains(query.toLowerCase());
                }
            });

        int quantity = filtered.size();

        equiposBinding.setData(filtered);

        if (quantity == 0) {
            binding.noDataView.setVisibility(View.VISIBLE);
            if (!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                binding.icon.setImageResource(R.drawable.ic_sd_storage_80);
                binding.label.setText(R.string.no_permissions);
            } else {
                binding.icon.setImageResource(R.drawable.ic_power_80);
                // The message embeds the query so the user can see which search returned nothing.
                binding.label.setText(String.format(getString(R.string.no_equipos_query), query));
            }
        } else {
            binding.noDataView.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.add_edit_auditoria_layout;
    }

    @Override
    public void onItemClick(View view, Equipment item, int position) {
        // The selection is marked in the store and the grid is redrawn to show it. The id is also
        // kept locally because save and updateEmptyState both rely on selectedEquipoId.
        EquipoStore.INSTANCE.selectEquipoById(item.getId());
        equiposBinding.notifyDataChanged();
        selectedEquipoId = item.getId();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.leadingIcon.getId()) {
            // Equipment is managed on its own screen; on return, onResume reloads the grid so
            // additions show up here.
            startActivity(new Intent(this, EquiposActivity.class));
        }
    }

}
