/*
 * A scheduled reminder for a set of meters, holding hour, minute, enabled flag, week days and
 * meter ids, all exposed for serialization. Most mutators save the change by passing this object
 * to ReminderManager.addReminder, and some also notify data binding. Getters turn the stored
 * values into display text: meter names, 12-hour time, AM/PM and a repeat description built from
 * the chosen days. Week days use Calendar's numbering from 1 to 7.
 */
package com.cynovel.kilowatts.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import com.cynovel.kilowatts.KiloApplication;
import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.proguard.Keep;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.storage.ReminderManager;
import com.common.util.CollectionUtils;
import com.common.util.ListUtils.Filter;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Reminder extends BaseObservable {
    @Expose
    @Keep
    private String id;
    @Expose
    @Keep
    private int hour;
    @Expose
    @Keep
    private int minute;
    @Expose
    @Keep
    private Set<Integer> _weekDays;

    @Expose
    @Keep
    private List<String> contadores = new ArrayList<>();

    /**
     * Not exposed, unlike the neighbouring fields.
     */
    @Keep
    private boolean expanded;
    @Expose
    @Keep
    private boolean enable;

    public final static Filter<Reminder> activeFilter = new Filter<Reminder>() {
        @Override
        public boolean matches(@NonNull Reminder item) {
            // A reminder counts as active only when it is enabled and linked to at least one meter
            // id.
            return item.isEnable() && !item.getContadores().isEmpty();
        }
    };

    public Reminder(int hour, int minute, boolean enable, List<String> contadores) {
        this.hour = hour;
        this.minute = minute;
        this.enable = enable;
        this.id = UUID.randomUUID().toString();
        this._weekDays = new ArraySet<>();
        // Stores the caller's list object itself, so a later setContadores clears and refills that
        // same list.
        this.contadores = contadores;
        // A new reminder starts on the current week day only.
        this._weekDays.add(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<String> getContadores() {
        return contadores;
    }

    public void setContadores(List<String> contadorIds) {
        // Clears and then copies, so the field keeps its existing list object.
        this.contadores.clear();
        this.contadores.addAll(contadorIds);
        ReminderManager.getInstance().addReminder(this);
    }

    public String getId() {
        return id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        ReminderManager.getInstance().addReminder(this);
    }

    public String getContadoresNames() {
        StringBuilder s = new StringBuilder();
        for (String contadorId : getContadores()) {
            ContadorModel contador = ContadorManager.getInstance().getContadorById(contadorId);
            if (contador != null) {
                // A separator goes before every name except the first. Ids with no matching meter
                // are skipped, and if no names remain the result is "-".
                if (!s.toString().equals("")) {
                    s.append(", ");
                }
                s.append(contador.getName());
            }
        }
        if (s.toString().equals("")) {
            s = new StringBuilder("-");
        }
        return s.toString();
    }

    /**
     * Gives 12-hour text without the AM/PM suffix, with minutes padded to two digits, for example
     * 14:05 gives "2:05" and 0:30 gives "12:30".
     */
    public String getHourAndMinute() {
        int hour = getHour();
        String hourString = String.valueOf(hour);
        // Hour 12 is left as 12, and getAmOrPm marks it as PM.
        if (hour > 12) {
            hourString = String.valueOf(hour - 12);
        } else if (hour == 0) {
            hourString = "12";
        }
        int min = getMinute();
        String minString = String.valueOf(min);
        if (min < 10) {
            minString = "0" + min;
        }
        return hourString + ":" + minString;
    }

    public void addWeekDay(int weekDay) {
        getWeekDays().add(weekDay);
        ReminderManager.getInstance().addReminder(this);
    }

    public boolean containsWeekDay(int weekDay) {
        return getWeekDays().contains(weekDay);
    }

    public String getAmOrPm() {
        // Hours 12 through 23 give PM, and 0 through 11 give AM.
        return getHour() >= 12 ? "PM" : "AM";
    }

    public void setTime(int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        ReminderManager.getInstance().addReminder(this);
        // Notifies two bound properties by id after the time changes.
        notifyPropertyChanged(8);
        notifyPropertyChanged(1);
    }

    /**
     * Keeps at least one day. Returns false when only one day is left. Otherwise it returns true
     * whether or not weekDay was in the set, and re-saves.
     */
    public boolean removeWeekDay(int weekDay) {
        if (getWeekDays().size() > 1) {
            getWeekDays().remove(weekDay);
            ReminderManager.getInstance().addReminder(this);
            return true;
        }
        return false;
    }

    public String getRepeatModeStr() {
        String daysTarget = "";
        Context context = KiloApplication.instance;
        // Seven days give the every-day text, three to six give a times-per-week count, and one or
        // two days are named individually.
        if (getWeekDays().size() == 7) {
            daysTarget = context.getString(R.string.todos_los_dias);
        } else if (getWeekDays().size() > 2) {
            daysTarget = context.getString(R.string.x_veces_a_la_semana, getWeekDays().size());
        } else {
            String[] weekDaysNameArray = context.getResources().getStringArray(R.array.week_days_plurals);
            List<Integer> weekDays = CollectionUtils.toList(getWeekDays());
            Collections.sort(weekDays);
            if (getWeekDays().size() == 2) {
                // The days are sorted so the earlier one comes first. Each value minus 1 indexes
                // week_days_plurals, so Calendar.SUNDAY (1) picks index 0.
                daysTarget = context.getString(R.string.los_x_y_los_x, weekDaysNameArray[weekDays.get(0) - 1], weekDaysNameArray[weekDays.get(1) - 1]);
            } else if (getWeekDays().size() == 1) {
                daysTarget = context.getString(R.string.todos_los_x, weekDaysNameArray[weekDays.get(0) - 1]);
            }
        }
        return daysTarget;
    }

    private Set<Integer> getWeekDays() {
        // A null or empty set is replaced with all days 1 to 7 and stored back, so callers never
        // see an empty set.
        if (this._weekDays == null || this._weekDays.size() == 0) {
            this._weekDays = CollectionUtils.toSet(new Integer[]{1, 2, 3, 4, 5, 6, 7});
        }
        return this._weekDays;
    }

    public Integer[] getWeekDaysArray() {
        // Returns a new array, so changes to it do not affect the stored days.
        return getWeekDays().toArray(new Integer[getWeekDays().size()]);
    }
}
