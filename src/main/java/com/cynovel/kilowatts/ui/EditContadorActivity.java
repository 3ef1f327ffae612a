/*
 * Edits a counter's name. The counter found from the intent extra is bound to the layout, and the
 * save action accepts only a non-empty name before telling ContadorManager to save and leaving
 * with a result. Each exit through onBackPressed logs whether a save happened.
 */
package com.cynovel.kilowatts.ui;

import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.EditContadorLayoutBinding;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.storage.ContadorManager;

public class EditContadorActivity extends MasterActivity<EditContadorLayoutBinding> {

    private ContadorModel contador;

    @Override
    protected void initView() {

            // An id that does not resolve closes the screen before the toolbar and binding are set
            // up.
            if (getIntent().hasExtra("EXTRA_CONTADOR_ID")) {
                contador = ContadorManager.getInstance().getContadorById(getIntent().getStringExtra("EXTRA_CONTADOR_ID"));
                if (contador == null) {
                    onBackPressed();
                    return;
                }
            }

        setSupportActionBar(binding.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear);

        setTitle(R.string.edit_contador);

        binding.toolbar.setSubtitle(contador.getName());

        // The layout shows the counter through this binding; saving reads the typed name only to
        // check that it is not empty.
        binding.setItem(contador);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.edit_contador_layout;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only save is handled here; the home button and other items go to the superclass.
        if (item.getItemId() == R.id.action_save) {
            saveContador();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


    private void saveContador() {
        // Clears an earlier required-field error before validating again.
        binding.editText.setError(null);

        String nombre = binding.editText.getText().toString();

        if (nombre.length() == 0) {
            binding.editText.setError(getString(R.string.error_field_required));
            binding.editText.requestFocus();
        } else {
            ContadorManager.getInstance().save();
            setHasResult(true);
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        // In this class setHasResult is called only after a valid save, so backing out without
        // saving logs an unsuccessful edit.
        AnalyticsLogger.INSTANCE.logCounterEdit(hasResult());
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
