/*
 * Turns a meter's monthly estimate and its next official read date into display strings: a cost, a
 * price per kW and a month name. The cost and the price both come from the ContadorManager
 * singleton.
 */
package com.cynovel.kilowatts.model

import com.cynovel.kilowatts.R
import com.cynovel.kilowatts.storage.ContadorManager
import com.common.app.CommonApplication
import com.common.util.CurrencyFormatter
import java.util.Calendar
import java.util.Date

class BillEstimate(private val contadorModel: ContadorModel,
                   private val dailyEstimate: Float,
                   val monthlyEstimate: Float,
                   private val daysSinceLastOfficialRead: Int,
                   private val daysToNextOfficialRead: Int,
                   private val nextOfficialRead: Date) {

    fun getEstimadoMoney(): String {
        // The estimate is cut to an Int before costing, so 149.9 is costed as 149. The small tag
        // only makes the dollar sign smaller where the text is shown as HTML.
        return "<small>$</small>" + CurrencyFormatter(ContadorManager.getInstance().calculateTotalCost(monthlyEstimate.toInt()).toDouble()).format()
    }

    val estimadoPerKWMoney: String
        get() {
            return CommonApplication.instance.getString(R.string.money_per_kw,
                    ContadorManager.getInstance().formatPrice(monthlyEstimate.toInt()).moneyDescriptionWithoutCurrency)
        }

    val estimadoMonthStr: String
        get() {
            val cal = Calendar.getInstance()
            cal.time = nextOfficialRead
            // Calendar.MONTH counts from zero, so a read date in January picks index 0 of
            // months_names.
            return CommonApplication.instance.resources.getStringArray(R.array.months_names)[cal.get(Calendar.MONTH)]
        }
}
