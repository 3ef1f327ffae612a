/*
 * Shows whether a newer release is available. On start and on each refresh-menu tap, loadData logs
 * the check and asks UpdateRepository under a progress indicator. After a fixed delay it picks one
 * of three status views. Each show method overwrites the icon, status text, update button and
 * changes text, so a later check fully replaces the earlier state.
 */
package com.cynovel.kilowatts.ui

import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.support.v7.content.res.AppCompatResources
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.analytics.AppBarScrollHelper
import com.cynovel.kilowatts.data.UpdateInfo
import com.cynovel.kilowatts.data.UpdateRepository
import com.cynovel.kilowatts.data.UpdateResult
import com.cynovel.kilowatts.databinding.CheckForUpdatesActivityBinding
import com.cynovel.kilowatts.progress.withProgress
import com.common.async.TaskRunner
import com.common.async.runDelayed
import com.common.binding.ext.setHtmlText as html

class CheckForUpdatesActivity : MasterActivity<CheckForUpdatesActivityBinding>() {

    /**
     * Holds the UpdateRepository object itself, so every check on this screen goes through that
     * one shared instance.
     */
    val updateRepository = UpdateRepository

    override fun getLayoutResource() = R.layout.check_for_updates_activity

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.check_for_updates)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        // Scroll flags are applied once here, and loadData applies them again with the same
        // arguments after each result is shown.
        AppBarScrollHelper.applyScrollFlags(binding.listContainer, binding.toolbar, 21)

        loadData()

        binding.updateButton.setOnClickListener { openPlayStore() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.refresh_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_refresh) {
            loadData()
        }
        // The refresh item is still handed to super, so the base class sees every selection too.
        return super.onOptionsItemSelected(item)
    }

    fun loadData() {
        TaskRunner.postToMain {
            // This is recorded on every check, including refreshes, before the store version is read.
            AnalyticsLogger.logUpdateCheck()

            withProgress(R.string.searching_updates) {
                val result = updateRepository.checkForUpdate()
                runDelayed(1000) {
                // The repository result is read at once, but the views change only inside
                // runDelayed(1000). A NetworkError shows the error, and a Success with
                // isUpdateAvailable shows the update. Any other outcome, including a Success with
                // no update, counts as up to date.
                when (result) {
                    is UpdateResult.NetworkError -> showNetworkError()
                    is UpdateResult.Success -> {
                        if (result.data.info.isUpdateAvailable) {
                            showUpdateAvailable(result.data.info)
                        } else {
                            showUpToDateStatus()
                        }
                    }

                    else -> showUpToDateStatus()
                }

                AppBarScrollHelper.applyScrollFlags(binding.listContainer, binding.toolbar, 21)
                // The callback that withProgress passes in is invoked last, after the status views
                // and scroll flags are updated.
                it()
                }
            }
        }
    }

    fun showUpdateAvailable(updateInfoModel: UpdateInfo) {
        binding.statusIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_system_update_80))
        // When there are changes, the text becomes the formatted version line, then "<br>", then
        // the heading string. It is set as HTML so the break renders as a new line.
        var message = getString(R.string.update_available_x, updateInfoModel.versionName)
        if (!updateInfoModel.changes.isNullOrBlank()) {
            message += "<br>" + getString(R.string.principales_cambios)
            binding.statusChangesText.html(updateInfoModel.changes)
        } else {
            // Clearing matters because the changes view is made visible below, so notes from an
            // earlier check would otherwise remain.
            binding.statusChangesText.text = ""
        }
        binding.statusText.html(message)
        binding.updateButton.visibility = View.VISIBLE
        binding.statusChangesText.visibility = View.VISIBLE
    }

    fun showNetworkError() {
        binding.statusIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_outline_wifi_off_80px))
        binding.statusText.setText(R.string.network_error)
        binding.updateButton.visibility = View.GONE
        binding.statusChangesText.visibility = View.GONE
    }

    fun showUpToDateStatus() {
        binding.statusIcon.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.ic_check_circle_80px))
        binding.statusText.setText(R.string.already_updated_status)
        binding.updateButton.visibility = View.GONE
        binding.statusChangesText.visibility = View.GONE
    }

    fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=com.cynovel.kilowatts")
        }
        startActivity(intent)
        // Logged only after startActivity returns, with the intent's URI turned into a string.
        AnalyticsLogger.logRateApp("${intent.data}")
    }
}
