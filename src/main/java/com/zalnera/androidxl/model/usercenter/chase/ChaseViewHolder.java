package com.zalnera.androidxl.model.usercenter.chase;

import android.widget.ImageView;

import com.zalnera.androidxl.view.usercenter.chase.ChaseItemView;
import com.ixraren.common.data.db.chase.ChaseChannelInfo;

/** The views of one chase list cell (the tag of its item view) and the record it shows. */
class ChaseViewHolder {
    ChaseItemView itemView;
    /** the delete icon shown in edit mode */
    ImageView editView;
    ChaseChannelInfo channelInfo;
}
