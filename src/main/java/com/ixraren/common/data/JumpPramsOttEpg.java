package com.ixraren.common.data;

import java.io.Serializable;
import java.util.Map;

/**
 * Jump target of an OTT EPG item (the JSON "link_package" / "jump_params" object): an intent
 * action or URI, the package and class to open, and the extras to pass.
 */
public class JumpPramsOttEpg implements Serializable {

    private String action;
    private String package_name;
    private String class_name;
    private Map<String, String> params;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    /** the action is a URI (e.g. "pptv.atv://...") opened with ACTION_VIEW */
    public boolean isUri() {
        return action != null && action.contains("://");
    }

    @Override
    public String toString() {
        return "JumpPramsOttEpg{action='" + action + "', package_name='" + package_name + "', class_name='"
                + class_name + "', params=" + params + "}";
    }
}
