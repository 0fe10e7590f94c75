/*
 * Runs the video detail screen. After inflation it binds its child views and sizes them. load
 * requests the detail record through VodDetailFactory, and the success handler then fills the main
 * view, the row of operation buttons (play or full screen, episode selection, purchase and
 * collection) and the similar view, which is inflated on first use. Every play request, whether
 * from the first load, an episode pick, an auto-advance or a refresh, is sent as a Message to
 * mPlayerHandler, so they all share one code path; WallpaperPlayer status callbacks come back
 * through onStatusChange. A separate pay-channel request stores its result in mDDPDetail, and that
 * result decides which button is visible and focused and which login or purchase dialog opens.
 * Pause ads are looked up on a worker thread and drawn over the paused video. destory releases the
 * player, the pending requests and the EventBus registration.
 */
package com.zalnera.androidxl.view.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalnera.androidxl.PPI.PPIManager;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.UserStatusManager;
import com.zalnera.androidxl.model.detail.StoreChannelDBHelper;
import com.ixraren.launcher.push.bean.JumpEvent;
import com.zalnera.androidxl.rxjava.RetrofitManger;
import com.zalnera.androidxl.rxjava.RetrofitServiceApi;
import com.zalnera.androidxl.rxjava.RxSchedulers;
import com.zalnera.androidxl.tmvp.module.accountSvipBuy.AccountSvipBuyActivity;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;
import com.zalnera.androidxl.tmvp.module.userPay.UserPayActivity;
import com.zalnera.androidxl.utils.CommonUtils;
import com.zalnera.androidxl.utils.ScreenUtils;
import com.zalnera.androidxl.utils.TvUtils;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.FullScreenDialog;
import com.zalnera.androidxl.view.update.AppUpdatePreference;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.ad.PptvAdProvider;
import com.ixraren.ad.PptvAdsSpotsTask;
import com.ixraren.common.data.HttpEventHandler;
import com.ixraren.common.atv.db.history.HistoryHelpInfo;
import com.ixraren.common.atv.db.history.HistoryHelpInfoFactory;
import com.ixraren.common.atv.db.store.StoreChannelInfo;
import com.ixraren.common.data.epg.detail.EpisodeObj;
import com.ixraren.common.data.cms.detailOld.PlaylinkObj;
import com.ixraren.common.data.epg.detail.SiteObj;
import com.ixraren.common.atv.epg.detail.VirDetailFactory;
import com.ixraren.common.atv.epg.detail.VodDetailFactory;
import com.ixraren.common.atv.epg.detail.VodDetailObj;
import com.ixraren.common.data.passport.PayChannelIsValidlObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.atv.url.UrlValue;
import com.ixraren.common.data.utils.DataReloadUtil;
import com.ixraren.common.atv.utils.DnsUtil;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.medialib.Plugin;
import com.ixraren.medialib.PptvPlayProvider;
import com.ixraren.player.PlaySpotsTask;
import com.ixraren.player.PlayStatusChangeListener;
import com.ixraren.player.PlayTaskBox;
import com.ixraren.player.WallpaperHistory;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayHistory;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.provider.PlayProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 详情页主view
 */

public class DetailMasterView extends RelativeLayout implements SelectTabView.SelectChangedListener,
        PlayStatusChangeListener {
    public static final String TAG = "ATV_DetailMasterView";
    /**
     * 23 dp converted to pixels once, when the class loads.
     */
    public static final int sOperationPading = TvApplication.dp2px(23.f);
    /**
     * Title formats returned by getSelectionUiTypy and stored in mSelectionType. They choose how
     * the play button label is built from an episode title, both in mPlayerHandler and in
     * updataOperationLayout.
     */
    public static final int TITLE_DATA_FORMAL_DIGIT = 0;
    public static final int TITLE_DATA_FORMAL_DATE = 1;
    public static final int TITLE_DATA_FORMAL_CHARACTER = 2;
    public static final int TITLE_DATA_FORMAL_ERROR = 3;
    /**
     * Message codes for mPlayerHandler. WALLPAPERPLAY starts or switches playback. WALLPAPEUPDATE
     * only changes the button label and the stored index after the player has moved to another
     * program on its own.
     */
    private static final int WALLPAPERPLAY = 101;
    private static final int WALLPAPEUPDATE = 102;
    private static final int WALLPAPERREPLAY = 103;
    /**
     * Static patterns for the static getSelectionUiTypy, which cannot use the instance patterns
     * declared further down. pattern1 finds a run of digits anywhere in the text, pattern2 finds a
     * decimal number, and pattern3 finds eight digits in a row.
     */
    private static final Pattern pattern1 = Pattern.compile("[0-9]+");
    private static final Pattern pattern2 = Pattern.compile("\\d+\\.\\d+");
    private static final Pattern pattern3 = Pattern.compile("[0-9]{8}");
    @BindView(R.id.detail_video_view)
    DetailMainVideoView mVideoView;
    @BindView(R.id.detail_video_border)
    ImageView ivBorderView;
    @BindView(R.id.detail_hide_corner)
    ImageView ivHideCorner;
    @BindView(R.id.detail_main)
    DetailMidView mMainView;
    /**
     * Created in initPlayer, which the constructor runs before init and before inflation. So every
     * later path sees a non-null player, including after destory has called remove on it.
     */
    private WallpaperPlayer mWallpaperPlayer;
    @BindView(R.id.iv_pause_ad)
    ImageView mImgPauseAd;
    @BindView(R.id.bg_full_screen_translucent)
    ImageView mBgTanslucent;
    @BindView(R.id.launcher_progressbar)
    ProgressBar mProgressBar;
    /**
     * Looked up by id in updatePauseAdUIParams, not bound by ButterKnife. It is hidden and shown
     * together with the pause-ad wrapper.
     */
    private View mLlTipsWrapper;
    /**
     * Provider from the latest status callback. prePlayProvider is set only when a program is
     * prepared, and interceptVideoEvent reads its program count.
     */
    private PlayProvider mProvider;
    private PlayProvider prePlayProvider;
    private PlayStatus mStatus;
    private PlayStatus.ProgramStatus mProgramStatus;
    /**
     * The previous status is kept so a change can be spotted. A pause ad is requested when the
     * program state changes into PAUSED, not on every PAUSED callback that follows.
     */
    private PlayStatus mLastStatus;
    private PlayStatus.ProgramStatus mLastProgramStatus;
    /**
     * Result of GetPlayFdn for the current program, and -1 until the first status callback sets
     * it. The value 1 turns on the preview tip, the purchase prompts and the purchase poster, and
     * it also stops pause ads. The value 0 selects the detail image as the poster.
     */
    private int mPlayFdn = -1;
    /**
     * Set when a prepared program has mPlayFdn 1. It is the program extra fd divided by 60000 with
     * integer division and is written into the text of tv1.
     */
    private int mPlayFd;
    /**
     * Index of the last prepared program. A pause ad is looked up for that program.
     */
    private int mCurrentIndex;
    /**
     * Ad provider from the latest pause-ad lookup. stopPauseAd(false) clears it and
     * stopPauseAd(true) keeps it.
     */
    private PptvAdProvider mCurAdProvider;
    /**
     * Instance patterns used by updataEpisode and isPureDigit. pattern4 and pattern6 match eight
     * digits in a row, pattern5 matches four digits, a dash, two digits, a dash and two digits,
     * pattern7 matches a run of digits and pattern8 a decimal number.
     */
    Pattern pattern4 = Pattern.compile("[0-9]{8}");
    Pattern pattern5 = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");
    Pattern pattern6 = Pattern.compile("[0-9]{8}");
    Pattern pattern7 = Pattern.compile("[0-9]+");
    Pattern pattern8 = Pattern.compile("\\d+\\.\\d+");
    @BindView(R.id.detail_videoflag_layout)
    View mVideoFlagView;
    @BindView(R.id.detail_similar_view)
    ViewStub mViewStub;
    @BindView(R.id.detail_operation_button)
    LinearLayout mOPerationLayout;
    /******    seletion、pay、vip、collection、full screen 布局  **start****/

    //全屏
    @BindView(R.id.ll_full_screen)
    LinearLayout mOperationFullScreen;
    @BindView(R.id.iv_full_screen)
    ImageView mOperationFullScreenImage;
    @BindView(R.id.tv_fullscreen)
    TextView mOperationFullScreenText;
    //选集或内容
    @BindView(R.id.ll_selections_or_purchase)
    LinearLayout mOperationSellectionOrPurchase;
    @BindView(R.id.iv_selections_or_purchase)
    ImageView mOperationselectionImage;
    @BindView(R.id.tv_selections_or_purchase)
    TextView mOperationSelectionsText;
    //点播购买
    @BindView(R.id.ll_purchase)
    LinearLayout mOperationPurchase;
    @BindView(R.id.iv_purchase)
    ImageView mOperationPurchaseImage;
    @BindView(R.id.tv_purchase)
    TextView mOperationPurchaseText;
    //收藏
    @BindView(R.id.ll_collection)
    LinearLayout mOperationCollection;
    @BindView(R.id.iv_collection)
    ImageView mOperationCollectionImage;
    @BindView(R.id.tv_collection)
    TextView mOperationCollectionText;
    @BindView(R.id.rl_pause_ad_wrapper)
    RelativeLayout mRlPauseAdWrapper;
    @BindView(R.id.tv_pause_ad_tips_press)
    TextView tvPress;
    @BindView(R.id.tv_pause_ad_tips_close_ad)
    TextView tvCloseAd;
    /******* seletion、pay、vip、collection、full screen 布局 **end**/
    private AppUpdatePreference mPref;
    private View mRightTitleView;
    private SelectItemView.TabItemClickListener mTabItemClickListener;
    private SelectionPopUpWindowsListener mSelectionPopUpWindowsListener;
    /**
     * A new popup is built each time the selection button is clicked. While it is showing,
     * dispatchKeyEvent sends every key to mSelectNumberMasterView instead of the normal focus
     * handling.
     */
    private PopupWindow mOperationSellectionpopup;
    //选集主控制view
    SelectNumberMasterView mSelectNumberMasterView;
    //网络请求数据工厂类
    private VodDetailFactory mFactory;
    private VirDetailFactory mVirtualFactory;
    /**
     * The current detail record. It is null until the first successful load, and most methods that
     * read it check for null first or are only reachable after a load.
     */
    private VodDetailObj mDetailObj;
    private DetailSimilarView mSimilarView;
    /**
     * The site whose episode list eventHandler fills in. reloadVirtual chooses it, and
     * eventHandler reads the field when the result arrives, not when the request starts.
     */
    private SiteObj curSite;
    private Context mContext;
    private String mCurrentTitle;
    private LinearLayout mLlPreviewTip;
    private TextView tv1;
    /**
     * One handler shared by every reloadVirtual call. On success it stores the episodes on
     * curSite, and on failure it shows the common HTTP failure handling. It hides the spinner in
     * both cases.
     */
    private HttpEventHandler<List<EpisodeObj>> eventHandler = new HttpEventHandler<List<EpisodeObj>>() {
        @Override
        public void httpSucessHandler(List<EpisodeObj> obj) {
            mProgressBar.setVisibility(View.GONE);
            curSite.setEpisList(obj);
        }

        @Override
        public void httpFailHandler() {
            mProgressBar.setVisibility(View.GONE);
            TvUtils.processHttpFail(mContext);
        }
    };
    //选中的episode index
    private int mSelectiondVidsIndex = -1;
    //是否可播放
    private boolean isCouldPlay = true;
    /**
     * The title format of the current detail, from getSelectionUiTypy. It picks the label branch
     * in the handler and is passed on to the episode popup.
     */
    private int mSelectionType;
    /**
     * Copied from load. When true, the play message asks for full screen (arg2 = 3) and the
     * similar view is not made visible on the first load.
     */
    private boolean bNeedFullScreen;
    /**
     * The logged-in user, taken when the detail arrives. It supplies the username and token for
     * the play URL and for the pay-channel request; empty strings are sent when it is null.
     */
    private UserInfo userInfo;
    /**
     * Parsed from ChannelDetailActivity.channelId on each WALLPAPERPLAY. It stays 0 until then,
     * and getPauseAd does nothing while it is 0.
     */
    private int curChannelId;
    /**
     * Parallel lists built by setSelectionVidsAndVips in playlink order. Position i holds the
     * numeric id, the title and a 0/1 flag for pay or vip of playlink i.
     */
    private List<Integer> mSelectiondVids;
    private List<Integer> mSelectionVips;
    private List<String> mSelectiondTitles;
    /**
     * Number of playlinks in the current detail, or 0 when the list is null. The last episode is
     * therefore at index mSelectionsCount - 1, which the end-of-list checks rely on.
     */
    private int mSelectionsCount;
    /**
     * Time of the most recent PAUSED package state, in milliseconds since the epoch.
     */
    private long mLastPauseTriggedAt;
    private boolean isPlayFinish = false;
    /**
     * True while the poster overlay shows after playback has ended or a preview has stopped. The
     * play button uses it to replay the video, and the dialog cancel paths use it to leave full
     * screen.
     */
    private boolean isShowPost = false;
    /**
     * 1 or 0 for the video last sent to play. It is reused as arg2 when the play button replays
     * from the poster.
     */
    private int curVideoIsVip;
    private PlaySpotsTask mSpotsTask;
    private Thread mPauseADGetter;
    /**
     * Copied from the detail record. The value 8 chooses login dialog type 6 and the SVIP purchase
     * dialog in toPurchase, and a vipPrice of 0 when the item is stored or added to history.
     */
    private int icon;
    /**
     * Shared key listener for all four operation buttons. Returning true consumes the key, so
     * focus does not move.
     */
    private View.OnKeyListener mOperationViewKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {

            boolean handle = true;
            // Down leaves the button row for the first item of the similar view, and up goes to
            // the main view. The result is whatever those focus calls report, so the key falls
            // through when they fail.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                handle = mSimilarView.setFirstItemFocus();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                handle = mMainView.setFistItemFocus();
            } else {
                // Right is consumed only on the collection button, so focus cannot run past the
                // end of the row.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handle = v.getId() == R.id.ll_collection;
                } else if ((isCouldPlay && v.getId() == R.id.ll_full_screen) && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handle = true;
                } else if ((!isCouldPlay && v.getId() == R.id.ll_selections_or_purchase) && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handle = true;
                } else {
                    handle = false;
                }

            }

            return handle;
        }
    };
    private String mUrl;
    /**
     * Built in initPlayer: "0" when no user is logged in, "3" when vipgrade is 10 and "1" for any
     * other logged-in user.
     */
    private String mUt;
    /**
     * Runs every play request on the thread that created the view. For WALLPAPERPLAY, arg1 is a
     * vid and arg2 is a bit set: the bit with value 1 is the vip flag and the bit with value 2
     * asks for full screen, so 3 means both. obj is a Boolean that is true when play history held
     * a last index. For WALLPAPEUPDATE, arg1 is a program index.
     */
    private Handler mPlayerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, "mMediaplayerHandler.handleMessage " + msg.what);
            switch (msg.what) {
                case WALLPAPERPLAY:
                    // The play URL and the ad URL are always built from the activity's channel id.
                    // arg1 only chooses which episode index to start at or seek to.
                    curChannelId = Integer.parseInt(ChannelDetailActivity.channelId);
                    boolean isvip = ((msg.arg2 & 1) != 0);
                    String usparams = UrlFactory.getPlayerParam(PPIManager.getPPI());
                    String url = String.format("pptv:///vid/%s?%s&username=%s&token=%s", curChannelId, usparams, userInfo == null ? "" : userInfo.username, userInfo == null ? "" : userInfo.token);
                    String adurl = String.format("pptvads:///?channelId=%s&videoId=%s&channel=%s&online=true&platform=%s", curChannelId, curChannelId, UrlValue.sChannel, UrlValue.sAdsPlatform);
                    // Ads are attached only when the detail is not pay content and the user is not
                    // SVIP. Setting null on the spots task turns them off for this play.
                    if (!("1".equals(mDetailObj.getPay())) && !isSVIP()) {
                        mSpotsTask.set(adurl);
                    } else {
                        mSpotsTask.set(null);
                        LogUtils.i(TAG, "mSpotsTask set null");
                    }
                    String watchVids = mPref.getKeyWatchVids("");
                    LogUtils.i(TAG, "you have watched vids are " + watchVids);
                    // Watched vids are kept as one tab-separated string. Wrapping both sides in
                    // tabs matches whole ids only: with "\t12\t345" stored, the id 34 is not found
                    // and is appended, while 345 is found and nothing changes.
                    if (!("\t" + watchVids + "\t").contains("\t" + msg.arg1 + "\t")) {
                        mPref.setKeyWatchVids(watchVids + "\t" + msg.arg1);
                    }
                    // This is -1 when arg1 is not one of the episode ids, as happens for single
                    // videos where arg1 is the channel id.
                    mSelectiondVidsIndex = getIndexByVid(msg.arg1 + "");
                    boolean memoryPlay = (boolean) msg.obj;
                    LogUtils.i(TAG, "memoryPlay = " + memoryPlay);
                    // Without a history index, a player already playing a URL that contains the
                    // channel id only seeks to the new episode at position 0 instead of loading
                    // again. contains is a plain substring test on the id. When the player is
                    // idle, the start index is set before play so playback begins at that episode.
                    if (!memoryPlay) {
                        if (mWallpaperPlayer.isPlaying()) {
                            String playerurl = mWallpaperPlayer.getUrl();
                            if (playerurl != null && playerurl.contains(String.valueOf(curChannelId))) {
                                mWallpaperPlayer.seekTo(mSelectiondVidsIndex, 0);
                            } else {
                                mWallpaperPlayer.play(url);
                            }
                        } else {
                            mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_START_INDEX, mSelectiondVidsIndex);
                            mWallpaperPlayer.play(url);
                        }
                    } else {
                        // With a history index, play is called directly and no start index is set
                        // here.
                        mWallpaperPlayer.play(url);
                    }

                    LogUtils.d(TAG, "[handleMessage] getmPurchaseOrPost set gone");
                    // Any poster overlay left from an earlier ending is hidden as soon as a new
                    // play starts.
                    mVideoView.getmPurchaseOrPost().setVisibility(View.GONE);
                    // The play button is relabelled only when an episode was found and selection
                    // applies. In the DATE case the label uses the first eight characters of the
                    // title; getSelectionUiTypy or updataEpisode leave eight digits at the start
                    // of those titles.
                    if (mDetailObj != null && mSelectiondVidsIndex != -1 && hasSelector()) {//play by selection
                        List<PlaylinkObj> playlinkObjList = mDetailObj.getPlayLinkObjs();
                        if (playlinkObjList != null && mSelectiondVidsIndex < playlinkObjList.size()) {
                            int index = mSelectiondVidsIndex;
                            String title = playlinkObjList.get(index).getTitle();
                            switch (mSelectionType) {
                                case TITLE_DATA_FORMAL_DIGIT:
                                    if (isPureDigit(title)) {
                                        mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_episode), title));
                                    } else {
                                        mOperationFullScreenText.setText(title);
                                    }
                                    break;
                                case TITLE_DATA_FORMAL_DATE:
                                    mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_phase), title.substring(0, 8)));
                                    break;
                                case TITLE_DATA_FORMAL_CHARACTER:
                                    mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_episode), title));
                                    break;
                                case TITLE_DATA_FORMAL_ERROR:
                                    LogUtils.e(TAG, "video-list is error!");
                                    break;
                            }
                        }
                    }

                    // The purchase button is hidden only for content that is neither pay nor vip.
                    // It is never shown here.
                    if (!"1".equals(mDetailObj.getPay()) && !mDetailObj.isVip()) {
                        mOperationPurchase.setVisibility(View.GONE);
                    }

                    // The bit with value 2 asks for full screen. If the video is already full
                    // screen, only focus is taken back.
                    if ((msg.arg2 & 2) != 0) {
                        if (!mVideoView.isFullScreen()) {
                            mVideoView.setFullScreen(true, mSimilarView);
                        } else {
                            mVideoView.requestFocus();
                        }
                    }
                    break;
                case WALLPAPEUPDATE:
                    // The player moved to another index on its own, so only the label and
                    // mSelectiondVidsIndex change and the player is not touched. An index outside
                    // 0 to size - 1 is ignored.
                    if (mDetailObj != null && mDetailObj.getPlayLinkObjs().size() > 0) {
                        List<PlaylinkObj> playlinkObjs = mDetailObj.getPlayLinkObjs();
                        if (msg.arg1 <= playlinkObjs.size() - 1 && msg.arg1 >= 0) {
                            mSelectiondVidsIndex = msg.arg1;
                            String title = playlinkObjs.get(mSelectiondVidsIndex).getTitle();
                            switch (mSelectionType) {
                                case TITLE_DATA_FORMAL_DIGIT:
                                    if (isPureDigit(title)) {
                                        mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_episode), title));
                                    } else {
                                        mOperationFullScreenText.setText(title);
                                    }
                                    break;
                                case TITLE_DATA_FORMAL_DATE:
                                    mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_phase), title.substring(0, 8)));
                                    break;
                                case TITLE_DATA_FORMAL_CHARACTER:
                                    mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_episode), title));
                                    break;
                                case TITLE_DATA_FORMAL_ERROR:
                                    LogUtils.e(TAG, "video-list is error!");
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set to true for 2.5 s after a back key that the video view handled in full screen. The
     * preview tip stays hidden during that time.
     */
    boolean bBackToastShowing = false;
    /**
     * The latest pay-channel result. load resets it to null; toPurchase and refreshPage read it.
     */
    private PayChannelIsValidlObj mDDPDetail;
    /**
     * Each dialog is created on first use and reused after that.
     */
    private FullScreenDialog mLoginDialog;
    private FullScreenDialog mPurchaseDialog;

    public DetailMasterView(Context context) {
        this(context, null);
    }

    public DetailMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The player has to exist before init runs. EventBus registration is undone by destory or by
     * the first JumpEvent.
     */
    public DetailMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setWillNotDraw(false);
        initPlayer();
        init(context);
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {

        // The status listener is registered for the current provider only. It is removed in
        // destory and when back is pressed in the windowed state.
        mWallpaperPlayer = new WallpaperPlayer(mContext);
        mWallpaperPlayer.addPlayStatusChangeListener(this, PlayTaskBox.FLAG_CURRENT_PROVIDER);
        // The media and ad plugins are set up with the application context before the ad spots
        // task is created and attached to the player.
        Plugin media = new Plugin();
        media.init(mContext.getApplicationContext());
        com.ixraren.ad.Plugin ads = new com.ixraren.ad.Plugin();
        ads.init(mContext.getApplicationContext());
        mSpotsTask = new PptvAdsSpotsTask(mContext.getApplicationContext());
        mSpotsTask.setPlayerConfig(PlayPackage.PROP_ZOOM_MODE, PlayPackage.ZoomMode.FULL); //init zoom mode
        mSpotsTask.setPlayerConfig(PlayPackage.PROP_UI_FACTORY, "CIBN_ATV");
        mWallpaperPlayer.setSpotsTask(mSpotsTask);
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_UI_FACTORY, "CIBN_ATV");
        mWallpaperPlayer.setPlayerConfig(PlayPackage.PROP_VISIT_METHOD, PlayPackage.VisitMethod.SINGLE);
        UserLoginInfo mUserLoginInfo = new UserInfoFactory(mContext).getLoginedUserInfo();
        // This local variable hides the userInfo field. Only mUt is derived from it, and the field
        // is filled later by the detail success handler.
        UserInfo userInfo = mUserLoginInfo != null ? mUserLoginInfo.userInfo : null;
        mUt = String.valueOf(userInfo != null ? (userInfo.vipgrade == 10 ? "3" : "1") : "0");

        Log.i(TAG, "mUt=" + mUt);
    }

    /**
     * 初始化详情页
     *
     * @param context
     */
    private void init(Context context) {
        mPref = new AppUpdatePreference(context);

        mFactory = new VodDetailFactory();
        // Runs when the detail arrives, and the order of its steps matters. mDetailObj is assigned
        // before addToHistoryHelpTable, getSelectionUiTypy, hasSelector and updataOperationLayout,
        // because they all read it. setSelectionVidsAndVips runs before the play message reads
        // mSelectiondVids.
        mFactory.setHttpEventHandler(new HttpEventHandler<VodDetailObj>() {
            @Override
            public void httpSucessHandler(VodDetailObj result) {
                // A result without a vid is handled exactly like a failed request.
                if (TextUtils.isEmpty(result.getVid())) {
                    httpFailHandler();
                    return;
                }
                UserInfoFactory mUserInfoFactory = new UserInfoFactory(DetailMasterView.this.getContext());
                UserLoginInfo mUserLoginInfo = mUserInfoFactory.getLoginedUserInfo();
                if (mUserLoginInfo != null) {
                    userInfo = mUserLoginInfo.userInfo;
                }

                // The pay-channel state is requested at the same time. Its result arrives later
                // and adjusts the purchase button and the focus.
                loadDDPInfoIfNeed(result, true);
                mVideoView.setVisibility(View.VISIBLE);
                // Type 4 lists get a date at the start of each title, and items with no date are
                // dropped; see updataEpisode. The rewritten list replaces the one in the result.
                if (result.getType() == 4 && result.getPlayLinkObjs() != null) {
                    List<PlaylinkObj> playlinkObjList = updataEpisode(result.getPlayLinkObjs());
                    result.setPlayLinkObjs(playlinkObjList);
                }
                String ppi = PPIManager.getPPI();
                // The similar view is made visible only when full screen was not requested and is
                // not already active. It is inflated and filled in either case.
                if (!bNeedFullScreen && !mVideoView.isFullScreen()) {
                    mSimilarView = getmSimilarView();
                    mSimilarView.setVisibility(View.VISIBLE);
                }
                getmSimilarView().createView(Integer.parseInt(ChannelDetailActivity.channelId), ppi);
                mDetailObj = result;
                if (mDetailObj.getPlayLinkObjs() != null) {
                    mSelectionsCount = mDetailObj.getPlayLinkObjs().size();//获取总剧集数
                } else {
                    mSelectionsCount = 0;
                }
                icon = mDetailObj.getIcon();
                addToHistoryHelpTable(mDetailObj);
                mSelectionType = DetailMasterView.getSelectionUiTypy(mDetailObj.getPlayLinkObjs(), mDetailObj.getType());
                mMainView.initView(result);
                mMainView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                setSelectionVidsAndVips();//获取总剧集id  vip
                updataOperationLayout(result);
                //播放视频
                boolean isVip = (result.isVip() || "1".equals(result.getPay()));
                Message msg = mPlayerHandler.obtainMessage();
                int lastIndex = getLastWatchIndex(getContext());
                // Playback starts at the last watched episode, or at the first when history has
                // none. For example, with 10 episodes and no history, arg1 is the id of playlink 0
                // and obj is false.
                if (hasSelector()) {
                    int index = lastIndex;
                    if (index == -1) {
                        index = 0;
                    }
                    LogUtils.i(TAG, "httpSucessHandler-index = " + index);
                    msg.arg1 = mSelectiondVids.get(index);
                } else {
                    msg.arg1 = Integer.parseInt(ChannelDetailActivity.channelId);
                }
                // 3 sets both bits: vip and full screen.
                if (bNeedFullScreen) {
                    msg.arg2 = 3;
                } else {
                    msg.arg2 = isVip ? 1 : 0;
                }
                msg.what = WALLPAPERPLAY;
                // Tells the handler whether history supplied an index, which chooses its
                // direct-play path.
                msg.obj = (lastIndex != -1);
                mPlayerHandler.sendMessage(msg);
                curVideoIsVip = isVip ? 1 : 0;
                LogUtils.d(TAG, "---vodDetailFactory success---");
            }

            @Override
            public void httpFailHandler() {
                TvUtils.processHttpFail(mContext);
                setmOperationFullScreenFocus();
            }
        });
    }

    /**
     * Applies the pay-channel result after the first load. With error code 0, free content or a
     * title that was bought and has not expired hides the purchase button and focuses play.
     * Otherwise the purchase button is shown, and it takes focus when the last watched (or first)
     * episode is itself pay or vip; if not, play takes focus. With any other code the button is
     * hidden for free content and shown otherwise, and focus is set only for code 101.
     */
    private void processPrice(PayChannelIsValidlObj detailPay) {
        LogUtils.i(TAG, "processPrice====" + detailPay);
        if (detailPay != null && "0".equals(detailPay.getErrorCode())) {
            LogUtils.i(TAG, "processPrice==getErrorCode==" + detailPay.getErrorCode());
            if (!mDetailObj.isVip() && !"1".equals(mDetailObj.getPay())) {
                mOperationFullScreenText.setText(R.string.detail_main_paly);
                mOperationPurchase.setVisibility(View.GONE);
                setmOperationFullScreenFocus();
            } else if (detailPay.isUserBuyed() && !detailPay.isBuyedExpired()) {
                mOperationFullScreenText.setText(R.string.detail_main_paly);
                mOperationPurchase.setVisibility(View.GONE);
                setmOperationFullScreenFocus();
            } else {
                mOperationPurchaseText.setText(getResources().getString(R.string.cibn_detail_operation_purchase));
                mOperationPurchase.setVisibility(View.VISIBLE);
                if (hasSelector()) {
                    int lastIndex = getLastWatchIndex(getContext());
                    if (lastIndex == -1) {
                        lastIndex = 0;
                    }
                    List<PlaylinkObj> playlist = mDetailObj.getPlayLinkObjs();
                    // getLastWatchIndex already bounds lastIndex. This range check guards the list
                    // access directly.
                    if (lastIndex >= 0 && lastIndex < playlist.size() && ("1".equals(playlist.get(lastIndex).getPay()) || "1".equals(playlist.get(lastIndex).getVip()))) {
                        mOperationPurchase.requestFocus();
                    } else {
                        setmOperationFullScreenFocus();
                    }
                } else {
                    setmOperationFullScreenFocus();
                }
            }
        } else if (detailPay != null) {
            LogUtils.i(TAG, "processPrice==getErrorCode==" + detailPay.getErrorCode());
            if (!mDetailObj.isVip() && !"1".equals(mDetailObj.getPay())) {
                mOperationFullScreenText.setText(R.string.detail_main_paly);
                mOperationPurchase.setVisibility(View.GONE);
            } else {
                mOperationPurchaseText.setText(getResources().getString(R.string.cibn_detail_operation_purchase));
                mOperationPurchase.setVisibility(View.VISIBLE);
            }
            if ("101".equals(detailPay.getErrorCode())) {
                boolean bfocus = false;
                if (hasSelector()) {
                    int lastIndex = getLastWatchIndex(getContext());
                    if (lastIndex == -1) {
                        lastIndex = 0;
                    }
                    List<PlaylinkObj> playlist = mDetailObj.getPlayLinkObjs();
                    if (lastIndex >= 0 && lastIndex < playlist.size() && ("1".equals(playlist.get(lastIndex).getPay()) || "1".equals(playlist.get(lastIndex).getVip()))) {
                        mOperationPurchase.requestFocus();
                        bfocus = true;
                    }
                }
                if (!bfocus) {
                    setmOperationFullScreenFocus();
                }
            }
        }
    }

    /**
     * The version used after login or purchase, through refreshOperationUi and refreshPage. Code 0
     * follows the same visibility rules as processPrice, but a shown purchase button takes focus
     * only while the video is windowed. Any other code focuses the purchase button without
     * changing its visibility.
     */
    private void processPrice2(PayChannelIsValidlObj detailPay) {
        LogUtils.i(TAG, "processPrice2====" + detailPay);
        if (detailPay != null && "0".equals(detailPay.getErrorCode())) {
            LogUtils.i(TAG, "processPrice2==getErrorCode==" + detailPay.getErrorCode());
            if (!mDetailObj.isVip() && !"1".equals(mDetailObj.getPay())) {
                mOperationFullScreenText.setText(R.string.detail_main_paly);
                mOperationPurchase.setVisibility(View.GONE);
                setmOperationFullScreenFocus();
            } else if (detailPay.isUserBuyed() && !detailPay.isBuyedExpired()) {
                mOperationFullScreenText.setText(R.string.detail_main_paly);
                mOperationPurchase.setVisibility(View.GONE);
                setmOperationFullScreenFocus();
            } else {
                mOperationPurchaseText.setText(getResources().getString(R.string.cibn_detail_operation_purchase));
                mOperationPurchase.setVisibility(View.VISIBLE);
                if (mVideoView != null && !mVideoView.isFullScreen()) {
                    mOperationPurchase.requestFocus();
                }
            }
        } else if (detailPay != null) {
            LogUtils.i(TAG, "processPrice2==getErrorCode==" + detailPay.getErrorCode());
            mOperationPurchase.requestFocus();
            if ("101".equals(detailPay.getErrorCode())) {
                mOperationPurchase.requestFocus();
            }
        }
    }

    /**
     * Focuses the play button only when it is visible and the video is windowed. Returns whether
     * focus was requested.
     */
    public boolean setmOperationFullScreenFocus() {
        if (mOperationFullScreen.getVisibility() == View.VISIBLE && !mVideoView.isFullScreen()) {
            mOperationFullScreen.setFocusable(true);
            mOperationFullScreen.requestFocus();
            return true;
        }
        return false;
    }

    /**
     * 加载详情页面数据
     *
     * @param vid            视频ID
     * @param ppi            应用PPI
     * @param needFullScreen 是否全屏播放
     */
    public void load(String vid, String ppi, boolean needFullScreen) {
        // Clears the previous pay-channel result and cancels any earlier detail request before the
        // new one starts. The success handler hides the spinner again.
        bNeedFullScreen = needFullScreen;
        mDDPDetail = null;
        mFactory.cancel();
        mFactory.downloaDatas(vid, ppi);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void loadDDPInfoIfNeed(VodDetailObj vodDetailObj, boolean isFirst) {
        // For free content nothing is requested and play simply takes focus. Otherwise the
        // pay-channel check runs on the io scheduler and reports on the main thread; without a
        // login, empty username and token are sent.
        if (!"1".equals(vodDetailObj.getPay()) && !vodDetailObj.isVip()) {
            setmOperationFullScreenFocus();
        } else {
            String userName = userInfo == null ? "" : userInfo.username;
            String userToken = userInfo == null ? "" : userInfo.token;
            RetrofitManger.getInstance(UriUtils.DDPHostHttp).create(RetrofitServiceApi.class)
                    .getUserPayChannelIsValid(vodDetailObj.getVid(),userName,userToken,"2.0")
                    .compose(RxSchedulers.<PayChannelIsValidlObj>io_main_observerable())
                    .subscribe(payChannelIsValidlObj-> {
                        mDDPDetail = payChannelIsValidlObj;
                        if (payChannelIsValidlObj != null && !"0".equals(payChannelIsValidlObj.getErrorCode())) {
                            // Code 103 logs the user out locally if a login is still stored.
                            if (String.valueOf(103).equals(payChannelIsValidlObj.getErrorCode())) {
                                UserInfoFactory mUserInfoFactory = new UserInfoFactory(TvApplication.mContext);
                                if (mUserInfoFactory.getLoginedUserInfo() != null) {
                                    UserStatusManager.userLogout(false);
                                }
                            }
                            LogUtils.d(TAG, "UserPayChannelIsValid Errorcode = " + payChannelIsValidlObj.getErrorCode());
                            setmOperationFullScreenFocus();
                        } else {
                            LogUtils.d(TAG, "ddpdetail isUserBuyed = " + payChannelIsValidlObj.isUserBuyed() + "isBuyedExpired = " + payChannelIsValidlObj.isBuyedExpired());
                            // isFirst chooses processPrice for the first load and processPrice2
                            // for a later refresh.
                            if (isFirst) {
                                processPrice(payChannelIsValidlObj);
                            } else {
                                processPrice2(payChannelIsValidlObj);
                            }
                        }

                    },throwable -> {
                        // A failed request shows a toast and leaves focus on play.
                        CommonUtils.showToast(getContext(),getContext().getString(R.string.detail_ddp_load_failed));
                        setmOperationFullScreenFocus();
                        LogUtils.d(TAG, "ddpdetail get throwable");
                    });
        }
    }

    /**
     * 加载详情页剧集数据
     *
     * @param siteId
     */
    public void reloadVirtual(String siteId) {
        // Created once and reused for later calls. Before each fetch, every site's episode list is
        // cleared and the site matching siteId is remembered; eventHandler later stores the
        // fetched episodes on that site.
        if (mVirtualFactory == null) {
            mVirtualFactory = new VirDetailFactory();
        }
        //平台ID
        mVirtualFactory.setSiteId(siteId);
        mVirtualFactory.setHttpEventHandler(eventHandler);
        for (SiteObj site : mDetailObj.getSiteObjs()) {
            site.setEpisList(null);//全部都置为空
            if (siteId.equals((site.getSiteId()))) {
                curSite = site;
            }
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mVirtualFactory.downloaDatas(mDetailObj.getInfoId(), curSite.getTotal());
    }

    /**
     * 事件分发
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Channel up and down are swallowed on this screen and never dispatched.
        if (KeyEvent.KEYCODE_CHANNEL_UP == event.getKeyCode() || KeyEvent.KEYCODE_CHANNEL_DOWN == event.getKeyCode()) {
            return true;
        }
        // In full screen the video view gets the key first. interceptVideoEvent then closes a
        // visible pause ad for the right keys, whatever the video view returned.
        if (mVideoView.isFullScreen()) {
            boolean ret = mVideoView.dispatchKeyEvent(event);
            interceptVideoEvent(event);
            if (ret) {
                // After the video view handles a back release, the preview tip is hidden for 2.5 s
                // and then checked again.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    bBackToastShowing = true;
                    showPreviewTipsIfNecessary(mVideoView != null && mVideoView.isFullScreen());
                    new Handler().postDelayed(() -> {
                        bBackToastShowing = false;
                        showPreviewTipsIfNecessary(mVideoView != null && mVideoView.isFullScreen());
                    }, 2500);
                }
                LogUtils.d(TAG,"dispatchKeyEvent: handled by views");
                return ret;
            } else {
                int keyCode = event.getKeyCode();
                // Key-downs the video view did not handle go to the normal dispatch. On release, a
                // back key leaves full screen through onBackKey.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return super.dispatchKeyEvent(event);
                } else {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ret = onBackKey();//视频退出处理
                    }
                    return !ret ? super.dispatchKeyEvent(event) : ret;
                }

            }
        } else if (mOperationSellectionpopup != null && mOperationSellectionpopup.isShowing()) {
            // While the episode popup is open, the popup view gets every key.
            return mSelectNumberMasterView.dispatchKeyEvent(event);
        } else {
            // Back pressed in the windowed state releases the player before the activity handles
            // the key, so playback does not go on after the screen closes.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mWallpaperPlayer != null) {
                mWallpaperPlayer.removePlayStatusChangeListener(this);
                mWallpaperPlayer.remove();
            }
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Leaving full screen closes any pause ad, resumes a paused player and puts focus back on the
     * play button. Returns false when the video is already windowed.
     */
    public boolean onBackKey() {
        boolean handle = false;
        LogUtils.d(TAG, "onBackKey ->" + mVideoView.isFullScreen());
        if (mVideoView.isFullScreen()) {
            stopPauseAd(false);
            getmVideoView().setFullScreen(false, getmSimilarView());
            resumeIfPaused();
            setScreenForce();
            handle = true;
        }
        return handle;
    }

    /**
     * Cancels both data requests, releases the player and unregisters from EventBus. The
     * unregister may already have happened in onMessage, so any exception it throws is ignored.
     */
    public void destory() {
        mFactory.cancel();
        if (mVirtualFactory != null) {
            mVirtualFactory.cancel();
        }
        if (mWallpaperPlayer != null) {
            mWallpaperPlayer.removePlayStatusChangeListener(this);
            mWallpaperPlayer.remove();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // ignore
        }
    }

    public void resume() {
        // Focus is requested in a post, so it happens after the returning activity has laid out.
        if (mVideoView.isFullScreen()) {
            mVideoView.post(new Runnable() {
                @Override
                public void run() {
                    mVideoView.requestFocus();
                }
            });
        }
    }

    public void pause() {
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Focus entering this view always goes to the main view first.
        return mMainView.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come first: every @BindView field is null until this call.
        ButterKnife.bind(this);
        // The flag view sits above the tab area: one eighth of the screen height, minus its own
        // height, minus 5 dp.
        int tabMaginTop = (int) (TvApplication.pixelHeight / 8.f);
        int vodTopMargin = tabMaginTop - mVideoFlagView.getHeight() - TvApplication.dp2px(5.f);
        ((LayoutParams) mVideoFlagView.getLayoutParams()).setMargins(TvApplication.sTvLeftMargin, vodTopMargin, 0, 0);
        setSuningLayout();
        //播放器
        setVideoViewLayout();
        // The video view starts unfocusable and blocks focus to its children, so DPAD focus stays
        // on the buttons while the video is windowed.
        mVideoView.setFocusable(false);
        mVideoView.setFocusableInTouchMode(false);
        mVideoView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        initOperationButtonLayout();
        setOperationLayout();
        // Switches the rest of the page between full-screen and windowed states whenever the video
        // view changes size.
        mVideoView.setOnScreenChanageListener(new DetailMainVideoView.OnScreenChanageListener() {
            @Override
            public void onChanage(boolean isScreen) {
                Log.d(TAG, "onChanage() called with: isScreen = [" + isScreen + "]");
                showPreviewTipsIfNecessary(isScreen);
                if (isScreen) {
                    mMainView.setEnabled(false);
                    mOPerationLayout.setEnabled(false);
                    mOPerationLayout.setVisibility(View.INVISIBLE);
                    mMainView.setVisibility(View.INVISIBLE);
                    if (!mVideoView.hasFocus()) {
                        mVideoView.requestFocus();
                    }
                    ivHideCorner.setVisibility(View.GONE);
                    ivBorderView.setVisibility(View.GONE);
                    // Descendant focus is turned on only after a 500 ms delay, and focus is
                    // requested again, so the video view's children can take focus in full screen.
                    mVideoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mVideoView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            mVideoView.requestFocus();
                        }
                    }, 500);
                } else {
                    // Back in the windowed state, the video view becomes unfocusable again and
                    // gives up focus so the buttons can take it.
                    mVideoView.setFocusable(false);
                    mVideoView.setFocusableInTouchMode(false);
                    mMainView.setEnabled(true);
                    mOPerationLayout.setEnabled(true);
                    mOPerationLayout.setVisibility(View.VISIBLE);
                    mMainView.setVisibility(View.VISIBLE);
                    if (mVideoView.hasFocus()) {
                        mVideoView.clearFocus();
                    }
                    ivHideCorner.setVisibility(View.VISIBLE);
                    ivBorderView.setVisibility(View.VISIBLE);
                }
            }
        });
        mBgTanslucent.setVisibility(View.GONE);
        updatePauseAdUIParams();
        addPreviewTips();
    }

    /**
     * The tip is shown only while the program is ready, the video is full screen, mPlayFdn is 1
     * and no back-key pause is active. It is hidden in every other case.
     */
    private void showPreviewTipsIfNecessary(boolean isScreen) {
        Log.d(TAG, "showPreviewTipsIfNecessary() called with: isScreen = [" + isScreen + "], mPlayFdn = [" + mPlayFdn + "], mCurrentStatus = [" + mWallpaperPlayer.isPause() + "]");
        if (mWallpaperPlayer.getProgramStatus() != null && mWallpaperPlayer.getProgramStatus().isReady()){
            setPreviewTipVisibility(isScreen && mPlayFdn == 1 && !bBackToastShowing ? VISIBLE : GONE);
        }else{
            setPreviewTipVisibility(GONE);
        }
    }

    /**
     * Builds the preview tip once, in code: three texts in a row at the bottom right (rules 12 and
     * 11 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT). Sizes scale against a 1080 base; on a
     * 1920 by 1080 screen the padding is 53 px, the gap 14 px and the text 28 px. tv1 is filled in
     * by onStatusChange when a preview program is prepared.
     */
    private void addPreviewTips() {
        if (mLlPreviewTip == null) {
            mLlPreviewTip = new LinearLayout(getContext());
            mLlPreviewTip.setOrientation(LinearLayout.HORIZONTAL);
            mLlPreviewTip.setGravity(Gravity.CENTER_HORIZONTAL);
            int horPadding = (int) (ScreenUtils.getScreenWidth() * 30 / 1080.0);
            mLlPreviewTip.setPadding(horPadding, 0, horPadding, 0);
            mLlPreviewTip.setBackgroundResource(R.drawable.bg_preview_tip);
            int textSize = (int) (ScreenUtils.getScreenHeight() * 28 / 1080.0);
            tv1 = new TextView(getContext());
            tv1.setTextColor(getResources().getColor(R.color.white_40));
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            TextView tv2 = new TextView(getContext());
            tv2.setTextColor(getResources().getColor(R.color.white_80));
            tv2.setGravity(Gravity.CENTER);
            tv2.setText("确定");
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv2.setBackgroundResource(R.drawable.bg_confirm);
            TextView tv3 = new TextView(getContext());
            tv3.setTextColor(getResources().getColor(R.color.white_40));
            tv3.setText("键购买可观看完整影片");
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            int margin = (int) (ScreenUtils.getScreenWidth() * 8 / 1080.0);
            p.rightMargin = margin;
            p.gravity = Gravity.CENTER_VERTICAL;
            mLlPreviewTip.addView(tv1, p);
            mLlPreviewTip.addView(tv2, p);
            mLlPreviewTip.addView(tv3, p);

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(12);
            lp.addRule(11);
            lp.bottomMargin = (int) (ScreenUtils.getScreenHeight() * 124 / 1080.0);
            lp.rightMargin = (int) (ScreenUtils.getScreenHeight() * 42 / 1080.0);
            addView(mLlPreviewTip, lp);
        }
        // Hidden until showPreviewTipsIfNecessary decides otherwise.
        mLlPreviewTip.setVisibility(View.GONE);
    }

    /**
     * The pause-ad image is half the screen wide and keeps a 700:394 aspect ratio, so at 1920 wide
     * it is 960 by 540. The tips row is 50 px tall with 24 px text at 1080 high, with 20 px left
     * padding at 1920 wide.
     */
    private void updatePauseAdUIParams() {
        mLlTipsWrapper = findViewById(R.id.ll_tips_wrapper);
        mImgPauseAd.setFocusable(false);
        mImgPauseAd.setFocusableInTouchMode(false);
        ViewGroup.LayoutParams params = mImgPauseAd.getLayoutParams();
        params.width = (int) (TvApplication.pixelWidth * 0.5);
        params.height = (int) (394.0f * TvApplication.pixelWidth * 0.5 / 700);
        mImgPauseAd.setScaleType(ImageView.ScaleType.FIT_XY);
        mImgPauseAd.setLayoutParams(params);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) mLlTipsWrapper.getLayoutParams();
        p.height = (int) (TvApplication.pixelHeight * 50f / 1080);
        int paddingLeft = (int) (TvApplication.pixelWidth * 20f / 1920);
        mLlTipsWrapper.setLayoutParams(p);
        mLlTipsWrapper.setPadding(paddingLeft, 0, 0, 0);
        mLlTipsWrapper.setVisibility(View.GONE);
        float textSize = TvApplication.pixelHeight * 24f / 1080;
        tvPress.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvCloseAd.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public DetailMainVideoView getmVideoView() {
        return mVideoView;
    }

    /**
     * Inflates the ViewStub once and caches the result, because a stub can be inflated only once.
     * The field stays null until the first call, so callers that may come first use this getter.
     */
    public synchronized DetailSimilarView getmSimilarView() {
        if (mSimilarView == null) {
            mSimilarView = (DetailSimilarView) mViewStub.inflate();
        }
        return mSimilarView;
    }

    /**
     * Unlike setmOperationFullScreenFocus, this focuses the play button without checking its
     * visibility or the full-screen state.
     */
    public void setScreenForce() {
        mOperationFullScreen.setFocusable(true);
        mOperationFullScreen.requestFocus();
    }

    private void setVideoViewLayout() {
        // The windowed video is 1/2.6 of the screen in each direction, 738 by 415 on 1920 by 1080,
        // and sits below the tab area. The border view is moved out by negative margins, -9 and
        // -14 px at that size, so it reaches past the video frame on every side.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (TvApplication.pixelWidth / 2.6f), (int) (TvApplication.pixelHeight / 2.6f));

        int tabMaginTop = ((int) (TvApplication.pixelHeight / 8.f) + TvApplication.dp2px(20.0f));   //detail top margin
        int leftMargin = TvApplication.sTvLeftMargin - 5;//detail left margin
        int paddingHorizontal = 0 - (int) (TvApplication.pixelWidth / 213.33f);
        int paddingVertical = 0 - (int) (TvApplication.pixelHeight / 77.14f);

        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) ivHideCorner.getLayoutParams();
        marginLayoutParams.setMargins(leftMargin, tabMaginTop, 0, 0);

        MarginLayoutParams marginLayoutParamsBorderView = (MarginLayoutParams) ivBorderView.getLayoutParams();
        marginLayoutParamsBorderView.setMargins(leftMargin + paddingHorizontal, tabMaginTop + paddingVertical, paddingHorizontal, paddingVertical);

        lp.setMargins(leftMargin, tabMaginTop, 0, 0);

        mVideoView.setVideoViewLayout(lp);
        mVideoView.setVisibility(View.GONE);
    }

    private void setSuningLayout() {

        int tabMaginTop = ((int) (TvApplication.pixelHeight / 8.f) + TvApplication.dp2px(20.0f));   //detail top margin
        int leftMargin = TvApplication.sTvLeftMargin - 5;//detail left margin
        if (ChannelDetailActivity.showAds) {
            int adWidth = ((int) (TvApplication.pixelWidth * 0.23f));
        }
        //详情页主视图布局
        mMainView.setMidLayout();
    }

    /**
     * 收藏
     */
    private void store() {
        // Writes a collection record from the current detail. pay must be numeric text, or
        // parseInt throws NumberFormatException. vipPrice is set only for pay or vip content: 0
        // when icon is 8 and 1 otherwise.
        StoreChannelInfo info = new StoreChannelInfo();
        info.vid = com.ixraren.common.atv.utils.CommonUtils.parseInt(mDetailObj.getVid());
        info.title = mDetailObj.getTitle();
        info.imgurl = mDetailObj.getImgurl();
        info.sloturl = mDetailObj.getSloturl();
        info.ctime = System.currentTimeMillis();
        info.type = mDetailObj.getType();
        info.mark = mDetailObj.getMark();
        info.pay = Integer.parseInt(mDetailObj.getPay());
        info.isVip = mDetailObj.isVip() || "1".equals(mDetailObj.getPay());
        if (mDetailObj.isVip() || "1".equals(mDetailObj.getPay())) {
            info.vipPrice = icon == 8 ? 0d : 1d;
        }
        StoreChannelDBHelper.instance(mContext.getApplicationContext()).store(info);
        UMengUtils.onEvent(mContext, "DetailJoinMyFavourite");
    }

    /**
     * 取消收藏
     *
     * @param channelId
     */
    private void unStore(long channelId) {
        // Removes the record by numeric vid and sends a cancel-collection analytics event.
        StoreChannelDBHelper.instance(mContext.getApplicationContext()).unStore(channelId);
        UMengUtils.onEvent(mContext, "DetailCancelMyFavourite");
    }

    /**
     * 添加到历史表
     *
     * @param vodDetailObj
     */
    private void addToHistoryHelpTable(VodDetailObj vodDetailObj) {
        // Saves the detail's pay and episode data to the history helper table. The vipPrice branch
        // reads mDetailObj and icon rather than the argument, so both must already hold this
        // detail, as they do in the success handler.
        HistoryHelpInfo historyHelpInfo = new HistoryHelpInfo();
        historyHelpInfo.vid = vodDetailObj.getVid();
        historyHelpInfo.isVip = (vodDetailObj.isVip() || "1".equals(vodDetailObj.getPay()));
        historyHelpInfo.pay = Integer.parseInt(vodDetailObj.getPay());
        historyHelpInfo.mark = vodDetailObj.getMark();
        historyHelpInfo.type = vodDetailObj.getType();
        historyHelpInfo.playlinkObjList = vodDetailObj.getPlayLinkObjs();
        historyHelpInfo.durationSecond = vodDetailObj.getDurationSecond();
        if (mDetailObj.isVip() || "1".equals(mDetailObj.getPay())) {
            historyHelpInfo.vipPrice = icon == 8 ? 0d : 1d;
        }
        HistoryHelpInfoFactory historyHelpInfoFactory = new HistoryHelpInfoFactory(mContext);
        historyHelpInfoFactory.insertRecord(historyHelpInfo);
    }

    @Override
    public void onChange(int index) {

    }

    public void reStart() {
    }

    public boolean isVisible() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * Lets the episode popup ask this view to close it. true means a popup that was showing has
     * been dismissed.
     */
    public interface SelectionPopUpWindowsListener {
        public boolean cancelPopUpWindow();
    }

    /**
     * Passes typed digits on to the episode popup. Returns false if the popup has never been
     * opened.
     */
    public boolean selectNumbers(String numbers) {
        return mSelectNumberMasterView != null ? mSelectNumberMasterView.selectNumbers(numbers) : false;
    }

    /**
     * Player status callback. It stores the provider and status, updates mPlayFdn, and reacts to a
     * prepared program, a pause and a program start by updating labels, watched vids and pause
     * ads. When the package state is FREE it either prompts purchase, shows the poster, or
     * auto-plays the next episode. The UI branches run only while this view is visible.
     */
    @Override
    public void onStatusChange(PlayProvider provider, PlayStatus status) {
        mProvider = provider;
        mStatus = status;

        if (mStatus == null) {
            mProgramStatus = null;
        } else {
            //PPTV播放视频及广告布局判定 方法成员初始化
            if (provider instanceof PptvPlayProvider) {
                if (status.getProgramStatus() != null) {
                    int index = status.getProgramStatus().getIndex();
                    PptvPlayProvider pptvPlayProvider = (PptvPlayProvider) provider;
                    mPlayFdn = pptvPlayProvider.GetPlayFdn(index);
                    // For vt 21, a program with mPlayFdn 1 is not played. The player is removed
                    // and the purchase poster shown; when windowed the purchase button takes
                    // focus, and in full screen the purchase flow opens. The callback ends here.
                    if (mDetailObj.getVt() == 21) {
                        if (mPlayFdn == 1) {
                            if (mWallpaperPlayer != null) {
                                mWallpaperPlayer.remove();
                                removeVideoNShowPost();
                            }
                            isPlayFinish = true;
                            if (mVideoView != null && !mVideoView.isFullScreen()) {
                                mOperationPurchase.requestFocus();
                            } else if (mVideoView != null && mVideoView.isFullScreen()) {
                                toPurchase();
                            }
                            LogUtils.d(TAG, "[onStatusChange] getmPurchaseOrPost set visible");
                            mVideoView.getmPurchaseOrPost().setVisibility(View.VISIBLE);
                            isShowPost = true;
                            return;
                        }
                    }
                }
            }
            boolean isPrepared = status.getProgramStatus() != null && status.getProgramStatus().isPrepared();
            boolean isPlaying = status.getProgramStatus() != null && status.getProgramStatus().isPlaying();
            boolean isPaused = status.getProgramStatus() != null && status.getProgramStatus().getState() == PlayStatus.ProgramState.PAUSED;
            boolean isStopped = status.getProgramStatus() != null && status.getProgramStatus().getState() == PlayStatus.ProgramState.STOPPED;
            LogUtils.d(TAG, "onStatusChange->" + status + isVisible() + "  isPrepared:" + isPrepared + " isPlaying:" + isPlaying);
            // When a program is prepared, the provider is kept for interceptVideoEvent. For
            // mPlayFdn 1 the preview length is written into tv1; for example, an fd extra of
            // 300000 gives 5.
            if (isPrepared) {
                prePlayProvider = provider;
                if (provider instanceof PptvPlayProvider) {
                    PptvPlayProvider pptvPlayProvider = (PptvPlayProvider) provider;
                    mPlayFdn = pptvPlayProvider.GetPlayFdn(status.getProgramStatus().getIndex());
                    if (mPlayFdn == 1) {
                        mPlayFd = provider.getPackage().getProgram(status.getProgramStatus().getIndex()).getExtra().getInt("fd") / 60000;
                        tv1.setText("试看" + String.valueOf(mPlayFd) + "分钟，按");
                    }
                    removeVideoNShowPost();
                    LogUtils.d(TAG, "[onStatusChange] mPlayFnd value:" + mPlayFdn + "fd = " + String.valueOf(mPlayFd));
                }
                mCurrentIndex = status.getProgramStatus().getIndex();
            }
            mProgramStatus = status.getProgramStatus();
            if (mProgramStatus != null) {
                // Pause ads are requested only on a change into PAUSED, and never for mPlayFdn 1
                // content.
                if (mLastProgramStatus == null || mLastProgramStatus.getState() != mProgramStatus.getState()) {
                    if (mProgramStatus.getState() == PlayStatus.ProgramState.PAUSED) {
                        if (mPlayFdn != 1) {
                            PlayProgram adProgram = provider.getPackage().getProgram(mCurrentIndex);
                            getPauseAd(adProgram);
                        }
                    }
                }
            }
            mLastStatus = status;
            mLastProgramStatus = mProgramStatus;
            if (status != null && isVisible()) {
                if (isPrepared) {
                    if (status.getProgramStatus() != null) {
                        int index = status.getProgramStatus().getIndex();
                        // A prepared program at a new index means the player moved on by itself,
                        // so WALLPAPEUPDATE relabels the button.
                        if (index != -1 && index != mSelectiondVidsIndex) {
                            mSelectiondVidsIndex = index;
                            Message msg = mPlayerHandler.obtainMessage();
                            msg.arg1 = index;
                            msg.what = WALLPAPEUPDATE;
                            mPlayerHandler.sendMessage(msg);
                        }
                    }
                    // When a program starts, the current episode's vid is added to the watched
                    // list using the same tab matching as the handler.
                    if (status.getProgramStatus() != null && status.getProgramStatus().getState() == PlayStatus.ProgramState.STARTED) {
                        int index = mWallpaperPlayer.getCurrentIndex();
                        if (index != -1 && mSelectiondVids != null && index < mSelectiondVids.size()) {
                            String vid = mSelectiondVids.get(index) + "";
                            String watchVids = mPref.getKeyWatchVids("");
                            if (!("\t" + watchVids + "\t").contains("\t" + vid + "\t")) {
                                mPref.setKeyWatchVids(watchVids + "\t" + vid);
                            }
                        }
                    }
                }

                // While the package is playing, any program state other than STOPPED hides the
                // poster and clears both finished flags.
                if (status.getPackageState() == PlayStatus.PackageState.PLAYING) {
                    //播放状态
                    if (status.getProgramStatus() != null && status.getProgramStatus().getState() == PlayStatus.ProgramState.STOPPED) {
                        int index = status.getProgramStatus().getIndex();
                        if (index != -1 && index == mSelectionsCount - 1) {
                        }
                    } else {
                        mVideoView.getmPurchaseOrPost().setVisibility(View.GONE);
                        isPlayFinish = false;
                        isShowPost = false;
                    }
                } else if (status.getPackageState() == PlayStatus.PackageState.FREE) {
                    // FREE means the package has stopped. For mPlayFdn 1 the purchase flow and the
                    // poster are shown. Otherwise, after the last episode the view leaves full
                    // screen and shows the poster, and before the last episode the next playlink
                    // is played; for example, index 3 of 10 sends the id of playlink 4.
                    isPlayFinish = true;
                    if (mPlayFdn == 1) {
                        if (mVideoView != null && !mVideoView.isFullScreen()) {
                            mOperationPurchase.requestFocus();
                        } else if (mVideoView != null && mVideoView.isFullScreen()) {
                            toPurchase();
                        }
                        LogUtils.d(TAG, "[onStatusChange] getmPurchaseOrPost set visible");
                        mVideoView.getmPurchaseOrPost().setVisibility(View.VISIBLE);
                        isShowPost = true;
                    } else {
                        if (mSelectiondVidsIndex != -1 && mSelectiondVidsIndex == mSelectionsCount - 1) {
                            exitFullscreenMode();
                            mOperationFullScreen.requestFocus();
                            mVideoView.getmPurchaseOrPost().setVisibility(View.VISIBLE);
                            isShowPost = true;
                        } else if (hasSelector() && mSelectiondVidsIndex < mSelectionsCount - 1) {
                            PlaylinkObj playlinkObj = mDetailObj.getPlayLinkObjs().get(mSelectiondVidsIndex + 1);
                            boolean isVip = ("1".equals(playlinkObj.getPay()) || "1".equals(playlinkObj.getVip()));
                            Message msg = mPlayerHandler.obtainMessage();
                            msg.arg1 = Integer.valueOf(playlinkObj.getId());
                            msg.arg2 = isVip ? 1 : 0;//选集播放需设置vip标识
                            msg.what = WALLPAPERPLAY;
                            msg.obj = false;
                            mPlayerHandler.sendMessage(msg);
                            curVideoIsVip = isVip ? 1 : 0;
                        }
                    }
                } else {
                    isPlayFinish = false;
                    isShowPost = false;
                }

                // A pause during preview content opens the purchase flow. When playback resumes,
                // the login dialog and any pause ad are dismissed.
                if (status.getPackageState() == PlayStatus.PackageState.PAUSED) {
                    if (mPlayFdn == 1) {
                        toPurchase();
                    }
                    mLastPauseTriggedAt = System.currentTimeMillis();
                } else if (status.getPackageState() == PlayStatus.PackageState.PLAYING) {
                    if (mLoginDialog != null && mLoginDialog.isShowing()) {
                        mLoginDialog.dismiss();
                    }
                    stopPauseAd(false);
                }

                // A completed program closes any pause ad that is still showing.
                if (status.getProgramStatus() != null && status.getProgramStatus().getState() == PlayStatus.ProgramState.COMPLETED) {
                    stopPauseAd(false);
                }

                showPreviewTipsIfNecessary(mVideoView!=null && mVideoView.isFullScreen());
            }
        }
    }

    private void setPreviewTipVisibility(int visibility) {
        mLlPreviewTip.setVisibility(visibility);
    }

    /**
     * Chooses the image behind the poster overlay: the detail image with the _230X306 suffix for
     * mPlayFdn 0, the purchase drawable for 1, and nothing while the value is -1. It does not
     * change the overlay's visibility.
     */
    private void removeVideoNShowPost() {
        LogUtils.d(TAG, "[removeVideoNShowPost] mPlayFdn value:" + mPlayFdn);
        if (mPlayFdn != -1) {
            if (mPlayFdn == 0) {
                String detailImage = CommonUtils.insertSpecialImageSuf(DnsUtil.checkUrl(mDetailObj.getImgurl()), "_230X306");
                LogUtils.d(TAG, "[removeVideoNShowPost] detailImage:" + detailImage);
                mVideoView.getmPurchaseOrPost().setImageUrl(detailImage, R.drawable.default_image_video);
            } else if (mPlayFdn == 1) {
                mVideoView.getmPurchaseOrPost().setImageResource(R.drawable.ic_detail_purchase);
            }
        }
    }

    /**
     * 收藏按钮状态更新
     *
     * @param collectionStatus 收藏状态
     */
    private void updataCollectionView(boolean collectionStatus) {
        // Changes only the icon and the text. The caller changes the stored state.
        if (collectionStatus) {//已收藏
            mOperationCollectionImage.setImageResource(R.drawable.ic_detail_operation_collection_alreadly);
            mOperationCollectionText.setText(R.string.cibn_detail_operation_collection_alreadly);
        } else {//未收藏
            mOperationCollectionImage.setImageResource(R.drawable.ic_detail_operation_collection_never);
            mOperationCollectionText.setText(R.string.cibn_detail_operation_collection_never);
        }
    }

    /**
     * 更新剧集选择view数据
     *
     * @param parent
     */
    private void initSelectionPopuptWindow(View parent) {
        // Each call builds a new popup, 42.6% of the screen height, at the bottom with the dimmed
        // background shown. Dismissing it hides the background and resets the selection button,
        // which also takes focus back.
        mBgTanslucent.setVisibility(View.VISIBLE);
        View selectionsView = LayoutInflater.from(getContext()).inflate(R.layout.select_episode_master, null);
        int height = (int) (TvApplication.pixelHeight * 0.426);
        mOperationSellectionpopup = new PopupWindow(selectionsView, ViewGroup.LayoutParams.MATCH_PARENT, height, false);
        mOperationSellectionpopup.setFocusable(true);
        mSelectNumberMasterView = (SelectNumberMasterView) selectionsView.findViewById(R.id.select_master_view);
        mSelectNumberMasterView.setTabItemClickListener(mTabItemClickListener);
        mSelectNumberMasterView.setSelectionPopUpWindowsListener(mSelectionPopUpWindowsListener);
        mSelectNumberMasterView.setSelectionUiTypy(mSelectionType);
        mSelectNumberMasterView.createView(mDetailObj);
        mSelectNumberMasterView.setCurrentEpisodeIndex(mSelectiondVidsIndex);
        mSelectNumberMasterView.setFocusable(true);
        mSelectNumberMasterView.setFocusableInTouchMode(true);
        mOperationSellectionpopup.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
        mOperationSellectionpopup.setOnDismissListener(() -> {
            mBgTanslucent.setVisibility(View.GONE);
            setSelectionUnselectedState();
        });
    }

    private boolean hasSelector() {
        // Episode selection applies only for vt 21 or 22 with a non-empty playlink list. Callers
        // check this before indexing playlinks or mSelectiondVids by episode.
        int vt = mDetailObj.getVt();
        List<PlaylinkObj> playlinkObjList = mDetailObj.getPlayLinkObjs();
        return (vt == 21 || vt == 22) && playlinkObjList != null && playlinkObjList.size() > 0;
    }

    /**
     * 设置收藏、全屏、选集按钮点击事件监听
     */
    private void initOperationButtonLayout() {
        mOperationFullScreen.setOnFocusChangeListener((v, hasFocus) -> mOperationFullScreenText.setSelected(hasFocus));
        mOperationSellectionOrPurchase.setOnFocusChangeListener((v, hasFocus) -> mOperationSelectionsText.setSelected(hasFocus));
        mOperationPurchase.setOnFocusChangeListener((v, hasFocus) -> mOperationPurchaseText.setSelected(hasFocus));
        //剧集选择点击监听
        mTabItemClickListener = (playlinkObj, currentEpisode) -> {
            if (mOperationSellectionpopup != null && mOperationSellectionpopup.isShowing()) {
                mOperationSellectionpopup.dismiss();
                setSelectionUnselectedState();
            }
            boolean isVip = ("1".equals(playlinkObj.getPay()) || "1".equals(playlinkObj.getVip()));
            Message msg = mPlayerHandler.obtainMessage();
            msg.arg1 = Integer.valueOf(playlinkObj.getId());
            msg.arg2 = isVip ? 1 : 0;//选集播放需设置vip标识
            msg.what = WALLPAPERPLAY;
            msg.obj = false;
            mPlayerHandler.sendMessage(msg);
            curVideoIsVip = isVip ? 1 : 0;
            // Passing false stops toFullScreenModel from sending a second play message.
            toFullScreenModel(false);
        };
        mSelectionPopUpWindowsListener = () -> {
            if (mOperationSellectionpopup != null && mOperationSellectionpopup.isShowing()) {
                mOperationSellectionpopup.dismiss();
                setSelectionUnselectedState();
                return true;
            }
            return false;
        };
        mOPerationLayout.setPadding(0, 0, 0, 0);
        mOperationFullScreen.setOnClickListener(v -> toFullScreenModel(true));
        // Toggles the stored state: it reads the current state, flips the view first, removes or
        // stores the record, then posts a reload message and sends an analytics event.
        mOperationCollection.setOnClickListener(v -> {
            boolean collectionStatus = StoreChannelDBHelper.instance(mContext.getApplicationContext()).isStored("vid", mDetailObj.getVid());  //设置收藏状态
            updataCollectionView(!collectionStatus);
            if (collectionStatus) {//已收藏 取消收藏逻辑
                long channelId = Long.parseLong(mDetailObj.getVid());
                unStore(channelId);
            } else {
                store();
            }
            DataReloadUtil.addMessage(4003);
            //BIP
            BipManager.onEvent(mContext.getApplicationContext(), new Page("detail"), null, mDetailObj.getTitle(), Integer.valueOf(mDetailObj.getVid()), "subscribe");
        });
        mOperationFullScreen.setOnKeyListener(mOperationViewKeyListener);
        mOperationSellectionOrPurchase.setOnKeyListener(mOperationViewKeyListener);
        mOperationPurchase.setOnKeyListener(mOperationViewKeyListener);
        mOperationCollection.setOnKeyListener(mOperationViewKeyListener);
    }

    /**
     * 全屏播放
     *
     * @param isPlayButton 播放按钮
     */
    private void toFullScreenModel(boolean isPlayButton) {
        // Parsed on every call, so a channel id that is not a number throws here.
        int detailChannelId = Integer.parseInt(ChannelDetailActivity.channelId);
        if (isPlayButton && isShowPost && detailChannelId > 0) {
            Message msg = mPlayerHandler.obtainMessage();
            if (hasSelector()) {
                if (mSelectiondVids != null) {
                    if (mSelectiondVidsIndex >= 0 && mSelectiondVidsIndex < mSelectionsCount) {
                        msg.arg1 = mSelectiondVids.get(mSelectiondVidsIndex);
                    } else {
                        msg.arg1 = mSelectiondVids.get(mSelectionsCount - 1);
                    }
                } else {
                    msg.arg1 = detailChannelId;
                }
            } else {
                msg.arg1 = detailChannelId;
            }
            msg.arg2 = curVideoIsVip;
            msg.obj = false;
            msg.what = WALLPAPERPLAY;
            mPlayerHandler.sendMessage(msg);
        }
        mVideoView.setFocusable(true);
        mVideoView.setFocusableInTouchMode(true);
        mVideoView.requestFocus();
        if (!mVideoView.isFullScreen()) {
            mVideoView.setFullScreen(true, mSimilarView);
        }
        if (mDetailObj != null) {
            //BIP
            BipManager.onEvent(mContext.getApplicationContext(), new Page("detail"), null, mDetailObj.getTitle(), Integer.valueOf(mDetailObj.getVid()), "play");
        }
    }

    //布局参数设置
    private void setOperationLayout() {
        // On a 1920 px wide screen, marginRight is 19 px and the label at least 80 px wide.
        int i = (int) (TvApplication.pixelWidth * 0.016);
        int marginRight = (int) (TvApplication.pixelWidth * 0.01);
        // Every operation button gets the same size from TvApplication, and every button after the
        // first gets the same left margin, so the row spacing stays even.
        LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams) mOperationFullScreen.getLayoutParams();
        layoutParams0.width = TvApplication.sTvDetailOperationButtonWidth;
        layoutParams0.height = TvApplication.sTvDetailOperationButtonHeight;
        layoutParams0.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mOperationSellectionOrPurchase.getLayoutParams();
        layoutParams1.width = TvApplication.sTvDetailOperationButtonWidth;
        layoutParams1.height = TvApplication.sTvDetailOperationButtonHeight;
        layoutParams1.setMargins(TvApplication.sTvDetailOperationButtonMarginLeft, 0, 0, 0);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mOperationPurchase.getLayoutParams();
        layoutParams2.width = TvApplication.sTvDetailOperationButtonWidth;
        layoutParams2.height = TvApplication.sTvDetailOperationButtonHeight;
        layoutParams2.setMargins(TvApplication.sTvDetailOperationButtonMarginLeft, 0, 0, 0);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mOperationCollection.getLayoutParams();
        layoutParams3.width = TvApplication.sTvDetailOperationButtonWidth;
        layoutParams3.height = TvApplication.sTvDetailOperationButtonHeight;
        layoutParams3.setMargins(TvApplication.sTvDetailOperationButtonMarginLeft, 0, 0, 0);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) mOperationFullScreenImage.getLayoutParams();
        layoutParams4.setMargins(0, 0, marginRight, 0);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mOperationselectionImage.getLayoutParams();
        layoutParams5.setMargins(0, 0, marginRight, 0);

        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mOperationPurchaseImage.getLayoutParams();
        layoutParams6.setMargins(0, 0, marginRight, 0);

        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mOperationCollectionImage.getLayoutParams();
        layoutParams7.setMargins(0, 0, marginRight, 0);

        mOperationFullScreenText.setMinWidth((int) (TvApplication.pixelWidth / 24.f));

    }

    /**
     * Sets up the button row for a newly loaded detail. The play label comes from the last watched
     * (or first) episode, or from the free or pay state for a single video. The purchase button is
     * wired for pay content (toPurchase) or vip content (a dialog chosen by login state). The
     * selection button appears only when selection applies and the titles were classified. The
     * collection state is read from storage.
     */
    private void updataOperationLayout(VodDetailObj detailObj) {
        boolean isSVIP = isSVIP(); //判断当前账号身份：是否为SVIP
        isCouldPlay = true;

        int index = getLastWatchIndex(getContext());
        if (index == -1) {
            index = 0;
        }
        if (hasSelector()) {//选集
            // index is at most size - 1 here, because getLastWatchIndex returns -1 past the end
            // and -1 becomes 0.
            String title = mDetailObj.getPlayLinkObjs().get(index).getTitle();
            switch (mSelectionType) {
                case TITLE_DATA_FORMAL_DIGIT:
                    if (isPureDigit(title)) {
                        mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_episode), title));
                    } else {
                        mOperationFullScreenText.setText(title);
                    }
                    break;
                case TITLE_DATA_FORMAL_DATE:
                    mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_phase), title.substring(0, 8)));
                    break;
                case TITLE_DATA_FORMAL_CHARACTER:
                    mOperationFullScreenText.setText(String.format(getResources().getString(R.string.detail_operation_current_episode), title));
                    break;
                case TITLE_DATA_FORMAL_ERROR:
                    LogUtils.e(TAG, "video-list is error!");
                    break;
            }
        } else {//单点播放
            if (!"1".equals(detailObj.getPay()) && !detailObj.isVip()) {
                mOperationFullScreenText.setText(getResources().getString(R.string.detail_operation_play));
            } else {
                mOperationFullScreenText.setText(getResources().getString(R.string.detail_main_preview));
            }
        }
        mOperationFullScreen.setBackgroundResource(R.drawable.cibn_detail_operation_bg);
        mOperationFullScreen.setFocusable(true);
        // This method only shows the purchase button. Hiding it is left to the handler and to
        // processPrice.
        if ("1".equals(detailObj.getPay())) {//点播
            mOperationPurchaseImage.setImageResource(R.drawable.ic_derail_operation_purchase);
            mOperationPurchaseText.setText(getResources().getString(R.string.cibn_detail_operation_purchase));
            mOperationPurchase.setOnClickListener(v -> toPurchase());
            mOperationPurchase.setVisibility(View.VISIBLE);
        } else {
            if (detailObj.isVip()) {//VIP
                mOperationPurchaseImage.setImageResource(R.drawable.ic_derail_operation_purchase);
                mOperationPurchaseText.setText(getResources().getString(R.string.cibn_detail_operation_purchase));
                mOperationPurchase.setOnClickListener(v -> {
                    if (userInfo != null) {
                        showPurchaseDialog();
                    } else {
                        showLoginDialog(6);
                    }
                });
                mOperationPurchase.setVisibility(View.VISIBLE);
            }
        }
        if (hasSelector()) {
            if (mSelectionType != TITLE_DATA_FORMAL_ERROR) {
                mOperationselectionImage.setImageResource(R.drawable.ic_detail_operation_selections_unselected);
                mOperationSelectionsText.setText(getResources().getString(R.string.cibn_detail_operation_selections));
                mOperationSellectionOrPurchase.setOnClickListener(v -> {
                    setSelectionSelectedState();
                    initSelectionPopuptWindow(v);
                    BipManager.onEvent(mContext.getApplicationContext(), new Page("detail"), null, mDetailObj.getTitle(), Integer.valueOf(mDetailObj.getVid()), "select");
                });
                mOperationSellectionOrPurchase.setVisibility(View.VISIBLE);
            } else {
                mOperationSellectionOrPurchase.setVisibility(View.GONE);
            }
        } else {
            mOperationSellectionOrPurchase.setVisibility(View.GONE);
        }
        mOPerationLayout.setVisibility(View.VISIBLE);
        boolean collectionStatus = StoreChannelDBHelper.instance(mContext.getApplicationContext()).isStored("vid", mDetailObj.getVid());  //设置收藏状态
        updataCollectionView(collectionStatus);
    }

    /**
     * Acts only for pay or vip content, and reads the login state fresh from storage instead of
     * using the userInfo field.
     */
    private void toPurchase() {
        if (mDetailObj != null) {
            if (("1".equals(mDetailObj.getPay())) || (mDetailObj.isVip())) {
                UserInfoFactory mUserInfoFactory = new UserInfoFactory(getContext());
                UserLoginInfo mUserLoginInfo = mUserInfoFactory.getLoginedUserInfo();
                UserInfo realuserInfo = null;
                if (mUserLoginInfo != null) {
                    realuserInfo = mUserLoginInfo.userInfo;
                }

                if (realuserInfo == null) {
                    // Without a login, dialog type 6 is used when icon is 8 and type 8 otherwise.
                    if (icon == 8) {
                        showLoginDialog(6);
                    } else {
                        showLoginDialog(8);
                    }
                } else if (mDDPDetail != null && (!mDDPDetail.isUserBuyed() || mDDPDetail.isBuyedExpired())) {
                    if (icon == 8) {
                        showPurchaseDialog();
                    } else {
                        toPurchaseSingleFilm();
                    }
                }
                BipManager.onEvent(mContext.getApplicationContext(), new Page("detail"), null, mDetailObj.getTitle(), Integer.valueOf(mDetailObj.getVid()), "purchase");
            }
        }
    }

    private void toPurchaseSingleFilm() {
        Intent intent = new Intent(mContext, UserPayActivity.class);
        intent.putExtra("channelId", curChannelId);
        intent.putExtra("flag_is_from_detail_page", true);
        // The pay screen is started for a result only when the context is an Activity; otherwise
        // nothing happens.
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, ChannelDetailActivity.AREQUEST_CODE_FOR_PURCHASE);
        }
    }

    /**
     * 判断当前账户是否为SVIP
     *
     * @return
     */
    private boolean isSVIP() {
        // Reads the login state from storage on each call. With a stored login, the answer is
        // isSuperVip for it. Without one, the result is true only when the cached userInfo field
        // is non-null and isSuperVip still reports true.
        boolean isSVIP;
        UserInfo userInfoReal = null;
        UserInfoFactory userInfoFactory = new UserInfoFactory(getContext());
        UserLoginInfo mUserLoginInfo = userInfoFactory.getLoginedUserInfo();
        if (mUserLoginInfo != null) {
            userInfoReal = mUserLoginInfo.userInfo;
        }
        if (userInfoReal != null) {//当登录
            isSVIP = userInfoFactory.isSuperVip(userInfoFactory.getLoginedUserInfo());
        } else if ((userInfo == null) || !userInfoFactory.isSuperVip(userInfoFactory.getLoginedUserInfo())) {
            isSVIP = false;
        } else {
            isSVIP = true;
        }
        return isSVIP;
    }

    private void setSelectionSelectedState() {
        // Highlight styling shown while the episode popup is open.
        mOperationSellectionOrPurchase.setBackgroundResource(R.drawable.ic_bg_detail_operation_selections_selected);
        mOperationselectionImage.setImageResource(R.drawable.ic_detail_operation_selections_selected);
        mOperationSelectionsText.setTextColor(getResources().getColor(R.color.detail_operation_selection_text_selected));
    }

    private void setSelectionUnselectedState() {
        // Restores the normal styling and returns focus to the selection button.
        mOperationSellectionOrPurchase.setBackgroundResource(R.drawable.cibn_detail_operation_bg);
        mOperationselectionImage.setImageResource(R.drawable.ic_detail_operation_selections_unselected);
        mOperationSelectionsText.setTextColor(getResources().getColor(R.color.detail_operation_text));
        mOperationSellectionOrPurchase.requestFocus();
    }

    /**
     * 显示登录提示对话框
     */
    private void showLoginDialog(int dialogType) {
        // The dialog is built on the first call only, so its dialogType and listener come from
        // that call, and later calls with another type show the same dialog. Confirming opens the
        // login screen for a result; the negative button or a cancel goes through
        // whenCancelDialog.
        if (mLoginDialog == null) {
            mLoginDialog = new FullScreenDialog(getContext(), dialogType);
            mLoginDialog.setOnClickDialogListener(new FullScreenDialog.OnClickDialogListener() {
                @Override
                public void OnClickPositive(FullScreenDialog dialog) {
                    Intent intent = new Intent(getContext(), NavSettingActivity.class);
                    intent.putExtra("flag_login_purpose", dialogType);
                    intent.putExtra("flag_is_from_detail_page", true);
                    intent.putExtra("channelId", curChannelId);
                    ((Activity) getContext()).startActivityForResult(intent, ChannelDetailActivity.AREQUEST_CODE_FOR_PURCHASE);
                }

                @Override
                public void OnClickNegative(FullScreenDialog dialog) {
                    whenCancelDialog();
                    dialog.dismiss();
                }
            });
            mLoginDialog.setOnCancelListener(dialogInterface -> whenCancelDialog());
        }
        if (!mLoginDialog.isShowing()) {

            mLoginDialog.show();
        }
    }

    private void showPurchaseDialog() {
        // Dialog type 7, built once. Confirming opens the SVIP purchase screen for a result.
        if (mPurchaseDialog == null) {
            mPurchaseDialog = new FullScreenDialog(getContext(), 7);
            mPurchaseDialog.setOnClickDialogListener(new FullScreenDialog.OnClickDialogListener() {
                @Override
                public void OnClickPositive(FullScreenDialog dialog) {
                    Intent intent = new Intent(getContext(), AccountSvipBuyActivity.class);
                    intent.putExtra("channelId", curChannelId);
                    intent.putExtra("flag_is_from_detail_page", true);
                    ((Activity) getContext()).startActivityForResult(intent, ChannelDetailActivity.AREQUEST_CODE_FOR_PURCHASE);
                }

                @Override
                public void OnClickNegative(FullScreenDialog dialog) {
                    whenCancelDialog();
                    dialog.dismiss();
                }
            });
            mPurchaseDialog.setOnCancelListener(dialogInterface -> whenCancelDialog());
        }
        if (mPurchaseDialog != null && !mPurchaseDialog.isShowing()) {
            mPurchaseDialog.show();
        }
    }

    private void goToSvipBuy() {
        // Starts the same screen as the purchase dialog's positive button, without showing a
        // dialog. The context must be an Activity for the cast to succeed.
        Intent intent = new Intent(getContext(), AccountSvipBuyActivity.class);
        intent.putExtra("channelId", curChannelId);
        intent.putExtra("flag_is_from_detail_page", true);
        ((Activity) getContext()).startActivityForResult(intent, ChannelDetailActivity.AREQUEST_CODE_FOR_PURCHASE);
    }

    private void whenCancelDialog() {
        // Resumes a paused player. When windowed, focus goes to purchase. In full screen the view
        // leaves full screen only when the poster is showing.
        resumeIfPaused();
        if (mVideoView != null && !mVideoView.isFullScreen()) {
            mOperationPurchase.requestFocus();
        } else if (mVideoView.isFullScreen() && isShowPost) {
            mVideoView.setFullScreen(false, getmSimilarView());
            mOperationPurchase.requestFocus();
        }
    }

    /**
     * 退出全屏模式
     */
    public void exitFullscreenMode() {
        // Leaves full screen and resumes the player if it was paused.
        mVideoView.setFullScreen(false, getmSimilarView());
        if (mWallpaperPlayer != null && mWallpaperPlayer.isPause()) {
            mWallpaperPlayer.resume();
        }
    }

    /**
     * After an account change, this acts only when the user is now SVIP. It applies the cached
     * pay-channel result again through processPrice2, rewires the selection button, hides the
     * poster and plays the channel again with arg2 3, meaning the vip bit and full screen.
     */
    public void refreshPage() {
        LogUtils.d(TAG, "[refreshPage]");
        if (mDetailObj != null) {
            boolean isSVIP = isSVIP(); //判断当前账号身份：是否为SVIP
            if (isSVIP) {
                mOperationFullScreen.setBackgroundResource(R.drawable.cibn_detail_operation_bg);
                mOperationFullScreen.setFocusable(true);
                processPrice2(mDDPDetail);
                if (hasSelector()) {
                    mOperationselectionImage.setImageResource(R.drawable.ic_detail_operation_selections_unselected);
                    mOperationSelectionsText.setText(getResources().getString(R.string.cibn_detail_operation_selections));
                    mOperationSellectionOrPurchase.requestFocus();
                    mOperationSellectionOrPurchase.setOnClickListener(v -> {
                        setSelectionSelectedState();
                        initSelectionPopuptWindow(v);
                    });
                } else {
                    mOperationSellectionOrPurchase.setVisibility(View.GONE);
                }

                Message msg = mPlayerHandler.obtainMessage();
                msg.arg1 = Integer.parseInt(ChannelDetailActivity.channelId);
                msg.arg2 = 3;
                msg.obj = false;
                msg.what = WALLPAPERPLAY;
                mPlayerHandler.sendMessage(msg);
                LogUtils.d(TAG, "[refreshPage] getmPurchaseOrPost set gone");
                mVideoView.getmPurchaseOrPost().setVisibility(View.GONE);
            }
        }
    }

    public void resumeIfPaused() {
        // Has no effect unless the player exists and is paused.
        if (mWallpaperPlayer != null && mWallpaperPlayer.isPause()) {
            mWallpaperPlayer.resume();
        }
    }

    public void resumeOrExit() {
        // Resumes when paused. Otherwise, if the poster is showing, leaves full screen and focuses
        // purchase.
        if (mWallpaperPlayer != null && mWallpaperPlayer.isPause()) {
            mWallpaperPlayer.resume();
        } else {
            if (isShowPost) {
                mVideoView.setFullScreen(false, getmSimilarView());
                mOperationPurchase.requestFocus();
            }
        }
    }

    /**
     * 收集总剧集的vid及 vip标识
     */
    private void setSelectionVidsAndVips() {
        // Rebuilds the three parallel lists only when playlinks exist. Each id is parsed with
        // Integer.valueOf, so an id that is not a number throws.
        if (mDetailObj != null && mDetailObj.getPlayLinkObjs() != null && mDetailObj.getPlayLinkObjs().size() > 0) {//single play or selections
            mSelectiondVids = new ArrayList<>();
            mSelectionVips = new ArrayList<>();
            mSelectiondTitles = new ArrayList<>();
            List<PlaylinkObj> playlinkObjList = mDetailObj.getPlayLinkObjs();
            for (int i = 0; i < playlinkObjList.size(); i++) {
                PlaylinkObj playlinkObj = playlinkObjList.get(i);
                mSelectiondVids.add(Integer.valueOf(playlinkObj.getId()));
                mSelectiondTitles.add(playlinkObj.getTitle());
                if ("1".equals(playlinkObj.getPay()) || "1".equals(playlinkObj.getVip())) {
                    mSelectionVips.add(1);
                } else {
                    mSelectionVips.add(0);
                }
            }
        }
    }

    //从播放历史里取上次播放的剧集
    private int getLastWatchIndex(Context context) {
        int index = -1;
        if (mDetailObj != null) {
            // History is keyed by the channel's vid URL. An index past the end becomes -1: with 3
            // episodes, a saved index of 5 gives -1. A missing playlink list also gives -1.
            int vid = Integer.parseInt(ChannelDetailActivity.channelId);
            String url = String.format("pptv:///vid/%s", vid + "");

            WallpaperHistory wallpaperHistory = new WallpaperHistory(context);
            PlayHistory playHistory = wallpaperHistory.get(url);
            if (playHistory != null && playHistory.mStatus != null) {
                index = playHistory.mStatus.getIndex();
            }
            index = (mDetailObj.getPlayLinkObjs() == null || index > mDetailObj.getPlayLinkObjs().size() - 1) ? -1 : index;
        }
        return index;
    }

    private int getIndexByVid(String vid) {
        // Linear search that compares ids as strings. Returns -1 when no id matches or when the
        // lists were never built.
        int index = -1;
        if (mSelectiondVids != null) {
            for (int i = 0; i < mSelectiondVids.size(); i++) {
                String selectionVid = mSelectiondVids.get(i) + "";
                if (selectionVid.equals(vid)) {
                    index = i;
                    break;
                }
            }
            LogUtils.i(TAG, "The current video index = " + index);
            return index;
        }
        return index;
    }

    /**
     * 获取选集类型
     *
     * @param list
     * @return
     */
    public static int getSelectionUiTypy(List<PlaylinkObj> list, int type) {
        if (list == null || list.size() < 1) {
            return TITLE_DATA_FORMAL_ERROR;
        }
        if (type == 4) {
            return TITLE_DATA_FORMAL_DATE;
        }
        PlaylinkObj playlinkObj = null;
        String title = null;
        for (int i = 0; i < list.size(); i++) {
            playlinkObj = list.get(i);
            title = playlinkObj.getTitle();
            if (title == null) {
                LogUtils.i(TAG, "title == null, the index is " + i);
                return TITLE_DATA_FORMAL_CHARACTER;//文件标题为null为汉字显示
            }
        }
        boolean isDigit = true;
        for (int i = 0; i < list.size(); i++) {
            playlinkObj = list.get(i);
            title = playlinkObj.getTitle();
            Matcher matcher = pattern1.matcher(title);
            isDigit = (isDigit && matcher.find());//整数测试
            if (!isDigit) {
                // isDigit is reset to true before the decimal test, so a title that fails the
                // integer test is judged only by the full-length decimal match.
                isDigit = true;
                matcher = pattern2.matcher(title);
                isDigit = (isDigit && matcher.find());//小数测试
                if (isDigit) {
                    String matchStr = matcher.group();
                    if (matchStr.length() != title.length()) {
                        isDigit = false;
                    }
                }
            }

            if (!isDigit) {
                break;
            }
        }
        if (isDigit) {
            return TITLE_DATA_FORMAL_DIGIT;
        }
        boolean isDate = true;
        for (int i = 0; i < list.size(); i++) {
            playlinkObj = list.get(i);
            title = playlinkObj.getTitle();
            if (title.length() < 8) {
                isDate = false;
                LogUtils.i(TAG, "isDate-title.length() < 8, the index is " + i);
                break;
            }
            Matcher matcher = pattern3.matcher(title.substring(0, 8));
            isDate = (isDate && matcher.find());//标题前8位包含年月日测试
            if (!isDate) {

                LogUtils.i(TAG, "isDate-!matcher.find(), the index is " + i);
                LogUtils.i(TAG, "title = " + title);
                break;
            }
        }

        if (!isDate) {
            return TITLE_DATA_FORMAL_CHARACTER;//文件标题为汉字显示
        }
        return TITLE_DATA_FORMAL_DATE;
    }

    /**
     * 补齐标题中缺少的日期
     *
     * @param playlinkObjs
     */
    private List<PlaylinkObj> updataEpisode(List<PlaylinkObj> playlinkObjs) {
        if (playlinkObjs == null || playlinkObjs.size() == 0) {
            return playlinkObjs;
        }
        List<PlaylinkObj> replenish = new ArrayList<PlaylinkObj>();
        // Declared outside the loop, so a date found for one item carries over to later items that
        // have none of their own.
        String date = null;
        PlaylinkObj playlinkObj = null;
        String title = null;
        String createTime = null;
        for (int i = 0; i < playlinkObjs.size(); i++) {
            playlinkObj = playlinkObjs.get(i);
            title = playlinkObj.getTitle();
            //title不为null则先判断title是否为八位整数格式
            if (title != null && title.length() > 7) {
                Matcher matcher = pattern4.matcher(title.substring(0, 8));
                if (matcher.find()) {
                    replenish.add(playlinkObj);//前8位为八位整数包括年月日
                    continue;
                }
            }
            //判断日期格式是否合适
            createTime = playlinkObj.getCreateTime();
            if (createTime != null) {
                Matcher matcher2 = pattern5.matcher(createTime);
                if (matcher2.find()) {
                    date = matcher2.group().replaceAll("-", "");
                }
            }
            if (date == null) {
                createTime = playlinkObj.getDate();
                if (createTime != null) {
                    Matcher matcher3 = pattern6.matcher(createTime);
                    if (matcher3.find()) {
                        date = matcher3.group();
                    }
                }
            }
            if (date != null) {
                if (title != null) {
                    playlinkObj.setTitle(date + "-" + title);
                } else {
                    playlinkObj.setTitle(date);
                }
                replenish.add(playlinkObj);
            }
        }

        return replenish;

    }

    /**
     * 判断title是否为纯数字
     *
     * @param title
     * @return
     */
    public boolean isPureDigit(String title) {
        if (title == null) {
            return false;
        }
        Matcher matcher = pattern7.matcher(title);
        if (matcher.find()) {
            String matcherStr = matcher.group();
            if (matcherStr.length() == title.length()) {
                return true;
            }
        }
        matcher = pattern8.matcher(title);
        if (matcher.find()) {
            String matcherStr = matcher.group();
            if (matcherStr.length() == title.length()) {
                return true;
            }
        }
        return false;
    }

    public void stop() {
        // Closes any pause ad and clears the current ad provider; playback itself is left alone.
        stopPauseAd(false);
    }

    public WallpaperPlayer getWallpaperPlayer() {
        return mWallpaperPlayer;
    }

    /**
     * 仅限分发按键事件使用
     *
     * @param event
     */
    private void interceptVideoEvent(KeyEvent event) {
        // Closes the pause ad by key while the video is full screen, for content other than
        // mPlayFdn 1. An up or menu release closes it every time.
        if (mVideoView != null && mVideoView.isFullScreen()) {
            Log.d(TAG, "dispatchKeyEvent() called with: event = [" + event + "]");

            if (1 != mPlayFdn) {
                int keycode = event.getKeyCode();
                int action = event.getAction();
                if ((keycode == KeyEvent.KEYCODE_DPAD_UP || keycode == KeyEvent.KEYCODE_MENU) && action == KeyEvent.ACTION_UP) {
                    if (mRlPauseAdWrapper.getVisibility() == View.VISIBLE) {
                        stopPauseAd(true);
                    }
                } else if (keycode == KeyEvent.KEYCODE_DPAD_DOWN && action == KeyEvent.ACTION_UP) {
                    // A down release closes the ad only when the prepared package holds more than
                    // one program.
                    if (prePlayProvider != null && prePlayProvider.getPackage().getProgramList().size() > 1) {
                        if (mRlPauseAdWrapper.getVisibility() == View.VISIBLE) {
                            stopPauseAd(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * byUser true keeps mCurAdProvider, and false clears it. The views are hidden and the provider
     * is told only if the ad wrapper is visible.
     */
    private void stopPauseAd(boolean byUser) {
        if (!byUser) {
            mCurAdProvider = null;
        }
        if (mRlPauseAdWrapper.getVisibility() == View.VISIBLE) {
            mRlPauseAdWrapper.setVisibility(View.GONE);
            mLlTipsWrapper.setVisibility(View.GONE);
            // The tag is cleared before onStopPauseAd, so a second call does not report the same
            // stop again.
            PptvAdProvider tag = (PptvAdProvider) mImgPauseAd.getTag(R.id.iv_pause_ad);
            mImgPauseAd.setTag(R.id.iv_pause_ad, null);
            if (tag != null) {
                LogUtils.d(TAG, "onStopPauseAd");
                tag.onStopPauseAd();
            }
        }
    }


    /**
     * Looks up the ad on a new thread and passes any image URL to showPauseAd. Nothing runs until
     * a WALLPAPERPLAY has set curChannelId. The video id is the text after the last slash of the
     * program URL; for example, ".../vid/123" gives "123".
     */
    private void getPauseAd(PlayProgram adProgram) {
        LogUtils.d(TAG, "getPauseAd-1");
        if (curChannelId != 0) {
            LogUtils.d(TAG, "getPauseAd-2");
            mPauseADGetter = new Thread() {
                @Override
                public void run() {
                    String videoId = adProgram.getUrl().substring(adProgram.getUrl().lastIndexOf('/') + 1);
                    String channelId = String.valueOf(curChannelId);
                    String url = String.format("pptvads:///channelId=%s&videoId=%s&channel=%s&online=true&position=300003&platform=%s", channelId, videoId, UrlValue.sChannel, UrlValue.sAdsPlatform);
                    LogUtils.d(TAG, "mPauseADGetter url: " + url);
                    PptvAdProvider pp = new PptvAdProvider(getContext(), url);
                    mCurAdProvider = pp;
                    PlayPackage pack = pp.getPackage();
                    int count = pack.getProgramCount();
                    LogUtils.d(TAG, "mPauseADGetter pakc.count: " + count);
                    // The provider is stored as the image view's tag so that showPauseAd can
                    // report the ad and stopPauseAd can report its end. Nothing is shown when the
                    // package has no programs.
                    if (count > 0) {
                        mImgPauseAd.setTag(R.id.iv_pause_ad, pp);
                        PlayProgram program = pack.getProgram(0);
                        String adUrl = program.getProp(PlayProgram.PROP_PLAY_URL);
                        showPauseAd(adUrl);
                    }
                    mPauseADGetter = null;
                }
            };
            mPauseADGetter.start();
        }
    }

    /**
     * Moves to the UI thread, so the context must be an Activity. The image loads only while the
     * player is paused and the similar view is gone. Both conditions are checked again when the
     * bitmap arrives, because playback may have resumed in between; a failed load hides the ad.
     */
    private void showPauseAd(final String adUrl) {
        if (!TextUtils.isEmpty(adUrl)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Object tag = mImgPauseAd.getTag(R.id.iv_pause_ad);
                    LogUtils.d(TAG, "showPauseAd-1");
                    Log.d(TAG, "showPauseAd() called with: adUrl = [" + adUrl + "], mCurrentStatus = [" + mWallpaperPlayer.getStatus() + "]");
                    // A transparent placeholder clears any earlier ad image before the new one
                    // loads.
                    mImgPauseAd.setImageResource(R.drawable.trans_drawable);
                    if (mWallpaperPlayer.isPause() && View.GONE == mSimilarView.getVisibility()) {
                        LogUtils.d(TAG, "[showPauseAd] glide begin load ad img");
                        Glide.with(mContext.getApplicationContext())
                                .asBitmap()
                                .load(DnsUtil.checkUrl(adUrl))
                                .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565))
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        if (e != null) {
                                            LogUtils.d(TAG, "[onException] " + e.getMessage());
                                        }
                                        stopPauseAd(false);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        mRlPauseAdWrapper.setVisibility(View.VISIBLE);
                                        if (View.GONE == mSimilarView.getVisibility() && mWallpaperPlayer.isPause()) {
                                            mLlTipsWrapper.setVisibility(View.VISIBLE);
                                            LogUtils.d(TAG, "onPlayPauseAd");
                                            ((PptvAdProvider) tag).onPlayPauseAd();
                                        } else {
                                            stopPauseAd(false);
                                        }
                                        return false;
                                    }
                                })
                                .into(mImgPauseAd);
                    }
                }
            });
        }
    }

    /**
     * True only when both the package and the program are paused. When the package status is
     * non-null, its program status must be non-null too.
     */
    private boolean isPaused(PlayStatus newStatus) {
        return newStatus != null && PlayStatus.PackageState.PAUSED == newStatus.getPackageState() && PlayStatus.ProgramState.PAUSED == newStatus.getProgramStatus().getState();
    }

    /**
     * Asks for the pay-channel state of the current detail again and applies it through
     * processPrice2. Does nothing before the first load.
     */
    public void refreshOperationUi() {
        LogUtils.d(TAG, "[refreshOperationUi]");
        if (mDetailObj != null) {
            loadDDPInfoIfNeed(mDetailObj, false);
        }
    }

    @Subscribe
    public void onMessage(JumpEvent e) {
        if (mOperationSellectionpopup != null && mOperationSellectionpopup.isShowing()) {
            mBgTanslucent.setVisibility(View.GONE);
            mOperationSellectionpopup.dismiss();
        }
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception exe) {
            // ignore
        }
    }
}
