/*
 * Drives the app under Robolectric as a user would: it adds a meter, opens its detail screen,
 * records, edits and deletes readings, and checks the visible texts, then checks the consumption,
 * grouping and estimate rules straight against the store. The UI tests go through openMeter, which
 * fills the fields main and info. Every screen change passes through child and back, which share
 * three maps keyed by activity: its lifecycle controller, the intent that started it and the
 * activity that started it. A screen must be opened with child before back can hand its result
 * home, and the looper is advanced with idle after each step so posted work runs.
 */
package com.cynovel.kilowatts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cynovel.kilowatts.model.BillEstimate;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.model.LecturaGroup;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.fragment.LecturasFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5, J8-J13: a meter's details and its readings; the consumption, grouping and estimate rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReadingsTest {
  /**
   * The launcher screen and the meter's detail screen, both set by openMeter and used by most
   * helpers.
   */
  Activity main, info;
  /**
   * Lifecycle controller per open activity, so child and back can pause, resume and destroy
   * screens in the order the system would.
   */
  final Map<Activity, ActivityController<Activity>> controllers = new HashMap<>();
  /**
   * The intent that started each child, needed to deliver its result back to the screen that asked
   * for it.
   */
  final Map<Activity, Intent> requests = new HashMap<>();
  /**
   * Which activity started each child, so back knows whom to resume.
   */
  final Map<Activity, Activity> parents = new HashMap<>();

  // ---------------------------------------------------------------- the jobs, as a user runs them

  @Test
  public void j5MeterDetailsOpenWithThreeTabsFromCardAndFromLongPress() throws Exception {
    // openMeter leaves info on the readings tab of the new meter "Casa".
    openMeter();
    assertEquals(info.getString(R.string.lecturas), info.getTitle());
    assertTrue(StartApp.texts(info).contains("Casa"));
    // Two taps on "next" walk the tab tutorial to its last step.
    for (int step = 0; step < 2; step++) button(info, info.getString(R.string.next)).performClick();
    assertTrue(StartApp.texts(info).contains(info.getString(R.string.got_it)));  // the tab tutorial's last step
    List<BottomNavigationItemView> tabs = new ArrayList<>();
    collect(find(info, BottomNavigationView.class).get(0), BottomNavigationItemView.class, tabs);
    ViewPager pager = find(info, ViewPager.class).get(0);
    tabs.get(1).performClick();
    idle(1);
    assertEquals(1, pager.getCurrentItem());
    assertEquals(info.getString(R.string.monitoreo), info.getTitle());
    tabs.get(2).performClick();
    idle(1);
    assertEquals(2, pager.getCurrentItem());
    assertEquals(info.getString(R.string.auditoria), info.getTitle());
    StartApp.screenshot(info, "target/j5-audits.png");

    // The back press finishes info, which back then requires before it resumes main.
    info.onBackPressed();
    back(info);
    // The same screen is reached a second way, from the long-press sheet on the first meter card.
    find(main, RecyclerView.class).get(0).getChildAt(0).performLongClick();
    idle(1);
    ShadowDialog.getLatestDialog().findViewById(R.id.view_lecturas).performClick();
    idle(1);
    Activity again = child(main);
    assertTrue(again.getClass().getSimpleName().equals("CounterInfoActivity") && StartApp.texts(again).contains("Casa"));
  }

  @Test
  public void j8ReadingsGroupedByPeriodWithEstimateExpandCollapseBackCollapsesFirst() throws Exception {
    // Readings: 1000 official 40 days ago, 1100 ten days ago, 1150 today.
    openMeter();
    addThreeReadings("1100");
    Button tutorial = button(info, info.getString(R.string.next));
    // Three taps close the tutorial so its texts are not among the reading texts.
    for (int step = 0; step < 3; step++) tutorial.performClick();
    idle(2);
    // newest group: 1150 and 1100 after the official 1000 (150 kWh, $24); estimate 150/40 days x 30
    assertEquals(Arrays.asList(estimateTitle(40), "Según tu consumo diario", "$12,60", "$0,30/kWh",
        "150kw", "Hoy", "$24,00", "$0,30/kWh",
        "1150", "+10 días · " + day(0), "40", "150kw", "+50kw", "$24,00", "+$15,00",
        "1100", "+30 días · " + day(10), "100kw", "+100kw", "$9,00", "+$9,00",
        "0kw", month(40), "$0,00", "$0,09/kWh"), readingTexts());
    StartApp.screenshot(info, "target/j8-groups.png");
    // Collapsing the newest group hides its rows, so 1150 disappears from the shown texts.
    row("Hoy").findViewById(R.id.lecturas_header).performClick();
    idle(1);
    assertFalse(readingTexts().contains("1150"));
    // The older group starts collapsed; expanding it shows the official 1000.
    row(month(40)).findViewById(R.id.lecturas_header).performClick();
    idle(1);
    assertTrue(readingTexts().contains("1000"));
    // a tap on another tab, then a swipe back to the readings: the navigation follows the swipe
    BottomNavigationView tabs = find(info, BottomNavigationView.class).get(0);
    tabs.findViewById(R.id.action_monitoreo).performClick();
    find(info, ViewPager.class).get(0).setCurrentItem(0);
    idle(1);
    assertEquals(R.id.action_lecturas, tabs.getSelectedItemId());
    // The first back press only collapses the group again and keeps the screen open; the second
    // one finishes it.
    info.onBackPressed();
    idle(1);
    assertFalse(info.isFinishing());
    assertFalse(readingTexts().contains("1000"));
    info.onBackPressed();
    assertTrue(info.isFinishing());
  }

  @Test
  public void j9RecordReadingWithDateAndOfficialFlagEmptyValueShowsError() throws Exception {
    openMeter();
    // Saving with an empty value must show the required-field error and keep the screen open.
    shadowOf(info).clickMenuItem(R.id.action_add);
    Activity edit = child(info);
    shadowOf(edit).clickMenuItem(R.id.action_save);
    assertEquals(edit.getString(R.string.error_field_required), find(edit, EditText.class).get(0).getError());
    assertFalse(edit.isFinishing());
    // 99999999999 is larger than 2147483647, the largest int, so it fails parsing instead of being
    // stored.
    find(edit, EditText.class).get(0).setText("99999999999"); // beyond a whole number's range
    shadowOf(edit).clickMenuItem(R.id.action_save);
    assertEquals(edit.getString(R.string.error_invalid_number), find(edit, EditText.class).get(0).getError());
    assertFalse(edit.isFinishing());
    // One official reading of 2000 three days ago forms a single group with zero consumption and
    // zero days.
    fillReading(edit, "2000", 3, true);
    back(edit);
    assertEquals(Arrays.asList("0kw", month(3), "$0,00", "$0,09/kWh", "2000", "+0 días · " + day(3),
        "0kw", "+0kw", "$0,00", "+$0,00"), readingTexts());
  }

  @Test
  public void j10LanternTurnsTheTorchOnAndOff() throws Exception {
    openMeter();
    // The edit screen only offers the lantern when the device reports a flash, so the feature is
    // set before it opens.
    flashDevice();
    shadowOf(info).clickMenuItem(R.id.action_add);
    Activity edit = child(info);
    grantCamera(edit);
    EditText value = find(edit, EditText.class).get(0);
    // The lantern is the end compound drawable of the value field, index 2 of the relative
    // drawables.
    assertEquals(R.drawable.ic_lantern, shadowOf(value.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
    Camera camera = ReflectionHelpers.getField(edit, "camera");
    // A tap 5 pixels from the right edge lands on the lantern icon; the first tap turns the torch
    // on and starts the preview.
    tapAt(value, value.getWidth() - 5);
    assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
    assertTrue(shadowOf(camera).isPreviewing());
    assertEquals(R.drawable.ic_lantern_block, shadowOf(value.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
    tapAt(value, value.getWidth() - 5);
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    assertEquals(R.drawable.ic_lantern, shadowOf(value.getCompoundDrawablesRelative()[2]).getCreatedFromResId());
    // A third tap turns the torch on again, so the back press has something to turn off.
    tapAt(value, value.getWidth() - 5);
    edit.onBackPressed();  // leaving turns the torch off
    back(edit);
    assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
  }

  @Test
  public void j11EditReadingFromLongPressSheetKeepsTheValueAfterTheCameraAnswer() throws Exception {
    openMeter();
    addThreeReadings("1100");
    flashDevice();
    // A long press on the 1100 row opens the sheet with edit and delete actions.
    row("1100").performLongClick();
    idle(1);
    ShadowDialog.getLatestDialog().findViewById(R.id.edit_lectura).performClick();
    idle(1);
    Activity edit = child(info);
    // The edit screen gets the id of the second stored reading, the 1100 added second, through the
    // intent extra.
    assertEquals(ContadorManager.getInstance().getLecturas().get(1).getId(), requests.get(edit).getStringExtra("EXTRA_LECTURA_ID"));
    grantCamera(edit);  // the first edit on a device with a flash asks for the camera
    assertEquals(Arrays.asList("Editar lectura", "Casa", "Eliminar", "Guardar", "1100", day(10)),
        StartApp.texts(edit).subList(0, 6));
    find(edit, EditText.class).get(0).setText("1120");
    shadowOf(edit).clickMenuItem(R.id.action_save);
    back(edit);
    List<String> texts = readingTexts();
    // 1120 replaces 1100: 120kw from the official 1000, and 1150 now adds only 30kw after it.
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1120", "120kw", "+120kw", "+30kw")));
    assertFalse(texts.contains("1100"));
  }

  @Test
  public void j12DeleteReadingFromSheetAndFromEditMenuGroupsAndDashboardFollow() throws Exception {
    openMeter();
    addThreeReadings("1100");
    row("1100").performLongClick();
    idle(1);
    // Deleting 1100 asks for a confirmation before it removes the reading.
    ShadowDialog.getLatestDialog().findViewById(R.id.delete_lectura).performClick();
    idle(1);
    confirm();
    List<String> texts = readingTexts();
    assertFalse(texts.contains("1100"));
    // With 1100 gone, 1150 follows the official 1000 directly: 40 days and 150kw.
    assertTrue(texts.containsAll(Arrays.asList("+40 días · " + day(0), "+150kw", "+$24,00")));

    row("1150").performLongClick();
    idle(1);
    ShadowDialog.getLatestDialog().findViewById(R.id.edit_lectura).performClick();
    idle(1);
    Activity edit = child(info);
    // The second delete goes through the edit screen's menu, which also asks for confirmation
    // before finishing.
    shadowOf(edit).clickMenuItem(R.id.action_delete);
    idle(1);
    confirm();
    back(edit);
    assertEquals(Arrays.asList("0kw", month(40), "$0,00", "$0,09/kWh", "1000", "+0 días · " + day(40),
        "0kw", "+0kw", "$0,00", "+$0,00"), readingTexts());
    // The first back press collapses the expanded group, the second finishes info.
    info.onBackPressed();
    info.onBackPressed();
    back(info);
    List<String> card = StartApp.texts(main);
    // The meter card on the main screen now reflects only the official 1000 reading.
    assertTrue(card.toString(), card.containsAll(Arrays.asList("Casa", "0kw", month(40), "$0,00")));
    assertFalse(card.contains("150kw"));
  }

  @Test
  public void j13BadgesOpenTheirExplanations() throws Exception {
    openMeter();
    // Readings: 1000 official 40 days ago, 1200 ten days ago and 1150 today.
    addThreeReadings("1200");  // 1150 today is 50 below 1200: negative, and 40 days after the official one
    StartApp.screenshot(info, "target/j13-badges.png");
    // Tapping the negative badge opens its explanation; dialogTexts reads it and closes it.
    click(row("1150"), info.getString(R.string.negativa));
    assertEquals(Arrays.asList(info.getString(R.string.lectura_negativa), info.getString(R.string.lectura_negativa_msg)),
        dialogTexts());
    // The "40" badge is the days since the official reading, and its message is formatted with
    // that number.
    click(row("1150"), "40");
    assertEquals(Arrays.asList(info.getString(R.string.pasado_de_tiempo), info.getString(R.string.pasado_de_tiempo_msg, 40)),
        dialogTexts());
  }

  // ---------------------------------------------------------------- the rules (notes/data.md §3)

  @Test
  public void consumptionIsMeasuredFromTheLastOfficialReadingAndLastReadingFollowsDeletes() throws Exception {
    // The rules run against the store directly, without opening any screen.
    StartApp.launch(true);
    ContadorManager store = ContadorManager.getInstance();
    ContadorModel meter = new ContadorModel("M");
    store.getContadores().add(meter);
    // The last two readings share today's date; the store orders them by value, so 1200 counts as
    // newer than 1190.
    Lectura[] l = {reading(meter, 1000, 30, false), reading(meter, 1050, 20, false),
        reading(meter, 1120, 10, true), reading(meter, 1200, 0, false), reading(meter, 1190, 0, false)};
    store.save();
    // oldest first: 1000, 1050, 1120 official, then today 1190 and 1200 (the higher is the newer)
    int[] consumed = {0, 50, 120, 80, 70}, partial = {0, 50, 70, 10, 70};
    for (int i = 0; i < l.length; i++) {
      assertEquals("consumed " + i, consumed[i], l[i].getConsumed());
      assertEquals("partial " + i, partial[i], l[i].getConsumedPartial());
    }
    // The official 1120 has no earlier official reading, so its own date is not counted.
    assertNull(l[2].getLastOfficialDate());
    assertEquals(l[2].getDate(), l[3].getLastOfficialDate());
    assertEquals(l[3], meter.getLastLectura());
    store.getLecturas().removeAll(Arrays.asList(l));
    store.save();
    // With every reading removed the meter still returns a last reading, one with value 0.
    assertEquals(0, meter.getLastLectura().getLectura());
  }

  @Test
  public void groupsStartAtEachOfficialReadingAndTheEstimateNeedsDays() throws Exception {
    StartApp.launch(true);
    ContadorManager store = ContadorManager.getInstance();
    ContadorModel meter = new ContadorModel("M");
    store.getContadores().add(meter);
    // Readings: 1000 45 days ago, 1100 official 40 days ago, 1150 ten days ago, 1250 today.
    Lectura first = reading(meter, 1000, 45, false), official = reading(meter, 1100, 40, true);
    Lectura a = reading(meter, 1150, 10, false), b = reading(meter, 1250, 0, false);
    store.save();
    List<LecturaGroup> groups = store.getGroupedLecturas(meter.getId());
    assertEquals(2, groups.size());
    // Groups come newest first, and each lists its readings newest first; an official reading
    // closes its group, so 1150 and 1250 form the newest one.
    assertEquals(Arrays.asList(b, a), groups.get(0).getLecturas());
    assertEquals(Arrays.asList(official, first), groups.get(1).getLecturas());
    assertTrue(groups.get(0).isExpanded() && !groups.get(1).isExpanded());
    BillEstimate estimate = store.getEstimate(meter.getId());  // 150 kWh in 40 days: 112.5 a month
    // 1250-1100=150 kWh over 40 days is 3.75 a day, times 30 gives 112.5.
    assertEquals(112.5f, estimate.getMonthlyEstimate(), 0.001f);
    assertEquals("<small>$</small>12,60", estimate.getEstimadoMoney());

    // an official reading today, then a higher one the same day: own groups, no estimate over 0 days
    Lectura todayOfficial = reading(meter, 1260, 0, true), later = reading(meter, 1270, 0, false);
    // The official reading is moved a minute earlier so the two same-day readings have a clear
    // order.
    todayOfficial.setDate(new Date(later.getDate().getTime() - 60000));
    store.save();
    groups = store.getGroupedLecturas(meter.getId());
    assertEquals(Arrays.asList(later), groups.get(0).getLecturas());
    assertEquals(todayOfficial, groups.get(1).getLectura());
    // The newest group spans 0 days, so there is no daily rate and no estimate.
    assertNull(store.getEstimate(meter.getId()));
    store.getLecturas().remove(later);
    store.save();
    assertNull(store.getEstimate(meter.getId()));  // the newest group is official
  }

  // ---------------------------------------------------------------- helpers

  /** Starts the app, adds the meter "Casa" on the add screen and taps its card. */
  void openMeter() throws Exception {
    // launch(true) leaves its controller in StartApp.controller, which is read right after, before
    // another launch replaces it.
    main = StartApp.launch(true);
    controllers.put(main, StartApp.controller);
    shadowOf(main).clickMenuItem(R.id.action_add);
    Activity add = child(main);
    find(add, EditText.class).get(0).setText("Casa");
    shadowOf(add).clickMenuItem(R.id.action_save);
    // The add screen finishes itself on save; back hands its result to main so the list shows the
    // new card.
    back(add);
    // The first row of the meter list is the card for "Casa".
    find(main, RecyclerView.class).get(0).getChildAt(0).performClick();
    info = child(main);
  }

  /** 1000 official 40 days ago, the given value 10 days ago, 1150 today. */
  void addThreeReadings(String second) throws Exception {
    // Added oldest first through the UI, each through its own edit screen.
    addReading("1000", 40, true);
    addReading(second, 10, false);
    addReading("1150", 0, false);
  }

  /**
   * Opens the edit screen from info's add action, fills it and returns to info.
   */
  void addReading(String value, int daysAgo, boolean official) throws Exception {
    shadowOf(info).clickMenuItem(R.id.action_add);
    Activity edit = child(info);
    fillReading(edit, value, daysAgo, official);
    back(edit);
  }

  /** Types the value, picks the date in the date dialog, sets the official switch and saves. */
  void fillReading(Activity edit, String value, int daysAgo, boolean official) {
    // Field 0 is the value, field 1 the date; their order is the layout order that find returns.
    List<EditText> fields = find(edit, EditText.class);
    fields.get(0).setText(value);
    // A tap on the date field opens the date dialog, which is then the latest dialog.
    tapAt(fields.get(1), 5);
    Dialog picker = ShadowDialog.getLatestDialog();
    Calendar c = Calendar.getInstance();
    // daysAgo is subtracted in calendar days, so month and year borders are handled by Calendar.
    c.add(Calendar.DATE, -daysAgo);
    ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
    ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
    // performClick toggles the switch, so this relies on it starting off.
    if (official) edit.findViewById(R.id.is_official_switch).performClick();
    shadowOf(edit).clickMenuItem(R.id.action_save);
  }

  /** Opens what {@code from} started, pausing {@code from} as the system does. */
  Activity child(Activity from) throws Exception {
    // Takes the next intent from the opener's queue of started activities; each call consumes one.
    Intent request = shadowOf(from).getNextStartedActivity();
    // The opener is paused before the child starts, matching the order Android uses.
    controllers.get(from).pause();
    Activity child = StartApp.open(request);
    controllers.put(child, StartApp.controller);
    requests.put(child, request);
    parents.put(child, from);
    // Two seconds of looper time let the child's posted layout and animation work finish.
    idle(2);
    return child;
  }

  /** The finished child hands its result back and the screen under it resumes. */
  void back(Activity child) {
    // Fails the test unless the child has already finished itself.
    assertTrue(child.isFinishing());
    Activity from = parents.get(child);
    controllers.get(child).pause();
    // The stored request lets the result reach onActivityResult of the opener as if the system
    // delivered it.
    shadowOf(from).receiveResult(requests.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    controllers.get(from).resume();
    // The child is stopped and destroyed only after the opener resumes, as on a device.
    controllers.get(child).stop().destroy();
    idle(1);
  }

  static void flashDevice() {
    // Makes the package manager report a camera flash, which the edit screen checks before showing
    // the lantern.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
  }

  /** Answers the camera request the screen made, "allow", as its dialog would. */
  void grantCamera(Activity edit) {
    // The screen must already have asked for the camera; the last request's code is reused in the
    // answer.
    ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
    assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
    // The permission dialog pauses the screen, so the answer is delivered while paused and the
    // screen then resumes.
    controllers.get(edit).pause();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    controllers.get(edit).resume();
    idle(1);
  }

  /**
   * Presses the positive button of the latest dialog, which must be an AlertDialog.
   */
  static void confirm() {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(1);
  }

  /**
   * Reads every non-empty, non-button text of the latest dialog, then confirms it, so the dialog
   * is gone when this returns.
   */
  static List<String> dialogTexts() {
    List<String> out = new ArrayList<>();
    List<TextView> views = new ArrayList<>();
    collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, views);
    for (TextView t : views) if (t.getText().length() > 0 && !(t instanceof Button)) out.add(t.getText().toString());
    confirm();
    return out;
  }

  /**
   * Clicks every shown TextView whose text matches exactly, not only the first; hidden ones are
   * skipped.
   */
  static void click(View root, String text) {
    List<TextView> views = new ArrayList<>();
    collect(root, TextView.class, views);
    for (TextView t : views) if (t.isShown() && t.getText().toString().equals(text)) t.performClick();
    idle(1);
  }

  /**
   * Returns the first button in layout order with this exact text, or null when none matches.
   */
  static Button button(Activity a, String text) {
    for (Button b : find(a, Button.class)) if (b.getText().toString().equals(text)) return b;
    return null;
  }

  /**
   * The root view of the readings fragment on info, or null when that fragment is not attached.
   */
  View lecturasView() {
    for (Fragment f : ((FragmentActivity) info).getSupportFragmentManager().getFragments()) {
      if (f instanceof LecturasFragment) return f.getView();
    }
    return null;
  }

  /** The list row, or the group card, that shows this text on the readings page. */
  View row(String text) {
    List<TextView> views = new ArrayList<>();
    collect(lecturasView(), TextView.class, views);
    for (TextView t : views) {
      if (t.isShown() && t.getText().toString().equals(text)) {
        View v = t;
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
      }
    }
    // No shown text matched, so the test fails with the text it looked for.
    throw new AssertionError("no row shows " + text);
  }

  /**
   * Texts of shown, non-empty TextViews on the readings page in layout order; collapsed rows are
   * not shown and so drop out.
   */
  List<String> readingTexts() {
    List<String> out = new ArrayList<>();
    List<TextView> views = new ArrayList<>();
    collect(lecturasView(), TextView.class, views);
    for (TextView t : views) if (t.isShown() && t.getText().length() > 0) out.add(t.getText().toString());
    return out;
  }

  static Lectura reading(ContadorModel meter, int value, int daysAgo, boolean official) {
    // daysAgo is multiplied as a long: 45 days is 3,888,000,000 ms, past the int range.
    Lectura l = new Lectura(value, new Date(System.currentTimeMillis() - daysAgo * 86400000L), meter.getId(), official);
    // Added to the store's list only; the caller must save before the consumption values are read.
    ContadorManager.getInstance().getLecturas().add(l);
    return l;
  }

  static Calendar daysAgo(int days) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, -days);
    return c;
  }

  static String day(int daysAgo) {
    // The same long date format string the app uses, so expected texts match the rows.
    return android.text.format.DateFormat.format(RuntimeEnvironment.getApplication().getString(R.string.date_format_long), daysAgo(daysAgo)).toString();
  }

  static String month(int daysAgo) {
    Calendar c = daysAgo(daysAgo);
    // Calendar.MONTH is 0-based, which is the index into the months_names array.
    return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.months_names)[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
  }

  /** The estimate is for the month after the official reading. */
  static String estimateTitle(int officialDaysAgo) {
    Calendar c = daysAgo(officialDaysAgo);
    // 40 days back and then one month on gives the month after the official reading's month.
    c.add(Calendar.MONTH, 1);
    return RuntimeEnvironment.getApplication().getString(R.string.estimados_para_x,
        RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.months_names)[c.get(Calendar.MONTH)]);
  }

  static void tapAt(View v, int x) {
    long t = SystemClock.uptimeMillis();
    // A down and an up at the same time and place make a tap; y is 5 pixels, inside the field.
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
    idle(1);
  }

  static void idle(int seconds) {
    // Advances the paused main looper by this many seconds, running tasks posted for that time.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  /**
   * Finds all views of a type under the activity's window, parents before children, in layout
   * order.
   */
  static <V extends View> List<V> find(Activity a, Class<V> type) {
    List<V> out = new ArrayList<>();
    collect(a.getWindow().getDecorView(), type, out);
    return out;
  }

  static <V extends View> void collect(View v, Class<V> type, List<V> out) {
    // A null root matches nothing and is no ViewGroup, so it adds nothing and returns quietly.
    if (type.isInstance(v)) out.add(type.cast(v));
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }
  }
}
