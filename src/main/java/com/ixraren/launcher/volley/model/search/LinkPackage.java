/*
 * Serializable model carrying one action_uri string, read and written only through its getter and
 * setter.
 */
package com.ixraren.launcher.volley.model.search;

import java.io.Serializable;

public class LinkPackage implements Serializable {
    private String action_uri;

    public String getAction_uri() {
        return action_uri;
    }

    public void setAction_uri(String action_uri) {
        this.action_uri = action_uri;
    }
}
