/*
 * Extends VideoView. After the normal measure pass, it passes the parent's measure specs straight
 * to setMeasuredDimension, replacing the aspect-ratio-based size that VideoView measured.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullVideoView extends VideoView {

    public FullVideoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
