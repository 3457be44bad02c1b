/*
 * The response wrapper for a list of 4D wallpapers: a result flag, a query string, the available
 * ids and the items, all mapped from JSON keys.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.io.Serializable;
import java.util.List;

import json.JsonField;

public class PkgFourDWallsInfoModel implements IModel, Serializable
{

    @JsonField("result")
    private Boolean status;

    @JsonField("Query")
    private String query;

    @JsonField("available_ids")
    private String availableIds;
    @JsonField("4d_items")
    private List<PkgFourDWalls> _4dItems = null;

    public PkgFourDWallsInfoModel()
    {
    }

    /**
     * A missing status is replaced by false and stored, so this getter never returns null.
     */
    public Boolean getStatus()
    {
        if(status == null){
            status = false;
        }
        return status;
    }

    public void setResult(Boolean status)
    {
        this.status = status;
    }

    public String getQuery()
    {
        return query;
    }

    public String getAvailableIds()
    {
        return availableIds;
    }

    /**
     * Returns null when the "4d_items" key was absent.
     */
    public List<PkgFourDWalls> get4dItems()
    {
        return _4dItems;
    }

    public void set4dItems(List<PkgFourDWalls> HDItems)
    {
        this._4dItems = HDItems;
    }

}
