/*
 * Orders PkgCat items by their is_event text, ignoring case and in descending order, because the
 * second argument is compared against the first; the fragment given to the constructor is not
 * used.
 */
package app.wallpaper.listing;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;

import java.util.Comparator;

public class CategoryEventComparator implements Comparator {
    public CategoryEventComparator( final CategoryFragment category_fragment ) {}
    @Override
    public int compare( final Object o1, final Object o2 ) {
        PkgCat myObject1 = (PkgCat)o1;
        PkgCat myObject2 = (PkgCat)o2;
        return( myObject2.getIs_event().compareToIgnoreCase( myObject1.getIs_event() ) );
    }//compare()
}//CategoryEventComparator
