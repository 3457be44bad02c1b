/*
 * Shows an intro page whose banner cycles frames through an AnimationDrawable background, with
 * fade timings set just before it starts. Once the view exists, the page passes its title and
 * description strings to MainIntroActivity.setupIntroText. Starting and stopping the banner are
 * public calls left to the caller, and any failure inside them is swallowed.
 */
package intro;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

public class AutoChangerIntroFragment extends Fragment {

    /**
     * Holds the banner found by the last startBannerAnimation call. It stays null until then,
     * which stopBannerAnimation checks for.
     */
    public ImageView banner;

    public AutoChangerIntroFragment() {}

    public void startBannerAnimation() {
        try {
            // Skips the work when the fragment is detached or its host is closing, so no view
            // lookup runs on a closing screen.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            banner = getView().findViewById(R.id.img_banner);
            // The cast assumes the banner's background is a frame animation. Any other drawable
            // throws ClassCastException, which the catch below absorbs.
            AnimationDrawable frameAnimation =
                    (AnimationDrawable) banner.getBackground();

            // Each frame fades in over 750 ms and out over 1000 ms, so neighbouring frames
            // cross-fade.
            frameAnimation.setEnterFadeDuration(750);
            frameAnimation.setExitFadeDuration(1000);
            frameAnimation.start();
        } catch (Exception | Error e) {}
    }

    public void stopBannerAnimation() {
        try {
            if (banner != null) {
                banner.clearAnimation();
            }
        } catch (Exception e) {}
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.intro_auto_changer_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainIntroActivity.setupIntroText(
                getActivity(), getView(), getResources().getString(R.string.intro_auto_title), getResources().getString(R.string.intro_auto_desc)
        );
    }
}
