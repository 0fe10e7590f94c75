/*
 * Parsed category tag answer, reached through root, then cata, then _attributes. Each level only
 * returns its stored field, so any level may be null or empty.
 */
package com.zalnera.androidxl.tmvp.module.list.data;

import java.io.Serializable;
import java.util.List;

/**
 * Type tags of a category: the first root entry lists the categories, each with its title and id
 * in _attributes.
 */
public class NewTagInfo implements Serializable {

    private List<RootEntity> root;

    public List<RootEntity> getRoot() {
        return root;
    }

    public static class RootEntity implements Serializable {
        private List<CataEntity> cata;

        public List<CataEntity> getCata() {
            return cata;
        }

        public static class CataEntity implements Serializable {
            private AttributesEntity _attributes;

            public AttributesEntity get_attributes() {
                return _attributes;
            }

            public static class AttributesEntity implements Serializable {
                /**
                 * Both id and title stay strings, and the id is not parsed into a number here.
                 */
                private String id;
                private String title;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
