/*
 * Feeds one video group's list into a horizontal row of cards, each showing a still image, a title
 * and a corner icon. onCreateViewHolder saves the parent's Context before it builds each holder,
 * and the holder's focus and click listeners use that Context for colors and to start
 * DetailActivity. Focus switches the title between scrolling and ellipsized styles and shows or
 * hides the play icon. A click opens the detail screen for the video at the holder's current
 * position.
 */
package com.zalnera.atv.detail.character;

import android.content.Context;
import android.content.Intent;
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

public class ArtVideoAdapter extends RecyclerView.Adapter<ArtVideoAdapter.ArtViewHolder> {
    /**
     * Holds the caller's list reference as passed; a null list gives zero items.
     */
    private List<CharacterBean.Video> videos;
    private Context context;

    ArtVideoAdapter(List<CharacterBean.Video> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ArtViewHolder holder, int position) {
        CharacterBean.Video video = videos.get(position);

        // Uses the shot URL rather than a cover URL, and shows the default album background until
        // the image loads.
        holder.image.setImageUrlWithPlaceholder(video.getShotUrl(), R.drawable.common_album_default_bg);//加载图片
        holder.nameView.setText(video.getTitle());//加载文本

        //加载图标
        CornerIconLoader.loadCornerIcon(holder.iconView,video.getIcon());

        // Resets the flags first because holders are recycled; without this, a middle item could
        // keep a first or last flag from an earlier bind.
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
    public ArtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwritten each time a holder is created; every holder's listeners read this one field.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_character_item_art, parent, false);
        return new ArtViewHolder(view);
    }

    class ArtViewHolder extends RecyclerView.ViewHolder {
        AsyncImageView image;
        TextView nameView;
        ImageView playIcon;
        ImageView iconView;
        DecorRelativeLayout contentLayout;

        ArtViewHolder(@NonNull View itemView) {
            super(itemView);
            SizeUtil.getInstance(BaseApplication.sContext).adaptView(itemView);

            contentLayout = (DecorRelativeLayout) itemView.findViewById(R.id.layout_content);
            image = (AsyncImageView) itemView.findViewById(R.id.img_content);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            playIcon = (ImageView) itemView.findViewById(R.id.img_play);
            iconView = (ImageView) itemView.findViewById(R.id.img_icon);

            // The null check returns before any styling, so nothing changes when no view is
            // passed.
            itemView.findViewById(R.id.layout_content).setOnFocusChangeListener((v, hasFocus) -> {
                if (v == null) {
                    return;
                }
                if (hasFocus) {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_tv_des_focused));
                    nameView.setBackgroundColor(context.getResources().getColor(R.color.common_tv_des_bg_focused));
                    nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE); //跑马灯
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    nameView.setTextColor(context.getResources().getColor(R.color.common_tv_des_unfocus));
                    nameView.setBackgroundColor(context.getResources().getColor(R.color.common_tv_des_bg_unfocus));
                    nameView.setEllipsize(TextUtils.TruncateAt.END);  //   省略号
                    playIcon.setVisibility(View.GONE);
                }
            });

            itemView.findViewById(R.id.layout_content).setOnClickListener(v -> {
                // Reads the position at click time, so the video matches whatever item is bound to
                // this holder now.
                CharacterBean.Video video = videos.get(getAdapterPosition());
                String id = video.getId();
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("cid", id);
                // The extra is "4k" for 4K videos and "tvbox" for all others.
                intent.putExtra("data_source",video.is4KType()?"4k":"tvbox");

                context.startActivity(intent);
            });
        }
    }
}
