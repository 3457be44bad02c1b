package app.glide;

import android.content.Context;

/** A base implementation for applying components that does nothing by default. */
public abstract class ComponentModuleBase implements LegacyComponentModule {
  @Override
  public void registerComponents(Context context,com.bumptech.glide.Glide glide,com.bumptech.glide.Registry registry) {}
}
