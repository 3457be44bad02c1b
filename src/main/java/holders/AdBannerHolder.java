/*
 * The row's root view is itself the container that banner ad views are added to.
 */
package holders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row holding a banner ad view in its container.
 */
public class AdBannerHolder extends RecyclerView.ViewHolder {
    public final ViewGroup container;

    public AdBannerHolder(View view) {
        super(view);
        // The row's layout root must be a ViewGroup, or this cast throws.
        container = (ViewGroup) view;
    }
}
