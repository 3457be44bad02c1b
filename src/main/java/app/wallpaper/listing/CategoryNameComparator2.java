/*
 * Raw Comparator that casts both arguments to PkgCat and orders them by category name without
 * regard to case; the fragment argument is ignored.
 */
package app.wallpaper.listing;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;

import java.util.Comparator;

/** Sorts categories by name, ignoring case. */
public class CategoryNameComparator2 implements Comparator {
    public CategoryNameComparator2(CategoryFragment categoryFragment) {}

    @Override
    public int compare(Object o1, Object o2) {
        PkgCat p1 = (PkgCat) o1;
        PkgCat p2 = (PkgCat) o2;
        return p1.getCatName().compareToIgnoreCase(p2.getCatName());
    }
}
