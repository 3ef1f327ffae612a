package com.cynovel.kilowatts;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, under Robolectric (this app's host here):
 * {@code mvn -q test -Dtest=StartApp}. The launcher activity hands over to MainActivity, the
 * storage permission request is answered "allow", target/screen.png is saved and the texts on
 * screen are printed. The tests start the app through {@link #launch(boolean)}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
  static final String STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
  /** Allowing the request grants the whole storage group, reading included. */
  static final String READ_STORAGE = android.Manifest.permission.READ_EXTERNAL_STORAGE;

  /** Launcher intent, the launcher activity, its hand-over, then the permission answer. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T launch(boolean allowStorage) throws Exception {
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    String name = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(launcher, 0).activityInfo.name;
    Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(name),
        launcher.setClassName(launcher.getPackage(), name)).setup().get();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    Activity next = open(shadowOf(splash).getNextStartedActivity());
    answerPermission(next, allowStorage);
    return (T) next;
  }

  /** Starts the activity an intent names, the way the system would, and resumes it. */
  @SuppressWarnings("unchecked")
  public static <T extends Activity> T open(Intent intent) throws Exception {
    Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
    controller = Robolectric.buildActivity(type, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return (T) controller.get();
  }

  /** The last activity {@link #open} started. */
  public static ActivityController<Activity> controller;

  /** Answers the storage request an activity made, as a user would (its dialog pauses it). */
  public static void answerPermission(Activity activity, boolean allow) {
    controller.pause();
    if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE, READ_STORAGE);
    else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE, READ_STORAGE);
    if (shadowOf(activity).getLastRequestedPermission() != null) {
      activity.onRequestPermissionsResult(99, new String[] {STORAGE}, new int[] {
          allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }
    controller.resume();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  /** The texts shown on the activity's screen, in layout order. */
  public static List<String> texts(Activity activity) {
    List<String> out = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  public static void screenshot(Activity activity, String file) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  @Test
  public void start() throws Exception {
    Activity main = launch(true);
    screenshot(main, "target/screen.png");
    System.out.println("== " + main.getClass().getSimpleName() + " (target/screen.png)");
    for (String text : texts(main)) System.out.println(text);
  }
}
