/*
 * Shows the static-wallpaper intro page: it inflates its layout and, once the view exists, passes
 * its title and description strings to MainIntroActivity.setupIntroText. It holds no state and
 * starts no animation.
 */
package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

public class StaticIntroFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.intro_static_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        MainIntroActivity.setupIntroText(
                getActivity(), getView(), getResources().getString(R.string.intro_static_title), getResources().getString(R.string.intro_static_desc)
        );
    }
}
