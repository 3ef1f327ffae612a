/*
 * Lets the user choose which equipment from a JSON file to add to the local store.
 * loadImportedEquipos reads the file named by the intent's data URI, parses it into an
 * EquipmentList and keeps only the items whose id is not already in EquipoStore, each one
 * preselected. Taps toggle an item's selected flag. The done action appends the selected items to
 * the store, saves it, marks the activity as having a result and closes it after 3000 ms. Reading
 * the file needs the write-storage permission, and a grant reported with request code 99 reloads
 * it.
 */
package com.cynovel.kilowatts.ui;

import android.Manifest;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.databinding.EquiposActivityBinding;
import com.cynovel.kilowatts.model.Equipment;
import com.cynovel.kilowatts.model.EquipmentList;
import com.cynovel.kilowatts.storage.EquipoStore;
import com.common.async.TaskRunner;
import com.common.binding.view.GridRecyclerBinding;
import com.common.binding.view.OnAdapterItemClickListener;
import com.common.util.GsonProvider;
import com.common.util.ListUtils;
import com.common.util.Permissions;
import com.common.storage.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EquiposImportActivity extends MasterActivity<EquiposActivityBinding>
        implements OnAdapterItemClickListener<Equipment> {

    /**
     * The candidates shown in the grid. loadImportedEquipos replaces this list, and the selection
     * flags live on the parsed objects themselves.
     */
    private List<Equipment> importedEquipos = new ArrayList<>();

    private GridRecyclerBinding<Equipment> equipoGrid;

    @Override
    protected void initView() {

        // The list is filled before the grid exists. It is bound to the grid later, in
        // refreshList, which onResume calls.
        loadImportedEquipos();

        setSupportActionBar(binding.toolbar);
        setTitle(R.string.importar_equipos);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear);

        equipoGrid = binding.listView;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        equipoGrid.setLayoutManager(layoutManager);
        equipoGrid.setOnAdapterItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.done_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Once an import is saved the screen is closing, so another tap imports nothing again.
        if (item.getItemId() == R.id.action_done && !hasResult()) {

            //import selected equipos
            List<Equipment> selectedEquipos = getSelectedEquipos();

            // With nothing selected, done just closes the screen without saving and without a
            // result.
            if (selectedEquipos.size() > 0) {
                // The items are appended to the store's own list, which save then persists.
                EquipoStore.INSTANCE.getEquipos().addAll(selectedEquipos);
                EquipoStore.INSTANCE.save();

                showMessageRes(R.string.equipos_importados_correctamente, true);
                setHasResult(true);

                // Closing is delayed by 3000 ms so the success message stays visible.
                TaskRunner.INSTANCE.postDelayed(3000, new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });

            } else {
                onBackPressed();
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Logs whether an import was saved before the screen closes.
        AnalyticsLogger.INSTANCE.logApplianceImport(hasResult());

        super.onBackPressed();
    }

    private void loadImportedEquipos() {

        Uri uri = getIntent().getData();

        EquipmentList equiposModel = new EquipmentList();
        // The list starts empty, so any failure below leaves nothing to offer.
        importedEquipos = new ArrayList<>();

        if (uri != null) {

            // Without the permission the file is not read, and refreshList then shows the
            // missing-permission message.
            if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String path;

                // For the file scheme the decoded path is used directly. Other schemes go through
                // FileUtils, and a null result leaves the list empty.
                path = uri.getPath();

                if (!uri.getScheme().equals("file")) {
                    path = FileUtils.getRealPathFromUri(uri);
                }

                if (path != null) {

                    String contents = FileUtils.readFile(new File(path));

                    try {

                        EquipmentList parsed = GsonProvider.INSTANCE.getGson().fromJson(contents,
                                EquipmentList.class);
                        // An empty or unreadable file, or one without the list, offers nothing.
                        if (parsed != null && parsed.getEquipos() != null) {
                            equiposModel = parsed;
                        }

                    } catch (Exception ex) {
                        // A parse failure is logged, and the default model built above is kept.
                        logException(ex);
                    }

                }
            }

        }

        // Skips every item whose id already exists in the store. For example, a file with ids 4
        // and 7 where 4 is already stored offers only 7, preselected.
        for (Equipment equipo : equiposModel.getEquipos()) {

            if (EquipoStore.INSTANCE.findEquipoById(equipo.getId()) == null) {
                equipo.setSelected(true);
                importedEquipos.add(equipo);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshList();
    }

    private void refreshList() {

        // updateSubtitle also notifies the grid, and here it runs before the data is set.
        updateSubtitle();

        int equiposCount = importedEquipos.size();

        equipoGrid.setData(importedEquipos);

        if (equiposCount == 0) {

            binding.noDataView.setVisibility(View.VISIBLE);

            if (!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                binding.mHeaderImage.setImageResource(R.drawable.ic_sd_storage_80);
                binding.mTitle.setText(R.string.no_permissions);

            } else {
                binding.mHeaderImage.setImageResource(R.drawable.ic_power_80);
                binding.mTitle.setText(R.string.no_equipos_para_importar);
            }

        } else {
            binding.noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, Equipment item, int position) {

        // Flips the flag on the item object itself, which is what getSelectedEquipos reads.
        item.setSelected(!item.isSelected());

        updateSubtitle();

    }

    private void updateSubtitle() {
        // The subtitle is the number of selected items, for example "3" for three checked items.
        binding.toolbar.setSubtitle("" + getSelectedEquipos().size());
        equipoGrid.notifyDataChanged();
    }

    private List<Equipment> getSelectedEquipos() {
        // Null entries never count as selected.
        return ListUtils.filter(importedEquipos, new ListUtils.Filter<Equipment>() {
            @Override
            public boolean matches(@Nullable Equipment item) {
                return item != null && item.isSelected();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 99 is handled, and any other code is ignored.
        if (requestCode == 99) {
            // The reloaded list reaches the grid on the next refreshList, which onResume runs.
            if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                //permission granted, reload the equipos
                loadImportedEquipos();
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.equipos_activity;
    }
}
