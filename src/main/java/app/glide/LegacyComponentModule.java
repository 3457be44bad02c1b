/*
 * Contract for registering components with a Glide instance and registry.
 */
package app.glide;

import android.content.Context;

@Deprecated
public interface LegacyComponentModule {
  void registerComponents(Context context,com.bumptech.glide.Glide glide,
      com.bumptech.glide.Registry registry);
}
