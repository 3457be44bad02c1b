/*
 * Kotlin Function3 that fills one tab view from the tab list. It takes the position, looks up the
 * TabMenuPkg at that index, and writes its string-resource title and its icon into the view.
 */
package app.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.app.HDWallpaper.Live.Walls.Background.Models.TabMenuPkg;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Bind title + icon của tab tại vị trí pos vào view của tab.
 */
public final class TabMenuBinder extends Lambda implements Function3 {

    /**
     * Read by index on every call, so the list must hold an entry for each position the caller
     * passes.
     */
    public final ArrayList<TabMenuPkg> tabs;
    public final Context context;

    public TabMenuBinder(ArrayList<TabMenuPkg> list, Context context) {
        super(3);
        this.tabs = list;
        this.context = context;
    }

    @Override
    public Object invoke(Object unused, Object viewObj, Object positionObj) {
        View view = (View) viewObj;
        // Taking the position as Number accepts any boxed numeric type and uses its int value.
        int pos = ((Number) positionObj).intValue();

        // A position outside 0 to tabs.size()-1 throws IndexOutOfBoundsException before any view
        // is touched.
        TabMenuPkg item = tabs.get(pos);

        ((TextView) view.findViewById(R.id.textTab)).setText(context.getResources().getString(item.title));
        ((AppCompatImageView) view.findViewById(R.id.image)).setImageResource(item.icon);
        ((AppCompatImageView) view.findViewById(R.id.imageNormal)).setImageResource(item.icon);

        // Both image views get the same icon resource.
        return Unit.INSTANCE;
    }
}
