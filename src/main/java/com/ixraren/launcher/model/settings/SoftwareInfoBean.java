/*
 * Plain holder for a title and two value strings, all in public fields.
 */
package com.ixraren.launcher.model.settings;

public class SoftwareInfoBean {
    public String title;
    public String value1;
    public String value2;

    public SoftwareInfoBean() {
    }
}
