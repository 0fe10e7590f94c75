package com.zalnera.androidxl.tmvp.module.list.data;

import java.io.Serializable;
import java.util.List;

/**
 * Filter tags of one filter row (area, year, ...): each tag has its title and the value sent back
 * as the filter (count).
 */
public class TagInfo implements Serializable {

    private List<TagsBean> tags;

    public List<TagsBean> getTags() {
        return tags;
    }

    public static class TagsBean implements Serializable {
        private String name;
        private String count;

        public TagsBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
