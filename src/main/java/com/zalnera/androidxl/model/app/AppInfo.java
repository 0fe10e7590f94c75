package com.zalnera.androidxl.model.app;

/**
 * One app cell of the home (HomeAppView): the market app (package, version, title, description,
 * download count), the cell's icon, name and background, and the cell's display state.
 */
public class AppInfo {
    public int id;
    public boolean isFirstRow;
    public boolean boldTitle;
    /** the icon's load attempt has ended (loaded or failed) */
    public boolean imageLoaded;
    public App app;
    public Item item;

    public static class App {
        public String packageName;
        public String version;
        public String title;
        public String description;
        public int downloadCount;
    }

    public static class Item {
        public String iconUrl;
        public String name;
        public String background;
    }
}
