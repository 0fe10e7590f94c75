/*
 * A HomeInfo subclass that adds no fields and only calls the superclass constructor.
 */
package com.ixraren.common.data.cms.home;

public class HomeClassifyInfo extends HomeInfo {

    public HomeClassifyInfo() {
        super();
    }

}
