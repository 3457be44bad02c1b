/*
 * Gives every RecyclerView item the same inset of spacing pixels on all four sides, so
 * neighbouring items end up twice spacing apart.
 */
package app.wallpaper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration
{
    public int spacing;

    public ItemSpacingDecoration(int spacing)
    {
        this.spacing = spacing;
    }

    // Called to measure each item
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        outRect.top = spacing;
        outRect.left = spacing;
        outRect.bottom = spacing;
        outRect.right = spacing;
    }
}
