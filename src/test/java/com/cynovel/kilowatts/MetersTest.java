/*
 * Drives the meters on the dashboard under Robolectric: adding one with a required name and
 * keeping it across a restart, card content computed from stored readings, renaming and deleting
 * through the long-press sheet, and ContadorManager's rules for tier cost, tier price, bill
 * estimate and last reading. seed writes a DataSnapshot as JSON to the data file before launch, so
 * the app starts with those meters. restart relaunches and replays the storage permission answer
 * so the stores reload, which lets a test check what was written to disk. The manager tests add
 * straight to the shared ContadorManager singleton and call save before reading derived values.
 */
package com.cynovel.kilowatts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.common.binding.view.GridRecyclerBinding;
import com.common.util.GsonProvider;
import com.cynovel.kilowatts.model.BillEstimate;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.DataSnapshot;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.MainActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3, J4, J6, J7: meters added, shown on the dashboard, renamed and deleted; the tier and estimate rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MetersTest {

  @Test
  public void addMeterNeedsANameAndShowsItsCardAfterARestart() throws Exception {
    MainActivity main = StartApp.launch(true);
    // Main's controller is kept before the add screen takes StartApp.controller's place, so main
    // can be paused and resumed around that screen.
    ActivityController<Activity> mainCtl = StartApp.controller;
    shadowOf(main).clickMenuItem(R.id.action_add);
    Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
    // Main is paused as the add screen comes over it, as happens on a device.
    mainCtl.pause();
    Activity add = StartApp.open(intent);
    shadowOf(add).clickMenuItem(R.id.action_save); // empty name
    // The first EditText found is the name field.
    EditText name = find(add.getWindow().getDecorView(), EditText.class);
    assertEquals(add.getString(R.string.error_field_required), String.valueOf(name.getError()));
    assertFalse(add.isFinishing());
    // A rejected save writes nothing: the data file under external storage still does not exist.
    assertFalse(dataFile().exists());
    name.setText("Casa");
    shadowOf(add).clickMenuItem(R.id.action_save);
    assertTrue(add.isFinishing());
    // The add screen's result is handed back to main, main is resumed, and two seconds pass so the
    // new card and the added message show.
    shadowOf(main).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    mainCtl.resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    StartApp.screenshot(main, "target/meters-added.png");
    assertTrue(StartApp.texts(main).contains("Casa"));
    assertTrue(StartApp.texts(main).contains(main.getString(R.string.contador_anadido_correctamente)));
    // The card still shows after a restart, so the meter was written to the data file.
    assertTrue(StartApp.texts(restart()).contains("Casa"));
  }

  @Test
  public void cardShowsLastReadingMoneyEstimateTagsAndChart() throws Exception {
    ContadorModel casa = new ContadorModel("Casa");
    ContadorModel taller = new ContadorModel("Taller");
    // Casa has an official reading of 1000 twenty days ago, then 1100 and 1200; Taller has a
    // single reading of 500.
    seed(casa, taller, new Lectura(1000, daysAgo(20), casa.getId(), true),
        new Lectura(1100, daysAgo(10), casa.getId(), false), new Lectura(1200, daysAgo(0), casa.getId(), false),
        new Lectura(500, daysAgo(5), taller.getId(), false));
    MainActivity main = StartApp.launch(true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    // The first-visit overlay is taken from the window and advanced until the cards are uncovered.
    ShowcaseView tutorial = find(main.getWindow().getDecorView(), ShowcaseView.class);
    for (int i = 0; i < 4; i++) find(tutorial, Button.class).performClick(); // the first visit's tutorial
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    List<String> texts = StartApp.texts(main);
    StartApp.screenshot(main, "target/meters-cards.png");
    // Casa: 200 kWh since the official reading, priced over the tiers (9 + 15 + 20), at the 0.40 tier;
    // 10 kWh a day gives 300 a month (114.00), the month after the official reading.
    assertTrue(texts.containsAll(Arrays.asList("Casa", "200kw", main.getString(R.string.today),
        "$44,00", "$0,40/kWh", main.getString(R.string.consumo_estimado), "$114,00")));
    // The expected month is worked out the same way the card shows it: take the date twenty days
    // back, add one calendar month and index the months array with it, so month index 2 gives
    // index 3.
    String[] months = main.getResources().getStringArray(R.array.months_names);
    Calendar next = Calendar.getInstance();
    next.setTime(daysAgo(20));
    next.add(Calendar.MONTH, 1);
    assertTrue(texts.contains(months[next.get(Calendar.MONTH)]));
    // Taller: one reading, nothing consumed, no estimate card.
    assertTrue(texts.containsAll(Arrays.asList("Taller", "0kw", "$0,00", "$0,09/kWh")));
    // Only one estimate card appears, Casa's; Taller has no official reading followed by
    // consumption.
    assertEquals(1, Collections.frequency(texts, main.getString(R.string.consumo_estimado)));
    // Casa's tags: high consumption, most readings, read today.
    ViewGroup casaCard = (ViewGroup) grid(main).getChildAt(0);
    GridRecyclerBinding<?> tags = find(((ViewGroup) casaCard.getChildAt(1)), GridRecyclerBinding.class);
    assertEquals(3, tags.getAdapter().getItemCount());
    View chart = casaCard.findViewById(R.id.consumoGraphView);
    // The chart is drawn into an off-screen bitmap of its own size. A centre pixel other than 0
    // (fully transparent) shows that the area was painted there.
    Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
    chart.draw(new Canvas(drawn)); // 10 kWh every day: the area fills the chart
    assertNotEquals(0, drawn.getPixel(chart.getWidth() / 2, chart.getHeight() / 2));
  }

  @Test
  public void renameMeterThroughLongPressEdit() throws Exception {
    ContadorModel casa = new ContadorModel("Casa");
    seed(casa, new ContadorModel("Taller"));
    MainActivity main = StartApp.launch(true);
    ActivityController<Activity> mainCtl = StartApp.controller;
    // Card 0 is Casa. The sheet's edit action starts the editor with a plain startActivity, not
    // for result.
    sheetAction(main, 0, R.id.edit_contador);
    Intent intent = shadowOf(main).getNextStartedActivity();
    mainCtl.pause();
    Activity edit = StartApp.open(intent);
    EditText name = find(edit.getWindow().getDecorView(), EditText.class);
    // The editor comes prefilled with the current name.
    assertEquals("Casa", name.getText().toString());
    name.setText("Casa de campo");
    shadowOf(edit).clickMenuItem(R.id.action_save);
    assertTrue(edit.isFinishing());
    // Unlike the add, no result is passed back; main is only resumed, and the new name must still
    // appear.
    mainCtl.resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StartApp.screenshot(main, "target/meters-renamed.png");
    assertTrue(StartApp.texts(main).contains("Casa de campo"));
    List<String> after = StartApp.texts(restart());
    // Checking !contains("Casa") works on whole texts: "Casa de campo" contains "Casa" only as a
    // substring, so it does not count.
    assertTrue(after.contains("Casa de campo") && after.contains("Taller") && !after.contains("Casa"));
  }

  @Test
  public void deleteMeterThroughLongPressConfirm() throws Exception {
    seed(new ContadorModel("Casa"), new ContadorModel("Taller"));
    MainActivity main = StartApp.launch(true);
    // Card 1 is Taller, the second seeded meter.
    sheetAction(main, 1, R.id.delete_contador);
    // The sheet's delete asks for confirmation in an AlertDialog, and its positive button
    // confirms.
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    StartApp.screenshot(main, "target/meters-deleted.png");
    List<String> texts = StartApp.texts(main);
    assertTrue(texts.contains("Casa") && !texts.contains("Taller"));
    assertTrue(texts.contains(main.getString(R.string.contador_eliminado_correctamente)));
    // The deletion is still in effect after a restart.
    List<String> after = StartApp.texts(restart());
    assertTrue(after.contains("Casa") && !after.contains("Taller"));
  }

  @Test
  public void progressiveCostSumsEachTierAtItsPrice() throws Exception {
    ContadorManager manager = ContadorManager.getInstance();
    // Negative consumption costs 0.
    assertEquals(0f, manager.calculateTotalCost(-5), 0.001f);
    assertEquals(9f, manager.calculateTotalCost(100), 0.001f);
    assertEquals(9.3f, manager.calculateTotalCost(101), 0.001f);
    // 180 kWh cost 100 at 0.09 + 50 at 0.30 + 30 at 0.40 = 9 + 15 + 12 = 36; in the same way, 101
    // kWh cost 9 + 0.30 = 9.30.
    assertEquals(36f, manager.calculateTotalCost(180), 0.001f);
    // Every tier full, then 1000 kWh in the open tier above 5000 at 5.00.
    assertEquals(13459f + 5000f, manager.calculateTotalCost(6000), 0.01f);
  }

  @Test
  public void singleTierPriceTakesTheTierTheWholeConsumptionFallsIn() throws Exception {
    // Unlike the progressive cost, one price applies to the whole amount, taken from the tier the
    // total falls in: 100 kWh is still in the first tier and 101 in the second. A tolerance of 0
    // requires those exact float values.
    ContadorManager manager = ContadorManager.getInstance();
    assertEquals(0.09f, manager.getPriceForConsumption(100), 0f);
    assertEquals(0.30f, manager.getPriceForConsumption(101), 0f);
    assertEquals(1.80f, manager.getPriceForConsumption(500), 0f);
    assertEquals(3.00f, manager.getPriceForConsumption(5000), 0f);
    assertEquals(5.00f, manager.getPriceForConsumption(5001), 0f);
  }

  @Test
  public void estimateNeedsANewerNonOfficialReadingWithConsumptionAfterAnOfficialOne() throws Exception {
    // 120 kWh over 12 days: 10 a day, 300 a month.
    BillEstimate estimate = estimate(new int[] {1000, 12, 1}, new int[] {1120, 0, 0});
    assertEquals(300f, estimate.getMonthlyEstimate(), 0.001f);
    // Each null case breaks one condition: the newest reading is official, there is no earlier
    // official reading, no kWh lie between the two, or both readings are today.
    assertNull("newest reading official", estimate(new int[] {1000, 12, 1}, new int[] {1120, 0, 1}));
    assertNull("no official reading before", estimate(new int[] {1000, 12, 0}, new int[] {1120, 0, 0}));
    assertNull("nothing consumed", estimate(new int[] {1000, 12, 1}, new int[] {1000, 0, 0}));
    assertNull("same day", estimate(new int[] {1000, 0, 1}, new int[] {1120, 0, 0}));
  }

  @Test
  public void deletingAMetersOnlyReadingLeavesNoStaleLastReading() throws Exception {
    ContadorManager manager = ContadorManager.getInstance();
    ContadorModel meter = new ContadorModel("m");
    // The meter and its reading go straight into the singleton's lists; after save, the meter's
    // last reading is that very object.
    manager.getContadores().add(meter);
    Lectura only = new Lectura(1500, daysAgo(1), meter.getId(), false);
    manager.getLecturas().add(only);
    manager.save();
    assertSame(only, meter.getLastLectura());
    // Removing the reading leaves a last reading of value 0, not the removed 1500 one.
    manager.removeLectura(only);
    assertEquals(0, meter.getLastLectura().getLectura());
  }

  /** Readings given as {value, days ago, official}, of a new meter; its estimate after a save. */
  private static BillEstimate estimate(int[]... readings) {
    ContadorManager manager = ContadorManager.getInstance();
    // Each call makes a new meter, so readings added by earlier calls belong to other meters even
    // though the singleton keeps them all.
    ContadorModel meter = new ContadorModel("m");
    manager.getContadores().add(meter);
    // The third number is the official flag: only 1 counts as official.
    for (int[] r : readings) manager.getLecturas().add(new Lectura(r[0], daysAgo(r[1]), meter.getId(), r[2] == 1));
    manager.save();
    return manager.getEstimate(meter.getId());
  }

  private static Date daysAgo(int days) {
    Calendar calendar = Calendar.getInstance();
    // Past days land at 12:01 and today at 00:01. For example, daysAgo(12) and daysAgo(0) are 11.5
    // days apart by the clock, and Calendar.add rolls back into the previous year when needed.
    calendar.set(Calendar.HOUR_OF_DAY, days == 0 ? 0 : 12);
    calendar.set(Calendar.MINUTE, 1);
    calendar.add(Calendar.DAY_OF_YEAR, -days);
    return calendar.getTime();
  }

  private static File dataFile() {
    // The path of the data file under external storage: seed writes it, and the add test checks it
    // is absent before a valid save.
    return new File(Environment.getExternalStorageDirectory(), ".kilowatts/data.json");
  }

  /** Data left by an earlier use of the app: meters and readings in its data file. */
  private static void seed(Object... items) throws Exception {
    DataSnapshot data = new DataSnapshot();
    // Any item that is not a ContadorModel is cast to Lectura, so only those two types may be
    // passed.
    for (Object item : items) {
      if (item instanceof ContadorModel) data.getContadores().add((ContadorModel) item);
      else data.getLecturas().add((Lectura) item);
    }
    dataFile().getParentFile().mkdirs();
    try (FileWriter out = new FileWriter(dataFile())) {
      // The snapshot is serialised with the shared Gson provider that the app code also imports.
      out.write(GsonProvider.INSTANCE.getGson().toJson(data));
    }
  }

  /** The app started again: the stores reload their files, as on a fresh start (the permission answer does it). */
  private static MainActivity restart() throws Exception {
    MainActivity main = StartApp.launch(true);
    // Request code 99 and the storage permission are passed as granted. A pause and a resume
    // follow, and then a second of looper time for the reloaded cards to show.
    main.onRequestPermissionsResult(99, new String[] {StartApp.STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
    StartApp.controller.pause().resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    return main;
  }

  /** Long-presses a card and taps an action of the sheet that opens. */
  private static void sheetAction(MainActivity main, int card, int action) {
    // performLongClick returns true only when the card handles long presses.
    assertTrue(grid(main).getChildAt(card).performLongClick());
    shadowOf(Looper.getMainLooper()).idle();
    // The sheet is a dialog fragment found by its tag once the looper has idled. The action is
    // clicked inside its dialog, and a second then passes so the resulting screen, dialog or
    // message is posted.
    DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager()
        .findFragmentByTag("ContadorActionsBottomSheetDialogFragment");
    sheet.getDialog().findViewById(action).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static GridRecyclerBinding<?> grid(Activity main) {
    // The first GridRecyclerBinding in the window is the dashboard's card grid; its children are
    // the cards in order.
    return find(main.getWindow().getDecorView(), GridRecyclerBinding.class);
  }

  @SuppressWarnings("unchecked")
  static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view)) return (T) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
