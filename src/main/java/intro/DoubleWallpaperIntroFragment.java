/*
 * Builds an intro page that shows two fixed wallpaper images under a mock lock-screen clock, and
 * prepares a looping animation on the first image container. onViewCreated finds the views, fills
 * the clock text through updateClock and loads both images. It then builds an AnimatorSet that
 * slides container1 up while fading it out, but does not start it. When the set ends,
 * FadeInListener snaps the container back and fades it in. Unless shortFade is set,
 * RestartDelayListener then restarts the same set after a delay, so once started it loops.
 * onDestroy nulls the view fields, and the listener checks for that before touching container1.
 */
package intro;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DoubleWallpaperIntroFragment extends Fragment {

    public ImageView image1;

    public ImageView image2;

    public RelativeLayout container1;

    public View loadingView;

    public View rootView;

    public TextView timeText;

    public TextView dateText;

    public TextView dateText2;

    /**
     * Reset to 0 in onViewCreated and incremented once per image loaded, so it ends at 2.
     */
    public int imageCount = 0;
    /**
     * Slides container1 up and fades it out. It is built in onViewCreated but not started there;
     * FadeInListener restarts it to form the loop.
     */
    public AnimatorSet animatorSet;

    /**
     * When true, the fade-in after the set ends lasts 400 ms and no restart is scheduled, so the
     * loop stops after that pass.
     */
    public boolean shortFade = false;

    public final void updateClock() {
        try {
            // Returns early when the views are gone, for example after onDestroy has nulled them.
            if (dateText == null || dateText2 == null || timeText == null) {
                return;
            }
            Calendar calendar = Calendar.getInstance();
            // Time is 24-hour, e.g. 09:05. The date pattern uses the default locale, e.g. "Mon,
            // Jan 05" in English.
            String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(
                    calendar.getTime()
            );
            String date = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(
                    calendar.getTime()
            );

            dateText.setText(date);
            dateText2.setText(date);
            this.timeText.setText(time);
        } catch (Exception e) {}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.intro_double_wallpaper, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With container1 null, FadeInListener returns at its null check and the loop ends.
        image1 = null;
        image2 = null;
        container1 = null;

        dateText = null;
        timeText = null;
        dateText2 = null;

        loadingView = null;
        animatorSet = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.setupIntroText(getActivity(), getView(), getResources().getString(R.string.intro_double_title), getResources().getString(R.string.intro_double_desc));
        rootView = view;
        imageCount = 0;

        loadingView = view.findViewById(R.id.layout_loading);
        container1 = view.findViewById(R.id.ll_img1);
        RelativeLayout container2 = view.findViewById(R.id.ll_img2);
        RelativeLayout photoContainer = view.findViewById(R.id.rl_photos);

        image1 = view.findViewById(R.id.img_1);
        image2 = view.findViewById(R.id.img_2);

        // The loading view is shown and then hidden again within this same synchronous method,
        // because both images load from local resources.
        loadingView.setVisibility(View.VISIBLE);

        dateText = view.findViewById(R.id.txt_date);
        timeText = view.findViewById(R.id.txt_time);
        dateText2 = view.findViewById(R.id.txt_date2);

        updateClock();

        image1.setImageResource(R.mipmap.intro_double1);
        imageCount++;
        image2.setImageResource(R.mipmap.intro_double2);
        imageCount++;

        loadingView.setVisibility(View.GONE);

        // The slide distance comes from a dimension resource; the container moves from 0 to
        // -translationY pixels.
        float translationY = getResources().getDimension(R.dimen.animation_hight);
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(container1, View.TRANSLATION_Y, 0f, -translationY).setDuration(1000);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(container1, View.ALPHA, 1f, 0f).setDuration(1000);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(slideUp, fadeOut);
        // Only the listener is attached here; starting the set is up to whoever holds the public
        // field.
        animatorSet.addListener(new FadeInListener());
    }

    public class FadeInListener implements Animator.AnimatorListener {
        /**
         * Set by onAnimationCancel and cleared each time the set starts, so a cancel suppresses
         * the fade-in and restart of that run only.
         */
        public boolean cancelled;

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            if (cancelled) {
                return;
            }
            // Guards against the end callback arriving after onDestroy has nulled the container.
            if (container1 == null) {
                return;
            }
            if (shortFade) {
                // The slide left the container at -translationY; resetting it to 0 puts it back in
                // place before it fades in.
                container1.setTranslationY(0);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(container1, View.ALPHA, 0f, 1f).setDuration(400);
                fadeIn.start();
            } else {
                container1.setTranslationY(0);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(container1, View.ALPHA, 0f, 1f).setDuration(800);
                fadeIn.start();
                // The listener is added after start(), which still works because onAnimationEnd
                // fires later. The restart target is the same AnimatorSet that just ended.
                fadeIn.addListener(new RestartDelayListener(this, animation));
            }
        }


        public class RestartDelayListener implements Animator.AnimatorListener {

            public final FadeInListener listener;
            public final Animator target;

            public RestartDelayListener(FadeInListener fadeOutListener, Animator target) {
                this.listener = fadeOutListener;
                this.target = target;
            }

            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarts only if the set was not cancelled. The start delay stays on the set, so
                // each cycle runs about 1 s slide-out, 0.8 s fade-in, then a 1 s pause.
                if (!listener.cancelled && target != null) {
                    target.setStartDelay(1000);
                    target.start();
                }
            }
        }
    }

}
