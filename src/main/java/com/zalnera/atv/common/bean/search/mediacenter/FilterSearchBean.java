/*
 * One page of filter-search results: paging counts, a FilterVideoBean list and the FilterItemBean
 * groups, all filled by Gson from the annotated keys. Success is judged from the message text
 * rather than a numeric status. getStatusCode returns -1 for every response.
 */
package com.zalnera.atv.common.bean.search.mediacenter;

import com.google.gson.annotations.SerializedName;
import com.zalnera.atv.common.bean.StatusRootBean;

import java.util.ArrayList;

public class FilterSearchBean extends StatusRootBean {

    @SerializedName("message")
    private String message;
    @SerializedName("platform")
    private String platform;
    @SerializedName("virtual")
    private String virtual;
    @SerializedName("page_count")
    private int pageCount;
    @SerializedName("count")
    private int count;
    @SerializedName("countInPage")
    private int countInPage;
    @SerializedName("page")
    private int page;
    @SerializedName("videos")
    private ArrayList<FilterVideoBean> videos;
    @SerializedName("items")
    private ArrayList<FilterItemBean> items;

    public int getCount() {
        return count;
    }

    public int getCountInPage() {
        return countInPage;
    }

    public ArrayList<FilterItemBean> getItems() {
        return items;
    }

    /**
     * Returns this class's own private message field, read from the key message, rather than
     * anything kept by StatusRootBean.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public ArrayList<FilterVideoBean> getVideos() {
        return videos;
    }
    /**
     * Compares against Success ignoring case, so SUCCESS and success both count. A null message
     * returns false without throwing, because the literal is the receiver of equalsIgnoreCase.
     */
    @Override
    public boolean isSuccessful() {
        return "Success".equalsIgnoreCase(message);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("FilterSearchBean:{")
                .append("message:").append(message).append(";")
                .append("platform:").append(platform).append(";")
                .append("virtual:").append(virtual).append(";")
                .append("page_count:").append(pageCount).append(";")
                .append("countInPage:").append(countInPage).append(";")
                .append("page:").append(page).append(";")
                .append("videos:").append(videos).append(";")
                .append("items:").append(items)
                .append("}")
                .toString();
    }

    @Override
    public int getStatusCode() {
        return -1;
    }
}
