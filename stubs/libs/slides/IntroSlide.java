// Stand-in for material-intro's fragment slide (not served): a fragment with its background colours.
package slides;

import androidx.fragment.app.Fragment;

public class IntroSlide {
    public final Fragment fragment;
    public final int backgroundRes;
    public final int backgroundDarkRes;

    IntroSlide(IntroSlideBuilder builder) {
        fragment = builder.fragment;
        backgroundRes = builder.backgroundRes;
        backgroundDarkRes = builder.backgroundDarkRes;
    }

    public static class IntroSlideBuilder {
        public Fragment fragment;
        public int backgroundRes;
        public int backgroundDarkRes;

        public IntroSlide build() {
            if (fragment == null || backgroundRes == 0) {
                throw new IllegalArgumentException("A slide needs a fragment and a background.");
            }
            return new IntroSlide(this);
        }
    }
}
