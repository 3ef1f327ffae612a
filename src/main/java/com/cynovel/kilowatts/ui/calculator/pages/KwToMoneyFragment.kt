package com.cynovel.kilowatts.ui.calculator.pages

import android.text.Editable
import android.text.TextWatcher
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.databinding.CalculatorKwMoneyLayoutBinding
import com.cynovel.kilowatts.storage.ContadorManager
import com.cynovel.kilowatts.ui.calculator.base.CalculatorFragment
import com.common.binding.ext.setHtmlText
import com.common.util.CurrencyFormatter

/**
 * kWh to money on the tier table: the cost of the kWh typed and the price of their tier.
 */
class KwToMoneyFragment : CalculatorFragment<CalculatorKwMoneyLayoutBinding>(), TextWatcher {

    override fun getLayoutResource() = R.layout.calculator_kw_money_layout

    override fun initView() {
        binding.kwhInput.addTextChangedListener(this)
        updateResult()
    }

    override fun onSelected(selected: Boolean) {
        // The first page is selected before its view exists.
        if (selected && view != null) binding.kwhInput.requestFocus()
    }

    private fun updateResult() {
        // Empty or non-numeric text counts as 0 kWh.
        val kwh = binding.kwhInput.text.toString().toIntOrNull() ?: 0
        val manager = ContadorManager.getInstance()
        binding.moneyResult.setHtmlText("<small>$</small>" + CurrencyFormatter(manager.calculateTotalCost(kwh).toDouble()).format())
        binding.priceResult.setHtmlText(getString(R.string.money_per_kw, manager.formatPrice(kwh).format()))
    }

    override fun afterTextChanged(s: Editable) {
        updateResult()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
