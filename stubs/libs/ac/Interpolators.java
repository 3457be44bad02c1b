// Stand-in for the tab animation library (not served): how a page scroll offset maps to tab progress.
package ac;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    public static final TimeInterpolator DEFAULT = new LinearInterpolator();
}
