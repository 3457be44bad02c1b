// Stand-in for material-intro's FadeableViewPager (not served): a ViewPager whose pages fade as they scroll away.
package com.heinrichreimersoftware.materialintro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FadeableViewPager extends ViewPager {
    public FadeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, (page, position) -> page.setAlpha(Math.max(0f, 1f - Math.abs(position))));
    }
}
