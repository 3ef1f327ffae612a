/*
 * Shows the stored equipment as a four-column grid where the user can search it, open an item for
 * editing, or long-press to start a multi-select mode for deleting. The items come from
 * EquipoStore.INSTANCE, which also holds each item's selection state. Here, selectionMode only
 * decides which menu, home icon and tap behaviour apply. refreshList runs on every onResume,
 * re-applies the current mode and reloads the full list, so changes made in AddEditEquipoActivity
 * show up on return. The options menu, search included, is built only while the write-storage
 * permission is held.
 */
package com.cynovel.kilowatts.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cynovel.kilowatts.KiloApplication;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.analytics.AppBarScrollHelper;
import com.cynovel.kilowatts.databinding.EquiposActivityBinding;
import com.cynovel.kilowatts.model.Equipment;
import com.cynovel.kilowatts.model.TutorialItems;
import com.cynovel.kilowatts.storage.EquipoStore;
import com.cynovel.kilowatts.ui.dialog.ConfirmDialog;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.common.async.TaskRunner;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.GridRecyclerBinding;
import com.common.binding.view.OnAdapterItemLongClickListener;
import com.common.showcase.TutorialHelper;
import com.common.util.ListUtils;
import com.common.util.Permissions;
import com.common.storage.FileUtils;

import java.util.List;

public class EquiposActivity extends MasterActivity<EquiposActivityBinding>
        implements OnAdapterItemLongClickListener<Equipment> {

    /**
     * True while the user is picking items to delete. It switches the menu to remove_menu and the
     * home icon to a clear icon, and it turns item taps into selection toggles.
     */
    private boolean selectionMode = false;

    /**
     * Tutorial overlay created by showShowcase, kept so that onPause can hide it.
     */
    private ShowcaseView showcase;

    private GridRecyclerBinding<Equipment> equipoGrid;

    @Override
    protected void initView() {

        setSupportActionBar(binding.toolbar);
        setTitle(R.string.equipos);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        equipoGrid = binding.listView;
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        equipoGrid.setLayoutManager(layoutManager);
        // The activity itself handles both taps and long presses on grid items.
        equipoGrid.setOnAdapterItemClickListener(this);

        AnalyticsLogger.INSTANCE.logAppliancesView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //we need write permissions here
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Without the permission nothing is inflated, and the toolbar shows no actions at all.
            getMenuInflater().inflate(selectionMode ? R.menu.remove_menu : R.menu.add_share_menu,
                    menu);

            if (!selectionMode) {
                // The search item exists only in add_share_menu, which is why this lookup is
                // skipped in selection mode.
                SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem
                        (R.id.action_search));

                ViewExtensionsKt.applySearchTextColor(searchView, getResources().getColor(R.color.whiteColor));
                ViewExtensionsKt.setSearchTypeface(searchView, getString(R.string.font_thin));

                // Both submitting and every text change re-filter the grid, so the results follow
                // the typed text as it changes.
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        filterEquipos(query);
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        filterEquipos(newText);
                        return true;
                    }
                });
            }

        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each call filters the full store list rather than the previous result, so deleting
     * characters widens the match again.
     */
    private void filterEquipos(String query) {

        List<Equipment> equiposList = ListUtils.filter(
                EquipoStore.INSTANCE.getEquipos(), new ListUtils.Filter<Equipment>() {
            @Override
            public boolean matches(@Nullable Equipment item) {
                // Case-insensitive substring match on the name. For example, "LAM" matches "Lamp",
                // and an empty query matches every item. Null entries are dropped.
                return item != null && item.getName().toLowerCase().contains(query
                        .toLowerCase());
            }
        });

        int equiposCount = equiposList.size();

        equipoGrid.setData(equiposList);

        // When nothing matches, the empty view shows either the missing-permission message or the
        // no-results text with the query inserted.
        if (equiposCount == 0) {

            binding.noDataView.setVisibility(View.VISIBLE);

            //case when no permissions
            if (!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                binding.mHeaderImage.setImageResource(R.drawable.ic_sd_storage_80);
                binding.mTitle.setText(R.string.no_permissions);

            } else {

                binding.mHeaderImage.setImageResource(R.drawable.ic_power_80);
                binding.mTitle.setText(String.format(getString(R.string.no_equipos_query), query));

            }

        } else {
            binding.noDataView.setVisibility(View.GONE);
        }

        AppBarScrollHelper.INSTANCE.applyScrollFlags(binding.listContainer, binding.toolbar, 21);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The new item appears once this activity returns to the foreground, because onResume
        // calls refreshList. This action then continues on to the superclass.
        if (item.getItemId() == R.id.action_add) {

            startActivityForResult(new Intent(this, AddEditEquipoActivity.class), 1);

        }

        if (item.getItemId() == R.id.action_delete) {

            // The selection is read once, when delete is tapped, and both dialog callbacks use
            // this same list.
            final List<Equipment> selectedEquipos = EquipoStore.INSTANCE.getSelectedEquipos();

            if (selectedEquipos.size() > 0) {

                // Picks the singular or plural texts. For example, one selected item uses
                // confirm_delete_equipo and three use confirm_delete_equipos.
                final boolean justOne = selectedEquipos.size() == 1;

                ConfirmDialog.show(this,
                        justOne ? R.string.confirm_delete_equipo : R.string.confirm_delete_equipos,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                AnalyticsLogger.INSTANCE.logApplianceDelete(true, selectedEquipos.size());

                                EquipoStore.INSTANCE.removeEquipos(selectedEquipos);
                                // The flag is cleared before refreshList so that
                                // setSelectionMode(false) runs inside it, deselecting anything
                                // left and restoring the normal menu.
                                selectionMode = false;
                                refreshList();

                                showMessageRes(justOne ? R.string.equipos_eliminado_correctamente :
                                        R.string.equipos_eliminados_correctamente, true);

                            }
                        }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling logs a count of zero and leaves both the selection and the
                        // mode unchanged.
                        AnalyticsLogger.INSTANCE.logApplianceDelete(false, 0);
                    }
                });

            }

            // Delete is consumed here even when the selection is empty, whereas add and share go
            // on to the superclass.
            return true;
        }

        if (item.getItemId() == R.id.action_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/txt");
            share.putExtra(Intent.EXTRA_STREAM,
                    Uri.parse("file://" + FileUtils.getExternalStorageDir(EquipoStore.INSTANCE.getFilePath())));

            AnalyticsLogger.INSTANCE.logShareAppliances();

            startActivity(Intent.createChooser(share, getString(R.string.compartir_equipos)));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.equipos_activity;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every return makes edits and additions visible, and it also drops any
        // active search filter.
        refreshList();

        showShowcase();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides a tutorial that is still on screen when the activity leaves the foreground.
        if (showcase != null && showcase.isShowing()) {
            showcase.hide();
        }
    }

    private void showShowcase() {
        // The tutorial runs only once the "ONE_EQUIPO_ADDED" preference is true. It starts 3000 ms
        // later and points at the share action in the toolbar.
        if (KiloApplication.instance.getDefaultPrefs().getBoolean
                ("ONE_EQUIPO_ADDED", false)) {
            TaskRunner.INSTANCE.postDelayed(3000, new Runnable() {
                @Override
                public void run() {
                    showcase = TutorialHelper.getInstance().show(EquiposActivity.this, null,
                            new TutorialHelper.TutorialStep(TutorialItems.compartirEquiposTutorial, binding.toolbar, R
                                    .id.action_share));
                }
            });
        }
    }

    private void refreshList() {

        // Re-applying the current mode refreshes the home icon, menu and subtitle. Outside
        // selection mode it also clears every selection in the store.
        setSelectionMode(selectionMode);

        int equiposCount = EquipoStore.INSTANCE.getEquipos().size();

        // Always binds the full, unfiltered list from the store.
        equipoGrid.setData(EquipoStore.INSTANCE.getEquipos());

        if (equiposCount == 0) {

            binding.noDataView.setVisibility(View.VISIBLE);

            if (!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                binding.mHeaderImage.setImageResource(R.drawable.ic_sd_storage_80);
                binding.mTitle.setText(R.string.no_permissions);

            } else {
                binding.mHeaderImage.setImageResource(R.drawable.ic_power_80);
                // Unlike the text in filterEquipos, this empty-list text contains no query.
                binding.mTitle.setText(R.string.no_equipos);
            }

        } else {
            binding.noDataView.setVisibility(View.GONE);
        }

        AppBarScrollHelper.INSTANCE.applyScrollFlags(binding.listContainer, binding.toolbar, 21);

    }

    @Override
    public void onItemClick(View view, Equipment item, int position) {

        // In normal mode a tap opens the editor for that item, passing its id under
        // "EXTRA_EQUIPO_ID". In selection mode the tap toggles the item instead.
        if (!selectionMode) {

            Intent intent = new Intent(EquiposActivity.this,
                    AddEditEquipoActivity.class);

            intent.putExtra("EXTRA_EQUIPO_ID", item.getId());

            startActivityForResult(intent, 1);

        } else {

            toggleSelection(item);

        }
    }

    @Override
    public boolean onItemLongClick(View view, Equipment item, int position) {

        // A long press only starts selection. Once selection mode is on, it returns false so the
        // press is not consumed, and plain taps do the toggling.
        if (!selectionMode) {
            toggleSelection(item);
            return true;
        }

        return false;
    }

    private void setSelectionMode(boolean selection) {

        getSupportActionBar().setHomeAsUpIndicator(selection ? R.drawable.ic_clear :
                R.drawable.ic_arrow_back);
        // The menu is invalidated so that onCreateOptionsMenu chooses between remove_menu and
        // add_share_menu based on selectionMode.
        supportInvalidateOptionsMenu();
        selectionMode = selection;
        // In selection mode the subtitle is the number of selected items, for example "2" after
        // two items were toggled on. Otherwise it is blank.
        binding.toolbar.setSubtitle(selectionMode ? "" + EquipoStore.INSTANCE.getSelectedEquipos().size() : "");

        // Leaving selection mode deselects everything in the store, so a later long press starts
        // from an empty selection.
        if (!selectionMode) {
            EquipoStore.INSTANCE.deselectAll();
        }
        // Redraws the grid so every item shows its current selected state.
        equipoGrid.notifyDataChanged();
    }

    @Override
    public void onBackPressed() {

        // Back first leaves selection mode, and only in normal mode does it close the screen.
        if (selectionMode) {
            setSelectionMode(false);
        } else {
            super.onBackPressed();
        }
    }

    private void toggleSelection(Equipment item) {
        // Toggles the flag on the stored item by id, then enters or stays in selection mode, which
        // updates the subtitle count and the grid.
        EquipoStore.INSTANCE.toggleEquipoById(item.getId());
        setSelectionMode(true);
    }
}
