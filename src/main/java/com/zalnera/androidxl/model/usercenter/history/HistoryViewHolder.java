package com.zalnera.androidxl.model.usercenter.history;

import android.widget.ImageView;

import com.zalnera.androidxl.view.usercenter.history.HistoryItemView;
import com.ixraren.common.data.db.history.HistoryChannelInfo;

/** The views of one history list cell (the tag of its item view) and the record it shows. */
class HistoryViewHolder {
    HistoryItemView itemView;
    /** the delete icon shown in edit mode */
    ImageView editView;
    HistoryChannelInfo channelInfo;
}
