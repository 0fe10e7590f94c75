/*
 * Binds a list of TopicBean items to RecyclerView cells that show the item's image, restyle
 * themselves when they gain or lose focus, and start VideoPlayerActivity on click.
 * onCreateViewHolder inflates each cell and MyHolder caches its child views once. onBindViewHolder
 * then sets the image and attaches fresh click and focus listeners every time a holder is reused.
 */
package com.zalnera.atv.detail.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.player.activity.VideoPlayerActivity;

import java.util.List;

public class TopicTwoAdapter extends RecyclerView.Adapter<TopicTwoAdapter.MyHolder> {
    /**
     * Held by reference, not copied, so edits to the caller's list reach the screen only after a
     * notify call. It must not be null, because getItemCount reads its size.
     */
    private List<TopicBean> topicBeans;
    private Context context;

    public TopicTwoAdapter(Context context, List<TopicBean> list){
        this.context = context;
        this.topicBeans = list;
    }
    @Override
    public TopicTwoAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own params apply while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.topic_two_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TopicTwoAdapter.MyHolder holder, int position) {
        holder.asyncImageView.setImageUrl(topicBeans.get(position).image);
        // Setting a listener replaces the one from the holder's previous binding, so reused cells
        // don't stack handlers.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //play
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                // The same fixed epgId is sent for every position, and none of the bound item's
                // fields are passed.
                intent.putExtra("epgId", "961288");
                context.startActivity(intent);
            }
        });

        holder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focused cells show the play icon and the focus title view, and unfocused cells
                // show only the no-focus title, so exactly one title view is visible at a time.
                if(hasFocus){
                    holder.playImage.setVisibility(View.VISIBLE);
                    holder.nofocusView.setVisibility(View.INVISIBLE);
                    holder.focusView.setVisibility(View.VISIBLE);
                }
                else{
                    holder.playImage.setVisibility(View.INVISIBLE);
                    holder.nofocusView.setVisibility(View.VISIBLE);
                    holder.focusView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topicBeans.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        AsyncImageView asyncImageView;
        TextView nofocusView;
        View focusView;
        View rootView;
        View playImage;
        public MyHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding avoids repeated findViewById calls.
            asyncImageView = (AsyncImageView) itemView.findViewById(R.id.topic_two_item_image);
            rootView = itemView.findViewById(R.id.root_view);
            playImage = itemView.findViewById(R.id.play_image);
            focusView = itemView.findViewById(R.id.title_focus_view);
            nofocusView = (TextView)itemView.findViewById(R.id.title_nofocus_view);
        }
    }
}
