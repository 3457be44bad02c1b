/*
 * Orders PkgHDWall items by download count, highest first: the second item's count is compared
 * with the first's, so counts 500 and 20 give -1 and keep 500 ahead. Results are reduced to -1, 0
 * or 1, and any exception makes the pair equal.
 */
package app.wallpaper.listing;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

public class DownloadCountComparator implements Comparator {
    public DownloadCountComparator( final CategoryListingFragment category_fragment ) {}
    @Override
    public int compare( final Object o1, final Object o2 ) {
        PkgHDWall wall1 = (PkgHDWall)o1;
        PkgHDWall wall2 = (PkgHDWall)o2;
        int result = 0;
        try {
            result = new Integer( wall2.getImgTotalDwnld() ).compareTo( new Integer( wall1.getImgTotalDwnld() ) );
            if( result < 0 ) result = -1;
            else if (result > 0) result = 1;
        } catch( Exception ex ) {}
        return( result );
    }//compare()
}//DownloadCountComparator
