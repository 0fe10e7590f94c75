/*
 * Serializable holder for one category: its name, its numeric type, and three lists (filter
 * values, programs and navigation blocks), exposed through plain getters and setters.
 */
package com.ixraren.common.data.gson.epg.list;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.gson.ottepg.HomeItemBlockCms;

import java.io.Serializable;
import java.util.ArrayList;

public class OttEpgData implements Serializable {

    private static final long serialVersionUID = -77898799888221L;
    private String category_name;
    private int category_type;
    /**
     * The getters return these lists themselves, not copies, so a caller's changes show up here.
     * Each list stays null until it is set or filled from parsed JSON.
     */
    private ArrayList<EpgListFilterObj.ItemValues> list_category;
    private ArrayList<VideoBaseInfo> list_program;
    private ArrayList<HomeItemBlockCms> list_navigation_block;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getCategory_type() {
        return category_type;
    }

    public void setCategory_type(int category_type) {
        this.category_type = category_type;
    }

    public ArrayList<EpgListFilterObj.ItemValues> getList_category() {
        return list_category;
    }

    public void setList_category(ArrayList<EpgListFilterObj.ItemValues> list_category) {
        this.list_category = list_category;
    }

    public ArrayList<VideoBaseInfo> getList_program() {
        return list_program;
    }

    public void setList_program(ArrayList<VideoBaseInfo> list_program) {
        this.list_program = list_program;
    }

    public ArrayList<HomeItemBlockCms> getList_navigation_block() {
        return list_navigation_block;
    }

    public void setList_navigation_block(ArrayList<HomeItemBlockCms> list_navigation_block) {
        this.list_navigation_block = list_navigation_block;
    }

}
