/*
 * A 4D wallpaper record extending PkgHDWall with layer names, full and thumbnail images, a folder
 * path, and comma-separated speed and movement lists. Premium status comes from is_lock. The
 * overridden setIsPremium also writes is_lock, so in this class both premium accessors read and
 * write the same field.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import json.JsonField;

import app.wallpaper.WallpaperUtils;

public class PkgFourDWalls extends PkgHDWall
{

    @JsonField("is_lock")
    private String is_lock = null;

    @JsonField("full_img")
    private String full_img = null;

    @JsonField("thumb_img")
    private String thumb_img;

    @JsonField("folder_path")
    private String folder_path;

    @JsonField("layers")
    private String[] layers = null;

    @JsonField("speed_division")
    private String speed_division;
    @JsonField("movements")
    private String movements;

    public PkgFourDWalls()
    {
    }

    public String getFolder_path()
    {
        return folder_path;
    }

    public void setFolder_path(String folder_path)
    {
        this.folder_path = folder_path;
    }

    public String[] getLayers()
    {
        return layers;
    }

    public void setLayers(String[] layers)
    {
        this.layers = layers;
    }

    public String getFull_img()
    {
        return full_img;
    }

    public void setFull_img(String full_img)
    {
        this.full_img = full_img;
    }

    public String getThumb_img()
    {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img)
    {
        this.thumb_img = thumb_img;
    }

    public String getIs_lock()
    {
        return is_lock;
    }

    public void setIs_lock(String is_lock)
    {
        this.is_lock = is_lock;
    }

    @Override
    public boolean isPremium() {
        String is_lock = getIs_lock();
        if(WallpaperUtils.isBlank(is_lock)) {
            return false;
        }

        return (is_lock.equals("1"));
    }

    @Override
    public void setIsPremium(String is_premium) {
        setIs_lock(is_premium);
    }

    /**
     * Splits on commas, so "1,2,3" gives ["1","2","3"]. String.split drops trailing empty pieces,
     * so "1,2," gives ["1","2"]. A null field throws a NullPointerException.
     */
    public String[] getSpeed_division()
    {
        return speed_division.split(",");
    }

    public void setSpeed_division(String speed_division)
    {
        this.speed_division = speed_division;
    }

    /**
     * Follows the same split rules as getSpeed_division, including the NullPointerException when
     * the field is null.
     */
    public String [] getMovements() {
        return movements.split(",");
    }

    public void setMovements(String movements) {
        this.movements = movements;
    }

}
