package app.home.ui;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.util.Comparator;

/**
 * So sánh theo imgId dạng số, thứ tự giảm dần; lỗi parse coi như bằng nhau.
 */
public class ImgIdComparator implements Comparator {
    public ImgIdComparator(WallpaperFragment fragment) {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        try {
            // obj2 is parsed first, so larger ids sort earlier. For example, ids "12" and "5" give
            // the order 12, 5.
            Integer valueOf = Integer.valueOf(((PkgHDWall) obj2).getImgId());
            Integer valueOf2 = Integer.valueOf(((PkgHDWall) obj).getImgId());
            if (valueOf.compareTo(valueOf2) < 0) {
                return -1;
            }
            if (valueOf.compareTo(valueOf2) > 0) {
                return 1;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
