/*
 * Lets the user add a meter reading or edit an existing one, choosing between the two from intent
 * extras in initView and keeping the editing flag for the save, menu and analytics paths. The
 * value field doubles as a flashlight switch: onResume opens the camera when the device has a
 * flash and camera permission is granted, a tap on the field's end icon toggles torch mode, and
 * onPause turns the torch off and releases the camera. The date field opens a picker whose result
 * reaches selectedDate through onDateSelected. Saving validates the number, writes through
 * ContadorManager and leaves via onBackPressed, which logs the outcome.
 */
package com.cynovel.kilowatts.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.annotation.NonNull;
import android.support.v7.content.res.AppCompatResources;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.AddEditLecturaLayoutBinding;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.dialog.ConfirmDialog;
import com.cynovel.kilowatts.ui.dialog.DatePickerDialog;
import com.common.util.Permissions;

import java.util.Date;

public class AddEditLecturaActivity extends MasterActivity<AddEditLecturaLayoutBinding> implements View.OnTouchListener, DatePickerDialog.DateSelectListener {

    /**
     * Date written to the reading on save; it is set only through onDateSelected, so the date
     * field's text stays in step with it.
     */
    private Date selectedDate;

    private Lectura lectura;
    private String contadorId;

    /**
     * Opened in setupFlashButton on each resume and released in onPause; stays null without the
     * flash or permission, or when opening failed.
     */
    private Camera camera;
    private Camera.Parameters cameraParameters;
    /**
     * True only while torch mode is on; turnOnFlash and turnOffFlash check it, so a repeated call
     * does nothing and returns false.
     */
    private boolean flashOn;
    boolean hasFlash;

    /**
     * True when an existing reading was found; it picks the menu, whether a success message is set
     * and which analytics event onBackPressed logs.
     */
    private boolean editing = false;


    @Override
    protected void onPause() {
        super.onPause();
        // Must run before the release below, because turnOffFlash does nothing once camera is
        // null, and flashOn and the icon would keep their on state.
        turnOffFlash();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupFlashButton();
    }


    @Override
    protected void initView() {

        // A reading id takes priority: if it resolves, the counter comes from the reading; if it
        // does not resolve but a counter id is also present, the screen falls back to adding a new
        // reading for that counter.
        if (getIntent().hasExtra("EXTRA_LECTURA_ID")) {
            lectura = ContadorManager.getInstance().getLecturaById(getIntent().getStringExtra("EXTRA_LECTURA_ID"));
        }

        if (lectura != null) {
            contadorId = lectura.getContadorId();
            editing = true;
        } else if (getIntent().hasExtra("EXTRA_CONTADOR_ID")) {
            contadorId = getIntent().getStringExtra("EXTRA_CONTADOR_ID");
        }

        // Neither extra yielded a counter, so there is nothing to attach a reading to.
        if (contadorId == null) {
            finish();
            return;
        }

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear);

        setTitle(lectura == null ? R.string.add_lectura : R.string.edit_lectura);


        ContadorModel contador = ContadorManager.getInstance().getContadorById(contadorId);

        if (contador != null) {
            binding.toolbar.setSubtitle(contador.getName());
        }

        populateFields();

        // The camera permission is asked for only when the device has a flash; setupFlashButton
        // checks the permission again on every resume.
        hasFlash = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash && !Permissions.hasPermission(Manifest.permission.CAMERA)) {
            // Not 99: MasterActivity reloads the stores on 99, which would drop the reading being edited.
            Permissions.requestPermission(this, 98, Manifest.permission.CAMERA);
        }

    }

    /**
     * Returns whether the flash state actually changed; the touch handler ignores the result.
     */
    private boolean toggleFlash() {
        return (flashOn ? turnOffFlash() : turnOnFlash());
    }

    /**
     * Runs on every resume: the icon and listener are installed again, and the camera is opened
     * only if onPause has released it.
     */
    private void setupFlashButton() {
        if (hasFlash && Permissions.hasPermission(Manifest.permission.CAMERA)) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(binding.nameInput, AppCompatResources.getDrawable(this, R.drawable.ic_lantern));
            binding.nameInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Toggle the flash only when the lantern icon at the end of the field is tapped
                    if (event.getActionMasked() == MotionEvent.ACTION_UP &&
                            event.getX() <= v.getWidth() &&
                            event.getX() >= v.getWidth() - getResources().getDimensionPixelSize(R.dimen._24dp)) {
                        // With a field 300 px wide and a dimension of 72 px, only an up event with
                        // x from 228 to 300 reaches this toggle.
                        toggleFlash();
                    }
                    // Returning false lets the field still handle the touch itself, including taps
                    // on the icon.
                    return false;
                }
            });
            if (camera == null) {
                // A failure to open is swallowed and leaves camera or cameraParameters null, so
                // turnOnFlash later just returns false.
                try {
                    camera = Camera.open();
                    cameraParameters = camera.getParameters();
                } catch (Exception ignored) {

                }
            }
        }
    }


    private boolean turnOnFlash() {
        if (!flashOn && camera != null && cameraParameters != null) {
            // Parameters are fetched fresh before each change; the cached copy only serves to show
            // that opening succeeded.
            cameraParameters = camera.getParameters();
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParameters);
            // Preview is started along with torch mode and stopped again in turnOffFlash.
            camera.startPreview();
            flashOn = true;
            // The end icon shows the blocked lantern while the torch is lit and turns back to the
            // plain lantern in turnOffFlash.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(binding.nameInput, AppCompatResources.getDrawable(this, R.drawable.ic_lantern_block));
            return true;
        }
        return false;
    }

    private boolean turnOffFlash() {
        if (flashOn && camera != null && cameraParameters != null) {
            cameraParameters = camera.getParameters();
            cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParameters);
            camera.stopPreview();
            flashOn = false;
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(binding.nameInput, AppCompatResources.getDrawable(this, R.drawable.ic_lantern));
            return true;
        }
        return false;
    }

    private void populateFields() {
        // Touches on the date field go to this activity's onTouch, which opens the picker.
        binding.lecturaInput.setOnTouchListener(this);

        if (lectura != null) {
            // Going through onDateSelected sets selectedDate and the field text together; a new
            // reading defaults to the current moment.
            onDateSelected(lectura.getDate());
            // The int becomes text by concatenation, so 1234 shows as "1234".
            binding.nameInput.setText("" + lectura.getLectura());
            binding.isOfficialSwitch.setChecked(lectura.isOficial());
        } else {
            onDateSelected(new Date());
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled;
        // The assignment inside the condition records whether the id matched, so only save and
        // delete bypass the superclass handler.
        if ((handled = (item.getItemId() == R.id.action_save))) {
            saveLectura();
        } else if ((handled = (item.getItemId() == R.id.action_delete))) {
            ConfirmDialog.show(this, R.string.confirm_delete_lectura, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Runs only when the dialog is confirmed; cancelling just logs the declined
                    // delete.
                    ContadorManager.getInstance().removeLectura(lectura);
                    setResultMessage(getString(R.string.lectura_eliminada_correctamente));
                    AnalyticsLogger.INSTANCE.logReadingDelete(true);
                    onBackPressed();
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    AnalyticsLogger.INSTANCE.logReadingDelete(false);
                }
            });
        }

        return handled || super.onOptionsItemSelected(item);
    }


    private void saveLectura() {
        String lecturaText = binding.nameInput.getText().toString();
        // Null for non-numeric text or values outside int range.
        Integer lecturaValue = null;
        try {
            lecturaValue = Integer.valueOf(lecturaText);
        } catch (NumberFormatException ignored) {
        }

        // The empty check comes first, so blank input gets the required-field error rather than
        // the invalid-number one; text such as "12.5", " 12" or "3000000000" fails to parse and
        // gets the invalid-number error.
        if (lecturaText.length() == 0) {
            binding.nameInput.setError(getString(R.string.error_field_required));
            binding.nameInput.requestFocus();
        } else if (lecturaValue == null) {
            binding.nameInput.setError(getString(R.string.error_invalid_number));
            binding.nameInput.requestFocus();
        } else {
            // A new reading is appended straight to the manager's list, while an existing one is
            // changed in place; both reach storage through the save call below.
            if (lectura == null) {
                ContadorManager.getInstance().getLecturas().add(
                        new Lectura(lecturaValue,
                                selectedDate,
                                contadorId,
                                binding.isOfficialSwitch.isChecked()));
            } else {
                lectura.setLectura(lecturaValue);
                lectura.setDate(selectedDate);
                lectura.setOficial(binding.isOfficialSwitch.isChecked());
            }
            ContadorManager.getInstance().save();
            ContadorManager.getInstance().setExpanded(contadorId, null, false);


            // Marks the run as successful for the analytics call in onBackPressed; only additions
            // also set a success message.
            setHasResult(true);
            if (!editing) {
                setResultMessage(getString(R.string.lectura_anadida_correctamente));
            }
            onBackPressed();

        }

    }

    @Override
    public void onBackPressed() {
        // In this class setHasResult is called only after a successful save, so leaving without
        // saving logs a failed create or edit.
        if (!editing) {
            AnalyticsLogger.INSTANCE.logReadingCreate(hasResult());
        } else {
            AnalyticsLogger.INSTANCE.logReadingEdit(hasResult());
        }
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without external storage permission no menu is inflated, so neither save nor delete is
        // reachable from the toolbar.
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getMenuInflater().inflate(editing ? R.menu.save_remove_menu : R.menu.save_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.add_edit_lectura_layout;
    }

    @Override
    public void onDateSelected(Date selectedDate) {
        this.selectedDate = selectedDate;
        updateDateText();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean consumed = false;
        // Returns true only for the up event on the date field, and other events pass through; the
        // picker starts at selectedDate and is capped at the present moment.
        if (view.getId() == binding.lecturaInput.getId() && motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            Date maxDate = new Date();
            DatePickerDialog.show(this, false, false, getString(R.string.seleccione_una_fecha), selectedDate, maxDate, null, this);
            consumed = true;
        }
        return consumed;
    }

    private void updateDateText() {
        // Null reaches this point only if onDateSelected is given null, and the field is then
        // blanked.
        if (selectedDate == null) {
            binding.lecturaInput.setText("");
        } else {
            binding.lecturaInput.setText(DateFormat.format(getString(R.string.date_format_long), selectedDate));
        }
    }
}
