/*
 * Styles a static information screen and fills in one dynamic value, the app version. There are no
 * variables and no observed fields; the constructor maps twenty views and calls invalidateAll,
 * which sets the single dirty bit 1. executeBindings then reads the running CommonApplication
 * instance, formats its version into the app_version2 string and puts it in versionText. In the
 * same pass it applies a font to each label, tints the logo from the theme's primary colour and
 * underlines the version text. Views used only by id, such as the header, the info area and the
 * five action icons, are exposed as fields but are not changed here.
 */
package com.cynovel.kilowatts.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.app.CommonApplication;

public class InfoActivityBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These eight views have no binding expressions, so they are looked up by id and stored at
    // indexes 12 to 19, after the twelve bound views.
    sViewsWithIds.put(R.id.header_view, 12);
    sViewsWithIds.put(R.id.home, 13);
    sViewsWithIds.put(R.id.info_view, 14);
    sViewsWithIds.put(R.id.info_feedback_icon_imageView, 15);
    sViewsWithIds.put(R.id.info_bug_report_icon_imageView, 16);
    sViewsWithIds.put(R.id.info_share_icon_imageView, 17);
    sViewsWithIds.put(R.id.info_shop_icon_imageView, 18);
    sViewsWithIds.put(R.id.info_cubapk_icon_imageView, 19);
  }
  public final AppCompatImageView homeIcon;

  public final AppCompatImageView feedbackIcon;

  public final TextView feedbackLabel;

  public final TextView bugReportLabel;

  public final AppCompatImageView bugReportIcon;

  public final TextView shareLabel;

  public final AppCompatImageView shareIcon;

  public final TextView shopLabel;

  public final TextView cubapkLabel;

  public final AppCompatImageView shopIcon;

  public final TextView cubapkLabelView;

  public final ConstraintLayout headerView;

  public final AppCompatImageView cubapkIcon;

  public final TextView versionLabel;

  public final ConstraintLayout infoView;

  public final TextView titleLabel;

  public final TextView subtitleLabel;

  private final RelativeLayout mRoot;

  public final AppCompatImageView mLogo;

  public final AppCompatTextView versionText;

  private long mDirtyFlags = -1L;

  public InfoActivityBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Indexes 0 to 11 are views with expressions, starting with the root at 0 and the logo at 1.
    // Only these have their binding tags cleared.
    final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
    this.headerView = (ConstraintLayout) bindings[12];
    this.homeIcon = (AppCompatImageView) bindings[13];
    this.feedbackIcon = (AppCompatImageView) bindings[15];
    this.feedbackLabel = (TextView) bindings[7];
    this.feedbackLabel.setTag(null);
    this.bugReportLabel = (TextView) bindings[5];
    this.bugReportLabel.setTag(null);
    this.bugReportIcon = (AppCompatImageView) bindings[16];
    this.shareLabel = (TextView) bindings[11];
    this.shareLabel.setTag(null);
    this.shareIcon = (AppCompatImageView) bindings[17];
    this.shopLabel = (TextView) bindings[6];
    this.shopLabel.setTag(null);
    this.cubapkLabel = (TextView) bindings[8];
    this.cubapkLabel.setTag(null);
    this.shopIcon = (AppCompatImageView) bindings[18];
    this.cubapkLabelView = (TextView) bindings[9];
    this.cubapkLabelView.setTag(null);
    this.cubapkIcon = (AppCompatImageView) bindings[19];
    this.versionLabel = (TextView) bindings[10];
    this.versionLabel.setTag(null);
    this.infoView = (ConstraintLayout) bindings[14];
    this.titleLabel = (TextView) bindings[3];
    this.titleLabel.setTag(null);
    this.subtitleLabel = (TextView) bindings[2];
    this.subtitleLabel.setTag(null);
    this.mRoot = (RelativeLayout) bindings[0];
    this.mRoot.setTag(null);
    this.mLogo = (AppCompatImageView) bindings[1];
    this.mLogo.setTag(null);
    this.versionText = (AppCompatTextView) bindings[4];
    this.versionText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit covers all of this binding's work, because nothing here changes after the
      // first pass.
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {

    // No variables are declared, so every id returns false.
    return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and reset under the lock, so an invalidateAll that arrives during the
    // pass schedules another pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String appInstanceGetAppVersion = null;
    boolean commonApplicationInstanceNull = false;
    CommonApplication appInstance = null;
    String versionTextAndroidContentContextGetStringAppInstanceGetAppVersion = null;

    if ((dirtyFlags & 0x1L) != 0) {

        // Read from a static field. If it is still null at bind time, appInstanceGetAppVersion
        // stays null and the format argument is null.
        appInstance = com.common.app.CommonApplication.instance;

        commonApplicationInstanceNull = (appInstance) != (null);
        if (commonApplicationInstanceNull) {

            appInstanceGetAppVersion = appInstance.getAppVersion();
        }


        // Version formatting uses versionText's resources, so the text follows the resource
        // configuration of that view.
        versionTextAndroidContentContextGetStringAppInstanceGetAppVersion = versionText.getResources().getString(R.string.app_version2, appInstanceGetAppVersion);
    }
    // Uses the same bit as the block above, so the formatted version is ready before it is set
    // here.
    if ((dirtyFlags & 0x1L) != 0) {


      // The feedback, share, shop and cubapk labels and the version label get the thin font; the
      // bug report and cubapk labels and the title get the light font; the subtitle gets the
      // regular font.
      FontBindingAdapter.applyFont(this.feedbackLabel, this.feedbackLabel.getResources().getString(R.string.font_thin));


      FontBindingAdapter.applyFont(this.bugReportLabel, this.bugReportLabel.getResources().getString(R.string.font_light));


      FontBindingAdapter.applyFont(this.shareLabel, this.shareLabel.getResources().getString(R.string.font_thin));


      FontBindingAdapter.applyFont(this.shopLabel, this.shopLabel.getResources().getString(R.string.font_thin));


      FontBindingAdapter.applyFont(this.cubapkLabel, this.cubapkLabel.getResources().getString(R.string.font_light));


      FontBindingAdapter.applyFont(this.cubapkLabelView, this.cubapkLabelView.getResources().getString(R.string.font_thin));


      FontBindingAdapter.applyFont(this.versionLabel, this.versionLabel.getResources().getString(R.string.font_thin));


      FontBindingAdapter.applyFont(this.titleLabel, this.titleLabel.getResources().getString(R.string.font_light));


      FontBindingAdapter.applyFont(this.subtitleLabel, this.subtitleLabel.getResources().getString(R.string.font_regular));

        // The multiply variant of the tint is used on the logo, with the colour taken from the
        // theme's primary attribute.
        com.common.binding.ext.ViewExtensionsKt.setTintAttrMultiply(this.mLogo, com.cynovel.kilowatts.R.attr.colorPrimary);
        TextViewBindingAdapter.setText(this.versionText, versionTextAndroidContentContextGetStringAppInstanceGetAppVersion);



        // The font is applied after the text is set, and then the underline is added.
        FontBindingAdapter.applyFont(this.versionText, this.versionText.getResources().getString(R.string.font_thin));



        com.common.binding.ext.ViewExtensionsKt.setUnderline(this.versionText, true);
    }
  }
  public static InfoActivityBinding bind(View view, DataBindingComponent bindingComponent) {
    // verify tag is correct
    Object tag = view.getTag();
    if(!"layout/info_activity_0".equals(tag)) {
      throw new RuntimeException("view tag isn't correct on view:" + tag);
    }
    return new InfoActivityBinding(bindingComponent, view);
  }
}
