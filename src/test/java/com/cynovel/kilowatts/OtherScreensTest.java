/*
 * Robolectric tests launch the app with StartApp.launch, then open single activities or send
 * broadcasts to receivers and check the outcome. The activities are the update check, the donation
 * page, the rates page, settings, both calculators and the profile; the receivers handle a
 * notification reply and boot. State is set up through the ContadorManager and ReminderManager
 * singletons and the default preferences. Results are read from visible texts, notifications, the
 * alarm shadow and files in external storage. The private find() here matches exact text on shown
 * views and all() walks every view, hidden ones included. idle() advances the main looper by whole
 * seconds, and await() polls for work done off the main thread.
 */
package com.cynovel.kilowatts;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.RemoteInput;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.binding.view.GridRecyclerBinding;
import com.common.util.CurrencyFormatter;
import com.cynovel.kilowatts.data.RateCalculator;
import com.cynovel.kilowatts.drive.ProfileActivity;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.model.Rate;
import com.cynovel.kilowatts.model.Reminder;
import com.cynovel.kilowatts.receivers.AnotateLecturaFromNotificationReceiver;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.storage.ReminderManager;
import com.cynovel.kilowatts.ui.CheckForUpdatesActivity;
import com.cynovel.kilowatts.ui.InviteMeACoffeActivity;
import com.cynovel.kilowatts.ui.NewRatesInfoActivity;
import com.cynovel.kilowatts.ui.SettingsActivity;
import com.cynovel.kilowatts.ui.calculator.NewCalculatorActivity;
import com.cynovel.kilowatts.ui.calculator.old.OldCalculatorActivity;
import com.cynovel.kilowatts.ui.calculator.pages.KwToMoneyFragment;
import com.cynovel.kilowatts.ui.calculator.pages.MoneyToKwFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J40-J47, J49: the screens and handlers joined from other versions, started from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

  @Test
  public void updateCheckReportsNetworkErrorUpToDateOrAnUpdateOnTheStoredStoreVersion() throws Exception {
    // The cast gives access to KiloApplication's preferences and version name.
    KiloApplication app = (KiloApplication) start();
    CheckForUpdatesActivity check = StartApp.open(new Intent(app, CheckForUpdatesActivity.class));
    idle(2);
    // No store version was ever fetched: the store could not be reached.
    assertTrue(StartApp.texts(check).contains(check.getString(R.string.network_error)));

    // A stored version equal to the running one is reported as already up to date, with no update
    // button.
    storeVersion(app, app.getAppVersion());
    shadowOf(check).clickMenuItem(R.id.action_refresh);
    idle(2);
    assertTrue(StartApp.texts(check).contains(check.getString(R.string.already_updated_status)));
    assertNull(find(check, check.getString(R.string.actualizar), Button.class));

    // A higher stored version is offered as an update.
    storeVersion(app, "99.0");
    shadowOf(check).clickMenuItem(R.id.action_refresh);
    idle(2);
    assertTrue(StartApp.texts(check).contains(check.getString(R.string.update_available_x, "99.0")));
    find(check, check.getString(R.string.actualizar), Button.class).performClick();
    Intent store = shadowOf(check).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The button starts an ACTION_VIEW intent whose data ends with this package's id.
    assertTrue(store.getDataString().endsWith("id=com.cynovel.kilowatts"));
  }

  @Test
  public void donationScreenShowsItsInformationAndNothingForTheAccountAndAppsItHasNot() throws Exception {
    start();
    InviteMeACoffeActivity invite = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), InviteMeACoffeActivity.class));
    List<String> texts = StartApp.texts(invite);
    assertTrue(texts.contains(invite.getString(R.string.invite_cafe)));
    assertTrue(texts.contains(invite.getString(R.string.info_donacion)));
    // The grid's parent is GONE, so the grid itself stays hidden.
    assertEquals(View.GONE, ((View) first(invite.getWindow().getDecorView(), GridRecyclerBinding.class).getParent()).getVisibility());
    find(invite, invite.getString(R.string.copiar)).performClick();
    // Tapping copy shows no toast and leaves the clipboard empty.
    assertNull(ShadowToast.getTextOfLatestToast());
    ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
    assertFalse(clipboard.hasPrimaryClip());
  }

  @Test
  public void newRatesPageShowsThe2021TiersAndTheB1AndB6RatesAndGoesBack() throws Exception {
    start();
    NewRatesInfoActivity rates = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), NewRatesInfoActivity.class));
    assertEquals(rates.getString(R.string.about_new_fares), rates.getTitle());
    String tiers = rates.getString(R.string.new_rates_2021_tiers);
    assertTrue(tiers.contains("1 a 100 kWh: $0,33") && tiers.contains("Más de 5000 kWh: $20,00"));
    assertTrue(StartApp.texts(rates).containsAll(java.util.Arrays.asList(tiers, rates.getString(R.string.new_rates_b1), rates.getString(R.string.new_rates_b6))));
    // The home button in the toolbar finishes the screen.
    shadowOf(rates).clickMenuItem(android.R.id.home);
    assertTrue(rates.isFinishing());
  }

  @Test
  public void settingsChangeAndKeepTheAlertTheB1RateAndTheRatesShown() throws Exception {
    start();
    ContadorModel casa = meter("Casa");
    // An official reading of 1000 dated at the epoch and one of 1200 dated now give 200 kWh since
    // the official reading.
    ContadorManager.getInstance().getLecturas().add(new Lectura(1000, new Date(0), casa.getId(), true));
    ContadorManager.getInstance().getLecturas().add(new Lectura(1200, new Date(), casa.getId(), false));
    ContadorManager.getInstance().save();
    SettingsActivity settings = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    String all = "Tarifa anterior, Tarifa 2021, Tarifa B1, Tarifa B6";
    // The alert starts at 0, and all four rates are enabled, joined in one summary text.
    assertTrue(StartApp.texts(settings).containsAll(java.util.Arrays.asList("0", all)));

    type(settings, R.string.kwh_de_la_alerta, "150");
    // 200 kWh since the official reading is above the new alert.
    Notification alert = shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE))
        .getNotification(casa.getId().hashCode());
    assertEquals("Casa: 200 kWh, más que la alerta de 150 kWh", alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    type(settings, R.string.rate_b1, "1.25");
    ((View) find(settings, settings.getString(R.string.tarifas_enabled_settings_label)).getParent()).performClick();
    idle(1);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ListView list = dialog.getListView();
    list.performItemClick(list.getChildAt(1), 1, 1); // Tarifa 2021 off
    list.performItemClick(list.getChildAt(3), 3, 3); // Tarifa B6 off
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    // The summary now lists only the rates still enabled.
    assertTrue(StartApp.texts(settings).containsAll(java.util.Arrays.asList("150", "1.25", "Tarifa anterior, Tarifa B1")));

    // A fresh settings screen shows the same values, so they were persisted and not only held by
    // the first screen.
    SettingsActivity again = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    assertTrue(StartApp.texts(again).containsAll(java.util.Arrays.asList("150", "1.25", "Tarifa anterior, Tarifa B1")));
  }

  @Test
  public void newCalculatorTurnsKwhIntoMoneyAndBackOnTheTierTable() throws Exception {
    start();
    NewCalculatorActivity calc = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), NewCalculatorActivity.class));
    idle(1);
    KwToMoneyFragment kwMoney = null;
    MoneyToKwFragment moneyKw = null;
    // The two pages are found by type among the fragments the manager holds.
    for (Fragment f : calc.getSupportFragmentManager().getFragments()) {
      if (f instanceof KwToMoneyFragment) kwMoney = (KwToMoneyFragment) f;
      if (f instanceof MoneyToKwFragment) moneyKw = (MoneyToKwFragment) f;
    }
    // 180 kWh: 100 x 0.09 + 50 x 0.30 + 30 x 0.40 = 36, in the 0.40 tier.
    kwMoney.binding.kwhInput.setText("180");
    assertEquals("$" + new CurrencyFormatter(36.0).format(), kwMoney.binding.moneyResult.getText().toString());
    assertEquals(calc.getString(R.string.money_per_kw, new CurrencyFormatter(0.4).format()), kwMoney.binding.priceResult.getText().toString());

    BottomNavigationView nav = first(calc.getWindow().getDecorView(), BottomNavigationView.class);
    ((ViewGroup) nav.getChildAt(0)).getChildAt(1).performClick();
    assertEquals(1, first(calc.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
    first(calc.getWindow().getDecorView(), ViewPager.class).setCurrentItem(0); // a swipe back and forth
    // Moving the pager back to page 0 selects the first nav item again, so the pager and the nav
    // stay in step both ways.
    assertEquals(R.id.action_kw_money, nav.getSelectedItemId());
    first(calc.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
    moneyKw.binding.moneyInput.setText("36");
    // Going back, 36 gives the same 180 kWh.
    assertEquals("180kWh", moneyKw.binding.kwhResult.getText().toString());
    moneyKw.binding.moneyInput.setText("36.5"); // 181 kWh cost 36.40, 182 cost 36.80
    // 36.5 lies between 36.40 and 36.80, so the result is the most whole kWh the money covers.
    assertEquals("181kWh", moneyKw.binding.kwhResult.getText().toString());
  }

  @Test
  @Config(qualifiers = "es") // a Spanish phone: decimal commas
  public void oldCalculatorPricesAReadingDifferenceOnTheOld2021B1AndB6Rates() throws Exception {
    start();
    // Before a B1 price is set, cost() returns null for 400 kWh on B6.
    assertNull(RateCalculator.INSTANCE.cost(400, Rate.Type.B6)); // no B1 price yet: B6 has none above 250 kWh
    SettingsActivity settings = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
    type(settings, R.string.rate_b1, "1.25");
    OldCalculatorActivity calc = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), OldCalculatorActivity.class));
    // The first two inputs take the previous and the current meter reading.
    List<EditText> inputs = all(calc.getWindow().getDecorView(), EditText.class);
    inputs.get(0).setText("1200");
    inputs.get(1).setText("1380");
    // 1380 - 1200 = 180 kW⋅h.
    assertTrue(StartApp.texts(calc).contains("180kW⋅h"));
    // The old rate on 180 kWh: 100 x 0.09 + 50 x 0.30 + 30 x 0.40 = 36.
    assertGroup(calc, R.string.rate_old, "$36,00", "$0,40/kWh");
    // B1 is a flat price: 180 x 1.25 = 225.
    assertGroup(calc, R.string.rate_b1, "$225,00", "$1,25/kWh");
    // 2021: 100 x 0.33 + 50 x 1.07 + 30 x 1.43; B6 is the 2021 rate up to 250 kWh.
    assertGroup(calc, R.string.rate_2021, "$129,40", "$1,43/kWh");
    assertGroup(calc, R.string.rate_b6, "$129,40", "$1,43/kWh");
    inputs.get(0).setText("1000");
    inputs.get(1).setText("1400");
    assertGroup(calc, R.string.rate_2021, "$881,00", "$5,00/kWh");
    // B6: 250 kWh on the 2021 rate (281.00), the other 150 at the B1 price.
    assertGroup(calc, R.string.rate_b6, "$468,50", "$1,25/kWh");
  }

  @Test
  public void profileSignsInKeepsABackupForTheAccountAndSignsOut() throws Exception {
    start();
    meter("Casa");
    ProfileActivity profile = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
    assertEquals(profile.getString(R.string.log_in), profile.getTitle());
    // The sign-in button starts an activity for a result with request code 21.
    first(profile.getWindow().getDecorView(), com.google.android.gms.common.SignInButton.class).performClick();
    org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(profile).getNextStartedActivityForResult();
    assertEquals(21, signIn.requestCode);
    // The result is delivered as the account picker's would be, with the account name under
    // KEY_ACCOUNT_NAME.
    shadowOf(profile).receiveResult(signIn.intent, Activity.RESULT_OK,
        new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "marta.gil@example.org"));
    idle(1);
    assertEquals(profile.getString(R.string.profile), profile.getTitle());
    assertTrue(StartApp.texts(profile).contains("marta.gil@example.org"));
    // The backup menu item exists only once an account is signed in.
    assertNotNull(shadowOf(profile).getOptionsMenu().findItem(R.id.action_drive_backup));
    // A second meter is added after sign-in, so the backup has to hold both meters.
    meter("Taller");
    shadowOf(profile).clickMenuItem(R.id.action_drive_backup);
    idle(2);
    // The backup file sits in a folder named after the account, under external storage.
    File drive = new File(Environment.getExternalStorageDirectory(), ".kilowatts/drive/marta.gil@example.org/kilowatts.kbackup");
    String json = new String(Files.readAllBytes(drive.toPath()), "UTF-8");
    assertTrue(json, json.contains("\"name\":\"Casa\"") && json.contains("\"name\":\"Taller\""));

    find(profile, profile.getString(R.string.cerrar_sesion)).performClick();
    idle(1);
    // Signing out returns to the log-in title and removes the account's name.
    assertEquals(profile.getString(R.string.log_in), profile.getTitle());
    assertFalse(StartApp.texts(profile).contains("marta.gil@example.org"));
  }

  @Test
  public void replyOnAReminderNotificationAddsTheReadingToTheMeter() throws Exception {
    Context app = start();
    ContadorModel casa = meter("Casa");
    int id = "REMINDER_ALARM_ACTION".hashCode(); // the reminder notification's id (KiloApplication)
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    // The reply is sent as a broadcast to the receiver, and idle() lets it run.
    app.sendBroadcast(reply(app, casa.getId(), id, "1234"));
    idle(2);
    List<Lectura> lecturas = ContadorManager.getInstance().getLecturasByContador(casa.getId());
    assertEquals(1, lecturas.size());
    assertEquals(1234, lecturas.get(0).getLectura());
    // The receiver updates the same notification with a success text.
    assertEquals(app.getString(R.string.lectura_anadida_correctamente), text(shadowOf(notifications).getNotification(id)));

    // Not a whole number: nothing is added and the notification says so.
    app.sendBroadcast(reply(app, casa.getId(), id, "12.5"));
    idle(2);
    // The count stays at 1, so "12.5" added nothing.
    assertEquals(1, ContadorManager.getInstance().getLecturasByContador(casa.getId()).size());
    assertEquals(app.getString(R.string.lectura_no_guardada), text(shadowOf(notifications).getNotification(id)));
  }

  @Test
  public void bootBroadcastSetsTheEnabledRemindersAlarmsAgain() throws Exception {
    Context app = start();
    ContadorModel casa = meter("Casa");
    // One enabled and one disabled reminder, both for the same meter.
    Reminder on = new Reminder(9, 0, true, Collections.singletonList(casa.getId()));
    Reminder off = new Reminder(10, 0, false, Collections.singletonList(casa.getId()));
    ReminderManager.getInstance().getReminders().add(on);
    ReminderManager.getInstance().getReminders().add(off);
    ReminderManager.getInstance().save();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    // No alarm is scheduled before boot.
    assertTrue(alarms.getScheduledAlarms().isEmpty());

    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    // The receiver schedules off the main thread, so the test polls until an alarm shows up.
    await(() -> !alarms.getScheduledAlarms().isEmpty());
    // Only the enabled reminder gets an alarm.
    assertEquals(1, alarms.getScheduledAlarms().size());
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
    assertEquals("REMINDER_ALARM_ACTION", shadowOf(alarm.operation).getSavedIntent().getAction());
    // The request code is the hashCode of the reminder's id, which keeps each reminder's alarm
    // apart.
    assertEquals(on.getId().hashCode(), shadowOf(alarm.operation).getRequestCode());
  }

  /** The app started from the launcher, storage allowed. */
  private static Context start() throws Exception {
    StartApp.launch(true);
    return RuntimeEnvironment.getApplication();
  }

  /**
   * The meter is persisted right away, so screens opened later can read it.
   */
  private static ContadorModel meter(String name) {
    ContadorModel meter = new ContadorModel(name);
    ContadorManager.getInstance().getContadores().add(meter);
    ContadorManager.getInstance().save();
    return meter;
  }

  /** The store version the daily check keeps (CommonApplication.fetchGooglePlayVersion). */
  private static void storeVersion(KiloApplication app, String version) {
    // The key ends in the running app's version, so the stored value only counts for this version.
    app.getDefaultPrefs().edit().putString("IN_GOOGLE_PLAY_VERSION" + app.getAppVersion(), version).commit();
  }

  /** Taps the settings row with that label and types the value in its dialog. */
  private static void type(Activity activity, int label, String value) {
    ((View) find(activity, activity.getString(label)).getParent()).performClick();
    idle(1);
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The dialog's first EditText takes the value, and the positive button saves it.
    first(dialog.getWindow().getDecorView(), EditText.class).setText(value);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
  }

  /** The reply the system delivers for a notification's inline reply. */
  private static Intent reply(Context app, String contadorId, int notificationId, String text) {
    // The intent targets the receiver explicitly, carrying the meter's id and the notification's
    // id as extras.
    Intent intent = new Intent(app, AnotateLecturaFromNotificationReceiver.class)
        .putExtra("EXTRA_CONTADOR_ID", contadorId).putExtra("EXTRA_NOTIFICATION_ID", notificationId);
    Bundle results = new Bundle();
    results.putCharSequence("key_text_reply", text);
    // addResultsToIntent stores the typed text under "key_text_reply" the way the system does for
    // an inline reply.
    RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("key_text_reply").build()}, intent, results);
    return intent;
  }

  private static String text(Notification notification) {
    return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
  }

  /** The group titled with that rate shows these cost and price texts. */
  private static void assertGroup(Activity activity, int rate, String cost, String price) {
    // The rate's title is one child of the group. The cost must be the group's child 1 and the
    // price its child 2.
    ViewGroup group = (ViewGroup) find(activity, activity.getString(rate)).getParent();
    assertEquals(View.VISIBLE, group.getVisibility());
    assertEquals(cost, ((TextView) group.getChildAt(1)).getText().toString());
    assertEquals(price, ((TextView) group.getChildAt(2)).getText().toString());
  }

  private static TextView find(Activity activity, String text) {
    return find(activity, text, TextView.class);
  }

  private static <T extends TextView> T find(Activity activity, String text, Class<T> type) {
    for (T view : all(activity.getWindow().getDecorView(), type)) {
      // The text must match exactly and the view must be shown; otherwise the result is null,
      // which the update check relies on to see that no button is there.
      if (view.isShown() && text.contentEquals(view.getText())) return view;
    }
    return null;
  }

  private static <T> T first(View root, Class<T> type) {
    return all(root, type).get(0);
  }

  private static <T> List<T> all(View root, Class<T> type) {
    List<T> out = new java.util.ArrayList<>();
    // Unlike find() in the other test, hidden views are kept too, in pre-order with the root
    // first.
    if (type.isInstance(root)) out.add(type.cast(root));
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
    }
    return out;
  }

  private static void idle(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /** Waits for work on TaskRunner's threads, running the main looper meanwhile. */
  private static void await(Callable<Boolean> done) throws Exception {
    // Up to 50 rounds of a 100 ms sleep followed by 1 s of looper time. The loop ends quietly if
    // the condition never holds, so the caller's assertion is what catches that.
    for (int i = 0; i < 50 && !done.call(); i++) {
      Thread.sleep(100);
      idle(1);
    }
  }
}
