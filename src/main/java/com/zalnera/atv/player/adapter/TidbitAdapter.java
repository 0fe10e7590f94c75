/*
 * Binds tidbit clips to rows showing a cover, a title and a corner icon, and tracks which clip is
 * playing by its URL. The playing state is stored as the text "true" or "false" in each bean's
 * img_payment_cornermark_url. markPlayingByUrl writes that text, and both onBindViewHolder and the
 * focus listener read it to drive updatePlayState. A click animates the clicked row and passes the
 * clip's URL to the UriCallback. Focus changes scale the row, toggle the marquee and report the
 * position to the FocusListener.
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
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.MarqueTextView;

import java.util.List;

public class TidbitAdapter extends RecyclerView.Adapter<TidbitAdapter.TidbitViewHolder> {

    /**
     * Used only to get the SizeUtil instance that rescales each inflated row.
     */
    private Context context;
    private List<SimpleVideoBean> videos;
    private UriCallback listener;
    private ICheckBox.FocusListener selectListener;
    private int playingPosition;

    public TidbitAdapter(Context context, List<SimpleVideoBean> videos) {
        this.context =context;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setListener(UriCallback listener) {
        this.listener = listener;
    }

    @Override
    public TidbitViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.layout_tidbit_item, parent, false);
        SizeUtil.getInstance(context).adjustView(v);
        return new TidbitViewHolder(v);
    }

    public void setSelectListener(ICheckBox.FocusListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setVideos(List<SimpleVideoBean> videos) {
        this.videos = videos;
        // Redraws every row, and the playing flags come from whatever the new beans already hold.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TidbitViewHolder holder, final int position) {
        holder.cover.setImageUrlWithPlaceholder(videos.get(position).coverUrl, DrawableResources.common_album_default_bg);
        holder.title.setText(videos.get(position).title);
        holder.position = position;
        // Acts only when a UriCallback is set. It animates just the clicked row and sends the
        // clip's url as text, and no flag changes until markPlayingByUrl runs.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                updatePlayState(holder.playIconPlay,true,holder.playIcon);
                listener.onUri(videos.get(position).url.toString());
            }
        });

        //利用extra[4]存储图标地址
        if (videos.get(position).extra != null && videos.get(position).extra[4] != null) {
            // A value starting with "http", which also covers "https", is loaded as an image
            // through PlayerUtils; anything else goes to CornerIconLoader with 20000. The check
            // above requires extra to have at least five slots whenever it is non-null.
            if (videos.get(position).extra[4].startsWith("http")) {
                PlayerUtils.loadImage(holder.iconView, videos.get(position).extra[4]);
            } else {
                CornerIconLoader.loadCornerIcon(holder.iconView, videos.get(position).extra[4], 20000);
            }
        } else {
            // Even without a value, CornerIconLoader is still called with null, so the icon view
            // is set again on every bind, including for recycled rows.
            CornerIconLoader.loadCornerIcon(holder.iconView, null);
        }

        // Only the exact text "true" counts as playing. Because markPlayingByUrl overwrites this
        // field, any corner-mark URL a bean held is replaced by "true" or "false" after the first
        // mark.
        if (videos.get(position).img_payment_cornermark_url != null && videos.get(position).img_payment_cornermark_url.equals("true")) {
            updatePlayState(holder.playIconPlay,true,holder.playIcon);
        } else {
            updatePlayState(holder.playIconPlay, false, holder.playIcon);
        }
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void markPlayingByUrl(String url){
        // img_payment_cornermark_url is reused here as the "playing" flag
        for (int i = 0; i < videos.size();i++) {
            // Both url and each bean's url must be non-null here. Every match is set to "true" and
            // every other item to "false", and the last match sets playingPosition. If nothing
            // matches, every item is cleared and playingPosition keeps its old value.
            if (url.equals(videos.get(i).url.toString())) {
                videos.get(i).img_payment_cornermark_url = "true";
                playingPosition = i;

            } else {
                videos.get(i).img_payment_cornermark_url = "false";
            }
        }
        notifyDataSetChanged();
    }

    public class TidbitViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView cover;
        MarqueTextView title;
        ImageView playIcon;
        ImageView playIconPlay;
        ImageView iconView;
        int position;

        public TidbitViewHolder(View v) {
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
                    // Reads the flag when focus changes, so the icons follow the latest mark even
                    // before the redraw reaches this row.
                    if (videos.get(position).img_payment_cornermark_url != null && videos.get(position).img_payment_cornermark_url.equals("true")) {
                        playIcon.setVisibility(View.GONE);
                        playIconPlay.setVisibility(View.VISIBLE);
                        // updatePlayState shows the plain play icon again with the
                        // common_video_play background, so a focused playing row ends with both
                        // icons visible.
                        updatePlayState(playIconPlay,true,playIcon);
                    } else {
                        // updatePlayState(false) hides both icons first, and only the plain play
                        // icon is then shown again.
                        updatePlayState(playIconPlay,false,playIcon);
                        playIcon.setVisibility(View.VISIBLE);
                        playIconPlay.setVisibility(View.INVISIBLE);
                    }
                    if (selectListener != null) {
                        selectListener.onSelected(position);
                    }

                } else {
                    // Playing rows keep their icons on blur; every other row hides the plain play
                    // icon.
                    if (!(videos.get(position).img_payment_cornermark_url != null && videos.get(position).img_payment_cornermark_url.equals("true"))) {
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
     * AnimationDrawable. Playing shows both views with the common_video_play background. Not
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
