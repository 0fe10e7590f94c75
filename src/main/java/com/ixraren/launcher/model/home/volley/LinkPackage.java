/*
 * Serializable target description: a package name, a class name, an action URI string and a string
 * map of action parameters. Values are read through getters and printed through toString.
 * BlockElement holds one of these as its link_package.
 */
package com.ixraren.launcher.model.home.volley;

import java.io.Serializable;
import java.util.Map;

public class LinkPackage implements Serializable {
    private String package_name;
    private String package_class;
    private String action_uri;
    /**
     * setAction_para stores the given map itself, so later changes made by the caller show here;
     * null is kept as null.
     */
    private Map<String, String> action_para;

    public void setAction_uri(String action_uri) {
        this.action_uri = action_uri;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPackage_class(String package_class) {
        this.package_class = package_class;
    }

    public Map<String, String> getAction_para() {
        return action_para;
    }

    public void setAction_para(Map<String, String> params) {
        this.action_para = params;
    }

    public String getAction_uri() {
        return action_uri;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getPackage_class() {
        return package_class;
    }

    /**
     * The map is printed through its own toString inside quotes, so {a=1} appears as
     * action_para='{a=1}'.
     */
    @Override
    public String toString() {
        return "LinkPackage{" +
                "package_name='" + package_name + '\'' +
                ", package_class='" + package_class + '\'' +
                ", action_uri='" + action_uri + '\'' +
                ", action_para='" + action_para + '\'' +
                '}';
    }
}
