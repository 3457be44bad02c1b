/*
 * Builds the fragment's availableIds as a comma-separated list of single-quoted wall ids, so ids 7
 * and 9 give '7','9'; it changes nothing when availableIds is already non-blank or walls is empty,
 * and runs on its own thread.
 */
package app.wallpaper.listing;

import app.wallpaper.WallpaperUtils;

public class AvailableIdsBuilder implements Runnable {
    public final CategoryListingFragment fragment;
    public AvailableIdsBuilder(final CategoryListingFragment fragment) { this.fragment = fragment; }
    @Override
    public void run() {
        if( WallpaperUtils.isBlank( fragment.availableIds ) && fragment.walls.size() > 0 ) {
            for( int index = 0 ; index < fragment.walls.size() ; index++ ) {
                String img_id = fragment.walls.get(index).getImgId();
                if( WallpaperUtils.isBlank(fragment.availableIds) )
                    fragment.availableIds = "'"+img_id+"'";
                else fragment.availableIds = fragment.availableIds+",'"+img_id+"'";
            }//for
        }//if
    }//run()
}//AvailableIdsBuilder
