/*
 * The response model for the category API: a result flag, a message and four category lists mapped
 * from JSON. getQuote_cat and getStock_cat replace a missing list with an empty ArrayList and keep
 * it, so they never return null. getResult and getTop_cat can return null when those keys were
 * absent.
 */
package com.app.HDWallpaper.Live.Walls.Background.Models;

import java.util.ArrayList;
import java.util.List;

import json.JsonField;

public class PkgCatInfoModel extends SaveInfoModel
{
    @JsonField("result")
    private Boolean responseCode;

    @JsonField("msg")
    private String responseMessage;

    @JsonField("all_cat")
    private List<PkgCat> result = null;

    @JsonField("top_cat")
    private List<PkgCat>  top_Pkg_cat = null;

    @JsonField("quotes_cat")
    private List<PkgCat>  quote_Pkg_cat = null;

    @JsonField("stock_cat")
    private List<PkgCat>  stock_Pkg_cat = null;

    public PkgCatInfoModel()
    {
    }

    /**
     * This is a boxed Boolean, so it is null when "result" was missing. Unboxing it directly would
     * throw a NullPointerException.
     */
    public Boolean getResponse()
    {
        return responseCode;
    }

    public void setResponse(Boolean status)
    {
        this.responseCode = status;
    }

    public String getResponseMessage()
    {
        return responseMessage;
    }

    public void setResponseMessage(String query)
    {
        this.responseMessage = query;
    }

    public List<PkgCat> getResult()
    {
        return result;
    }

    public void setResult(List<PkgCat> result)
    {
        this.result = result;
    }

    public List<PkgCat>  getTop_cat()
    {
        return top_Pkg_cat;
    }

    public List<PkgCat> getQuote_cat() {
        if(quote_Pkg_cat==null){
            this.quote_Pkg_cat = new ArrayList<>();
        }
        return (this.quote_Pkg_cat);
    }

    public List<PkgCat> getStock_cat() {
        if(stock_Pkg_cat==null){
            this.stock_Pkg_cat = new ArrayList<>();
        }
        return (this.stock_Pkg_cat);
    }
}
