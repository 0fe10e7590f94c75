/*
 * Lists sports clips, binding each row's cover, title and optional payment corner mark, and marks
 * one clip as playing by matching its URL. The playing state is stored as the text "true" or
 * "false" in each bean's columnTitle. markPlayingByUrl writes that text, and both onBindViewHolder
 * and the focus listener read it to drive updatePlayState. A click marks the clip, animates the
 * clicked row and passes its position and bean to the PlayerControlCallback's setOption. Focus
 * changes scale the row, toggle the marquee and report the position to the FocusListener.
 */
package com.zalnera.atv.player.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.MarqueTextView;

import java.util.List;

public class SportsTidbitAdapter extends RecyclerView.Adapter<SportsTidbitAdapter.SportsTidbitViewHolder> {

    /**
     * Used for SizeUtil rescaling and as the context for the Glide load of the corner mark.
     */
    private Context context;
    private List<SimpleVideoBean> videos;
    private PlayerControlCallback listener;
    private ICheckBox.FocusListener selectListener;
    private int playingPosition;

    public SportsTidbitAdapter(Context context, List<SimpleVideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setListener(PlayerControlCallback listener) {
        this.listener = listener;
    }

    @Override
    public SportsTidbitViewHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.layout_tidbit_sports_item, parent, false);
        SizeUtil.getInstance(context).adjustView(v);
        return new SportsTidbitViewHolder(v);
    }

    public void setSelectListener(ICheckBox.FocusListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Swaps the list without notifying, so the rows redraw only at the next notify, such as the
     * one markPlayingByUrl issues.
     */
    public void setVideos(List<SimpleVideoBean> videos) {
        this.videos = videos;
    }

    @Override
    public void onBindViewHolder(SportsTidbitViewHolder holder, final int position) {
        // Every occurrence of cp120 in the cover URL becomes cp308 before loading; for example,
        // a_cp120.jpg loads as a_cp308.jpg. A null URL skips the replace, which would throw on
        // null, and is passed on unchanged.
        if (videos.get(position).coverUrl != null) {
            holder.cover.setImageUrlWithPlaceholder(videos.get(position).coverUrl.replace("cp120","cp308"), DrawableResources.common_album_default_bg);
        } else {
            holder.cover.setImageUrlWithPlaceholder(videos.get(position).coverUrl, DrawableResources.common_album_default_bg);
        }

        holder.title.setText(videos.get(position).title);
        holder.position = position;
        // Runs in this order: markPlayingByUrl flags the clip and schedules a redraw of all rows,
        // updatePlayState shows the animation on this row before that redraw, and then the
        // callback receives the position and bean. The clip's url must be non-null because
        // toString is called on it.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                markPlayingByUrl(videos.get(position).url.toString());
                updatePlayState(holder.playIconPlay,true,holder.playIcon);
                listener.setOption(position,videos.get(position));
            }
        });
        // A URL made only of whitespace counts as absent, so the mark is hidden instead of loaded.
        if (videos.get(position).img_payment_cornermark_url != null && !videos.get(position).img_payment_cornermark_url.trim().isEmpty()) {
            GlideImageLoader.loadImage(context, videos.get(position).img_payment_cornermark_url, holder.iconView, 0);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        // A null columnTitle, or any text other than "true", counts as not playing.
        if (videos.get(position).columnTitle != null && videos.get(position).columnTitle.equals("true")) {
            updatePlayState(holder.playIconPlay,true,holder.playIcon);
        } else {
            updatePlayState(holder.playIconPlay,false,holder.playIcon);
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void markPlayingByUrl(String url){
        // columnTitle is reused here as the "playing" flag
        for (int i = 0; i < videos.size();i++) {
            // Both url and each bean's url must be non-null here. Every match is set to "true" and
            // every other item to "false", and the last match sets playingPosition. If nothing
            // matches, every item is cleared and playingPosition keeps its previous value.
            if (url.equals(videos.get(i).url.toString())) {
                videos.get(i).columnTitle = "true";
                playingPosition = i;
            } else {
                videos.get(i).columnTitle = "false";
            }
        }
        notifyDataSetChanged();
    }

    public class SportsTidbitViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView cover;
        MarqueTextView title;
        ImageView playIcon;
        ImageView playIconPlay;
        ImageView iconView;
        int position;

        public SportsTidbitViewHolder(View v) {
            super(v);
            cover = (AsyncImageView) v.findViewById(ViewIds.tidbit_imageview);
            // The title text goes into the view whose id is number_name in this layout.
            title = (MarqueTextView) v.findViewById(ViewIds.number_name);
            playIcon = (ImageView) v.findViewById(ViewIds.playe_icon);
            playIconPlay = (ImageView) v.findViewById(ViewIds.playe_icon_play);
            iconView = (ImageView) v.findViewById(ViewIds.icon_view);
            v.setOnFocusChangeListener((v1, hasFocus) -> {
                animateFocusScale(v, hasFocus);
                if (hasFocus) {
                    title.setMarque(true);
                    // Reads columnTitle when focus changes, so the icons reflect the latest
                    // markPlayingByUrl call even before the redraw.
                    if (videos.get(position).columnTitle != null && videos.get(position).columnTitle.equals("true")) {
                        playIcon.setVisibility(View.GONE);
                        playIconPlay.setVisibility(View.VISIBLE);
                        // updatePlayState turns the plain play icon back on with the
                        // common_video_play background, so a focused playing row shows both icons.
                        updatePlayState(playIconPlay,true,playIcon);
                    } else {
                        // updatePlayState(false) hides both icons first, and only the plain play
                        // icon is then shown again.
                        updatePlayState(playIconPlay,false,playIcon);
                        playIconPlay.setVisibility(View.INVISIBLE);
                        playIcon.setVisibility(View.VISIBLE);
                    }
                    if (selectListener != null) {
                        selectListener.onSelected(position);
                    }

                } else {
                    // Rows marked "true" keep their icons on blur; every other row hides the plain
                    // play icon.
                    if (!(videos.get(position).columnTitle != null && videos.get(position).columnTitle.equals("true"))) {
                        playIcon.setVisibility(View.GONE);
                    }
                    title.setMarque(false);
                }
            });
        }
    }

    /**
     * Runs the same 300 ms scale as the other lists: 1 to 1.1 and settling at 1.05 on focus, and
     * 1.05 back to 1 on blur.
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

    /**
     * Reuses the AnimationDrawable already on icon, or loads common_playing_anim_white and starts
     * it when the drawable is null. The cast requires any existing drawable to be an
     * AnimationDrawable. Playing shows both views and sets the common_video_play background. Not
     * playing hides both views, restores common_play and stops the animation.
     */
    public void updatePlayState(ImageView icon,boolean isPlay,ImageView playIcon) {
        AnimationDrawable animationDrawable = (AnimationDrawable) icon.getDrawable();
        if(isPlay){
            if (animationDrawable != null) {
                animationDrawable.start();
            }else {
                icon.setImageResource(DrawableResources.common_playing_anim_white);
                AnimationDrawable animationDrawable1 = (AnimationDrawable) icon.getDrawable();
                animationDrawable1.start();
            }
            playIcon.setBackgroundResource(DrawableResources.common_video_play);
            playIcon.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
        }else {
            icon.setVisibility(View.INVISIBLE);
            playIcon.setVisibility(View.INVISIBLE);
            playIcon.setBackgroundResource(DrawableResources.common_play);
            if(animationDrawable != null){
                animationDrawable.stop();
            }
        }
    }
}
