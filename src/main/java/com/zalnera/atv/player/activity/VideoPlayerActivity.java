/*
 * Full-screen player screen opened through a router path. It reads the video id, channel id,
 * source, type, data source, play type and pay flag from the launching intent. It then does one of
 * three things: starts a third-party play, loads detail data through a presenter, or builds a
 * one-item list and plays it straight away. Status and info callbacks from the play view can send
 * the user to the purchase or VIP page. Results from those pages replay the video when the user
 * has SVIP.
 */
package com.zalnera.atv.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.player.media.ListVideoBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.analytics.action.SAFullScreenAction;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.player.callback.AdClickListener;
import com.zalnera.atv.player.callback.FreshPlayStatusAdapter;
import com.zalnera.atv.player.callback.InfoChangeListener;
import com.zalnera.atv.player.common.PlayerConfig;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.media.MediaInfoHolder;
import com.zalnera.atv.player.presenter.OverviewPresenter;
import com.zalnera.atv.player.presenter.OverviewView;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.manager.PlayManagerForAtv.PlayType;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/player/video_play_activity")
public class VideoPlayerActivity extends PlayerBaseActivity implements AdClickListener, OverviewView {
    private String tag = VideoPlayerActivity.class.getSimpleName();
    private String videoId;
    private String channelId;
    private String source;
    private String videoType;
    private String dataSource;
    private PlayType playType;
    private boolean isPay;
    // 预览模式
    private int previewMode = -1;
    /**
     * Last list bean handed to the play view for a detail or pay play; replay() passes it back to
     * playVideo unchanged.
     */
    private ListVideoBean listVideo;
    private OverviewPresenter detailLoader;
    private IUserCenterService userCenterService;

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }


    @Override
    public String getOverviewId() {
        // The presenter asks for this id; a channel id wins over the video id, but only a null
        // channel id falls back, so an empty cid yields "".
        return channelId == null ? videoId : channelId;
    }

    /**
     * The view is attached before loading, so the presenter can answer through showOverview or
     * showError.
     */
    public void loadDetail() {
        detailLoader = new OverviewPresenter();
        detailLoader.attachView(this);
        detailLoader.loadOverview();
    }

    @Override
    public void showOverview(ListVideoBean bean) {
        this.listVideo = bean;
        // vt 21 or 22 with type "2" gives SETNUMBER, any other type gives TIDBIT, and every other
        // vt gives SINGLE; a null type would throw here. The chosen type is kept so replay()
        // reuses it.
        switch (bean.vt) {
            case 21:
            case 22:
                if (!bean.type.equals("2")) {
                    playView.setPlayInfo(bean, PlayType.TIDBIT, videoId, source);
                    playType = PlayType.TIDBIT;
                } else {
                    playView.setPlayInfo(bean, PlayType.SETNUMBER, videoId, source);
                    playType = PlayType.SETNUMBER;
                }
                break;
            default:
                playView.setPlayInfo(bean, PlayType.SINGLE, videoId, source);
                playType = PlayType.SINGLE;
                break;
        }
    }

    @Override
    public void showError(Throwable throwable) {
        playView.onError3("详情数据请求失败", PlayerConfig.secondaryValue, true);
    }

    public void playFromCurrentSource() {
        // For a paid play the single bean carries no url, only a six-slot extra array with slot 3
        // set to "1", and the built list is stored for replay().
        if (isPay) {
            List<SimpleVideoBean> arrayList = new ArrayList(1);
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
            simpleVideoBean.extra = new String[6];
            simpleVideoBean.extra[3] = "1";
            arrayList.add(simpleVideoBean);
            listVideo = PlayManagerForAtv.buildCarouselBean(arrayList);
            playVideo(listVideo, playType, videoId, channelId, source);
        } else {
            // For a free play the video id itself becomes the url of the single bean; listVideo is
            // not updated, so replay() keeps any earlier list.
            List<SimpleVideoBean> arrayList = new ArrayList(1);
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
            simpleVideoBean.url = videoId;
            arrayList.add(simpleVideoBean);
            playVideo(PlayManagerForAtv.buildCarouselBean(arrayList), playType, videoId, channelId, source);
        }
    }

    public void replay() {
        playVideo(listVideo, playType, videoId, channelId, source);
    }

    public void playKuran(String vid) {
        playView.startKrPlay(vid, videoType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserInfoBean userInfoBean = userCenterService.getUserInfo();
        // A null user info counts as not SVIP, so nothing replays.
        boolean isSVip = userInfoBean != null ? userInfoBean.isSVip : false;
        // Request code 0 comes from jumpToBuySingle and 1 from jumpToVip; either way playback
        // restarts only if the user now has SVIP.
        switch (requestCode) {
            case 0: {
                if (isSVip) {
                    replay();
                }
                break;
            }
            case 1: {
                if (isSVip) {
                    replay();
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PlayerLayoutIds.activity_video_player);
        playView = findViewById(ViewIds.play_view);
        Intent intent = getIntent();
        videoId = intent.getStringExtra("vid");
        LogUtil.d("vid=" + videoId);
        channelId = intent.getStringExtra("cid");
        source = getIntent().getStringExtra("source");
        videoType = getIntent().getStringExtra("vt");
        dataSource = getIntent().getStringExtra("data_source");
        playType = (PlayType) intent.getSerializableExtra("type");
        isPay = intent.getBooleanExtra("isPay", false);
        playView.setOnAdClickListener(this);
        playView.setInfoChangeListener(infoListener);
        playView.setiFreshPlayStatusListener(statusListener);
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
        LogUtil.i(tag, "thirdSource=" + dataSource + "  vt" + videoType + "   cid=" + channelId + "   vid=" + videoId + "   isPay=" + isPay);
        // The third-party play takes the channel id when present, else the video id.
        if (dataSource != null && dataSource.equals("kuran")) {
            playKuran(channelId == null ? videoId : channelId);
        } else if (!TextUtils.isEmpty(channelId) || TextUtils.isEmpty(videoId)) {
            loadDetail();
        } else {
            playFromCurrentSource();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter exists only if loadDetail ran, so the null check covers the kuran and
        // direct-play paths.
        if (detailLoader != null) {
            detailLoader.detachView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SAFullScreenAction.trackShow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SAFullScreenAction.trackHide(this);
    }

    FreshPlayStatusAdapter statusListener = new FreshPlayStatusAdapter() {
        @Override
        public void onStatus(int message, MediaPlayInfo mediaPlayInfo) {
            // The current title is passed on as the video name; it stays "" when there is no play
            // info or no play manager.
            String vid = "";
            if (mediaPlayInfo != null && playView.getPlayManager() != null) {
                vid = playView.getPlayManager().getCurrentTitle();
            }
            // Status 8 and status 7 lead to the same step: the purchase page opens only while the
            // preview mode last reported is 1.
            if (message == 8) {
                LogUtil.i(tag, "mPreviewMode=" + previewMode);
                if (previewMode == 1) {
                    jumpToBuySingle(videoId, vid);
                }
            } else if (message == 7) {
                Log.e(tag, "onStatus: mPreviewMode=" + previewMode);

                if (previewMode == 1) {
                    jumpToBuySingle(videoId, vid);
                }
            }
        }
    };

    /**
     * 跳转购买单片
     */
    public void jumpToBuySingle(String vid, String vname) {
        Log.e(tag, "jumpBuySingle: cid=" + vid);
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", vid);
        bundle.putString("videoName", vname);
        // Opened with request code 0, which onActivityResult matches to decide on a replay.
        userCenterService.openPage("/usercenter/single_buy_activity"
                , this, bundle, 0);
    }

    public void jumpToVip() {
        // Opened with request code 1, also handled in onActivityResult.
        userCenterService.openPage("/usercenter/svip_activity"
                , this, null, 1);
    }

    InfoChangeListener infoListener = new InfoChangeListener() {
        @Override
        public void onInfoChanged(MediaInfoHolder mediaPlayInfo) {
            if (mediaPlayInfo != null) {
                // The error status of each info update becomes the preview mode that the status
                // listener checks; it stays -1 until an update arrives.
                previewMode = mediaPlayInfo.getErrorStatus();
            }
        }
    };

    public void playVideo(ListVideoBean listVideoBean, PlayType playType, String vid, String channelId, String source) {
        // A missing play type falls back to SINGLE and is stored, so later replays use it; a
        // non-null type is passed through without being stored.
        if (playType == null) {
            this.playType = PlayType.SINGLE;
            playView.setPlayInfo(listVideoBean, this.playType, vid, source);
        } else {
            playView.setPlayInfo(listVideoBean, playType, vid, source);
        }
    }

    @Override
    public void onAdClick(String uri) {
        LogUtil.d("广告=====", uri + "");
        // An empty or null URI, or one containing the user-pay marker, opens the VIP page. Both
        // the page jumps and the URI opening are posted with runOnUiThread.
        if (uri == null || uri.length() == 0) {
            runOnUiThread(() -> jumpToVip());
        } else {
            runOnUiThread(() -> {
                if (uri.contains("PPTV_ATV_USERPAY")) {
                    jumpToVip();
                    return;
                }
                // String.replace rewrites every occurrence of the first scheme prefix into the
                // second form before AtvUtils opens the URI.
                String targetUri = uri.replace("pptv://atv/com", "pptv.atv://com");
                LogUtil.d(tag, "adClickListenerUri = " + targetUri);
                AtvUtils.openUri(VideoPlayerActivity.this, targetUri);
            });
        }
    }
}
