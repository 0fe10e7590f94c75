package com.ixraren.common.atv.video;

import com.ixraren.common.data.gson.epg.list.model.HomeCellItemInfo;

/**
 * One entry of the home navigation's preview video list (atvcibn4/guide); videoUrl is filled
 * once its play answer is parsed.
 */
public class NaviVideoItem extends HomeCellItemInfo {

    /** Numeric here (the guide answer's prevue id), unlike the string of the home cell. */
    public int prevue_id;
    public String videoUrl;
}
