/*
 * Serializable holder of a launch target: an intent action, a package and class name, and two
 * extras maps. The extras are split by value type, so string and int extras can go onto an intent
 * without conversion. Only action and the two maps have setters here; package_name and class_name
 * are read-only in this class.
 */
package com.ixraren.launcher.model.home.volley;

import java.io.Serializable;
import java.util.Map;

/**
 * A jump target with typed extras: an intent action, the package and class to open, and string
 * and int extras (CommonUtils.startActivityWithJumpPrams2).
 */
public class JumpPrams2 implements Serializable {

    private String action;
    private String package_name;
    private String class_name;
    /**
     * May be null. The getter returns this map itself, not a copy, so a caller's changes show in
     * this object.
     */
    private Map<String, String> stringParams;
    private Map<String, Integer> intParams;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public void setStringParams(Map<String, String> stringParams) {
        this.stringParams = stringParams;
    }

    public Map<String, Integer> getIntParams() {
        return intParams;
    }

    public void setIntParams(Map<String, Integer> intParams) {
        this.intParams = intParams;
    }
}
