/*
 * Binds a list of recommendation beans to RecyclerView rows, showing the cover, actor avatar,
 * title, issue number and actor name. Clicking a row passes the item's id to the UriCallback. When
 * a row gains focus, it reports its position to the FocusListener, starts the title marquee and
 * shows the play icon. Every focus change also runs a scale animation, so the focused row grows
 * and the row losing focus shrinks back. Both callbacks are read only when the event fires, so
 * they can be set after rows are bound.
 */
package com.zalnera.atv.player.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.KrBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.MarqueTextView;

import java.util.List;

public class KrRecommendAdapter extends RecyclerView.Adapter<KrRecommendAdapter.KrRecommendViewHolder> {

    /**
     * Used only to get the SizeUtil instance that rescales each inflated row.
     */
    private Context context;
    private List<KrBean.DataBean.KrRecommendBean> videos;
    private UriCallback listener;
    private ICheckBox.FocusListener selectListener;

    public KrRecommendAdapter(Context context, List<KrBean.DataBean.KrRecommendBean> videos) {
        this.context =context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the adapter must never hold a null list; an empty list gives
        // zero rows.
        return videos.size();
    }

    public void setListener(UriCallback listener) {
        this.listener = listener;
    }

    @Override
    public KrRecommendViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.layout_krtidit_item, parent, false);
        // Runs once per new view holder, so recycled rows keep the rescaling without repeating it.
        SizeUtil.getInstance(context).adjustView(v);
        return new KrRecommendViewHolder(v);
    }

    public void setSelectListener(ICheckBox.FocusListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setVideos(List<KrBean.DataBean.KrRecommendBean> videos) {
        this.videos = videos;
        // Redraws every row, since the new list may differ in both size and content.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(KrRecommendViewHolder holder, final int position) {
        holder.cover.setImageUrlWithPlaceholder(videos.get(position).getThumb0(), DrawableResources.common_album_default_bg);
        holder.upHead.setImageUrlWithPlaceholder(videos.get(position).getActorPicture(), DrawableResources.common_album_default_bg);
        holder.title.setText(videos.get(position).getTitle());
        // The number is wrapped in a fixed prefix and suffix; for example, getNum() of 12 renders
        // as 第12期.
        StringBuffer buff = new StringBuffer();
        buff.append("第").append(videos.get(position).getNum()).append("期");
        holder.numberName.setText(buff);
        holder.upName.setText(videos.get(position).getActorName());
        // Stored on the holder so the focus listener, which is installed once in the constructor,
        // reports the item this holder shows now rather than the one it showed before recycling.
        holder.position = position;
        // The lambda captures the position passed to this bind, so a click targets the item that
        // held this index when the row was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUri(videos.get(position).getId());
            }
        });
    }

    /**
     * Looks up its child views once and installs a single focus listener; that listener relies on
     * the position field that each bind rewrites.
     */
    public class KrRecommendViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView cover;
        public AsyncImageView upHead;
       TextView upName;
        MarqueTextView title;
        TextView numberName;
        ImageView playIcon;
        ImageView playIconPlay;
        int position;

        public KrRecommendViewHolder(View v) {
            super(v);
            cover = (AsyncImageView) v.findViewById(ViewIds.tidbit_imageview);
            upHead = (AsyncImageView) v.findViewById(ViewIds.up_head);
            upName = (TextView) v.findViewById(ViewIds.up_name);
            title = (MarqueTextView) v.findViewById(ViewIds.video_title);
            numberName = (TextView) v.findViewById(ViewIds.number_name);
            playIcon = (ImageView) v.findViewById(ViewIds.playe_icon);
            playIconPlay = (ImageView) v.findViewById(ViewIds.playe_icon_play);
            ImageView iconView = (ImageView) v.findViewById(ViewIds.icon_view);
            v.setOnFocusChangeListener((v1, hasFocus) -> {
                animateFocusScale(v, hasFocus);
                if (hasFocus) {
                    title.setMarque(true);
                    playIcon.setVisibility(View.VISIBLE);
                    // This list has no playing state, so the animated playing icon is kept hidden
                    // on a focused row.
                    playIconPlay.setVisibility(View.INVISIBLE);
                    if (selectListener != null) {
                        selectListener.onSelected(position);
                    }

                } else {
                    // Only the plain play icon is hidden on blur; the animated icon keeps the
                    // INVISIBLE state the focus branch gave it.
                    playIcon.setVisibility(View.GONE);
                    title.setMarque(false);
                }
            });
        }
    }

    /**
     * On focus, both axes scale from 1 to 1.1 and settle at 1.05 over 300 ms. On blur, they go
     * from 1.05 back to 1 over 300 ms. Because the blur animation has a fixed start value, a blur
     * that interrupts the focus animation first jumps to 1.05.
     */
    public void animateFocusScale(final View view, boolean isFocus){
        if(isFocus) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleXFocus = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f,1.05f);
            ObjectAnimator scaleYFocus = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f,1.05f);
            scaleXFocus.setDuration(300);
            scaleYFocus.setDuration(300);
            set.playTogether(scaleXFocus, scaleYFocus);
            set.start();
        }else{
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator scaleXLost = ObjectAnimator.ofFloat(view, "scaleX",  1.05f, 1f);
            ObjectAnimator scaleYLost = ObjectAnimator.ofFloat(view, "scaleY",  1.05f, 1f);
            scaleXLost.setDuration(300);
            scaleYLost.setDuration(300);
            set.playTogether(scaleXLost, scaleYLost);
            set.start();
        }
    }
}
