package com.zalnera.atv.main.kuran.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.kuran.UperVideoInfo;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.kuran.model.FocusInfo;
import com.zalnera.atv.player.definition.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an endless horizontal video carousel. getItemCount reports Integer.MAX_VALUE, and every
 * adapter position maps to videos[position % size], so the list repeats. setVideos copies the list
 * and records a focus index. While binding, the most recent holder showing that index is kept as
 * mFocusedView, which getFocusedView returns. Each holder forwards clicks with its video, and
 * focus changes with a FocusInfo holding that video, to the listeners inherited from
 * UperBindingAdapter.
 */
public class UperScrollVideoAdapter extends UperBindingAdapter<UperScrollVideoAdapter.ScrollVideoViewHolder> {

    public List<UperVideoInfo> videos = new ArrayList<>();
    /**
     * Many positions share one wrapped index, so this is whichever holder showing mFocusedIndex
     * was bound most recently; it stays null until one is.
     */
    public View mFocusedView;
    /**
     * Wrapped video index whose bound view should be remembered in mFocusedView.
     */
    public int mFocusedIndex;

    public View getFocusedView() {
        return mFocusedView;
    }


    /**
     * Replaces the videos and the focus index, then rebinds everything so mFocusedView is found
     * again from the new data.
     */
    public void setVideos(List<UperVideoInfo>videos,int row,int focusIndex){
        mFocusedIndex=focusIndex;
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ScrollVideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.uper_scroll_video_content,viewGroup,false);
        //适配
        SizeUtil.with(viewGroup.getContext()).adjust(view);
        return new ScrollVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScrollVideoViewHolder viewHolder, int position) {
        // With no videos, the modulo below would divide by zero, so binding stops and the holder
        // keeps whatever it showed before.
        if (videos.size()==0){
            return;
        }
        // Example: with 4 videos, position 10 maps to index 2 and position 3 maps to index 3.
        int index=position%videos.size();
        LogUtil.d(UperActivity.TAG,"绑定数据index="+index);
        viewHolder.bind(videos.get(index),index);
        if (mFocusedIndex==index){
            LogUtil.d(UperActivity.TAG,"绑定数据index="+index+"  "+"赋值mFocusedView");
            mFocusedView=viewHolder.itemView;
        }
    }

    /**
     * The count does not depend on how many videos there are; onBindViewHolder wraps every
     * position back into the list.
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }



    class ScrollVideoViewHolder extends RecyclerView.ViewHolder{
        AsyncImageView thumbView;
        TextView titleView;
        AsyncImageView actorIcon;
        TextView actorNameView;
        TextView durationView;
        UperVideoInfo video;
        /**
         * Holds the wrapped video index from bind, not the adapter position.
         */
        int position;
        public ScrollVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView=itemView.findViewById(ViewIds.video_img);
            //加载覆盖布局
            View coveredLayout=((DecorFrameLayout)itemView).getViewLayer().getCoverView();
            titleView=coveredLayout.findViewById(ViewIds.video_title);
            actorIcon=coveredLayout.findViewById(ViewIds.header_icon);
            actorNameView=coveredLayout.findViewById(ViewIds.header_name);
            durationView=coveredLayout.findViewById(ViewIds.duration_time);

            bindListeners();
        }

        private View.OnClickListener createClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // Sends the video stored by the latest bind.
                        clickListener.onItemClick(view,video);
                    }
                }
            };
        }

        private View.OnFocusChangeListener createFocusListener() {
            return new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (focusListener != null) {
                        FocusInfo info = new FocusInfo();
                        int size = videos.size();
                        // position is the index from the last bind; if setVideos has since shrunk
                        // the list (for example, index 5 with only 3 videos), the focus event is
                        // dropped instead of reading past the end.
                        if (size <= position) {
                            LogUtil.d("size=" + size + "   mPostion=" + position);
                            return;
                        }
                        // Only the video is filled in; row and column stay at their defaults.
                        info.data = videos.get(position);
                        focusListener.onItemFocus(view, hasFocus, info);
                    }
                }
            };
        }

        private void bindListeners() {
            itemView.setOnClickListener(createClickListener());
            itemView.setOnFocusChangeListener(createFocusListener());
        }


        public void bind(UperVideoInfo video, int position) {
            // The tag carries the wrapped video index, not the adapter position.
            itemView.setTag(position);
            this.position = position;
            this.video = video;

            thumbView.setImageUrl(video.getThumb0());
            titleView.setText(video.getTitle());
            actorIcon.setImageUrl(video.getActorPicture());
            actorNameView.setText(video.getActorName());
            durationView.setText(TimeUtils.formatDuration(video.getVideoDuration()));
        }
    }

}
