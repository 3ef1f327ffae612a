/*
 * Stores reminders in their own JSON file and turns active ones into alarms through
 * AlarmScheduler. Each alarm uses one shared action string and the reminder id's hashCode as its
 * request code, which is how cancel calls find it again. Adding a reminder saves and reschedules
 * every alarm on TaskRunner; removing one saves and cancels only its alarm. The add and remove
 * methods and the background task's reads of the list take the instance lock.
 */
package com.cynovel.kilowatts.storage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.model.Reminder;
import com.cynovel.kilowatts.model.ReminderList;
import com.common.alarms.AlarmScheduler;
import com.common.app.CommonApplication;
import com.common.async.TaskRunner;
import com.common.util.DateHelper;
import com.common.util.ListUtils;

import java.util.Calendar;
import java.util.List;

public class ReminderManager extends FileBackedStore<ReminderList> {

    private static ReminderManager instance;

    private ReminderManager() {
        load();
    }

    public static ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    /**
     * Runs on TaskRunner, so alarms change after this method returns; every current reminder's
     * alarm is cancelled first, so a disabled reminder loses its alarm before active ones are set
     * again.
     */
    public void scheduleReminders() {
        TaskRunner.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                ReminderManager.this.cancelAlarms();
                Calendar calendarNow = Calendar.getInstance();
                calendarNow.add(Calendar.MINUTE, 1);

                List<Reminder> listFiltered;
                // The list is read under the same lock that addReminder and removeReminder take.
                synchronized (ReminderManager.this) {
                    listFiltered = ListUtils.filter(getReminders(), Reminder.activeFilter);
                }
                for (Reminder reminderModel : listFiltered) {
                    Calendar calendar = Calendar.getInstance();
                    // Today at the reminder's hour and minute with zero seconds, then nextWeekday
                    // moves it to a day allowed by the weekday array.
                    calendar.set(Calendar.HOUR_OF_DAY, reminderModel.getHour());
                    calendar.set(Calendar.MINUTE, reminderModel.getMinute());
                    calendar.set(Calendar.SECOND, 0);
                    calendar.setTime(DateHelper.INSTANCE.nextWeekday(calendar.getTime(), reminderModel.getWeekDaysArray()));

                    Bundle extras = new Bundle();
                    extras.putString("REMINDER_ALARM_EXTRA_TITLE", String.format(CommonApplication.instance.getString(R.string.notification_message_reminder), reminderModel.getContadoresNames()));
                    // Same action and id hashCode as cancelAlarms and removeReminder use, so those
                    // calls match this alarm.
                    AlarmScheduler.INSTANCE.scheduleAlarm(calendar.getTime(), "REMINDER_ALARM_ACTION", reminderModel.getId().hashCode(), extras);
                }
            }
        });
    }

    /**
     * Holds the lock while iterating, so add and remove cannot change the list during the loop.
     */
    private synchronized void cancelAlarms() {
        for (Reminder reminderModel : getReminders()) {
            AlarmScheduler.INSTANCE.cancelAlarm("REMINDER_ALARM_ACTION", reminderModel.getId().hashCode());
        }
    }

    @NonNull
    @Override
    public String getFilePath() {
        return ".kilowatts/reminders.json";
    }

    @NonNull
    @Override
    protected Class<ReminderList> getDataClass() {
        return ReminderList.class;
    }

    /**
     * Reminders have no derived fields to fill after loading.
     */
    @Override
    protected void onDataProcessed() {

    }

    public List<Reminder> getReminders() {
        return getData().getReminders();
    }

    /**
     * With forceEnabled, only enabled reminders listing the id; otherwise every reminder listing
     * it.
     */
    public List<Reminder> getRemindersFor(final String id, final boolean forceEnabled) {
        return ListUtils.filter(getReminders(), new ListUtils.Filter<Reminder>() {
            @Override
            public boolean matches(@NonNull Reminder item) {
                return !forceEnabled
                        ? item.getContadores().contains(id)
                        : item.getContadores().contains(id) && item.isEnable();
            }
        });
    }

    @Nullable
    private Reminder findReminder(final String id) {
        return ListUtils.findFirst(getReminders(), new ListUtils.Filter<Reminder>() {
            @Override
            public boolean matches(@NonNull Reminder item) {
                return item.getId().equals(id);
            }
        });
    }

    /**
     * A reminder whose id already exists is not added again, but the data is still saved and every
     * alarm rescheduled.
     */
    public synchronized void addReminder(Reminder reminderModel) {
        if (findReminder(reminderModel.getId()) == null) {
            getReminders().add(reminderModel);
        }
        save();
        scheduleReminders();
    }

    /**
     * Removes by equals, cancels only this reminder's alarm and saves without rescheduling the
     * others.
     */
    public synchronized void removeReminder(Reminder reminderModel) {
        getReminders().remove(reminderModel);
        AlarmScheduler.INSTANCE.cancelAlarm("REMINDER_ALARM_ACTION", reminderModel.getId().hashCode());
        save();
    }
}
