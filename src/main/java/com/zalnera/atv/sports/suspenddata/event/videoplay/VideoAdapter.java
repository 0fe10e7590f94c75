/*
 * Shows a row of event videos as cards and turns card focus into playback inside that card. The
 * adapter inflates and scales each card, and each holder binds the title and cover image. The
 * list's last entry is kept as a hidden slot that cannot take focus. When a card gains focus, its
 * holder waits 500 ms, then posts a RefreshState event carrying the card's screen position, a size
 * and the holder's own Handler. The playing screen uses these to place the video and later to hide
 * the cover. Losing focus posts a stop event and shows the cover again.
 */
package com.zalnera.atv.sports.suspenddata.event.videoplay;

import com.zalnera.atv.sports.ViewIdConstants;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.k.RefreshState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.EventVideoViewHolder> {
    /**
     * Read by position on every bind; the element at size minus 1 is treated as a placeholder, not
     * a video.
     */
    List<SuspendEventBean.VideoListBean> videoList;
    VideoItemListener listener;

    public VideoAdapter(List<SuspendEventBean.VideoListBean> videoList) {
        this.videoList = videoList;
    }

    @Override
    public void onBindViewHolder(@NonNull EventVideoViewHolder holder, int position) {
        holder.bindItem(position, videoList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so nothing is ever bound.
        return videoList == null ? 0 : videoList.size();
    }

    @NonNull
    @Override
    public EventVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.sports_suspend_event_video, parent, false);
        // Scales the inflated card to the current screen before the holder binds its views.
        SizeUtil.getInstance(parent.getContext()).scaleView(v);
        return new EventVideoViewHolder(v);
    }

    public void setListener(VideoItemListener listener) {
        this.listener = listener;
    }

    public class EventVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(ViewIdConstants.iv_img)
        AsyncImageView iv_img;
        @BindView(2131428613)
        TextView tv_title;
        @BindView(ViewIdConstants.fl_root)
        FrameLayout fl_root;
        /**
         * Created with no Looper, so it runs on the thread that builds the holder. It handles the
         * delayed play request and the cover-hide message that the playing screen sends back.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                switch (what) {
                    // Delayed request to play the focused item's video
                    case 846:
                        String id = (String) msg.obj;
                        playVideo(id);
                        break;
                    // Playback has started, so the cover image is hidden
                    case 1:
                        iv_img.setVisibility(View.GONE);
                        break;
                }
            }
        };

        public EventVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the card frame's on-screen position and posts a ready RefreshState whose fields
         * carry the play parameters. delay and interval hold width 900 and height 500, retryCount
         * and maxRetries hold the x and y position, tag holds the id to play, and handler is the
         * way back to this holder.
         */
        private void playVideo(String id) {
            Log.e("EventVideoAdapter1", "playVideo: id=" + id);
            int[] location = new int[2];
            fl_root.getLocationInWindow(location);
            fl_root.getLocationOnScreen(location);
            RefreshState videoHolder = new RefreshState();
            videoHolder.ready = true;
            videoHolder.delay = 900;
            videoHolder.interval = 500;
            videoHolder.retryCount = location[0];
            videoHolder.maxRetries = location[1];
            videoHolder.tag = id;
            videoHolder.handler = handler;
            EventBus.getDefault().post(videoHolder);
        }

        public void bindItem(int position, SuspendEventBean.VideoListBean bean) {
            // The trailing placeholder item stays invisible and cannot take focus
            if (position == videoList.size() - 1) {
                itemView.setVisibility(View.INVISIBLE);
                itemView.setFocusable(false);
            } else {
                itemView.setVisibility(View.VISIBLE);
                itemView.setFocusable(true);
                String url = bean.getPicUrl();
                final int channelId = bean.getChannelId();
                String title = bean.getTitle();
                tv_title.setText(title);
                GlideImageLoader.loadImage(url, iv_img);
                itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // Every focus change drops any pending play request, so moving quickly
                        // across cards starts only the card that keeps focus for 500 ms.
                        handler.removeCallbacksAndMessages(null);
                        if (hasFocus) {
                            if (null != listener) {
                                listener.onItemFocusChange(position, hasFocus);
                            }
                            fl_root.setBackground(fl_root.getResources().getDrawable(SportsDrawables.common_rect_white));
                            tv_title.setSelected(true);
                            Message msg = Message.obtain();
                            // The channel id becomes the play id; for example, channel 12 posts
                            // tag "12", which the playing screen passes to startPlayByUrl.
                            msg.obj = String.valueOf(channelId);
                            msg.what = 846;
                            handler.sendMessageDelayed(msg, 500);
                        } else {
                            fl_root.setBackground(null);
                            tv_title.setSelected(false);
                            // A not-ready event makes the playing screen stop and hide the video,
                            // and the cover is restored for the next time the card gains focus.
                            RefreshState videoHolder = new RefreshState();
                            videoHolder.ready = false;
                            EventBus.getDefault().post(videoHolder);
                            iv_img.setVisibility(View.VISIBLE);
                        }
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onItemClick(position);
                        }
                    }
                });
            }
        }

    }
}
