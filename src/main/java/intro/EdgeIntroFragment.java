/*
 * Shows the edge-lighting intro page. It sets the title and description, and stores equal top and
 * bottom corner radii under intro-only preference keys. It also paints the title text with a
 * vertical multi-colour gradient. The radius comes from a dimension resource. If building or
 * applying the gradient throws, the title falls back to one static colour resource.
 */
package intro;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule.MainIntroActivity;
import com.app.hdwallpaper.live.walls.background.R;

import prefs.AppPreferences;

public class EdgeIntroFragment extends Fragment {

    public EdgeIntroFragment() {}

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.intro_edge_wallpaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainIntroActivity.setupIntroText(
                getActivity(), getView(), getResources().getString(R.string.intro_edge_title), getResources().getString(R.string.intro_edge_desc)
        );

        // The dimension is converted to whole pixels, so both keys hold the same integer for this
        // screen density.
        int radius = getActivity().getResources().getDimensionPixelSize(R.dimen.value_8);
        SharedPreferences.Editor editor = AppPreferences.getInstance(getActivity()).preferences.edit();
        editor.putInt("radiustop_temp_intro", radius);
        editor.putInt("radiusbottom_temp_intro", radius);
        // apply() writes to disk asynchronously, but the new values are visible in memory at once
        // to readers of the same preferences.
        editor.apply();

        TextView tv = getView().findViewById(R.id.tv_title);

        try {
            int[] colors = new int[]{
                    Color.parseColor("#ffe243"),
                    Color.parseColor("#ff6a98"),
                    Color.parseColor("#9a4dff"),
                    Color.parseColor("#56beff")
            };

            // The gradient runs from y=0 to y=100 pixels down the text and repeats beyond that, so
            // text taller than 100 px starts the colour cycle again. Null positions spread the
            // four colours evenly.
            Shader textShader = new LinearGradient(
                    0, 0, 0, 100, colors,
                    null, Shader.TileMode.REPEAT
            );
            tv.getPaint().setShader(textShader);
        } catch (Exception | Error e) {
            tv.setTextColor(getResources().getColor(R.color.intro_color_custom_static_title));
        }
    }
}
