/*
 * Serializable block of the hot-search tree holding four String attributes and its
 * SearchHotResultBlockElement list. As an Item, it chooses its layout from the content type of its
 * first element.
 */
package com.ixraren.launcher.volley.model.search;

import com.ixraren.launcher.R;
import com.ixraren.launcher.base.adaptertype.Item;
import com.ixraren.launcher.base.adaptertype.ViewHolder;

import java.io.Serializable;
import java.util.List;

public class SearchHotResultBlock implements Serializable, Item {

    private String block_id;
    private String block_name;
    private String block_index;
    private String block_style;
    private List<SearchHotResultBlockElement> list_block_element;

    public String getBlock_id() {
        return block_id;
    }

    public void setBlock_id(String block_id) {
        this.block_id = block_id;
    }

    public String getBlock_name() {
        return block_name;
    }

    public void setBlock_name(String block_name) {
        this.block_name = block_name;
    }

    public String getBlock_index() {
        return block_index;
    }

    public void setBlock_index(String block_index) {
        this.block_index = block_index;
    }

    public String getBlock_style() {
        return block_style;
    }

    public void setBlock_style(String block_style) {
        this.block_style = block_style;
    }

    public List<SearchHotResultBlockElement> getList_block_element() {
        return list_block_element;
    }

    public void setList_block_element(List<SearchHotResultBlockElement> list_block_element) {
        this.list_block_element = list_block_element;
    }


    /**
     * viewType is 0 until setViewType is called, which matches neither constant.
     */
    private int viewType;
    public final int VIEW_TYPE_BOTTOM = 1;
    public final int VIEW_TYPE_BOTTOM_VOICE = 3;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public int getLayout() {
        // Requires list_block_element to be non-null and non-empty, or this throws before any
        // layout is chosen. Only element 0 decides the layout for the whole block.
        SearchHotResultBlockElement searchHotResultBlockElement = list_block_element.get(0);
        String content_type = searchHotResultBlockElement.getContent_type();
        // For example, "503" gives 503 and the app layout, while "102" or "abc" give
        // search_item_layout.
        int type = 0;
        try {
            // A null or non-numeric content_type throws here, is caught, and leaves type at 0.
            type = Integer.parseInt(content_type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 内容类型 501~514 为应用
        return (type >= 501 && type <= 514) ? R.layout.search_item_app_layout : R.layout.search_item_layout;
    }

    @Override
    public void bind(ViewHolder holder) {
    }

    @Override
    public void unbind(ViewHolder holder) {
    }
}
