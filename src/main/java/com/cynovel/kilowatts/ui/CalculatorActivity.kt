/*
 * Turns two meter readings into consumed kilowatts and their cost, recalculated on every text
 * change in either input. The activity registers itself as the TextWatcher on both fields, and
 * afterTextChanged calls updateResults. updateResults reads both fields, takes the absolute
 * difference and renders three HTML labels using ContadorManager pricing. changeCount counts
 * updates with a nonzero difference and is sent to AnalyticsLogger on back press.
 */
package com.cynovel.kilowatts.ui

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.databinding.CalculatorLayoutBinding
import com.cynovel.kilowatts.storage.ContadorManager
import com.common.binding.ext.setHtmlText
import com.common.util.CurrencyFormatter
import kotlin.math.abs

class CalculatorActivity : MasterActivity<CalculatorLayoutBinding>(), TextWatcher {

    /**
     * This is incremented per text change rather than per finished reading, so typing 1350 digit
     * by digit against a filled field can add several counts.
     */
    private var changeCount: Int = 0

    override fun getLayoutResource() = R.layout.calculator_layout

    override fun initView() {

        // Adjust the toolbar
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        }

        // Add listeners for input changes
        binding.inputSecondary.addTextChangedListener(this)
        binding.inputPrimary.addTextChangedListener(this)
        changeCount = 0
        updateResults()
    }

    @SuppressLint("DefaultLocale")
    private fun updateResults() {
        var valorInicial = 0
        var valorFinal = 0
        try {
            // Gets from
            valorInicial = binding.inputSecondary.text.toString().toInt()
        } catch (_: Exception) {
        }
        try {
            // Gets to
            valorFinal = binding.inputPrimary.text.toString().toInt()
        } catch (_: Exception) {
        }
        // Because of abs, the field order does not matter: 1200 and 1350 in either field give 150.
        val difference = abs(valorInicial - valorFinal)
        if (difference != 0) {
            changeCount += 1
        }
        // Calculates and formats
        val consumedMoney = "<small>$</small>" + CurrencyFormatter(ContadorManager.getInstance().calculateTotalCost(difference).toDouble()).format()
        // Gets the value per each
        val consumedSingleMoney = getString(R.string.money_per_kw, ContadorManager.getInstance().formatPrice(difference).format())
        binding.labelSecondary.setHtmlText(difference.toString() + "<small>kw</small>")
        binding.labelPrimary.setHtmlText(consumedMoney)
        binding.labelTertiary.setHtmlText(consumedSingleMoney)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        updateResults()
    }

    override fun onBackPressed() {
        AnalyticsLogger.logCalculatorView(changeCount)
        super.onBackPressed()
    }
}
