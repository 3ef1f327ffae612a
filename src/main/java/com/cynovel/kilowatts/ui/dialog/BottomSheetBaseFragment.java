/*
 * Base for the app's bottom-sheet dialogs. Subclasses name a layout and bind their views, and the
 * base inflates that layout with data binding, hooks up the sheet's behavior, and turns a swipe or
 * a hide() call into a dismissal. The behavior is looked up from the parent of the inflated root,
 * so it can be reached only after the dialog has attached the view; that is why the callback is
 * attached in onResume. Full-height sheets are stretched to the screen height and expanded after a
 * short delay.
 */
package com.cynovel.kilowatts.ui.dialog;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.async.TaskRunner;
import com.common.util.Logger;

public abstract class BottomSheetBaseFragment<T extends ViewDataBinding> extends BottomSheetDialogFragment {
  /**
   * Package-visible so subclasses in this package can reach their views; it is assigned in
   * onCreateView before setupViews runs.
   */
  T binding;
  private BottomSheetListener listener;

  private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
      new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
          onSheetStateChanged(bottomSheet, newState);

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
          onSheetSlide(bottomSheet, slideOffset);
        }


      };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
    if (isFullHeight()) {
      // A minimum height equal to the display height makes the sheet fill the screen once
      // expanded.
      binding.getRoot().setMinimumHeight(getResources().getDisplayMetrics().heightPixels);
    }

    // Called after binding is assigned, so subclasses may use it here.
    setupViews();

    return binding.getRoot();
  }

  protected abstract void setupViews();

  @LayoutRes
  protected abstract int getLayoutRes();

  /** Whether the sheet takes the full screen height and opens expanded. */
  protected abstract boolean isFullHeight();

  @Override
  public void show(FragmentManager manager, String tag) {
    // Errors thrown while showing are logged instead of being passed to the caller.
    try {
      super.show(manager, tag);
    } catch (Exception e) {
      Logger.instance.logException(e);
    }
  }

  private void attachBottomSheetCallback() {
    BottomSheetBehavior behavior = getBottomSheetBehavior();
    if (behavior != null) {
      behavior.setBottomSheetCallback(bottomSheetCallback);
      // Skipping the collapsed state means a swipe down from expanded goes straight to hidden.
      behavior.setSkipCollapsed(true);
      // Hideable must be set for STATE_HIDDEN, which both hide() and the swipe-to-dismiss path
      // rely on.
      behavior.setHideable(true);
    }
  }

  void hide() {
    BottomSheetBehavior behavior = getBottomSheetBehavior();
    if (behavior != null) {
      // The state change reaches onSheetStateChanged, which dismisses the dialog, so hide() lets
      // the sheet slide away before it is removed.
      behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
  }

  @Override
  public void dismiss() {
    try {
      super.dismiss();
    } catch (Exception ignored) {

    }
  }

  void onSheetStateChanged(@NonNull View bottomSheet, int newState) {
    if (listener != null) {
      listener.onSheetStateChanged(newState);
    }

    // Any hide, by swipe or by hide(), ends in dismissal, so no empty dialog is left on screen.
    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
      dismiss();
    }
  }

  void onSheetSlide(@NonNull View bottomSheet, float slideOffset) {
    if (listener != null) {
      listener.onSheetSlide(slideOffset);
    }
  }

  private BottomSheetBehavior getBottomSheetBehavior() {
    // The root's parent is the container the dialog wraps the content in; it exists only after the
    // view is attached.
    return BottomSheetBehavior.from((View) binding.getRoot().getParent());
  }

  @Override
  public void onResume() {
    super.onResume();
    attachBottomSheetCallback();

    if (isFullHeight()) {
      // Full-height sheets open expanded 200 ms after each resume instead of resting in the
      // collapsed state.
      TaskRunner.INSTANCE.postDelayed(200, new Runnable() {
        @Override
        public void run() {
          getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
      });
    }
  }

  public interface BottomSheetListener {
    void onSheetSlide(float slideOffset);

    void onSheetStateChanged(int newState);
  }
}
