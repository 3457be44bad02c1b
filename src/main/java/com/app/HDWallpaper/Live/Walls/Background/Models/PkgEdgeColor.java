/*
 * Holds an array of colour ints exactly as passed to the constructor.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

public class PkgEdgeColor
{
    public int[] colorList;

    public PkgEdgeColor(int[] colorList) {
        this.colorList = colorList;
    }
}
