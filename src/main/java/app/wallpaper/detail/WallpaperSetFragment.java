/*
 * Shows one wallpaper page with a time and date overlay over the wallpaper's thumbnail. onCreate
 * reads the position and PkgHDWall from the arguments and formats the clock text. onViewCreated
 * binds the views, builds a slide-and-fade animation on firstLayout looped by FadeLoopListener,
 * and starts a Glide bitmap load handled by ImageTaskHolder. That handler blurs the bitmap for
 * position 1 and posts runnables that set both image views, some of which then call
 * scheduleUiUpdate.
 */
package app.wallpaper.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.wallpaper.ThemeConfig;
import dialogs.WallpaperLoadState;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WallpaperSetFragment extends Fragment {
    public TextView timeView;
    public TextView dateView;
    public TextView secondDateView;
    public View loadingView;
    /**
     * Layout that the animation set slides and fades; FadeLoopListener stops looping once this is
     * null.
     */
    public RelativeLayout firstLayout;
    public AnimatorSet animatorSet;
    public ImageView firstImage;
    public ImageView secondImage;
    public PkgHDWall post;
    /**
     * Clock strings are formatted once in onCreate, so they show the creation time and do not tick
     * while the page is open.
     */
    public String timeText;
    public String dateText;
    public View rootView;
    public boolean ready;
    public int loadCount = 0;
    /**
     * Page position from the "pos" argument; the value 1 selects the blurred first image.
     */
    public int position = 0;

    /**
     * Called by the runnables after firstImage is set. Only for a non-finishing
     * ActivityWallpaperDetail whose blurryDialog state exists and is enabled does it post an
     * ActivityPostRunnable on the activity's handler 500 ms later; otherwise it does nothing.
     */
    public static void scheduleUiUpdate(WallpaperSetFragment fragment) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()
                && fragment.getActivity() instanceof ActivityWallpaperDetail) {
            ActivityWallpaperDetail activity = (ActivityWallpaperDetail) fragment.getActivity();
            if (!activity.isFinishing()) {
                WallpaperLoadState loadState = activity.blurryDialog;
                if (loadState != null && loadState.enabled) {
                    activity.handler.postDelayed(new ActivityPostRunnable(activity), 500L);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold an Integer under "pos" and a PkgHDWall under "post"; a missing "pos"
        // fails on unboxing.
        this.position = (Integer) getArguments().get("pos");
        this.post = (PkgHDWall) getArguments().get("post");
        this.ready = true;
        Calendar calendar = Calendar.getInstance();
        // "HH:mm" gives a 24-hour clock; "E, MMM dd" gives an abbreviated weekday, abbreviated
        // month and two-digit day, both in the default locale.
        this.timeText = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
        this.dateText = new SimpleDateFormat("E, MMM dd", Locale.getDefault()).format(calendar.getTime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_set_wallpaper_new, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.animatorSet != null) {
                this.animatorSet.end();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the views lets FadeLoopListener and the image runnables, which test these
        // fields for null, skip work after destruction.
        this.dateView = null;
        this.animatorSet = null;
        this.firstLayout = null;
        this.timeView = null;
        this.secondImage = null;
        this.firstImage = null;
        this.secondDateView = null;
        this.loadingView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.loadCount = 0;
        this.loadingView = view.findViewById(R.id.layout_loading);
        RelativeLayout photosLayout = (RelativeLayout) view.findViewById(R.id.rl_photos);
        RelativeLayout llImg2 = (RelativeLayout) view.findViewById(R.id.ll_img2);
        this.dateView = (TextView) view.findViewById(R.id.txt_date);
        this.timeView = (TextView) view.findViewById(R.id.txt_time);
        this.firstLayout = (RelativeLayout) view.findViewById(R.id.ll_img1);
        // Visibility 0 is VISIBLE and 8 (set below) is GONE, so the loading layout is hidden by
        // the time this method returns.
        this.loadingView.setVisibility(0);
        this.secondDateView = (TextView) view.findViewById(R.id.txt_date2);
        this.secondImage = (ImageView) view.findViewById(R.id.img_2);
        this.firstImage = (ImageView) view.findViewById(R.id.img_1);
        final String imgPathThumbnail = this.post.getImgPathThumbnail();
        this.dateView.setText(this.dateText);
        this.timeView.setText(this.timeText);
        this.secondDateView.setText(this.dateText);
        this.loadingView.setVisibility(8);
        // The layout moves from 0 up to minus the animation_hight dimension in pixels while its
        // alpha drops from 1 to 0, both over 2000 ms and played together.
        float dimension = getResources().getDimension(R.dimen.animation_hight);
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(this.firstLayout, View.TRANSLATION_Y, new float[]{0.0f, -dimension}).setDuration(2000);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this.firstLayout, View.ALPHA, new float[]{1.0f, 0.0f}).setDuration(2000);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(new Animator[]{slideUp, fadeOut});
        this.animatorSet.addListener(new FadeLoopListener(this));
        // The thumbnail is loaded as a Bitmap and submitted without a view target, so the result
        // reaches the page only through ImageTaskHolder.
        Glide.with(getActivity().getApplicationContext()).asBitmap().load(imgPathThumbnail)
                .listener(new ImageTaskHolder()).submit();
    }

    /**
     * Glide listener for the thumbnail load; every view change is posted with runOnUiThread, since
     * views may only be touched on the UI thread. Both callbacks return false, leaving Glide to
     * notify its target as usual.
     */
    public class ImageTaskHolder implements RequestListener {
        public final WallpaperSetFragment fragment = WallpaperSetFragment.this;

        @Override
        public boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
            final Bitmap bitmap = (Bitmap) resource;
            if (bitmap != null) {
                try {
                    loadCount += 2;
                    // The second image always gets the original bitmap, whatever the position.
                    WallpaperSetFragment.this.getActivity().runOnUiThread(new SecondImageRunnable(this, bitmap));
                    // Only position 1 gets a blurred first image; other positions receive the
                    // original through FirstImageOnlyRunnable, which skips scheduleUiUpdate.
                    if (position == 1) {
                        final float maxRadius = 25.0f;
                        Bitmap blurred;
                        try {
                            final Context applicationContext = WallpaperSetFragment.this.getActivity().getApplicationContext();
                            // The clamp keeps the radius in (0, 25]: 25 is not below 25, so it
                            // becomes 25, and zero, negative or NaN values also become 25.
                            float radius = 25f;
                            if (!(radius < maxRadius) || !(radius > 0.0f)) {
                                radius = maxRadius;
                            }
                            // The blur works on a copy scaled to 30 percent and rounded, so fewer
                            // pixels are processed: a 1080 x 1920 bitmap becomes 324 x 576.
                            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.3f), Math.round(bitmap.getHeight() * 0.3f), false);
                            final Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);
                            final RenderScript renderScript = RenderScript.create(applicationContext);
                            final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                            final Allocation input = Allocation.createFromBitmap(renderScript, scaledBitmap);
                            final Allocation output = Allocation.createFromBitmap(renderScript, outputBitmap);
                            blurScript.setRadius(radius);
                            blurScript.setInput(input);
                            blurScript.forEach(output);
                            output.copyTo(outputBitmap);
                            input.destroy();
                            output.destroy();
                            blurScript.destroy();
                            renderScript.destroy();
                            blurred = outputBitmap;
                        } catch (Exception ex) {
                            // Blurring failed: show the unblurred image instead
                            WallpaperSetFragment.this.getActivity().runOnUiThread(new FirstImageCheckedRunnable(this, bitmap));
                            ex.printStackTrace();
                            // Returning here skips the second pass and the blurred post, so the
                            // page keeps the unblurred image.
                            return false;
                        }
                        // Optional second blur pass; failures keep the first result
                        try {
                            // The second pass runs only when the application instance exists,
                            // double blur is on and the first result has width; it reblurs at
                            // ThemeConfig.doubleBlurRadius, clamped the same way.
                            ForeverPicApplication instance = ForeverPicApplication.instance;
                            if (instance != null && instance.isDoubleBlurryEnabled() && blurred != null && blurred.getWidth() > 0) {
                                Context applicationContext = WallpaperSetFragment.this.getActivity().getApplicationContext();
                                float radius2 = ThemeConfig.doubleBlurRadius;
                                if (!(radius2 < maxRadius) || !(radius2 > 0.0f)) {
                                    radius2 = maxRadius;
                                }
                                // Scaling again compounds the shrink: 324 x 576 becomes 97 x 173
                                // (97.2 and 172.8 rounded), about 9 percent of the original per
                                // side.
                                Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(blurred, Math.round(blurred.getWidth() * 0.3f), Math.round(blurred.getHeight() * 0.3f), false);
                                Bitmap outputBitmap2 = Bitmap.createBitmap(scaledBitmap2);
                                RenderScript renderScript2 = RenderScript.create(applicationContext);
                                ScriptIntrinsicBlur blurScript2 = ScriptIntrinsicBlur.create(renderScript2, Element.U8_4(renderScript2));
                                Allocation input2 = Allocation.createFromBitmap(renderScript2, scaledBitmap2);
                                Allocation output2 = Allocation.createFromBitmap(renderScript2, outputBitmap2);
                                blurScript2.setRadius(radius2);
                                blurScript2.setInput(input2);
                                blurScript2.forEach(output2);
                                output2.copyTo(outputBitmap2);
                                input2.destroy();
                                output2.destroy();
                                blurScript2.destroy();
                                renderScript2.destroy();
                                blurred = outputBitmap2;
                            }
                        } catch (Exception | Error ignored) {
                        }
                        try {
                            // Posts whichever blurred result exists; if posting throws, the
                            // original bitmap is posted through FirstImageCheckedRunnable instead.
                            WallpaperSetFragment.this.getActivity().runOnUiThread(new FirstImageLoadRunnable(this, blurred));
                        } catch (Exception ex) {
                            WallpaperSetFragment.this.getActivity().runOnUiThread(new FirstImageCheckedRunnable(this, bitmap));
                            ex.printStackTrace();
                        }
                    } else {
                        WallpaperSetFragment.this.getActivity().runOnUiThread(new FirstImageOnlyRunnable(this, bitmap));
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } catch (Error ex3) {
                    ex3.printStackTrace();
                }
            }

            return false;
        }

        @Override
        public boolean onLoadFailed(final GlideException exception, final Object model, final Target target, final boolean isFirstResource) {
            return false;
        }
    }
}
