/*
 * An empty marker interface that lets model classes share one common type.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

public interface IModel
{

}
