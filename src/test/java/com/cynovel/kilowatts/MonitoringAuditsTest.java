/*
 * Robolectric tests drive the app from the launcher through a meter's monitoring and audits tabs:
 * they add the meter "Casa", open it, dismiss the tabs' tutorial and, when asked, enter five
 * readings through the reading form and its date picker. The chart is checked on its texts and on
 * where it draws white pixels, and the per-period bars and their breakdown on their texts. The
 * audit list, form, search and summary are driven the same way. The screen stack and the intent
 * stack move together: follow() opens whatever the top screen started, and back() hands a finished
 * screen's result to the one below it, so each follow needs a matching back, in order. Two tests
 * skip the UI and check AuditoriaStore and ConsumptionGraphBuilder directly.
 */
package com.cynovel.kilowatts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.storage.FileUtils;
import com.common.util.CurrencyFormatter;
import com.cynovel.kilowatts.model.Audit;
import com.cynovel.kilowatts.model.Consumption;
import com.cynovel.kilowatts.model.ConsumptionModel;
import com.cynovel.kilowatts.model.ContadorModel;
import com.cynovel.kilowatts.model.Lectura;
import com.cynovel.kilowatts.model.LecturaGroup;
import com.cynovel.kilowatts.storage.AuditoriaStore;
import com.cynovel.kilowatts.storage.ConsumptionGraphBuilder;
import com.cynovel.kilowatts.storage.ContadorManager;
import com.cynovel.kilowatts.ui.EquiposActivity;
import com.cynovel.kilowatts.ui.views.ConsumoGraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Deque;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14-J18: a meter's monitoring tab and its audits, and the graph and audit rules under them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MonitoringAuditsTest {
  /** Readings of the meter: value, days ago, official. */
  static final int[][] READINGS = {{1000, 20, 1}, {1060, 14, 0}, {1150, 8, 1}, {1230, 4, 0}, {1330, 0, 0}};

  /**
   * Activity controllers in launch order, with the resumed screen on top; the launcher sits at the
   * bottom.
   */
  private final Deque<ActivityController<Activity>> screens = new ArrayDeque<>();
  /**
   * Holds the intent that started each screen above the launcher, so it always has one entry fewer
   * than screens, and back() pops them in step.
   */
  private final Deque<Intent> intents = new ArrayDeque<>();

  /**
   * Advances the main looper's clock by 2 s and runs everything posted in that span, so posted
   * work and animations due within it have run before the next assertion.
   */
  static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  /**
   * Collects views of the type in depth-first pre-order, root included, so get(0) is the first
   * match in layout order.
   */
  static <T extends View> List<T> find(View root, Class<T> type) {
    List<T> out = new ArrayList<>();
    collect(root, type, out);
    return out;
  }

  private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
    // A view that is not VISIBLE prunes its whole subtree, so children of a GONE or INVISIBLE
    // parent are never returned even if they are VISIBLE themselves.
    if (view.getVisibility() != View.VISIBLE) return;
    if (type.isInstance(view)) out.add(type.cast(view));
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
    }
  }

  static <T extends View> List<T> find(Activity a, Class<T> type) {
    return find(a.getWindow().getDecorView(), type);
  }

  /** Opens the activity the screen on top started; the top one pauses under it. */
  private Activity follow() throws Exception {
    // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes one
    // start.
    ActivityController<Activity> top = screens.peek();
    Intent intent = shadowOf(top.get()).getNextStartedActivity();
    // The launching screen is paused first, as the platform pauses it before the new one shows.
    top.pause();
    Activity next = StartApp.open(intent);
    // StartApp.controller holds the controller of the latest open, so it is pushed right away,
    // before another open replaces it.
    screens.push(StartApp.controller);
    intents.push(intent);
    return next;
  }

  /** The top screen finished: its result goes to the screen under it, which resumes. */
  private Activity back() {
    Activity done = screens.pop().get();
    // Only a screen that finished itself, through save, delete or back, has a result worth passing
    // down.
    assertTrue(done.isFinishing());
    Activity top = screens.peek().get();
    // The popped intent is the request that started the finished screen; receiveResult matches it
    // to deliver the result code and data to the screen below.
    shadowOf(top).receiveResult(intents.pop(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    // That controller was paused in follow(), so it has to be resumed by hand.
    screens.peek().resume();
    idle();
    return top;
  }

  /** From the launcher: adds the meter "Casa", opens it and, if asked, records READINGS. */
  private Activity openMeter(boolean withReadings) throws Exception {
    // Launched with storage allowed; this becomes the bottom of the stack and has no intent on the
    // intents stack.
    Activity main = StartApp.launch(true);
    screens.push(StartApp.controller);
    shadowOf(main).clickMenuItem(R.id.action_add);
    Activity add = follow();
    find(add, EditText.class).get(0).setText("Casa");
    shadowOf(add).clickMenuItem(R.id.action_save);
    // The add screen finishes on save, and back() hands its result to the launcher.
    main = back();
    RecyclerView cards = find(main, RecyclerView.class).get(0);
    // The card at position 0 is taken to be the meter that was just added.
    cards.getChildAt(0).performClick();
    Activity info = follow();
    idle();
    for (int step = 0; step < 3; step++) { // the tabs' tutorial: "next", "next", "got it"
      // The first visible button is the tutorial's, and idle() lets each step's view replace the
      // last one before the next tap.
      find(info, Button.class).get(0).performClick();
      idle();
    }
    // Without readings the loop runs over an empty array and does nothing.
    for (int[] r : withReadings ? READINGS : new int[0][]) {
      shadowOf(info).clickMenuItem(R.id.action_add);
      Activity reading = follow();
      List<EditText> fields = find(reading, EditText.class);
      fields.get(0).setText(String.valueOf(r[0]));
      long t = SystemClock.uptimeMillis();
      // A tap on the date field is sent as a DOWN and an UP at (5, 5), which brings up the date
      // picker dialog read on the next line.
      fields.get(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
      fields.get(1).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
      Dialog picker = ShadowDialog.getLatestDialog();
      Calendar day = Calendar.getInstance();
      // r[1] counts back from today, e.g. {1150, 8, 1} is dated eight days ago.
      day.add(Calendar.DAY_OF_MONTH, -r[1]);
      find(picker.getWindow().getDecorView(), DatePicker.class).get(0)
          .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
      ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      idle();
      // The third value 1 toggles the form's first compound button, which marks the reading
      // official.
      if (r[2] == 1) find(reading, CompoundButton.class).get(0).performClick();
      shadowOf(reading).clickMenuItem(R.id.action_save);
      // Returns to the meter screen, which info still refers to.
      back();
    }
    return info;
  }

  static void tab(Activity info, int id) {
    // The nav item's view is looked up by menu id and clicked, and idle() lets the tab switch
    // settle.
    find(info, BottomNavigationView.class).get(0).findViewById(id).performClick();
    idle();
  }

  /** Texts under a view, in layout order. */
  static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    // Empty texts are skipped, so blank views never show up in the list.
    for (TextView t : find(root, TextView.class)) if (t.getText().length() > 0) out.add(t.getText().toString());
    return out;
  }

  /** The x of the chart's column for the day so many days back; -1 gives the guide's own column. */
  static float dayX(ConsumoGraphView graph, int daysAgo) {
    // The chart spans 30 day columns between left, which is the padding plus side plus two dot
    // sizes, and the right padding plus side. Today's column (0) is the last one, at left + 29.5
    // column widths, and 29 days back is the first, at left + 0.5 width. For example, with left =
    // 100 and 600 px to the right edge, each width is 20, so today is at 690 and 8 days back at
    // 530. The value -1 gives left - dot, where the guide's dot sits.
    int side = graph.getResources().getDimensionPixelSize(R.dimen.custom_graph_view_side_padding);
    int dot = graph.getResources().getDimensionPixelSize(R.dimen._8dp);
    float left = graph.getPaddingLeft() + side + 2 * dot;
    float width = (graph.getWidth() - graph.getPaddingRight() - side - left) / 30;
    return daysAgo < 0 ? left - dot : left + (29 - daysAgo + 0.5f) * width;
  }

  /** The top row of what the chart draws in white (line, dots, guide) in a column. */
  static int whiteTop(ConsumoGraphView graph, float x) {
    // The NATIVE graphics mode on the class makes draw() produce real pixels. The view must
    // already be laid out, since it needs a non-zero width and height.
    Bitmap drawn = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
    graph.draw(new Canvas(drawn));
    // Only exactly white pixels count, so anti-aliased edges are passed over; the result is -1 if
    // the column has no white.
    for (int y = 0; y < drawn.getHeight(); y++) if (drawn.getPixel((int) x, y) == Color.WHITE) return y;
    return -1;
  }

  /** A finger drawn down the chart's column of the day so many days back, as a user picks a dot. */
  static void dragDownDay(ConsumoGraphView graph, int daysAgo) {
    float x = dayX(graph, daysAgo);
    long t = SystemClock.uptimeMillis();
    // The finger goes down at the top, moves every 4 px and lifts at the bottom, all with one
    // timestamp, so it crosses the row of any dot in that column.
    graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 0, 0));
    for (int y = 0; y < graph.getHeight(); y += 4) {
      graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    graph.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, graph.getHeight(), 0));
    idle();
  }

  @Test
  public void j14_monitoringChartDaySelectionProjectedCostMonthBarsAndBreakdown() throws Exception {
    // Five readings: the newest interval, from 1230 four days ago to 1330 today, gives 25 kWh a
    // day.
    Activity info = openMeter(true);
    ContadorManager manager = ContadorManager.getInstance();
    // The only meter is the "Casa" added by openMeter.
    String id = manager.getContadores().get(0).getId();
    audit(id, "equipo-06", 2, 20f); // 500 W x 2 x 20 h: a guide at 20 kWh a day
    tab(info, R.id.action_monitoreo);
    // The card whose texts are checked for the selected day's rate and the projected cost.
    View card = info.findViewById(R.id.consumoGraphView_card);
    // Today is the newest interval: (1330 - 1230) / 4 days = 25 kWh a day, selected at first.
    assertTrue(texts(card).containsAll(Arrays.asList(info.getString(R.string.kw, 25),
        info.getString(R.string.a_este_ritmo_consumo, (int) manager.calculateTotalCost(25 * 30)))));
    StartApp.screenshot(info, "target/j14.png");
    // The guide's dot stands level with the 20 kWh a day up to 4 days back (a dot's top edge plus
    // its radius gives its centre).
    ConsumoGraphView graph = find(info, ConsumoGraphView.class).get(0);
    int dot = info.getResources().getDimensionPixelSize(R.dimen._8dp);
    // The guide dot's radius is _8dp and a day dot's is _3dp, so adding each radius to its top
    // white row compares the centres, within 2 px.
    assertEquals(whiteTop(graph, dayX(graph, -1)) + dot,
        whiteTop(graph, dayX(graph, 4)) + info.getResources().getDimensionPixelSize(R.dimen._3dp), 2f);

    // Eight days back (an official reading) shows its interval: (1150 - 1060) / 6 days = 15.
    dragDownDay(graph, 8);
    // Built the same way as the reading dates in openMeter, so the formatted date matches the
    // reading eight days back.
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_MONTH, -8);
    assertTrue(texts(card).containsAll(Arrays.asList(info.getString(R.string.kw, 15),
        DateFormat.format(info.getString(R.string.date_format_long), day.getTime()) + " ("
            + info.getResources().getQuantityString(R.plurals.days_ago, 8, 8) + ")",
        info.getString(R.string.a_este_ritmo_consumo, (int) manager.calculateTotalCost(15 * 30)))));
    dragDownDay(graph, 16); // no reading that day: no dot to pick
    // The 15 selected at eight days back stays shown, because the drag at sixteen days back found
    // no dot to pick.
    assertTrue(texts(card).contains(info.getString(R.string.kw, 15)));

    // One bar per billing period, scaled to the largest: 180 (since 1150), 150 (since 1000), 0.
    View months = info.findViewById(R.id.desglose_card);
    RecyclerView bars = find(months, RecyclerView.class).get(0);
    // Periods begin at official readings, newest first: 1330 - 1150 = 180, 1150 - 1000 = 150, and
    // nothing before 1000.
    List<LecturaGroup> groups = manager.getGroupedLecturas(id);
    int[] expected = {180, 150, 0};
    assertEquals(3, bars.getChildCount());
    for (int i = 0; i < bars.getChildCount(); i++) {
      View bar = bars.getChildAt(i);
      // Child order need not match adapter order, so each child's position is looked up before it
      // is compared.
      int position = bars.getChildAdapterPosition(bar);
      ProgressBar progress = find(bar, ProgressBar.class).get(0);
      assertEquals(expected[position], groups.get(position).getConsumo());
      assertEquals(expected[position], progress.getProgress());
      // Every bar shares the largest period's consumption as its max, which scales the bars to it.
      assertEquals(180, progress.getMax());
    }
    // The newest period is selected with its breakdown by tariff range: 100 + 50 + 30 kWh.
    List<String> shown = texts(months);
    // The title is HTML, so it is compared as the plain text a TextView shows.
    assertTrue(shown.contains(Html.fromHtml(groups.get(0).getTitle()).toString()));
    assertTrue(shown.containsAll(Arrays.asList("100", "50", "30", manager.getConsumedMoneyInRangeStr(180, 2))));

    // Tapping the middle bar selects that period: 150 kWh = 100 + 50, nothing in the third range.
    for (int i = 0; i < bars.getChildCount(); i++) {
      // Only the child bound to adapter position 1, the 150 kWh period, is clicked.
      if (bars.getChildAdapterPosition(bars.getChildAt(i)) == 1) bars.getChildAt(i).performClick();
    }
    idle();
    shown = texts(months);
    assertTrue(shown.contains(Html.fromHtml(groups.get(1).getTitle()).toString()));
    assertTrue(shown.containsAll(Arrays.asList("100", "50", manager.getConsumedMoneyInRangeStr(150, 1))));
    // The second period never reaches the third range, so no "30" is left on screen.
    assertFalse(shown.contains("30"));

    // Shown again, the bars grow from zero again (frames held back: they come as the clock moves).
    tab(info, R.id.action_lecturas);
    // Pausing the choreographer holds back frame callbacks, so only the 200 ms the clock moves can
    // advance the bars' animation.
    ShadowChoreographer.setPaused(true);
    find(info, BottomNavigationView.class).get(0).findViewById(R.id.action_monitoreo).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    // The finished bars stand at 180 and 150 with max 180, so a progress under 100 means they
    // started again from zero.
    for (ProgressBar bar : find(months, ProgressBar.class)) assertTrue(bar.getProgress() < 100);
    // Frames resume, so later steps draw normally.
    ShadowChoreographer.setPaused(false);

    // Today's 1330 deleted on the readings tab: the chart scales to the 20 kWh a day left, the
    // newest dot at the top.
    tab(info, R.id.action_lecturas);
    View row = null;
    for (RecyclerView list : find(info, RecyclerView.class)) {
      // If no row shows "1330", row stays null and the long click fails the test.
      for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains("1330")) row = list.getChildAt(i);
    }
    row.performLongClick();
    idle();
    // A long click opens a dialog with a delete action, and that action opens an AlertDialog to
    // confirm.
    ShadowDialog.getLatestDialog().findViewById(R.id.delete_lectura).performClick();
    idle();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    tab(info, R.id.action_monitoreo);
    // Left with (1230 - 1150) / 4 = 20 kWh a day as its newest interval, the chart draws the
    // newest dot within one dot's size of its top.
    assertTrue(whiteTop(graph, dayX(graph, 0)) < dot);
  }

  /** On the audits tab: "add", pick the equipment in the grid, type quantity and hours, save. */
  private Activity addAudit(Activity info, String equipment, String quantity, String hours) throws Exception {
    // The form finishes itself on save, so the caller must call back() to pass its result to the
    // meter screen.
    shadowOf(info).clickMenuItem(R.id.action_add);
    Activity form = follow();
    pick(form, equipment);
    List<EditText> fields = find(form, EditText.class);
    fields.get(0).setText(quantity);
    fields.get(1).setText(hours);
    shadowOf(form).clickMenuItem(R.id.action_save);
    return form;
  }

  /** Taps the cell of the grid (or row of the list) that shows this name. */
  static void pick(Activity screen, String name) {
    // Only children bound on screen are searched, in layout order, and the first one showing the
    // name wins; an item scrolled out of view is not found.
    for (RecyclerView list : find(screen, RecyclerView.class)) {
      for (int i = 0; i < list.getChildCount(); i++) {
        if (texts(list.getChildAt(i)).contains(name)) {
          list.getChildAt(i).performClick();
          idle();
          return;
        }
      }
    }
    throw new AssertionError(name + " not on screen");
  }

  @Test
  public void j15_auditsListAndSummaryInWattsAndKwh() throws Exception {
    // With readings, so the monitoring tab has data to show next to the audits.
    Activity info = openMeter(true);
    tab(info, R.id.action_auditoria);
    addAudit(info, "Bomba de agua", "2", "5");
    // Each addAudit is matched by a back(), which keeps the screens and intents stacks in step.
    back();
    addAudit(info, "Televisor", "1", "4.5");
    back();
    // 750 W x 2 x 5 h + 80 W x 1 x 4.5 h = 7860 Wh a day: 7.86 kWh, 235.8 kWh in 30 days.
    Consumption summary = AuditoriaStore.INSTANCE.getSummary(ContadorManager.getInstance().getContadores().get(0).getId());
    // Units add the quantities: 2 + 1 = 3.
    assertEquals(3, summary.getUnits());
    assertEquals(7860f, summary.getWatts(), 0.01f);
    List<String> shown = StartApp.texts(info);
    // The texts use decimal commas, and the cost is computed for 235 whole kWh of the 235.8.
    assertTrue(shown.containsAll(Arrays.asList("3 equipos", "7,86 kWh al día", "235,80 kWh al mes",
        "$" + new CurrencyFormatter(ContadorManager.getInstance().calculateTotalCost(235)).format(), "$0,60/kWh",
        "Bomba de agua", "750 W", "Cantidad: 2", "5,00 h al día", "Televisor", "80 W", "Cantidad: 1", "4,50 h al día")));
    StartApp.screenshot(info, "target/j15.png");
    // The monitoring tab shows the audited daily consumption as its reference (whole kWh).
    tab(info, R.id.action_monitoreo);
    // 7.86 kWh a day is shown as 7, cut down to a whole kWh and not rounded to 8.
    assertTrue(texts(info.findViewById(R.id.consumoGraphView_card)).contains(info.getString(R.string.kw, 7)));
  }

  @Test
  public void j16_addAuditPicksEquipmentQuantityAndHours() throws Exception {
    Activity info = openMeter(false);
    tab(info, R.id.action_auditoria);
    // A meter without audits shows the empty-state text.
    assertTrue(StartApp.texts(info).contains(info.getString(R.string.no_auditorias)));
    shadowOf(info).clickMenuItem(R.id.action_add);
    Activity form = follow();
    assertTrue(StartApp.texts(form).containsAll(Arrays.asList(info.getString(R.string.add_auditoria), "Casa")));
    RecyclerView grid = find(form, RecyclerView.class).get(0);
    // The whole catalogue is in the grid: 20 equipment types.
    assertEquals(20, grid.getAdapter().getItemCount());
    pick(form, "Lavadora");
    for (int i = 0; i < grid.getChildCount(); i++) { // the check mark shows beside the photo
      View cell = grid.getChildAt(i);
      // The picked cell gains a second ImageView, the check mark; all the other cells keep one.
      assertEquals(texts(cell).contains("Lavadora") ? 2 : 1, find(cell, ImageView.class).size());
    }
    EditText quantity = find(form, EditText.class).get(0);
    // Hours are filled in and quantity is left empty, so only the quantity error can stop the
    // save.
    find(form, EditText.class).get(1).setText("1.5");
    shadowOf(form).clickMenuItem(R.id.action_save); // an empty quantity is refused
    assertEquals(form.getString(R.string.error_field_required), quantity.getError());
    // The refused save leaves the form open.
    assertFalse(form.isFinishing());
    quantity.setText("3");
    shadowOf(form).clickMenuItem(R.id.action_save);
    info = back();
    List<String> shown = StartApp.texts(info);
    // 500 W x 3 x 1.5 h = 2250 Wh, shown as 2,25 kWh a day.
    assertTrue(shown.containsAll(Arrays.asList("Lavadora", "500 W", "Cantidad: 3", "1,50 h al día",
        "3 equipos", "2,25 kWh al día", info.getString(R.string.auditoria_anadida_correctamente))));
    Audit saved = AuditoriaStore.INSTANCE.getByContador(ContadorManager.getInstance().getContadores().get(0).getId()).get(0);
    assertEquals("equipo-06", saved.getEquipmentId());
    // The hours are stored as the float typed, 1.5.
    assertEquals(1.5f, saved.getHrDiarias(), 0f);
  }

  @Test
  public void j17_editAnAuditByTappingItAndDeleteAnotherFromItsMenu() throws Exception {
    Activity info = openMeter(false);
    tab(info, R.id.action_auditoria);
    addAudit(info, "Bomba de agua", "2", "5");
    back();
    addAudit(info, "Televisor", "1", "4.5");
    back();
    // Tapping an audit in the list opens the form in edit mode, filled with its values.
    pick(info, "Televisor");
    Activity form = follow();
    List<EditText> fields = find(form, EditText.class);
    assertTrue(StartApp.texts(form).contains(form.getString(R.string.edit_auditoria)));
    assertEquals("1", fields.get(0).getText().toString());
    assertEquals("4.5", fields.get(1).getText().toString());
    fields.get(1).setText("3");
    shadowOf(form).clickMenuItem(R.id.action_save);
    info = back();
    // The two audits now make 750 W x 2 x 5 h + 80 W x 1 x 3 h = 7740 Wh, or 7,74 kWh a day.
    assertTrue(StartApp.texts(info).containsAll(Arrays.asList("3,00 h al día", "7,74 kWh al día")));

    pick(info, "Bomba de agua");
    form = follow();
    // The delete menu item opens a confirmation dialog, and idle() lets its views settle before
    // its texts are read.
    shadowOf(form).clickMenuItem(R.id.action_delete);
    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
    idle();
    assertTrue(texts(confirm.getWindow().getDecorView()).contains(form.getString(R.string.confirm_delete_auditoria)));
    confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    info = back();
    List<String> shown = StartApp.texts(info);
    assertFalse(shown.contains("Bomba de agua"));
    // What is left is 80 W x 1 x 3 h = 240 Wh, shown as 0,24 kWh a day.
    assertTrue(shown.containsAll(Arrays.asList("Televisor", "1 equipos", "0,24 kWh al día",
        info.getString(R.string.auditoria_eliminada_correctamente))));
    assertEquals(1, AuditoriaStore.INSTANCE.getByContador(ContadorManager.getInstance().getContadores().get(0).getId()).size());
  }

  @Test
  public void j18_searchFiltersEquipmentAndLeadingIconOpensCatalogue() throws Exception {
    Activity info = openMeter(false);
    tab(info, R.id.action_auditoria);
    shadowOf(info).clickMenuItem(R.id.action_add);
    Activity form = follow();
    // An item is picked before searching, so the end of the test can check the pick outlives the
    // filter and the catalogue visit.
    pick(form, "Plancha");
    SearchView search = find(form, SearchView.class).get(0);
    RecyclerView grid = find(form, RecyclerView.class).get(0);
    // Upper case "OLLA" still matches the two "Olla" items, so the filter ignores case.
    search.setQuery("OLLA", false);
    idle();
    assertEquals(2, grid.getAdapter().getItemCount());
    assertTrue(StartApp.texts(form).containsAll(Arrays.asList("Olla arrocera", "Olla de presión eléctrica")));
    search.setQuery("xyz", false);
    idle();
    // A query that matches nothing empties the adapter and shows a message naming the query.
    assertEquals(0, grid.getAdapter().getItemCount());
    assertTrue(StartApp.texts(form).contains(form.getString(R.string.no_equipos_query, "xyz")));
    search.setQuery("", false);
    idle();
    // Clearing the query brings back all 20 items.
    assertEquals(20, grid.getAdapter().getItemCount());
    ((ViewGroup) search.getParent()).getChildAt(0).performClick(); // the leading icon
    // peekNextStartedActivity leaves the intent queued, so follow() can still take it.
    assertEquals(EquiposActivity.class.getName(), shadowOf(form).peekNextStartedActivity().getComponent().getClassName());
    follow();
    StartApp.controller.get().onBackPressed(); // the catalogue's own selection mode clears the picks
    back();
    for (int i = 0; i < grid.getChildCount(); i++) { // the earlier pick is still shown checked
      assertEquals(texts(grid.getChildAt(i)).contains("Plancha") ? 2 : 1, find(grid.getChildAt(i), ImageView.class).size());
    }
  }

  @Test
  public void auditFormRefusesEmptyNonNumberOrOver24HoursAndNoEquipmentButTakesZeroQuantity() throws Exception {
    Activity info = openMeter(false);
    tab(info, R.id.action_auditoria);
    shadowOf(info).clickMenuItem(R.id.action_add);
    Activity form = follow();
    List<EditText> fields = find(form, EditText.class);
    fields.get(0).setText("2");
    // With quantity "2" and hours empty, the save stops on the hours field.
    shadowOf(form).clickMenuItem(R.id.action_save);
    assertEquals(form.getString(R.string.error_field_required), fields.get(1).getError());
    fields.get(1).setText("24.5");
    shadowOf(form).clickMenuItem(R.id.action_save);
    // 24.5 exceeds the 24 hours of a day.
    assertEquals(form.getString(R.string.consumo_debe_ser_menor_24), fields.get(1).getError());
    fields.get(1).setText("."); // no number
    shadowOf(form).clickMenuItem(R.id.action_save);
    assertEquals(form.getString(R.string.error_invalid_number), fields.get(1).getError());
    fields.get(0).setText("3000000000"); // beyond a whole number's range
    shadowOf(form).clickMenuItem(R.id.action_save);
    // 3000000000 is above Integer.MAX_VALUE, 2147483647, so the quantity does not parse.
    assertEquals(form.getString(R.string.error_invalid_number), fields.get(0).getError());
    fields.get(0).setText("2");
    fields.get(1).setText("24");
    shadowOf(form).clickMenuItem(R.id.action_save);
    idle();
    // Valid numbers with no equipment picked are still refused, and the form stays open.
    assertTrue(StartApp.texts(form).contains(form.getString(R.string.debe_seleccionar_un_equipo)));
    assertFalse(form.isFinishing());
    // A zero quantity passes: the form checks only that the field is not empty.
    pick(form, "Router wifi");
    fields.get(0).setText("0");
    shadowOf(form).clickMenuItem(R.id.action_save);
    back();
    Audit saved = AuditoriaStore.INSTANCE.getByContador(ContadorManager.getInstance().getContadores().get(0).getId()).get(0);
    assertEquals(0, saved.getCantidad());
    // Exactly 24 h is accepted, so the hour limit is inclusive.
    assertEquals(24f, saved.getHrDiarias(), 0f);
  }

  /**
   * Builds an audit and stores it through upsert without any screen; the instance is returned so
   * tests can compare it and read its id.
   */
  static Audit audit(String meter, String equipment, int quantity, float hours) {
    Audit audit = new Audit();
    audit.setMeterId(meter);
    audit.setEquipmentId(equipment);
    audit.setCantidad(quantity);
    audit.setHrDiarias(hours);
    AuditoriaStore.INSTANCE.upsert(audit);
    return audit;
  }

  @Test
  public void auditSummaryCountsOnlyItsMeterMissingEquipmentAsZeroAndSurvivesAReload() throws Exception {
    // The launch sets the app and its stores up before the store is used directly.
    StartApp.launch(true);
    AuditoriaStore store = AuditoriaStore.INSTANCE;
    Audit air = audit("m1", "equipo-05", 2, 1.5f); // 1200 W x 2 x 1.5 h = 3600 Wh
    Audit gone = audit("m1", "deleted-equipment", 4, 2f); // no equipment: 0 W, a blank name
    audit("m2", "equipo-14", 10, 10f);
    // Upserting the same instance again leaves one entry, as the unit count of 6 = 2 + 4 shows.
    store.upsert(air); // saving a stored audit again does not add it twice
    Consumption summary = store.getSummary("m1");
    assertEquals("m1", summary.getLabel());
    assertEquals(6, summary.getUnits());
    // Only the known equipment adds power: 1200 W x 2 = 2400 W for 1.5 h is 3600 Wh. The missing
    // equipment counts its 4 units but adds 0 W.
    assertEquals(3600f, summary.getWatts(), 0f);
    // The daily kWh is the watt total over 1000: 3600 / 1000 = 3.6.
    assertEquals(3.6f, summary.getDailyKw(), 0.0001f);
    assertEquals(Arrays.asList(gone, air), store.getByContador("m1")); // by equipment name, blank first
    // A meter with no audits gives a summary with a null label and zero watts.
    assertEquals(null, store.getSummary("m3").getLabel());
    assertEquals(0f, store.getSummary("m3").getWatts(), 0f);

    // The store writes JSON under external storage, with contadorId, equipoId and hrDiarias as its
    // field names.
    String file = FileUtils.readFile(FileUtils.getExternalStorageDir(".kilowatts/auditorias.json"));
    assertTrue(file.contains("\"contadorId\"") && file.contains("\"equipoId\"") && file.contains("\"hrDiarias\""));
    // load() reads the file again, so what follows checks the values that were persisted.
    store.load();
    Audit reloaded = store.findById(air.getId());
    assertEquals("equipo-05", reloaded.getEquipmentId());
    assertEquals(1.5f, reloaded.getHrDiarias(), 0f);
    assertEquals(3600f, store.getSummary("m1").getWatts(), 0f);
    store.delete(store.findById(gone.getId()));
    // Deleting the 4-unit audit leaves the 2 units of the other one.
    assertEquals(2, store.getSummary("m1").getUnits());
  }

  @Test
  public void graphTakesEachDayHighestReadingSpreadsIntervalsInWholeKwhAndZeroBeforeTheFirst() throws Exception {
    StartApp.launch(true);
    ContadorManager manager = ContadorManager.getInstance();
    // The meter is added to the manager directly, without the add screen.
    ContadorModel meter = new ContadorModel("Rules");
    manager.getContadores().add(meter);
    // Two readings fall on the day 3 days back, and only the higher one, 1100, is kept. That
    // leaves 1000 to 1100 over 4 days (25) and 1100 to 1200 over 3 days (33.3, cut down to 33).
    int[][] readings = {{1000, 7}, {1100, 3}, {1090, 3}, {1200, 0}};
    for (int[] r : readings) {
      Calendar day = Calendar.getInstance();
      day.add(Calendar.DAY_OF_MONTH, -r[1]);
      manager.getLecturas().add(new Lectura(r[0], day.getTime(), meter.getId(), false));
    }
    manager.save();
    // 30 items, newest first. Each interval's rate fills the days after its start reading up to
    // and including its end reading's day, so index 3 gets 25 and index 7, the first reading's
    // day, gets 0.
    List<ConsumptionModel> items = ConsumptionGraphBuilder.getInstance().buildGraphItems(meter.getId(), 30);
    assertEquals(30, items.size());
    for (int i = 0; i < 30; i++) { // newest first: 100 kWh / 3 days = 33, then 100 / 4 = 25, then 0
      assertEquals(i < 3 ? 33 : i < 7 ? 25 : 0, items.get(i).getConsumo());
      assertEquals(i == 0 || i == 3 || i == 7, items.get(i).isLectura());
    }
  }
}
