/*
 * Binds a fetched video-on-demand detail record to a small embedded player, a row of operation
 * buttons (play or full screen, purchase, episode selection, favourite), an episode picker popup
 * and a similar-items list. The hosting activity injects the activity, presenter, error view,
 * similar list and video view; setActivity must come before setVideoView, which reads
 * mActivity.isOttEpg. The presenter then reports the detail record, its JSON and the
 * paid-entitlement check through the onResponse methods, and these pick the id to play and start
 * the player. Player callbacks registered in setVideoView post work through a Handler to track the
 * current episode, switch from clips to the main feature, save watch history and send the user to
 * purchase when a paid episode starts or a preview ends. Lifecycle methods forward to the
 * PlayerManager, and destroy saves history before it releases the player.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.cms.detail.VodDetailObjCms;
import com.ixraren.common.data.db.store.StoreChannelInfo;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.PayChannelIsValidlObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.DataReloadUtil;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.dataservice.epg.data.local.WatchHistroyDataActionImpl;
import com.ixraren.launcher.ChannelDetailActivity;
import com.ixraren.launcher.R;
import com.ixraren.launcher.StoreActivity;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.detail.DetailPreference;
import com.ixraren.launcher.model.detail.StoreChannelDBHelper;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.presenter.detail.ChannelDetailPresenterAb;
import com.ixraren.launcher.utils.LoginUtils;
import com.ixraren.launcher.utils.PPLogTimerSender;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.ixraren.ottplayer.external.IAdControlListener;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.protocols.databean.epg.bean.WatchHistory;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A detail page view that owns the playback state machine: the clip and feature flags, the current
 * episode and the entitlement result all live in fields shared by the anonymous listeners below.
 */
public class DetailMasterView extends RelativeLayout {
    /**
     * The four TITLE_DATA_FORMAL values are the ones mSelectionType can hold, as chosen by
     * DetailMasterHelper.getSelectionUiTypy; refreshOperationFullScreenText switches on them to
     * label the play button as an episode number, a dated phase, raw text or nothing.
     */
    public static final int TITLE_DATA_FORMAL_DIGIT = 0;
    public static final int TITLE_DATA_FORMAL_DATE = 1;
    public static final int TITLE_DATA_FORMAL_CHARACTER = 2;
    public static final int TITLE_DATA_FORMAL_ERROR = 3;
    public static final String TAG = "DetailMasterView";
    /**
     * Set by the activity through setHide; while true, onStarted pauses the player, onStart does
     * not resume it, and startPlayClip restarts a clip even when its id has not changed.
     */
    private boolean isHide = false;
    private RecyclerView mSimilarView;
    private DetailMainVideoView mVideoView;
    private DetailMidView mMainView;
    private VodDetailCms mDetailObj;
    /**
     * Id of the clip being played; "0" when the main feature plays. Each change is reported to the
     * activity through onPlayingClipChanged.
     */
    private String mClipId;
    private LinearLayout mOperationLayout;

    private TextViewDip mOperationFullScreenText;
    private ImageView mOperationFullScreenImage;
    private LinearLayout mOperationFullScreen;
    private LinearLayout mOperationPurchase;
    private LinearLayout mOperationSelection;
    private LinearLayout mOperationCollection;
    private TextViewDip mOperationPurchaseText;
    private TextViewDip mOperationSelectionText;
    private ImageView mOperationCollectionImage;
    /**
     * One of the TITLE_DATA_FORMAL values, fixed when a detail record arrives and handed to the
     * episode picker as well.
     */
    private int mSelectionType;
    /**
     * Third-party ids of every episode, in playlink order; the position of an id here is what
     * mSelectiondVidsIndex and the saved history index mean.
     */
    private List<String> mSelectiondVids;
    /**
     * Subset of mSelectiondVids whose playlink carries a payment corner mark; onStarted and
     * shouldExitAd test the playing id against it.
     */
    private List<String> mSelectionVips;
    private SelectNumberMasterView mSelectNumberMasterView;
    private PopupWindow mOperationSelectionPopup;
    /**
     * Episode id handed to the player; emptied by initPlayer, set by refreshOperationTextAndPlay
     * and by play-info changes while a selector exists.
     */
    private String curChannelId;
    /**
     * String form of the detail id; used as the play id when there is no episode selector or no
     * last-watched episode.
     */
    private String cmsid;
    /**
     * Third id of the detail record; used for the entitlement request, purchase pages, the history
     * lookup and getCid.
     */
    private String thrid_Id;
    /**
     * Source tag passed with every feature start; stored by setLoadPrepare and reused when clips
     * hand over to the feature.
     */
    private String fromTagPlaySource;
    /**
     * Passed as the third argument of TvUtils.detailBuySVIP. onResponseDDPInfoSuccess resets it to
     * 4 after use, while jumpPurchaseView and the purchase click reset it only when
     * TvApplication.sUserInfo is non-null.
     */
    private int fromChannel = 4; //0:intent;1:match intent;2:by=pass intent;3:vip change free intent;
    // 4:free change vip intent


    private boolean isPlayingPre = false;
    /**
     * True once starPlayer has started the feature; together with isPlayingPre it gates every
     * resume on lifecycle events.
     */
    private boolean isRealPlaying = false;
    /**
     * Set only by refreshPage after a login result; it makes the next entitlement success either
     * play in full screen or open purchase instead of calling initPlayIdAndPlay.
     */
    private boolean isRefreshPage = false;
    /**
     * Result of processPrice: true only when the entitlement check reports a purchase that has not
     * expired. shouldExitAd reads it.
     */
    private boolean canPlay = false;
    /**
     * Last position read by saveHistory, kept so pause and destroy can log it.
     */
    private int currentPosition;
    /**
     * Position of curChannelId in mSelectiondVids, or -1 when unknown;
     * changeOperationFullScreenText does nothing while it is -1.
     */
    private int mSelectiondVidsIndex = -1;
    /**
     * True while the episode popup covers the video; set by pauseVideoView and cleared by
     * resumeVideoView. onStarted and initPlayIdAndPlay pause the player while it is set.
     */
    private boolean hasMask = false;
    /**
     * Last status code from the player; saveHistory writes history only while it is below 1000.
     */
    private int playStatus;
    /**
     * Clip playlist built by clipList2SimpleVideoBeanList and passed with currentVideoBeanIndex to
     * startPlayClipVideo; the list object is reused and cleared on each rebuild.
     */
    private List<SimpleVideoBean> simpleVideoBeanList = new ArrayList<SimpleVideoBean>();
    /**
     * Copied from the flag given to setLoadPrepare; initPlayIdAndPlay passes it on, so the first
     * playback of the page can open straight into full screen.
     */
    private boolean mFullScreen = false;
    private DetailPreference mPref;
    /**
     * Tracks whether the user already pressed retry after a failed entitlement check on a login
     * refresh: the first failure offers retry, the second shows a final message and clears the
     * flag.
     */
    private boolean isResetCheck = false;
    /**
     * Fixed measured height: 705 design pixels on the 1080-high scale, minus the similar-list
     * title padding. onMeasure forces it and setOperationLayout derives the button row's bottom
     * margin from it.
     */
    private int height = ScreenUtils.getPxBy1080HeightPxScale(705) - SimilarViewAdapter.TitleHolder.PADDING_TOP;
    /**
     * Bound to the Looper of the thread that builds the view; player callbacks post their UI work
     * through it. destroy sets it to null, which the callbacks check before posting.
     */
    private Handler handler = new Handler();
    private int currentVideoBeanIndex;
    private BaseErrorView baseErrorView;
    /**
     * True between onStop or pause and the next onStart or onResume; jumpPurchaseView neither
     * opens the purchase page nor moves focus while it is set.
     */
    private boolean isOnPause = false;
    /**
     * Player status callback: records each status, pauses or redirects to purchase on start, opens
     * purchase when a restricted stream pauses in full screen, and saves history once the stream
     * is prepared.
     */
    MyIPlayerStatusCallback myIPlayerStatusCallback = new MyIPlayerStatusCallback() {
        @Override
        public void onStatus(int status, MediaPlayInfo mediaPlayInfo) {
            super.onStatus(status, mediaPlayInfo);
            playStatus = status;
        }

        @Override
        public void onStarted() {
            super.onStarted();
            boolean isPayVid = false;
            // This test comes first, so a covered or hidden video is paused even when the episode
            // is a paid one; the purchase redirect below runs only when the video is showing.
            if ((hasMask || isHide()) && mVideoView != null) { //当加载/错误图层/选集列表显示
                mPlayerManager.pause(false);
            } else if (mPlayFdn == 1) {
                LogUtils.i(TAG, "shouldExitAd =vid====" + curChannelId);
                try {
                    // The paid-episode test applies only to titles with an episode selector;
                    // contains on the list is wrapped so any exception leaves isPayVid false.
                    if (mSelectionVips != null && hasSelector()) {
                        isPayVid = mSelectionVips.contains(curChannelId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isPayVid) {
                    if (mPlayerManager != null) {
                        mPlayerManager.onStop();
                    }
                    if (handler != null) {
                        // Hiding the player and opening purchase are posted through the handler,
                        // so they run on its Looper after this callback returns; a null handler
                        // after destroy skips them.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mPlayerManager != null) {
                                    mPlayerManager.setVisibility(View.GONE);
                                }
                                // Code 3 is the third argument that jumpPurchaseView then passes
                                // to TvUtils.detailBuySVIP.
                                fromChannel = 3;
                                jumpPurchaseView();
                            }
                        });
                    }
                    // Clearing the flag stops onStart and resume from restarting the stopped
                    // stream; history is saved straight away for the episode that was cut off.
                    isRealPlaying = false;
                    if (saveHistory()) {
                        LogUtils.d(TAG, "listener FREE save history ok");
                    }
                }
            }
        }

        @Override
        public void onPaused() {
            super.onPaused();
            // Unlike jumpPurchaseView, this opens purchase with code 4 without leaving full
            // screen. mDetailObj must be loaded by now, because its image URL is read.
            if (mPlayFdn == 1 && mVideoView.isFullScreen()) {
                TvUtils.detailBuySVIP(mContext, thrid_Id, 4, mDetailObj.getImg_v_url());
            }
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            boolean isPay = isPay(mDetailObj);
            if (mPlayerManager != null) {
                LogUtils.d(TAG, "save history now");
                // History is saved at prepare time only when fdn is not 1; saveHistory itself also
                // refuses fdn 1 titles that have no selector.
                if (mPlayFdn != 1) {
                    LogUtils.d(TAG, "listener PREPARED save history ispay=" + isPay);
                    if (saveHistory()) {
                        LogUtils.d(TAG, "listener PREPARED save history ok");
                    }
                }
            }
        }
    };
    /**
     * Autoplay listener: a null bean means the current list has no next item, which is the only
     * case handled here.
     */
    IAutoPlayNextListener iAutoPlayNextListener = new IAutoPlayNextListener() {
        @Override
        public void onPlayNextVideo(SimpleVideoBean simpleVideoBean) {
            LogUtils.d(TAG, "onPlayNextVideo playlink2Bean=" + simpleVideoBean);
            if (simpleVideoBean == null) {
                LogUtils.i(TAG, "listener FREE----------- ");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Worked case: when the last clip ends, isPlayingPre becomes false,
                        // mClipId returns to "0", the activity is told, and starPlayer starts the
                        // feature with the stored source tag.
                        if (isPlayingPre) {
                            LogUtils.i(TAG, "有预告花絮片 FREE----------- ");
                            isPlayingPre = false;
                            mClipId = "0";
                            mActivity.onPlayingClipChanged(mClipId);
                            starPlayer(fromTagPlaySource);
                        } else if (isRealPlaying) {
                            if (mPlayFdn == 1) {
                                fromChannel = 4;
                                jumpPurchaseView();
                            } else {
                                setVideoViewFullScreen(false);
                                mVideoView.setImgBgVisible(true, false);
                            }
                            isRealPlaying = false;
                            if (saveHistory()) {
                                LogUtils.d(TAG, "listener FREE save history ok");
                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Shared by the four operation buttons. DPAD_DOWN moves focus into the similar list and is
     * consumed whenever that list has items; other keys fall through unconsumed.
     */
    private View.OnKeyListener mOperationViewKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(final View v, int keyCode, KeyEvent event) {
            boolean consumed = false;
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mSimilarView.getAdapter().getItemCount() > 0) {
                    int firstPos = ((GridLayoutManager) mSimilarView.getLayoutManager())
                            .findFirstVisibleItemPosition();
                    LogUtils.d(TAG, "==zy first visible item position = " + firstPos);
                    // View type 0 at the first visible position is treated as a two-row block.
                    // Example: pixelHeight 1080, getBottom 705 and list padding 30 leave 345 px;
                    // rows of 200 and 180 need 380, so the activity hides the master view before
                    // focus moves.
                    if (firstPos >= 0 && mSimilarView.getAdapter().getItemViewType(firstPos) ==
                            0) {
                        int h = mSimilarView.getChildAt(firstPos).getHeight()
                                + mSimilarView.getChildAt(firstPos + 1).getHeight();
                        LogUtils.d(TAG, "==zy topTwoLineHeight="
                                + h + " getTop=" + getBottom() + " paddingTop=" + mSimilarView
                                .getPaddingTop());
                        if (TvApplication.pixelHeight - getBottom()
                                - mSimilarView.getPaddingTop() < h) {
                            mActivity.hideMasterView();
                        }
                        // After the space check, focus goes to the list's second child whether or
                        // not the master view was hidden.
                        mSimilarView.getChildAt(1).requestFocus();
                    } else if (mSimilarView.getChildAt(0).isFocusable()) {
                        mSimilarView.getChildAt(0).requestFocus();
                    } else if (mSimilarView.getChildCount() > 1) {
                        mSimilarView.getChildAt(1).requestFocus();
                    }
                    // Consumed even if no child took focus, so default DPAD navigation does not
                    // also run.
                    consumed = true;
                }
            }
            return consumed;
        }
    };

    /**
     * Key-driven size toggle: any player width other than MATCH_PARENT counts as the small window
     * and switches to full screen; MATCH_PARENT switches back.
     */
    OnSizeChangedListener onSizeChangedListener = new OnSizeChangedListener() {
        @Override
        public void handleKeyEvent(KeyEvent event) {
            if (mPlayerManager.getLayoutParams().width !=
                    ViewGroup.LayoutParams.MATCH_PARENT) {
                setVideoViewFullScreen(true);
            } else {
                setVideoViewFullScreen(false);
            }
        }
    };
    /**
     * Play-info listener: tracks which episode or clip the player actually moved to and records
     * the stream's fdn.
     */
    IPlayInfoChangeListener iPlayInfoChangeListener = new IPlayInfoChangeListener() {
        @Override
        public void onLoadingInfoChange(LoadingVideoInfo loadingVideoInfo) {
        }

        @Override
        public void onPlayInfoChange(final VideoProps videoProps) {
            LogUtils.i(TAG, "loadingVideoInfo.currentVid==" + videoProps.videoId);
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clip playback is ignored here, so a clip id never replaces the episode
                        // id. indexOf gives -1 for an unknown id; a null list throws, and the
                        // catch keeps the earlier index.
                        if (hasSelector() && !isPlayingPre) {
                            curChannelId = videoProps.videoId;
                            try {
                                String id = curChannelId;
                                mSelectiondVidsIndex = mSelectiondVids.indexOf(id);
                                LogUtils.i(TAG, "mSelectiondVidsIndex==" + mSelectiondVidsIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Watched ids are kept as one tab-separated string. Padding both sides
                            // with tabs makes contains match whole ids only: with "\t12\t345"
                            // stored, id 34 looks for "\t34\t" in "\t\t12\t345\t", fails, and is
                            // appended.
                            String watchVids = mPref.getKeyWatchVids("");
                            if (!("\t" + watchVids + "\t").contains("\t" + curChannelId + "\t")) {
                                mPref.setKeyWatchVids(watchVids + "\t" + curChannelId);
                            }
                            changeOperationFullScreenText();
                        }
                        // In clip mode the reported id becomes the current clip, and the activity
                        // is told so it can mark it.
                        if (isPlayingPre) {
                            LogUtils.d(TAG, "is startPlayingPre id=" + videoProps.videoId);
                            try {
                                mClipId = videoProps.videoId;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mActivity.onPlayingClipChanged(mClipId);
                        }
                    }
                });
                // mPlayFdn is set outside the posted runnable, so it changes as soon as the
                // callback arrives; it keeps its old value when the play info has no play object.
                if (videoProps.mediaPlayInfo != null && videoProps.mediaPlayInfo.get() != null
                        && videoProps.mediaPlayInfo.get().playObj != null) {
                    LogUtils.i(TAG, "onPlayInfoChange.fdn==" + videoProps.mediaPlayInfo.get().playObj.fdn);
                    mPlayFdn = AtvUtils.parseInt(videoProps.mediaPlayInfo.get().playObj.fdn);
                }
            }
        }
    };
    /**
     * Decides whether an ad is left. A paid episode id returns true at once. Otherwise the result
     * is false only when canPlay is false, the user is not SVIP, and the title is free or has a
     * selector; for example, a free single title for a non-SVIP user keeps its ads, while a paid
     * single title returns true.
     */
    IAdControlListener iAdControlListener = new IAdControlListener() {
        @Override
        public boolean shouldExitAd(String vid) {
            boolean exit = true;
            LogUtils.i(TAG, "shouldExitAd =vid====" + vid);
            if (vid != null && mSelectionVips != null) {
                LogUtils.i(TAG, "shouldExitAd mSelectionVips.contains vid=====" + vid);
                boolean isPayVid = false;
                try {
                    isPayVid = mSelectionVips.contains(vid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isPayVid) {
                    return exit;
                }
            }
            if (!canPlay && !DetailMasterHelper.getInstance().isSVIP() && (!isPay(mDetailObj)
                    || hasSelector())) {
                exit = false;
            }
            return exit;
        }
    };
    /**
     * Ad click handler, registered only for activities flagged isOttEpg; the work runs on the
     * activity's UI thread.
     */
    AdClickListener adClickListener = new AdClickListener() {
        @Override
        public void onAdClicked(final String adUrl) {
            LogUtils.d(TAG, "adClickListener = " + adUrl);
            if (adUrl != null && adUrl.length() != 0) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // URLs carrying this marker lead to login when nobody is signed in, or to
                        // the pay page otherwise; both are started for a result so the activity
                        // can call refreshPage with the matching code.
                        if (adUrl.contains("PPTV_ATV_USERPAY")) {
                            //跳登陆或者支付界面
                            UserInfoFactory userInfoFactory = new UserInfoFactory(AtvUtils.sContext);
                            UserInfo info = userInfoFactory.getLoginedUserInfo();
                            Intent adWebIntent = new Intent();
                            adWebIntent.putExtra("FROM_AD", "1");
                            if (info == null) {
                                adWebIntent.setClass(getContext(), UserCenterActivity.class);
                                adWebIntent.putExtra("fragment_class", LoginFragment.class);
                                mActivity.startActivityForResult(adWebIntent, ChannelDetailActivity
                                        .LOGIN_FOR_AD);
                            } else {
                                adWebIntent.putExtra("is_buy_set_meal", true);
                                adWebIntent.putExtra("channel_id", thrid_Id);
                                adWebIntent.setClass(getContext(), UserPayActivity.class);
                                mActivity.startActivityForResult(adWebIntent, ChannelDetailActivity
                                        .BUY_VIP_FOR_AD);
                            }
                        } else {
                            // Any other URL becomes an explicit action intent: the path without
                            // its leading slash is the action and each query parameter becomes a
                            // string extra, plus ott_epg set to 1. Example: path
                            // "/com.example.OPEN" with "?id=5" gives action "com.example.OPEN" and
                            // extra id "5".
                            Intent intent = new Intent();
                            Uri urid = Uri.parse(adUrl);
                            // A URL without a path starts nothing.
                            if (TextUtils.isEmpty(urid.getPath())) {
                                return;
                            }
                            intent.setAction(urid.getPath().substring(1));
                            Set<String> set = urid.getQueryParameterNames();
                            Iterator<String> iterator = set.iterator();
                            while (iterator.hasNext()) {
                                String name = iterator.next();
                                String value = urid.getQueryParameter(name);
                                Log.d(TAG, "name = " + name + "value = " + value + "path = " + urid
                                        .getPath().substring(1));
                                intent.putExtra(name, value);
                            }
                            intent.putExtra("ott_epg", 1);
                            // The intent is started only when some activity resolves it, so an
                            // unknown action is dropped silently instead of throwing
                            // ActivityNotFoundException.
                            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Parsed fdn of the current stream; 1 switches on the purchase redirects and the history
     * limits above.
     */
    private int mPlayFdn;
    private Context mContext;
    private View rlDetailVideoView;
    /**
     * Taken from the video view in setVideoView; destroy releases it and sets it to null as its
     * last step.
     */
    private PlayerManager mPlayerManager;
    private ChannelDetailActivity mActivity;
    private ChannelDetailPresenterAb mPresenter;
    private SelectionPopUpWindowsListener mSelectionPopUpWindowsListener;
    private SelectItemViewBase.TabItemClickListener mTabItemClickListener;

    public DetailMasterView(Context context) {
        this(context, null);
    }

    public DetailMasterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Every constructor path ends here: it loads the detail preferences and resets the full-screen
     * statistics flag to the small-window state.
     */
    public DetailMasterView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        init();
        StatisticsManager.setIsSizeChangeFullScreen(false);
    }

    /**
     * The height is forced to the fixed field value with EXACTLY, whatever the parent asks; the
     * width spec is passed through. The timing is logged only.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        long s = System.currentTimeMillis();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        LogUtils.d("txc", "DetailMasterView onMeasure---------- " + (System.currentTimeMillis() -
                s));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long s = System.currentTimeMillis();
        super.onDraw(canvas);
        LogUtils.d("txc", "DetailMasterView onDraw---------- " + (System.currentTimeMillis() - s));
    }

    /**
     * curChannelId is set before the label is refreshed and the player starts, so both use the new
     * episode. Going full screen first means starPlayer passes false for the small-window
     * argument.
     */
    private void refreshOperationTextAndPlay(String cid, boolean isFullScreen) {
        curChannelId = cid;
        changeOperationFullScreenText();
        if (isFullScreen) {
            setVideoViewFullScreen(true);
        }
        starPlayer(fromTagPlaySource);
    }

    /**
     * The label changes only when the episode index is known and lies inside the playlink list;
     * otherwise the previous text stays.
     */
    private void changeOperationFullScreenText() {
        if (mDetailObj != null && mSelectiondVidsIndex != -1 && hasSelector()) {
            List<PlayLinkObjCms> playlinkObjList = mDetailObj.getPlayLinkObjCmses();
            if (playlinkObjList != null && mSelectiondVidsIndex < playlinkObjList.size()) {
                final int index = mSelectiondVidsIndex;
                refreshOperationFullScreenText(index);
            }

        }
    }

    /**
     * Each branch runs only on a real state change. Entering full screen hides this view and the
     * similar list and focuses the video; leaving restores them and moves focus to the play
     * button. The statistics flag follows each switch.
     */
    private void setVideoViewFullScreen(boolean fullScreen) {
        if (fullScreen) {
            if (!mVideoView.isFullScreen()) {
                mVideoView.setFullScreen(true);
                setVisibility(View.GONE);
                mActivity.showMasterView();
                mSimilarView.setVisibility(View.GONE);
                mVideoView.requestFocus();
                StatisticsManager.setIsSizeChangeFullScreen(true);
            }
        } else {
            if (mVideoView.isFullScreen()) {
                setVisibility(View.VISIBLE);
                mVideoView.setFullScreen(false);
                mSimilarView.setVisibility(View.VISIBLE);
                setOperationFullScreenFocus();
                StatisticsManager.setIsSizeChangeFullScreen(false);
            }
        }
    }

    /**
     * Clip mode passes the clip id, the clip playlist and its start index; feature mode passes the
     * whole detail object with curChannelId, and there cid is only logged. The third argument is
     * true while the video is in the small window.
     */
    private void starPlayer(String fromTagPlaySource) {
        String cid = cmsid;
        if (isPlayingPre) {
            cid = mClipId;
            isRealPlaying = false;
            LogUtils.d(TAG, " mVideoView.startPlayClipVideo---------- " + cid);
            mVideoView.startPlayClipVideo("" + cid, curChannelId, !mVideoView.isFullScreen(),
                    fromTagPlaySource, simpleVideoBeanList, currentVideoBeanIndex);
        } else {
            isRealPlaying = true;
            LogUtils.d(TAG, " mVideoView.startPlay---------- " + cid);
            mVideoView.startPlay(mDetailObj, curChannelId, !mVideoView.isFullScreen(),
                    fromTagPlaySource);
        }
        mVideoView.setImgBgVisible(false, false);
    }

    /**
     * Called before a detail request: resets clip state, records the source tag and the
     * full-screen wish, and shows the progress dialog.
     */
    public void setLoadPrepare(String fromTagPlaySource, boolean isFinished, boolean
            fromDetailOperationBuySuper) {
        this.fromTagPlaySource = fromTagPlaySource;
        isPlayingPre = false;
        mClipId = "0";
        mFullScreen = fromDetailOperationBuySuper;
        isRealPlaying = false;
        baseErrorView.showProgressDialog(getContext(), isFinished);
    }

    /**
     * Response http详情页信息成功
     *
     * @param vodDetailObjCms
     */
    public void onResponseVodDetailObjSuccess(VodDetailObjCms vodDetailObjCms) {
        // Made visible before the branches; both failure paths go through httpFailHandler, which
        // hides it again.
        setVisibility(View.VISIBLE);
        if (vodDetailObjCms != null && vodDetailObjCms.getCode() == 4024) {
            //4024：该视频已下线，所以显示下架界面
            httpFailHandler(true);
        } else if (vodDetailObjCms != null && vodDetailObjCms.getData() != null && !TextUtils
                .isEmpty(vodDetailObjCms.getData().getThird_id())) {
            // A record counts as usable only with a non-empty third id; anything else falls to the
            // generic failure branch.
            VodDetailCms result = vodDetailObjCms.getData();
            LogUtils.d(TAG, "httpSucessHandler: result.getThird_id()=" + result.getThird_id());
            thrid_Id = result.getThird_id();
            // Clearing the play id before the entitlement request means a slow response cannot
            // reuse an id from an earlier record.
            initPlayer();
            // Paid titles start the entitlement request here; its success handler later calls
            // initPlayIdAndPlay or starts playback.
            loadDDPInfoIfNeed(result, false);
            mVideoView.setVisibility(View.VISIBLE);
            // Episodes of program type 4 are passed through DetailMasterHelper.updateEpisode and
            // written back before the record is stored; other types keep the server order.
            if (4 == result.getProgram_type() && result.getPlayLinkObjCmses() != null) {
                List<PlayLinkObjCms> playlinkObjList = DetailMasterHelper.getInstance().updateEpisode(result
                        .getPlayLinkObjCmses());
                result.setPlayLinkObjCmses(playlinkObjList);
            }
            // mDetailObj must be assigned before the calls below, because hasSelector,
            // updateOperationLayout and the popup all read it.
            mDetailObj = result;
            cmsid = "" + result.getId();
            List<PlayLinkObjCms> playlinkObjs = mDetailObj.getPlayLinkObjCmses();
            int type = mDetailObj.getProgram_type();

            LogUtils.d(TAG, "httpSucessHandler: type=" + type);
            LogUtils.d(TAG, "cmsid: =" + cmsid);
            mSelectionType = DetailMasterHelper.getInstance().getSelectionUiTypy(playlinkObjs, type);
            mMainView.initView(result, this);
            mMainView.setVisibility(View.VISIBLE);
            // Order matters: the id lists are built before updateOperationLayout, whose
            // getLastWatchIndex searches mSelectiondVids, and the popup is built after
            // mSelectionType is known.
            setSelectionVidsAndVips();
            updateOperationLayout();
            initSelectionPopupWindow();

            // Free titles start at once; paid ones wait for onResponseDDPInfoSuccess.
            if (!isPay(mDetailObj)) {
                initPlayIdAndPlay();
            }
            LogUtils.d(TAG, "---vodDetailFactory success---");
        } else {
            httpFailHandler(false);
        }
    }

    /**
     * Picks the play id: cmsid without a selector, otherwise the helper's last-watched episode id,
     * falling back to cmsid when that returns "0".
     */
    private void initPlayIdAndPlay() {
        String curid;
        if (!hasSelector()) {
            curid = cmsid;
        } else {
            curid = DetailMasterHelper.getInstance().getLastWatchVid(mDetailObj);
            if (TextUtils.equals(curid, "0")) {
                curid = cmsid;
            }
        }
        rlDetailVideoView.setVisibility(View.VISIBLE);
        refreshOperationTextAndPlay("" + curid, mFullScreen);
        // Playback is started first and then paused at once, so a popup or hidden state does not
        // leave the video running behind it.
        if (hasMask || isHide()) { //当加载/错误图层/选集列表显示
            if (mVideoView != null) {
                LogUtils.d(TAG, "mPlayerManager invoked pause=");
                mPlayerManager.pause(false);
            }
        }
    }

    public void onResponseVodDetailObjFail() {
        httpFailHandler(false);
    }

    /**
     * 接收http处理数据过程中返回的结果为json的数据
     *
     * @param jsonData
     */
    public void onResponseVodDetailJson(String jsonData) {
        // Hands the raw detail JSON to the player manager, which must already be set by
        // setVideoView.
        mPlayerManager.setListVideoBean(jsonData);
    }

    /**
     * Entitlement success: clears the retry flag, shows the video area and records whether the
     * user may play.
     */
    public void onResponseDDPInfoSuccess(PayChannelIsValidlObj channelDetail) {
        LogUtils.d(TAG, "PayChannelIsValidVolleyFactory sucess");
        isResetCheck = false;
        rlDetailVideoView.setVisibility(View.VISIBLE);
        canPlay = processPrice(channelDetail);
        // After a login refresh, an entitled user gets full-screen playback; otherwise the
        // purchase page opens with the pending code, which is then reset to 4.
        if (isRefreshPage) {
            if (canPlay) {
                initPlayer();
                setVideoViewFullScreen(true);
                starPlayer(fromTagPlaySource);
            } else {
                TvUtils.detailBuySVIP(mContext, thrid_Id, fromChannel, mDetailObj.getImg_v_url());
                fromChannel = 4;
            }
        } else {
            initPlayIdAndPlay();
        }
        isRefreshPage = false;
    }

    /**
     * Entitlement failure: the message depends on connectivity and on whether this check followed
     * a login refresh.
     */
    public void onResponseDDPInfoFail(VolleyError volleyError) {
        LogUtils.e(TAG, "mPayChannelDetailErrorListener: " + volleyError);
        boolean isNetworkConnected = NetWorkUtil.isConnected();
        // Without a network the video view is hidden and the no-network error shown; isRefreshPage
        // is left unchanged on this path.
        if (!isNetworkConnected) {
            isResetCheck = false;
            mVideoView.setVisibility(View.GONE);
            baseErrorView.showError(false, false, this, null);
        } else {
            // Connected, and not after a login: the generic error view is shown.
            if (!isRefreshPage) {
                baseErrorView.showError(true, false, this, null);
            } else {
                // First failure after login: a retry dialog whose confirm button shows a checking
                // dialog, repeats the request and sets isResetCheck, so a second failure lands in
                // the branch below.
                if (!isResetCheck) {
                    BaseErrorView.MyOnClickListener confirmClickListener = new BaseErrorView
                            .MyOnClickListener() {
                        @Override
                        public void onClick() {
                            baseErrorView.showProgressDialog(mContext, true,
                                    getResources().getString(R.string
                                    .detail_ddp_checking));
                            loadDDPInfoIfNeed(mDetailObj, true);
                            isResetCheck = true;
                        }
                    };
                    String checkDDpFail1 = getResources().getString(R.string
                            .detail_ddp_check_fail1);
                    String checkDDpTryAgain = getResources().getString(R.string
                            .detail_ddp_check_try_again);
                    String checkDDpCancel = getResources().getString(R.string
                            .detail_ddp_check_cancel);
                    baseErrorView.showErrorDialog(mContext, true, true, confirmClickListener,
                            null, checkDDpFail1, null, checkDDpTryAgain, checkDDpCancel);
                } else {
                    // Second failure: a final dialog with only a confirm button, and the flag is
                    // cleared so a later refresh starts over with a retry.
                    isResetCheck = false;
                    String checkDDpFail2 = getResources().getString(R.string
                            .detail_ddp_check_fail2);
                    String checkDDpCancel = getResources().getString(R.string.confirm);
                    baseErrorView.showErrorDialog(mContext, false, true, null, null,
                            checkDDpFail2, null, null, checkDDpCancel);
                }
            }
            // Cleared only on this connected path, so the next success behaves as a normal load.
            isRefreshPage = false;
        }
    }

    /**
     * Only preferences are loaded here; the child views are looked up in onFinishInflate.
     */
    private void init() {
        mPref = new DetailPreference(AtvUtils.sContext);
    }

    /**
     * Cancels any progress dialog, hides this view and the main view, then shows the offline
     * message with a blank second line, the no-network error, or the generic error.
     */
    private void httpFailHandler(boolean offLine) {
        baseErrorView.cancelDialog();
        setVisibility(View.GONE);
        mMainView.setVisibility(View.GONE);

        boolean isNetworkConnected = NetWorkUtil.isConnected();
        if (offLine) {
            baseErrorView.showError(false, false, this, null,
                    AtvUtils.sContext.getResources().getString(R.string.error_vod_offline), "   ");
        } else if (!isNetworkConnected) {
            baseErrorView.showError(false, false, this, null);
        } else {
            baseErrorView.showError(true, false, this, null);
        }
    }

    /**
     * Returns false, and moves no focus, when the button is not visible or the video is full
     * screen; it is made focusable first because focusability can change elsewhere.
     */
    public boolean setOperationFullScreenFocus() {
        boolean hasFocus = true;
        if (mOperationFullScreen.getVisibility() == View.VISIBLE && !mVideoView.isFullScreen()) {
            mOperationFullScreen.setFocusable(true);
            mOperationFullScreen.requestFocus();
        } else {
            hasFocus = false;
        }
        return hasFocus;
    }

    /**
     * Same rule as setOperationFullScreenFocus, for the purchase button; jumpPurchaseView uses it
     * when the video is in the small window.
     */
    private boolean setOperationPurchaseFocus() {
        boolean hasFocus = true;
        if (mOperationPurchase.getVisibility() == View.VISIBLE && !mVideoView.isFullScreen()) {
            mOperationPurchase.setFocusable(true);
            mOperationPurchase.requestFocus();
        } else {
            hasFocus = false;
        }
        return hasFocus;
    }

    /**
     * Error code "0" shows the buttons; a purchase that has not expired sets the play label, hides
     * purchase and returns true. Code "103" logs out, reports the user check and repeats the
     * request with an empty name and token, returning false with the buttons untouched. Anything
     * else, including null, shows the buttons in preview mode.
     */
    private boolean processPrice(PayChannelIsValidlObj channelDetail) {
        boolean playerFlag = false;
        LogUtils.i(TAG, "processPrice====" + channelDetail);
        if (channelDetail != null && "0".equals(channelDetail.getErrorCode())) {
            LogUtils.i(TAG, "processPrice==getErrorCode==" + channelDetail.getErrorCode());
            mOperationPurchase.setVisibility(View.VISIBLE);
            mOperationFullScreen.setVisibility(View.VISIBLE);
            mOperationCollection.setVisibility(View.VISIBLE);
            setOperationFullScreenFocus();
            if (channelDetail.isUserBuyed() && channelDetail.isBuyedExpired() == false) {
                mOperationFullScreenText.setText(R.string.detail_main_paly);
                mOperationPurchase.setVisibility(View.GONE);
                playerFlag = true;
            } else {
                refreshOperationButtonIfNeedBuy();
            }
        } else if (channelDetail != null && "103".equals(channelDetail.getErrorCode())) {
            LoginUtils.logout(mContext);
            PPLogTimerSender.INSTANCE.sendCheckUser();
            // Clearing isRefreshPage makes the repeated request's success take the
            // initPlayIdAndPlay path.
            isRefreshPage = false;
            mPresenter.loadDDPInfo(String.valueOf(thrid_Id), "", "");
        } else {
            mOperationPurchase.setVisibility(View.VISIBLE);
            mOperationFullScreen.setVisibility(View.VISIBLE);
            mOperationCollection.setVisibility(View.VISIBLE);
            setOperationFullScreenFocus();
            refreshOperationButtonIfNeedBuy();
        }
        return playerFlag;
    }

    /**
     * Sets the preview label and installs the purchase button's focus and click listeners; each
     * call replaces the listeners installed by the previous one.
     */
    private void refreshOperationButtonIfNeedBuy() {
        mOperationFullScreenText.setText(R.string.detail_main_preview);
        mOperationPurchase.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasfocus) {
                mOperationPurchaseText.setSelected(hasfocus);
                if (hasfocus) {
                    mOperationLayout.bringChildToFront(mOperationPurchase);
                    mOperationPurchase.animate().scaleX(Constants.COMMON_SCALE).scaleY
                            (Constants.COMMON_SCALE).setDuration(200).start();
                } else {
                    mOperationPurchase.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            }
        });

        mOperationPurchase.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Code 2 goes with this click; it is reset to 4 afterwards only when a user is
                // signed in, and the click is then logged as a buy event.
                fromChannel = 2;
                TvUtils.detailBuySVIP(mContext, thrid_Id, fromChannel, mDetailObj.getImg_v_url()
                );
                if (TvApplication.sUserInfo != null) {
                    fromChannel = 4;
                }
                BipManager.getInstance().onCommonEvent(null, "page_detail", null, "buy", BipManager.EventType.tk.name(),
                        "clk", null, null, null, mDetailObj.getTitle(), mDetailObj.getThird_id(), null, null,
                        -1);
            }
        });
    }

    /**
     * Only paid titles are checked. The username and token come from the helper and are empty when
     * no user is signed in; the name is URL-encoded as UTF-8, a charset every JVM supports. Free
     * titles only cancel the dialog when asked.
     */
    private void loadDDPInfoIfNeed(VodDetailCms param, boolean shouldcancelsdialog) {
        if (isPay(param)) {
            String nickName;
            String token;
            if (DetailMasterHelper.getInstance().initUserInfo() == null) {
                nickName = "";
            } else {
                nickName = DetailMasterHelper.getInstance().initUserInfo().username;
            }
            if (DetailMasterHelper.getInstance().initUserInfo() == null) {
                token = "";
            } else {
                token = DetailMasterHelper.getInstance().initUserInfo().token;
            }
            try {
                nickName = URLEncoder.encode(nickName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            mPresenter.loadDDPInfo(param.getThird_id(), nickName, token);
        } else {
            if (shouldcancelsdialog) {
                baseErrorView.cancelDialog();
            }
        }
    }

    /**
     * A title counts as paid exactly when its payment corner mark URL is non-empty; the record
     * must not be null.
     */
    private boolean isPay(VodDetailCms vodDetail) {
        return !TextUtils.isEmpty(vodDetail.getImg_payment_cornermark_url());
    }

    /**
     * While the episode popup shows, every key goes to the picker and its result is returned, so
     * the buttons underneath get none.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOperationSelectionPopup != null && mOperationSelectionPopup.isShowing()) {
            return mSelectNumberMasterView.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Writes history only when the status is below 1000, a record is loaded, the stream is not fdn
     * 1 without a selector, and no clip is playing. Titles without a selector save index -1; a
     * series on its third episode saves index 2 with the player's position and duration.
     */
    public boolean saveHistory() {
        boolean saved = false;
        if (playStatus < 1000 && mDetailObj != null
                && !(mPlayFdn == 1 && !hasSelector()) && !isPlayingPre) {
            currentPosition = mPlayerManager.getCurrentPosition();
            int totalDuration = mPlayerManager.getDuration();
            int playIndex = (hasSelector() && !isPlayingPre) ? mSelectiondVidsIndex : -1;
            LogUtils.d(TAG, "currentPosition:" + currentPosition);
            LogUtils.d(TAG, "duration:" + totalDuration);
            LogUtils.d(TAG, "lastIndex:" + playIndex);
            TvUtils.saveHistory(mContext, mDetailObj, currentPosition, playIndex, totalDuration);
            saved = true;
        }
        return saved;
    }

    /**
     * Drops references to views and listeners, destroys the main view, saves history and only then
     * destroys the player, because saveHistory reads position and duration from mPlayerManager.
     * Runs from onDetachedFromWindow.
     */
    public void destroy() {
        LogUtils.d(TAG, "DetailMasterView destory");
        if (baseErrorView != null) {
            baseErrorView.cancelDialog();
            baseErrorView = null;
        }
        if (handler != null) {
            handler = null;
        }
        if (mSimilarView != null) {
            mSimilarView.setAdapter(null);
            mSimilarView = null;
        }
        if (mVideoView != null) {
            mVideoView = null;
        }
        if (onSizeChangedListener != null) {
            onSizeChangedListener = null;
        }
        if (myIPlayerStatusCallback != null) {
            myIPlayerStatusCallback = null;
        }
        if (iPlayInfoChangeListener != null) {
            iPlayInfoChangeListener = null;
        }
        if (iAutoPlayNextListener != null) {
            iAutoPlayNextListener = null;
        }
        if (mSelectNumberMasterView != null) {
            mSelectNumberMasterView = null;
        }
        if (mOperationSelectionPopup != null) {
            mOperationSelectionPopup = null;
        }
        if (iAdControlListener != null) {
            iAdControlListener = null;
        }
        if (mMainView != null) {
            mMainView.destroy();
        }
        if (saveHistory()) {
            LogUtils.d(TAG, "onDestroy save history ok" + currentPosition);
        }
        if (mPlayerManager != null) {
            mPlayerManager.onDestroy();
            mPlayerManager = null;//注意顺序
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    /**
     * When the page is active, full screen opens the purchase page and small-window mode focuses
     * the purchase button. In every case the view then leaves full screen and shows the background
     * image.
     */
    private void jumpPurchaseView() {
        if (!isOnPause) {
            if (mVideoView.isFullScreen()) {
                TvUtils.detailBuySVIP(mContext, thrid_Id, fromChannel, mDetailObj.getImg_v_url());
                if (TvApplication.sUserInfo != null) {
                    fromChannel = 4;
                }
            } else {
                setOperationPurchaseFocus();
            }
        }
        setVideoViewFullScreen(false);
        mVideoView.setImgBgVisible(true, true);
    }

    /**
     * Must run before setVideoView, which reads isOttEpg from the activity.
     */
    public void setActivity(ChannelDetailActivity activity) {
        this.mActivity = activity;
    }

    public void setPresenter(ChannelDetailPresenterAb presenterAb) {
        this.mPresenter = presenterAb;
    }

    public void onResume() {
        isOnPause = false;
    }

    /**
     * Resumes the player only if a clip or the feature was playing and the view is not hidden.
     */
    public void onStart() {
        isOnPause = false;
        if (mPlayerManager != null && (isRealPlaying || isPlayingPre) && !isHide()) {
            mPlayerManager.onResume();
        }
        LogUtils.d(TAG, "onStart ");
    }

    /**
     * Unlike onStart, this resume ignores the hidden flag and does not touch isOnPause.
     */
    public void resume() {
        if (mPlayerManager != null && (isRealPlaying || isPlayingPre)) {
            mPlayerManager.resume();
        }
        LogUtils.d(TAG, "resume ");
    }

    /**
     * Marks the page inactive so a purchase redirect that arrives later does not open a page.
     */
    public void onStop() {
        isOnPause = true;
        if (mPlayerManager != null) {
            mPlayerManager.onStop();
        }
        LogUtils.d(TAG, "onStop ");
    }

    /**
     * History is saved before pausing, while the player still reports a live position.
     */
    public void pause() {
        isOnPause = true;
        if (saveHistory()) {
            LogUtils.d(TAG, "onDestroy save history ok" + currentPosition);
        }
        if (mPlayerManager != null) {
            mPlayerManager.pause(false);
        }
        LogUtils.d(TAG, "pause");
    }

    public void onPause() {
        if (mPlayerManager != null) {
            mPlayerManager.onPause();
        }
        LogUtils.d(TAG, "onPause ");
    }

    /**
     * 设置主图是否隐藏
     *
     * @param isHide
     */
    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * 主图是否隐藏
     *
     * @return
     */
    public boolean isHide() {
        return isHide;
    }

    /**
     * Called when the popup is dismissed: clears the mask and resumes only in the small window
     * while something was playing.
     */
    public void resumeVideoView() {
        hasMask = false;
        if (mPlayerManager != null && !mVideoView.isFullScreen()) {
            if (isRealPlaying || isPlayingPre) {
                mPlayerManager.resume();
            }
        }
    }

    /**
     * Sets the mask before pausing, so a stream that starts while the popup is open is paused
     * again by onStarted.
     */
    public void pauseVideoView() {
        hasMask = true;
        if (mPlayerManager != null) {
            mPlayerManager.pause(false);
        }
    }

    /**
     * 控制怎样确定子View是否应该获得焦点：交给主视图处理。
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Any request for focus on this layout's children goes to the main view, whatever the
        // direction.
        return mMainView.requestFocus(direction, previouslyFocusedRect);
    }

    //setter
    public void setSimilarView(RecyclerView similarView) {
        LogUtils.i(TAG, "setVideoView=====" + similarView);
        this.mSimilarView = similarView;
    }

    public void setBaseErrorView(BaseErrorView baseErrorView) {
        LogUtils.i(TAG, "setBaseErrorView=====" + baseErrorView);
        this.baseErrorView = baseErrorView;
    }

    /**
     * Registers every player listener on the video view's player manager; the ad-click listener
     * only for activities flagged isOttEpg. The video is sized 864 by 528 design pixels at left
     * 168 and top 120.
     */
    public void setVideoView(DetailMainVideoView videoView) {
        LogUtils.i(TAG, "setVideoView=====" + videoView);
        this.mVideoView = videoView;
        mPlayerManager = mVideoView.getPlayerManager();
        mPlayerManager.setSizeChangedListener(onSizeChangedListener);
        mPlayerManager.setPlayerCallback(myIPlayerStatusCallback);
        mPlayerManager.setPlayInfoChangeListener(iPlayInfoChangeListener);
        mPlayerManager.setPlayNextListener(iAutoPlayNextListener);
        mPlayerManager.addAdControlListener(iAdControlListener);
        if (mActivity.isOttEpg)
            mPlayerManager.setOnAdClickListener(adClickListener);

        FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(ScreenUtils
                .getPxBy1920WidthPxScale(864), ScreenUtils.getPxBy1080HeightPxScale(528));
        int tabMarginTop = ScreenUtils.getPxBy1080HeightPxScale(120);
        int leftMargin = ScreenUtils.getPxBy1920WidthPxScale(168);
        videoLayoutParams.setMargins(leftMargin, tabMarginTop, 0, 0);
        mVideoView.setVideoViewLayout(videoLayoutParams);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so lookups and layout tweaks happen here; the
        // main view gets a 110 design-pixel top margin.
        super.onFinishInflate();
        int tabMarginTop = ScreenUtils.getPxBy1080HeightPxScale(110);
        mMainView = (DetailMidView) findViewById(R.id.detail_main);

        RelativeLayout.LayoutParams mainParams = (LayoutParams) mMainView.getLayoutParams();
        mainParams.topMargin = tabMarginTop;

        rlDetailVideoView = findViewById(R.id.detail_video_view_space);
        LogUtils.d(TAG, "onFinishInflate -> switchUIFactory");
        setVideoViewLayout();
        initOperationButtonLayout();
        setOperationLayout();
    }

    /**
     * Resets the play id and the feature flag before a fresh start; it does not stop the player.
     */
    private void initPlayer() {
        curChannelId = "";
        isRealPlaying = false;
    }

    /**
     * Enlarges the video's background container by the border drawable's padding so the border
     * surrounds the video. Example: 10 px padding on every side gives width scale(884), height
     * scale(528)+20, left margin scale(158) and top margin scale(110); left and right padding are
     * scaled, top and bottom are not.
     */
    private void setVideoViewLayout() {
        rlDetailVideoView.setFocusable(false);
        rlDetailVideoView.setFocusableInTouchMode(false);

        Rect mBorderCommonRect = new Rect();
        Drawable borderCommon = getResources().getDrawable(R.drawable
                .detail_similar_list_bg_def);
        borderCommon.getPadding(mBorderCommonRect);
        RelativeLayout.LayoutParams videolayoutParams = new RelativeLayout.LayoutParams(ScreenUtils
                .getPxBy1920WidthPxScale(mBorderCommonRect.left + 864 + mBorderCommonRect.right
                ),
                ScreenUtils.getPxBy1080HeightPxScale(528) + mBorderCommonRect.top +
                        mBorderCommonRect.bottom);
        int tabMarginTop = ScreenUtils.getPxBy1080HeightPxScale(120 - mBorderCommonRect.top);
        int leftMargin = ScreenUtils.getPxBy1920WidthPxScale(168 - mBorderCommonRect.left);
        videolayoutParams.setMargins(leftMargin, tabMarginTop, 0, 0 - mBorderCommonRect.bottom);
        rlDetailVideoView.setLayoutParams(videolayoutParams);
    }

    /**
     * 收藏
     */
    private void store() {
        // Builds a favourite record from the loaded detail: cmsId is 0 when ott_epg is 0, idType
        // is 0 only for the one source name checked below, and ctime is the current time.
        StoreChannelInfo info = new StoreChannelInfo();
        if (mDetailObj.getOtt_epg() == 0) {
            info.cmsId = 0;
        } else {
            info.cmsId = mDetailObj.getId();
        }
        info.vid = CommonUtils.parseInt(mDetailObj.getThird_id());
        info.title = mDetailObj.getTitle();
        info.idType = "PPTV".equals(mDetailObj.getSource()) ? 0 : 1;
        info.imgurl = mDetailObj.getImg_v_url();
        info.sloturl = mDetailObj.getImg_s_url();
        info.ctime = System.currentTimeMillis();
        info.type = mDetailObj.getProgram_type();
        info.mark = mDetailObj.getDou_ban_score();
        info.ott_epg = mDetailObj.getOtt_epg();

        StoreChannelDBHelper.instance(TvApplication.mContext).store(info);
    }

    /**
     * The second argument is true when nobody is signed in.
     */
    private void unStore(long channelId) {
        StoreChannelDBHelper.instance(TvApplication.mContext).unStore(channelId, !DetailMasterHelper.getInstance().isLogin());
    }

    /**
     * 更新收藏状态
     *
     * @param isCollected
     */
    private void updateCollectionView(boolean isCollected) {
        // Only swaps the icon; the stored state is read by the callers.
        if (isCollected) {
            mOperationCollectionImage.setImageResource(R.drawable
                    .ic_detail_operation_collection_alreadly);
        } else {
            mOperationCollectionImage.setImageResource(R.drawable
                    .ic_detail_operation_collection_never);
        }
    }

    /**
     * 初始化选集列表弹窗
     */
    private void initSelectionPopupWindow() {
        // The popup fills the window and is made focusable after it is built; its picker gets this
        // view's listeners and the selection type before createView, and dismissing it resumes the
        // video.
        View selectionsView = LayoutInflater.from(getContext()).inflate(R.layout
                .detail_select_episode_master, null);
        mOperationSelectionPopup = new PopupWindow(selectionsView, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, false);
        mOperationSelectionPopup.setFocusable(true);

        mSelectNumberMasterView = (SelectNumberMasterView) selectionsView.findViewById(R.id
                .select_master_view);
        mSelectNumberMasterView.setTabItemClickListener(mTabItemClickListener);
        mSelectNumberMasterView.setSelectionPopUpWindowsListener(mSelectionPopUpWindowsListener);
        mSelectNumberMasterView.setSelectionUiTypy(mSelectionType);
        mSelectNumberMasterView.createView(mDetailObj);
        mSelectNumberMasterView.setFocusable(true);
        mSelectNumberMasterView.setFocusableInTouchMode(true);
        mOperationSelectionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                resumeVideoView();
            }
        });
    }

    /**
     * The current episode index and focus are set before the popup shows, and the video is paused
     * once it is shown.
     */
    private void showSelectionPopupWindow(View v) {
        mSelectNumberMasterView.setCurrentEpisodeIndex(mSelectiondVidsIndex);
        mSelectNumberMasterView.setCurrentEpisodeFocus();
        mOperationSelectionPopup.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
        pauseVideoView();
    }

    /**
     * 是否有选集（vt为2或3且剧集列表不为空）
     *
     * @return
     */
    public boolean hasSelector() {
        // Dereferences mDetailObj without a null check, so it must only run after a detail record
        // has been stored.
        int vt = mDetailObj.getVt();
        List<PlayLinkObjCms> playlinkObjList = mDetailObj
                .getPlayLinkObjCmses();
        return (vt == 2 || vt == 3) && playlinkObjList != null && playlinkObjList.size() > 0;
    }

    /**
     * 初始化operation button操作栏
     */
    private void initOperationButtonLayout() {
        // Looks up the button row and its parts, then wires focus, click and key listeners; the
        // episode and popup listeners are created here and handed to the popup later.
        mOperationLayout = (LinearLayout) findViewById(R.id.detail_operation_button);
        mOperationFullScreen = (LinearLayout) findViewById(R.id.ll_full_screen);
        mOperationPurchase = (LinearLayout) findViewById(R.id.ll_purchase);
        mOperationSelection = (LinearLayout) findViewById(R.id.ll_selections);
        mOperationCollection = (LinearLayout) findViewById(R.id.ll_collection);
        mOperationFullScreenImage = (ImageView) findViewById(R.id.iv_full_screen);
        mOperationCollectionImage = (ImageView) findViewById(R.id.iv_collection);
        mOperationFullScreenText = (TextViewDip) findViewById(R.id.tv_fullscreen);
        mOperationPurchaseText = (TextViewDip) findViewById(R.id.tv_purchase);
        mOperationSelectionText = (TextViewDip) findViewById(R.id.tv_selections);
        mOperationFullScreen.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasfocus) {
                mOperationFullScreenText.setSelected(hasfocus);
                if (hasfocus) {
                    mOperationLayout.bringChildToFront(mOperationFullScreen);
                    mOperationFullScreenText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    mOperationFullScreen.animate().scaleX(Constants.COMMON_SCALE).scaleY
                            (Constants
                                    .COMMON_SCALE).setDuration(200).start();
                } else {
                    mOperationFullScreenText.setEllipsize(TextUtils.TruncateAt.END);
                    mOperationFullScreen.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            }
        });
        mTabItemClickListener = new SelectItemViewBase.TabItemClickListener() {
            @Override
            public void itemClicked(PlayLinkObjCms playlinkObj, int mCurrentEpisode) {
                // The picker reports 1-based episode numbers, so episode 3 becomes index 2.
                mSelectiondVidsIndex = mCurrentEpisode - 1;
                // Integer.valueOf throws NumberFormatException for an episode whose third id is
                // not numeric.
                int curid = Integer.valueOf(playlinkObj.getThird_id());

                isPlayingPre = false;
                mClipId = "0";
                mActivity.onPlayingClipChanged(mClipId);
                // Choosing an episode leaves clip mode and plays in full screen; the popup is
                // dismissed after a 200 ms delay.
                refreshOperationTextAndPlay("" + curid, true);
                if (mOperationSelectionPopup != null && mOperationSelectionPopup.isShowing()) {
                    mOperationSelectionPopupDismiss();
                }
                BipManager.getInstance().onCommonEvent(null, "page_detail", null,
                        "selection_item", BipManager.EventType.tk.name(), "clk", null, null, null,
                        mDetailObj.getTitle(), mDetailObj.getThird_id(), null, null, -1);
            }
        };
        mSelectionPopUpWindowsListener = new SelectionPopUpWindowsListener() {
            @Override
            public boolean cancelPopUpWindow() {
                boolean shouldBeImpl = false;
                if (mOperationSelectionPopup != null && mOperationSelectionPopup
                        .isShowing()) {
                    mOperationSelectionPopup.dismiss();
                    shouldBeImpl = true;
                }
                return shouldBeImpl;
            }
        };
        mOperationFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d("txc", "DetailMasterView onClick---------- " );
                setVideoViewFullScreen(true);
                // If a clip or the feature is already playing, the click only switches to full
                // screen.
                if (!isRealPlaying && !isPlayingPre) { //这里如果已经在播放了，就不在播放
                    starPlayer(fromTagPlaySource);
                }
                BipManager.getInstance().onCommonEvent(null, "page_detail", null, "fullscreen", BipManager.EventType.tk.name(),
                        "clk", null, null, null, mDetailObj.getTitle(), mDetailObj.getThird_id(),
                        null, null, -1);
            }
        });

        mOperationCollection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored state, flips the icon before the database changes, then
                // unstores or stores; unstoring parses the third id as a long.
                boolean isCollected = StoreChannelDBHelper.instance(TvApplication.mContext).isStored
                        ("" + mDetailObj.getThird_id());
                updateCollectionView(!isCollected);
                String type = null;
                if (isCollected) {
                    long video_id = Long.parseLong(mDetailObj.getThird_id());
                    unStore(video_id);
                    TvUtils.showToastNoRepeat(mContext, getResources().getString(R.string
                            .cibn_detail_operation_collection_never));
                    type = "unstore";
                    BipManager.getInstance().onCommonEvent(null, "page_detail", null, type, BipManager.EventType.tk.name(),
                            "clk", null, null, null, mDetailObj.getTitle(), "" + mDetailObj.getId(),
                            null, null, -1);
                } else {
                    store();
                    TvUtils.showToastNoRepeat(mContext, getResources().getString(R.string
                            .cibn_detail_operation_collection_alreadly));
                    type = "store";
                    BipManager.getInstance().onCommonEvent(null, "page_detail", null, type, BipManager.EventType.tk.name(),
                            "clk", null, null, null, mDetailObj.getTitle(), "" + mDetailObj.getId(),
                            null, null, -1);
                }
                // Marks the favourites screen for refresh and queues reload message 4003.
                StoreActivity.shouldRefreshView = true;
                DataReloadUtil.addMessage(4003);
                v.invalidate();
            }
        });
        mOperationFullScreen.setOnKeyListener(mOperationViewKeyListener);
        mOperationPurchase.setOnKeyListener(mOperationViewKeyListener);
        mOperationSelection.setOnKeyListener(mOperationViewKeyListener);
        mOperationCollection.setOnKeyListener(mOperationViewKeyListener);
        mOperationCollection.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View arg0, boolean hasfocus) {
                // The stored state is read again on every focus change, so the icon follows the
                // database.
                boolean isCollected = StoreChannelDBHelper.instance(TvApplication.mContext)
                        .isStored(mDetailObj.getThird_id());
                updateCollectionView(isCollected);
                if (hasfocus) {
                    mOperationLayout.bringChildToFront(mOperationCollection);
                    mOperationCollection.animate().scaleX(Constants.COMMON_SCALE).scaleY
                            (Constants.COMMON_SCALE).setDuration(200).start();
                } else {
                    mOperationCollection.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
                }
            }
        });
    }

    /**
     * Enters clip mode and full screen on every call; the clip list is rebuilt and playback
     * restarted only for a new clip id or while hidden. mClipId must be non-null here.
     */
    public void startPlayClip(String clipId) {
        LogUtils.d(TAG, "startPlayClip1 id=" + clipId);
        isPlayingPre = true;
        if (!mClipId.equals(clipId) || isHide()) {
            mClipId = clipId;
            clipList2SimpleVideoBeanList(mDetailObj.getClipList(), "" + clipId);
            mActivity.onPlayingClipChanged(mClipId);
            mOperationFullScreenText.setText(getResources().getString(R.string
                    .detail_operation_play));
            starPlayer("29");
        }

        setVideoViewFullScreen(true);
    }

    /**
     * Each clip's uuid becomes the bean's url; the index of the clip matching id becomes
     * currentVideoBeanIndex, the last match wins, and with no match the old index stays.
     */
    private void clipList2SimpleVideoBeanList(List<VideoBaseInfo> clipList, String id) {
        simpleVideoBeanList.clear();
        for (int i = 0; i < clipList.size(); i++) {
            SimpleVideoBean simpleVideoBean = new SimpleVideoBean();
            VideoBaseInfo video = clipList.get(i);
            simpleVideoBean.title = video.getTitle();
            simpleVideoBean.url = video.getUuid();
            simpleVideoBeanList.add(simpleVideoBean);
            if (simpleVideoBean.url.equals(id)) {
                currentVideoBeanIndex = i;
            }

        }
    }


    private void mOperationSelectionPopupDismiss() {
        // Dismissal is delayed 200 ms through the video view's message queue.
        mVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOperationSelectionPopup.dismiss();
            }
        }, 200);
    }

    /**
     * Sizes the buttons from the selected-border drawable's padding: each is 90 design pixels tall
     * plus top and bottom shadow, with negative margins letting shadows overlap. The row's bottom
     * margin is height minus scale(650) minus the bottom shadow; for height 675 and a 10 px shadow
     * that is 15.
     */
    private void setOperationLayout() {
        Rect mBorderRect = new Rect();
        Drawable border = getResources().getDrawable(R.drawable
                .ic_bg_detail_operation_selected);
        border.getPadding(mBorderRect);
        Rect mBorderRect1 = new Rect();
        Drawable border1 = getResources().getDrawable(R.drawable
                .detail_similar_list_bg_def);
        border1.getPadding(mBorderRect1);
        final int shadowPaddingLeftRight = mBorderRect.left;
        final int shadowPaddingTop = mBorderRect.top;
        final int shadowPaddingBottom = mBorderRect.bottom;
        LogUtils.i(TAG, "shadowPaddingLeftRight==" + shadowPaddingLeftRight + ";shadowPaddingTop" +
                "==" + shadowPaddingTop + ";shadowPaddingBottom==" + shadowPaddingBottom);
        LayoutParams mOPerationLayoutLp = (LayoutParams) mOperationLayout
                .getLayoutParams();
        int rlDetailVideoViewBottom = height -
                ScreenUtils.getPxBy1080HeightPxScale(650);
        mOPerationLayoutLp.setMargins(0, 0, 0, (0 - shadowPaddingBottom) + rlDetailVideoViewBottom);
        LinearLayout.LayoutParams fullScreenLp = (LinearLayout.LayoutParams)
                mOperationFullScreen.getLayoutParams();
        fullScreenLp.height = ScreenUtils.getPxBy1080HeightPxScale(90) + shadowPaddingTop +
                shadowPaddingBottom;
        fullScreenLp.setMargins((ScreenUtils.getPxBy1920WidthPxScale(54) -
                shadowPaddingLeftRight) - mBorderRect1.right, 0, 0 -
                shadowPaddingLeftRight, 0);
        mOperationFullScreenText.setPadding(0, 0, ScreenUtils.getPxBy1080HeightPxScale(30), 0);
        mOperationFullScreenText
                .setMaxWidth(ScreenUtils.getPxBy1920WidthPxScale(165));

        LinearLayout.LayoutParams purchaseLp = (LinearLayout.LayoutParams)
                mOperationPurchase.getLayoutParams();
        purchaseLp.height = ScreenUtils.getPxBy1080HeightPxScale(90) + shadowPaddingTop +
                shadowPaddingBottom;
        purchaseLp.setMargins(ScreenUtils.getPxBy1920WidthPxScale(12) - shadowPaddingLeftRight,
                0, 0 - shadowPaddingLeftRight, 0);
        LinearLayout.LayoutParams selectionsLp = (LinearLayout.LayoutParams)
                mOperationSelection.getLayoutParams();
        selectionsLp.height = ScreenUtils.getPxBy1080HeightPxScale(90) + shadowPaddingTop +
                shadowPaddingBottom;
        selectionsLp.setMargins(ScreenUtils.getPxBy1920WidthPxScale(12) -
                shadowPaddingLeftRight, 0, 0 - shadowPaddingLeftRight, 0);
        LinearLayout.LayoutParams selectionTextLp = (LinearLayout.LayoutParams)
                mOperationSelectionText.getLayoutParams();
        selectionTextLp.width = ScreenUtils.getPxBy1920WidthPxScale(138);

        LinearLayout.LayoutParams purchaseTextLp = (LinearLayout.LayoutParams)
                mOperationPurchaseText.getLayoutParams();
        purchaseTextLp.width = ScreenUtils.getPxBy1920WidthPxScale(138);

        LinearLayout.LayoutParams collectionLp = (LinearLayout.LayoutParams)
                mOperationCollection.getLayoutParams();
        collectionLp.height = ScreenUtils.getPxBy1080HeightPxScale(90) + shadowPaddingTop +
                shadowPaddingBottom;
        collectionLp.width = ScreenUtils.getPxBy1080HeightPxScale(84) + shadowPaddingLeftRight +
                shadowPaddingLeftRight;
        collectionLp.setMargins(ScreenUtils.getPxBy1920WidthPxScale(12) -
                        shadowPaddingLeftRight,
                0, ScreenUtils.getPxBy1920WidthPxScale(20) - shadowPaddingLeftRight,
                0);

        LinearLayout.LayoutParams fullScreenImgLp = (LinearLayout.LayoutParams)
                mOperationFullScreenImage.getLayoutParams();

        mOperationFullScreenImage.setPadding(ScreenUtils.getPxBy1920WidthPxScale(18), 0, 0, 0);
        fullScreenImgLp.setMargins(0, 0, 0, 0);
    }

    private void refreshOperationFullScreenText(final int index) {
        // The index must lie inside the playlink list; updateOperationLayout and
        // changeOperationFullScreenText only call this when a selector exists or the index was
        // checked.
        String title = mDetailObj.getPlayLinkObjCmses().get
                (index).getEp_title();
        switch (mSelectionType) {
            case TITLE_DATA_FORMAL_DIGIT:
                // Digit titles that are pure numbers go into the episode format string; others are
                // shown as they are.
                if (DetailMasterHelper.getInstance().isPureDigit(title)) {
                    mOperationFullScreenText.setText(String.format(getResources()
                            .getString(R.string.detail_operation_current_episode), title));
                } else {
                    mOperationFullScreenText.setText(title);
                }
                break;
            case TITLE_DATA_FORMAL_DATE:
                // Dated titles keep their first 8 characters inside the phase format, so a
                // 10-character title loses its last 2; shorter non-empty titles are shown as they
                // are, and empty ones leave the text unchanged.
                if (!TextUtils.isEmpty(title) && title.length() >= 8) {
                    mOperationFullScreenText.setText(String.format(getResources().getString(R
                            .string.detail_operation_current_phase), title.substring(0, 8)));
                } else if (!TextUtils.isEmpty(title)) {
                    mOperationFullScreenText.setText(title);
                }
                break;
            case TITLE_DATA_FORMAL_CHARACTER:
                mOperationFullScreenText.setText(title);
                break;
            case TITLE_DATA_FORMAL_ERROR:
                LogUtils.e(TAG, "video-list is error!");
                break;
            default:
                break;
        }
    }

    /**
     * 刷新详情操作栏布局,显示调整,数据处理等.
     */
    private void updateOperationLayout() {
        // With no history match the label shows the first episode.
        int index = getLastWatchIndex();
        if (index == -1) {
            index = 0;
        }
        if (hasSelector()) {
            refreshOperationFullScreenText(index);
        } else {
            mOperationFullScreenText
                    .setText(getResources().getString(R.string.detail_operation_play));
        }

        mOperationFullScreen.setBackgroundResource(R.drawable
                .cibn_detail_operation_bg);
        mOperationFullScreen.setFocusable(true);

        // Paid titles keep their buttons INVISIBLE, holding their layout space, until processPrice
        // shows them; free titles hide only the purchase button.
        if (isPay(mDetailObj)) {
            mOperationPurchase.setVisibility(View.INVISIBLE);
            mOperationFullScreen.setVisibility(View.INVISIBLE);
            mOperationCollection.setVisibility(View.INVISIBLE);
        } else {
            setOperationFullScreenFocus();
            mOperationPurchase.setVisibility(View.GONE);
        }

        if (hasSelector()) {
            // A list of the error type gets no selection button even though episodes exist.
            if (mSelectionType != TITLE_DATA_FORMAL_ERROR) {
                mOperationSelection
                        .setOnFocusChangeListener(new OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasfocus) {
                                mOperationSelectionText.setSelected(hasfocus);
                                if (hasfocus) {
                                    mOperationLayout.bringChildToFront(mOperationSelection);
                                    mOperationSelection.animate().scaleX(Constants.COMMON_SCALE)
                                            .scaleY(Constants.COMMON_SCALE).setDuration(200)
                                            .start();
                                } else {
                                    mOperationSelection.animate().scaleX(1f).scaleY(1f)
                                            .setDuration(200).start();
                                }
                            }
                        });
                mOperationSelectionText.setText(getResources().getString(R.string
                        .cibn_detail_operation_selections));
                mOperationSelection.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSelectionPopupWindow(v);
                        BipManager.getInstance().onCommonEvent(null, "page_detail", null,
                                "selection", BipManager.EventType.tk.name(), "clk", null, null, null,
                                mDetailObj.getTitle(), mDetailObj.getThird_id(), null, null, -1);
                    }
                });
                mOperationSelection.setVisibility(View.VISIBLE);
            } else {
                mOperationSelection.setVisibility(View.GONE);
            }
        } else {
            mOperationSelection.setVisibility(View.GONE);
        }
        mOperationLayout.setVisibility(View.VISIBLE);

        // Sets the favourite icon from the database once the buttons are laid out.
        boolean isCollected = StoreChannelDBHelper.instance(TvApplication.mContext)
                .isStored(mDetailObj.getThird_id());
        updateCollectionView(isCollected);
    }

    /**
     * 刷新页面除去视频区域的部分
     *
     * @param resultCode
     */
    public void refreshPage(int resultCode) {
        // Ignored until a detail record is loaded. After a purchase result the feature replays in
        // full screen with a fixed source tag and entitlement is checked again; after login the
        // check runs with a progress dialog and isRefreshPage set; after an ad purchase the
        // feature replays with a null source tag.
        if (mDetailObj != null) {
            if (resultCode == ChannelDetailActivity.AREQUEST_CODE_FOR_PURCHASE) {
                setVideoViewFullScreen(true);
                LogUtils.i(TAG, "ChannelDetailActivity resultCode==AREQUEST_CODE_FOR_PURCHASE=");
                initPlayer();
                starPlayer("47");
                setOperationFullScreenFocus();
                loadDDPInfoIfNeed(mDetailObj, true);
            } else if (resultCode == ChannelDetailActivity.RESULT_CODE_FOR_LOGIN_SUCCESS) {
                isRefreshPage = true;
                LogUtils.i(TAG, "ChannelDetailActivity resultCode==RESULT_CODE_FOR_LOGIN_SUCCESS" +
                        "=");
                setOperationFullScreenFocus();
                baseErrorView.showProgressDialog(mContext, true, getResources().getString(R
                        .string.detail_ddp_checking));
                loadDDPInfoIfNeed(mDetailObj, true);
            } else if (resultCode == ChannelDetailActivity.BUY_VIP_FOR_AD) {
                LogUtils.i(TAG, "ChannelDetailActivity resultCode==BUY_VIP_FOR_AD=");
                initPlayer();
                starPlayer(null);
                setOperationFullScreenFocus();
                loadDDPInfoIfNeed(mDetailObj, true);
            }
        }
    }

    private void setSelectionVidsAndVips() {
        // Both lists are rebuilt only when the record has playlinks; otherwise they keep their
        // earlier contents, or stay null.
        if (mDetailObj != null && mDetailObj.getPlayLinkObjCmses() != null
                && mDetailObj.getPlayLinkObjCmses().size() > 0) {
            mSelectiondVids = new ArrayList<String>();
            mSelectionVips = new ArrayList<String>();
            List<PlayLinkObjCms> playlinkObjList = mDetailObj.getPlayLinkObjCmses();
            for (int i = 0; i < playlinkObjList.size(); i++) {
                PlayLinkObjCms playlinkObj = playlinkObjList.get(i);
                final String keyId = playlinkObj.getThird_id();
                mSelectiondVids.add(keyId);
                if (!TextUtils.isEmpty(playlinkObj.getImg_payment_cornermark_url())) {
                    mSelectionVips.add(keyId);
                }
            }
        }
    }

    /**
     * 获取上次观看的索引
     *
     * @return
     */
    private int getLastWatchIndex() {
        // Looks up history by thrid_Id and finds its sub id in mSelectiondVids. As a side effect
        // the result is also stored in mSelectiondVidsIndex; -1 means no history or no match.
        int index = -1;
        if (mDetailObj != null) {
            String vid = thrid_Id;
            WatchHistroyDataActionImpl im = WatchHistroyDataActionImpl.getInstance(AtvUtils
                    .sContext);
            WatchHistory watchHistory = im.queryHistory(vid);
            LogUtils.i(TAG, "watchHistory===" + watchHistory);
            if (watchHistory != null) {
                String id = watchHistory.getSubId();
                LogUtils.i(TAG, "watchHistory=id==" + id);
                if (!TextUtils.isEmpty(id) && mSelectiondVids != null) {
                    index = mSelectiondVids.indexOf(id);
                    mSelectiondVidsIndex = index;

                }
            }

        }
        return index;
    }

    public String getCid() {
        return thrid_Id;
    }

    /**
     * Popup cancel callback: returns true only when it actually dismissed a showing popup.
     */
    protected interface SelectionPopUpWindowsListener {
        boolean cancelPopUpWindow();
    }
}
