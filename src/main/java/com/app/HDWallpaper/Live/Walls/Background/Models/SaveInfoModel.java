/*
 * Carries a single Boolean save outcome; the getter returns null until setSaveResult has been
 * called.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;

public class SaveInfoModel implements Serializable, IModel {

    private Boolean saveResult;

    public Boolean getSaveResult() {
        return saveResult;
    }

    public void setSaveResult(Boolean saveResult) {
        this.saveResult = saveResult;
    }
}
