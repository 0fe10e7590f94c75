/*
 * Supplies rows for a RecyclerView of topic videos and tracks which row is selected, which shows a
 * playing marker. The constructor and setList append an empty VideoBaseInfo to the given list, and
 * that last position becomes an invisible spacer row. Clicking a row plays an enter animation. If
 * a handler is set, it then posts MSG_HANDLE_START_PLAY with the row's item and moves the marker
 * to that row.
 */
package com.ixraren.launcher.view.topic;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AnimationUtils;

import java.util.List;

public class TopicModuleAdapter extends RecyclerView.Adapter<TopicModuleHolder>{

    private List<VideoBaseInfo>list;
    private int selectPosition = 0;
    private Handler handler;
    private Context context;
    private ViewGroup parent;

    public TopicModuleAdapter(List<VideoBaseInfo>list){
        this.list = list;
        if(list != null){
            // The caller's own list gains this extra entry, so its size grows by one.
            list.add(new VideoBaseInfo());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, the appended empty item, gets view type 1.
        if(list != null && position == list.size()-1){
            return 1;
        }
        return 0;
    }

    @Override
    public TopicModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_common_video, parent, false);
        TopicModuleHolder holder = new TopicModuleHolder(inflate);
        holder.setmContext(context);
        holder.initVideoView();
        this.parent = parent;
        // A type 1 row is invisible but keeps a height of DisplayUtil.widthOf(100), leaving blank
        // space after the last video.
        if(viewType == 1){
            holder.itemView.setVisibility(View.INVISIBLE);
            holder.itemView.getLayoutParams().height = DisplayUtil.widthOf(100);
        }else{
            holder.setWidth(420,235,460,80,-55,42,0,0,0,204,138,64,81);
            holder.setTitleParams(DisplayUtil.widthOf(200),0,DisplayUtil.widthOf(134),DisplayUtil.widthOf(34));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final TopicModuleHolder holder, final int position) {
        // Only the row at selectPosition shows the marker, so moving the marker needs a rebind.
        if(selectPosition == position){
            holder.mSignState.setVisibility(View.VISIBLE);
        }else{
            holder.mSignState.setVisibility(View.INVISIBLE);
        }
        final VideoBaseInfo videoBaseInfo = list.get(position);
        holder.setVideoBaseInfo(videoBaseInfo,position);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AnimationUtils.startAnimatorEnter(v, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Without a handler, a click only runs the animation and the selection
                        // stays unchanged.
                        if(handler != null){
                            handler.sendMessage(handler.obtainMessage(Constants.MSG_HANDLE_START_PLAY,videoBaseInfo));
                            // Rebinding the old row hides its marker. This holder's marker is
                            // shown directly because no rebind is requested for it.
                            notifyItemChanged(selectPosition);
                            selectPosition = position;
                            holder.mSignState.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }, null, 0.8333333f, 0);

            }
        };
        holder.itemView.setOnClickListener(clickListener);

        holder.itemView.setTag(R.id.topic_view_position,position);
        holder.setHasBlack(false);
    }

    @Override
    public int getItemCount() {
        if(list != null){
            return list.size();
        }
        return 0;
    }

    /**
     * Appends a spacer item like the constructor does, but does not notify the adapter.
     */
    public void setList(List<VideoBaseInfo> list) {
        this.list = list;
        if(list != null){
            list.add(new VideoBaseInfo());
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Rebinds every row so the marker moves to the new position.
     */
    public void setSelectPosition(int selectPosition) {
        int old = this.selectPosition;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
    public int getSelectPosition(){
        return selectPosition;
    }
}
