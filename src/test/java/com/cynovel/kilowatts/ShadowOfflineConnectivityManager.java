package com.cynovel.kilowatts;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The test device is offline, as this machine is (src/test/resources/robolectric.properties): the
 * app's daily store-version check at start-up then never reaches for the store's host.
 */
@Implements(ConnectivityManager.class)
public class ShadowOfflineConnectivityManager extends ShadowConnectivityManager {
  @Implementation
  @Override
  protected NetworkInfo getActiveNetworkInfo() {
    return null;
  }
}
