package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.app.CommonApplication;
import com.common.binding.adapters.BindingAdapters;

public class SplashActivityBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Null because every view here is found through a binding tag; none is looked up by id.
   */
  private static final SparseIntArray VIEWS_WITH_IDS = null;

  // views
  public final android.support.v7.widget.AppCompatImageView logoImage;
  private final android.widget.RelativeLayout rootLayout;
  private final android.widget.TextView appNameView;
  private final android.widget.TextView copyrightView;
  private final android.widget.TextView versionView;

  private long dirtyFlags = -1;

  public SplashActivityBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.appNameView = (TextView) bindings[2];
    this.appNameView.setTag(null);
    this.copyrightView = (TextView) bindings[3];
    this.copyrightView.setTag(null);
    this.versionView = (TextView) bindings[4];
    this.versionView.setTag(null);
    this.logoImage = (android.support.v7.widget.AppCompatImageView) bindings[1];
    this.logoImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String appVersionName = null;
    java.lang.String versionViewText = null;
    if ((dirtyFlags & 0x1L) != 0) {
      // When the static instance is null, appVersionName stays null and that null is passed as the
      // format argument to getString.
      CommonApplication appInstance = CommonApplication.instance;
      if (appInstance != null) {
        appVersionName = appInstance.getVersionName();
      }
      versionViewText = versionView.getResources().getString(R.string.app_version, appVersionName);
    }

    // Same bit as the block above: the text is computed first and applied to the views afterwards.
    if ((dirtyFlags & 0x1L) != 0) {
      FontBindingAdapter.applyFont(this.appNameView, appNameView.getResources().getString(R.string.font_regular));
      FontBindingAdapter.applyFont(this.copyrightView, copyrightView.getResources().getString(R.string.font_light));
      // The version text is set as HTML before the thin font is applied to the same view.
      BindingAdapters.applyHtmlText(this.versionView, versionViewText);
      FontBindingAdapter.applyFont(this.versionView, versionView.getResources().getString(R.string.font_thin));
      BindingAdapters.setTintAttr(this.logoImage, R.attr.colorPrimary);
    }
  }

  public static SplashActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Throws unless the root carries the splash_activity tag.
    if (!"layout/splash_activity_0".equals(view.getTag())) {
      throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SplashActivityBinding(bindingComponent, view);
  }
}
