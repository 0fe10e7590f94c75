/*
 * Shows a topic page: a list of programs next to a small video player, which can switch to full
 * screen and back. initView reads the topic id and launch source from the intent, sizes the player
 * and title bar, builds a PlayerManager and attaches the presenter. The presenter drives the
 * screen through the TopicMvpView methods below, and the adapter asks for playback through the
 * shared handler. Player listeners toggle full screen, move to the next video and route ad clicks.
 * The current vid, title, fullscreen flag and remembered list focus are shared by all of these
 * paths. The player stops in onPause and resumes in onResume, and a screen wake lock is held from
 * onStart to onStop.
 */
package com.ixraren.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.ixraren.base.debug.Console;
import com.ixraren.common.data.cms.topic.TopicModuleObject;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.base.BaseActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.cnsa.action.SAStartHelper;
import com.ixraren.launcher.model.home.Constants;
import com.ixraren.launcher.presenter.topic.TopicPresenter;
import com.ixraren.launcher.utils.DacHelper;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.detail.PlayerManager;
import com.ixraren.launcher.view.topic.TopicModuleAdapter;
import com.ixraren.launcher.view.topic.TopicMvpView;
import com.ixraren.launcher.view.topic.TopicRecyclerView;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.ixraren.ottplayer.videoview.BaseVideoView;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.player.interfaces.OnSizeChangedListener;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicModuleActivity extends BaseActivity implements TopicMvpView {
    /**
     * Instance field rather than static constant; used as the log tag and as the wake lock tag.
     */
    private final String TAG = TopicModuleActivity.class.getSimpleName();
    private TopicRecyclerView mTopicRecyclerView;
    private StandBaseCommonMsgVideoView mVideoView;
    /**
     * Windowed-mode layout of the video view, computed once in initView and restored by
     * setFullScreen(false).
     */
    private FrameLayout.LayoutParams videoViewSmallParams;
    private BaseErrorView baseErrorView;
    private View mTitleBottom;
    private TextViewDip mVideoTitle;
    private PlayerManager mPlayerManager;
    private AsyncImageView mBg;
    /**
     * Created with the activity; it is attached in initView only when the topic id is valid, and
     * detached in onDestroy.
     */
    private TopicPresenter topicPresenter = new TopicPresenter();
    private View mFullScreenTips;

    /**
     * Current display mode; setFullScreen updates it, and startPlayer and the focus listener read
     * it.
     */
    private boolean fullscreen = false;
    /**
     * Filled with the padding of the focus drawable, so the video frame can grow by the border
     * width.
     */
    private Rect rect = new Rect();

    private String title;
    /**
     * Id of the video now playing; it is reused when playback restarts after the pay screen and
     * when the pay screen needs a channel id.
     */
    private String vid;
    private String topicId;
    private String mFromTag;
    /**
     * List item that held focus just before the video view took it; DPAD_RIGHT on the small player
     * sends focus back here.
     */
    private View oldFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "onCreate");
        setContentView(R.layout.activity_topic_module);
        // All view lookup and player setup happen in initView so that onNewIntent can run them
        // again for a new topic.
        initView();
    }

    private void initView() {
        mTopicRecyclerView = (TopicRecyclerView) findViewById(R.id.rv_topic);
        mVideoView = (StandBaseCommonMsgVideoView) findViewById(R.id.topic_video_view);
        mTitleBottom = findViewById(R.id.fl_title_bottom);
        mFullScreenTips = findViewById(R.id.ll_full_screen_tips);
        mVideoTitle = (TextViewDip) findViewById(R.id.tv_left_title);
        mBg = (AsyncImageView) findViewById(R.id.iv_topic_bg);
        // Default source tag; the launch-source checks below may overwrite it before it is passed
        // to startPlay.
        mFromTag = getIntent().getStringExtra("fromtag");
        Uri uri = getIntent().getData();
        // A data URI takes priority: the topic id and flags come from its query parameters, and
        // any extras are ignored.
        if (getIntent().getData() != null) {
            topicId =  getIntent().getData().getQueryParameter("topicid");
            String from_internal = uri.getQueryParameter("from_self");
            // Any launch not marked from_self=1 (case-insensitive here) counts as a third-party
            // start. It is reported, and the source tag is set to "58".
            if (null == from_internal || !from_internal.equalsIgnoreCase("1")) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
                mFromTag = "58";
            }
            // Checked after the third-party test, so a push launch ends with tag "59", even when
            // both branches ran.
            if ("from_push_message".equals(uri.getQueryParameter("from_push_message"))) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                mFromTag = "59";
                DacHelper.appThridStart(this);
            }
        } else {
            // Without a URI the id is looked up in this order: the string extra "topicid", then
            // "SPECIAL_ID_EXTRA", then an int extra "topicid".
            topicId = getIntent().getStringExtra("topicid");
            if (TextUtils.isEmpty(topicId)) {
                topicId = getIntent().getStringExtra("SPECIAL_ID_EXTRA");
            }
            if (TextUtils.isEmpty(topicId)) {
                // The int fallback defaults to 0, so this branch always yields a non-empty id, "0"
                // when no extra was given.
                topicId  = String.valueOf(getIntent().getIntExtra("topicid",0));
            }

            String from_internal = getIntent().getStringExtra("from_self");
            // Here the test is an exact match on "1", unlike the case-insensitive test in the URI
            // branch.
            if (!"1".equals(from_internal)) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.THIRD_PARTY);
                DacHelper.appThridStart(this);
                mFromTag = "58";
            }

            if ("from_push_message".equals(getIntent().getStringExtra("from_push_message"))) {
                SAStartHelper.getInstance().onAppStart(SAStartHelper.PUSH_MESSAGE);
                mFromTag = "59";
                DacHelper.appThridStart(this);
            }
        }
        LogUtils.d(TAG, "topicId=" + topicId);
        baseErrorView = new BaseErrorView(getContext());
        // Only a digits-only id sets up the player. For example, "123" passes, while "12a" or "-5"
        // shows the error view and nothing is played.
        if (!TextUtils.isEmpty(topicId) && isNumeric(topicId)) {
            Drawable drawable = getResources().getDrawable(R.drawable.item_focus);
            drawable.getPadding(rect);
            videoViewSmallParams = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
            // The frame is 972x547 design units, scaled by DisplayUtil, plus the focus-border
            // padding on each side.
            videoViewSmallParams.height = DisplayUtil.heightOf(547) + rect.top + rect.bottom;
            videoViewSmallParams.width = DisplayUtil.widthOf(972) + rect.left + rect.right;
            // Margins move left and up by the padding, so the video content still starts at
            // 186,321 while the border sits outside it.
            videoViewSmallParams.leftMargin = DisplayUtil.widthOf(186) - rect.left;
            videoViewSmallParams.topMargin = DisplayUtil.heightOf(321) - rect.top;

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTitleBottom.getLayoutParams();
            layoutParams.height = DisplayUtil.heightOf(80);
            layoutParams.width = DisplayUtil.widthOf(972);
            layoutParams.leftMargin = DisplayUtil.widthOf(186);
            // The title bar is 80 units tall and ends at the bottom of the video area (321+547),
            // so it overlays the lower strip of the video.
            layoutParams.topMargin = DisplayUtil.heightOf(321) + DisplayUtil.heightOf(547) - DisplayUtil.heightOf(80);
            mVideoView.setFocusable(true);
            // On a repeat call from onNewIntent, the previous player is released before a new
            // surface and manager are created.
            if (mPlayerManager != null) {
                mPlayerManager.onDestroy();
            }
            BaseVideoView wppVideoView = new BaseVideoView(this);
            mVideoView.initSurface(wppVideoView);
            mPlayerManager = new PlayerManager(mVideoView);
            mPlayerManager.initPlay(getContext());
            mPlayerManager.setSizeChangedListener(onSizeChangedListener);
            mPlayerManager.setPlayNextListener(iAutoPlayNextListener);
            mPlayerManager.setOnAdClickListener(adClickListener);
            topicPresenter.attachView(this);
            mTopicRecyclerView.getLayoutParams().width = DisplayUtil.widthOf(762);
            // The focus listener drives the video border, the title marquee and the oldFocus value
            // that dispatchKeyEvent uses.
            mTopicRecyclerView.getViewTreeObserver().addOnGlobalFocusChangeListener(listener);
        } else {
            // An empty or non-numeric id leaves mPlayerManager null, so the null checks in later
            // lifecycle methods matter.
            baseErrorView.showError(true, false, null, null);
        }
    }

    /**
     * 点击广告点回调
     */
    AdClickListener adClickListener = new AdClickListener() {
        @Override
        public void onAdClicked(final String str) {
            LogUtils.d(TAG, "adClickListener = " + str);
            // An empty or null ad target is ignored. Otherwise the work runs on the UI thread,
            // because it starts activities and the callback thread is not guaranteed to be the UI
            // thread.
            if (str == null || str.length() == 0) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (str.contains("PPTV_ATV_USERPAY")) {//开通会员特殊处理
                        UserInfoFactory factory = new UserInfoFactory(AtvUtils.sContext);
                        UserInfo currentUserInfo = factory.getLoginedUserInfo();
                        Intent intent = new Intent();
                        intent.putExtra("FROM_AD", "1");// 广告进入
                        // A user who is not logged in goes to login first. onActivityResult then
                        // continues to the pay screen when LOGIN_FOR_AD returns RESULT_OK.
                        if (currentUserInfo == null) {
                            intent.setClass(getContext(), UserCenterActivity.class);
                            intent.putExtra("fragment_class", LoginFragment.class);
                            startActivityForResult(intent, ChannelDetailActivity.LOGIN_FOR_AD);
                        } else {
                            intent.putExtra("is_buy_set_meal", true);// 进入套餐列表， 购买vip
                            intent.setClass(getContext(), UserPayActivity.class);
                            intent.putExtra("channel_id", vid);
                            startActivityForResult(intent, ChannelDetailActivity.BUY_VIP_FOR_AD);
                        }
                    } else {
                        Intent intent = new Intent();
                        // action设置
                        Uri urid = Uri.parse(str);
                        // The action is the URI path without its first character; for example, a
                        // path of /open gives the action "open".
                        intent.setAction(urid.getPath().substring(1));

                        // 查询参数取出
                        Set<String> names = urid.getQueryParameterNames();
                        // Each query parameter becomes a string extra with the same name.
                        for (String name: names) {
                            String value = urid.getQueryParameter(name);
                            Log.d(TAG, "name = " + name + "value = " + value + "path = "
                                    + urid.getPath().substring(1));
                            intent.putExtra(name, value);
                        }
                        intent.putExtra("ott_epg", 1);
                        try {
                            // An ad target with no matching activity is only logged, so a bad ad
                            // link cannot crash the page.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.d(TAG, "no activity for ad target: " + e);
                        }
                    }
                }
            });
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChannelDetailActivity.LOGIN_FOR_AD) {// 广告中的登录页面
            // Only a successful login moves on to the pay screen, and it uses the same extras as
            // the logged-in path in adClickListener.
            if (resultCode == Activity.RESULT_OK) {
                LogUtils.i(TAG, "TopicModuleActivity LOGIN_FOR_AD");
                Intent intent = new Intent();
                intent.putExtra("FROM_AD", "1");// 广告进入
                intent.putExtra("is_buy_set_meal", true);// 进入套餐列表， 购买vip
                intent.putExtra("channel_id", vid);
                intent.setClass(this, UserPayActivity.class);
                startActivityForResult(intent, ChannelDetailActivity.BUY_VIP_FOR_AD);
            }
        } else if (requestCode == ChannelDetailActivity.BUY_VIP_FOR_AD) {
            LogUtils.i(TAG, "TopicModuleActivity BUY_VIP_FOR_AD");
            // Any result from the pay screen restarts playback of the current vid and reapplies
            // the title, whatever the result code.
            startPlayer(vid);
            changeTitle(title);

        }


    }


    public boolean isNumeric(String str) {
        // The pattern allows zero digits, so the empty string matches; callers check
        // TextUtils.isEmpty first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.i("txc", "DetailAc=dispatchKey1===" + getWindow().getDecorView().findFocus());
        LogUtils.d(TAG,"mVideoView.hasFocus():"+mVideoView.hasFocus()+ "  isFullScreen():" + isFullScreen() + "oldFocus:" + oldFocus);
        // DPAD_RIGHT on the focused small player returns focus to the list item it came from. The
        // remembered item is then cleared and the key is consumed. In full screen, or with nothing
        // remembered, the key passes through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && mVideoView.hasFocus()
                && !isFullScreen() && oldFocus != null) {
            oldFocus.requestFocus();
            oldFocus = null;
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


   /**
    * Returns true only when the mode actually changed; a request for the mode already in effect
    * does nothing and returns false.
    */
   private boolean setmVideoViewFullScreen(boolean checked) {

        if (checked) {

            if (!isFullScreen()) {
                setFullScreen(true);
                return true;

            }
        } else {

            if (isFullScreen()) {

                setFullScreen(false);
                return true;
            }
        }
        return false;

    }

    /**
     * Sets the full screen. If this is true, full screen will be set, or windowed screen will be
     * set.
     */
    public void setFullScreen(boolean fullscreen) {
        FrameLayout.LayoutParams layoutParams;
        // Full screen drops the border background and padding, fills the parent, hands key control
        // to the player and hides the list.
        if (fullscreen) {
            mVideoView.setBackgroundResource(R.drawable.trans_drawable);
            mVideoView.setPadding(0, 0, 0, 0);
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mPlayerManager.setLayoutParams(layoutParams);
            mTitleBottom.setVisibility(View.INVISIBLE);
            this.fullscreen = true;
            mPlayerManager.disableLogicControll(false);
            if (!mPlayerManager.hasFocus()) {
                mPlayerManager.requestFocus();
            }
            mTopicRecyclerView.setVisibility(View.GONE);
        } else {
            // Windowed mode shows the tips and title bar, turns off player key handling, drops
            // player focus and restores the saved small layout.
            mFullScreenTips.setVisibility(View.VISIBLE);
            mTitleBottom.setVisibility(View.VISIBLE);
            mPlayerManager.disableLogicControll(true);
            if (mPlayerManager.hasFocus()) {
                mPlayerManager.clearFocus();
            }
            mVideoView.setBackgroundResource(R.drawable.item_selector);
            mPlayerManager.setLayoutParams(videoViewSmallParams);
            this.fullscreen = false;
            mTopicRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public boolean isFullScreen() {
        return fullscreen;
    }

    OnSizeChangedListener onSizeChangedListener = new OnSizeChangedListener() {
        @Override
        public void handleKeyEvent(KeyEvent event) {
            // The current player width decides the direction: MATCH_PARENT means full screen is
            // showing, so the same key event toggles back to windowed mode.
            if (mPlayerManager.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                setmVideoViewFullScreen(false);
            } else {
                setmVideoViewFullScreen(true);
                // A play-page event is reported only when entering full screen, with the current
                // title and vid.
                BipManager.getInstance().onCommonEvent(null,
                        "page_subject_play",
                        null,
                        "fullscreen",
                        BipManager.EventType.tk.name(), "clk", null, null, null, title, vid, null, null, -1);
            }
        }

    };
    IAutoPlayNextListener iAutoPlayNextListener = new IAutoPlayNextListener() {
        @Override
        public void onPlayNextVideo(SimpleVideoBean playlink2Bean) {


            LogUtils.d(TAG, "onPlayNextVideo playlink2Bean=" + playlink2Bean);
            // Only a null bean triggers advancing. It is posted to the list view so that the
            // presenter picks the next video on the UI thread.
            if (playlink2Bean == null) {
                LogUtils.i(TAG, "listener FREE----------- ");

                mTopicRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        topicPresenter.changeNextVideo();
                    }
                });

            }


        }

    };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // Detach first so the presenter no longer calls this view while the player and listeners
        // are torn down.
        topicPresenter.detachView();
        baseErrorView.cancelDialog();
        if (mTopicRecyclerView != null) {
            mTopicRecyclerView.getViewTreeObserver().removeOnGlobalFocusChangeListener(listener);
        }
        if (mPlayerManager != null) {
            mPlayerManager.onDestroy();
        }
        super.onDestroy();
    }

    PowerManager pManager;
    PowerManager.WakeLock mWakeLock;

    @Override
    protected void onStart() {
        super.onStart();
        pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        //新建一个屏幕常亮的锁：
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
        mWakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(TAG, "onStop");
        if (mWakeLock != null) {
            try {
                // Exceptions from release are caught and printed, so onStop itself does not throw.
                mWakeLock.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d(TAG, "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is null when the topic id was invalid, so resume and pause skip it in that
        // case.
        if (mPlayerManager != null) {
            mPlayerManager.onResume();
        }
        LogUtils.d(TAG, "onResume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d(TAG, "onNewIntent " + intent);
        // The new intent is stored before initView, because initView reads it through getIntent().
        setIntent(intent);
        // Reset before initView so that the new player starts in windowed mode, then
        // setFullScreen(false) reapplies the small layout.
        fullscreen = false;
        initView();
        if (mPlayerManager != null) {
            setFullScreen(false);
        }
        // Focus starts on the program list for the new topic.
        mTopicRecyclerView.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerManager != null) {
            mPlayerManager.onStop();
        }
        LogUtils.d(TAG, "onPause");
    }

    @Override
    public String getId() {
        return topicId;
    }

    @Override
    public void handleError() {
        baseErrorView.cancelDialog();
        // With no network connection the error view gets false as its first argument; otherwise it
        // gets true.
        if (!NetWorkUtil.isConnected()) {
            baseErrorView.showError(false, false, null, null);
        } else {
            baseErrorView.showError(true, false, null, null);
        }
    }

    @Override
    public void initRecyclerView(RecyclerView.LayoutManager manager, TopicModuleAdapter adapter) {
        mTopicRecyclerView.setLayoutManager(manager);
        if (adapter != null) {
            // The adapter gets the activity handler so that selecting an item can post
            // MSG_HANDLE_START_PLAY messages to it.
            adapter.setHandler(handler);
        }
        mTopicRecyclerView.setAdapter(adapter);
    }

    @Override
    public void notifyView(TopicModuleObject topicModuleObject) {
        // A null object leaves the page unchanged. Otherwise the video and title bar become
        // visible, the background loads, and the title shows the first program when the list is
        // not empty.
        if (topicModuleObject != null) {
            mVideoView.setVisibility(View.VISIBLE);
            mTitleBottom.setVisibility(View.VISIBLE);
            mBg.setImageUrl(topicModuleObject.getImg_bg_url());
            List<VideoBaseInfo> videos = topicModuleObject.getList_program();
            if (videos != null && videos.size() > 0) {
                mVideoTitle.setText(videos.get(0).getTitle());
            }
        }
    }

    @Override
    public void startPlayer(String vid) {
        this.vid = vid;
        // Full screen passes false as the third startPlay argument, and windowed mode passes true;
        // the source tag travels with every start.
        if (fullscreen) {
            mPlayerManager.startPlay(vid, "", false, mFromTag);
        } else {
            mPlayerManager.startPlay(vid, "", true, mFromTag);
        }
    }

    @Override
    public void changeTitle(String title) {
        mVideoTitle.setText(title);
        this.title = title;
    }

    @Override
    public void setSelectPosition(int position) {
        if (mTopicRecyclerView.getAdapter() != null) {
            ((TopicModuleAdapter) mTopicRecyclerView.getAdapter()).setSelectPosition(position);
        }
    }

    @Override
    public int getSelectPosition() {
        // Returns 0 when no TopicModuleAdapter is set.
        return mTopicRecyclerView.getAdapter() instanceof TopicModuleAdapter
                ? ((TopicModuleAdapter) mTopicRecyclerView.getAdapter()).getSelectPosition() : 0;
    }

    @Override
    public void showPBCenter() {
        baseErrorView.showProgressDialog(this, false);
    }

    @Override
    public void hidePbCenter() {
        baseErrorView.cancelDialog();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj must be a VideoBaseInfo. The vid and title are stored first so that later
            // restarts and reports use the selected program.
            if (msg.what == Constants.MSG_HANDLE_START_PLAY) {
                VideoBaseInfo info = (VideoBaseInfo) msg.obj;
                String vid = String.valueOf(info.getVid());
                title = info.getTitle();
                TopicModuleActivity.this.vid = vid;
                startPlayer(vid);
                changeTitle(info.getTitle());
                //BIP-DAC上报播放事件
                BipManager.getInstance().onCommonEvent(null,
                        "page_subject_play",
                        null,
                        null,
                        BipManager.EventType.tk.name(), "clk", null, null, null, info.getTitle(), String.valueOf(info.getVid()), info.getTitle(), null, -1);
            }
            super.handleMessage(msg);
        }
    };
    ViewTreeObserver.OnGlobalFocusChangeListener listener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(final View oldFocus, View newFocus) {
            // Focus changes with a null side on either end are ignored.
            if (oldFocus != null && newFocus != null){
                if (mVideoView.hasFocus()){
                    // Only a list item, identified by the main_view id, is remembered as the place
                    // to return to.
                    if (oldFocus != null && oldFocus.getId() == R.id.main_view) {
                        TopicModuleActivity.this.oldFocus = oldFocus;
                    }
                    // A focused full-screen player keeps a borderless look; a focused windowed
                    // player shows the focus border, the tips and a scrolling title.
                    if (isFullScreen()) {
                        mTitleBottom.setVisibility(View.INVISIBLE);
                        mVideoView.setBackgroundResource(R.drawable.trans_drawable);
                        mVideoView.setPadding(0, 0, 0, 0);
                    } else {
                        mTitleBottom.setVisibility(View.VISIBLE);
                        mFullScreenTips.setVisibility(View.VISIBLE);
                        mVideoView.setBackgroundResource(R.drawable.item_focus);
                        mVideoTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        mVideoTitle.setSelected(true);
                    }
                } else {
                    // When the player loses focus it shows the unfocused border, hides the tips
                    // and truncates the title with an ellipsis.
                    mTitleBottom.setVisibility(View.VISIBLE);
                    mFullScreenTips.setVisibility(View.INVISIBLE);
                    mVideoView.setBackgroundResource(R.drawable.item_unfocus);
                    mVideoTitle.setEllipsize(TextUtils.TruncateAt.END);
                    mVideoTitle.setSelected(false);
                }
            }
        }
    };

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // A plain dump uses the default output; any arguments are handed to the debug Console
        // instead.
        if(args.length == 0){
            super.dump(prefix, fd, writer, args);
        } else {
            Console.getInstance().execute(fd, args);
        }
    }
}
