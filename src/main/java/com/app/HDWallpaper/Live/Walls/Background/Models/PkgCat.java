/*
 * A category record filled from JSON through @JsonField fields. Several getters replace blank
 * values with defaults and store them back: the id becomes "-1" and the event flag becomes "0".
 * getSelected_img_path picks one image name from images on first use, caches it, and returns it
 * prefixed with the folder path. doShuffle reorders images in place once per instance. getColors
 * and getDarkColor build colours from bg_color.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import android.graphics.Color;
import android.text.TextUtils;

import app.ads2.BaseModel;

import app.wallpaper.WallpaperUtils;

import json.JsonField;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PkgCat extends BaseModel
{
    @JsonField("cat_id")
    private String catId;

    @JsonField("cat_image")
    private String catImage;

    @JsonField("cat_name")
    private String catName;

    @JsonField("cat_img_count")
    private String catImgCount;

    @JsonField("show_cat_name")
    private String show_cat_name;

    @JsonField("folder_path")
    private String folderPath;

    public int[] colors;
    /**
     * The default is fully transparent, because the ARGB alpha byte is 00.
     */
    public int bg_color = Color.parseColor("#00000000");

    @JsonField("images")
    private List<String> images = null;

    private boolean isSelected;
    private boolean isShuffle = false;

    public int getBg_color()
    {
        return bg_color;
    }

    public void setBg_color(int bg_color)
    {
        this.bg_color = bg_color;
    }

    public List<String> getImages()
    {
        return images;
    }

    @JsonField("is_event")
    private String is_event = null;

    public PkgCat()
    {
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    private String selected_img_path;

    public String getCatId()
    {
        // A blank id is saved back as "-1", so later reads return "-1" without checking again.
        if(WallpaperUtils.isBlank(catId)){
            catId = "-1";
        }
        return catId;
    }

    public String getCatImage()
    {
        return catImage;
    }

    public void setCatImage(String catImage)
    {
        this.catImage = catImage;
    }

    /**
     * A three-element array whose first and last entries are equal is cleared to null permanently.
     * Any other non-null array is ignored in favour of a new {transparent, bg_color, bg_color}.
     * For example, {5,7,5} becomes null and null is returned, while {1,2,3} gives {0x00000000, bg,
     * bg}.
     */
    public int[] getColors()
    {

        if(colors != null && colors.length == 3) {
            if(colors[0] == colors[2]) {
               colors = null;
            }
        }

        return (this.colors != null
                ? new int[]{Color.parseColor("#00000000"), getBg_color(), getBg_color()}
                : this.colors);
    }

    public int getDarkColor()
    {
        try
        {
            return getBg_color();
        } catch (Exception e)
        {
            return Color.parseColor("#00000000");
        }
    }

    public void setColors(int[] colors)
    {
        this.colors = colors;
    }

    public String getCatName()
    {
        return catName;
    }

    public void setCatName(String catName)
    {
        this.catName = catName;
    }

    public String getFolderPath()
    {
        return folderPath;
    }

    /**
     * Chooses an image only while no choice is cached and images is non-empty. After that, the
     * cached name is reused, so repeated calls return the same image. The random index is always a
     * valid list position: nextInt(size) gives 0..size-1, adding 1 gives 1..size, and subtracting
     * 1 again gives 0..size-1. For size 4, that is indices 0 to 3. Any exception is swallowed and
     * null is returned.
     */
    public String getSelected_img_path()
    {

        String selected_img_path = null;

        try
        {
            if (TextUtils.isEmpty(this.selected_img_path) && this.images != null && this.images.size() > 0 )
            {
                //pick first
                if(this.images.size() == 1) {

                    this.selected_img_path = this.images.get(0);

                }else {//pick random
                    int min = 1;
                    int max = this.images.size();
                    int pickRanImgIndex = min + new Random().nextInt((max - min) + 1);
                    this.selected_img_path = this.images.get(pickRanImgIndex-1);
                }
            }
            if(!TextUtils.isEmpty(this.selected_img_path)){
                // Plain string concatenation is used, so a null folder path yields "null" followed
                // by the name.
                selected_img_path = getFolderPath() + this.selected_img_path;
            }

        } catch (Exception ex)
        {
        }

        return selected_img_path;
    }

    public String getIs_event() {
        if(WallpaperUtils.isBlank(is_event)){
            is_event = "0";
        }
        return is_event;
    }



    /**
     * Only the exact value "0" hides the name. Blank, null or any other value shows it.
     */
    public boolean needToShowCatName() {

        try {
            if(WallpaperUtils.isBlank(show_cat_name)) {
                return true;
            }else if (show_cat_name.equals("0")){
                return false;
            }
        }catch (Exception e){}

        return true;
    }

    /**
     * The isShuffle flag makes later calls do nothing. The shuffle reorders the same list that
     * getImages returns, but it does not change an image name that getSelected_img_path has
     * already cached.
     */
    public void doShuffle() {
        if(isShuffle){
            return;
        }
        isShuffle = true;
        if (images != null && images.size() > 0) {
            Collections.shuffle(images);
        }
    }
}
