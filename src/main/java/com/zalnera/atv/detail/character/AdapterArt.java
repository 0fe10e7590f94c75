/*
 * Binds a group's videos into horizontal cards with a shot image, title and icon, and opens
 * DetailActivity for the clicked item. AdapterCharacter creates one of these for each art row in
 * its onBindViewHolder. onCreateViewHolder stores the parent context in mContext before it
 * constructs each Holder, and the holder's focus and click listeners read that field later.
 * Binding also sets each card's focus layer direction from the item's position in the list.
 */
package com.zalnera.atv.detail.character;

import android.content.Context;
import android.content.Intent;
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

public class AdapterArt extends RecyclerView.Adapter<AdapterArt.Holder> {
    private static final String TAG = "AdapterVideo";
    private List<CharacterBean.Video> mVideoList;
    private Context mContext;

    /**
     * The list is stored as given, not copied; a null list gives zero items through getItemCount.
     */
    AdapterArt(List<CharacterBean.Video> videoList) {
        mVideoList = videoList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must run before new Holder, because the holder's listeners resolve colors and start
        // activities through mContext.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_character_item_art, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CharacterBean.Video video = mVideoList.get(position);
        holder.imageView.setImageUrlWithPlaceholder(video.getShotUrl(), R.drawable.common_album_default_bg);
        holder.name.setText(video.getTitle());
        IconUtil.show(holder.icon, video.getIcon());
        //焦点框部分，进行设置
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

    class Holder extends RecyclerView.ViewHolder {
        AsyncImageView imageView;
        TextView name;//short title
        ImageView imgPlay;
        DecorRelativeLayout parent;
        ImageView icon;
        Holder(View itemView) {
            super(itemView);
            // Runs once per created view, so the scaling is not repeated when the holder is
            // rebound.
            SizeUtil.getInstance(BaseApplication.sContext).resetViewWithScale(itemView);
            parent = itemView.findViewById(R.id.layout_content);
            imageView = (AsyncImageView) itemView.findViewById(R.id.img_content);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            icon = itemView.findViewById(R.id.img_icon);

            // On focus the title switches to focused colors with marquee scrolling and the play
            // overlay appears. On blur the unfocused colors and end ellipsis return and the
            // overlay is hidden.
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

            // The item is looked up by the adapter position at click time rather than at bind, so
            // the id follows whatever item this recycled holder now shows.
            itemView.findViewById(R.id.layout_content).setOnClickListener((v) -> {
                String cId = mVideoList.get(getAdapterPosition()).getId();
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("cid", cId);
                mContext.startActivity(intent);
            });

        }
    }
}
