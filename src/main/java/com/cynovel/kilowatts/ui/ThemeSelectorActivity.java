/*
 * Shows a three-column grid of themes, stores the tapped theme as the current one in the shared
 * theme store, and recolors the toolbar, status bar, navigation bar and background tint to that
 * theme's color. initView fills the grid and seeds currentColor from the stored current theme, so
 * later taps animate from the color already on screen. themeChanged records that at least one pick
 * happened and decides the result sent back on exit. The screen view is logged once in initView
 * and each pick is logged in onItemClick.
 */
package com.cynovel.kilowatts.ui;

import android.support.annotation.ColorInt;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.analytics.AnalyticsLogger;
import com.cynovel.kilowatts.analytics.AppBarScrollHelper;
import com.cynovel.kilowatts.databinding.ThemeSelectorBinding;
import com.cynovel.kilowatts.model.ThemeModel;
import com.cynovel.kilowatts.storage.ThemeManager;
import com.common.binding.ext.ViewExtensionsKt;
import com.common.binding.view.OnAdapterItemClickListener;
import com.common.binding.view.RecyclerBinding;
import com.common.util.AnimUtils;

public class ThemeSelectorActivity extends MasterActivity<ThemeSelectorBinding> implements OnAdapterItemClickListener<ThemeModel> {
  private RecyclerBinding<ThemeModel> themeList;

  /**
   * Color last applied to the bars; a value of 0 makes the next applyThemeColor set the color at
   * once instead of animating.
   */
  private int currentColor;

  /**
   * Set by any tap, even on the theme that is already current, and read only when leaving with
   * back.
   */
  private boolean themeChanged = false;

  @Override
  protected void initView() {
    setSupportActionBar(binding.toolbar);
    setTitle(R.string.themes);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

    themeList = binding.recycler;
    themeList.setLayoutManager(new GridLayoutManager(this, 3));
    themeList.setData(ThemeManager.INSTANCE.getThemes());
    themeList.setOnAdapterItemClickListener(this);
    // Seeding from the stored theme lets the first tap animate from the color the screen already
    // shows.
    currentColor = ThemeManager.INSTANCE.findCurrentTheme().getColor();

    AnalyticsLogger.INSTANCE.logThemesView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // These scroll flags make the toolbar scroll off with the list, come back on any downward
    // scroll, and snap fully in or out.
    AppBarScrollHelper.INSTANCE.applyScrollFlags(
        binding.listContainer, binding.toolbar,
        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
    );
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.theme_selector_activity;
  }

  @Override
  public void onItemClick(View v, ThemeModel item, int position) {
    ThemeManager.INSTANCE.setCurrentThemeName(item.getName());
    // Redraw the grid after the stored name changes, so items bound against the current theme show
    // the new pick.
    themeList.notifyDataChanged();
    themeChanged = true;

    applyThemeColor(item.getColor());
    AnalyticsLogger.INSTANCE.logThemeChange(item.getName());
  }

  @Override
  public void onBackPressed() {
    if (themeChanged) {
      // With no pick the result stays the default cancelled code, so the caller can tell whether
      // anything changed.
      setResult(RESULT_OK);
    }

    super.onBackPressed();
  }

  private void applyThemeColor(@ColorInt int colorToApply) {
    if (currentColor == 0) {
      currentColor = colorToApply;
      binding.toolbar.setBackgroundColor(colorToApply);

      setStatusBarColor(colorToApply);
      setNavigationBarColor(colorToApply);
      ViewExtensionsKt.setTint(binding.backgroundImage, colorToApply);
    } else {
      // Captured in a local because currentColor is overwritten right after the animation starts,
      // before any frame runs.
      int prevColor = currentColor;
      Animation animation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
          // interpolatedTime runs from 0 to 1 along the ease-in-out curve, so each frame blends
          // from prevColor at 0 to colorToApply at 1 over 500 ms.
          int evaluateColorChange = AnimUtils.interpolateColor(
              interpolatedTime, prevColor, colorToApply
          );
          binding.toolbar.setBackgroundColor(evaluateColorChange);

          setStatusBarColor(evaluateColorChange);
          setNavigationBarColor(evaluateColorChange);
          ViewExtensionsKt.setTint(binding.backgroundImage, evaluateColorChange);
        }
      };
      animation.setDuration(500);
      animation.setInterpolator(new AccelerateDecelerateInterpolator());
      // Started on the root view only to get per-frame callbacks; the transformation changes no
      // geometry and only recolors.
      binding.getRoot().startAnimation(animation);

      // Set immediately, so a second tap during the animation starts its own animation from this
      // target color, not from the blended color on screen.
      currentColor = colorToApply;
    }
  }
}
