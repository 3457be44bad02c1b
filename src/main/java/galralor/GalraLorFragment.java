/*
 * Reads its page index and PkgHDWall from the "pos" and "post" arguments and builds the page in
 * code: two equal-width thumbnails in a row, a translucent strip over them, an optional PRO label
 * and a button. For a locked premium wall, the button asks the host DoubleWallpaperActivity to
 * show the ad dialog and remembers this page as pendingIndex. Otherwise it resets the download
 * step and starts downloading this page's wall. The shine animator is built here and ended in
 * onDestroyView.
 */
package galralor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;
import com.bumptech.glide.Glide;

import prefs.AppPreferences;

/**
 * One page of the double wallpaper pager: image 1 (lock screen) beside image 2 (home screen), a
 * shine that sweeps over them and the set button.
 */
public class GalraLorFragment extends Fragment implements View.OnClickListener {
    public static int selectedPosition;
    public AnimatorSet shineAnimator;
    public PkgHDWall wall;
    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        position = getArguments().getInt("pos");
        wall = (PkgHDWall) getArguments().getSerializable("post");
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout frame = new FrameLayout(getActivity());
        LinearLayout images = new LinearLayout(getActivity());
        String[] thumbs = {wall.getThumb_img1(), wall.getThumb_img2()};
        for (String thumb : thumbs) {
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width 0 with weight 1 gives the two images equal halves of the row.
            images.addView(image, new LinearLayout.LayoutParams(0, -1, 1));
            Glide.with(this).load(thumb).into(image);
        }
        frame.addView(images, -1, -1);
        View shine = new View(getActivity());
        shine.setBackgroundColor(0x40FFFFFF);
        // An 80 px strip; the animator moves it from -80, just off the left edge, to the screen
        // width.
        frame.addView(shine, new FrameLayout.LayoutParams(80, -1));
        if (wall.isPremium()) {
            TextView premium = new TextView(getActivity());
            premium.setText("PRO");
            premium.setTextColor(Color.WHITE);
            premium.setBackgroundColor(0xFFFFA000);
            frame.addView(premium, new FrameLayout.LayoutParams(-2, -2, Gravity.END));
        }
        // Zero height with weight 1 lets the image frame take all the height the button leaves.
        root.addView(frame, new LinearLayout.LayoutParams(-1, 0, 1));
        Button set = new Button(getActivity());
        set.setText("Set Wallpaper");
        set.setOnClickListener(this);
        root.addView(set, -1, -2);
        int width = getResources().getDisplayMetrics().widthPixels;
        shineAnimator = new AnimatorSet();
        shineAnimator.play(ObjectAnimator.ofFloat(shine, View.TRANSLATION_X, -80, width).setDuration(1200));
        return root;
    }

    @Override
    public void onClick(View v) {
        DoubleWallpaperActivity activity = (DoubleWallpaperActivity) getActivity();
        boolean needAds = false;
        try {
            // Any failure reading the flag, such as missing extras, counts as no ads needed.
            needAds = ForeverPicApplication.instance.getExtras().needToShowAdsForPremium();
        } catch (Exception ignored) {
        }
        if (wall.isPremium() && needAds
                && !AppPreferences.getInstance(activity).containsItem("UNLOCK_ITEM_IDS", "d_" + wall.getImgId())) {
            activity.pendingIndex = position;
            activity.showAdDialog(wall);
            return;
        }
        // The step counter is reset before each new download of this page.
        activity.downloadStep = 0;
        activity.downloadWall(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the sweep when the page's view is torn down.
        shineAnimator.end();
    }
}
