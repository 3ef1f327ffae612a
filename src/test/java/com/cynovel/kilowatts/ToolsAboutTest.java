/*
 * Robolectric tests of the about screen, reached from the drawer through ToolsTest helpers: the
 * version text opens a change-log sheet, and the share, feedback, bug-report, store and link icons
 * start intents. Apps able to handle those intents are registered in the shadow PackageManager
 * with install(). Before an app is registered, a click shows a toast saying it is missing, and
 * afterwards it starts that app's activity. about() drains the activities the screen starts on its
 * own, so each test reads only the intents its clicks produce.
 */
package com.cynovel.kilowatts;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cynovel.kilowatts.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.cynovel.kilowatts.ToolsTest.drawer;
import static com.cynovel.kilowatts.ToolsTest.idle;
import static com.cynovel.kilowatts.ToolsTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33-J36: the about screen, its change log, sharing the app, feedback and bug report, links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolsAboutTest {

  static AppCompatActivity about() throws Exception {
    MainActivity main = StartApp.launch(true);
    AppCompatActivity info = StartApp.open(drawer(main, R.id.action_info));
    idle(1);
    // Empties the started-activity queue of what the screen launched while starting, so later
    // reads see only click results.
    while (shadowOf(info).getNextStartedActivity() != null) { } // the start's own requests
    return info;
  }

  static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    // Unlike the reminders helper, this keeps every TextView, including empty ones.
    for (TextView text : views(root, TextView.class, new ArrayList<TextView>())) out.add(text.getText().toString());
    return out;
  }

  static View sheet(AppCompatActivity activity, String tag) {
    idle(1);
    // Idle first so the fragment transaction that shows the sheet has been committed and the tag
    // can be found.
    return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
  }

  /** An app installed whose activity takes the action (on addresses of the scheme, if given). */
  static void install(ComponentName activity, String action, String scheme) throws Exception {
    // Registers an activity with a filter for the action, so implicit intents resolve to it.
    ShadowPackageManager pm = shadowOf(ToolsTest.app().getPackageManager());
    pm.addActivityIfNotPresent(activity);
    IntentFilter filter = new IntentFilter(action);
    // Implicit startActivity only matches filters that include the default category.
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    if (scheme != null) filter.addDataScheme(scheme);
    pm.addIntentFilterForActivity(activity, filter);
  }

  @Test
  public void aboutScreenShowsVersionAndChangeLog() throws Exception {
    AppCompatActivity info = about();
    StartApp.screenshot(info, "target/about.png");
    // The version text is formatted with "1", the version name this test build reports.
    String version = info.getString(R.string.app_version2, "1");
    TextView versionText = null;
    for (TextView t : views(info, TextView.class)) if (t.getText().toString().equals(version)) versionText = t;
    versionText.performClick();
    View changeLog = sheet(info, "ChangeLogDialogFragment");
    assertTrue(texts(changeLog).contains(info.getString(R.string.change_log_1)));
  }

  @Test
  public void eachShareTargetNamesItsAppOrSaysItIsMissing() throws Exception {
    AppCompatActivity info = about();
    // With activity checks on, starting an intent that nothing resolves throws, so the screen's
    // missing-app path runs.
    shadowOf(info.getApplication()).checkActivities(true); // a missing app throws, as on a device
    int[] buttons = {R.id.share_with_facebook_button, R.id.share_with_twitter_button,
        R.id.share_with_google_button, R.id.share_with_email_button};
    int[] missing = {R.string.you_havent_facebook, R.string.you_havent_twitter,
        R.string.you_havent_google_plus, R.string.you_havent_emails};
    // Each share target is tried with no handler installed and must show its own missing-app toast
    // without starting anything.
    for (int i = 0; i < buttons.length; i++) {
      info.findViewById(R.id.info_share_icon_imageView).performClick();
      sheet(info, "ShareDialog").findViewById(buttons[i]).performClick();
      idle(1);
      assertEquals(info.getString(missing[i]), ShadowToast.getTextOfLatestToast());
      assertNull(shadowOf(info).getNextStartedActivity());
    }
    ComponentName twitter = ComponentName.unflattenFromString("com.twitter.android/.composer.ComposerShareActivity");
    install(twitter, Intent.ACTION_SEND, null);
    info.findViewById(R.id.info_share_icon_imageView).performClick();
    sheet(info, "ShareDialog").findViewById(R.id.share_with_twitter_button).performClick();
    idle(1);
    Intent share = shadowOf(info).getNextStartedActivity();
    assertEquals(twitter, share.getComponent());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://bit.ly/2k3UScg"));
  }

  @Test
  public void feedbackAndBugReportGoByEmailTheReportWithTheCrashLog() throws Exception {
    AppCompatActivity info = about();
    info.findViewById(R.id.info_feedback_icon_imageView).performClick();
    assertEquals(info.getString(R.string.you_havent_emails), ShadowToast.getTextOfLatestToast());
    install(new ComponentName("org.example.mail", "org.example.mail.Compose"), Intent.ACTION_SENDTO, "mailto");
    info.findViewById(R.id.info_feedback_icon_imageView).performClick();
    // The started intent is a chooser; the mail intent itself is wrapped in its EXTRA_INTENT.
    Intent feedback = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("mailto:", feedback.getDataString());
    assertEquals(info.getString(R.string.feedback_subject, "1"), feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    // Feedback has a subject but no body text.
    assertNull(feedback.getStringExtra(Intent.EXTRA_TEXT));
    // An uncaught exception on another thread, joined before the click, is what the bug report
    // later includes as the crash log.
    Thread crash = new Thread(() -> { throw new IllegalStateException("lectura rota"); });
    crash.start();
    crash.join();
    info.findViewById(R.id.info_bug_report_icon_imageView).performClick();
    Intent chooser = shadowOf(info).getNextStartedActivity();
    assertEquals(info.getString(R.string.bug_report), chooser.getStringExtra(Intent.EXTRA_TITLE));
    String report = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    // The report text holds both the app version and the crash message.
    assertTrue(report.contains("App Version: 1") && report.contains("lectura rota"));
  }

  @Test
  public void storeAndExternalLinksOpen() throws Exception {
    AppCompatActivity info = about();
    // The store icon starts a view intent on the app's store page.
    info.findViewById(R.id.info_shop_icon_imageView).performClick();
    Intent store = shadowOf(info).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.cynovel.kilowatts", store.getDataString());
    info.findViewById(R.id.info_cubapk_icon_imageView).performClick();
    assertEquals("http://bit.ly/2lTiLFO", shadowOf(info).getNextStartedActivity().getDataString());
  }
}
