package com.cynovel.kilowatts.ui.calculator.pages

import android.text.Editable
import android.text.TextWatcher
import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.databinding.CalculatorMoneyKwLayoutBinding
import com.cynovel.kilowatts.storage.ContadorManager
import com.cynovel.kilowatts.ui.calculator.base.CalculatorFragment
import com.common.binding.ext.setHtmlText

/**
 * Money to kWh on the tier table: the most kWh whose cost is within the amount typed.
 */
class MoneyToKwFragment : CalculatorFragment<CalculatorMoneyKwLayoutBinding>(), TextWatcher {

    override fun getLayoutResource() = R.layout.calculator_money_kw_layout

    override fun initView() {
        binding.moneyInput.addTextChangedListener(this)
        updateResult()
    }

    override fun onSelected(selected: Boolean) {
        if (selected && view != null) binding.moneyInput.requestFocus()
    }

    private fun updateResult() {
        // Empty or non-numeric text counts as no money.
        val money = binding.moneyInput.text.toString().toFloatOrNull() ?: 0f
        binding.kwhResult.setHtmlText("${kwhFor(money)}<small>kWh</small>")
    }

    /**
     * The cost grows with the kWh, so the answer is found by halving the range 0..1000000; half a
     * cent of margin keeps float rounding from losing a kWh whose cost is exactly the amount.
     */
    private fun kwhFor(money: Float): Int {
        val manager = ContadorManager.getInstance()
        var low = 0
        var high = 1000000
        while (low < high) {
            val mid = (low + high + 1) / 2
            if (manager.calculateTotalCost(mid) <= money + 0.005f) low = mid else high = mid - 1
        }
        return low
    }

    override fun afterTextChanged(s: Editable) {
        updateResult()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
