/*
 * A wallpaper record mapped from JSON, plus plain fields for notification text, time range and a
 * serial number that callers set through setters. Most getters normalise as they read and write
 * the result back. Blank view and download counts become "0", a blank category id or ago time
 * becomes "". An author, source or description equal to "unknown" becomes "". Path getters fall
 * back along a chain: the notification path falls back to the thumbnail, and the full WebP path
 * falls back to the full path. getImgLicence reads the licence from the description.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import app.ads2.BaseModel;

import app.wallpaper.WallpaperUtils;

import json.JsonField;

public class PkgHDWall extends BaseModel
{
    @JsonField("img_id")
    private String imgId;

    @JsonField("cat_id")
    private String catId;
    /**
     * Not mapped from JSON; false until setFromDownload changes it.
     */
    private boolean isFromDownload = false;

    @JsonField("src_id")
    private String src_id;

    @JsonField("img_name")
    private String imgName;

    @JsonField("img_desc")
    private String img_desc;

    @JsonField("img_tags")
    private String imgTags;

    @JsonField("img_path_full")
    private String imgPathFull;

    @JsonField("img_path_full_webp")
    private String imgPathFullWebP;

    @JsonField("img_path_thumbnail")
    private String imgPathThumbnail;

    @JsonField("img_path_thumbnail_webp")
    private String imgPathThumbnailWebP;

    @JsonField("img_auther")
    private String imgAuther;

    @JsonField("img_total_view")
    private String imgTotalView;

    @JsonField("img_total_dwnld")
    private String imgTotalDwnld;

    @JsonField("img_source")
    private String imgSource;

    @JsonField("img1")
    private String img1;

    @JsonField("img2")
    private String img2;

    @JsonField("thumb_img1")
    private String thumb_img1;

    @JsonField("thumb_img2")
    private String thumb_img2;

    @JsonField("is_premium")
    private String isPremium;

    @JsonField("img_path_for_noti")
    private String imgPathForNoti;

    @JsonField("ago_time")
    private String ago_time;

    @JsonField("video_path")
    private String videoPath;

    /**
     * These three fields and sr_no have no JSON mapping and change only through their setters.
     */
    private String from_to_time;

    private String notification_title;

    private String notification_msg;
    private int sr_no;

    public String getThumb_img1() {
        return thumb_img1;
    }

    public String getThumb_img2() {
        return thumb_img2;
    }

    /**
     * Counts as a double wallpaper only when both thumbnails are non-blank.
     */
    public boolean isDouble() {
        return (!WallpaperUtils.isBlank(thumb_img1)) && (!WallpaperUtils.isBlank(thumb_img2));
    }

    public boolean isVideo(){
        return !WallpaperUtils.isBlank(videoPath);
    }

    public boolean isPremium() {
        // Only the exact string "1" is premium. PkgFourDWalls overrides this method to use its
        // lock field.
        return (!WallpaperUtils.isBlank(isPremium)) && isPremium.equals("1");
    }

    public int getSr_no() {
        return sr_no;
    }

    public void setSr_no(int sr_no) {
        this.sr_no = sr_no;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_msg() {
        return notification_msg;
    }

    public void setNotification_msg(String notification_msg) {
        this.notification_msg = notification_msg;
    }

    public String getFrom_to_time() {
        return from_to_time;
    }

    public void setNotificationTimeDuration(String time_duration) {
        this.from_to_time = time_duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImgPathForNoti() {

        // Falls back to getImgPathThumbnail, which applies its own WebP preference.
        if(WallpaperUtils.isBlank(imgPathForNoti)){
            return getImgPathThumbnail();
        }

        return imgPathForNoti;
    }

    public String getAgo_time() {

        if(WallpaperUtils.isBlank(ago_time)){
            ago_time = "";
        }
        return ago_time;
    }

    /**
     * Returns the text after the first "##" in the description, up to any next "##". For example,
     * "Sunset##CC BY" gives "CC BY", and "a##b##c" gives "b". "abc##" splits to one element
     * because the trailing empty piece is dropped, so indexing throws. That exception is caught
     * and "Public Domain" is kept. Because getImg_desc turns "unknown" into "", that case also
     * gives "Public Domain".
     */
    public String getImgLicence() {
        String img_d = getImg_desc();
        String licence = "Public Domain";
        if (!WallpaperUtils.isBlank(img_d)) {
            if (img_d.contains("##")) {
                try {
                    licence = img_d.split("##")[1];
                } catch (Exception e) {
                }
            }
        }
        return licence;
    }

    public String getImgPathFullWebP() {

        // A blank WebP path falls back to the plain full-size path, which may itself be null.
        if(WallpaperUtils.isBlank(imgPathFullWebP)){
            return getImgPathFull();
        }
        return imgPathFullWebP;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getCatId() {

        if(WallpaperUtils.isBlank(catId)) {
            catId = "";
        }
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getSrc_id() {
        return src_id;
    }

    public String getImgName() {

        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getImgTags() {

        return imgTags;
    }

    public void setImgTags(String imgTags) {
        this.imgTags = imgTags;
    }

    public String getImgPathFull() {
        return imgPathFull;
    }

    public void setImgPathFull(String imgPathFull) {
        this.imgPathFull = imgPathFull;
    }

    public String getImgPathThumbnail() {

        // A non-blank thumbnail without "http" is returned first, for example "thumbs/a.jpg".
        // Otherwise a non-blank WebP thumbnail is preferred. Failing both, the plain field is
        // returned even if it is blank or null.
        if(!WallpaperUtils.isBlank(imgPathThumbnail) && !imgPathThumbnail.contains("http")){
            return imgPathThumbnail;
        }

        if(!WallpaperUtils.isBlank(imgPathThumbnailWebP)){
            return imgPathThumbnailWebP;
        }

        return imgPathThumbnail;
    }

    public void setImgPathThumbnail(String imgPathThumbnail) {
        this.imgPathThumbnail = imgPathThumbnail;
    }

    public String getImgAuther() {

        // The match is case-insensitive, so "Unknown" also becomes "". A null author stays null.
        if(!WallpaperUtils.isBlank(imgAuther) && imgAuther.equalsIgnoreCase("unknown")){
            imgAuther = "";
        }

        return imgAuther;
    }

    public void setImgAuther(String imgAuther) {
        this.imgAuther = imgAuther;
    }

    public String getImgTotalView() {

        // A blank count is stored as "0", so callers always get a numeric string when the field
        // was empty.
        if(WallpaperUtils.isBlank(imgTotalView)){
            imgTotalView = "0";
        }
        return imgTotalView;
    }

    public void setImgTotalView(String imgTotalView) {
        this.imgTotalView = imgTotalView;
    }

    public String getImgTotalDwnld() {

        if(WallpaperUtils.isBlank(imgTotalDwnld)){
            imgTotalDwnld = "0";
        }
        return imgTotalDwnld;
    }

    public void setImgTotalDwnld(String imgTotalDwnld) {
        this.imgTotalDwnld = imgTotalDwnld;
    }

    public String getImgSource() {

        if(!WallpaperUtils.isBlank(imgSource) && imgSource.equalsIgnoreCase("unknown")){
            imgSource = "";
        }

        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public boolean isFromDownload() {
        return isFromDownload;
    }

    public void setFromDownload(boolean fromDownload) {
        isFromDownload = fromDownload;
    }

    public String getImg_desc() {

        // An "unknown" description is cleared and stored, which also affects getImgLicence.
        if(!WallpaperUtils.isBlank(img_desc) && img_desc.equalsIgnoreCase("unknown")){
            img_desc = "";
        }

        return img_desc;
    }

    public void setImg_desc(String img_desc) {
        this.img_desc = img_desc;
    }

    public void setIsPremium(String isPremium) {
        this.isPremium = isPremium;
    }
}
