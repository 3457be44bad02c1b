// Stand-in for the tab animation library (not served): gives each tab a custom view and animates it with the pager.
package yb;

import android.animation.TimeInterpolator;
import android.database.DataSetObserver;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function3;

public class BottomNavBinder {
    public final TransitionSet transitionSet;
    public final int layoutRes;
    public final Function3<TabLayout.Tab, View, Integer, ?> binder;
    public WeakReference<TabLayout> tabLayoutRef;
    public WeakReference<ViewPager> viewPagerRef;
    public TimeInterpolator callback;
    public final TabListener tabSelectedListener = new TabListener();
    public final ViewPager.OnPageChangeListener pageScrollListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            TabLayout layout = tabLayout();
            for (int i = 0; layout != null && i < layout.getTabCount(); i++) {
                View view = layout.getTabAt(i).getCustomView();
                if (view != null) {
                    float progress = Math.max(0f, 1f - Math.abs(i - position - offset));
                    transitionSet.apply(view, callback == null ? progress : callback.getInterpolation(progress));
                }
            }
        }
    };
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                settle();
            }
        }
    };
    public final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            TabLayout layout = tabLayout();
            if (layout != null) {
                layout.post(BottomNavBinder.this::refresh);
            }
        }
    };
    public final ViewPager.OnAdapterChangeListener adapterChangeListener = (pager, oldAdapter, newAdapter) -> {
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(dataSetObserver);
        }
        refresh();
    };

    public BottomNavBinder(TransitionSet transitionSet, int layoutRes, Function3<TabLayout.Tab, View, Integer, ?> binder) {
        this.transitionSet = transitionSet;
        this.layoutRes = layoutRes;
        this.binder = binder;
    }

    TabLayout tabLayout() {
        return tabLayoutRef == null ? null : tabLayoutRef.get();
    }

    public void refresh() {
        TabLayout layout = tabLayout();
        for (int i = 0; layout != null && i < layout.getTabCount(); i++) {
            TabLayout.Tab tab = layout.getTabAt(i);
            if (tab.getCustomView() == null) {
                tab.setCustomView(layoutRes);
            }
            binder.invoke(tab, tab.getCustomView(), i);
            transitionSet.apply(tab.getCustomView(), tab.isSelected() ? 1f : 0f);
        }
    }

    void settle() {
        TabLayout layout = tabLayout();
        for (int i = 0; layout != null && i < layout.getTabCount(); i++) {
            TabLayout.Tab tab = layout.getTabAt(i);
            if (tab.getCustomView() != null) {
                transitionSet.animate(tab.getCustomView(), tab.isSelected() ? 1f : 0f);
            }
        }
    }

    public class TabListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ViewPager pager = viewPagerRef == null ? null : viewPagerRef.get();
            if (pager == null || pager.getAdapter() == null) {
                settle();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
