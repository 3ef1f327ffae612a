/*
 * Wraps the reminder list so Gson stores it as one object.
 */
package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

class RemindersData {

    @field:Expose
    @Keep
    val reminders = arrayListOf<ReminderModel>()
}
