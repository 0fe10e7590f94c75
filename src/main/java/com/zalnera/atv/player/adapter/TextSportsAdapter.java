/*
 * Lists sports events by title, with marquee text and a scale animation on focus. setSelectedUrl
 * writes "true" or "false" into each bean's columnTitle as a selection flag, and bind shows the
 * white animated play icon on the flagged row. A click, handled only when a PlayerControlCallback
 * is set, marks the row selected, starts its icon and passes the position and bean to setOption.
 * The pay icon is loaded with Glide from img_payment_cornermark_url when that value is not blank.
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
import com.zalnera.atv.player.DrawableResources;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.MarqueTextView;

import java.util.List;

/**
 * 赛事
 */
public class TextSportsAdapter  extends RecyclerView.Adapter<TextSportsAdapter.TextSportsViewHolder> {
    private List<SimpleVideoBean> videos;
    private Context context;
    private ICheckBox.FocusListener focusListener;
    /**
     * Set only by setSelectedUrl, to the index of the matching url; otherwise it stays 0.
     */
    private int selectedIndex;
    private PlayerControlCallback itemCallback;

    public TextSportsAdapter(Context context, List<SimpleVideoBean> mockVideoList) {
        this.context = context;
        this.videos = mockVideoList;
    }
    @Override
    public int getItemCount() {
        return videos.size();
    }
    public void setItemCallback(PlayerControlCallback callback) {
        itemCallback = callback;
    }
    @Override
    public TextSportsAdapter.TextSportsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View  view = LayoutInflater.from(parent.getContext())
                .inflate(PlayerLayoutIds.layout_text_sports_item, parent, false);
        SizeUtil.getInstance(context).resizeView(view);
        TextSportsAdapter.TextSportsViewHolder holder = new TextSportsAdapter.TextSportsViewHolder(view);
        return holder;
    }
    public void setOnItemFocusListener(ICheckBox.FocusListener focusListener) {
        this.focusListener = focusListener;
    }
    /**
     * Does not notify; the caller must refresh the list after replacing it.
     */
    public void setVideos(List<SimpleVideoBean> videos) {
        this.videos = videos;
    }
    @Override
    public void onBindViewHolder(TextSportsViewHolder holder, int position) {
        holder.nameText.setText(videos.get(position).title);
        holder.position = position;
        // Order matters. setSelectedUrl rewrites every flag and requests a full rebind, the icon
        // on this holder is started at once, and then the callback gets the position and bean.
        holder.itemView.setOnClickListener((View v) -> {
            if(itemCallback != null) {
                setSelectedUrl(videos.get(position).url.toString());
                updatePlayingIcon(holder.playIcon,true);
                itemCallback.setOption(position,videos.get(position));
            }
        });
        // A null, empty or whitespace-only url hides the pay icon.
        if(videos.get(position).img_payment_cornermark_url!=null && !videos.get(position).img_payment_cornermark_url.trim().isEmpty()){
            GlideImageLoader.loadImage(context,videos.get(position).img_payment_cornermark_url,holder.payIcon,0);
            holder.payIcon.setVisibility(View.VISIBLE);
        }else{
            holder.payIcon.setVisibility(View.GONE);
        }
        // columnTitle holds the selection flag written by setSelectedUrl, not a title.
        if(videos.get(position).columnTitle!=null && videos.get(position).columnTitle.equals("true")){
            updatePlayingIcon(holder.playIcon,true);
        }else{
            updatePlayingIcon(holder.playIcon,false);
        }
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * url must be non-null. For example, urls [a,b] with b give flags false,true and selectedIndex
     * 1. If nothing matches, every flag becomes false and selectedIndex keeps its old value.
     */
    public void setSelectedUrl(String url) {
        for (int i = 0; i < videos.size(); i++) {
            if (url.equals(videos.get(i).url.toString())) {
                videos.get(i).columnTitle="true";
                selectedIndex = i;
            } else {
                videos.get(i).columnTitle="false";
            }
        }
        notifyDataSetChanged();
    }
    public class TextSportsViewHolder extends RecyclerView.ViewHolder {
        MarqueTextView nameText;
        /**
         * Written on each bind so the focus listener reports the current position.
         */
        int position;
        ImageView playIcon;
        ImageView payIcon;

        public TextSportsViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.number_name);
            playIcon = itemView.findViewById(ViewIds.playe_icon_play);
            payIcon = itemView.findViewById(ViewIds.pay_image);
            // Set once per holder. The marquee scrolls only while the row has focus, and the
            // listener hears each focus gain.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                animateFocus(itemView, hasFocus);
                if (hasFocus) {
                    nameText.setMarque(true);
                    if (focusListener != null) {
                        focusListener.onSelected(position);
                    }
                } else {
                    nameText.setMarque(false);
                }

            });

        }
    }
    /**
     * On focus, the view scales 1 → 1.1 → 1.05 over 300 ms and stays enlarged; on blur, it scales
     * 1.05 → 1. Each call builds a new AnimatorSet and the old one is not cancelled.
     */
    public void animateFocus(View view,boolean hasFocus){
        if(hasFocus){
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view,"scaleX",1f,1.1f,1.05f);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(view,"scaleY",1f,1.1f,1.05f);
            scaleX.setDuration(300);
            scaleY.setDuration(300);
            animSet.playTogether(scaleX, scaleY);
            animSet.start();
        }else {
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view,"scaleX",1.05f,1f);
            ObjectAnimator scaleY =  ObjectAnimator.ofFloat(view,"scaleY",1.05f,1f);
            scaleX.setDuration(300);
            scaleY.setDuration(300);
            animSet.playTogether(scaleX, scaleY);
            animSet.start();
        }
    }
    /**
     * Same approach as the number grid, but with the white animation, and a hidden icon uses
     * INVISIBLE, so the row keeps its layout space.
     */
    public void updatePlayingIcon(ImageView imageView, boolean isPlaying) {
        AnimationDrawable frameAnima = (AnimationDrawable) imageView.getDrawable();
        if (isPlaying) {
            if (frameAnima != null) {
                frameAnima.start();
            } else {
                imageView.setImageResource(DrawableResources.common_playing_anim_white);
                frameAnima  = (AnimationDrawable) imageView.getDrawable();
                frameAnima.start();
            }
            imageView.setVisibility(View.VISIBLE);

        } else {
            imageView.setVisibility(View.INVISIBLE);
            if (frameAnima != null) {
                frameAnima.stop();
            }
        }
    }
}
