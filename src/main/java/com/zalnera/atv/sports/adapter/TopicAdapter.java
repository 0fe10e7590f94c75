/*
 * Binds topic video items into a list whose row layout is chosen by template type, and marks the
 * playing item with an animated icon. Callers set templateType, params and playingIndex.
 * onBindItem then applies the playing marker, hands params to each holder, and gives focus to the
 * first row the first time it is bound.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.BaseRecyclerAdapter;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.detail.holder.BlankViewHolder;
import com.zalnera.atv.sports.model.special.NormalTopicItem;

import java.util.Map;

public class TopicAdapter extends BaseRecyclerAdapter<NormalTopicItem.Video, ItemViewHolder> {
    public static String TAG = "TopicAdapter";
    private Map<String, String> params;
    private String templateType;
    /**
     * An int field defaults to 0, so the first item shows as playing until setPlayingIndex is
     * called.
     */
    private int playingIndex;

    /**
     * Stays true for the adapter's whole life, so later rebinds of row 0 do not take focus again.
     */
    private boolean firstItemFocusRequested = false;


    public TopicAdapter(Context context, OnItemEventListener onItemEventListener) {
        super(context, onItemEventListener);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public void onBindItem(ItemViewHolder holder, int position) {
        super.onBindItem(holder, position);

        // Request focus on the first item only once
        if (position == 0 && ! firstItemFocusRequested) {
            firstItemFocusRequested = true;
            holder.itemView.requestFocus();
        }

        ImageView iconView = (ImageView) holder.itemView.findViewById(ViewIdConstants.video_status);
        // Only the playing row gets the drawable and starts its animation, which requires
        // common_playing_anim_white to be an animation drawable. Other rows get resource 0, which
        // clears the image so recycled rows lose the marker.
        if (this.playingIndex == position) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(SportsDrawables.common_playing_anim_white);
            ((AnimationDrawable) iconView.getDrawable()).start();
        } else {
            iconView.setImageResource(0);
        }

        holder.setExtras(params);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LogUtils2.logDebug(TAG, "FDSFASD-mTemplateType=" + templateType);
        // Only "3" and "2" map to real layouts; null, empty or any other value gives a blank row.
        // viewType is not consulted, so every row uses the same layout.
        if (!TextUtils.isEmpty(templateType) && templateType.equals("3")) {
            View convertView = inflater.inflate(LayoutRes2.item_list_topic_type_3, viewGroup, false);
            return new TopicType3ViewHolder(convertView,22);
        } else if(!TextUtils.isEmpty(templateType) && templateType.equals("2")){
            View convertView = inflater.inflate(LayoutRes2.item_list_topic_type_2, viewGroup, false);
            return new TopicType2ViewHolder(convertView);
        }else{
            View convertView = inflater.inflate(LayoutRes2.item_null_view, viewGroup, false);
            return new BlankViewHolder(convertView);
        }
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * Only rows bound afterwards see the new index; rows already on screen keep their marker until
     * they are rebound.
     */
    public void setPlayingIndex(int index) {
        this.playingIndex = index;
    }
}
