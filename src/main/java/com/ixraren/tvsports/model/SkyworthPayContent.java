/*
 * Describes the content of a Skyworth payment order: special type, product type, name and subname,
 * amount, app code and trade id. The @SerializedName annotations bind each field to its key; note
 * the capitalised "Specialtype". Only getters exist.
 */
package com.ixraren.tvsports.model;

import com.google.gson.annotations.SerializedName;

public class SkyworthPayContent {


    @SerializedName("Specialtype")
    private String specialtype;
    @SerializedName("producttype")
    private String producttype;
    @SerializedName("productname")
    private String productname;
    @SerializedName("productsubname")
    private String productsubname;
    /**
     * A double, so the amount can carry a fractional part.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("appcode")
    private String appcode;
    @SerializedName("tradeid")
    private String tradeid;

    public String getSpecialtype() {
        return specialtype;
    }


    public String getProducttype() {
        return producttype;
    }


    public String getProductname() {
        return productname;
    }


    public String getProductsubname() {
        return productsubname;
    }


    public double getAmount() {
        return amount;
    }


    public String getAppcode() {
        return appcode;
    }


    public String getTradeid() {
        return tradeid;
    }


}
