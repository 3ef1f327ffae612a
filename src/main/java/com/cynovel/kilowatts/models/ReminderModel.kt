/*
 * Holds one reminder: time of day, enabled flag, contador ids and a set of week days numbered 1 to
 * 7, all marked for Gson and kept by @Keep. It also builds display text for the time and repeat
 * pattern and, as a BaseObservable, notifies bindings when setTime changes the time.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import androidx.databinding.BaseObservable
import com.cynovel.kilowatts.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import storage.LocalStore
import utils.Utils
import com.google.gson.annotations.Expose
import java.util.UUID

class ReminderModel(hour: Int, minute: Int, isEnable: Boolean, contadores: List<String>) : BaseObservable() {

    @Keep
    var isExpanded = false

    private companion object : KoinComponent {
        private val store: LocalStore by inject()
    }

    @Keep
    @field:Expose
    var hour = hour
        private set

    @Keep
    @field:Expose
    var minute = minute
        private set

    @Keep
    @field:Expose
    var isEnable = isEnable

    @Keep
    @field:Expose
    var contadores = contadores

    @Keep
    @field:Expose
    val id: String = UUID.randomUUID().toString()

    /**
     * Starts with all seven days; mutableSetOf keeps insertion order, which the two-day
     * description relies on.
     */
    @field:Expose
    @Keep
    private var _weekDays = mutableSetOf(1, 2, 3, 4, 5, 6, 7)

    fun addWeekDay(weekDay: Int) {
        _weekDays.add(weekDay)
    }

    fun hasWeekDay(weekDay: Int): Boolean = _weekDays.contains(weekDay)

    fun getAmPm(): String =
        if (hour >= 12) "PM" else "AM"

    /**
     * Gives a 12-hour clock with zero-padded minute, e.g. hour 15, minute 5 gives "3:05"; hour 12
     * stays "12".
     */
    fun getFormattedTime(): String {
        val formatedMinute = if (minute < 10) "0$minute" else "$minute"
        val formatedHour = (if (hour > 12) hour - 12 else hour).toString()

        return "$formatedHour:$formatedMinute"
    }

    /**
     * Day n picks entry n-1 of the plural names, so days {2,5} use entries 1 and 4; other counts,
     * e.g. 4, fill the count format.
     */
    fun getRepeatDescription(): String =
        when (_weekDays.size) {
            7 -> Utils.getString(R.string.todos_los_dias)
            2 -> String.format(
                Utils.getString(R.string.los_x_y_los_x),
                Utils.getStringArray(R.array.week_days_plurals)[_weekDays.toList()[0] - 1],
                Utils.getStringArray(R.array.week_days_plurals)[_weekDays.toList()[1] - 1]
            )
            1 -> String.format(
                Utils.getString(R.string.todos_los_x),
                Utils.getStringArray(R.array.week_days_plurals)[_weekDays.toList()[0] - 1])
            else -> String.format(Utils.getString(R.string.x_veces_a_la_semana), _weekDays.toList().size)
        }

    fun getWeekDaysArray(): Array<Int> = _weekDays.toTypedArray()

    /**
     * Refuses only when one day is left, so the set never empties here; otherwise returns true
     * even if weekDay was absent.
     */
    fun removeWeekDay(weekDay: Int): Boolean {
        if (_weekDays.size > 1) {
            _weekDays.remove(weekDay)
            return true
        }
        return false
    }

    fun setTime(hour: Int, minute: Int) {
        this.hour = hour
        this.minute = minute
        // Data binding property ids
        notifyPropertyChanged(14)
        notifyPropertyChanged(1)
    }
}
