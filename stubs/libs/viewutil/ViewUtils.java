// Stand-in for material-intro's view helper (not served).
package viewutil;

import android.view.View;

public class ViewUtils {
    public static void setContentDescription(View view, int stringRes) {
        view.setContentDescription(view.getContext().getString(stringRes));
    }
}
