/*
 * Orders PkgHDWall items by image id as an Integer, highest first, by comparing the second item's
 * id with the first's; ids 9 and 4 give -1. Results are reduced to -1, 0 or 1, and any exception
 * makes the pair equal.
 */
package app.wallpaper.listing;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

public class ImageIdComparator implements Comparator {
    public ImageIdComparator( final CategoryListingFragment category_fragment ) {}
    @Override
    public int compare( final Object o1, final Object o2 ) {
        PkgHDWall wall1 = (PkgHDWall)o1;
        PkgHDWall wall2 = (PkgHDWall)o2;
        int result = 0;
        try {
            result = new Integer( wall2.getImgId() ).compareTo( new Integer( wall1.getImgId() ) );
            if( result < 0 ) result = -1;
            else if (result > 0) result = 1;
        } catch( Exception ex ) {}
        return( result );
    }//compare()
}//ImageIdComparator
