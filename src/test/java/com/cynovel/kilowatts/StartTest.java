/*
 * Robolectric tests of the app start as reached through StartApp.launch: whether storage is
 * allowed decides between the empty dashboard with its add action and the no-permission state
 * without it. The tests also cover the navigation drawer and the two-press exit, where a back
 * press first closes an open drawer and otherwise needs a second press while its toast window is
 * open.
 */
package com.cynovel.kilowatts;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;

import com.cynovel.kilowatts.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1, J2, J39: the start, the storage states and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launcherShowsSplashThenEmptyDashboardWithAddAction() throws Exception {
    MainActivity main = StartApp.launch(true);
    // With storage allowed and no meters, the dashboard shows the empty-meters text.
    assertTrue(StartApp.texts(main).contains(main.getString(R.string.no_contadores)));
    assertNotNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_add));
  }

  @Test
  public void deniedStorageShowsNoPermissionStateWithoutAddAction() throws Exception {
    MainActivity main = StartApp.launch(false);
    assertTrue(StartApp.texts(main).contains(main.getString(R.string.no_permissions)));
    // When storage is denied, the menu has no add action.
    assertNull(shadowOf(main).getOptionsMenu().findItem(R.id.action_add));
  }

  @Test
  public void drawerOpensWithItsItems() throws Exception {
    MainActivity main = StartApp.launch(true);
    // The drawer layout is the first child of the content view.
    DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
    // Passing false opens the drawer without animation.
    drawer.openDrawer(GravityCompat.START, false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    NavigationView nav = main.findViewById(R.id.nav_view);
    assertEquals(main.getString(R.string.menu_calculadora), nav.getMenu().findItem(R.id.action_calc).getTitle());
    // This back press only closes the drawer, so no exit toast is shown and the activity stays.
    main.onBackPressed(); // closes the drawer: no exit prompt
    assertNull(ShadowToast.getTextOfLatestToast());
    assertFalse(main.isFinishing());
  }

  @Test
  public void secondBackPressWithinThreeSecondsExits() throws Exception {
    MainActivity main = StartApp.launch(true);
    main.onBackPressed();
    assertFalse(main.isFinishing());
    assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
    // Four seconds let the first press's three-second window run out, so the next press starts a
    // new prompt instead of exiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    main.onBackPressed();
    assertFalse(main.isFinishing());
    main.onBackPressed();
    assertTrue(main.isFinishing());
  }
}
