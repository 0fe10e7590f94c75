/*
 * Holds one filter group parsed from a p element, with its item choices in filterList.
 */
package com.ixraren.common.data.cms.sports;

import java.util.ArrayList;

public class SportFiltersInfo {
    public ArrayList<SportFilterInfo> filterList;
    public int id;
    public String title;

    public static class SportFilterInfo {
        public int id;
        public String title;
    }
}
