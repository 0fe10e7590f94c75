package com.ixraren.player.core;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目目录: a tree of groups whose leaves are items, each naming a play url. A provider factory can
 * build one group of it for the program menu (buildEpgGroup).
 */
public class PlayCatalog {

    /** One playable entry: its title and url. */
    public static class Item extends PropertySet {
        public static final PropKey<String> PROP_TITLE = new PropKey<>("标题");
        public static final PropKey<String> PROP_URL = new PropKey<>("地址");

        public Item(String title, String url) {
            setProp(PROP_TITLE, title);
            setProp(PROP_URL, url);
        }

        /** "title|url", or a bare url that is also its title. */
        public Item(String entry) {
            this(entry.contains("|") ? entry.substring(0, entry.indexOf('|')) : entry,
                    entry.contains("|") ? entry.substring(entry.indexOf('|') + 1) : entry);
        }

        public String getTitle() {
            return getProp(PROP_TITLE);
        }

        public String getUrl() {
            return getProp(PROP_URL);
        }
    }

    /** A titled list of items and sub groups. */
    public static class Group extends Item {
        private final List<Object> mChildren = new ArrayList<Object>();

        public Group(String title) {
            super(title, null);
        }

        public Group(String title, String[] entries) {
            this(title);
            for (String entry : entries)
                mChildren.add(new Item(entry));
        }

        public void add(Item child) {
            mChildren.add(child);
        }

        public List<Object> getChildren() {
            return mChildren;
        }
    }
}
