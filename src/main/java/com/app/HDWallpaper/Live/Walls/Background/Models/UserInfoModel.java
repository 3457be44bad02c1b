/*
 * Holds the user response: fields tagged with @JsonField keys carry the user id, result and error
 * message, favourite and deactivated category ids, a PkgExtras block, and force-update, token and
 * country values. The like list is not tagged and is built only by updateDataLike from the
 * comma-separated fav_ids string, or set directly. Several getters turn missing or string-encoded
 * values into booleans.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import json.JsonField;
import app.wallpaper.WallpaperUtils;

public class UserInfoModel implements IModel, Serializable {

    @JsonField("result")
    private Boolean result;

    @JsonField("u_id")
    private String uId;

    @JsonField("error_msg")
    private String errorMsg;

    @JsonField("isNewUser")
    private Boolean isNewUser;

    @JsonField("fav_ids")
    private String fav_ids;

    @JsonField("deactivated_cat_ids")
    private String deactivatedCatIds;

    @JsonField("extra")
    private PkgExtras extra;

    @JsonField("redirect_link")
    private String redirectLink;

    @JsonField("needToForceUpdate")
    private Boolean needToForceUpdate;

    @JsonField("is_token_blank")
    private String is_token_blank;

    @JsonField("country_code")
    private String country_code;

    @JsonField("country_id")
    private String country_id;

    @JsonField("is_from_fmr")
    private int is_from_fmr;

    @JsonField("cat_response")
    private String cat_response;


    private List<String> like = null;

    public String getCatResponse() {
        return cat_response;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getDeactivatedCatIds() {
        return deactivatedCatIds;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public PkgExtras getExtra() {
        return extra;
    }

    public String getFav_ids() {
        return fav_ids;
    }

    /**
     * A missing isNewUser is stored as true on first read, so this getter never returns null
     * unless the value is set to null again.
     */
    public Boolean getIsNewUser() {
        if (isNewUser == null)
            isNewUser = true;
        return isNewUser;
    }

    public List<String> getLike() {
        return like;
    }

    public Boolean getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public Boolean getResult() {
        return result;
    }

    public String getUId() {
        return uId;
    }

    /**
     * Only the value 1 counts as true; 0, 2 or an absent field, which leaves the int at 0, all
     * give false.
     */
    public boolean is_from_fmr() {
        return is_from_fmr == 1;
    }

    /**
     * True only for the exact lower-case string "true"; blank, "TRUE" or any other value gives
     * false, and an exception from the blank check also yields false.
     */
    public boolean is_token_blank() {
        try {
            if (!WallpaperUtils.isBlank(is_token_blank))
                if (is_token_blank.equals("true"))
                    return true;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public void setDeactivatedCatIds(String deactivatedCatIds) {
        this.deactivatedCatIds = deactivatedCatIds;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setExtra(PkgExtras extra) {
        this.extra = extra;
    }

    public void setIsNewUser(Boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    public void setLike(List<String> like) {
        this.like = like;
    }

    public void setNeedToForceUpdate(Boolean needToForceUpdate) {
        this.needToForceUpdate = needToForceUpdate;
    }

    public void setRedirectLink(String redirectLink) {
        this.redirectLink = redirectLink;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }


    // Updating favorite Images Data
    public void updateDataLike() {
        // Replaces any earlier list rather than appending to it; fav_ids must be non-null or split
        // throws NullPointerException.
        like = new ArrayList<>();

        String fav_ids_arr[] = fav_ids.split(",");
        for (int i = 0; i < fav_ids_arr.length; i++) {
            // Each comma-separated token loses its single quotes, so "'12','34'" becomes ["12",
            // "34"]; an empty fav_ids gives a list with one empty string.
            like.add(fav_ids_arr[i].replace("'", ""));

        }


    }
}
