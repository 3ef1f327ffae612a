/*
 * Creates or edits a piece of equipment with a name, a whole-number consumption in watts and an
 * optional photo stored as base64 text. Edit mode is chosen by the presence of an equipment id
 * extra and switches the title and menu, and enables delete. Tapping the picture box opens a photo
 * source chooser. The camera or gallery is launched only after its permission is granted, whether
 * it was already held or granted through the request callback. The chosen image comes back through
 * onImageResult and is copied, encoded and set on the equipment, and the save action passes the
 * equipment to EquipoStore.
 */
package com.cynovel.kilowatts.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.databinding.AddEditEquipoBinding;
import com.cynovel.kilowatts.model.Equipment;
import com.cynovel.kilowatts.storage.EquipoStore;
import com.cynovel.kilowatts.ui.dialog.ConfirmDialog;
import com.cynovel.kilowatts.ui.dialog.PhotoSourceFragment;
import com.common.util.BitmapUtils;
import com.common.util.Permissions;
import com.common.storage.FileUtils;
import com.common.util.media.ImageLoader;

import java.io.File;

public class AddEditEquipoActivity extends MasterActivity<AddEditEquipoBinding> implements View.OnClickListener, PhotoSourceFragment.PhotoSourceListener {

    private Equipment equipo;
    private boolean editMode = false;

    @Override
    protected void initView() {
        if (getIntent().hasExtra("EXTRA_EQUIPO_ID")) {
            equipo = EquipoStore.INSTANCE.findEquipoById(getIntent().getStringExtra("EXTRA_EQUIPO_ID"));
            // Edit mode follows from the extra being present, independent of what the lookup
            // returned.
            editMode = true;
        } else {
            equipo = new Equipment();
        }

        // TOOLBAR
        setSupportActionBar(binding.toolbar);
        setTitle(editMode ? R.string.editar_equipo : R.string.add_equipo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear);

        binding.picBox.setOnClickListener(this);
        binding.setEquipment(equipo);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without write permission neither save nor delete is offered.
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getMenuInflater().inflate(editMode ? R.menu.save_remove_menu : R.menu.save_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.action_save) {
            handled = true;
            saveEquipo();
        } else  if (item.getItemId() == R.id.action_delete) {
            handled = true;
            ConfirmDialog.show(this, R.string.confirm_delete_equipo, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    EquipoStore.INSTANCE.removeEquipo(equipo);
                    setResultMessage(getString(R.string.equipos_eliminado_correctamente));
                    // The count argument reflects how many items were removed: one on confirm,
                    // zero on cancel.
                    AnalyticsLogger.INSTANCE.logApplianceDelete(true, 1);
                    onBackPressed();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    AnalyticsLogger.INSTANCE.logApplianceDelete(false, 0);
                }
            });

        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Validates the name, then the consumption, focusing the first field that fails. For example,
     * "1500" saves 1500 W, while "1500.5" or "abc" fails Integer.parseInt and shows the invalid
     * number error. The same addEquipo call is used for both new and edited equipment.
     */
    private void saveEquipo() {

        String equipoName  = binding.nameInput.getText().toString();
        String equipoConsumo = binding.consumoInput.getText().toString();
        boolean cancel = false;

        if (equipoName.length() == 0) {
            binding.nameInput.setError(getString(R.string.error_field_required));
            binding.nameInput.requestFocus();
            cancel = true;
        }

        if (!cancel && equipoConsumo.length() == 0) {
            binding.consumoInput.setError(getString(R.string.error_field_required));
            binding.consumoInput.requestFocus();
            cancel = true;
        }

        // Consumption is stored as an int, so the input must be a whole number in int range.
        int consumoW = 0;
        if (!cancel) {
            try {
                consumoW = Integer.parseInt(equipoConsumo);
            } catch (NumberFormatException e) {
                binding.consumoInput.setError(getString(R.string.error_invalid_number));
                binding.consumoInput.requestFocus();
                cancel = true;
            }
        }

        if (!cancel) {
            equipo.setName(equipoName);
            equipo.setConsumoW(consumoW);
            EquipoStore.INSTANCE.addEquipo(equipo);

            // Set before onBackPressed so the create or edit event logs success.
            setHasResult(true);

            if (!editMode) {
                setResultMessage(getString(R.string.equipos_anadido_correctamente));
            }

            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        if (!editMode) {
            // In add mode the logged name is whatever the model holds, which is the typed name
            // only if a save ran.
            AnalyticsLogger.INSTANCE.logApplianceCreate(hasResult(),
                                                        equipo.getName());
        } else {
            AnalyticsLogger.INSTANCE.logApplianceEdit(hasResult());
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.add_edit_equipo_layout;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == binding.picBox.getId()) {
            PhotoSourceFragment dlg = new PhotoSourceFragment();
            dlg.setListener(this).show(getSupportFragmentManager(), "TakePhotoActionsDialogFragment");
        }
    }

    @Override
    public void onPhotoSourceChosen(PhotoSourceFragment.PhotoSource photoSource) {
        // Each source needs its own permission. If it is missing, a request is sent with its own
        // code and the launch is deferred to onRequestPermissionsResult.
        if (photoSource.equals(PhotoSourceFragment.PhotoSource.FROM_CAMERA)) {
            if (Permissions.hasPermission(Manifest.permission.CAMERA)) {
                launchCamera();
            } else {
                Permissions.requestPermission(this, 10, Manifest.permission.CAMERA);
            }
        } else {
            if (Permissions.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                launchGallery();
            } else {
                Permissions.requestPermission(this, 11, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10: camera request, 11: gallery request
        if (requestCode == 10 && Permissions.hasPermission(Manifest.permission.CAMERA)) {
            launchCamera();
        }
        if (requestCode == 11 && Permissions.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            launchGallery();
        }
    }

    @Override
    protected void onImageResult(@Nullable Uri imageUri) {
        // A null result leaves the current image unchanged.
        if (imageUri != null) {
            // The picked content is copied into a new timestamped file first, and the bitmap is
            // loaded from that local copy.
            File imgFile = FileUtils.createTimestampFile();
            FileUtils.copyUriToFile(imageUri, imgFile);
            // Encoding happens only if the copy produced a file; otherwise the previous image is
            // kept.
            if (imgFile.exists()) {
                equipo.setImage64(BitmapUtils.encodeToBase64(new ImageLoader().loadBitmap(imgFile)));
            }
        }
    }
}
