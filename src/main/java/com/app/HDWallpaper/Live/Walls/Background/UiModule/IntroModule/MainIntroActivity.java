/*
 * Builds a six-slide onboarding intro on top of BaseIntroActivity. Display options are read from
 * the launching intent; fullscreen is applied before super.onCreate, and the back and next buttons
 * are adjusted afterwards. Each slide uses the same pair of background colors with a different
 * intro fragment. A page-change listener starts the animations of the third, fourth and sixth
 * slides when their page is selected and stops them when another page is selected, so only the
 * visible slide animates. The static setupIntroText helper sizes a detail container in proportion
 * to screen width and fills in a title and description.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.IntroModule;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.hdwallpaper.live.walls.background.R;
import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

import intro.AutoChangerIntroFragment;
import intro.DoubleWallpaperIntroFragment;
import intro.EdgeIntroFragment;
import intro.LiveWallpaperIntroFragment;
import intro.ParallaxIntroFragment;
import intro.StaticIntroFragment;

import introbase.BaseIntroActivity;

import prefs.AppPreferences;

import slides.IntroSlide;

import viewutil.ViewUtils;

import app.wallpaper.WallpaperUtils;

public class MainIntroActivity extends BaseIntroActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        AppPreferences.getInstance(this);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SCROLLABLE", false);
        boolean isShowFullscreen = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FULLSCREEN", false);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_PERMISSIONS", true);
        intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_CUSTOM_FRAGMENTS", true);
        boolean isSlideOverVisible = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_NEXT", true);
        boolean isButtonBackVisible = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_SHOW_BACK", true);
        boolean isFinishEnable = intent.getBooleanExtra("com.heinrichreimersoftware.materialintro.demo.EXTRA_FINISH_ENABLED", true);
        boolean isBackEnable;
        // Assigned before super.onCreate, unlike the button settings below, which use backButton
        // and nextButton only after the base class's onCreate has run.
        fullscreen = isShowFullscreen;
        super.onCreate(savedInstanceState);
        backButtonFunction = 1;
        ViewUtils.setContentDescription(backButton, R.string.mi_content_description_back);
        // The two update calls re-apply state and icon after backButtonFunction has changed, so
        // the button reflects the new value.
        updateBackButtonState();
        updateBackButtonDrawable();
        // A finish-enabled intro gets function 2, otherwise 1, and the branch below picks the
        // matching content description, "next_finish" or "next".
        nextButtonFunction = isFinishEnable ? 2 : 1;
        if (nextButtonFunction == 1) {
            ViewUtils.setContentDescription(nextButton, R.string.mi_content_description_next);
        } else if (nextButtonFunction == 2) {
            ViewUtils.setContentDescription(nextButton, R.string.mi_content_description_next_finish);
        }
        updateNextButtonState();
        updateNextButtonDrawable();
        // INVISIBLE rather than GONE keeps the button's space in the layout, so hiding one button
        // does not shift the other.
        backButton.setVisibility(isButtonBackVisible ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(isSlideOverVisible ? View.VISIBLE : View.INVISIBLE);
        // Back navigation is switched off whatever the extras say; updateBackEnabledState applies
        // the new backEnabled value.
        isBackEnable = false;
        backEnabled = isBackEnable;
        updateBackEnabledState();
        scrollMode = 2;
        // Slides are added in this order, so their pager positions run from 0 to 5. The listener
        // below relies on those positions: the parallax slide is 2, the double-wallpaper slide is
        // 3 and the auto-changer slide is 5.
        IntroSlide.IntroSlideBuilder slide1 = new IntroSlide.IntroSlideBuilder();
        slide1.backgroundRes = R.color.intro_color_custom_static_fragment1;
        slide1.backgroundDarkRes = R.color.intro_dark_color_custom_static_fragment1;
        slide1.fragment = new StaticIntroFragment();
        addSlide(slide1.build());
        IntroSlide.IntroSlideBuilder slide2 = new IntroSlide.IntroSlideBuilder();
        slide2.backgroundRes = R.color.intro_color_custom_static_fragment1;
        slide2.backgroundDarkRes = R.color.intro_dark_color_custom_static_fragment1;
        slide2.fragment = new LiveWallpaperIntroFragment();
        addSlide(slide2.build());
        // Kept in a local variable so that the page listener can reach this fragment later.
        ParallaxIntroFragment intro3 = new ParallaxIntroFragment();
        IntroSlide.IntroSlideBuilder slide3 = new IntroSlide.IntroSlideBuilder();
        slide3.backgroundRes = R.color.intro_color_custom_static_fragment1;
        slide3.backgroundDarkRes = R.color.intro_dark_color_custom_static_fragment1;
        slide3.fragment = intro3;
        addSlide(slide3.build());
        DoubleWallpaperIntroFragment intro4 = new DoubleWallpaperIntroFragment();
        IntroSlide.IntroSlideBuilder slide4 = new IntroSlide.IntroSlideBuilder();
        slide4.backgroundRes = R.color.intro_color_custom_static_fragment1;
        slide4.backgroundDarkRes = R.color.intro_dark_color_custom_static_fragment1;
        slide4.fragment = intro4;
        addSlide(slide4.build());
        EdgeIntroFragment intro5 = new EdgeIntroFragment();
        IntroSlide.IntroSlideBuilder slide5 = new IntroSlide.IntroSlideBuilder();
        slide5.backgroundRes = R.color.intro_color_custom_static_fragment1;
        slide5.backgroundDarkRes = R.color.intro_dark_color_custom_static_fragment1;
        slide5.fragment = intro5;
        addSlide(slide5.build());
        AutoChangerIntroFragment intro6 = new AutoChangerIntroFragment();
        IntroSlide.IntroSlideBuilder slide6 = new IntroSlide.IntroSlideBuilder();
        slide6.backgroundRes = R.color.intro_color_custom_static_fragment1;
        slide6.backgroundDarkRes = R.color.intro_dark_color_custom_static_fragment1;
        slide6.fragment = intro6;
        addSlide(slide6.build());

        // These final copies give the anonymous listener its references to the three animated
        // slides.
        final ParallaxIntroFragment _intro3 = intro3;
        final DoubleWallpaperIntroFragment _intro4 = intro4;
        final AutoChangerIntroFragment _intro6 = intro6;
        FadeableViewPager viewPager = (FadeableViewPager) findViewById(R.id.mi_pager);
        // ViewPager keeps up to this many pages on each side of the current one. With six slides,
        // every page stays created, so the start and stop calls below act on fragments that still
        // have their views.
        viewPager.setOffscreenPageLimit(adapter.slides.size());
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // animations run only while their slide is the selected page
            @Override
            public void onPageSelected(int position) {
                if (_intro3 != null) {
                    // Each fragment has its own try block, so a failure in one animation is
                    // swallowed and does not stop the other slides from being updated.
                    try {
                        // Position 2 is the third slide, the ParallaxIntroFragment.
                        if (position == 2) {
                            _intro3.startHelpAnimation();
                        } else {
                            _intro3.stopHelpAnimation();
                        }
                    } catch (Exception | Error e) {

                    }
                }
                if (_intro4 != null) {
                    try {
                        // Position 3 is the fourth slide. Its clock is refreshed before the
                        // animation starts, and shortFade is false only while this slide is
                        // showing.
                        if (position == 3) {
                            _intro4.updateClock();
                            _intro4.shortFade = false;
                            AnimatorSet animatorSet = _intro4.animatorSet;
                            if (animatorSet != null) {
                                animatorSet.start();
                            }
                        } else {
                            _intro4.shortFade = true;
                            AnimatorSet animatorSet = _intro4.animatorSet;
                            if (animatorSet != null) {
                                // AnimatorSet.end() jumps the running animations to their final
                                // values rather than leaving them partway through.
                                animatorSet.end();
                            }
                        }
                    } catch (Exception | Error e) {

                    }
                }
                if (_intro6 != null) {
                    try {
                        // Position 5 is the sixth and last slide, the AutoChangerIntroFragment.
                        if (position == 5) {
                            _intro6.startBannerAnimation();
                        } else {
                            _intro6.stopBannerAnimation();
                        }
                    } catch (Exception | Error e) {

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // onPageSelected fires on page changes, not for the initial page 0, which has no animation
        // here.
        pager.addOnPageChangeListener(listener);
        WallpaperUtils.applySystemUiTheme(this);

    }


    /**
     * Sizes the rlDetailMain container to screen width minus width/2.3, with a height 1.77 times
     * that width. For example, a width of 1080 gives 1080 - 469.57 = 610.43, which truncates to
     * 610, and a height of 610 * 1.77 = 1079.7, which truncates to 1079. When the reported width
     * is 0 or less, the container keeps its layout size.
     */
    public static void setupIntroText(Activity activity, View view, String title, String message) {

        RelativeLayout rlDetailMain = (RelativeLayout) view.findViewById(R.id.rlDetailMain);
        int screenWidth = WallpaperUtils.getScreenWidth(activity);
        if (screenWidth > 0) {
            int width = (int) ((double) (((double) screenWidth) - (((double) screenWidth) / 2.3d)));
            rlDetailMain.getLayoutParams().width = width;
            rlDetailMain.getLayoutParams().height = (int) (((double) width) * 1.77d);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        TextView tvIntroSubTitle = (TextView) view.findViewById(R.id.tv_description);
        tvIntroSubTitle.setText(message);
        tvIntroSubTitle.setTextColor(activity.getResources().getColor(R.color.color_dark_gray));


    }

}
