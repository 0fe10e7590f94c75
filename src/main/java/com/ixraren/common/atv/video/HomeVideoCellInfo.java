package com.ixraren.common.atv.video;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Play answer for one home preview (prevue_id): its files in order and by ft.
 */
public class HomeVideoCellInfo {

    public int prevue_id;
    public ArrayList<HomeVideoInfo> list = new ArrayList<HomeVideoInfo>();
    public HashMap<String, HomeVideoInfo> map = new HashMap<String, HomeVideoInfo>();
}
