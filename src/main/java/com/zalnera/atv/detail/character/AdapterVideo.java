/*
 * Binds a group's videos into horizontal cards with a cover image, title, type-dependent subtitle
 * and icon, and opens DetailActivity with the clicked item's id. AdapterCharacter creates one of
 * these for each works row. onCreateViewHolder stores the parent context in mContext before
 * building the Holder, whose focus and click listeners depend on it. Binding resets the card focus
 * layer's direction and then sets it from the item's position.
 */
package com.zalnera.atv.detail.character;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.detail.view.DetailActivity;

import java.util.List;

public class AdapterVideo extends RecyclerView.Adapter<AdapterVideo.Holder> {
    private static final String TAG = "AdapterVideo";
    private List<CharacterBean.Video> mVideoList;
    private Context mContext;

    /**
     * The list is kept as given; a null list means zero items.
     */
    AdapterVideo(List<CharacterBean.Video> videoList) {
        mVideoList = videoList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must be set before new Holder, because the holder's listeners use mContext for colors
        // and for starting DetailActivity.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_character_item_video, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CharacterBean.Video video = mVideoList.get(position);
        holder.imageView.setImageUrlWithPlaceholder(video.getCoverUrl(), R.drawable.common_album_default_bg);
        //1:影片，2综艺
        holder.name.setText(video.getTitle());
        // Called on every bind, so a recycled holder never keeps the previous item's subtitle.
        setSubTitle(holder.vsName,video);

        IconUtil.show(holder.icon, video.getIcon());
        //焦点部分，进行设置
        holder.parent.getViewLayer().setDirection(0);
        if (position == 0 && position == getItemCount() - 1) {
            holder.parent.getViewLayer().setDirection(5);
        } else if (position == 0) {
            holder.parent.getViewLayer().setDirection(1);
        } else if (position == getItemCount() - 1) {
            holder.parent.getViewLayer().setDirection(4);
        }

    }

    @Override
    public int getItemCount() {
        return mVideoList == null ? 0 : mVideoList.size();
    }


    /**
     * Type 2 shows the vs title; type 1 with a nonzero score shows the score followed by "分". Any
     * other case clears the text.
     */
    private void setSubTitle(TextView ytmTextView, CharacterBean.Video bean){
        //1:影片，2综艺
        if (2 == bean.getType()) {
            // 综艺场景
            ytmTextView.setText(bean.getVsTitle());
            // parseColor reads eight hex digits as alpha followed by RGB. The color is set in each
            // text branch so a recycled view never keeps the other branch's color.
            ytmTextView.setTextColor(Color.parseColor("#D6F8F8F8"));
        } else if (1 == bean.getType() && bean.getScore() != 0) {
            // 影片场景且有评分
            ytmTextView.setText(bean.getScore()+"分");
            ytmTextView.setTextColor(Color.parseColor("#FFFFE700"));
        } else {
            // The color is left unchanged here because there is no text to show.
            ytmTextView.setText("");
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        AsyncImageView imageView;
        TextView name;//short title
        TextView vsName;
        ImageView imgPlay;
        DecorRelativeLayout parent;
        ImageView icon;

        Holder(View itemView) {
            super(itemView);
            // Runs once per created view, so the scaling is not repeated on rebind.
            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);
            imageView = (AsyncImageView) itemView.findViewById(R.id.img_content);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            vsName = (TextView) itemView.findViewById(R.id.vs_name);
            imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            parent = (DecorRelativeLayout) itemView.findViewById(R.id.layout_content);
            icon = itemView.findViewById(R.id.img_icon);

            // On focus the title uses focused colors with marquee scrolling and the play overlay
            // is shown. On blur the unfocused colors and end ellipsis are restored and the overlay
            // is hidden.
            itemView.findViewById(R.id.layout_content).setOnFocusChangeListener((v, hasFocus) -> {
                if (v != null) {
                    if (hasFocus) {
                        name.setTextColor(mContext.getResources().getColor(R.color.common_tv_des_focused));
                        name.setBackgroundColor(mContext.getResources().getColor(R.color.common_tv_des_bg_focused));
                        name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        imgPlay.setVisibility(View.VISIBLE);
                    } else {
                        name.setTextColor(mContext.getResources().getColor(R.color.common_tv_des_unfocus));
                        name.setBackgroundColor(mContext.getResources().getColor(R.color.common_tv_des_bg_unfocus));
                        name.setEllipsize(TextUtils.TruncateAt.END);
                        imgPlay.setVisibility(View.GONE);
                    }
                }

            });

            // The item is looked up by the adapter position at click time, so the id matches the
            // item the recycled holder currently shows, which is then passed as the cid extra.
            itemView.findViewById(R.id.layout_content).setOnClickListener((v) -> {
                String cId = mVideoList.get(getAdapterPosition()).getId();
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("cid", cId);
                mContext.startActivity(intent);
            });

        }
    }
}
