package app.glide;

import android.content.Context;

/** A base implementation for applying options that does nothing by default. */
public abstract class OptionsModuleBase extends ComponentModuleBase implements LegacyOptionsModule {
  @Override
  public void applyOptions(Context context,com.bumptech.glide.GlideBuilder builder) {}
}
