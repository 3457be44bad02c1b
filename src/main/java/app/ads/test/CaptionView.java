/*
 * Shows one Caption as a small badge. The caption's test state picks a tinted background, an icon
 * and an icon tint. The label comes from the caption's string resource, and caption.c() is folded
 * in through a version format string when it is non-null.
 */
package app.ads.test;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.ads.mediationtestsuite.dataobjects.Caption;
import com.google.android.ads.mediationtestsuite.viewmodels.TestState;

public class CaptionView extends FrameLayout {
  public Caption caption;
  public TextView labelView;
  public ImageView icon;
  public View container;

  public CaptionView(Context context, Caption caption) {
    super(context);
    this.caption = caption;
    LayoutInflater inflater = (LayoutInflater)
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.gmts_view_info_caption, this);
    icon = findViewById(R.id.gmts_caption_image);
    labelView = findViewById(R.id.gmts_caption_label);
    container = findViewById(R.id.gmts_container);

    // With a null caption the inflated layout stays unstyled; updateCaption dereferences caption
    // and must not run while it is null.
    if (this.caption != null) {
      updateCaption();
    }
  }

  public final void updateCaption() {
    TestState state = caption.b();
    int bgColor = getResources().getColor(state.b);
    Drawable bg = ContextCompat.getDrawable(getContext(), R.drawable.gmts_caption_background);
    bg.setTint(bgColor);
    container.setBackground(bg);
    icon.setImageTintList(ColorStateList.valueOf(getResources().getColor(state.c)));
    icon.setImageResource(state.a);

    // The label starts as the plain resource string and is replaced only when caption.c() supplies
    // a value.
    String captionText = getResources().getString(caption.a().getStringResId());

    if (caption.c() != null){
      String versionString = getResources().getString(R.string.gmts_version_string_format,
              captionText, caption.c());
      // Format caption text.
      captionText = versionString;
    }

    labelView.setText(captionText);
  }
}
