/*
 * Holds a program list with its categories. Gson fills items from list_category and list_program
 * by field name, and neither field has an accessor.
 */
package com.ixraren.common.data.gson.epg.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpgListVideo implements Serializable {

    private static final long serialVersionUID = -5511111126625554L;
    @SerializedName("list_category")
    private List<EpgListFilterObj.ItemValues> items;
    private ArrayList<VideoInfoBase> list_program;
}
