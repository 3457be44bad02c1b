/*
 * Opens the owning fragment's filter drop-down, anchored under whichever view was tapped, each
 * time it is clicked.
 */
package app.wallpaper.listing;

import android.view.View;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryFragment fragment;

    public CategoryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.powerMenu.showAsDropDown(v);
    }
}
