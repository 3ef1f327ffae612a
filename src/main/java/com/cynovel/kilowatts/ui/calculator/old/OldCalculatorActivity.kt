package com.cynovel.kilowatts.ui.calculator.old

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.cynovel.kilowatts.ui.MasterActivity
import data.SettingsRepository
import databinding.CalculatorLayoutOldBinding
import extensions.setHtml
import format.MoneyFormat
import model.Rate
import org.koin.android.ext.android.inject
import utils.Analytics

class OldCalculatorActivity : MasterActivity<CalculatorLayoutOldBinding>(), TextWatcher {
  private var resultCount = 0
  val settings by inject<SettingsRepository>()

  override fun getLayoutId() = com.cynovel.kilowatts.R.layout.calculator_layout_old

  override fun initUi() {
    setSupportActionBar(binding.toolbar)
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(com.cynovel.kilowatts.R.drawable.ic_arrow_back)
    }
    binding.finalReadingEdittext.addTextChangedListener(this)
    binding.initialReadingEdittext.addTextChangedListener(this)
    binding.setCalculator(calculator)
    // Reset before the first updateResults. With both fields empty that call gives 0 and adds
    // nothing to the count.
    resultCount = 0
    updateResults()
    updateRateVisibility()
  }

  fun updateRateVisibility() {
    val rates = settings.getEnabledRates()
    binding.groupRatesOld.isVisible = rates.contains(Rate.Type.OLD_RATE)
    binding.groupRates2021.isVisible = rates.contains(Rate.Type.NEW_RATE_V2)
    binding.groupRatesB1.isVisible = rates.contains(Rate.Type.B1)
    binding.groupRatesB6.isVisible = rates.contains(Rate.Type.B6)
  }

  @SuppressLint("DefaultLocale")
  private fun updateResults() {
    // Empty, non-numeric or out-of-Int-range text is treated as 0. A half-typed field still yields
    // a result instead of an error.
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
    // Counts every text change that gives a nonzero result, not distinct calculations. With the
    // initial reading empty, typing "120" as the final reading adds 3.
    if (consumo != 0) {
      resultCount += 1
    }
    binding.consumoResultTextview.setHtml("$consumo<small>kW⋅h</small>")
    // All four rates are always computed. Settings only hide or show their groups in
    // updateRateVisibility.
    Rate.Type.OLD_RATE.run {
      val moneyResult =
        "<small>$</small>${MoneyFormat(calculator.cost(consumo, this)).formattedWithoutCurrency}"
      val moneyPerResult = getString(
        com.cynovel.kilowatts.R.string.money_per_kw, calculator.pricePerKwh(consumo, this).formattedWithoutCurrency
      )
      binding.consumoMoneyResultTextview.setHtml(moneyResult)
      binding.consumoSingleMoneyResultTextview.setHtml(moneyPerResult)
    }
    Rate.Type.NEW_RATE_V2.run {
      val moneyResultShared =
        "<small>$</small>${MoneyFormat(calculator.cost(consumo, this)).formattedWithoutCurrency}"
      val moneyPerResultShared = getString(
        com.cynovel.kilowatts.R.string.money_per_kw, calculator.pricePerKwh(consumo, this).formattedWithoutCurrency
      )
      binding.consumoMoneyNewResultTextview.setHtml(moneyResultShared)
      binding.consumoSingleMoneyNewResultTextview.setHtml(moneyPerResultShared)
    }
    Rate.Type.B1.run {
      val moneyResultShared =
        "<small>$</small>${MoneyFormat(calculator.cost(consumo, this)).formattedWithoutCurrency}"
      val moneyPerResultShared = getString(
        com.cynovel.kilowatts.R.string.money_per_kw, calculator.pricePerKwh(consumo, this).formattedWithoutCurrency
      )
      binding.consumoMoneyB1ResultTextview.setHtml(moneyResultShared)
      binding.consumoSingleMoneyB1ResultTextview.setHtml(moneyPerResultShared)
    }
    Rate.Type.B6.run {
      val moneyResultShared =
        "<small>$</small>${MoneyFormat(calculator.cost(consumo, this)).formattedWithoutCurrency}"
      val moneyPerResultShared = getString(
        com.cynovel.kilowatts.R.string.money_per_kw, calculator.pricePerKwh(consumo, this).formattedWithoutCurrency
      )
      binding.consumoMoneyB6ResultTextview.setHtml(moneyResultShared)
      binding.consumoSingleMoneyB6ResultTextview.setHtml(moneyPerResultShared)
    }
    binding.setConsumo(consumo)
  }

  override fun onBackPressed() {
    // The count is logged only when leaving with back; other ways of closing the screen do not log
    // it.
    Analytics.logCalculatorUses(resultCount)
    super.onBackPressed()
  }

  /**
   * Both reading fields share this watcher, so editing either one recomputes everything.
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
