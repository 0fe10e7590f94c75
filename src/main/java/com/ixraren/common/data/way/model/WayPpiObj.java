package com.ixraren.common.data.way.model;

import java.io.Serializable;

/**
 * Answer of the way ppi request (WayVolleyFactory, Gson): error id (0 on success), ppi, local
 * code and user type.
 */
public class WayPpiObj implements Serializable {

    private static final long serialVersionUID = 1L;
    private int errorid;
    private String ppi;
    private int localcode;
    private int usertype;

    public boolean isErrorIdSuccess() {
        return errorid == 0;
    }

    public String getPpi() {
        return ppi;
    }

    public int getLocalcode() {
        return localcode;
    }

    public int getUsertype() {
        return usertype;
    }

    @Override
    public String toString() {
        return "WayPpiObj [errorid=" + errorid + ", ppi=" + ppi + ", localcode=" + localcode + ", usertype="
                + usertype + "]";
    }
}
