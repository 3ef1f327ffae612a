/*
 * Shows a static screen about the new rates: initView only sets up the toolbar with its title and
 * back arrow, then applies the scroll flags.
 */
package com.cynovel.kilowatts.ui

import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AppBarScrollHelper
import com.cynovel.kilowatts.databinding.NewRatesActivityBinding

class NewRatesInfoActivity : MasterActivity<NewRatesActivityBinding>() {

    override fun getLayoutResource() = R.layout.new_rates_activity

    override fun initView() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.about_new_fares)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }
        // Uses the same container, toolbar and value 21 as the other two screens.
        AppBarScrollHelper.applyScrollFlags(binding.listContainer, binding.toolbar, 21)
    }
}
