/*
 * Computes consumption as the absolute difference of two meter readings and shows it with cost and
 * price per kWh under four rate types. It recalculates after every text change in either reading.
 * initView registers the activity as TextWatcher on both fields and gives RateCalculator to the
 * binding. It then runs updateResults and updateRateVisibility once. All four rate types are
 * computed every time; the enabled rates in SettingsRepository only decide which groups are
 * visible. resultCount counts non-zero results and is logged on back press.
 */
package com.cynovel.kilowatts.ui.calculator.old

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.cynovel.kilowatts.ui.MasterActivity
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.data.RateCalculator
import com.cynovel.kilowatts.data.SettingsRepository
import com.cynovel.kilowatts.databinding.CalculatorLayoutOldBinding
import com.cynovel.kilowatts.model.Rate
import com.common.binding.ext.setHtmlText as setHtml
import com.common.util.CurrencyFormatter

class OldCalculatorActivity : MasterActivity<CalculatorLayoutOldBinding>(), TextWatcher {
  /**
   * Counts updateResults calls that produced non-zero consumption, one per keystroke. Reset in
   * initView and reported in onBackPressed.
   */
  private var resultCount = 0
  val settings = SettingsRepository
  private val calculator = RateCalculator

  /**
   * Lets visibility be toggled as a boolean. false maps to GONE, so hidden groups take no space,
   * and the getter reads INVISIBLE as false.
   */
  private var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) { visibility = if (value) View.VISIBLE else View.GONE }

  override fun getLayoutResource() = com.cynovel.kilowatts.R.layout.calculator_layout_old

  override fun initView() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(com.cynovel.kilowatts.R.drawable.ic_arrow_back)
    }
    binding.finalReadingEdittext.addTextChangedListener(this)
    binding.initialReadingEdittext.addTextChangedListener(this)
    binding.setCalculator(calculator)
    resultCount = 0
    updateResults()
    updateRateVisibility()
  }

  /**
   * Called only from initView in this class. A change to the enabled rates shows up here only when
   * initView runs again.
   */
  fun updateRateVisibility() {
    val rates = settings.getEnabledRates()
    binding.groupRatesOld.isVisible = rates.contains(Rate.Type.OLD_RATE)
    binding.groupRates2021.isVisible = rates.contains(Rate.Type.NEW_RATE_V2)
    binding.groupRatesB1.isVisible = rates.contains(Rate.Type.B1)
    binding.groupRatesB6.isVisible = rates.contains(Rate.Type.B6)
  }

  @SuppressLint("DefaultLocale")
  private fun updateResults() {
    // Empty text, non-numeric text or a value beyond Int range becomes 0 instead of throwing.
    val final: Int =
      try {
        binding.finalReadingEdittext.text.toString().toInt()
      } catch (any: Exception) {
        0
      }
    val initial: Int =
      try {
        binding.initialReadingEdittext.text.toString().toInt()
      } catch (any: Exception) {
        0
      }
    val consumo: Int =
      Math.abs(final - initial)
    // Every keystroke with a non-zero result counts. Typing final 1250 against an initial 1200
    // goes 1199, 1188, 1075, 50 and adds four.
    if (consumo != 0) {
      resultCount += 1
    }
    binding.consumoResultTextview.setHtml("$consumo<small>kW⋅h</small>")
    // Inside run, this is the rate type passed to the calculator, while getString still resolves
    // on the activity.
    Rate.Type.OLD_RATE.run {
      val moneyResult =
        calculator.cost(consumo, this)?.let { "<small>$</small>${CurrencyFormatter(it).format()}" }
      val moneyPerResult = calculator.pricePerKwh(consumo, this)?.let { getString(
        com.cynovel.kilowatts.R.string.money_per_kw, it.format()
      ) }
      binding.consumoMoneyResultTextview.setHtml(moneyResult)
      binding.consumoSingleMoneyResultTextview.setHtml(moneyPerResult)
    }
    Rate.Type.NEW_RATE_V2.run {
      val moneyResult =
        calculator.cost(consumo, this)?.let { "<small>$</small>${CurrencyFormatter(it).format()}" }
      val moneyPerResult = calculator.pricePerKwh(consumo, this)?.let { getString(
        com.cynovel.kilowatts.R.string.money_per_kw, it.format()
      ) }
      binding.consumoMoneyNewResultTextview.setHtml(moneyResult)
      binding.consumoSingleMoneyNewResultTextview.setHtml(moneyPerResult)
    }
    Rate.Type.B1.run {
      val moneyResult =
        calculator.cost(consumo, this)?.let { "<small>$</small>${CurrencyFormatter(it).format()}" }
      val moneyPerResult = calculator.pricePerKwh(consumo, this)?.let { getString(
        com.cynovel.kilowatts.R.string.money_per_kw, it.format()
      ) }
      binding.consumoMoneyB1ResultTextview.setHtml(moneyResult)
      binding.consumoSingleMoneyB1ResultTextview.setHtml(moneyPerResult)
    }
    Rate.Type.B6.run {
      val moneyResult =
        calculator.cost(consumo, this)?.let { "<small>$</small>${CurrencyFormatter(it).format()}" }
      val moneyPerResult = calculator.pricePerKwh(consumo, this)?.let { getString(
        com.cynovel.kilowatts.R.string.money_per_kw, it.format()
      ) }
      binding.consumoMoneyB6ResultTextview.setHtml(moneyResult)
      binding.consumoSingleMoneyB6ResultTextview.setHtml(moneyPerResult)
    }
    // Also hands the consumption to the binding, next to the calculator set in initView.
    binding.setConsumo(consumo)
  }

  override fun onBackPressed() {
    // Logged only from this override, with the count accumulated since initView.
    AnalyticsLogger.logCalculatorView(resultCount)
    super.onBackPressed()
  }

  /**
   * A change to either reading recalculates everything. s is unused because updateResults rereads
   * both fields.
   */
  override fun afterTextChanged(s: Editable) {
    updateResults()
  }

  override fun beforeTextChanged(
    s: CharSequence,
    start: Int,
    count: Int,
    after: Int
  ) {
  }

  override fun onTextChanged(
    s: CharSequence,
    start: Int,
    before: Int,
    count: Int
  ) {
  }
}
