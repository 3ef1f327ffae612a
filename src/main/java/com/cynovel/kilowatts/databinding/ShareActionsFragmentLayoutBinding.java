/*
 * Binds the share panel: a title string plus four fixed share entries, each made of an icon and a
 * label inside a button row. setTitle sets bit 0x1 and invalidateAll sets 0x2. executeBindings
 * writes the title text when either bit is set, and applies fonts and a dark gray icon tint only
 * on the 0x2 pass. The four button rows are only exposed as fields, and no listeners are attached
 * to them here.
 */
package com.cynovel.kilowatts.databinding;

import android.util.SparseIntArray;
import android.widget.TextView;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.ui.styling.FontBindingAdapter;
import com.common.binding.adapters.BindingAdapters;

public class ShareActionsFragmentLayoutBinding extends android.databinding.ViewDataBinding {
  private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

  static {
    // The four button rows are found by id in slots 10 to 13 and keep their tags; the icons,
    // labels and title come from binding tags in slots 1 to 9.
    VIEWS_WITH_IDS.put(R.id.share_with_facebook_button, 10);
    VIEWS_WITH_IDS.put(R.id.share_with_twitter_button, 11);
    VIEWS_WITH_IDS.put(R.id.share_with_google_button, 12);
    VIEWS_WITH_IDS.put(R.id.share_with_email_button, 13);
  }

  // views
  private final android.widget.LinearLayout rootLayout;
  public final android.widget.LinearLayout emailButton;
  public final android.widget.LinearLayout facebookButton;
  private final android.support.v7.widget.AppCompatImageView facebookIcon;
  private final android.widget.TextView facebookLabel;
  public final android.widget.LinearLayout googleButton;
  private final android.support.v7.widget.AppCompatImageView googleIcon;
  private final android.widget.TextView googleLabel;
  private final android.support.v7.widget.AppCompatTextView titleView;
  private final android.support.v7.widget.AppCompatImageView twitterIcon;
  private final android.widget.TextView twitterLabel;
  public final android.widget.LinearLayout twitterButton;
  private final android.support.v7.widget.AppCompatImageView emailIcon;
  private final android.widget.TextView emailLabel;
  // variables
  private String title;

  /**
   * Stays -1 until the constructor's invalidateAll replaces it with 0x2.
   */
  private long dirtyFlags = -1;

  public ShareActionsFragmentLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.emailButton = (android.widget.LinearLayout) bindings[13];
    this.facebookButton = (android.widget.LinearLayout) bindings[10];
    this.facebookIcon = (android.support.v7.widget.AppCompatImageView) bindings[2];
    this.facebookIcon.setTag(null);
    this.facebookLabel = (TextView) bindings[3];
    this.facebookLabel.setTag(null);
    this.googleButton = (android.widget.LinearLayout) bindings[12];
    this.googleIcon = (android.support.v7.widget.AppCompatImageView) bindings[6];
    this.googleIcon.setTag(null);
    this.googleLabel = (TextView) bindings[7];
    this.googleLabel.setTag(null);
    this.titleView = (android.support.v7.widget.AppCompatTextView) bindings[1];
    this.titleView.setTag(null);
    this.twitterIcon = (android.support.v7.widget.AppCompatImageView) bindings[4];
    this.twitterIcon.setTag(null);
    this.twitterLabel = (TextView) bindings[5];
    this.twitterLabel.setTag(null);
    this.twitterButton = (android.widget.LinearLayout) bindings[11];
    this.emailIcon = (android.support.v7.widget.AppCompatImageView) bindings[8];
    this.emailIcon.setTag(null);
    this.emailLabel = (TextView) bindings[9];
    this.emailLabel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // 0x2 alone triggers both the title text and the fixed styling, since the 0x3 mask
        // includes it.
        dirtyFlags = 2;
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
    boolean variableSet = true;
      // 17: title
      switch(variableId) {
        // 17 is this binding's id for title; any other id returns false.
        case 17 :
          setTitle((String) variable);
          break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
  }

  public void setTitle(String Title) {
    this.title = Title;
    synchronized(this) {
        // Bit 0x1 redraws only the title text; the styling is not repeated.
        dirtyFlags |= 0x1;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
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
    final java.lang.String title = this.title;

    // Example: setTitle alone gives flags of 0x1, which pass here but fail the 0x2 test below, so
    // only the text changes.
    if ((dirtyFlags & 0x3L) != 0) {
      android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      FontBindingAdapter.applyFont(this.titleView, titleView.getResources().getString(R.string.font_regular));
      // All four icons share the darkGray tint, and all four labels share the light font.
      BindingAdapters.setTintColor(this.facebookIcon, getColorFromResource(facebookIcon, R.color.darkGray));
      FontBindingAdapter.applyFont(this.facebookLabel, facebookLabel.getResources().getString(R.string.font_light));
      BindingAdapters.setTintColor(this.twitterIcon, getColorFromResource(twitterIcon, R.color.darkGray));
      FontBindingAdapter.applyFont(this.twitterLabel, twitterLabel.getResources().getString(R.string.font_light));
      BindingAdapters.setTintColor(this.googleIcon, getColorFromResource(googleIcon, R.color.darkGray));
      FontBindingAdapter.applyFont(this.googleLabel, googleLabel.getResources().getString(R.string.font_light));
      BindingAdapters.setTintColor(this.emailIcon, getColorFromResource(emailIcon, R.color.darkGray));
      FontBindingAdapter.applyFont(this.emailLabel, emailLabel.getResources().getString(R.string.font_light));
    }
  }

  public static ShareActionsFragmentLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Throws unless the root carries the share_actions_fragment_layout tag.
    if (!"layout/share_actions_fragment_layout_0".equals(view.getTag())) {
      throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ShareActionsFragmentLayoutBinding(bindingComponent, view);
  }
}
