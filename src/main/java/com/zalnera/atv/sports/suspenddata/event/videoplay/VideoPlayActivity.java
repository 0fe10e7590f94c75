/*
 * Shows event videos passed in as JSON and plays the focused one in a video view laid over its
 * card. Cards post RefreshState events when their focus changes. This activity receives them on
 * the main thread and sizes, places, starts or stops the one shared player. It keeps the sender's
 * Handler so the player's start event can hide that card's cover. When a video finishes, the
 * selection moves to the next card. EventBus registration begins in onCreate and ends on back
 * press or destroy.
 */
package com.zalnera.atv.sports.suspenddata.event.videoplay;

import com.zalnera.atv.sports.ViewIdConstants;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.request.RequestOptions;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.sport.SuspendEventBean;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.GsonHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.leanback.widget.GridLayoutManager;
import com.zalnera.atv.leanback.widget.VerticalGridView;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.view.playview.BaseVideoView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.k.EmptyHolder;
import com.zalnera.atv.sports.k.RefreshState;
import com.zalnera.atv.sports.k.ToggleFlag;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends CommonBaseActivity {
    @BindView(2131428243)
    VerticalGridView rv_contentVideo;
    @BindView(2131428651)
    BaseVideoView v_video;
    @BindView(ViewIdConstants.iv_bg)
    ImageView iv_bg;
    /**
     * Stays -1 when the intent carries no "positiion" extra.
     */
    int startPosition = -1;
    String data = "";
    public static int activePosition = 0;
    public VideoAdapter adapter;
    List<SuspendEventBean.VideoListBean> videoList;
    /**
     * Handler from the latest ready event, which belongs to the holder whose card is playing; it
     * stays null until the first such event arrives.
     */
    private Handler handler;
    /**
     * Index of the last card to gain focus, set by the adapter listener and advanced when a video
     * ends.
     */
    int currentPosition;

    @Override
    public void onBackPressed() {
        // Posts the flag as off to other subscribers and stops receiving events before the
        // activity closes.
        EventBus.getDefault().post(new ToggleFlag(false));
        EventBus.getDefault().unregister(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.activity_event_video_play);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        GlideImageLoader.display("https://img.example/cms/39/60/0b9432dbfaa5d5181969b6ed0f8f7897.jpg", iv_bg, new RequestOptions().centerCrop());
        if (null != intent) {
            startPosition = intent.getIntExtra("positiion", -1);
            data = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(data)) {
                videoList = GsonHelper.getInstance().fromJsonList(data, SuspendEventBean.VideoListBean.class);
                if (null != videoList && videoList.size() > 0) {
                    // Trailing placeholder item, shown as an empty slot at the end of the row
                    videoList.add(new SuspendEventBean.VideoListBean());
                    ((GridLayoutManager) rv_contentVideo.getLayoutManager()).setOrientation(0);
                    // The adapter shares this list, placeholder included, so its size is one more
                    // than the number of videos.
                    adapter = new VideoAdapter(videoList);
                    adapter.setListener(new VideoItemListener() {
                        @Override
                        public void onItemFocusChange(int position, boolean hasFocus) {
                            currentPosition = position;
                        }

                        @Override
                        public void onItemClick(int position) {

                        }
                    });
                    rv_contentVideo.setAdapter(adapter);
                }
            }
            rv_contentVideo.setSelectedPosition(startPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoChangeEvent(RefreshState videoHolder) {
        // Values are read in the roles the adapter gave them: delay is the width and interval the
        // height, both scaled to the screen, while x and y are applied unscaled. With the
        // adapter's values, the player becomes a scaled 900 by 500 view placed at the card's
        // screen position.
        if (videoHolder.ready) {
            String tag = videoHolder.tag;
            int height = videoHolder.interval;
            int widht = videoHolder.delay;
            int x = videoHolder.retryCount;
            int y = videoHolder.maxRetries;
            Log.e(TAG, "videoChangeEvent: height=" + height + " width=" + widht + " x=" + x + " y=" + y);
            handler = videoHolder.handler;
            ViewGroup.LayoutParams layoutParams = v_video.getLayoutParams();
            layoutParams.width = SizeUtil.getInstance(BaseApplication.sContext).scale(widht);
            layoutParams.height = SizeUtil.getInstance(BaseApplication.sContext).scale(height);
            v_video.setShowLoading(true);
            v_video.setLayoutParams(layoutParams);
            v_video.setX(x);
            v_video.setY(y);
            v_video.addSurface();
            v_video.setVisibility(View.VISIBLE);
            v_video.setiFreshPlayStatusListener(playCallback);
            v_video.startPlayByUrl(tag, "11");
        } else {
            // A not-ready event stops playback and removes the surface that each ready event adds.
            v_video.stopPlayback();
            v_video.removeSurfaceView();
            v_video.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestoryEvent(EmptyHolder onDestoryFlag) {
        // Lets another screen close this one by posting an EmptyHolder.
        VideoPlayActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A back press may already have unregistered this activity, so it unregisters only if
        // still registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        ToastManager.getInstance().show3("网络已连接！");
    }

    @Override
    public void onNetworkDisconnected() {
        super.onNetworkDisconnected();
        ToastManager.getInstance().show3("网络断开！");
    }


    FreshPlayStatusAdapter playCallback = new FreshPlayStatusAdapter() {
        @Override
        public void onStatus(int status, MediaPlayInfo ad) {
            super.onStatus(status, ad);
            // Playback finished: move on to the next item, wrapping before the trailing placeholder
            if (status == 8) {
                int totleNum=videoList.size();
                // Wraps at size minus 2 because the last item is the placeholder. With 4 videos
                // the size is 5, so index 3 goes to 0 and any other index moves up by one.
                currentPosition= currentPosition ==totleNum-2?0:currentPosition+1;
                // The selection change runs on the UI thread; if it moves focus to the new card,
                // that card's focus handler schedules the next video.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rv_contentVideo.setSelectedPosition(currentPosition);
                    }
                });
            }
        }

        @Override
        public void onEvent(int type, MediaPlayInfo ad) {
            super.onEvent(type, ad);
            // Playback started: tell the focused item to hide its cover image
            if (type == 0) {
                Message msg = Message.obtain();
                msg.what = 1;
                // The message goes to the holder recorded by the last ready event, which hides
                // that card's cover image.
                handler.sendMessage(msg);
            }
        }
    };
}
