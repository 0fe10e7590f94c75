/*
 * Groups a list of SimpleVideoBean items with paging counts and labels, and can look up the item
 * that follows a given one.
 */
package com.zalnera.atv.common.bean.player.media;

import java.util.List;

public class ListVideoBean {

    public List<SimpleVideoBean> list;
    public int id;
    public String type;
    public int currentCount;
    public int totalCount;
    public int vt = 22;
    public String description;
    public String title;
    public String typename;
    public String setctionid;
    public int vsValue;

    /**
     * indexOf matches with equals, which SimpleVideoBean does not override, so only the same
     * object is found. With three items and the current one at position 1, index is 2 and the
     * third item is returned. A last item gives 3, which is not below the size of 3. An absent
     * item gives 0. A null or empty list leaves index at -1. All three of those cases return null,
     * and the index > 0 test short-circuits before list.size() is reached.
     */
    public SimpleVideoBean getNextVideo(SimpleVideoBean currentInfo){
        int index = -1;
        if(list != null){
            for (int i = 0; i < list.size(); i++) {
                index = list.indexOf(currentInfo) + 1;
            }
        }
        SimpleVideoBean nextBean = null;
        // the last video has no successor
        if (index > 0 && index < list.size()){
            nextBean = list.get(index);
        }
        return nextBean;
    }
}
