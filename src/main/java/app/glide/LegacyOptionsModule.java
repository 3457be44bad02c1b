/*
 * Contract for adjusting a GlideBuilder's settings given a Context.
 */
package app.glide;

import android.content.Context;

@Deprecated
public interface LegacyOptionsModule {
  void applyOptions(Context context,com.bumptech.glide.GlideBuilder builder);
}
