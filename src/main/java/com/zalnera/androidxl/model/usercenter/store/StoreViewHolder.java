package com.zalnera.androidxl.model.usercenter.store;

import android.widget.ImageView;

import com.zalnera.androidxl.view.usercenter.store.StoreItemView;
import com.ixraren.common.atv.db.store.StoreChannelInfo;

/** The views of one store list cell (the tag of its item view) and the record it shows. */
class StoreViewHolder {
    StoreItemView itemView;
    /** the remove icon shown in edit mode */
    ImageView removeView;
    StoreChannelInfo info;
}
