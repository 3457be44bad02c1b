/*
 * A full-screen dialog fragment holding a two-page ViewPager. Both pages are WallpaperSetFragment
 * instances built from the same "post" argument and differ only in "pos". The Set button is absent
 * when "is_preview" is true. On page 0 it uses the detail's normal apply path; on page 1 it closes
 * the dialog, shows progress and loads the wallpaper file as a bitmap with Glide for
 * BitmapLoadListener. The showing and enabled flags follow onStart and onDismiss, and every
 * dismissal asks the detail to refresh its blur state.
 */
package dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.detail.BitmapLoadListener;
import app.wallpaper.detail.WallpaperSetFragment;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail.ActivityWallpaperDetail;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;

/**
 * The detail's blur dialog: page 0 previews the wallpaper as it is on both screens, page 1 with a
 * blurred lock screen. "Set" applies the page shown (not offered when opened as a preview).
 */
public class WallpaperLoadState extends DialogFragment {
    public boolean showing;
    public boolean enabled;
    /**
     * Becomes true once the view is built and is not reset in this class.
     */
    public boolean loaded;
    public WallpaperSetFragment first;
    public WallpaperSetFragment second;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        final ViewPager pager = new ViewPager(getActivity());
        // FragmentPagerAdapter adds and tags its pages by the container's id, so the pager needs a
        // real id.
        pager.setId(View.generateViewId());
        first = page(0);
        second = page(1);
        // Behavior 1 resumes only the current page; the child manager keeps the pages inside this
        // fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), 1) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? first : second;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        root.addView(pager, -1, -1);
        loaded = true;
        // Arguments must be set before the view is built, since they are read here and in page().
        if (!getArguments().getBoolean("is_preview")) {
            Button set = new Button(getActivity());
            set.setText("Set Wallpaper");
            set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityWallpaperDetail detail = (ActivityWallpaperDetail) getActivity();
                    // Page 0 needs no change to the image, so it goes straight to the detail's
                    // apply path without closing the dialog here.
                    if (pager.getCurrentItem() == 0) {
                        detail.applyAfterBlurOption();
                        return;
                    }
                    // Dismissing with state loss allowed lets the dialog close even if the host's
                    // state was already saved.
                    dismissAllowingStateLoss();
                    detail.showApplyProgress();
                    // submit() loads in the background, and the listener receives the bitmap or
                    // the failure.
                    Glide.with(detail).asBitmap().load(detail.getWallpaperFilePath()).apply(detail.applyOptions())
                            .listener(new BitmapLoadListener(detail)).submit();
                }
            });
            root.addView(set, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
        }
        return root;
    }

    public final WallpaperSetFragment page(int position) {
        WallpaperSetFragment fragment = new WallpaperSetFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        args.putSerializable("post", getArguments().getSerializable("post"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        showing = true;
        // Both flags become true every time the dialog starts, including on return from the
        // background.
        enabled = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
        enabled = false;
        // Runs on every close path, including the page-1 set and the back press.
        if (getActivity() instanceof ActivityWallpaperDetail) {
            ((ActivityWallpaperDetail) getActivity()).updateBlurryState();
        }
    }
}
