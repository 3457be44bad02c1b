/*
 * Shows a tilt-driven parallax intro, with three layered images drawn by a FourDWallRenderer in a
 * GLSurfaceView that renders only on request. A ParallaxController feeds device tilt to onTilt,
 * which maps it to renderer targets by screen orientation. The renderer calls redraw to request
 * each frame. setSensing starts or stops the controller and renderer together and is tied to
 * onResume and onPause. onDestroyView releases the renderer and drops the GL references. A Lottie
 * hint can play once and hides its overlay after two seconds.
 */
package intro;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgFourDWalls;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.FourDWalls.FourDWallRenderer;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

import parallax.ParallaxController;

public class ParallaxIntroFragment extends Fragment implements
        ParallaxController.ScrollListener,
        FourDWallRenderer.RedrawListener {

    public View helpView;
    public GLSurfaceView glView;
    public FourDWallRenderer renderer;
    /**
     * Created in onViewCreated. setSensing returns early while it is null, so lifecycle calls made
     * before setup do nothing.
     */
    public ParallaxController tickTimer;

    /**
     * Set once the hint starts and never reset, so startHelpAnimation runs at most once per
     * fragment instance.
     */
    public boolean animationPlaying = false;

    @Override
    public void redraw() {
        if (glView != null) {
            // In RENDERMODE_WHEN_DIRTY the view draws a frame only after this request.
            glView.requestRender();
        }
    }

    public void setSensing(boolean enable) {
        if (tickTimer == null) {
            return;
        }
        // Both are toggled together, so tilt input and renderer animation start and stop as a
        // pair.
        if (enable) {
            tickTimer.start();
            renderer.start();
        } else {
            tickTimer.stop();
            renderer.cancelAnimation();
        }
    }

    @Override
    public void onTilt(float[] pos3D) {
        // Landscape passes the second and third tilt components straight through. Portrait negates
        // the third component and passes it first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            renderer.updateTargets(pos3D[1], pos3D[2]);
        } else {
            renderer.updateTargets(-pos3D[2], pos3D[1]);
        }
    }

    public void startHelpAnimation() {
        if (animationPlaying) {
            return;
        }
        try {
            LottieAnimationView av = getView().findViewById(R.id.animationView);
            av.playAnimation();

            Handler h = new Handler();
            // After 2000 ms the hint is cancelled and its overlay hidden.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopHelpAnimation();
                }
            }, 2000);
        } catch (Exception e) {}

        // The flag is set even if playing failed in the try, so a failed start is not retried.
        animationPlaying = true;
    }

    public void stopHelpAnimation() {
        try {
            if (!animationPlaying) {
                return;
            }
            try {
                LottieAnimationView av = getView().findViewById(R.id.animationView);
                if (av.isAnimating()) {
                    av.cancelAnimation();
                }
            } catch (Exception e) {}
            // Hides the whole hint overlay found in onViewCreated, not only the animation view.
            helpView.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.intro_parallax_wallpaper, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Stops tilt updates first, then releases the renderer and detaches it from the view.
            tickTimer.stop();
            if (renderer != null) {
                renderer.release();
            }
            if (glView != null) {
                glView.setRenderer(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These are nulled outside the try, so they are cleared even if release throws. redraw and
        // onPause then skip the view.
        glView = null;
        renderer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (glView != null) {
            // The GLSurfaceView has to be told of host pause and resume so it can pause or resume
            // its render thread.
            glView.onPause();
        }
        setSensing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
        setSensing(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainIntroActivity.setupIntroText(
                getActivity(), getView(), getResources().getString(R.string.intro_parallax_title), getResources().getString(R.string.intro_parallax_desc)
        );

        try {
            PkgFourDWalls wall4D = new PkgFourDWalls();
            // Each layer name is the prefix "intro_" followed by the drawable's numeric resource
            // id.
            wall4D.setLayers(new String[]{
                    "intro_" + R.drawable.intro_parallax_1,
                    "intro_" + R.drawable.intro_parallax_2,
                    "intro_" + R.drawable.intro_parallax_3
            });

            // The comma-separated values give one entry per layer, in the same order as the
            // layers.
            wall4D.setMovements("1,1,1");
            wall4D.setSpeed_division("-0.4,5,0.8");

            glView = new GLSurfaceView(getActivity().getApplicationContext());
            // Requests an OpenGL ES 2.0 context. The config asks for 8-bit red, green and blue
            // with no alpha, depth or stencil bits.
            glView.setEGLContextClientVersion(2);
            glView.setEGLConfigChooser(8, 8, 8, 0, 0, 0);

            renderer = new FourDWallRenderer(
                    getActivity().getApplicationContext(), wall4D, this, true
            );
            glView.setRenderer(renderer);
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            tickTimer = new ParallaxController(getActivity().getApplicationContext(), this, 60);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Writes fixed intro settings into the default preferences, replacing any earlier
            // values for these keys, then reads them back into the renderer.
            sp.edit()
                    .putBoolean("power_saver", false)
                    .putInt("default_picture", 1)
                    .putInt("range", 15)
                    .putInt("delay", 9)
                    .putBoolean("scroll", false)
                    .apply();

            renderer.setStrength(sp.getInt("range", 10));
            // The delay is inverted: stored 9 becomes 10 - 9 = 1. Range 15 becomes strength 15,
            // scroll false turns moving off, and default_picture 1 makes the default-wallpaper
            // flag false.
            renderer.setDelay(10 - sp.getInt("delay", 10));
            renderer.setMoving(sp.getBoolean("scroll", true));
            renderer.setDefaultWallpaper(sp.getInt("default_picture", 0) == 0);

            RelativeLayout rl = getView().findViewById(R.id.rl_photos);
            // The GL view is added into the photo container at runtime, not declared in the
            // layout.
            rl.addView(glView);

            setSensing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs outside the try, so the help overlay is shown even if GL setup failed.
        helpView = getView().findViewById(R.id.rlFourkHelp);
        helpView.setVisibility(View.VISIBLE);
    }
}
