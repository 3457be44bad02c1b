/*
 * Holds app-wide constants and adjustable defaults as static fields. These cover the theme
 * choices, the menu tabs in light and dark icon variants, timing and paging numbers, file names,
 * notification texts and the color sets used for edges. The maps are LinkedHashMaps, so iterating
 * over them follows the order of the put calls. The collections are filled once when the class
 * loads. Several scalar fields are public and not final, so code anywhere can reassign them and
 * every later reader sees the new value. isSectionOnHomePage is the only method, and it reads a
 * section list through the application instance.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgEdgeColor;
import com.app.HDWallpaper.Live.Walls.Background.Models.TabMenuPkg;
import com.app.HDWallpaper.Live.Walls.Background.Models.ThemePkg;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ThemeConfig {
    /**
     * The double-brace initializer makes each map an anonymous LinkedHashMap subclass, filled
     * during class loading. The field is final but the map is still mutable, so a put or remove
     * anywhere changes it for every reader. Keys are exact, case-sensitive strings.
     */
    public static final LinkedHashMap<String, ThemePkg> themePkgs= new LinkedHashMap<String, ThemePkg>() {{
        clear();
        put("Light Theme", new ThemePkg("Light Theme", "Light Theme", R.mipmap.ic_light_theme));
        put("Dark Theme", new ThemePkg("Dark Theme", "Dark Theme", R.mipmap.ic_dark_theme));
        put("System Default", new ThemePkg("System Default", "System Default", R.mipmap.ic_launcher_round));
    }};
    /**
     * Eight tabs in fixed order, from NEWLY_POPULAR to NEWLY_CATEGORY. Each key repeats the tag
     * passed as the entry's third argument, so a tag read from an entry can be used to look that
     * entry up again.
     */
    public static final LinkedHashMap<String, TabMenuPkg> tabMenuLight= new LinkedHashMap<String, TabMenuPkg>() {{
        clear();
        put("NEWLY_POPULAR", new TabMenuPkg(R.string.title_home, R.mipmap.ic_menu_popular, "NEWLY_POPULAR"));
        put("NEWLY_PRO", new TabMenuPkg(R.string.title_pro, R.mipmap.ic_menu_premium_1, "NEWLY_PRO"));
        put("NEWLY_LIVE", new TabMenuPkg(R.string.title_live, R.mipmap.ic_menu_live_, "NEWLY_LIVE"));
        put("NEWLY_PARALLAX", new TabMenuPkg(R.string.title_fourd, R.mipmap.ic_parallax2, "NEWLY_PARALLAX"));
        put("NEWLY_FOURK", new TabMenuPkg(R.string.title_fourk, R.mipmap.ic_fourk_menu, "NEWLY_FOURK"));
        put("NEWLY_FORU", new TabMenuPkg(R.string.title_for_you, R.mipmap.ic_menu_for_u__, "NEWLY_FORU"));
        put("NEWLY_QUOTES", new TabMenuPkg(R.string.title_quotes, R.mipmap.ic_menu_quotes, "NEWLY_QUOTES"));
        put("NEWLY_CATEGORY", new TabMenuPkg(R.string.title_category, R.mipmap.ic_menu_cat_new_, "NEWLY_CATEGORY"));
    }};
    /**
     * Has the same keys, order and title strings as tabMenuLight. Only the icons differ, except
     * for NEWLY_PRO, which uses the same icon in both maps. Because the keys are identical, one
     * key looks up either variant.
     */
    public static final LinkedHashMap<String, TabMenuPkg> tabMenuDark= new LinkedHashMap<String, TabMenuPkg>() {{
        clear();
        put("NEWLY_POPULAR", new TabMenuPkg(R.string.title_home, R.mipmap.ic_menu_popular_dark, "NEWLY_POPULAR"));
        put("NEWLY_PRO", new TabMenuPkg(R.string.title_pro, R.mipmap.ic_menu_premium_1, "NEWLY_PRO"));
        put("NEWLY_LIVE", new TabMenuPkg(R.string.title_live, R.mipmap.ic_menu_live__dark, "NEWLY_LIVE"));
        put("NEWLY_PARALLAX", new TabMenuPkg(R.string.title_fourd, R.mipmap.ic_parallax_dark, "NEWLY_PARALLAX"));
        put("NEWLY_FOURK", new TabMenuPkg(R.string.title_fourk, R.mipmap.ic_fourk_menu_dark, "NEWLY_FOURK"));
        put("NEWLY_FORU", new TabMenuPkg(R.string.title_for_you, R.mipmap.ic_menu_for_u___dark, "NEWLY_FORU"));
        put("NEWLY_QUOTES", new TabMenuPkg(R.string.title_quotes, R.mipmap.ic_menu_quotes_dark, "NEWLY_QUOTES"));
        put("NEWLY_CATEGORY", new TabMenuPkg(R.string.title_category, R.mipmap.ic_menu_cat_new__dark, "NEWLY_CATEGORY"));
    }};
    /**
     * Public and not final, like the other scalar settings here, so a reassignment anywhere is
     * seen by every later reader.
     */
    public static int maxConcurrentTasks = 25;
    public static int doubleBlurRadius = 12;
    public static String preFileSuffix = "._pre_";
    /**
     * ARGB_8888 stores four bytes per pixel, so a 1080 by 1920 bitmap takes 1080 × 1920 × 4 =
     * 8,294,400 bytes.
     */
    public static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public static String autoTempFileName = "AutoTemp.webp";
    public static boolean autoWallpaperEnabled = true;
    public static String autoFileName = "Auto.webp";
    public static final int[] tabTypes = {0, 1, 2, 4};
    /**
     * Aligned by index with intervalNames; both arrays have six entries. Index 5 is 48 × 60 × 60 ×
     * 1000 = 172,800,000 ms, labelled "2 Day". The products are computed in int and stay below
     * 2,147,483,647, but an interval of 25 days or more would overflow.
     */
    public static final int[] updateIntervalsMillis = {60 * 60 * 1000, 3 * 60 * 60 * 1000, 6 * 60 * 60 * 1000, 12 * 60 * 60 * 1000, 24 * 60 * 60 * 1000,  48 * 60 * 60 * 1000};
    public static final String[] filterNames = {"All", "Wallpapers", "Live Wallpapers", "4K Wallpapers"};
    public static final String[] intervalNames = {"1 Hour", "3 Hours", "6 Hours", "12 Hours", "1 Day", "2 Day"};
    public static int gridSpanCount = 3;
    public static int pageSizeLimit = 20;
    /**
     * -1 lies outside every valid array or list index, so it can mark the absence of a selection.
     */
    public static int unsetIndex = -1;
    /**
     * Returns true only when the application instance exists and its configured section string
     * contains the given section as a substring. Any exception along the way, such as null extras
     * or a null string, is caught and read as false. Because contains matches substrings, a
     * configured "NEWLY_POPULAR" also matches a query for "NEWLY_POP".
     */
    public static boolean isSectionOnHomePage(String section) {
        if (ForeverPicApplication.instance == null) return false;
        try {
            String key_config_home_menu_show_section = ForeverPicApplication.instance.getExtras().getShowSectionOnHomePage();
            return key_config_home_menu_show_section.contains(section);
        }catch (Exception e) {
            return false;
        }
    }
    /**
     * Twelve texts. The array field is public and not final, so the whole list can be replaced at
     * runtime.
     */
    public static String[] notificationMessages = {"❤ Click to explore New wallpapers ❤",
            "👌 Added awesome wallpapers. Check them out! 👌",
            "👉 You have new Live wallpapers. Click to check them",
            "🥰 Lovely wallpapers waiting for you. Just Check them out! 🥰",
            "🌈 Grab your favorite wallpapers.",
            "Set Live Wallpaper and Make your phone to smart 📱",
            "♠ Get New Amoled black wallpapers ♠",
            "Watch new video wallpapers. Click here to explore.",
            "🌈 New Wallpapers are waiting for you !!",
            "👉 See most liked wallpapers by People.",
            "Added video wallpapers. Click here to explore.",
            "Added 3D Parallax wallpapers. Click here to explore more."};
    /**
     * Twenty color sets of five colors each, and every set ends with the color it starts with.
     * Color.parseColor runs once, during class loading, so a malformed string here would throw
     * IllegalArgumentException and fail the class's initialization.
     */
    public static final ArrayList<PkgEdgeColor> edgeColorSetsFull = new ArrayList<PkgEdgeColor>() {{
        clear();
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF0000"), Color.parseColor("#00FF5B"), Color.parseColor("#0014FF"), Color.parseColor("#FF005B"), Color.parseColor("#FF0000")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FCC92D"), Color.parseColor("#E24482"), Color.parseColor("#49C0FB"), Color.parseColor("#8944FB"), Color.parseColor("#FCC92D")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF2CDF"), Color.parseColor("#0014FF"), Color.parseColor("#FF2CDF"), Color.parseColor("#0014FF"), Color.parseColor("#FF2CDF")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00FF5B"), Color.parseColor("#0014FF"), Color.parseColor("#00FF5B"), Color.parseColor("#0014FF"), Color.parseColor("#00FF5B")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFE53B"), Color.parseColor("#00FFFF"), Color.parseColor("#FFE53B"), Color.parseColor("#00FFFF"), Color.parseColor("#FFE53B")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00E1FD"), Color.parseColor("#FC007A"), Color.parseColor("#00E1FD"), Color.parseColor("#FC007A"), Color.parseColor("#00E1FD")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00E5FF"), Color.parseColor("#1200FF"), Color.parseColor("#00E5FF"), Color.parseColor("#1200FF"), Color.parseColor("#00E5FF")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFE53B"), Color.parseColor("#FF005B"), Color.parseColor("#FFE53B"), Color.parseColor("#FF005B"), Color.parseColor("#FFE53B")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00F0B4"), Color.parseColor("#139EC8"), Color.parseColor("#FF00E5"), Color.parseColor("#139EC8"), Color.parseColor("#00F0B4")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF585E"), Color.parseColor("#CA4AF5"), Color.parseColor("#FE51A0"), Color.parseColor("#CA4AF5"), Color.parseColor("#FF585E")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF5A58"), Color.parseColor("#D0F736"), Color.parseColor("#FF5A58"), Color.parseColor("#D0F736"), Color.parseColor("#FF5A58")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#0132F9"), Color.parseColor("#FF6600"), Color.parseColor("#0132F9"), Color.parseColor("#FF6600"), Color.parseColor("#0132F9")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFB8E4"), Color.parseColor("#004E86"), Color.parseColor("#FFB8E4"), Color.parseColor("#004E86"), Color.parseColor("#FFB8E4")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#343399"), Color.parseColor("#FF00CC"), Color.parseColor("#343399"), Color.parseColor("#FF00CC"), Color.parseColor("#343399")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#DE6161"), Color.parseColor("#2657EB"), Color.parseColor("#DE6161"), Color.parseColor("#2657EB"), Color.parseColor("#DE6161")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFD89B"), Color.parseColor("#19547B"), Color.parseColor("#FFD89B"), Color.parseColor("#19547B"), Color.parseColor("#FFD89B")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#A80077"), Color.parseColor("#66FF00"), Color.parseColor("#A80077"), Color.parseColor("#66FF00"), Color.parseColor("#A80077")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF4B1F"), Color.parseColor("#1FDDFF"), Color.parseColor("#FF4B1F"), Color.parseColor("#1FDDFF"), Color.parseColor("#FF4B1F")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#F19081"), Color.parseColor("#B31F96"), Color.parseColor("#F19081"), Color.parseColor("#B31F96"), Color.parseColor("#F19081")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#4DA0B0"), Color.parseColor("#D39D38"), Color.parseColor("#4DA0B0"), Color.parseColor("#D39D38"), Color.parseColor("#4DA0B0")}));
    }};
    /**
     * Also twenty sets, aligned by index with edgeColorSetsFull. The first two sets match the full
     * ones exactly, and each later set keeps only the first two or three colors of its full
     * counterpart; for example, index 8 keeps three of its five colors.
     */
    public static final ArrayList<PkgEdgeColor> edgeColorSetsShort = new ArrayList<PkgEdgeColor>() {{
        clear();
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF0000"), Color.parseColor("#00FF5B"), Color.parseColor("#0014FF"), Color.parseColor("#FF005B"), Color.parseColor("#FF0000")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FCC92D"), Color.parseColor("#E24482"), Color.parseColor("#49C0FB"), Color.parseColor("#8944FB"), Color.parseColor("#FCC92D")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF2CDF"), Color.parseColor("#0014FF")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00FF5B"), Color.parseColor("#0014FF")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFE53B"), Color.parseColor("#00FFFF")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00E1FD"), Color.parseColor("#FC007A")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00E5FF"), Color.parseColor("#1200FF")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFE53B"), Color.parseColor("#FF005B")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#00F0B4"), Color.parseColor("#139EC8"), Color.parseColor("#FF00E5")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF585E"), Color.parseColor("#CA4AF5")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF5A58"), Color.parseColor("#D0F736")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#0132F9"), Color.parseColor("#FF6600")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFB8E4"), Color.parseColor("#004E86")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#343399"), Color.parseColor("#FF00CC")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#DE6161"), Color.parseColor("#2657EB")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FFD89B"), Color.parseColor("#19547B")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#A80077"), Color.parseColor("#66FF00")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#FF4B1F"), Color.parseColor("#1FDDFF")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#F19081"), Color.parseColor("#B31F96")}));
        add(new PkgEdgeColor(new int[]{Color.parseColor("#4DA0B0"), Color.parseColor("#D39D38")}));
    }};
}
