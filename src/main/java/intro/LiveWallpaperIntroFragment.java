/*
 * Plays a silent, looping intro video from the app's raw resources in a VideoView, then enlarges
 * the view along one axis so its aspect matches the clip's. onViewCreated sets the intro text and
 * calls playVideo. onPause pauses playback, and onResume calls playVideo again only when a view
 * already exists. onDestroyView stops playback and drops the reference. Errors are caught and
 * either logged or ignored throughout.
 */
package intro;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

public class LiveWallpaperIntroFragment extends Fragment {

    /**
     * Set by playVideo and cleared in onDestroyView. Whether it is null is how onResume tells if
     * playback was ever set up.
     */
    public VideoView videoView;

    public final void playVideo() {
        try {
            VideoView videoView = getView().findViewById(R.id.videoView1);
            this.videoView = videoView;
            videoView.setVisibility(View.VISIBLE);
            // Builds an android.resource URI from the package name and the raw resource id.
            Uri video = Uri.parse(
                    "android.resource://" + getActivity().getPackageName() + "/" + R.raw.intro_live_video
            );
            videoView.setVideoURI(video);
            videoView.requestFocus();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On API 26 and later, AUDIOFOCUS_NONE keeps the video from requesting audio
                // focus, so other apps' playback is not interrupted.
                videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
            }
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer arg0) {
                    // Volume 0 on both channels mutes the clip, and looping keeps it playing
                    // indefinitely.
                    arg0.setVolume(0, 0);
                    arg0.setLooping(true);
                    try {
                        // Skips scaling while the video size is unknown, which also avoids
                        // dividing by zero.
                        if (arg0.getVideoWidth() > 0 && arg0.getVideoHeight() > 0) {
                            float aspectRatio = (float) arg0.getVideoWidth() / (float) arg0.getVideoHeight();
                            float screenAspectRatio = (float) LiveWallpaperIntroFragment.this.videoView.getWidth() / (float) LiveWallpaperIntroFragment.this.videoView.getHeight();

                            // This is the video aspect divided by the view aspect. Example: a
                            // 1080x1920 video (0.5625) in a 1080x1600 view (0.675) gives 0.833, so
                            // the else branch scales height by 1.2. A wider video gives a scale of
                            // 1 or more and widens the view instead.
                            float scale = aspectRatio / screenAspectRatio;
                            if (scale >= 1f) {
                                LiveWallpaperIntroFragment.this.videoView.setScaleX(scale);
                            } else {
                                LiveWallpaperIntroFragment.this.videoView.setScaleY(1 / scale);
                            }
                        }
                    } catch (Exception | Error ee) {}
                }
            });
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.intro_live_wallpaper, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (videoView != null) {
                // Stops playback before the view goes away. Nulling the field afterwards makes
                // onResume skip the restart until a new view calls playVideo.
                videoView.stopPlayback();
                videoView.setVideoURI(null);
                videoView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (videoView != null) {
                // Rebuilds the listener and restarts from the resource URI rather than resuming
                // the paused position.
                playVideo();
            }
        } catch (Exception e) {}
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainIntroActivity.setupIntroText(
                getActivity(), getView(), getResources().getString(R.string.intro_live_title), getResources().getString(R.string.intro_live_desc)
        );
        playVideo();
    }
}
