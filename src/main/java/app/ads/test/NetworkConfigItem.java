/*
 * Wraps one NetworkConfig as a list entry that always reports view type 4.
 */
package app.ads.test;

import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;

/** An item containing an {@link NetworkConfig}. */
public class NetworkConfigItem implements PermissionRequester {
  public final NetworkConfig networkConfig;

  public NetworkConfigItem(NetworkConfig networkConfig) {
    this.networkConfig = networkConfig;
  }

  @Override
  public int getViewType() {
    return 4;
  }
}
