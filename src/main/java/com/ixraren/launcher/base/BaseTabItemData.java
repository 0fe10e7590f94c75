/*
 * Serializable tab descriptor with a numeric id and a title; the no-argument constructor leaves id
 * 0 and title null.
 */
package com.ixraren.launcher.base;

import java.io.Serializable;

public class BaseTabItemData implements Serializable {
    private static final long serialVersionUID = 2477549543543842065L;

    public int id;

    public String title;

    public BaseTabItemData() {

    }

    public BaseTabItemData(String title) {
        this.title = title;
    }

}
