/*
 * Feeds a RecyclerView with one row per HomeItemBean from the list given to the constructor. That
 * list is held by reference, not copied. Each row shows a cover image, an icon, the title, a
 * formatted duration and a description line, and the row whose position equals clickPos also runs
 * a playing animation. Clicking a row stores its position in clickPos and reports it to the
 * PositionCallback. When a row gains focus, its title scrolls as a marquee and the FocusListener
 * is told. Both listeners are optional and are set through setters, and clickPos can also be set
 * from outside with setClickPos.
 */
package com.zalnera.atv.main.topic.topicone;

import com.zalnera.atv.main.ViewIds;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.callback.FocusListener;
import com.zalnera.atv.main.callback.PositionCallback;
import com.zalnera.atv.player.DrawableResources;

import java.util.List;

public class TopicOneAdapter extends RecyclerView.Adapter<TopicOneAdapter.MyHolder> {
    private Context context;
    private List<HomeItemBean> items;
    FocusListener focusListener;
    PositionCallback positionCallback;
    /**
     * Position of the row that shows the playing animation. It starts at 0, so the first row is
     * marked until another position is set. Changing it does not redraw any row by itself; rows
     * pick up the new value the next time they are bound.
     */
    private int clickPos = 0;

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }

    public TopicOneAdapter(Context context, List<HomeItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final HomeItemBean item = items.get(position);
        final String iv_img_url = item.getDp_coverPic();
        final String tv_title = item.getTitle();
        final String tv_subtitle = item.getDp_subtitle();
        final String tv_duration = AtvUtils.formatDuration(item.getDp_durationSeconds());
        String icon_url = item.getIcon();
        // Falls back to the title when the subtitle is null or empty. For example, title "A" with
        // subtitle "" gives des "A".
        String des = TextUtils.isEmpty(tv_subtitle) ? tv_title : tv_subtitle;
        holder.tv_time.setText(tv_duration);
        holder.tv_name.setText(tv_title);
        holder.tv_des.setText(des);
        GlideImageLoader.load(CdnUrlUtils.replaceCdnHosts(iv_img_url), holder.iv_img);
        Glide.with(context).load(CdnUrlUtils.replaceCdnHosts(icon_url)).into(holder.iv_icon);

        LogUtil.debug("TopicOneAdapter", "mClickPos=" + clickPos + " position=" + position);
        // Rows are recycled, so the else branch must clear the image; otherwise a reused view
        // would keep the animation of the row bound to it before.
        if (clickPos == position) {
            holder.iv_anim.setImageResource(DrawableResources.common_playing_anim_blue);
            // The cast holds only if the drawable resource is an animation list. setImageResource
            // alone leaves the frames still, so start() is needed.
            AnimationDrawable animationDrawable = (AnimationDrawable) holder.iv_anim.getDrawable();
            animationDrawable.start();
        } else {
            // Resource id 0 leaves the ImageView with no drawable.
            holder.iv_anim.setImageResource(0);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickPos is updated only when a callback is set; without one, a click changes
                // nothing.
                if (positionCallback != null) {
                    clickPos = position;

                    positionCallback.onItemSelected(position);
                }
            }
        });
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The marquee scrolls only while the TextView is selected, so
                    // setSelected(true) comes after the ellipsize setting. A repeat limit of
                    // Integer.MAX_VALUE keeps it going in practice without end.
                    holder.tv_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯效果
                    holder.tv_name.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                    holder.tv_name.setHorizontalFadingEdgeEnabled(false);
                    holder.tv_name.setSelected(true);

                    if (focusListener != null) {
                        focusListener.onFocusChange(v, hasFocus);
                    }
                } else {
                    // On focus loss the title returns to an end ellipsis, and deselecting it stops
                    // the marquee. The FocusListener hears only about focus gain.
                    holder.tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    holder.tv_name.setSelected(false);
                }
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(LayoutRes2.main_topic_one_item, parent, false);
        MyHolder holder = new MyHolder(inflate);
        // Rescaling happens once per created row view, not on every bind.
        SizeUtil.getInstance(context).resizeView(inflate);
        return holder;
    }

    public void setFocusListener(FocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setClickListener(PositionCallback clickListener) {
        this.positionCallback = clickListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIds.iv_img)
        ImageView iv_img;
        @BindView(ViewIds.iv_icon)
        ImageView iv_icon;
        @BindView(ViewIds.iv_anim)
        ImageView iv_anim;
        @BindView(ViewIds.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(ViewIds.tv_des)
        TextView tv_des;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView. onBindViewHolder reads these fields, so
            // this must run before any bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
