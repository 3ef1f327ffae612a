/*
 * Robolectric tests drive the app's calculator, themes, backup and restore, tutorials, update
 * notice and push services. They work through menus, the drawer and started intents, then check
 * shown texts, the ContadorManager singleton, dialogs, toasts, notifications and logs. The helpers
 * build on each other: views finds shown widgets, drawer taps a drawer entry and returns the
 * Intent it started, addMeter and backedUpCasa set up data, and walk steps through a tutorial.
 * Each launch or open may reassign StartApp.controller, so a test keeps a screen's controller
 * right after opening that screen. After each action that posts work, idle runs the main looper so
 * the effects exist before the asserts.
 */
package com.cynovel.kilowatts;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.common.app.CommonApplication;
import com.cynovel.kilowatts.fcm.KFirebaseInstanceIdService;
import com.cynovel.kilowatts.fcm.KFirebaseMessagingService;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.DataSnapshot;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.BackupRestoreActivity;
import com.cynovel.kilowatts.ui.MainActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26, J29-J32, J37, J38, J48: calculator, themes, backup and restore, tutorials, update notice, push messages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolsTest {

  /**
   * The Robolectric application, used as the Context for strings, the package manager and system
   * services.
   */
  static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  static void idle(int seconds) {
    // Advances the paused main looper's clock by the given span, running the tasks posted or
    // delayed within it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /** The shown views of a type under root, in layout order. */
  static <V extends View> List<V> views(View root, Class<V> type, List<V> out) {
    // Pre-order walk: a view is added before its children, so index 0 is the first shown match in
    // layout order. isShown also requires every ancestor to be visible, so views in hidden
    // branches are skipped.
    if (type.isInstance(root) && root.isShown()) out.add(type.cast(root));
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, out);
    }
    return out;
  }

  static <V extends View> List<V> views(Activity activity, Class<V> type) {
    // Starts at the activity's decor view, so a dialog's views, which live in their own window,
    // are not reached.
    return views(activity.getWindow().getDecorView(), type, new ArrayList<V>());
  }

  /** Taps an entry of Main's drawer; returns the Intent it started. */
  static Intent drawer(MainActivity main, int id) {
    ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    // Lets the drawer's posted navigation run before the started intent is read.
    idle(1);
    // Consumes the intent, so a second call only sees later starts; it is null when nothing was
    // started.
    return shadowOf(main).getNextStartedActivity();
  }

  /**
   * A meter added through Main's "add" action. Its readings, a month apart (the first official),
   * go in through ContadorManager as AddEditLecturaActivity saves them: the meter's screen that
   * leads there (CounterInfoActivity) does not open in this tree yet.
   */
  static void addMeter(MainActivity main, ActivityController<?> mainCtl, String name, int... readings) throws Exception {
    shadowOf(main).clickMenuItem(R.id.action_add);
    // Opens the add screen from the intent Main just started.
    Activity add = StartApp.open(shadowOf(main).getNextStartedActivity());
    // The first shown EditText is taken as the meter's name field.
    views(add, EditText.class).get(0).setText(name);
    shadowOf(add).clickMenuItem(R.id.action_save);
    // The meter just saved is taken to be the last in the list, and its id ties each reading to
    // it.
    List<ContadorModel> meters = ContadorManager.getInstance().getContadores();
    for (int i = 0; i < readings.length; i++) {
      // Readings go back in 30-day steps ending today: for 1000 and 1200, i=0 is dated (2-1-0)·30
      // days ago and i=1 is dated now. The L keeps the product in long, because 30·24·3600·1000 =
      // 2,592,000,000 overflows an int.
      Date date = new Date(System.currentTimeMillis() - (readings.length - 1 - i) * 30L * 24 * 3600 * 1000);
      // The last argument is true only for the first reading.
      ContadorManager.getInstance().getLecturas().add(new Lectura(readings[i], date, meters.get(meters.size() - 1).getId(), i == 0));
    }
    ContadorManager.getInstance().save();
    // Takes Main through onResume again, as when it is shown after another screen.
    mainCtl.pause().resume();
    idle(1);
  }

  /** The backup screen's "save" action; returns the file its share intent carries. */
  static File backUp(Activity backup) {
    shadowOf(backup).clickMenuItem(R.id.action_backup);
    Intent chooser = shadowOf(backup).getNextStartedActivity();
    // The save action shares through a chooser that wraps the ACTION_SEND intent carrying the
    // file.
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // The path of the stream Uri is read as a file path.
    return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
  }

  /** The app's data cleared: its folder emptied and the storage permission back to unasked. */
  static void clearAppData() {
    // Deletes each entry directly inside the app's .kilowatts folder in external storage.
    for (File f : new File(Environment.getExternalStorageDirectory(), ".kilowatts").listFiles()) f.delete();
    // Revokes both storage permissions so the next launch finds them not granted.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(StartApp.STORAGE, StartApp.READ_STORAGE);
  }

  /** A started app with the meter "Casa" (readings 1000 and 1200) backed up; returns the file. */
  static File backedUpCasa() throws Exception {
    MainActivity main = StartApp.launch(true);
    addMeter(main, StartApp.controller, "Casa", 1000, 1200);
    // The backup screen is reached from Main's drawer, as a user would reach it.
    return backUp(StartApp.open(drawer(main, R.id.action_backup)));
  }

  static ShowcaseView showcase(Activity activity) {
    List<ShowcaseView> shown = views(activity, ShowcaseView.class);
    // Null when no tutorial is shown, which the tutorial test checks with assertNull.
    return shown.isEmpty() ? null : shown.get(0);
  }

  /** Taps the showcase's button through every step; returns where each step pointed. */
  static List<String> walk(ShowcaseView showcase) {
    List<String> places = new ArrayList<>();
    // The showcase's first shown Button is its step button; the same view is clicked on every
    // step.
    Button next = views(showcase, Button.class, new ArrayList<Button>()).get(0);
    // Stops only when the showcase hides itself after its last step.
    while (showcase.isShowing()) {
      // Each entry is the pointed-at position plus the button's label, so two steps at the same
      // place with the same label give equal strings.
      places.add(showcase.getShowcaseX() + "," + showcase.getShowcaseY() + " " + next.getText());
      next.performClick();
      idle(1);
    }
    return places;
  }

  static int primaryColor(Activity activity) {
    TypedValue value = new TypedValue();
    // With resolveRefs true, a colorPrimary that points at a color resource resolves to the final
    // color value in data.
    activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
    return value.data;
  }

  @Test
  public void calculatorGivesKwhCostAndPricePerKwh() throws Exception {
    MainActivity main = StartApp.launch(true);
    Activity calc = StartApp.open(drawer(main, R.id.action_calc));
    List<EditText> readings = views(calc, EditText.class);
    readings.get(0).setText("1200");
    readings.get(1).setText("1350");
    StartApp.screenshot(calc, "target/calculator.png");
    // 150 kWh: 100 x 0.09 + 50 x 0.30, and 150 falls in the 0.30 tier
    assertTrue(StartApp.texts(calc).containsAll(Arrays.asList("150kw", "$24,00", "$0,30/kWh")));
    readings.get(0).setText(""); // an empty field counts as 0
    assertTrue(StartApp.texts(calc).containsAll(Arrays.asList("1350kw", "$2.509,00", "$3,00/kWh")));
  }

  @Test
  public void chosenThemeRestartsMainInItAndStaysOnNextStart() throws Exception {
    MainActivity main = StartApp.launch(true);
    Intent toThemes = drawer(main, R.id.action_theme);
    Activity themes = StartApp.open(toThemes);
    // The sixth item the theme list has laid out.
    views(themes, RecyclerView.class).get(0).getChildAt(5).performClick(); // "Azul y rojo"
    idle(1);
    int blue = themes.getResources().getColor(R.color.color_blue_dark);
    // The themes screen recolours its own toolbar at once, before returning.
    assertEquals(blue, ((android.graphics.drawable.ColorDrawable) views(themes, android.support.v7.widget.Toolbar.class).get(0).getBackground()).getColor());
    themes.onBackPressed();
    // The themes screen's result is handed to Main by hand, with the code and data it set when
    // going back.
    shadowOf(main).receiveResult(toThemes, shadowOf(themes).getResultCode(), shadowOf(themes).getResultIntent());
    // Main finishes on that result and starts itself again, and the restarted Main is opened from
    // that intent.
    assertTrue(main.isFinishing());
    MainActivity restarted = StartApp.open(shadowOf(main).getNextStartedActivity());
    StartApp.screenshot(restarted, "target/theme-main.png");
    assertEquals(blue, primaryColor(restarted));
    // A fresh launch is also blue, so the choice was stored.
    assertEquals(blue, primaryColor(StartApp.launch(true)));
  }

  @Test
  public void backupWritesKbackupFileAndSharesIt() throws Exception {
    File file = backedUpCasa();
    // For example "kilowatts_" followed by an 8-digit group, "_", a 6-digit group and ".kbackup".
    assertTrue(file.getName(), file.getName().matches("kilowatts_\\d{8}_\\d{6}\\.kbackup"));
    String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
    // The file is JSON holding the meter's name and its latest reading.
    assertTrue(json, json.contains("\"name\":\"Casa\"") && json.contains("\"lectura\":1200"));
    assertEquals(app().getString(R.string.security_copy_saved), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backupActionsShowOnceStorageIsAllowedInTheSystemSettings() throws Exception {
    MainActivity main = StartApp.launch(false);
    Activity backup = StartApp.open(drawer(main, R.id.action_backup));
    StartApp.answerPermission(backup, false);
    android.view.Menu actions = views(backup, android.support.v7.widget.Toolbar.class).get(0).getMenu();
    // While storage is denied, the backup action is not in the toolbar menu at all.
    assertNull(actions.findItem(R.id.action_backup));
    StartApp.controller.pause(); // the user allows storage in the settings and comes back
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartApp.STORAGE, StartApp.READ_STORAGE);
    StartApp.controller.resume();
    idle(1);
    // The Menu read before the resume is checked again, so both actions must show in that same
    // menu.
    assertTrue(actions.findItem(R.id.action_backup).isVisible() && actions.findItem(R.id.action_restore).isVisible());
  }

  @Test
  public void restoreFromPickedFileBringsMetersAndReadingsBack() throws Exception {
    File file = backedUpCasa();
    clearAppData();
    MainActivity main = StartApp.launch(true);
    // Kept now because opening the backup screen below may reassign StartApp.controller.
    ActivityController<?> mainCtl = StartApp.controller;
    // After clearAppData, Main starts with no meters and shows the empty message.
    assertTrue(StartApp.texts(main).contains(main.getString(R.string.no_contadores)));
    Activity backup = StartApp.open(drawer(main, R.id.action_backup));
    shadowOf(backup).clickMenuItem(R.id.action_restore);
    Intent pick = shadowOf(backup).getNextStartedActivity();
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    // Answers the file picker with the backup file, as if the user had chosen it.
    shadowOf(backup).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    // Three seconds leave time for the restore's posted work to finish.
    idle(3);
    StartApp.screenshot(backup, "target/restored.png");
    assertTrue(StartApp.texts(backup).contains(main.getString(R.string.recovering_finish_success)));
    mainCtl.pause().resume();
    idle(1);
    StartApp.screenshot(main, "target/restored-main.png");
    // 200kw is the difference between Casa's readings, 1200 − 1000.
    assertTrue(StartApp.texts(main).containsAll(Arrays.asList("Casa", "200kw")));
    // Both of Casa's readings come back.
    assertEquals(2, ContadorManager.getInstance().getLecturas().size());
  }

  @Test
  public void pickedFileThatIsNoBackupShowsTheErrorAndKeepsTheData() throws Exception {
    File file = backedUpCasa();
    // Replaces the backup with plain text that is not a backup.
    Files.write(file.toPath(), "no es una copia".getBytes("UTF-8"));
    Activity backup = StartApp.open(new Intent(app(), BackupRestoreActivity.class));
    shadowOf(backup).clickMenuItem(R.id.action_restore);
    shadowOf(backup).receiveResult(shadowOf(backup).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(file)));
    idle(1);
    AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(ToolsAboutTest.texts(error.getWindow().getDecorView()).contains(app().getString(R.string.recovering_error_message)));
    // Casa, added by backedUpCasa, is still the only meter.
    assertEquals(1, ContadorManager.getInstance().getContadores().size());
  }

  @Test
  public void backupHandedInByViewIntentAsksThenMergesIn() throws Exception {
    File file = backedUpCasa();
    clearAppData();
    MainActivity main = StartApp.launch(true);
    addMeter(main, StartApp.controller, "Taller", 500, 560);
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
    // The manifest must route a VIEW of a backup file to BackupRestoreActivity.
    ResolveInfo handler = app().getPackageManager().resolveActivity(view, 0);
    assertEquals(BackupRestoreActivity.class.getName(), handler.activityInfo.name);
    // Made explicit with the resolved class so that it opens that activity.
    StartApp.open(view.setClassName(app(), handler.activityInfo.name));
    AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(ask.isShowing());
    assertEquals(1, ContadorManager.getInstance().getContadores().size()); // nothing before the answer
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(3);
    // 4 = Taller's 2 readings + Casa's 2 merged in.
    assertEquals(4, ContadorManager.getInstance().getLecturas().size());
    // Shows the same question again so the same file can be answered a second time.
    ask.show();
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the same file again adds nothing
    List<String> names = new ArrayList<>();
    for (ContadorModel meter : ContadorManager.getInstance().getContadores()) names.add(meter.getName());
    // The existing meter keeps first place, and the merged one follows it.
    assertEquals(Arrays.asList("Taller", "Casa"), names);
    assertEquals(4, ContadorManager.getInstance().getLecturas().size());
  }

  @Test
  public void tutorialsShowOnceAndAgainAfterHelp() throws Exception {
    // As in a new process: no meter of an earlier test's app is shown before the stores reload
    ContadorManager.getInstance().setData(new DataSnapshot());
    // Casa is added after the launch, so Main's tutorial runs with a meter listed.
    MainActivity main = StartApp.launch(true);
    ActivityController<?> mainCtl = StartApp.controller;
    addMeter(main, mainCtl, "Casa", 1000, 1200);
    idle(2);
    StartApp.screenshot(main, "target/tutorial-main.png");
    List<String> steps = walk(showcase(main));
    // Main's tutorial has four distinct steps, and the last one's button reads "got it".
    assertEquals(4, steps.size());
    assertEquals(4, new HashSet<>(steps).size()); // no step repeated
    assertTrue(steps.get(3).endsWith(main.getString(R.string.got_it)));
    mainCtl.pause().resume();
    idle(2);
    // Once walked through, Main's tutorial does not come back on resume.
    assertNull(showcase(main));
    views(main, RecyclerView.class).get(0).getChildAt(0).performClick(); // the meter's details
    Activity info = StartApp.open(shadowOf(main).getNextStartedActivity());
    idle(2);
    // The meter's details screen has its own three-step tutorial.
    assertEquals(3, walk(showcase(info)).size());

    Activity equipos = StartApp.open(drawer(main, R.id.action_equipos));
    ActivityController<?> equiposCtl = StartApp.controller;
    shadowOf(equipos).clickMenuItem(R.id.action_add); // the share tutorial waits for a first item
    Activity add = StartApp.open(shadowOf(equipos).getNextStartedActivity());
    views(add, EditText.class).get(0).setText("Horno");
    // The second field of the item form gets 900.
    views(add, EditText.class).get(1).setText("900");
    shadowOf(add).clickMenuItem(R.id.action_save);
    equiposCtl.pause().resume();
    idle(4);
    StartApp.screenshot(equipos, "target/tutorial-equipos.png");
    // With a first item present, the list screen's one-step tutorial appears after resume.
    assertEquals(1, walk(showcase(equipos)).size());
    equiposCtl.pause().resume();
    idle(4);
    assertNull(showcase(equipos));

    // The help entry sets the tutorials to show again: Main's shows at once, and the item list's
    // shows on its next resume.
    drawer(main, R.id.action_help);
    idle(2);
    assertEquals(4, walk(showcase(main)).size());
    equiposCtl.pause().resume();
    idle(4);
    assertEquals(1, walk(showcase(equipos)).size());
  }

  @Test
  public void storedStoreVersionAddsUpdateItemAndNotification() throws Exception {
    KiloApplication app = (KiloApplication) CommonApplication.instance;
    // The stored store version is keyed by the installed version, so it only counts for this
    // build.
    app.getDefaultPrefs().edit().putString("IN_GOOGLE_PLAY_VERSION" + app.getAppVersion(), "9.9").apply();
    MainActivity main = StartApp.launch(true);
    NavigationView nav = main.findViewById(R.id.nav_view);
    // A drawer item with id 1234 offers the update, with the stored version in its title.
    assertEquals(main.getString(R.string.actualizar_a_x, "9.9"), nav.getMenu().findItem(1234).getTitle().toString());
    Intent store = drawer(main, 1234);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // The item opens the app's store page.
    assertEquals("https://play.google.com/store/apps/details?id=com.cynovel.kilowatts", store.getDataString());
    // Reporting a fetched version newer than the app's posts an update notification.
    app.onVersionFetched("9.9");
    Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
    assertEquals(app.getString(R.string.nueva_actualizacion), shadowOf(notice).getContentTitle().toString());
    assertEquals(app.getString(R.string.nueva_actualizacion_msg, "9.9"), shadowOf(notice).getContentText().toString());
    // Tapping the notification opens the same store page as the drawer item.
    assertEquals(store.getDataString(), shadowOf(notice.contentIntent).getSavedIntent().getDataString());
  }

  @Test
  public void storedVersionSameAsTheAppsGivesNoItemNorNotification() throws Exception {
    KiloApplication app = (KiloApplication) CommonApplication.instance;
    // The stored version equals the running one, so nothing is newer.
    app.getDefaultPrefs().edit().putString("IN_GOOGLE_PLAY_VERSION" + app.getAppVersion(), app.getAppVersion()).apply();
    MainActivity main = StartApp.launch(true);
    assertNull(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(1234));
    app.onVersionFetched(app.getAppVersion());
    // No notification is posted when the fetched version equals the app's.
    assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
  }

  @Test
  public void tokenRefreshAndMessageAreLogged() {
    // The actions the Firebase services declare, limited to this package so they resolve here.
    Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app().getPackageName());
    Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app().getPackageName())
        .putExtra("from", "sender-1").putExtra("kwh", "150").putExtra("notification.body", "Hola");
    // The manifest must map each action to the app's own service.
    assertEquals(KFirebaseInstanceIdService.class.getName(), app().getPackageManager().resolveService(refresh, 0).serviceInfo.name);
    assertEquals(KFirebaseMessagingService.class.getName(), app().getPackageManager().resolveService(message, 0).serviceInfo.name);
    Robolectric.buildService(KFirebaseInstanceIdService.class, refresh).create().startCommand(0, 1);
    Robolectric.buildService(KFirebaseMessagingService.class, message).create().startCommand(0, 2);
    List<String> logged = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) logged.add(item.tag + ": " + item.msg);
    // The expected data payload holds only kwh; the from and notification.body extras are logged
    // on their own lines.
    assertTrue(logged.toString(), logged.containsAll(Arrays.asList(
        "KFirebaseInstanceIdService: Refreshed token: <hidden>",
        "KFirebaseMessagingService: From: sender-1",
        "KFirebaseMessagingService: Message data payload: {kwh=150}",
        "KFirebaseMessagingService: Message Notification Body: Hola")));
    // The real token never reaches the log, only the "<hidden>" placeholder.
    assertFalse(logged.toString().contains(com.google.firebase.iid.FirebaseInstanceId.getInstance().getToken()));
  }
}
