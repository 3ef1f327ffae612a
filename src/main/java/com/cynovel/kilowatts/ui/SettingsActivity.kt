/*
 * Shows three editable settings (the kWh alert threshold, the first B1 rate and which rate types
 * are enabled) and saves each one through SettingsRepository when its dialog confirms. initView
 * connects each row to its dialog and then calls refreshValues, which rereads every value from the
 * repository. Each dialog callback saves the value first and then calls refreshValues, so the
 * labels show what was stored. Only the alert change also refreshes AlertNotifier.
 */
package com.cynovel.kilowatts.ui

import android.text.InputType
import android.view.View
import com.cynovel.kilowatts.analytics.AnalyticsLogger
import com.cynovel.kilowatts.analytics.AppBarScrollHelper
import com.cynovel.kilowatts.data.AlertNotifier
import com.cynovel.kilowatts.data.SettingsRepository
import com.cynovel.kilowatts.databinding.SettingsActivityBinding
import com.cynovel.kilowatts.dialogs.InputDialog
import com.cynovel.kilowatts.dialogs.MultiSelectDialog
import com.cynovel.kilowatts.model.Rate

class SettingsActivity : MasterActivity<SettingsActivityBinding>() {
  val settings = SettingsRepository
  private val alertNotifier = AlertNotifier

  override fun getLayoutResource() = com.cynovel.kilowatts.R.layout.settings_activity

  override fun initView() {
    setSupportActionBar(binding.toolbar)
    setTitle(com.cynovel.kilowatts.R.string.settings)
    binding.toolbar.subtitle = getString(com.cynovel.kilowatts.R.string.pulse_para_modificar)
    supportActionBar?.run {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(com.cynovel.kilowatts.R.drawable.ic_arrow_back)
    }
    AppBarScrollHelper.applyScrollFlags(binding.listContainer, binding.toolbar, 21)
    binding.kwhAlertContainer.setOnClickListener { onKwhAlertClick(it) }
    binding.b1RateContainer.setOnClickListener { onRateClick(it) }
    binding.ratesContainer.setOnClickListener { onRatesToShowClick(it) }
    refreshValues()
  }

  /**
   * Rereads all three values. The B1 label is empty when no B1 rate is stored, and the rates label
   * joins the localized names of the enabled types with the default ", " separator.
   */
  fun refreshValues() {
    binding.kwhAlertValue.text = settings.getKwhAlert().toString()
    binding.b1RateValue.text = settings.getB1Rates().firstOrNull()?.toString() ?: ""
    binding.ratesValue.text = settings.getEnabledRates().joinToString { getString(it.nameRes) }
  }

  private fun onKwhAlertClick(view: View) {
    InputDialog.show(
      this,
      getString(com.cynovel.kilowatts.R.string.kwh_de_la_alerta),
      getString(com.cynovel.kilowatts.R.string.kwh),
      settings.getKwhAlert().toString(),
      InputType.TYPE_CLASS_NUMBER,
      6,
      true
    ) {
      // Text that does not parse as an Int is ignored and the setting stays as it was; this
      // includes empty input and numbers beyond Int range.
      it.toIntOrNull()?.run {
        settings.setKwhAlert(this)
        // Runs after setKwhAlert, so anything it reads from the repository already has the new
        // threshold.
        alertNotifier.refresh()
        refreshValues()
        AnalyticsLogger.logEvent("Update kwh alert")
      }
    }
  }

  private fun onRateClick(view: View) {
    // The title is formatted with the current flat rate. The field is prefilled with the first B1
    // rate, or left empty when there is none.
    InputDialog.show(
      this,
      getString(com.cynovel.kilowatts.R.string.valor_de_la_tarifa_plana).format(
        settings.getFlatRate()
      ),
      getString(com.cynovel.kilowatts.R.string.pesos_por_kwh),
      settings.getB1Rates().firstOrNull()?.toString() ?: "",
      InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
      6
    ) {
      // Decimal input is parsed as Float. Empty text or a lone "." gives null, and then nothing is
      // saved.
      it.toFloatOrNull()?.run {
        settings.setB1Rate(this)
        refreshValues()
        AnalyticsLogger.logEvent("Update B1 rate")
      }
    }
  }

  private fun onRatesToShowClick(view: View) {
    // Every Rate.Type is offered, with the currently enabled ones preselected.
    MultiSelectDialog.show(
      this,
      getString(com.cynovel.kilowatts.R.string.tarifas_enabled_settings_label),
      Rate.Type.values().toList(),
      settings.getEnabledRates()
    ) {
      // The returned list replaces the stored selection as a whole, not merged with it.
      settings.setEnabledRates(it)
      refreshValues()
      AnalyticsLogger.logEvent("Update Rates to show")
    }
  }
}
