package com.ixraren.common.atv.video;

/**
 * One entry of the home navigation's preview video list (atvcibn4/guide); videoUrl is filled
 * once its play answer is parsed.
 */
public class NaviVideoItem {

    public int id;
    public String title;
    public int layout_type;
    public int content_type;
    public int item_type;
    public int content_id;
    public String total_state;
    public String vsTitle;
    public String mark;
    public String cover_img;
    public String catalog_name;
    public String catalog_param;
    public String start_time;
    public String end_time;
    public int prevue_id;
    public int nav_id;
    public int vod_id;
    public int live_id;
    public String videoUrl;
}
