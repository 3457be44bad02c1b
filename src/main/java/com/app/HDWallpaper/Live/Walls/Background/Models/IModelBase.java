/*
 * Maps a server reply's "result" and "msg" fields onto Java properties through JsonField.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

import json.JsonField;

/**
 * Plain status reply: the "result" flag and the "msg" text.
 */
public class IModelBase implements IModel, Serializable {
    /**
     * The JSON name "result" is read into status, so getStatus returns it.
     */
    @JsonField("result")
    private boolean status;

    @JsonField("msg")
    private String msg;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
