/*
 * Binds SimpleVideoBean episodes to rows like the recommendation list, and also tracks which item
 * is playing through each bean's playing flag. setPlayingIndex and markPlayingByUrl set the flag
 * on the matching entries, record playingPosition and redraw every row. onBindViewHolder then
 * turns each flag into icon state through updatePlayState. A click starts the playing animation on
 * that row at once and passes the item's id to the UriCallback. Focus changes scale the row,
 * toggle the title marquee and report the position to the FocusListener.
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
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.MarqueTextView;

import java.util.List;

public class KrTidbitAdapter extends RecyclerView.Adapter<KrTidbitAdapter.KrTidbitViewHolder> {

    private Context context;
    private List<SimpleVideoBean> videos;
    private UriCallback listener;
    private ICheckBox.FocusListener selectListener;
    /**
     * Index of the last item marked as playing. It starts at 0 and stays unchanged when a mark
     * call finds no match.
     */
    private int playingPosition;

    public KrTidbitAdapter(Context context, List<SimpleVideoBean> videos) {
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

    /**
     * Walks the whole list so every other item's flag is cleared. For example, index 2 on five
     * items flags only item 2 and sets playingPosition to 2. An index outside 0 to size-1 clears
     * every flag and keeps the old playingPosition.
     */
    public void setPlayingIndex(int index) {
        for (int i = 0; i < videos.size();i++) {
            if (index == i) {
                videos.get(i).setPlaying(true);
                playingPosition = i;
            } else {
                videos.get(i).setPlaying(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public KrTidbitViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(PlayerLayoutIds.layout_krtidit_item, parent, false);
        SizeUtil.getInstance(context).adjustView(v);
        return new KrTidbitViewHolder(v);
    }

    public void setSelectListener(ICheckBox.FocusListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setVideos(List<SimpleVideoBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(KrTidbitViewHolder holder, final int position) {
        holder.cover.setImageUrlWithPlaceholder(videos.get(position).getThumb0(), DrawableResources.common_album_default_bg);
        holder.upHead.setImageUrlWithPlaceholder(videos.get(position).getActorPicture(), DrawableResources.common_album_default_bg);
        holder.title.setText(videos.get(position).getTitle());
        StringBuffer buff = new StringBuffer();
        buff.append("第").append(videos.get(position).getNum()).append("期");
        holder.numberName.setText(buff);
        holder.upName.setText(videos.get(position).getActorName());
        holder.position = position;
        // Acts only when a UriCallback is set. The clicked row shows the animation immediately,
        // but no flag changes here, so other rows keep their icons until a mark method runs.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                updatePlayState(holder.playIconPlay,true,holder.playIcon);
                listener.onUri(videos.get(position).getId());
            }
        });
        // Runs on every bind, so a recycled row gains or drops the animation according to its new
        // item's flag.
        updatePlayState(holder.playIconPlay,videos.get(position).isPlaying,holder.playIcon);
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    /**
     * Matches against getId(), the same value a click sends, and id must be non-null because it is
     * the receiver of equals. Every matching item is flagged; when ids repeat, the last match
     * becomes playingPosition. If nothing matches, all flags are cleared and playingPosition keeps
     * its previous value.
     */
    public void markPlayingByUrl(String id){
        for (int i = 0; i < videos.size();i++) {
            if (id.equals(videos.get(i).getId())) {
                videos.get(i).setPlaying(true);
                playingPosition = i;
            } else {
                videos.get(i).setPlaying(false);
            }
        }
        notifyDataSetChanged();
    }

    public class KrTidbitViewHolder extends RecyclerView.ViewHolder {
        public AsyncImageView cover;
        public AsyncImageView upHead;
       TextView upName;
        MarqueTextView title;
        TextView numberName;
        ImageView playIcon;
        ImageView playIconPlay;
        int position;

        public KrTidbitViewHolder(View v) {
            super(v);
            cover = (AsyncImageView) v.findViewById(ViewIds.tidbit_imageview);
            upHead = (AsyncImageView) v.findViewById(ViewIds.up_head);
            upName = (TextView) v.findViewById(ViewIds.up_name);
            title = (MarqueTextView) v.findViewById(ViewIds.video_title);
            numberName = (TextView) v.findViewById(ViewIds.number_name);
            playIcon = (ImageView) v.findViewById(ViewIds.playe_icon);
            playIconPlay = (ImageView) v.findViewById(ViewIds.playe_icon_play);
            ImageView iconView = (ImageView) v.findViewById(ViewIds.icon_view);
            // Reads the bean's flag when focus actually changes, so it reflects marks made after
            // the last bind.
            v.setOnFocusChangeListener((v1, hasFocus) -> {
                animateFocusScale(v, hasFocus);
                if (hasFocus) {
                    title.setMarque(true);
                    if (videos.get(position).isPlaying) {
                        playIcon.setVisibility(View.GONE);
                        playIconPlay.setVisibility(View.VISIBLE);
                        // updatePlayState makes the plain play icon visible again, with the
                        // common_video_play background, so a focused playing row ends with both
                        // icons shown.
                        updatePlayState(playIconPlay,true,playIcon);
                    } else {
                        // The order matters here. updatePlayState(false) first hides both icons,
                        // then the plain play icon is shown again, so a focused non-playing row
                        // shows only that icon.
                        updatePlayState(playIconPlay,false,playIcon);
                        playIcon.setVisibility(View.VISIBLE);
                        playIconPlay.setVisibility(View.INVISIBLE);
                    }
                    if (selectListener != null) {
                        selectListener.onSelected(position);
                    }

                } else {
                    // A playing row keeps its icons when it loses focus, so the playing indicator
                    // stays on screen.
                    if (!(videos.get(position).isPlaying)) {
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
     * Reuses the AnimationDrawable already on icon if there is one; otherwise it loads
     * common_playing_anim_white and starts that. The cast expects icon's drawable to be either
     * null or an AnimationDrawable. When playing, playIcon gets the common_video_play background
     * and both views are shown. When not playing, both are hidden, the background returns to
     * common_play and any running animation stops.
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
