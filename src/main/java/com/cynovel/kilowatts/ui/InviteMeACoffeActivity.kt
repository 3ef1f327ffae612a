/*
 * Shows the donation screen: the account number from DonationViewModel with a copy button, an HTML
 * info label, and a three-column grid of apps. initView sets gridBinding before calling
 * updateAppsSection, which shows or hides the apps section and fills the grid from viewModel.apps.
 * The screen view, each successful copy and each app launch are logged.
 */
package com.cynovel.kilowatts.ui

import android.view.View
import android.widget.Toast
import android.support.v7.widget.GridLayoutManager
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.analytics.AppBarScrollHelper
import com.cynovel.kilowatts.data.AppItem
import com.cynovel.kilowatts.data.DonationViewModel
import com.cynovel.kilowatts.databinding.InviteMeACoffeActivityBinding
import com.common.binding.view.GridRecyclerBinding
import com.common.binding.ext.setHtmlText as html

class InviteMeACoffeActivity : MasterActivity<InviteMeACoffeActivityBinding>() {

    val viewModel = DonationViewModel

    override fun getLayoutResource() = R.layout.invite_me_a_coffe_activity

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.invite_cafe)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        AppBarScrollHelper.applyScrollFlags(binding.listContainer, binding.toolbar, 21)

        // as? leaves gridBinding null when appsRecycler is not a GridRecyclerBinding, and
        // updateAppsSection then skips all grid setup.
        gridBinding = binding.appsRecycler as? GridRecyclerBinding<AppItem>

        binding.accountNumberText.text = viewModel.account
        binding.copyAccountButton.setOnClickListener {
            // The toast and the log run only when copyAccount returns true.
            if (viewModel.copyAccount()) {
                Toast.makeText(this@InviteMeACoffeActivity, R.string.account_number_copied, Toast.LENGTH_SHORT).show()
                AnalyticsLogger.logAccountCopied()
            }
        }

        binding.donateInfoLabel.html(getString(R.string.info_donacion))

        AnalyticsLogger.logDonationView()

        updateAppsSection()
    }

    private var gridBinding: GridRecyclerBinding<AppItem>? = null

    fun updateAppsSection() {
        val apps = viewModel.apps
        // An empty list gives a white container background and hides the apps section. Any app at
        // all gives a transparent background and shows the section.
        val (backgroundRes, appsVisible) = if (apps.isEmpty()) {
            R.color.whiteColor to false
        } else {
            R.color.transparentColor to true
        }
        binding.listContainer.setBackgroundResource(backgroundRes)
        binding.appsSectionView.visibility = if (appsVisible) View.VISIBLE else View.GONE

        gridBinding?.apply {
            layoutManager = GridLayoutManager(this@InviteMeACoffeActivity, 3)
            setItemLayout(R.layout.item_transfer_app)
            data = apps
            setOnAdapterItemClickListener { _, item, _ ->
                try {
                    startActivity(item.intent)
                    AnalyticsLogger.logDonationAppOpen(item.packageName)
                } catch (e: Exception) {
                    Toast.makeText(this@InviteMeACoffeActivity, R.string.you_havent_apps, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
