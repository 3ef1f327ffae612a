/*
 * Lets the user create and restore backups, gated on the external storage write permission. Each
 * resume swaps between a no-data view and the backup view and rebuilds the menu, and the backup
 * and restore items are inflated only while that permission is held. Backup writes a timestamped
 * file through BackupManager and then offers it in a share chooser. Restore starts either from a
 * file picker result or from a URI the activity was launched with, which must be confirmed in a
 * dialog first. Both restore paths end in restoreBackup, which shows an error dialog or spins an
 * icon before the success message.
 */
package com.cynovel.kilowatts.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.design.widget.AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
import android.support.design.widget.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import android.support.design.widget.AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
import android.text.format.DateFormat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AppBarScrollHelper
import com.cynovel.kilowatts.databinding.BackupActivityBinding
import com.cynovel.kilowatts.storage.BackupManager
import com.cynovel.kilowatts.ui.dialog.MessageDialog
import com.common.util.AnimUtils
import com.common.util.Permissions
import com.common.storage.FileUtils
import java.util.Date

class BackupRestoreActivity : MasterActivity<BackupActivityBinding>() {

    override fun getLayoutResource() = R.layout.backup_activity

    override fun initView() {
        // Adjust the toolbar
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.copia_de_seguridad)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        // A launch URI is not restored straight away; the restore runs only inside the
        // confirmation dialog's callback.
        if (intent?.data != null) {
            MessageDialog.showMessageRes(
                this,
                R.string.recuperar_copia,
                R.string.recuperar_copia_msg
            ) { dialog: DialogInterface, _: Int ->
                restoreBackup(intent.data)
                dialog.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so the views and the menu follow the current storage
        // permission state each time the screen comes back.
        refreshPermissionViews()
        invalidateOptionsMenu()
    }

    private fun refreshPermissionViews() {
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            binding.noDataView.visibility = View.GONE
            binding.backupView.visibility = View.VISIBLE
        } else {
            binding.noDataView.visibility = View.VISIBLE
            binding.backupView.visibility = View.GONE
        }

        // Listen scroll to control toolbar
        AppBarScrollHelper.applyScrollFlags(binding.listScroll, binding.toolbar, SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS or SCROLL_FLAG_SNAP)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Without the permission neither menu item exists, and onResume calls
        // invalidateOptionsMenu so this check runs again once the permission state changes.
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            menuInflater.inflate(R.menu.backup_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_backup -> {
                // The pattern gives the date digits, an underscore, then hour, minute and second,
                // so a backup at 09:05:07 ends in _090507.kbackup; two backups within the same
                // second get the same name.
                val fileName = "kilowatts_" + DateFormat.format("yyyyMMdd_HHmmss", Date()) + ".kbackup"
                BackupManager.startBackup(fileName)
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/txt"
                sendIntent.putExtra(
                    Intent.EXTRA_STREAM, Uri.parse(
                        "file://" + FileUtils.getExternalStorageDir(
                            BackupManager.fileName
                        )
                    )
                )
                // The toast is shown before the chooser opens, so the saved message appears
                // whether or not the user shares the file.
                Toast.makeText(
                    this, R.string.security_copy_saved, Toast.LENGTH_LONG
                ).show()
                startActivity(
                    Intent.createChooser(
                        sendIntent,
                        getString(R.string.guardar_copia_de_seguridad, fileName)
                    )
                )
            }
            R.id.action_restore -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                // The request code 16 must match the check in onActivityResult. Any MIME type is
                // accepted, so the file's contents are judged only by recoverFrom.
                startActivityForResult(intent, 16)
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                // Get the Uri of the selected file
                if (data != null && data.data != null) {
                    val uri = data.data
                    // A cancelled pick or a result without a URI is ignored silently.
                    uri?.let { restoreBackup(it) }
                }
            }
        }
    }

    fun restoreBackup(fileUri: Uri) {

        // A false result from recoverFrom selects the error dialog. On success the icon spins
        // first, and the success message appears only when the animation ends.
        if (!BackupManager.recoverFrom(fileUri)) {
            MessageDialog.showMessageRes(this, R.string.error, R.string.recovering_error_message)
        } else {
            // Rotating from 0 to -3600 degrees gives ten full counterclockwise turns.
            val objectAnimator = AnimUtils.animateFloat(
                binding.secondaryIcon,
                "Rotation", 0f, -3600f,
                2000, 500, AccelerateDecelerateInterpolator()
            )
            objectAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showMessageRes(R.string.recovering_finish_success, true)
                }
            })
            objectAnimator.start()
        }
    }
}
