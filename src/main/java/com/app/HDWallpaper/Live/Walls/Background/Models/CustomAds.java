/*
 * A serializable ad record with public fields and plain getters and setters. getAd_Play_Url
 * chooses the path to play: a local copy of the ad video if one exists in the videos directory,
 * otherwise the remote video URL.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.File;
import java.io.Serializable;

import app.wallpaper.WallpaperUtils;

public class CustomAds implements IModel, Serializable {

    public String ad_img_url;
    public String ad_redirect;
    public String ad_video_url;
    public String ad_icon;
    public String ad_title;

    public String getAd_Video_url() {
        return ad_video_url;
    }

    /**
     * Returns "" when there is no video URL. Otherwise it takes the file name from the URL and
     * checks the videos directory. For example, if the name is clip.mp4 and <videosDir>/clip.mp4
     * exists, that local path is returned; if not, the original URL is returned.
     */
    public String getAd_Play_Url() {
        if(WallpaperUtils.isBlank(ad_video_url)){
            return "";
        }
        else {
            String name = WallpaperUtils.getFileNameFromPath(ad_video_url);
            String videosDirPath = WallpaperUtils.getVideosDirPath();
            String videoPath = videosDirPath + "/" + name;
            File file = new File(videoPath);
            if(file.exists()){
                return videoPath;
            }else {
                return ad_video_url;
            }
        }
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public String getAd_redirect() {
        return ad_redirect;
    }

    public String getAd_icon() {
        return ad_icon;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public void setAd_redirect(String ad_redirect) {
        this.ad_redirect = ad_redirect;
    }

    public void setAd_video_url(String ad_video_url) {
        this.ad_video_url = ad_video_url;
    }

    public void setAd_icon(String ad_icon) {
        this.ad_icon = ad_icon;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }
}
