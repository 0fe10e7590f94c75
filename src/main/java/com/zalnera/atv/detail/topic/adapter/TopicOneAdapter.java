/*
 * Binds a list of TopicBean objects to tiles inflated from detail_topic_one_item, each tile's
 * AsyncImageView loading the bean's image URL. The list passed to the constructor is held as is,
 * not copied, so size and content come straight from it and any change to it needs a notify call
 * on this adapter to show.
 */
package com.zalnera.atv.detail.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.detail.R;

import java.util.List;

/**
 * Shows the one topic tiles of the older topic screens; each tile shows its bean's image.
 */
public class TopicOneAdapter extends RecyclerView.Adapter<TopicOneAdapter.MyHolder> {
    private List<TopicBean> topicBeans;
    private Context context;

    public TopicOneAdapter(Context context, List<TopicBean> list) {
        this.context = context;
        this.topicBeans = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params for the inflated tile, but attachToRoot is false
        // because RecyclerView adds the view to itself.
        View view = LayoutInflater.from(context).inflate(R.layout.detail_topic_one_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.asyncImageView.setImageUrl(topicBeans.get(position).image);
    }

    @Override
    public int getItemCount() {
        return topicBeans.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        AsyncImageView asyncImageView;

        public MyHolder(View itemView) {
            super(itemView);
            // Looking the image view up here, once per holder, keeps onBindViewHolder down to a
            // single URL assignment.
            asyncImageView = (AsyncImageView) itemView.findViewById(R.id.topic_one_item_image);
        }
    }
}
