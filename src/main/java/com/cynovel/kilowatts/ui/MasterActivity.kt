/*
 * Base activity for the app's binding screens. It applies the saved theme and asks for storage
 * write access, reloading the stores once that access is granted. It shows styled snackbars and
 * runs camera or gallery picks, handing the resulting image Uri to the onImageResult hook. A
 * screen that calls setResultMessage sends its text back through the result intent, and the
 * MasterActivity that started it shows that text when the result arrives. The camera target Uri is
 * held in the companion object between launchCamera and onActivityResult.
 */
package com.cynovel.kilowatts.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.design.widget.SnackbarContentLayout
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.storage.AuditoriaStore
import com.cynovel.kilowatts.storage.ContadorManager
import com.cynovel.kilowatts.storage.EquipoStore
import com.cynovel.kilowatts.storage.ReminderManager
import com.cynovel.kilowatts.storage.ThemeManager
import com.cynovel.kilowatts.ui.styling.applyFont
import com.common.async.runDelayed
import com.common.binding.BindingActivity
import com.common.util.ColorUtils
import com.common.util.Permissions
import com.common.storage.FileUtils
import org.jetbrains.anko.dip

abstract class MasterActivity<T : ViewDataBinding> : BindingActivity<T>() {
    /**
     * Set to true by setResultMessage and readable by subclasses through hasResult(); nothing else
     * in this class reads it.
     */
    private var hasResult: Boolean = false

    companion object {
        /**
         * One value shared by every MasterActivity instance, not per-activity state; launchCamera
         * sets it and onActivityResult reads it and then clears it.
         */
        private var cameraUri: Uri? = null
    }

    protected fun setHasResult(hasResult: Boolean) {
        this.hasResult = hasResult
    }

    protected fun hasResult(): Boolean {
        return this.hasResult
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme is already in place when the base class runs its
        // own onCreate.
        setTheme(ThemeManager.findCurrentTheme().theme)
        super.onCreate(savedInstanceState)
        if (!Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Request code 99 is the one onRequestPermissionsResult checks before reloading the
            // stores.
            Permissions.requestPermission(this, 99, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Runs for every permission result, granted or not, so the menu is rebuilt on any change.
        supportInvalidateOptionsMenu()
        // Checks the live permission state instead of reading grantResults, then loads reminders,
        // equipment, audits and counters in that order.
        if (requestCode == 99 && Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ReminderManager.getInstance().load()
            EquipoStore.load()
            AuditoriaStore.load()
            ContadorManager.getInstance().load()
        }
    }

    fun showSnackbar(message: String, longDuration: Boolean, @DrawableRes backGround: Int) {
        // The snackbar is built with empty text; the real message is written into the content
        // layout's message view below.
        val snackbar = Snackbar.make(binding.root, "", if (longDuration)
            Snackbar.LENGTH_LONG
        else
            Snackbar.LENGTH_SHORT)
        snackbar.view.setBackgroundResource(backGround)
        // dip(20) turns 20dp into pixels for the current screen density.
        ViewCompat.setElevation(snackbar.view, dip(20).toFloat())
        val snackBarView = snackbar.view
        // Only the direct children of the snackbar view are checked for the content layout.
        if (snackBarView is ViewGroup) {
            (0 until snackBarView.childCount)
                    .asSequence()
                    .map { snackBarView.getChildAt(it) }
                    .filterIsInstance<SnackbarContentLayout>()
                    .forEach {
                        val text = it.messageView
                        text.textSize = 18f
                        text.gravity = Gravity.CENTER
                        text.text = message
                        // A fixed three lines keeps the snackbar the same height for short and
                        // long messages.
                        text.setLines(3)
                        applyFont(text, getString(R.string.font_regular))
                    }
        }
        // The same 10dp dimension is used for top and bottom padding, with no horizontal padding.
        snackbar.view.setPadding(0, resources.getDimensionPixelSize(R.dimen._10dp), 0,
                resources.getDimensionPixelSize(R.dimen._10dp))
        snackbar.show()
    }

    protected fun showErrorRes(@StringRes messageRes: Int, longDuration: Boolean) {
        showError(getString(messageRes), longDuration)
    }

    protected fun showMessageRes(@StringRes messageRes: Int, longDuration: Boolean) {
        showMessage(getString(messageRes), longDuration)
    }

    protected fun showMessage(message: String, longDuration: Boolean) {
        // The background comes from the theme's colorPrimaryDark, with darkGray used when the
        // attribute cannot be resolved.
        showSnackbar(message, longDuration,
                ColorUtils.getResourceFromAttr(this, R.attr.colorPrimaryDark,
                        R.color.darkGray))
    }

    private fun showError(message: String, longDuration: Boolean) {
        showSnackbar(message, longDuration, R.color.red)
    }

    protected fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // A new file provider Uri is made on each launch and stored before the camera starts,
        // because a camera that writes to EXTRA_OUTPUT may return no Uri in its result.
        cameraUri = FileUtils.getFileProviderUri()
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop the write grant does not follow the extra, so the clip data carries it.
            takePictureIntent.clipData = ClipData.newRawUri("", cameraUri)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        startActivityForResult(takePictureIntent, 8)
    }

    protected fun launchGallery() {
        val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, 9)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log("onActivityResult requestCode:$requestCode resultCode:$resultCode")
        try {
            // A failure in the base handling is logged so that the image and message handling
            // below still runs.
            super.onActivityResult(requestCode, resultCode, data)
        } catch (ex: Exception) {
            logException(ex)
        }

        // 8: camera capture, 9: gallery pick
        if (requestCode == 8 || requestCode == 9) {
            if (resultCode == Activity.RESULT_OK) {
                // A gallery pick returns its Uri in data.data; a camera result with null data
                // falls back to the stored cameraUri.
                var uri = data?.data
                if (uri == null) {
                    uri = cameraUri
                }
                onImageResult(uri)
                // Cleared only after a RESULT_OK delivery; after a cancel it stays set until the
                // next launchCamera replaces it.
                cameraUri = null
            }
        }
        // Checked for every request code, so any started activity that used setResultMessage gets
        // its text shown here.
        if (data != null) {
            val resultMessage = data.getStringExtra("EXTRA_RESULT_MESSAGE")
            if (resultMessage != null) {
                // Shown 500 ms later as a long snackbar.
                runDelayed(500, { showMessage(resultMessage, true) })
            }
        }
    }

    protected fun setResultMessage(message: String) {
        val intent = Intent()
        intent.putExtra("EXTRA_RESULT_MESSAGE", message)
        // Pairs with onActivityResult, which reads EXTRA_RESULT_MESSAGE from this intent in the
        // calling activity.
        setResult(Activity.RESULT_OK, intent)
        hasResult = true
    }

    /**
     * Does nothing by default; the uri can be null when neither the result data nor cameraUri held
     * one.
     */
    protected open fun onImageResult(uri: Uri?) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar home/up button takes the same path as the back button.
            item.itemId == android.R.id.home -> {
                this.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (ex: Exception) {
            // If the normal back handling throws, the error is logged and the activity is closed
            // anyway.
            logException(ex)
            finish()
        }
    }

}
