package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;

/**
 * One category of the search results (filled by Gson from "list_navigation"): its id, name and
 * number of results.
 */
public class EpgType implements Serializable {

    private int id;
    private String name;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
