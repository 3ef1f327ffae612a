/*
 * Robolectric tests that drive the reminders screen through menu clicks, time pickers, switches
 * and day buttons, then check the list rows, the alarms the shadow AlarmManager holds and the
 * notification a fired alarm posts. The reminder store is a singleton shared by the UI and the
 * tests, so each test reaches its reminders through ReminderManager and the After method empties
 * it. Alarm scheduling runs on TaskRunner threads, so settle() must run between changing a
 * reminder and reading the scheduled alarms. The helpers at the end walk the view tree to find
 * rows, buttons and visible texts in layout order.
 */
package com.cynovel.kilowatts;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.common.alarms.AlarmReceiver;
import com.common.async.TaskRunner;
import com.cynovel.kilowatts.model.Reminder;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.storage.ReminderManager;
import com.cynovel.kilowatts.ui.MainActivity;
import com.cynovel.kilowatts.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27 weekly reminders, J28 the reminder alarm and its notification; the reminder rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemindersTest {
  /**
   * Prefix of both the alarm's title extra and the notification text; the reminder's meter names
   * follow it, joined by ", ".
   */
  static final String TITLE = "Es hora de anotar la lectura de: ";

  @Test
  public void weeklyRemindersAddTimeDaysMetersDisableAndDelete() throws Exception {
    MainActivity main = StartApp.launch(true);
    addMeter(main, "Casa");
    addMeter(main, "Taller");
    Activity reminders = openReminders(main);
    assertTrue(StartApp.texts(reminders).contains(reminders.getString(R.string.no_reminders)));
    shadowOf(reminders).clickMenuItem(R.id.action_add);
    pickTime(7, 30);
    shadowOf(reminders).clickMenuItem(R.id.action_add);
    pickTime(20, 15);
    // The reminder set to 20:15 is at position 1 and shows its time in 12-hour form, split across
    // two views: "8:15" and "PM".
    assertEquals(Arrays.asList("8:15", "PM"), texts(row(reminders, 1)).subList(0, 2));
    // Each enabled reminder gets its own alarm, so two reminders mean two scheduled alarms.
    assertEquals(2, shadowOf(alarmManager()).getScheduledAlarms().size());

    tap(row(reminders, 0).findViewById(R.id.reminderTimeView));
    pickTime(9, 5);
    tap(views(row(reminders, 1), SwitchCompat.class).get(0)); // disable the second one
    tap(row(reminders, 0).findViewById(R.id.expand_button));
    // Calendar numbers days from 1 (Sunday) to 7 (Saturday), so today % 7 + 1 wraps: Saturday 7
    // gives 7 % 7 + 1 = 1, Sunday.
    int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK), tomorrow = today % 7 + 1;
    // Tomorrow is added before today is removed, because a reminder refuses to drop its last day
    // and a new one starts with today as its only day.
    tap(dayButton(row(reminders, 0), tomorrow));
    tap(dayButton(row(reminders, 0), today));
    for (CheckBox meter : views(row(reminders, 0), CheckBox.class)) {
      if (meter.getText().toString().equals("Taller")) tap(meter);
    }
    tap(row(reminders, 0).findViewById(R.id.collapse_button));
    StartApp.screenshot(reminders, "target/reminders.png");

    // The plural day names are indexed from 0, so Calendar day d reads entry d - 1.
    String days = reminders.getResources().getStringArray(R.array.week_days_plurals)[tomorrow - 1];
    // After collapsing, the row shows time, AM/PM, the repeat text for its single day and only the
    // meter left checked.
    assertEquals(Arrays.asList("9:05", "AM", "Todos los " + days, "Casa"), texts(row(reminders, 0)));
    assertFalse(views(row(reminders, 1), SwitchCompat.class).get(0).isChecked());
    List<ScheduledAlarm> alarms = shadowOf(alarmManager()).getScheduledAlarms();
    assertEquals(1, alarms.size()); // the disabled one has none
    Reminder first = ReminderManager.getInstance().getReminders().get(0);
    // The alarm's PendingIntent request code is the reminder id's hash, which keeps each
    // reminder's alarm apart from the others.
    assertEquals(first.getId().hashCode(), shadowOf(alarms.get(0).operation).getRequestCode());
    // Both sides are compared in whole seconds; next() already zeroes seconds and milliseconds.
    assertEquals(next(9, 5, tomorrow) / 1000, alarms.get(0).triggerAtTime / 1000);
    Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
    assertEquals("REMINDER_ALARM_ACTION", fired.getAction());
    assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
    assertEquals(TITLE + "Casa", fired.getStringExtra("REMINDER_ALARM_EXTRA_TITLE"));

    tap(row(reminders, 0).findViewById(R.id.expand_button));
    StartApp.screenshot(reminders, "target/reminders-expanded.png");
    tap(row(reminders, 0).findViewById(R.id.removeReminderButton));
    // Removal asks for confirmation first; only the positive button deletes the reminder.
    tap(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE));
    assertEquals(1, list(reminders).getAdapter().getItemCount());
    assertEquals(Arrays.asList("8:15", "PM"), texts(row(reminders, 0)).subList(0, 2));
    assertTrue(shadowOf(alarmManager()).getScheduledAlarms().isEmpty()); // its alarm went with it
  }

  @Test
  public void firedAlarmPostsTheReminderNotificationThatOpensTheApp() throws Exception {
    MainActivity main = StartApp.launch(true);
    addMeter(main, "Casa");
    addMeter(main, "Taller");
    Activity reminders = openReminders(main);
    shadowOf(reminders).clickMenuItem(R.id.action_add);
    pickTime(18, 0);

    // getNextScheduledAlarm takes the alarm out of the shadow's list, as the system does when one
    // fires, so the count checked below can only come from a newly set alarm.
    ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm(); // due: the system takes it
    alarm.operation.send();
    settle();
    NotificationManager notifications = (NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> posted = shadowOf(notifications).getAllNotifications();
    assertEquals(1, posted.size());
    assertEquals("Kilowatts", shadowOf(posted.get(0)).getContentTitle().toString());
    // A reminder added from the screen covers every meter, so both names appear after the prefix.
    assertEquals(TITLE + "Casa, Taller", shadowOf(posted.get(0)).getContentText().toString());
    assertEquals(1, shadowOf(alarmManager()).getScheduledAlarms().size()); // the next one is set

    posted.get(0).contentIntent.send(); // the user taps it
    Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
    Activity splash = StartApp.open(tapped);
    // The splash screen waits before handing over to MainActivity; five seconds of idle time lets
    // that delay pass.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(MainActivity.class.getName(),
        shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void alarmGoesToTheNextMatchingWeekdayAndTimeOfActiveReminders() throws Exception {
    MainActivity main = StartApp.launch(true);
    addMeter(main, "Casa");
    Calendar soon = Calendar.getInstance(), past = Calendar.getInstance();
    soon.add(Calendar.MINUTE, 30);
    past.add(Calendar.MINUTE, -30);
    int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    // The reminder is set thirty minutes ahead and covers all existing meters.
    Reminder reminder = new Reminder(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), true,
        new ArrayList<>(ContadorManager.getInstance().getContadorIds()));
    ReminderManager.getInstance().addReminder(reminder);
    settle(); // today, later on
    assertAlarm(reminder, next(soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE), today));
    reminder.setTime(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
    // Thirty minutes ago has already passed today, so the expected trigger is the same weekday
    // seven days later.
    settle(); // today's time is gone: the same day next week
    assertAlarm(reminder, next(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), today));
    // Days five and two ahead, wrapped into 1..7: for Monday (2), (2+4)%7+1 = 7 is Saturday and
    // (2+1)%7+1 = 4 is Wednesday.
    int inFive = (today + 4) % 7 + 1, inTwo = (today + 1) % 7 + 1;
    // Both days are added before today is removed, so the rule that keeps the last day never
    // blocks the removal.
    reminder.addWeekDay(inFive);
    reminder.addWeekDay(inTwo);
    reminder.removeWeekDay(today);
    settle(); // the nearest of its days
    assertAlarm(reminder, next(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), inTwo));

    // A reminder with no meters gets no alarm, even though it is still enabled and has days.
    reminder.setContadores(Collections.<String>emptyList());
    settle(); // no meters: no alarm
    assertTrue(shadowOf(alarmManager()).getScheduledAlarms().isEmpty());
  }

  @Test
  public void reminderTextsForTimeAndWeekDays() throws Exception {
    StartApp.launch(true);
    Reminder reminder = new Reminder(14, 5, true, new ArrayList<String>());
    // 14:05 becomes "2:05 PM"; the checks below show noon as 12 PM and 0:30 as 12:30 AM.
    assertEquals("2:05 PM", reminder.getHourAndMinute() + " " + reminder.getAmOrPm());
    reminder.setTime(12, 0);
    assertEquals("12:00 PM", reminder.getHourAndMinute() + " " + reminder.getAmOrPm());
    reminder.setTime(9, 30);
    assertEquals("9:30 AM", reminder.getHourAndMinute() + " " + reminder.getAmOrPm());
    reminder.setTime(0, 30);
    assertEquals("12:30 AM", reminder.getHourAndMinute() + " " + reminder.getAmOrPm());

    reminder.addWeekDay(Calendar.SUNDAY);
    // If today is Sunday, this removal is refused by the last-day rule, but either way Sunday ends
    // up as the only day.
    reminder.removeWeekDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    assertEquals("Todos los domingos", reminder.getRepeatModeStr());
    assertFalse(reminder.removeWeekDay(Calendar.SUNDAY)); // the last day stays
    assertTrue(reminder.containsWeekDay(Calendar.SUNDAY));
    reminder.addWeekDay(Calendar.SATURDAY);
    reminder.addWeekDay(Calendar.MONDAY);
    // With three days, the text gives a count instead of naming the days.
    assertEquals("3 veces a la semana", reminder.getRepeatModeStr());
    reminder.removeWeekDay(Calendar.SUNDAY);
    // With two days, the days are named in Calendar order, Monday before Saturday.
    assertEquals("Los lunes y los sábados", reminder.getRepeatModeStr());
    for (int day = 1; day <= 7; day++) reminder.addWeekDay(day);
    assertEquals("Todos los días", reminder.getRepeatModeStr());
    // Waits for the scheduling this test started, so it cannot land after the store is cleared.
    settle();
  }

  /**
   * The stores are static and outlive the test: the next test's SplashActivity would schedule
   * these reminders into its fresh AlarmManager before its storage answer reloads them.
   */
  @After
  public void forgetReminders() throws Exception {
    // Pending scheduling tasks are allowed to finish first, so none of them runs against the
    // emptied list.
    settle();
    ReminderManager.getInstance().getReminders().clear();
  }

  // --- helpers

  /** Main's "add" -> AddContadorActivity, type the name, save, back to Main. */
  static void addMeter(MainActivity main, String name) throws Exception {
    // open() replaces StartApp.controller with the add screen's controller, so Main's controller
    // is kept here and restored at the end.
    ActivityController<Activity> mainController = StartApp.controller;
    shadowOf(main).clickMenuItem(R.id.action_add);
    Intent intent = shadowOf(main).getNextStartedActivity();
    // Main is paused while the add screen covers it, as the system would do.
    mainController.pause();
    Activity add = StartApp.open(intent);
    views(add.getWindow().getDecorView(), EditText.class).get(0).setText(name);
    shadowOf(add).clickMenuItem(R.id.action_save);
    assertTrue(add.isFinishing());
    // Hands the add screen's result back to Main, as happens when a screen started for a result
    // finishes.
    shadowOf(main).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    mainController.resume();
    StartApp.controller = mainController;
    shadowOf(Looper.getMainLooper()).idle();
  }

  static Activity openReminders(MainActivity main) throws Exception {
    NavigationView nav = main.findViewById(R.id.nav_view);
    // Fires the drawer item directly, without opening the drawer first.
    nav.getMenu().performIdentifierAction(R.id.action_reminders, 0);
    return StartApp.open(shadowOf(main).getNextStartedActivity());
  }

  /** Sets the time on the picker just shown and presses OK. */
  static void pickTime(int hour, int minute) throws Exception {
    // The add action and the time view both open a TimePickerDialog, so it is the latest dialog.
    TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
    picker.updateTime(hour, minute);
    tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
  }

  static void tap(View view) throws Exception {
    view.performClick();
    settle();
    // Extra idle time lets the list's change animation finish, so rows are bound before they are
    // read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's change animation
  }

  /** Waits until the tasks handed to TaskRunner (the alarm scheduling) have run. */
  static void settle() throws Exception {
    // Main-thread work runs first, so any task it hands to TaskRunner is queued before the barrier
    // tasks.
    shadowOf(Looper.getMainLooper()).idle();
    // The barrier can only trip when all ten runner threads are inside these tasks at the same
    // time, so none of them can still be running an earlier task. If it does not trip within 60
    // seconds, await throws and the test fails.
    CyclicBarrier all = new CyclicBarrier(11); // the runner's 10 threads and this one
    for (int i = 0; i < 10; i++) {
      TaskRunner.INSTANCE.execute(() -> {
        try {
          all.await(60, TimeUnit.SECONDS);
        } catch (Exception ignored) {
        }
      });
    }
    all.await(60, TimeUnit.SECONDS);
    // Handles anything the finished tasks posted back to the main thread.
    shadowOf(Looper.getMainLooper()).idle();
  }

  static AlarmManager alarmManager() {
    return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
  }

  static void assertAlarm(Reminder reminder, long expected) {
    List<ScheduledAlarm> alarms = shadowOf(alarmManager()).getScheduledAlarms();
    assertEquals(1, alarms.size());
    assertEquals(reminder.getId().hashCode(), shadowOf(alarms.get(0).operation).getRequestCode());
    // The trigger time is cut to whole seconds and both values are wrapped as Dates, so a failure
    // message shows readable times.
    assertEquals(new java.util.Date(expected), new java.util.Date(alarms.get(0).triggerAtTime / 1000 * 1000));
  }

  /** The first moment after now at hour:minute on one of the days. */
  static long next(int hour, int minute, Integer... days) {
    Calendar at = Calendar.getInstance();
    long now = at.getTimeInMillis();
    at.set(Calendar.HOUR_OF_DAY, hour);
    at.set(Calendar.MINUTE, minute);
    at.set(Calendar.SECOND, 0);
    at.set(Calendar.MILLISECOND, 0);
    // Moves one day at a time until the time is strictly after now and the weekday is one of the
    // given days. For example, on a Monday at 10:00 with hour 9, minute 5 and days {Tuesday},
    // Monday 9:05 has passed, so the result is Tuesday 9:05.
    while (at.getTimeInMillis() <= now || !Arrays.asList(days).contains(at.get(Calendar.DAY_OF_WEEK))) {
      at.add(Calendar.DATE, 1);
    }
    return at.getTimeInMillis();
  }

  static RecyclerView list(Activity activity) {
    return views(activity.getWindow().getDecorView(), RecyclerView.class).get(0);
  }

  static View row(Activity activity, int position) {
    // The holder is null when that position has no laid-out view, so the assertion fails here
    // instead of with a null dereference later.
    RecyclerView.ViewHolder holder = list(activity).findViewHolderForAdapterPosition(position);
    assertNotNull(holder);
    return holder.itemView;
  }

  static CompoundButton dayButton(View row, int day) {
    for (CompoundButton button : views(row, CompoundButton.class)) {
      // Each day button carries its Calendar day number as an Integer tag; the method returns null
      // when no button has that tag.
      if (Integer.valueOf(day).equals(button.getTag())) return button;
    }
    return null;
  }

  /** The visible views of a type under root, in layout order. */
  static <T extends View> List<T> views(View root, Class<T> type) {
    List<T> out = new ArrayList<>();
    // An invisible view is skipped together with its whole subtree, even children that are marked
    // visible themselves.
    if (root.getVisibility() != View.VISIBLE) return out;
    if (type.isInstance(root)) out.add(type.cast(root));
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        out.addAll(views(((ViewGroup) root).getChildAt(i), type));
      }
    }
    return out;
  }

  static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    for (TextView text : views(root, TextView.class)) {
      // Switches, checkboxes and day buttons are CompoundButtons and are left out, so only plain
      // labels such as time, repeat text and meter names remain.
      if (text.getText().length() > 0 && !(text instanceof CompoundButton)) out.add(text.getText().toString());
    }
    return out;
  }
}
