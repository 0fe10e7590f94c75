/*
 * Mutable public triple of a title and two values, all null initially.
 */
package com.ixraren.tvsports.model.passport;

public class SoftwareInfoBean {
    public SoftwareInfoBean() {
    }

    public String title;
    public String value1;
    public String value2;

}
