/*
 * Shows a horizontal row of videos in a RecyclerView, where an entry whose cover picture and title
 * are both empty becomes a "more" tile instead of a video card. Video cards load a cover and an
 * icon and set a title and a subtitle derived from the item's type fields; clicking one opens
 * detail or a URI through UserCenterUtil. The more tile opens HistoryActivity with a sort extra.
 * The context is captured when the first holder is created and is then shared by Glide, the focus
 * colors and both click listeners.
 */
package com.zalnera.atv.usercenter.page.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.common.utils.DnsUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.R;
import com.zalnera.atv.usercenter.page.history.HistoryActivity;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import java.util.List;

public class AdapterVideo extends RecyclerView.Adapter<AdapterVideo.Holder> {

    private static final String TAG = "AdapterVideo";

    private List<HomeItemBean> videoList;
    private Context mContext;

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder treats any type other than
     * TYPE_VIDEO as the more tile.
     */
    private final int TYPE_VIDEO = 1;
    private final int TYPE_MORE = 2;

    AdapterVideo(List<HomeItemBean> videoList) {
        this.videoList = videoList;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored here so the listeners in the holders, which reach it later, have a context; it is
        // the RecyclerView's context.
        mContext = parent.getContext();

        Holder holder;
        switch (viewType) {
            case TYPE_VIDEO:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.usercenter_item_month_video, parent, false);
                holder = new VideoHolder(v1);
                break;
            default:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.usercenter_item_mine_more, parent, false);
                holder = new MoreHolder(v2);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {

        // Only video cards are filled with data; the more tile needs no binding beyond the focus
        // direction below.
        if (holder.getItemViewType() == TYPE_VIDEO) {
            VideoHolder videoHolder = (VideoHolder) holder;
            HomeItemBean bean = videoList.get(position);
            videoHolder.imageView.setImageUrlWithPlaceholder(bean.getDp_coverPic(), R.drawable.common_album_default_bg);
            Glide.with(mContext).load(DnsUtil.checkUrl(bean.getIcon())).into(videoHolder.imgIcon);
            videoHolder.name.setText(bean.getTitle());
            // Text and color are reset before setSubTitle because it sets the text only in some
            // cases and the color only in the score case; without this a recycled card could keep
            // another item's subtitle or yellow color.
            videoHolder.vsName.setText("");
            videoHolder.vsName.setTextColor(videoHolder.vsNameColors);
            setSubTitle(videoHolder.vsName, bean);
        }

        // Focus border direction depends on whether the item is first, last or both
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
        // A null list counts as empty, so the adapter shows nothing instead of failing.
        return videoList == null ? 0 : videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        HomeItemBean bean = videoList.get(position);
        // The more tile is picked only when both the cover picture and the title are empty; an
        // item with either one set is drawn as a video card.
        return TextUtils.isEmpty(bean.getDp_coverPic()) && TextUtils.isEmpty(bean.getTitle()) ? TYPE_MORE : TYPE_VIDEO;
    }

    class Holder extends RecyclerView.ViewHolder {

        /**
         * Assigned by each subclass from its layout_content view, so onBindViewHolder can set the
         * focus direction for either holder type.
         */
        DecorRelativeLayout parent;

        Holder(View iter) {
            super(iter);
            SizeUtil sizeUtil = SizeUtil.getInstance(BaseApplication.sContext);
            sizeUtil.resetViewWithScale(iter);
        }
    }

    class VideoHolder extends Holder {

        AsyncImageView imageView;
        TextView name, vsName;
        ImageView imgPlay, imgIcon;
        android.content.res.ColorStateList vsNameColors;

        VideoHolder(View iter) {
            super(iter);
            imageView = (AsyncImageView) iter.findViewById(R.id.img_content);
            name = (TextView) iter.findViewById(R.id.tv_name);
            vsName = (TextView) iter.findViewById(R.id.vs_score);
            // Saves the layout's default text colors once so each bind can restore them after the
            // score case turns the text yellow.
            vsNameColors = vsName.getTextColors();
            imgPlay = (ImageView) iter.findViewById(R.id.img_play);
            imgIcon = (ImageView) iter.findViewById(R.id.img_icon);
            parent = (DecorRelativeLayout) iter.findViewById(R.id.layout_content);

            // Focus turns the title to its focused colors and shows the play icon; losing focus
            // restores the unfocused colors and hides it.
            iter.findViewById(R.id.layout_content).setOnFocusChangeListener((v, hasFocus) -> {
                if (v == null) return;
                if (hasFocus) {
                    name.setTextColor(mContext.getResources().getColor(R.color.common_tv_des_focused));
                    name.setBackgroundColor(mContext.getResources().getColor(R.color.common_tv_des_bg_focused));
                    imgPlay.setVisibility(View.VISIBLE);
                } else {
                    name.setTextColor(mContext.getResources().getColor(R.color.common_tv_des_unfocus));
                    name.setBackgroundColor(mContext.getResources().getColor(R.color.common_tv_des_bg_unfocus));
                    imgPlay.setVisibility(View.GONE);
                }
            });

            iter.findViewById(R.id.layout_content).setOnClickListener(v -> {
                // The item is looked up by the adapter position at click time, not at bind time,
                // so the click matches the row as it is currently laid out.
                HomeItemBean bean = videoList.get(getAdapterPosition());
                UserCenterUtil.openDetailOrUri(mContext, bean.getRedirect_addr(), bean.getCid());
            });
        }
    }

    class MoreHolder extends Holder {

        MoreHolder(View iter) {
            super(iter);
            parent = (DecorRelativeLayout) iter.findViewById(R.id.layout_content);

            iter.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, HistoryActivity.class);
                Bundle bundle = new Bundle();
                // Passes the key "sort" with value 6 in the bundle for HistoryActivity to read.
                bundle.putInt("sort", 6);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            });
        }
    }

    /**
     * Type "3" with pid "0" and a non-empty episode shows the score plus "分" in yellow, so a score
     * of "8.5" gives "8.5分". For type "21", when the episode and status values differ, a status
     * other than "0" gives "更新至N集", and an episode other than "0" then overrides it with "全N集":
     * episode "24" with status "12" gives "全24集", while episode "0" with status "12" gives
     * "更新至12集". In every other case the text stays as it was reset at bind.
     */
    private void setSubTitle(TextView view, HomeItemBean itemBean) {
        String dp_score = itemBean.getDp_score();
        String dp_pid = itemBean.getDp_pid();
        String dp_vt = itemBean.getDp_vt();
        String dp_episode = itemBean.getDp_episode();
        String dp_epg_videoStatusContents = itemBean.getDp_epg_videoStatusContents();

        if ("3".equals(dp_vt) && "0".equals(dp_pid) && !TextUtils.isEmpty(dp_episode)) {
            String text = dp_score + "分";
            int color = Color.parseColor("#FFFFE700");
            view.setText(text);
            view.setTextColor(color);
        } else if (TextUtils.equals("21", dp_vt)) {
            if (!TextUtils.equals(dp_episode, dp_epg_videoStatusContents)) {
                String text = "";
                if (!TextUtils.equals("0", dp_epg_videoStatusContents)) {
                    text = "更新至" + dp_epg_videoStatusContents + "集";
                }
                if (!TextUtils.equals("0", dp_episode)) {
                    text = "全" + dp_episode + "集";
                }
                view.setText(text);
            }
        }
    }

}
