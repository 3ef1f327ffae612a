/*
 * Bottom sheet with four share targets; a tap hides the sheet and passes the matching
 * SocialNetwork to the listener. Each SocialNetwork carries an optional component string and a
 * string resource returned by getErrorMessage. setOnlySocialNetworks, called before the sheet is
 * shown, hides two of the four buttons once the views exist.
 */
package com.cynovel.kilowatts.ui.dialog;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.cynovel.kilowatts.R;
import com.cynovel.kilowatts.databinding.ShareActionsFragmentLayoutBinding;

public class ShareActionsFragment extends BottomSheetBaseFragment<ShareActionsFragmentLayoutBinding> implements View.OnClickListener {
  private ShareActionListener listener;
  /**
   * Read in onResume rather than in setupViews, so a value set any time before the sheet resumes
   * still takes effect.
   */
  private boolean onlySocialNetworks = false;

  public ShareActionsFragment setOnlySocialNetworks(boolean onlySocialNetworks) {
    this.onlySocialNetworks = onlySocialNetworks;
    return this;
  }

  public ShareActionsFragment setListener(ShareActionListener onShareActionsChoseListener) {
    this.listener = onShareActionsChoseListener;
    return this;
  }

  @Override
  protected void setupViews() {
    binding.setTitle(getString(R.string.share_app));
    binding.facebookButton.setOnClickListener(this);
    binding.twitterButton.setOnClickListener(this);
    binding.emailButton.setOnClickListener(this);
    binding.googleButton.setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Visibility is reapplied on each resume, after the base has attached the sheet callback.
    binding.facebookButton.setVisibility(onlySocialNetworks ? View.GONE : View.VISIBLE);
    binding.emailButton.setVisibility(onlySocialNetworks ? View.GONE : View.VISIBLE);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.share_actions_fragment_layout;
  }

  @Override
  protected boolean isFullHeight() {
    return false;
  }

  @Override
  public void onClick(View view) {
    if (listener != null) {
      // Stays null when the clicked view matches none of the four buttons, and the listener then
      // receives null.
      SocialNetwork socialNetworkToShare = null;

      if (view.getId() == binding.facebookButton.getId()) {
        socialNetworkToShare = SocialNetwork.FACEBOOK;
      }

      if (view.getId() == binding.twitterButton.getId()) {
        socialNetworkToShare = SocialNetwork.TWITTER;
      }

      if (view.getId() == binding.emailButton.getId()) {
        socialNetworkToShare = SocialNetwork.EMAIL;
      }

      if (view.getId() == binding.googleButton.getId()) {
        socialNetworkToShare = SocialNetwork.GOOGLE_PLUS;
      }

      // The sheet is hidden before the listener is notified, so the listener runs while the sheet
      // slides out; with no listener the sheet stays open.
      hide();
      listener.onSocialNetworkChosen(socialNetworkToShare);
    }
  }

  public interface ShareActionListener {
    void onSocialNetworkChosen(@Nullable SocialNetwork socialNetwork);
  }

  public enum SocialNetwork {
    FACEBOOK("com.facebook.katana/com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias", R.string.you_havent_facebook),
    TWITTER("com.twitter.android/.composer.ComposerShareActivity", R.string.you_havent_twitter),
    GOOGLE_PLUS("com.google.android.apps.plus/com.google.android.libraries.social.gateway.GatewayActivity", R.string.you_havent_google_plus),
    /**
     * Email has no fixed component, so getComponent() returns null for it.
     */
    EMAIL(null, R.string.you_havent_emails);

    @Nullable
    String component;

    /**
     * One string resource id per constant, returned by getErrorMessage.
     */
    @StringRes
    int errorMessage;

    SocialNetwork(@Nullable String component, @StringRes int errorMessage) {
      this.component = component;
      this.errorMessage = errorMessage;
    }

    @StringRes
    public int getErrorMessage() {
      return errorMessage;
    }

    @Nullable
    public String getComponent() {
      return component;
    }
  }
}
