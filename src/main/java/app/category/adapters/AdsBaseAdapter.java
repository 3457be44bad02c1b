/*
 * Gives RecyclerView adapters a press-and-release scale effect that also serves as the item's
 * click handler. attachClickEffect reads an app-wide flag and, when it is on and a view is given,
 * installs a ClickTouchListener on that view. The listener shrinks the view on press and restores
 * it on release or cancel; for a short tap it posts a ClickRunnable, which passes the view,
 * position and item to an ItemClickFromTouch callback. A false return tells the caller to attach
 * an ordinary click listener instead.
 */
package app.category.adapters;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper.WallpaperUtils;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.util.Calendar;

//---------------------------------------------------------------------------------------------------------------------
public abstract class AdsBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //-----------------------------------------------------------------------------------------------------------------
    public boolean attachClickEffect(View nativeAdView, int position, Object item, ItemClickFromTouch listener){
        // Scale is reset first, so a recycled view left shrunk by an earlier press shows at full
        // size even when no effect is attached.
        if (nativeAdView != null) {
            nativeAdView.setScaleY(1.0f);
            nativeAdView.setScaleX(1.0f);
        }

        boolean clickAnimEnabled = false;

        // Any failure while reading the flag, including an Error, leaves the effect off.
        try {
            clickAnimEnabled = ForeverPicApplication.instance.getExtras().isClickAnimationEnableNew();
        }catch (Exception | Error e) {
        }

        boolean clickAnimForAd = clickAnimEnabled && nativeAdView != null;

        // Returns true only when the touch listener was actually installed; callers treat false as
        // the signal to fall back to a plain OnClickListener.
        if (clickAnimForAd){
            try {
                nativeAdView.setOnTouchListener(new ClickTouchListener(this, position, nativeAdView, listener, item));
                return true;
            }catch (Exception | Error e){

            }
        }
        return false;
    }

    //-----------------------------------------------------------------------------------------------------------------
    class ClickTouchListener implements View.OnTouchListener {

        /**
         * Stops one tap from being delivered twice: each ACTION_DOWN clears it and the first
         * ClickRunnable that runs sets it.
         */
        private boolean itemClicked;
        /**
         * Wall-clock time of the last ACTION_DOWN, compared on release to tell a tap from a long
         * press.
         */
        private long lastDownTime;
        private AdsBaseAdapter adapter;
        private int position;
        private ItemClickFromTouch listener;
        private View targetView;
        private Object item;

        public ClickTouchListener(AdsBaseAdapter adapter, int position, View targetView, ItemClickFromTouch listener, Object item) {
            this.adapter = adapter;
            this.position = position;
            this.listener = listener;
            this.targetView = targetView;
            this.item = item;
            itemClicked = false;
        }

        /**
         * Always returns true, so the view consumes the whole gesture and its own click handling
         * never runs; exceptions are swallowed and the event still counts as handled.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                event.getAction();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        itemClicked = false;
                        lastDownTime = Calendar.getInstance().getTimeInMillis();
                        WallpaperUtils.animateScaleDown(targetView);
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        WallpaperUtils.animateScaleUp(targetView);
                        long currTime = Calendar.getInstance().getTimeInMillis();
                        // A release within 500 ms of the press counts as a tap: down at 1000 and
                        // up at 1350 gives 350 and fires, while up at 1600 does not. The click
                        // runs 100 ms later on a Handler tied to the current thread's looper.
                        if ((currTime - lastDownTime) < 500){
                            new Handler().postDelayed(new ClickTouchListener.ClickRunnable(this), 100);
                        }
                        break;
                    }

                    // Cancel only restores the scale; no click is delivered.
                    case MotionEvent.ACTION_CANCEL: {
                        WallpaperUtils.animateScaleUp(targetView);
                        break;
                    }
                }
            }catch (Exception | Error e){

            }
            return true;
        }

        /**
         * Runs on the Handler after a tap and reads the enclosing listener's flag, view, position
         * and item.
         */
        class ClickRunnable implements Runnable {
            private ClickTouchListener listener;

            public ClickRunnable(ClickTouchListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // A click already delivered since the last press is skipped, so each press yields
                // at most one callback.
                if (itemClicked) {
                    return;
                }
                itemClicked = true;
                if (listener.listener != null) {
                    listener.listener.onItemClick(targetView, position, item);
                }
            }
        }
    }
}
