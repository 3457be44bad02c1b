/*
 * A pager that tracks the page nearest the centre and tells listeners when a scroll comes to rest
 * on a new one. Scroll speed comes from millisecondsPerInch through a custom LinearSmoothScroller.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Horizontal RecyclerView used as a pager: tells its listeners when the centred page changes and
 * scrolls to a page at an adjustable speed.
 */
public class RecyclerViewPagerCustom extends RecyclerView {
    /**
     * Null until a caller assigns it; while null, page changes are tracked but no one is told.
     */
    public List<OnPageChangedListener> pageChangedListeners;
    /**
     * Time to scroll one inch; larger values scroll more slowly.
     */
    public float millisecondsPerInch = 100f;
    /**
     * The page last reported to listeners, starting at 0.
     */
    public int currentPosition = 0;

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    public RecyclerViewPagerCustom(Context context) {
        super(context);
    }

    public RecyclerViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPagerCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Applies to scrolls started later, since each smoothScrollToPosition call reads it.
     */
    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    /**
     * The page whose centre is nearest the pager's centre.
     */
    public int getCurrentPosition() {
        // With no children, such as before layout, the last known page is returned.
        int best = currentPosition, distance = Integer.MAX_VALUE, center = getWidth() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With width 1080 the centre is 540; a child from 0 to 1000 has its centre at 500, so
            // d is 40.
            int d = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            // Children with no adapter position, such as ones being removed, are skipped. On a
            // tie, the first child wins.
            if (d < distance && getChildAdapterPosition(child) != NO_POSITION) {
                distance = d;
                best = getChildAdapterPosition(child);
            }
        }
        return best;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Without a layout manager the call does nothing.
        if (getLayoutManager() == null) return;
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At 100 and 440 dpi this is about 0.227, so 1000 pixels
                // take about 227 ms.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        // The layout manager runs the scroller, which stops once the target view is in place.
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Super runs first so RecyclerView's own scroll listeners still get the state.
        super.onScrollStateChanged(state);
        // Only a scroll that has stopped is checked, so pages passed mid-fling are not reported.
        if (state == SCROLL_STATE_IDLE) {
            int position = getCurrentPosition();
            // Coming to rest on the same page fires nothing.
            if (position != currentPosition) {
                int old = currentPosition;
                currentPosition = position;
                if (pageChangedListeners != null) {
                    // Listeners run in list order, after currentPosition already holds the new
                    // page.
                    for (OnPageChangedListener listener : pageChangedListeners) listener.onPageChanged(old, position);
                }
            }
        }
    }
}
