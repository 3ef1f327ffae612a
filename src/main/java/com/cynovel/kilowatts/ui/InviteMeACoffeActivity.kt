package com.cynovel.kilowatts.ui

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.cynovel.kilowatts.R
import com.common.views.GridRecyclerBinding
import e2.AppItem
import e2.DonationViewModel
import n2.Analytics
import n2.ListContainerHelper
import org.koin.android.ext.android.inject
import r3.html
import z1.AppItemBinding
import z1.InviteMeACoffeActivityBinding

class InviteMeACoffeActivity : MasterActivity<InviteMeACoffeActivityBinding>() {

    val viewModel by inject<DonationViewModel>()

    override fun getLayoutResId() = R.layout.invite_me_a_coffe_activity

    override fun setupUi() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.invite_cafe)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        ListContainerHelper.setup(binding.listContainer, binding.toolbar, 21)

        // With a safe cast, gridBinding stays null if the view isn't this binding type, and
        // updateAppsSection then skips the grid setup.
        gridBinding = binding.appsRecycler as? GridRecyclerBinding<AppItem, AppItemBinding>

        binding.accountNumberText.text = viewModel.account
        binding.copyAccountButton.setOnClickListener {
            // The toast and tracking happen only when copyAccount reports success.
            if (viewModel.copyAccount()) {
                Toast.makeText(this@InviteMeACoffeActivity, R.string.account_number_copied, Toast.LENGTH_SHORT).show()
                Analytics.trackAccountCopied()
            }
        }

        binding.donateInfoLabel.html(getString(R.string.info_donacion))

        Analytics.trackDonationScreen()

        updateAppsSection()
    }

    private var gridBinding: GridRecyclerBinding<AppItem, z1.AppItemBinding>? = null

    fun updateAppsSection() {
        val apps = viewModel.apps
        // With an empty list, the container gets a white background and the apps section is
        // hidden. Otherwise the background is transparent and the section is shown.
        val (backgroundRes, appsVisible) = if (apps.isEmpty()) {
            R.color.whiteColor to false
        } else {
            R.color.transparentColor to true
        }
        binding.listContainer.setBackgroundResource(backgroundRes)
        binding.appsSectionView.visibility = if (appsVisible) View.VISIBLE else View.GONE

        gridBinding?.apply {
            // The grid has three columns.
            layoutManager = GridLayoutManager(this@InviteMeACoffeActivity, 3)
            data = apps
            onAdapterItemClickListener = { _, item, _ ->
                try {
                    startActivity(item.intent)
                    Analytics.trackAppOpen(item.packageName)
                } catch (e: Exception) {
                    Toast.makeText(this@InviteMeACoffeActivity, R.string.you_havent_apps, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
