/*
 * Drives the equipment catalogue through its real screens under Robolectric: the drawer opening
 * it, search, the editor's checks, adding and editing, photos from the gallery and the camera,
 * single and multiple deletes, sharing the equipment file, and importing a file opened from
 * another app. openCatalogue keeps the catalogue's controller in a field. Each editor visit then
 * runs openEditor, which pauses the catalogue and opens the intent it started for result, and then
 * back, which delivers the editor's result and resumes the catalogue. Outcomes are checked on
 * screen and in the shared EquipoStore singleton, which stored() reads.
 */
package com.cynovel.kilowatts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynovel.kilowatts.model.Equipment;
import com.cynovel.kilowatts.storage.EquipoStore;
import com.cynovel.kilowatts.ui.AddEditEquipoActivity;
import com.cynovel.kilowatts.ui.EquiposActivity;
import com.cynovel.kilowatts.ui.EquiposImportActivity;
import com.cynovel.kilowatts.ui.MainActivity;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19-J25: the equipment catalogue, its editor with a photo, deletes, share and import. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EquipmentTest {
  /**
   * Set by openCatalogue. openEditor pauses this controller and back resumes it, so both helpers
   * need openCatalogue to have run first in the same test.
   */
  private ActivityController<Activity> catalogue;

  /** From the launcher, the drawer item opens the catalogue. */
  private EquiposActivity openCatalogue() throws Exception {
    // The drawer's equipment item is fired through the navigation menu directly, without opening
    // the drawer first.
    MainActivity main = StartApp.launch(true);
    ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
        .performIdentifierAction(R.id.action_equipos, 0);
    EquiposActivity equipos = StartApp.open(shadowOf(main).getNextStartedActivity());
    // Read right after the catalogue is opened, before any later screen takes
    // StartApp.controller's place.
    catalogue = StartApp.controller;
    return equipos;
  }

  /** Opens the editor the catalogue started (after a tap or the add action). */
  private AddEditEquipoActivity openEditor(EquiposActivity equipos) throws Exception {
    // The catalogue is paused before the editor comes up, as when a new screen covers it on a
    // device; back resumes it.
    catalogue.pause();
    // Peeking leaves the started intent queued, so back can still take it with
    // getNextStartedActivityForResult when it delivers the result.
    return StartApp.open(shadowOf(equipos).peekNextStartedActivityForResult().intent);
  }

  /** The editor closed: its result goes back to the catalogue, which comes to the front. */
  private void back(EquiposActivity equipos, Activity editor) {
    // The editor must have finished itself, as it does after a valid save or a confirmed delete in
    // the tests below.
    assertTrue(editor.isFinishing());
    // Pairs the request intent the catalogue started with the editor's result code and data, so
    // the catalogue handles exactly what the editor set.
    shadowOf(equipos).receiveResult(shadowOf(equipos).getNextStartedActivityForResult().intent,
        shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    catalogue.resume();
    // A second of main-looper time lets the list refresh, and any message posted on resume appear,
    // before assertions read the screen.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /**
   * Adds each name in turn through the editor and returns to the catalogue after each, so the next
   * add starts there; for example ("Horno", "Tostador") stores Horno at 100 W and Tostador at 101
   * W.
   */
  private EquiposActivity catalogueWithOwn(String... names) throws Exception {
    EquiposActivity equipos = openCatalogue();
    for (int i = 0; i < names.length; i++) {
      shadowOf(equipos).clickMenuItem(R.id.action_add);
      AddEditEquipoActivity editor = openEditor(equipos);
      // String concatenation turns the index into the watts text: index 2 gives "102".
      type(editor, names[i], "" + (100 + i));
      back(equipos, editor);
    }
    return equipos;
  }

  /**
   * Fills the first two EditTexts in view-tree order, name then watts, and taps save, so the
   * editor's layout must keep those two fields in that order.
   */
  private static void type(Activity editor, String name, String watts) {
    List<EditText> inputs = views(editor.getWindow().getDecorView(), EditText.class);
    inputs.get(0).setText(name);
    inputs.get(1).setText(watts);
    // Save runs the editor's checks; when a field is rejected, the editor stays open and sets that
    // field's error instead of finishing.
    shadowOf(editor).clickMenuItem(R.id.action_save);
  }

  @SuppressWarnings("unchecked")
  private static <V extends View> List<V> views(View view, Class<V> type) {
    List<V> out = new ArrayList<>();
    if (type.isInstance(view)) out.add((V) view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        out.addAll(views(((ViewGroup) view).getChildAt(i), type));
      }
    }
    return out;
  }

  /** The grid cell showing a name. */
  private static View cell(Activity equipos, String name) {
    // The first RecyclerView in the window is taken as the catalogue grid.
    RecyclerView grid = views(equipos.getWindow().getDecorView(), RecyclerView.class).get(0);
    // Only the children currently laid out are searched, so a name scrolled off the screen gives
    // null.
    for (int i = 0; i < grid.getChildCount(); i++) {
      List<String> texts = new ArrayList<>();
      for (android.widget.TextView t : views(grid.getChildAt(i), android.widget.TextView.class)) {
        texts.add(t.getText().toString());
      }
      // A cell matches when one of its TextViews shows exactly the name; a cell showing "Secador
      // de pelo" does not match "Secador".
      if (texts.contains(name)) return grid.getChildAt(i);
    }
    return null;
  }

  /** A tap on a grid cell, then a frame passes as on a device. */
  private static void tap(View cell, boolean longPress) {
    // performClick and performLongClick return true only when a listener handled them, so a cell
    // with no handler fails here.
    assertTrue(longPress ? cell.performLongClick() : cell.performClick());
    // 100 ms of main-looper time lets work posted by the click run, such as starting the editor or
    // updating the selection.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /**
   * Takes the latest dialog, which must be the support AlertDialog the delete opened, and presses
   * its positive button. A second then passes so the deletion and its message complete.
   */
  private static void confirmDelete() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private static Equipment stored(String name) {
    // Reads the shared store rather than the screen and returns the first entry with exactly that
    // name, or null.
    for (Equipment e : EquipoStore.INSTANCE.getEquipos()) if (name.equals(e.getName())) return e;
    return null;
  }

  @Test
  public void drawerOpensSeededCatalogueAndSearchFiltersByName() throws Exception {
    EquiposActivity equipos = openCatalogue();
    // The catalogue starts seeded, with Refrigerador and Lavadora among its entries.
    assertTrue(StartApp.texts(equipos).contains("Refrigerador"));
    assertTrue(StartApp.texts(equipos).contains("Lavadora"));
    // The search field lives in the search item's action view, so the item is expanded before its
    // EditText is looked up.
    android.view.MenuItem item = shadowOf(equipos).getOptionsMenu().findItem(R.id.action_search);
    assertTrue(item.expandActionView());
    EditText query = views(item.getActionView(), EditText.class).get(0);
    // Upper-case "LAVA" still finds "Lavadora" while hiding "Refrigerador", so the filter ignores
    // case.
    query.setText("LAVA");
    // idle runs the filtering queued by the text change before the texts are read.
    shadowOf(Looper.getMainLooper()).idle();
    StartApp.screenshot(equipos, "target/equipos-search.png");
    assertTrue(StartApp.texts(equipos).contains("Lavadora"));
    assertFalse(StartApp.texts(equipos).contains("Refrigerador"));
    // A query that matches nothing shows the empty-result message, built with the query itself.
    query.setText("zzz");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(StartApp.texts(equipos).contains(equipos.getString(R.string.no_equipos_query, "zzz")));
  }

  @Test
  public void addNeedsNameAndWattsThenTapEdits() throws Exception {
    EquiposActivity equipos = openCatalogue();
    shadowOf(equipos).clickMenuItem(R.id.action_add);
    AddEditEquipoActivity editor = openEditor(equipos);
    List<EditText> inputs = views(editor.getWindow().getDecorView(), EditText.class);
    // Both fields are empty; only the name's required-field error is checked at this step.
    type(editor, "", "");
    assertEquals(editor.getString(R.string.error_field_required), inputs.get(0).getError());
    // With a name filled in, the still-empty watts field gets the required-field error.
    type(editor, "Secador", "");
    assertEquals(editor.getString(R.string.error_field_required), inputs.get(1).getError());
    type(editor, "Secador", "99999999999"); // beyond a whole number's range
    // The watts text is not empty but is rejected, so its error switches from required to invalid
    // number, and the editor stays open.
    assertEquals(editor.getString(R.string.error_invalid_number), inputs.get(1).getError());
    assertFalse(editor.isFinishing());
    // Valid values save and finish the editor; the grid then shows the watts with a " W" suffix.
    type(editor, "Secador", "1800");
    back(equipos, editor);
    assertTrue(StartApp.texts(equipos).contains("Secador"));
    assertTrue(StartApp.texts(equipos).contains("1800 W"));

    // Tapping a cell opens the same editor in edit mode, titled for editing and prefilled with the
    // stored watts.
    tap(cell(equipos, "Secador"), false);
    editor = openEditor(equipos);
    assertEquals(editor.getString(R.string.editar_equipo), editor.getTitle().toString());
    assertTrue(StartApp.texts(editor).contains("1800"));
    // Saving under a new name replaces the entry rather than adding one: the old name is gone from
    // the store and the new name holds 1500 W.
    type(editor, "Secador de pelo", "1500");
    back(equipos, editor);
    StartApp.screenshot(equipos, "target/equipos-edited.png");
    assertTrue(StartApp.texts(equipos).contains("Secador de pelo"));
    assertEquals(1500, stored("Secador de pelo").getConsumoW());
    assertNull(stored("Secador"));
  }

  @Test
  public void photoFromGalleryAndFromCamera() throws Exception {
    EquiposActivity equipos = openCatalogue();
    shadowOf(equipos).clickMenuItem(R.id.action_add);
    AddEditEquipoActivity editor = openEditor(equipos);
    // gallery: the picker hands back the picked file
    pickSource(editor, R.id.from_library_button);
    Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    // A 40x40 red PNG is written to the public pictures folder, and its file Uri is returned as
    // the pick's data, as a picker app would return it.
    File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "foto.png");
    picked.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(picked)) { writeImage(out, Color.RED); }
    shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    type(editor, "Plancha de viaje", "1000");
    back(equipos, editor);
    // Pixel (5,5) of the saved bitmap is red, so the picked image reached the store.
    Bitmap gallery = stored("Plancha de viaje").getBitmap();
    assertEquals(Color.RED, gallery.getPixel(5, 5));

    // camera: the camera app writes its picture to the FileProvider Uri it was given
    tap(cell(equipos, "Plancha de viaje"), false);
    editor = openEditor(equipos);
    pickSource(editor, R.id.from_camera_button);
    // the camera permission is asked first: the user allows it
    shadowOf(editor).getNextStartedActivityForResult();
    // The request is answered the way the system would: the permission is granted in the shadow
    // application, and the editor's callback gets the same request code and permission.
    org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(editor).getLastRequestedPermission();
    assertEquals(android.Manifest.permission.CAMERA, ask.requestedPermissions[0]);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    editor.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
        new int[] {android.content.pm.PackageManager.PERMISSION_GRANTED});
    // After the grant, the editor starts a capture intent whose EXTRA_OUTPUT is a content Uri, so
    // the camera app writes through a provider instead of a file path.
    Intent capture = shadowOf(editor).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals("content", output.getScheme());
    // Acting as the camera app, the test writes a blue PNG to that Uri through the editor's
    // content resolver.
    try (OutputStream out = editor.getContentResolver().openOutputStream(output)) { writeImage(out, Color.BLUE); }
    Thread.sleep(1100); // the user takes the picture: file names are per wall-clock second
    // The result carries no data intent, as camera apps return after writing to EXTRA_OUTPUT, so
    // the editor has to read the picture from the Uri it handed out.
    shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    StartApp.screenshot(editor, "target/equipo-photo.png");
    // The preview ImageView inside the photo box shows the blue picture before anything is saved.
    ImageView photo = views(editor.findViewById(R.id.pic_box), ImageView.class).get(0);
    assertEquals(Color.BLUE, ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(5, 5));
    type(editor, "Plancha de viaje", "1000");
    back(equipos, editor);
    // After saving, the stored bitmap is the camera's blue one and has replaced the earlier red
    // one.
    assertEquals(Color.BLUE, stored("Plancha de viaje").getBitmap().getPixel(5, 5));
  }

  /**
   * Tapping the photo box shows a dialog fragment of photo sources, looked up by its tag. The
   * chosen button is clicked inside its dialog, and the looper is idled after each step so the
   * fragment is attached and the click's work runs.
   */
  private static void pickSource(AppCompatActivity editor, int button) {
    editor.findViewById(R.id.pic_box).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DialogFragment sheet = (DialogFragment) editor.getSupportFragmentManager()
        .findFragmentByTag("TakePhotoActionsDialogFragment");
    sheet.getDialog().findViewById(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Fills a 40x40 ARGB_8888 bitmap with one colour and writes it as lossless PNG, where the
   * quality of 100 has no effect, so any pixel read back equals that colour. The caller closes the
   * stream.
   */
  private static void writeImage(OutputStream out, int color) {
    Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
  }

  @Test
  public void deleteMenuRemovesTheEditedEquipment() throws Exception {
    // Deleting from the editor's menu asks for confirmation. After confirming, the editor
    // finishes, and on receiving the result the catalogue drops the entry and shows the
    // single-delete message.
    EquiposActivity equipos = openCatalogue();
    tap(cell(equipos, "Lavadora"), false);
    AddEditEquipoActivity editor = openEditor(equipos);
    shadowOf(editor).clickMenuItem(R.id.action_delete);
    confirmDelete();
    back(equipos, editor);
    assertNull(stored("Lavadora"));
    assertFalse(StartApp.texts(equipos).contains("Lavadora"));
    assertTrue(StartApp.texts(equipos).contains(equipos.getString(R.string.equipos_eliminado_correctamente)));
  }

  @Test
  public void longPressSelectsAndDeletesSeveral() throws Exception {
    // Three entries are added first, so the delete can be shown to remove only the selected ones.
    EquiposActivity equipos = catalogueWithOwn("Horno", "Tostador", "Exprimidor");
    // A long press starts selection mode; after it, a plain tap adds the cell to the selection
    // instead of opening the editor, and the toolbar subtitle counts the selected cells: 2.
    tap(cell(equipos, "Horno"), true);
    tap(cell(equipos, "Tostador"), false);
    assertEquals("2", views(equipos.getWindow().getDecorView(), android.support.v7.widget.Toolbar.class)
        .get(0).getSubtitle().toString());
    // With a selection, the delete action removes both entries once confirmed, clears the subtitle
    // to empty, keeps Exprimidor and shows the plural message.
    shadowOf(equipos).clickMenuItem(R.id.action_delete);
    confirmDelete();
    StartApp.screenshot(equipos, "target/equipos-multidelete.png");
    assertNull(stored("Horno"));
    assertNull(stored("Tostador"));
    assertFalse(StartApp.texts(equipos).contains("Tostador"));
    assertEquals("", views(equipos.getWindow().getDecorView(), android.support.v7.widget.Toolbar.class)
        .get(0).getSubtitle().toString());
    assertNotNull(stored("Exprimidor"));
    assertTrue(StartApp.texts(equipos).contains(equipos.getString(R.string.equipos_eliminados_correctamente)));
  }

  @Test
  public void shareSendsTheEquipmentFile() throws Exception {
    EquiposActivity equipos = catalogueWithOwn("Horno");
    // once one piece of equipment was added, a tutorial points at the share action
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    StartApp.screenshot(equipos, "target/equipos-share-tutorial.png");
    ShowcaseView tutorial = views(equipos.getWindow().getDecorView(), ShowcaseView.class).get(0);
    assertTrue(tutorial.isShowing());
    // The tutorial's first button is pressed to get past it before sharing.
    views(tutorial, android.widget.Button.class).get(0).performClick();
    shadowOf(equipos).clickMenuItem(R.id.action_share);
    // Sharing goes out as a chooser wrapping an ACTION_SEND intent, whose stream extra points at a
    // file the test reads directly by its path.
    Intent chooser = shadowOf(equipos).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
    // The shared file is read as text in the platform's default charset and must name the added
    // equipment.
    String text = new String(java.nio.file.Files.readAllBytes(new File(stream.getPath()).toPath()));
    assertTrue(text.contains("Horno"));
  }

  @Test
  public void viewIntentOfAKweFileImportsItsEquipment() throws Exception {
    // The app is started before the file arrives from outside.
    StartApp.launch(true);
    // The file holds three entries as JSON: two new ones and one named like a seeded entry.
    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mis equipos.kwe");
    file.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      out.write(("{\"equipos\":[{\"id\":\"x1\",\"name\":\"Cafetera\",\"consumoW\":900},"
          + "{\"id\":\"x2\",\"name\":\"Freidora\",\"consumoW\":1400},"
          + "{\"id\":\"equipo-01\",\"name\":\"Refrigerador\",\"consumoW\":150}]}").getBytes("UTF-8"));
    }
    // The view intent is resolved to the activity declared for it and opened there.
    EquiposImportActivity importer = StartApp.open(viewIntent(Uri.fromFile(file)));
    StartApp.screenshot(importer, "target/equipos-import.png");
    List<String> texts = StartApp.texts(importer);
    assertTrue(texts.contains("Cafetera"));
    assertTrue(texts.contains("Freidora"));
    // Refrigerador is already in the catalogue, so it is not offered for import.
    assertFalse(texts.contains("Refrigerador"));
    // Done imports the listed entries and closes the screen.
    shadowOf(importer).clickMenuItem(R.id.action_done);
    shadowOf(importer).clickMenuItem(R.id.action_done); // a second tap while the screen closes
    // Four seconds of looper time let the import and the close finish before the store is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    assertNotNull(stored("Cafetera"));
    assertNotNull(stored("Freidora"));
    assertEquals(22, EquipoStore.INSTANCE.getEquipos().size()); // the seeded 20 and the two, once
    assertTrue(importer.isFinishing());

    File empty = new File(file.getParentFile(), "vacio.kwe"); // an empty file offers nothing
    // A zero-byte file opens the same screen, which shows the nothing-to-import message.
    empty.createNewFile();
    importer = StartApp.open(viewIntent(Uri.fromFile(empty)));
    assertTrue(StartApp.texts(importer).contains(importer.getString(R.string.no_equipos_para_importar)));
  }

  /** A file opened from another app: the view intent, sent to the screen the app declares for it. */
  private static Intent viewIntent(Uri uri) {
    // The implicit VIEW intent is resolved against the app's manifest, and the class it resolves
    // to is pinned, so StartApp.open gets an explicit intent. A Uri that no activity declares
    // makes target null, and the last line then throws.
    Intent view = new Intent(Intent.ACTION_VIEW, uri);
    android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(view, 0);
    return view.setClassName(target.activityInfo.packageName, target.activityInfo.name);
  }
}
