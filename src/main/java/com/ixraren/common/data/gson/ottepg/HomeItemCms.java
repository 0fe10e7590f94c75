/*
 * Describes one element of a block as bound from JSON: titles, pictures in several sizes, ids,
 * timing, jump parameters, vs and score fields, and goods data such as name, image, price, number
 * and shop code. Most members are plain accessors over strings. Three of them turn stored text
 * into other values: isFrequentedApp and isGoods test flag strings, and getCorner_marks splits a
 * semicolon list. HomeItemBlockCms.toVideo reads the first element of a block through these
 * getters.
 */
package com.ixraren.common.data.gson.ottepg;

import android.text.TextUtils;

import com.ixraren.common.data.JumpPramsOttEpg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * For a whole element to pass through Java serialization, the nested link_package object's type
 * must be Serializable as well.
 */
public class HomeItemCms implements Serializable {
    /**
     * These layout codes are strings, so any comparison with a style field has to use equals
     * rather than ==.
     */
    public static final String TYPE_LAYOUT_EXLARGE_HOR="1";

    public static final String TYPE_LAYOUT_LARGE_HOR="2";

    public static final String TYPE_LAYOUT_SMALL_HOR="3";

    public static final String TYPE_LAYOUT_VER="4";

    public static final String TYPE_LAYOUT_HOR_LARGE_LARGE="6";
    private String element_style  ;
    private String element_index  ;
    private String element_title  ;
    private String element_sub_title ;
    private String begin_time     ;
    private String  end_time      ;
    /**
     * This is the only picture field toVideo reads; the s, h and v variants below are carried
     * along but not used there.
     */
    private String recommend_pic  ;
    private String category_id    ;
    private String content_id     ;
    private String vod_id         ;
    private String content_type   ;
    private String vt             ;
    private String package_name   ;
    private String block_name ;
    private String page_url ;
    private String nav_id ;
    private String vs_title ;
    private String vs_value ;
    private String dou_ban_score ;

    public String getPage_url() {
        return page_url;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public String getNav_id() {
        return nav_id;
    }

    public void setNav_id(String nav_id) {
        this.nav_id = nav_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    /**
     * A nested JSON object bound to JumpPramsOttEpg; HomeItemBlockCms.toVideo hands it on as the
     * jump parameters.
     */
    private JumpPramsOttEpg link_package;
    private String recommend_s_pic;
    private String recommend_h_pic;
    private String recommend_v_pic ;
    private String live_id ;
    /**
     * Stored as one raw string; getCorner_marks splits it into a list on every read.
     */
    private String corner_marks ;

    private String live_supportad;
    private String isFrequentedApp;

    public void setIsFrequentedApp(String isFrequentedApp) {
        this.isFrequentedApp = isFrequentedApp;
    }

    /**
     * True only for the exact string "1": null, "", "0" and " 1" all give false.
     */
    public boolean isFrequentedApp() {
        return TextUtils.isEmpty(isFrequentedApp)?false:isFrequentedApp.equals("1")?true:false;
    }
    private String is_goods;

    public String getIs_goods() {
        return is_goods;
    }

    /**
     * True only when is_goods parses to 5, so both "5" and "05" count. Null or "" give false
     * before parsing. Any other non-empty value must be integer text, since it goes straight to
     * Integer.parseInt.
     */
    public boolean isGoods() {
        return !TextUtils.isEmpty(is_goods)&&Integer.parseInt(is_goods)==5?true:false;
    }

    public void setIs_goods(String is_goods) {
        this.is_goods = is_goods;
    }

    public String getGoodsnumber() {
        return goodsnumber;
    }

    public void setGoodsnumber(String goodsnumber) {
        this.goodsnumber = goodsnumber;
    }

    private String goodsnumber;

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    private String shopCode;

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getGoodsimage() {
        return goodsimage;
    }

    public void setGoodsimage(String goodsimage) {
        this.goodsimage = goodsimage;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    private String goodsname;
    private String goodsimage;
    private String goodsprice;

    public String getBegin_time(){
        return this.begin_time ;
    }
    public void setBegin_time(String begin_time){
        this.begin_time = begin_time;
    }
    public String getCategory_id(){
        return this.category_id ;
    }
    public void setCategory_id(String category_id){
        this.category_id = category_id;
    }
    public String getContent_id(){
        return this.content_id ;
    }
    public void setContent_id(String content_id){
        this.content_id = content_id;
    }
    public String getContent_type(){
        return this.content_type ;
    }
    public void setContent_type(String content_type){
        this.content_type = content_type;
    }
    /**
     * Returns null, not an empty list, when corner_marks is null or empty, so callers must
     * null-check as toVideo does. Each call builds a new list, so changing the list leaves the
     * stored string untouched.
     */
    public ArrayList<String> getCorner_marks(){
        ArrayList<String> marks =null;
        if (TextUtils.isEmpty(corner_marks))
            return marks;
        marks=new ArrayList<>();
        if(corner_marks.contains(";")) {
            // String.split drops trailing empty parts but keeps leading and middle ones: "a;"
            // gives [a], ";b" gives ["", b], and "a;;b" gives [a, "", b].
            String[] str = corner_marks.split(";");
            marks.addAll(Arrays.asList(str));
        }else{
            // A string with no semicolon becomes a one-element list holding the whole value.
            marks.add(corner_marks);
        }
        return marks;
    }
    public void setCorner_marks(String corner_marks){
        this.corner_marks = corner_marks;
    }
    public String getElement_index(){
        return this.element_index ;
    }
    public void setElement_index(String element_index){
        this.element_index = element_index;
    }
    public String getElement_style(){
        return this.element_style ;
    }
    public void setElement_style(String element_style){
        this.element_style = element_style;
    }
    public String getElement_sub_title(){
        return this.element_sub_title ;
    }
    public void setElement_sub_title(String element_sub_title){
        this.element_sub_title = element_sub_title;
    }
    public String getElement_title(){
        return this.element_title ;
    }
    public void setElement_title(String element_title){
        this.element_title = element_title;
    }
    public String getEnd_time(){
        return this.end_time ;
    }
    public void setEnd_time(String end_time){
        this.end_time = end_time;
    }
    public JumpPramsOttEpg getLink_package(){
        return this.link_package ;
    }
    public void setLink_package(JumpPramsOttEpg link_package){
        this.link_package = link_package;
    }
    public String getLive_id(){
        return this.live_id ;
    }
    public void setLive_id(String live_id){
        this.live_id = live_id;
    }
    public Object getLive_supportad(){
        return this.live_supportad ;
    }
    public void setLive_supportad(String live_supportad){
        this.live_supportad = live_supportad;
    }
    public String getPackage_name(){
        return this.package_name ;
    }
    public void setPackage_name(String package_name){
        this.package_name = package_name;
    }
    public String getRecommend_h_pic(){
        return this.recommend_h_pic ;
    }
    public void setRecommend_h_pic(String recommend_h_pic){
        this.recommend_h_pic = recommend_h_pic;
    }
    public String getRecommend_pic(){
        return this.recommend_pic ;
    }
    public void setRecommend_pic(String recommend_pic){
        this.recommend_pic = recommend_pic;
    }
    public String getRecommend_s_pic(){
        return this.recommend_s_pic ;
    }
    public void setRecommend_s_pic(String recommend_s_pic){
        this.recommend_s_pic = recommend_s_pic;
    }
    public String getRecommend_v_pic(){
        return this.recommend_v_pic ;
    }
    public void setRecommend_v_pic(String recommend_v_pic){
        this.recommend_v_pic = recommend_v_pic;
    }
    public String getVod_id(){
        return this.vod_id ;
    }
    public void setVod_id(String vod_id){
        this.vod_id = vod_id;
    }
    public String getVt(){
        return this.vt ;
    }
    public void setVt(String vt){
        this.vt = vt;
    }

    public String getVs_title() {
        return vs_title;
    }

    public void setVs_title(String vs_title) {
        this.vs_title = vs_title;
    }

    /**
     * Kept as text; toVideo converts it to an int only when it is non-empty and numeric.
     */
    public String getVs_value() {
        return vs_value;
    }

    public void setVs_value(String vs_value) {
        this.vs_value = vs_value;
    }

    /**
     * Passed to VideoBaseInfo.setDouBanScore as text, with no parsing.
     */
    public String getDou_ban_score() {
        return dou_ban_score;
    }

    public void setDou_ban_score(String dou_ban_score) {
        this.dou_ban_score = dou_ban_score;
    }
}
