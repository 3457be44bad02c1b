// Stand-in for material-intro's IntroActivity (not served): slides in a fading pager with back and next/finish buttons.
package introbase;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.List;

import slides.IntroSlide;

public class BaseIntroActivity extends AppCompatActivity {
    public static final int FUNCTION_BACK = 1, FUNCTION_NEXT = 1, FUNCTION_NEXT_FINISH = 2, SCROLL_MODE_NONE = 1;
    public boolean fullscreen;
    public boolean backEnabled = true;
    public int backButtonFunction = FUNCTION_BACK;
    public int nextButtonFunction = FUNCTION_NEXT_FINISH;
    public int scrollMode = 2;
    public ViewPager pager;
    public ImageButton backButton;
    public ImageButton nextButton;
    public SlideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_intro);
        pager = findViewById(R.id.mi_pager);
        backButton = findViewById(R.id.mi_button_back);
        nextButton = findViewById(R.id.mi_button_next);
        adapter = new SlideAdapter();
        pager.setAdapter(adapter);
        pager.setOnTouchListener((v, event) -> scrollMode == SCROLL_MODE_NONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                updateBackground(position, offset);
            }

            @Override
            public void onPageSelected(int position) {
                updateBackButtonState();
                updateNextButtonState();
                updateNextButtonDrawable();
            }
        });
        backButton.setOnClickListener(v -> {
            int current = pager.getCurrentItem();
            if (backButtonFunction == FUNCTION_BACK) {
                pager.setCurrentItem(current - 1, true);
            } else {
                pager.setCurrentItem(adapter.getCount() - 1, true);
            }
        });
        nextButton.setOnClickListener(v -> {
            if (isLastSlide()) {
                if (nextButtonFunction == FUNCTION_NEXT_FINISH) {
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });
    }

    public void addSlide(IntroSlide slide) {
        adapter.slides.add(slide);
        adapter.notifyDataSetChanged();
        updateBackButtonState();
        updateNextButtonState();
        updateNextButtonDrawable();
        updateBackground(pager.getCurrentItem(), 0f);
    }

    public boolean isLastSlide() {
        return pager.getCurrentItem() >= adapter.getCount() - 1;
    }

    public void updateBackButtonState() {
        boolean show = backButtonFunction == FUNCTION_BACK ? pager.getCurrentItem() > 0 : !isLastSlide();
        backButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateBackButtonDrawable() {
        backButton.setImageResource(backButtonFunction == FUNCTION_BACK
                ? android.R.drawable.ic_media_previous : android.R.drawable.ic_media_ff);
    }

    public void updateNextButtonState() {
        boolean show = !isLastSlide() || nextButtonFunction == FUNCTION_NEXT_FINISH;
        nextButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateNextButtonDrawable() {
        nextButton.setImageResource(isLastSlide() && nextButtonFunction == FUNCTION_NEXT_FINISH
                ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_media_next);
    }

    public void updateBackEnabledState() {
        backButton.setEnabled(backEnabled);
    }

    @Override
    public void onBackPressed() {
        if (backEnabled && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        } else {
            super.onBackPressed();
        }
    }

    public void updateBackground(int position, float offset) {
        List<IntroSlide> slides = adapter.slides;
        if (position >= slides.size()) {
            return;
        }
        IntroSlide next = slides.get(Math.min(position + 1, slides.size() - 1));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        pager.setBackgroundColor((Integer) evaluator.evaluate(offset, ContextCompat.getColor(this, slides.get(position).backgroundRes),
                ContextCompat.getColor(this, next.backgroundRes)));
        if (slides.get(position).backgroundDarkRes != 0 && next.backgroundDarkRes != 0) {
            getWindow().setStatusBarColor((Integer) evaluator.evaluate(offset, ContextCompat.getColor(this, slides.get(position).backgroundDarkRes),
                    ContextCompat.getColor(this, next.backgroundDarkRes)));
        }
    }

    public class SlideAdapter extends FragmentPagerAdapter {
        public final List<IntroSlide> slides = new ArrayList<>();

        SlideAdapter() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return slides.get(position).fragment;
        }

        @Override
        public int getCount() {
            return slides.size();
        }
    }
}
