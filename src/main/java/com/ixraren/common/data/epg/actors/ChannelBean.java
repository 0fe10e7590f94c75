/*
 * Plain Serializable holder for one grid work, mostly string fields with getters and setters. The
 * only logic is in the price setter. jumpPrams carries the JumpPramsOttEpg that says where a click
 * leads.
 */
package com.ixraren.common.data.epg.actors;

import com.ixraren.common.data.JumpPramsOttEpg;

import java.io.Serializable;

/**
 * One work of a person in the baike grid (BaikeGridListView builds it from a VideoBaseInfo):
 * ids and type as strings, title, pictures, corner marks, score, vip flag ("1"/"0") and the jump
 * parameters of the OTT EPG detail.
 */
public class ChannelBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private JumpPramsOttEpg jumpPrams;
    private String title;
    private String coverPic;
    private String shotPic;
    private String img_payment_cornermark_url;
    private String img_program_type_cornermark_url;
    private String score;
    private String vip;
    private String type;
    private String vt;
    /**
     * pay is an int, unlike vip and type, which are kept as text.
     */
    private int pay;
    /**
     * The price is stored as a double but set from text.
     */
    private double vipPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JumpPramsOttEpg getJumpPrams() {
        return jumpPrams;
    }

    /**
     * The jump parameters object is stored by reference, so later changes to it show through this
     * bean.
     */
    public void setJumpPrams(JumpPramsOttEpg jumpPrams) {
        this.jumpPrams = jumpPrams;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getShotPic() {
        return shotPic;
    }

    public String getImg_payment_cornermark_url() {
        return img_payment_cornermark_url;
    }

    public void setImg_payment_cornermark_url(String img_payment_cornermark_url) {
        this.img_payment_cornermark_url = img_payment_cornermark_url;
    }

    public String getImg_program_type_cornermark_url() {
        return img_program_type_cornermark_url;
    }

    public void setImg_program_type_cornermark_url(String img_program_type_cornermark_url) {
        this.img_program_type_cornermark_url = img_program_type_cornermark_url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    /** The price as the search answer gives it (text); none given is 0. */
    public void setVipPrice(String vipPrice) {
        // Null and empty both give 0. Other text goes through Double.parseDouble, so "12.5" stores
        // 12.5, while text that is not a number throws NumberFormatException out of the setter and
        // leaves the old price in place.
        this.vipPrice = vipPrice == null || vipPrice.isEmpty() ? 0 : Double.parseDouble(vipPrice);
    }

    @Override
    public String toString() {
        // Only id, title and type are printed; pictures, corner marks, score, price and the jump
        // parameters are left out.
        return "ChannelBean [id=" + id + ", title=" + title + ", type=" + type + "]";
    }
}
