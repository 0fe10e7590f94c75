/*
 * Serializable screen of the hot-search tree: a String id, name and index, three int attributes,
 * and the list of SearchHotResultBlock it contains.
 */
package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;
import java.util.List;

public class SearchHotResultScreen implements Serializable {

    private String screen_id;
    private String screen_name;
    /**
     * screen_index is a String, so order screens by its parsed int: as text, "10" comes before
     * "2".
     */
    private String screen_index;
    /**
     * The three ints read 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int screen_line_number;
    private int screen_type;
    /**
     * block_number is stored on its own, and nothing here keeps it equal to
     * list_navigation_block.size(), so loop over the list itself.
     */
    private int block_number;
    private List<SearchHotResultBlock> list_navigation_block;

    public String getScreen_id() {
        return screen_id;
    }

    public void setScreen_id(String screen_id) {
        this.screen_id = screen_id;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public String getScreen_index() {
        return screen_index;
    }

    public void setScreen_index(String screen_index) {
        this.screen_index = screen_index;
    }

    public int getScreen_line_number() {
        return screen_line_number;
    }

    public void setScreen_line_number(int screen_line_number) {
        this.screen_line_number = screen_line_number;
    }

    public int getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(int screen_type) {
        this.screen_type = screen_type;
    }

    public int getBlock_number() {
        return block_number;
    }

    public void setBlock_number(int block_number) {
        this.block_number = block_number;
    }

    public List<SearchHotResultBlock> getList_navigation_block() {
        return list_navigation_block;
    }

    public void setList_navigation_block(List<SearchHotResultBlock> list_navigation_block) {
        this.list_navigation_block = list_navigation_block;
    }
}
