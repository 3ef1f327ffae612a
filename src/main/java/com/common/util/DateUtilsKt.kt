/*
 * Date extensions that compare dates by calendar fields in the default time zone: day counts,
 * month and full-date comparisons, a today check, and finding the next date on chosen weekdays.
 * The comparisons return raw field differences, and their sign gives the order.
 */
package com.common.util

import java.util.Calendar
import java.util.Date

/**
 * Because daysBetween takes the absolute value, past and future dates both count up from 0.
 */
fun Date.getDaysFromToday() = daysBetween(Calendar.getInstance().time)

/**
 * Returns whole calendar days, never negative. Both ends are cut to midnight, so 23:50 to 00:10
 * next day is 1. The division is rounded, so a span holding a 23- or 25-hour daylight-saving day
 * still counts it as one.
 */
fun Date.daysBetween(date2: Date): Int {
    val dateStart = Calendar.getInstance()
    dateStart.time = this
    dateStart.set(Calendar.HOUR_OF_DAY, 0);
    dateStart.set(Calendar.MINUTE, 0);
    dateStart.set(Calendar.SECOND, 0);
    dateStart.set(Calendar.MILLISECOND, 0);
    val dateEnd = Calendar.getInstance()
    dateEnd.time = date2
    dateEnd.set(Calendar.HOUR_OF_DAY, 0);
    dateEnd.set(Calendar.MINUTE, 0);
    dateEnd.set(Calendar.SECOND, 0);
    dateEnd.set(Calendar.MILLISECOND, 0);

    val diff = dateEnd.timeInMillis - dateStart.timeInMillis
    // The millisecond difference is turned into days, so 259,200,000 ms becomes 3.0.
    return Math.abs(Math.round(diff / 1000.0 / 60 / 60 / 24)).toInt()
}

fun Date.compareDateParts(date2: Date, ignoreYear:Boolean):Int {
    val calendar1 = Calendar.getInstance()
    calendar1.time = this

    val calendar2 = Calendar.getInstance()
    calendar2.time = date2

    if(!ignoreYear) {
        // The year difference comes first; the month difference is returned only when the years
        // are equal or ignored, so January against December of the same year gives -11.
        val yearComparison = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)
        if(yearComparison != 0) {
            return yearComparison
        }
    }
    return calendar1.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH)
}

fun Date.compareCalendarDates(date2:Date):Int {
    val calendar1 = Calendar.getInstance()
    calendar1.time = this

    val calendar2 = Calendar.getInstance()
    calendar2.time = date2

    val yearComparison = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR)
    // Compares year, then month, then day of month, and returns the first non-zero difference.
    return if(yearComparison == 0) {
        val monthComparison = calendar1.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH)
        if(monthComparison != 0) {
            monthComparison
        } else {
            calendar1.get(Calendar.DAY_OF_MONTH) - calendar2.get(Calendar.DAY_OF_MONTH)
        }
    } else {
        yearComparison
    }
}


fun Date.isToday() = compareCalendarDates(Date()) == 0

fun Date.nextWeekday(weekDays:Array<Int>):Date {

    val calendar = Calendar.getInstance()
    calendar.time = this

    // Returns the date itself only when it falls on a listed weekday and is still in the future;
    // otherwise it searches from the next day and keeps the time of day. weekDays holds
    // Calendar.DAY_OF_WEEK values and must contain at least one of 1 to 7, or the loop never ends.
    if(calendar.matchesWeekday(weekDays) && calendar.time.after(Date())) {
        return this
    }

    calendar.add(Calendar.DATE, 1)
    while(!calendar.matchesWeekday(weekDays)){
        calendar.add(Calendar.DATE, 1)
    }
    return calendar.time
}

private fun Calendar.matchesWeekday(weekDays:Array<Int>):Boolean {
    for(weekDay in weekDays) {
        if(get(Calendar.DAY_OF_WEEK) == weekDay) {
            return true
        }
    }
    return false
}
