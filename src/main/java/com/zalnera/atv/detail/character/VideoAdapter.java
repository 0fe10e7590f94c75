/*
 * Fills one video group's horizontal row with cards showing a cover image, a title, a corner icon
 * and a badge line. The badge comes from bindBadge. Type 2 videos show their vs title. Type 1
 * videos show their score with "分" only when the score is non-zero and the application-wide score
 * switch is on. onCreateViewHolder stores the parent's Context before building each holder. That
 * Context serves the holders' focus styling and the click that starts DetailActivity with the
 * video's id and data source. Edge flags mark the first and last cards.
 */
package com.zalnera.atv.detail.character;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.detail.CharacterBean;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.view.DetailActivity;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private List<CharacterBean.Video> videos;
    /**
     * Set in onCreateViewHolder and read by every holder's listeners.
     */
    private Context context;

    VideoAdapter(List<CharacterBean.Video> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        CharacterBean.Video video = videos.get(position);
        // Uses the cover URL, with the default album background shown until the image loads.
        holder.cover.setImageUrlWithPlaceholder(video.getCoverUrl(), R.drawable.common_album_default_bg);
        holder.titleView.setText(video.getTitle());
        bindBadge(holder.vsView, video);

        //加载图标
        CornerIconLoader.loadCornerIcon(holder.iconView,video.getIcon());

        // Cleared before the first and last checks because a recycled holder can carry a flag from
        // its previous position.
        holder.contentLayout.getViewLayer().setEdgeFlags(0);
        //首尾项的边界标记
        if (position == 0 && position == getItemCount() - 1){
            holder.contentLayout.getViewLayer().setEdgeFlags(5);
        }else if (position == 0){
            holder.contentLayout.getViewLayer().setEdgeFlags(1);
        }else if (position == getItemCount() -1){
            holder.contentLayout.getViewLayer().setEdgeFlags(4);
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_character_item_video, parent, false);
        return new VideoViewHolder(view);
    }


    /**
     * 是否显示评分
     */
    private void bindBadge(TextView vsTextView, CharacterBean.Video video) {
        // Type 2 always shows the vs title, whatever the score or the switch.
        if (2 == video.getType()) {
            vsTextView.setVisibility(View.VISIBLE);
            vsTextView.setText(video.getVsTitle());
            vsTextView.setTextColor(Color.parseColor("#D6F8F8F8"));
        } else if (1 == video.getType() && 0 != video.getScore() && BaseApplication.scoreSwitch) {
            vsTextView.setVisibility(View.VISIBLE);
            vsTextView.setText(video.getScore() + "分");
            vsTextView.setTextColor(Color.parseColor("#FFFFE700"));
        } else {
            // Hiding is required on recycled views, or a badge from an earlier video would stay
            // visible.
            vsTextView.setVisibility(View.GONE);
        }
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView cover;
        TextView titleView;
        TextView vsView;
        ImageView playIcon;
        DecorRelativeLayout contentLayout;
        ImageView iconView;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).adaptView(itemView);

            cover = (AsyncImageView) itemView.findViewById(R.id.img_content);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            vsView = (TextView) itemView.findViewById(R.id.vs_name);
            playIcon = (ImageView) itemView.findViewById(R.id.img_play);
            contentLayout = (DecorRelativeLayout)itemView.findViewById(R.id.layout_content);
            iconView  = (ImageView) itemView.findViewById(R.id.img_icon);

            // The marquee lets a long focused title scroll, while unfocused titles are cut with an
            // ellipsis. The play icon shows only while the card is focused.
            itemView.findViewById(R.id.layout_content).setOnFocusChangeListener((v, hasFocus) -> {
                if (v == null) {
                    return;
                }
                if (hasFocus) {
                    titleView.setTextColor(context.getResources().getColor(R.color.common_tv_des_focused));
                    titleView.setBackgroundColor(context.getResources().getColor(R.color.common_tv_des_bg_focused));
                    titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE); //跑马灯
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    titleView.setTextColor(context.getResources().getColor(R.color.common_tv_des_unfocus));
                    titleView.setBackgroundColor(context.getResources().getColor(R.color.common_tv_des_bg_unfocus));
                    titleView.setEllipsize(TextUtils.TruncateAt.END);  //   省略号
                    playIcon.setVisibility(View.GONE);
                }
            });
            itemView.findViewById(R.id.layout_content).setOnClickListener(v -> {
                // Picks the video by its adapter position at click time, so clicks follow
                // rebinding.
                CharacterBean.Video video = videos.get(getAdapterPosition());
                String id = video.getId();
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("cid", id);
                // Passes "4k" for 4K videos and "tvbox" otherwise, alongside the id under "cid".
                intent.putExtra("data_source",video.is4KType()?"4k":"tvbox");

                context.startActivity(intent);
            });
        }
    }
}
