/*
 * Holds one sport video entry from the list XML: inherited channel fields plus catalog, vt and
 * prop tags.
 */
package com.ixraren.common.data.cms.sports;

import com.ixraren.common.data.epg.list.VodChannelInfo;

import java.util.ArrayList;

public class SportBaseInfo extends VodChannelInfo {
    public String catalog;
    public ArrayList<PropInfo> props;
    public int vt;

    public static class PropInfo {
        public String title;
        public int type_id;
    }
}
