/*
 * Shows topics in a RecyclerView, each row with a title and a cover image loaded through Glide
 * after the CDN hosts in its URL are replaced. A focused row shows a play icon and scrolls its
 * title as a marquee. A clicked row reports its position to an optional PositionCallback.
 */
package com.zalnera.atv.main.topic;

import com.zalnera.atv.main.ViewIds;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.callback.PositionCallback;

import java.util.List;

public class TopicMoreAdapter extends RecyclerView.Adapter<TopicMoreAdapter.MyHolder> {
    /**
     * The list is held by reference, so changes to it appear only once the adapter is notified.
     */
    private List<Topic> topics;
    private Context context;
    PositionCallback listener;

    public TopicMoreAdapter(Context context, List<Topic> data) {
        this.context = context;
        this.topics = data;
    }

    public void setOnItemClickListener(PositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Throws if the adapter was built with a null list.
        return topics.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        Topic t = topics.get(position);
        String img_url = t.getCover_img();
        String title = t.getTitle();
        holder.tv_title.setText(title);

        GlideImageLoader.loadImage(CdnUrlUtils.replaceCdnHosts(img_url), holder.iv_img);
        // Both listeners are set again on every bind, replacing the ones from the holder's earlier
        // row.
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    holder.iv_play.setVisibility(View.VISIBLE);
                    // Single-line mode plus setSelected(true) is what lets the marquee scroll.
                    holder.tv_title.setSingleLine(true);
                    holder.tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    holder.tv_title.setSelected(true);
                } else {
                    holder.tv_title.setMaxLines(1);
                    holder.tv_title.setEllipsize(TextUtils.TruncateAt.END);
                    holder.iv_play.setVisibility(View.GONE);
                    holder.tv_title.setSelected(false);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so setOnItemClickListener may be called
                // after rows are bound.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(LayoutRes2.main_topic_item, parent, false);
        SizeUtil.getInstance(context).adaptView(rootView);
        return new MyHolder(rootView);
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter; ButterKnife fills the three
     * fields in the constructor.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        @BindView(ViewIds.iv_img)
        ImageView iv_img;
        @BindView(ViewIds.iv_play)
        ImageView iv_play;
        @BindView(2131428063)
        TextView tv_title;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
