/*
 * Shows one author's videos inside a row grid of UperRowAdapter. setVideos replaces the list and
 * records the row index, and addVideos inserts a further page. A focused card shows the play icon
 * and gets larger text, wider padding, a highlighted background and a scrolling marquee title.
 * Losing focus restores the normal look, and bind restores it too because holders are shared
 * across rows through a common pool. Focus changes report a FocusInfo with row and column, and
 * clicks report the bound video.
 */
package com.zalnera.atv.main.kuran.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.kuran.UperVideoInfo;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.kuran.model.FocusInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UperVideoAdapter extends UperBindingAdapter<UperVideoAdapter.UperVideoViewHolder> {

    /**
     * Computed once, when the class loads, from BaseApplication.sContext, so that context must be
     * set before this adapter is first used.
     */
    public static final int focusedPadding = SizeUtil.with(BaseApplication.sContext).scale(20);
    public static final int normalPadding = SizeUtil.with(BaseApplication.sContext).scale(15);
    /**
     * Index of this adapter's row in the outer list; it is reported in every FocusInfo.
     */
    public int row;
    public List<UperVideoInfo> videos = new ArrayList<>();

    /**
     * Copies the videos and rebinds all items; the log reads the first actor name only when the
     * list is not empty.
     */
    public void setVideos(List<UperVideoInfo> videos, int row) {
        this.row = row;
        this.videos.clear();
        this.videos.addAll(videos);
        LogUtil.d("hello","mRow="+row+"mDatas.size()="+this.videos.size()+"name="+(this.videos.isEmpty()?"":this.videos.get(0).getActorName()));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public UperVideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.uper_video_content, viewGroup, false);
        SizeUtil.with(viewGroup.getContext()).adjust(view);
        return new UperVideoViewHolder(view);
    }

    /**
     * Inserts a page of videos and notifies only the new range. An empty collection changes
     * nothing, and positionStart must lie between 0 and the current size.
     */
    public void addVideos(int positionStart, Collection<UperVideoInfo> videos) {
        int len = videos.size();
        if (len == 0) {
            return;
        }
        this.videos.addAll(positionStart, videos);
        notifyItemRangeInserted(positionStart, len);
    }

    @Override
    public void onBindViewHolder(@NonNull UperVideoViewHolder uperVideoViewHolder, int i) {
        uperVideoViewHolder.bind(videos.get(i), i);
    }

    @Override
    public void onViewRecycled(@NonNull UperVideoViewHolder holder) {
        // Background drawables on the thumbnail and actor picture are cleared before the holder
        // goes back to the shared pool.
        super.onViewRecycled(holder);
        holder.clearBackground();
    }

    class UperVideoViewHolder extends RecyclerView.ViewHolder {

        AsyncImageView thumbView;
        AsyncImageView iconView;
        TextView titleView;
        TextView descView;
        AsyncImageView playIcon;
        TextView actorNameView;
        View actorLayout;
        /**
         * Adapter position given by the latest bind; it is sent as the column in focus events.
         */
        int column;
        UperVideoInfo video;

        public UperVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(ViewIds.video_img);
            iconView = itemView.findViewById(ViewIds.header_icon);
            titleView = itemView.findViewById(ViewIds.video_name);
            descView = itemView.findViewById(ViewIds.video_desc);
            playIcon = itemView.findViewById(ViewIds.play);
            actorNameView = itemView.findViewById(ViewIds.header_name);
            actorLayout = itemView.findViewById(ViewIds.header);

            itemView.findViewById(ViewIds.shadow);

            bindListeners();
            LogUtil.d("mColumn="+column);

        }
        private View.OnClickListener createClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        LogUtil.d("hello_点击","mRow="+row+"mDatas.size()="+videos.size()+"name="+videos.get(0).getActorName());
                        LogUtil.d("hello_点击","mUperVideoInfo.getActorName()="+video.getActorName());
                        clickListener.onItemClick(view, video);
                    }
                }
            };
        }

        private View.OnFocusChangeListener createFocusListener() {
            return new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Selecting the title is what lets a marquee ellipsize actually scroll, so the
                    // full title runs on a focused card.
                    titleView.setSelected(hasFocus);
                    if (hasFocus){
                        playIcon.setVisibility(View.VISIBLE);
                        titleView.setPadding(focusedPadding,0,focusedPadding,0);
                        // The focused title uses text size 28 and padding 20 (scaled); the
                        // unfocused title uses 22 and padding 15.
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeUtil.with(view.getContext()).scale(28));
                        titleView.setBackgroundResource(DrawableResourceIds.common_card_title_bg_selected_color);
                        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    }else {
                        playIcon.setVisibility(View.INVISIBLE);
                        titleView.setPadding(normalPadding,0,normalPadding,0);
                        titleView.setEllipsize(TextUtils.TruncateAt.END);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeUtil.with(view.getContext()).scale(22));
                        titleView.setBackground(null);

                    }

                    // The FocusInfo is filled with row and column only, so the listener locates
                    // the video by position.
                    if (focusListener != null) {
                        FocusInfo info = new FocusInfo();
                        info.row = row;
                        info.column = column;
                        LogUtil.d("onFocusChange mColumn=" + column);
                        focusListener.onItemFocus(view, hasFocus, info);
                    }
                }
            };
        }

        private void bindListeners() {
            itemView.setOnFocusChangeListener(createFocusListener());

            itemView.setOnClickListener(createClickListener());
        }

        public void bind(UperVideoInfo video, int column) {
            this.video = video;
            this.column = column;

            iconView.setImageUrl(video.getActorPicture());
            String actorName = video.getActorName();
            // The actor header is hidden when the name is null or empty, and shown otherwise.
            if (!TextUtils.isEmpty(actorName)) {
                actorNameView.setText(actorName);
                actorLayout.setVisibility(View.VISIBLE);
            } else {
                actorLayout.setVisibility(View.GONE);
            }

            thumbView.setImageUrl(video.getThumb0());
            titleView.setText(video.getTitle());
            // The description reads "第 N期", with the video's number in place of N.
            String num = video.getNum() + "";
            if (!TextUtils.isEmpty(num)) {
                descView.setText(String.format("第 %s期", num));
            } else {
                descView.setText("");
            }
            // Resets the unfocused look, because a recycled holder may still carry the focused
            // styling from its previous item.
            playIcon.setVisibility(View.INVISIBLE);
            titleView.setPadding(normalPadding,0,normalPadding,0);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,SizeUtil.with(titleView.getContext()).scale(22));
            titleView.setBackground(null);
        }

        /**
         * Called from onViewRecycled to drop the thumbnail and actor picture backgrounds.
         */
        public void clearBackground() {
            thumbView.setBackground(null);
            iconView.setBackground(null);
        }
    }


}
