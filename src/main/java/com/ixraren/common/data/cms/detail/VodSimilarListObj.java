/*
 * Wraps the VideoBaseInfo list that VodDetailSimilarFactory fills, reusing the same instance on
 * every parse.
 */
package com.ixraren.common.data.cms.detail;

import com.ixraren.common.data.gson.VideoBaseInfo;

import java.util.ArrayList;

public class VodSimilarListObj {

    private ArrayList<VideoBaseInfo> list;

    public ArrayList<VideoBaseInfo> getList() {
        return list;
    }

    public void setList(ArrayList<VideoBaseInfo> list) {
        this.list = list;
    }
}
