/*
 * Gson-exposed wrapper holding a list of Reminder objects, starting empty and returned by
 * reference for direct editing.
 */
package com.cynovel.kilowatts.model;

import com.cynovel.kilowatts.proguard.Keep;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ReminderList {
    @Keep
    @Expose
    private ArrayList<Reminder> reminders = new ArrayList<>();

    public ReminderList() {
    }

    public ArrayList<Reminder> getReminders() {
        return reminders;
    }
}
