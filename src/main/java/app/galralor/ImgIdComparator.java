/*
 * Raw Comparator for sorting PkgHDWall items by image id; the activity given to the constructor is
 * ignored.
 */
package app.galralor;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.GalraLor.DoubleWallpaperActivity;

import java.util.Comparator;

public class ImgIdComparator implements Comparator {


    public ImgIdComparator(DoubleWallpaperActivity activity) {
    }

    // Orders by numeric image id, highest first; unparsable ids compare as equal
    @Override
    public int compare(Object object1, Object object2) {
        // The casts happen outside the try, so a non-PkgHDWall argument throws ClassCastException.
        PkgHDWall image1 = (PkgHDWall) object1;
        PkgHDWall image2 = (PkgHDWall) object2;

        int result = 0;
        try {

            // The operands are swapped: for ids 5 and 9, compare gives 1, so 9 sorts ahead of 5.
            Integer imgId1 = Integer.valueOf(image2.getImgId());
            Integer imgId2 = Integer.valueOf(image1.getImgId());
            if (imgId1.compareTo(imgId2) < 0) {
                result = -1;
            } else if (imgId1.compareTo(imgId2) > 0) {
                result = 1;
            }
        } catch (Exception e) {
        }

        return result;
    }

}
