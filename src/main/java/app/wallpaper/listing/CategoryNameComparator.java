/*
 * Orders PkgCat items alphabetically by category name, ignoring case, with the first argument
 * compared against the second; the fragment given to the constructor is not used.
 */
package app.wallpaper.listing;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;

import java.util.Comparator;

public class CategoryNameComparator implements Comparator {
    public CategoryNameComparator( final CategoryFragment category_fragment ) {}
    @Override
    public int compare( final Object o1, final Object o2 ) {
        PkgCat myObject1 = (PkgCat)o1;
        PkgCat myObject2 = (PkgCat)o2;
        return( myObject1.getCatName().compareToIgnoreCase( myObject2.getCatName() ) );
    }//compare()
}//CategoryNameComparator
