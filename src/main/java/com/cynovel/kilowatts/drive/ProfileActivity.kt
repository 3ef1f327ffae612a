/*
 * Runs a profile screen where the user signs in to or out of a backup account and starts a backup
 * sync. initView sets up the toolbar and buttons, then draws the account views. A sign-in click
 * starts a flow whose successful result reaches onActivityResult. There the result is handled and
 * a sync runs under a progress indicator. Each sign-out or sync ends in refreshAccountViews, which
 * rebuilds the views and the options menu from the account that backupManager reports.
 */
package com.cynovel.kilowatts.drive

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.analytics.AppBarScrollHelper
import com.cynovel.kilowatts.backup.DriveBackupManager
import com.cynovel.kilowatts.backup.accountSummary
import com.cynovel.kilowatts.databinding.ProfileActivityBinding
import com.cynovel.kilowatts.progress.withProgress
import com.cynovel.kilowatts.ui.MasterActivity
import com.common.app.CommonApplication
import com.common.async.TaskRunner
import com.common.async.runDelayed
import com.common.util.Permissions
import com.google.android.gms.common.SignInButton

class ProfileActivity : MasterActivity<ProfileActivityBinding>() {
    /**
     * Every account, sign-in, sign-out and sync call in this screen goes through this
     * DriveBackupManager object.
     */
    private val backupManager = DriveBackupManager

    @Suppress("UNUSED_PARAMETER")
    private fun onSignInClick(view: View) {
        AnalyticsLogger.logSignInClick()

        // 21 is the request code of the sign-in flow
        backupManager.signIn(this, 21)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSignOutClick(view: View) {
        AnalyticsLogger.logSignOutClick()

        TaskRunner.postToMain {
            signOut()
        }
    }

    /**
     * This runs from onResume, so the view is checked again each time the screen comes back to the
     * front. The scroll flags are applied in both branches.
     */
    private fun refreshPermissionView() {
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            binding.permissionView.visibility = View.GONE
            binding.listContainer.visibility = View.VISIBLE
        } else {
            binding.permissionView.visibility = View.VISIBLE
            binding.listContainer.visibility = View.GONE
        }

        AppBarScrollHelper.applyScrollFlags(binding.listContainer,
            binding.toolbar,
            21)
    }

    /**
     * A failed sign-out only shows a toast. The views are still refreshed, so they match whatever
     * account getAccount then returns.
     */
    private fun signOut() {
        try {
            backupManager.signOut(this)
        } catch (ex: Exception) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
        }

        refreshAccountViews()
    }

    /**
     * A manual sync comes from the menu and its outcome is logged as "Succeed" or "Failed". The
     * automatic sync after sign-in passes false and logs nothing.
     */
    private fun syncData(manually: Boolean) {
        try {
            backupManager.sync()

            if (manually) AnalyticsLogger.logManualBackup("Succeed")
        } catch (ex: Exception) {
            logException(ex)
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()

            if (manually) AnalyticsLogger.logManualBackup("Failed")
        }

        refreshAccountViews()
    }

    /**
     * All account UI follows from getAccount. For example, a null account gives the log_in title
     * and shows signedOutView. invalidateOptionsMenu makes onCreateOptionsMenu run again, so the
     * backup item follows the sign-in state.
     */
    private fun refreshAccountViews() {
        val account = backupManager.getAccount(this)

        val isLoggedIn = account != null
        setTitle(if (isLoggedIn) R.string.profile else R.string.log_in)

        binding.signedInView.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        binding.signedOutView.visibility = if (isLoggedIn) View.GONE else View.VISIBLE

        binding.account = account
        binding.accountText.text = backupManager.accountSummary()

        invalidateOptionsMenu()
    }

    override fun getLayoutResource() = R.layout.profile_activity

    override fun onResume() { super.onResume()
        refreshPermissionView()
    }

    override fun initView() {
        // The flag is written as true each time the view is initialised.
        CommonApplication.instance.defaultPrefs.edit().putBoolean("my_data_on_drive", true).apply()

        setSupportActionBar(binding.toolbar)
        // Enable back button
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        refreshAccountViews()

        binding.signInButton.setSize(SignInButton.SIZE_WIDE)
        binding.signInButton.setColorScheme(SignInButton.COLOR_LIGHT)
        binding.signInButton.setOnClickListener { view -> onSignInClick(view) }

        binding.backupButton.setOnClickListener { view -> onSignOutClick(view) }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The result is handled for any request code once it is RESULT_OK. Any other result code
        // leaves the views unchanged.
        if (resultCode == Activity.RESULT_OK) {
            TaskRunner.postToMain {
                this@ProfileActivity.withProgress(
                    R.string.sync_on_progress,
                    true
                ) {
                    // runCatching discards a failure here, so the sync still runs. syncData
                    // refreshes the views, and then it(), the callback that withProgress supplies,
                    // is called.
                    runCatching { backupManager.handleSignInResult(data) }

                    syncData(false)
                    it()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The backup menu is inflated only when the storage permission is granted and an account
        // is signed in.
        if (Permissions.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (backupManager.getAccount(this) != null) {
                menuInflater.inflate(R.menu.drive_backup_menu, menu)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_drive_backup -> {
                TaskRunner.postToMain {
                    this@ProfileActivity.withProgress(
                        R.string.sync_on_progress
                    ) {
                        // Inside the progress, the manual sync waits 1000 ms before it runs. The
                        // callback is then called after syncData returns.
                        runDelayed(1000L) {
                        syncData(true)
                        it()
                        }
                    }
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
