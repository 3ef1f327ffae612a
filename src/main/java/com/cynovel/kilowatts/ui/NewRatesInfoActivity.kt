package com.cynovel.kilowatts.ui

import com.cynovel.kilowatts.R
import n2.ListContainerHelper
import z1.NewRatesActivityBinding

class NewRatesInfoActivity : MasterActivity<NewRatesActivityBinding>() {

    override fun getLayoutResId() = R.layout.new_rates_activity

    /**
     * Only the toolbar and list container are configured here. The screen's content comes entirely
     * from the layout.
     */
    override fun setupUi() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.about_new_fares)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        ListContainerHelper.setup(binding.listContainer, binding.toolbar, 21)
    }
}
