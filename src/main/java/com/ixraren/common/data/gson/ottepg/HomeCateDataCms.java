/*
 * Holds one screen of the home page as Gson binds it from JSON: its name, index, type, line count
 * and block number, the blocks found under the list_navigation_block key, and a separate goods
 * list with a shelf code and name. HomePageDataCms keeps a list of these screens. Each block is a
 * HomeItemBlockCms, whose toVideo turns the block's first element into a VideoBaseInfo.
 */
package com.ixraren.common.data.gson.ottepg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets a whole screen travel through Java serialization; the blocks it holds are
 * HomeItemBlockCms, which is Serializable too.
 */
public class HomeCateDataCms implements Serializable {
    private String screen_name   ;
    private String screen_index  ;
    private String block_number  ;
    private String  shelfCode;
    private String  shelfName;
    /**
     * Unlike the other screen fields this is an int, so a missing key leaves it at 0 instead of
     * null.
     */
    private int screen_line_number;
    private String screen_type;
    public String getScreen_name(){
        return this.screen_name ;
    }
    public void setScreen_name(String screen_name){
        this.screen_name = screen_name;
    }
    public String getScreen_index(){
        return this.screen_index ;
    }
    public void setScreen_index(String screen_index){
        this.screen_index = screen_index;
    }

    public int getScreen_line_number() {
        return screen_line_number;
    }

    public void setScreen_line_number(int screen_line_number) {
        this.screen_line_number = screen_line_number;
    }

    public String getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }

    public String getBlock_number(){
        return this.block_number ;
    }
    public void setBlock_number(String block_number){
        this.block_number = block_number;
    }
    /**
     * The JSON key list_navigation_block fills this field, so renaming the Java field does not
     * change parsing.
     */
    @SerializedName("list_navigation_block")
    private List<HomeItemBlockCms>  homeItemBlockCms ;

    public List<HomeItemBlockCms> getHomeItemBlockCms() {
        return homeItemBlockCms;
    }

    public void setHomeItemBlockCms(List<HomeItemBlockCms> homeItemBlockCms) {
        this.homeItemBlockCms = homeItemBlockCms;
    }
    /**
     * With no annotation, its key comes from the field name goods; it reuses the block type but is
     * filled separately from list_navigation_block.
     */
    private ArrayList<HomeItemBlockCms> goods;

    public String getShelfCode() {
        return shelfCode;
    }

    public void setShelfCode(String shelfCode) {
        this.shelfCode = shelfCode;
    }

    public String getShelfName() {
        return shelfName;
    }

    public void setShelfName(String shelfName) {
        this.shelfName = shelfName;
    }

    public ArrayList<HomeItemBlockCms> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<HomeItemBlockCms> goods) {
        this.goods = goods;
    }
}
