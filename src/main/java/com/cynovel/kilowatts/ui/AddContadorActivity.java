/*
 * Lets the user name a new meter (contador) and save it. initView binds a fresh empty
 * ContadorModel to the layout. The save menu item runs saveContador, which checks that the name
 * field is not empty, adds the bound model to the ContadorManager singleton's list and persists
 * it. It then leaves through onBackPressed, which logs the creation result before closing.
 */
package com.cynovel.kilowatts.ui;

import android.Manifest;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.databinding.AddContadorLayoutBinding;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.common.util.Permissions;

public class AddContadorActivity extends MasterActivity<AddContadorLayoutBinding> {

    private ContadorModel contador;

    @Override
    protected void initView() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear);

        setTitle(R.string.add_contador);

        // Starts with an empty name; the layout's binding to this model is what carries the user's
        // input into the object stored on save.
        contador = new ContadorModel("");
        binding.setItem(contador);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.add_contador_layout;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.action_save) {
            handled = true;
            saveContador();
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void saveContador() {
        // Clears any earlier error so a second, valid attempt is not left showing the old message.
        binding.editText.setError(null);

        String contadorName = binding.editText.getText().toString();
        boolean cancel = false;

        if (contadorName.length() == 0) {
            binding.editText.setError(getString(R.string.error_field_required));
            binding.editText.requestFocus();
            cancel = true;
        }

        if (!cancel) {
            // The bound model itself is what gets stored; the text read above serves only the
            // empty check. save() is called after add() so the new entry is included.
            ContadorManager.getInstance().getContadores().add(contador);
            ContadorManager.getInstance().save();
            setResultMessage(getString(R.string.contador_anadido_correctamente));
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Every exit path passes through here, both after a save and on a plain back press, so the
        // analytics event records whether a result was set.
        AnalyticsLogger.INSTANCE.logCounterCreate(hasResult());
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without write permission no save item is inflated, so the screen offers no way to store
        // a meter.
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            getMenuInflater().inflate(R.menu.save_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
