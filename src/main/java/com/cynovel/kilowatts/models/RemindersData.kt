package com.cynovel.kilowatts.models

import androidx.annotation.Keep
import y9.a_2

class RemindersData {

    /**
     * Starts empty; the list is never reassigned, only its contents change.
     */
    @field:a_2
    @Keep
    val reminders = arrayListOf<ReminderModel>()
}
