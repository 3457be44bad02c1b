/*
 * Background thread that writes the bitmap as WEBP at quality 75 to a temporary file beside
 * sourcePath. It then moves whichever file is smaller, the temporary file or the source file, to
 * destinationPath and deletes whatever remains of both.
 */
package app.wallpaper;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

public class WebpSaveThread extends Thread {
    public final String sourcePath;
    public final Bitmap bitmap;
    public final String destinationPath;

    public WebpSaveThread(final String sourcePath, final Bitmap bitmap, final String destinationPath) {
        this.sourcePath = sourcePath;
        this.bitmap = bitmap;
        this.destinationPath = destinationPath;
    }

    @Override
    public void run() {
        super.run();
        File fileOriginal = new File(this.sourcePath);
        // File.length returns 0 for a missing file, so without a source file only an empty
        // temporary file would win the comparison.
        long originalFileSize = fileOriginal.length();
        String tempPath = (this.sourcePath + "Temp");
        File fileTemp = new File(tempPath);
        try {
            FileOutputStream outTemp = new FileOutputStream(fileTemp);
            this.bitmap.compress(Bitmap.CompressFormat.WEBP, 75, outTemp);
            outTemp.close();
            long tempFileSize = fileTemp.length();
            // keep whichever file is smaller
            if (tempFileSize <= originalFileSize) {
                // Ties go to the temporary file: a 500 KB source and a 500 KB temporary file move
                // the temporary one.
                WallpaperUtils.moveFileWithScan(tempPath, this.destinationPath, false);
            } else {
                WallpaperUtils.moveFileWithScan(this.sourcePath, this.destinationPath, false);
            }
            // These deletions run only after a successful compress and move, so an exception
            // earlier leaves the temporary file on disk.
            if (fileOriginal.exists()) fileOriginal.delete();
            if (fileTemp.exists()) fileTemp.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
