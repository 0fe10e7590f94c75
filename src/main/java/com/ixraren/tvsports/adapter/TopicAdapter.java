/*
 * Builds the rows of a topic page list from SpecialDetailItem data, choosing one holder class for
 * every row from the template type string rather than from the per-row view type. Callers set the
 * template type before rows are created. They may also set the playing position and an extra map,
 * which each bind hands to its holder for exposure tracking. The first bind of position 0 takes
 * focus once, and each bind shows the playing indicator only on the row at the current playing
 * position.
 */
package com.ixraren.tvsports.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.adapter.BaseRecyclerAdapter;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.detail.holder.NullHolder;
import com.ixraren.tvsports.model.special.SpecialDetailItem;

import java.util.Map;

/**
 * Topic Page Adapter
 */
public class TopicAdapter extends BaseRecyclerAdapter<SpecialDetailItem, BaseRecyclerViewHolder> {
    public static String TAG = "TopicAdapter";

    /**
     * Read only in onCreateViewHolder, so holders already created keep the class chosen when they
     * were made; set it before the list is filled.
     */
    private String mTemplateType;      // 2: video; 3: message
    /**
     * Defaults to 0, so row 0 shows the playing indicator until another position is set.
     */
    private int mCurrentPlayingPosition;
    private boolean initFocus = false;
    private Map<String, String> extMap;

    public void setExtMap(Map<String, String> map){
        this.extMap = map;
    }
    public TopicAdapter(Context context, ItemEventListener onItemListener) {
        super(context, onItemListener);
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        TLog.d(TAG, "FDSFASD-mTemplateType=" + mTemplateType);
        if (!TextUtils.isEmpty(mTemplateType)
                && mTemplateType.equals("3")) {
            return new TopicMessageHolder(mLayoutInflater.inflate(R.layout.item_list_topic_type_3, viewGroup, false));
        } else if (!TextUtils.isEmpty(mTemplateType)
                && mTemplateType.equals("2")) {
            return new TopicVideoHolder(mLayoutInflater.inflate(R.layout.item_list_topic_type_2_tvsports, viewGroup, false));
        } else {
            return new NullHolder(mLayoutInflater.inflate(R.layout.item_null_view, viewGroup, false));
        }
    }

    @Override
    public void onBindInvokingChild(BaseRecyclerViewHolder holder, int position) {
        super.onBindInvokingChild(holder, position);
        // The flag makes this a one-time request, so later binds of row 0 after scrolling back do
        // not pull focus away from where the user is.
        if (position == 0 && !initFocus) {
            initFocus = true;
            final View topicView = holder.itemView;
            topicView.requestFocus();
        }
        // Evaluated on every bind so that a recycled view which showed the indicator at its old
        // position is hidden at its new one.
        holder.itemView.findViewById(R.id.video_status).setVisibility(mCurrentPlayingPosition == position ? View.VISIBLE : View.GONE);
        holder.setExtMap(extMap);
    }

    public void setTemplateType(String templateType) {
        this.mTemplateType = templateType;
    }

    public void setCurrentPlayingPosition(int currentPlayingPosition) {
        this.mCurrentPlayingPosition = currentPlayingPosition;
    }

}
