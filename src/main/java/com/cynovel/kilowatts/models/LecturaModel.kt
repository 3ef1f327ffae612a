/*
 * Represents one meter reading with its value, date, owning contador id, official flag and note.
 * It also carries kwhTotal, kwhDelta, previousDate and timeSpan, which callers fill in. Cost text
 * looks up a TarifaManager rate for the reading's date and contadorId, prices kwhTotal with
 * CostCalculator and formats the amount with AmountFormatter inside HTML markup. Date text uses
 * Android DateFormat and resource strings, and both services are resolved through Koin on first
 * use.
 */
package com.cynovel.kilowatts.models

import android.text.format.DateFormat
import androidx.annotation.Keep
import com.cynovel.kilowatts.R
import com.google.gson.annotations.Expose
import data.CostCalculator
import data.TarifaManager
import formatting.AmountFormatter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import utils.DateUtils
import utils.ResourceUtils
import utils.TimeSpan
import java.util.Calendar
import java.util.Date
import java.util.UUID

class LecturaModel(@field:Keep @field:Expose var lectura: Int, @field:Keep @field:Expose var date: Date?, @field:Keep @field:Expose val contadorId: String?, @field:Keep @field:Expose var isOficial: Boolean, note: String?) : Comparable<LecturaModel> {
    private companion object : KoinComponent {
        val tarifaManager: TarifaManager by inject()
        val costCalculator: CostCalculator by inject()
    }

    /** Random UUID */
    @field:Expose
    @field:Keep
    val id: String = UUID.randomUUID().toString()

    @Keep @Expose
    var note: String? = note

    /** Not persisted */
    var kwhTotal: Int = 0
        set(value) {
            // For example, assigning -5 stores 0.
            field = Math.max(value, 0)
        } // Cannot be negative!

    /** Not persisted */
    var kwhDelta: Int = 0

    /** Not persisted */
    var previousDate: Date? = null

    /** Not persisted */
    var timeSpan: TimeSpan = TimeSpan.create()

    val lecturaText: String get() = lectura.toString()

    /**
     * Uses the rate returned for this reading's date and contador to turn kwhTotal into a
     * multiplier amount.
     */
    val multiplierText: String get() = AmountFormatter(tarifaManager.getRate(date, contadorId).getMultiplier(kwhTotal)).format()

    val dateLabel: String
        get() = if (isOficial) {
            val cal = Calendar.getInstance()
            cal.time = date
            // Calendar.MONTH is zero-based, so January picks element 0 of months_names.
            String.format("%s %s", ResourceUtils.getStringArray(R.array.months_names)[cal.get(Calendar.MONTH)], cal.get(Calendar.YEAR))
        } else {
            val days = DateUtils.daysSince(date)
            // Unofficial readings show their relative age: 0 days gives the today string, and 3
            // days fills the days_ago plural with 3.
            if (days == 0) ResourceUtils.getString(R.string.today) else String.format(ResourceUtils.getQuantityString(R.plurals.days_ago, days), days)
        }

    /** Returns kW⋅h html */
    fun getKwhTotalHtml(): String = "$kwhTotal%s".format("<small>kW⋅h</small>")
    /** Returns kW⋅h html */
    fun getKwhDeltaHtml(): String = "$kwhDelta%s".format("<small>kW⋅h</small>")
    fun getCostHtml(): String {
        val rate = tarifaManager.getRate(date, contadorId)
        return getCostAtRate(rate)
    }

    /** Returns the delta in the overall cost due to this lectura's kWh delta */
    fun getDeltaCostHtml(): String {
        val rate = tarifaManager.getRate(date, contadorId)
        // The delta cost is the difference between pricing kwhTotal and pricing kwhTotal minus
        // kwhDelta, not the price of kwhDelta alone; with kwhTotal 300 and kwhDelta 100 it is
        // cost(300) minus cost(200).
        val actualCentavos = costCalculator.calculateCost(kwhTotal, rate)
        val prevCentavos = costCalculator.calculateCost(kwhTotal - kwhDelta, rate)
        return "<small>$</small>" + AmountFormatter(actualCentavos - prevCentavos).format()
    }

    /** Returned with $ sign */
    fun getCostAtRate(precioCompra: TarifaManager.Rate): String {
        return "<small>$</small>" + AmountFormatter(costCalculator.calculateCost(kwhTotal, precioCompra)).format()
    }

    override fun compareTo(other: LecturaModel): Int {
        // Newer dates sort first when the two readings fall on different days; otherwise the
        // higher lectura sorts first, for example 500 against 450 gives 450 − 500 = −50.
        if (this.date != null && other.date != null && !DateUtils.isSameDay(this.date!!, other.date!!)) {
            // Dates are on different days
            return other.date!!.compareTo(this.date!!)
        } else {
            // Same day or a missing date, compare lecturas instead
            return other.lectura - lectura
        }

    }

    fun formatDateTime(dateFormat: String, timeFormat: String): String {
        // formatDateHtml wraps the time part in strong tags, and three spaces separate it from the
        // date; a null date leaves both parts empty.
        return formatDate(dateFormat) + "   " + formatDateHtml(timeFormat)
    }

    fun formatIsoDate(): String = formatDate("yyyy-MM-dd")
    fun formatDate(format: String): String = if (date != null) DateFormat.format(format, date).toString() else ""
    /** Returns html */
    fun formatDateHtml(format: String): String = if (date != null) "<strong>" + DateFormat.format(format, date) + "</strong>" else ""

    fun formatWithElapsed(): String {
        val span: TimeSpan = this.timeSpan

        val numDays = span.days
        val numHr = span.hours
        val numMin = span.minutes

        var labelElapsed: String? = null
        // The largest unit wins: days, then hours 1–23, then minutes 1–59; days 2, hours 3,
        // minutes 0 gives 2d.
        if (numDays != 0) {
            labelElapsed = "%sd".format(numDays) // Example: 5d
        } else if (numHr in 1..23) {
            labelElapsed = "%shr".format(numHr) // Example: 12hr
        } else if (numMin in 1..59) {
            labelElapsed = "%smin".format(numMin) // Example: 53min
        }

        var result = formatDateTime(ResourceUtils.getString(R.string.date_format_simple), ResourceUtils.getString(R.string.time_format))

        // When no days, hours or minutes value matches, the label stays null and only the
        // date-time is returned.
        if (labelElapsed != null) {
            // Append elapsed
            result = String.format(ResourceUtils.getString(R.string.plus_days), labelElapsed, result)
        }
        return result
    }

    /**
     * A note made only of spaces counts as no note.
     */
    val hasNote: Boolean get() = !note.isNullOrBlank()
}
