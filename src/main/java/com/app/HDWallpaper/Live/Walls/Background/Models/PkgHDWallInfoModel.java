/*
 * Holds one wallpaper-list response: each private field is tagged with a @JsonField key such as
 * "list", "result" or "available_ids", and callers read it through getters, while data,
 * responseMessage and status also have setters. The wall entries sit in data as PkgHDWall objects,
 * alongside folder paths and event fields that are all kept as strings.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;
import java.util.List;

import json.JsonField;

public class PkgHDWallInfoModel implements IModel, Serializable {

    @JsonField("start_date")
    private String start_date;

    @JsonField("end_date")
    private String end_date;

    @JsonField("event_msg")
    private String event_msg;

    @JsonField("is_event")
    private String is_event;

    @JsonField("event_items_count")
    private String event_items_count;

    @JsonField("Query")
    private String query;

    /**
     * The "result" key lands in status, which stays null when absent until getStatus is first
     * called.
     */
    @JsonField("result")
    private Boolean status;

    @JsonField("msg")
    private String responseMessage;

    /**
     * Starts null, so callers must check for null before iterating when no list was supplied.
     */
    @JsonField("list")
    private List<PkgHDWall> data = null;

    @JsonField("wallpaper_folder_path")
    private String wallpaperFolderPath;

    @JsonField("thumb_folder_path")
    private String thumbFolderPath;

    @JsonField("video_folder_path")
    private String videoFolderPath;

    @JsonField("available_ids")
    private String availableIds;

    public String getAvailableIds() {
        return availableIds;
    }

    public List<PkgHDWall> getData() {
        return data;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getEventMsg() {
        return event_msg;
    }

    public String getEvent_items_count() {
        return event_items_count;
    }

    public String getIs_event() {
        return is_event;
    }

    public String getQuery() {
        return query;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * A missing status is stored as false on first read, so this getter never returns null;
     * setStatus(null) makes it default again on the next read.
     */
    public Boolean getStatus() {
        if (status == null)
            status = false;
        return status;
    }

    public String getThumbFolderPath() {
        return thumbFolderPath;
    }

    public String getVideoFolderPath() {
        return videoFolderPath;
    }

    public String getWallpaperFolderPath() {
        return wallpaperFolderPath;
    }

    public void setData(List<PkgHDWall> data) {
        this.data = data;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
