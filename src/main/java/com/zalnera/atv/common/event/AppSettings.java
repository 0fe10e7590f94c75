package com.zalnera.atv.common.event;

/**
 * EventBus event carrying app settings values.
 */
public class AppSettings {
    public int code;
    public boolean enabled;
    public String url;
    public String name;
    public String path;
    public boolean forced;
    public boolean visible;
    public int level;
    public String title;
    public String description;
    /** Play the first item of the list (live centre). */
    public boolean required;
}
