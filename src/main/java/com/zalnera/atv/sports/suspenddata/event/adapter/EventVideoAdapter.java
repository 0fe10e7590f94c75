/*
 * Shows event videos as focusable rows, each with a picture, a title and a play icon, and reports
 * clicks and focus changes to an EventVideoListener by position. onCreateViewHolder inflates and
 * resizes a row. onBindViewHolder hands the list entry to the holder, and the holder attaches new
 * click and focus listeners on every bind. Those listeners read the adapter's listener field only
 * when an event happens, so setListener also affects rows already on screen.
 */
package com.zalnera.atv.sports.suspenddata.event.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;

import java.util.List;

public class EventVideoAdapter extends RecyclerView.Adapter<EventVideoAdapter.EventVideoViewHolder> {
    /**
     * Kept by reference; a null list counts as zero rows in getItemCount.
     */
    List<SuspendEventBean.VideoListBean> videoList;
    /**
     * Position that requests focus when its row is bound; the default of -1 matches no position,
     * so no row requests focus.
     */
    int selectedPosition = -1;

    public EventVideoAdapter(List<SuspendEventBean.VideoListBean> videoList){
        this.videoList = videoList;
    }

    @Override
    public void onBindViewHolder(@NonNull EventVideoViewHolder holder, int position) {
        holder.bindData(position, videoList.get(position));
    }

    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    @NonNull
    @Override
    public EventVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.sport_item_event_video,parent, false);
        // Resizing happens once per created view, before it is wrapped in a holder, so a recycled
        // row keeps the size it was given here.
        SizeUtil.getInstance(parent.getContext()).resizeView(view);
        return new EventVideoViewHolder(view);
    }

    class EventVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        AsyncImageView iv_img;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_play)
        ImageView iv_play;
        @BindView(R.id.rl_root)
        RelativeLayout rl_root;

        public EventVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position and channelId are captured by the listeners below, so a click or focus change
         * reports the position this holder had at its last bind.
         */
        public void bindData(final int position, SuspendEventBean.VideoListBean videoListBean){
            final String url = videoListBean.getPicUrl();
            final String title = videoListBean.getTitle();
            final int channelId = videoListBean.getChannelId();
            tv_title.setText(title);
            GlideImageLoader.loadImage(url, iv_img);
            rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("EventVideoAdapter1", "onClick: channelId=" + channelId);
                    if(listener != null){
                        listener.onItemClick(position);
                    }
                }
            });

            // Focus is requested during binding, so the selected row takes focus whenever it is
            // bound or rebound.
            if(selectedPosition == position){
                itemView.requestFocus();
            }

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // A marquee title only scrolls while the TextView is selected, so both are
                    // switched together. Losing focus restores end ellipsis and hides the play
                    // icon.
                    if(hasFocus){
                        tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        tv_title.setSelected(true);
                        iv_play.setVisibility(View.VISIBLE);
                    }else{
                        tv_title.setEllipsize(TextUtils.TruncateAt.END);
                        tv_title.setSelected(false);
                        iv_play.setVisibility(View.GONE);
                    }
                    if(listener != null){
                        listener.onItemFocusChange(position,hasFocus);
                    }
                }
            });
        }

    }

    /**
     * Shared by all holders and read on each click or focus change; while it is null, rows only
     * change their own look.
     */
    EventVideoListener listener;

    public void setListener(EventVideoListener listener) {
        this.listener = listener;
    }
}
