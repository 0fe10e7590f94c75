/*
 * Top-level bean for the TV-group answer: a status code and message beside the list of
 * TVStationGroup, each of which holds its own stations. The setters and getters only store and
 * return the fields, and nothing here checks the code.
 */
package com.ixraren.common.data.cms.television.model;

import java.io.Serializable;
import java.util.List;

/**
 * The TV-group answer (TVGroupFactory): code, message and its groups of stations.
 */
public class TVStationGroups implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private String message;
    private List<TVStationGroup> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<TVStationGroup> getData() {
        return data;
    }

    public void setData(List<TVStationGroup> data) {
        this.data = data;
    }
}
