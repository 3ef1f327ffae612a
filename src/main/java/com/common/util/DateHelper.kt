/*
 * Null-tolerant wrappers over the Date extensions, plus a fixed-pattern date format and a
 * calendar-based same-day check. Wrappers that take nullable dates return 0 when a date is
 * missing, the same value as "no difference".
 */
package com.common.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateHelper{

    /**
     * A new instance is made per call because SimpleDateFormat is not thread-safe, and Locale.US
     * keeps the digits ASCII in any device locale.
     */
    fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    fun getDaysFromToday(date:Date?) = date?.getDaysFromToday() ?: 0

    fun daysBetween(date1: Date?, date2: Date?) = if (date1 != null && date2 != null) date1.daysBetween(date2) else 0

    private fun compareDateParts(date1: Date, date2: Date, ignoreYear: Boolean) = date1.compareDateParts(date2, ignoreYear)

    /**
     * Returns the year difference if the years differ, else the month difference, so March 2021
     * against January 2021 gives 2.
     */
    fun compareMonths(date1: Date, date2: Date) = compareDateParts(date1, date2, false)

    fun compareCalendarDates(date1:Date?, date2:Date?) =
            if(date1 != null && date2 != null)  date1.compareCalendarDates(date2) else 0

    private fun isSameDate(dateOne: Date?, dateTwo: Date?, ignoreYear: Boolean): Boolean {
        var areSameDates = false
        // If either date is null the result stays false.
        if (dateOne != null && dateTwo != null) {
            val calendar = GregorianCalendar()
            calendar.time = dateOne
            val dateOneYear = calendar.get(Calendar.YEAR)
            val dateOneMonth = calendar.get(Calendar.MONTH)
            val dateOneDay = calendar.get(Calendar.DAY_OF_MONTH)


            calendar.time = dateTwo
            val dateTwoYear = calendar.get(Calendar.YEAR)
            val dateTwoMonth = calendar.get(Calendar.MONTH)
            val dateTwoDay = calendar.get(Calendar.DAY_OF_MONTH)

            // With ignoreYear, 29 Feb 2020 and 29 Feb 2024 match; isSameDay always passes false.
            if (!ignoreYear) {
                areSameDates = dateOneYear == dateTwoYear && dateOneMonth == dateTwoMonth && dateOneDay == dateTwoDay
            } else {
                areSameDates = dateOneMonth == dateTwoMonth && dateOneDay == dateTwoDay
            }
        }

        return areSameDates
    }


    fun isSameDay(dateOne: Date, dateTwo: Date): Boolean {
        return isSameDate(dateOne, dateTwo, false)
    }

    fun isToday(date: Date): Boolean {
        return date.isToday()
    }

    fun nextWeekday(date: Date, weekDays: Array<Int>): Date {
        return date.nextWeekday(weekDays)
    }
}
