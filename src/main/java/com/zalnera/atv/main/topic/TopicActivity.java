/*
 * Shows one topic page. onCreate takes the topic id and type from the intent and asks the
 * presenter to load that topic. The activity implements TopicView (showTopic, setLoading,
 * showEmpty), and it hands itself to the presenter as that view. showTopic picks one of four
 * fragment kinds by style code and keeps a reference to it, so key and result handling can reach
 * the fragment shown. The purchase and SVIP pages open through the user-center service with
 * request codes 0, 1 and 2, and onActivityResult uses those codes to resume or re-check style-1
 * playback.
 */
package com.zalnera.atv.main.topic;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.analytics.action.SASpecialDetailAction;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.topic.pic.PicTopicFragment;
import com.zalnera.atv.main.topic.topicone.TopicOneFragment;
import com.zalnera.atv.main.topic.topicthree.TopicThreeFragment;
import com.zalnera.atv.main.topic.topictwo.TopicTwoFragment;
import com.zalnera.atv.player.activity.PlayerBaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/topic/topic_activity")
public class TopicActivity extends PlayerBaseActivity implements TopicView {

    @BindView(ViewIds.fl_content)
    FrameLayout fl_content;

    @Autowired
    String topicId;
    TopicPresenter presenter;

    TopicOneFragment oneFragment;
    TopicTwoFragment twoFragment;
    TopicThreeFragment threeFragment;

    private PicTopicFragment picFragment;

    @BindView(ViewIds.tv_error)
    TextView tv_error;
    FragmentTransaction fragmentTransaction;
    IUserCenterService userCenterService;
    @BindView(ViewIds.img_loading)
    ImageView videoLoadingIV;
    @BindView(2131428097)
    View videoLoadingView;
    private AnimationDrawable loadingAnimation;
    @Autowired
    String topicType = "";

    /**
     * Request code 1 comes back to onActivityResult, which replays the current style-1 item if the
     * user is now SVIP.
     */
    public void jumpSvip() {
        userCenterService.openPage("/usercenter/svip_activity", this, null, 1);
    }

    /**
     * Request code 2 makes onActivityResult re-read the 4K SVIP flag and pass it to the style-1
     * fragment's judgePlay4k.
     */
    public void jumpSvip4k() {
        Bundle bundle = new Bundle();
        bundle.putString("svip_type", "type_4k");
        userCenterService.openPage("/usercenter/svip_activity", this, bundle, 2);
    }

    /**
     * Builds a new fragment for styles 1 to 4 from the topic serialized to JSON with Gson, then
     * replaces whatever fl_content held. For example, style 3 stores threeFragment and swaps it
     * in, and the key routing below then reaches it.
     */
    @Override
    public void showTopic(int topic_style, Topic topic) {

        switch (topic_style) {
            case 1:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                oneFragment = TopicOneFragment.newInstance(new Gson().toJson(topic));
                oneFragment.setUserInfo(userCenterService.getUserInfo());
                fragmentTransaction.replace(ViewIds.fl_content, oneFragment);
                break;
            case 2:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                twoFragment = TopicTwoFragment.newInstance(new Gson().toJson(topic));
                fragmentTransaction.replace(ViewIds.fl_content, twoFragment);
                break;
            case 3:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                threeFragment = TopicThreeFragment.newInstance(new Gson().toJson(topic));
                fragmentTransaction.replace(ViewIds.fl_content, threeFragment);
                break;
            case 4:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                picFragment = PicTopicFragment.newInstance(new Gson().toJson(topic));
                fragmentTransaction.replace(ViewIds.fl_content, picFragment);
                break;
        }
        // One commit serves all four cases, each of which began its own transaction.
        fragmentTransaction.commit();

    }

    /**
     * Request code 0 is treated like 1 in onActivityResult: the style-1 item replays only if the
     * user is SVIP afterwards.
     */
    public void jumpBuySingle(String cid, String videoName) {
        Log.e(TAG, "jumpBuySingle: cid=" + cid);
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", cid);
        bundle.putString("videoName", videoName);
        userCenterService.openPage("/usercenter/single_buy_activity", this, bundle, 0);
    }

    @Override
    public void setLoading(boolean isShow) {

        // loadingAnimation is taken from the loading image's background in onCreate, so this must
        // not run before that.
        if (isShow) {
            videoLoadingView.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        } else {
            videoLoadingView.setVisibility(View.GONE);
            loadingAnimation.stop();
        }
    }

    /**
     * Sends each arrow key to the fragment that uses it, and consumes the event only when that
     * fragment reports it handled; otherwise normal dispatch goes on. Left and right move focus
     * inside the style-1 fragment, and down tries style 1 before style 3.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        Log.e(TAG, "dispatchKeyEvent: keyCode=" + keyCode + " action=" + action);
        boolean isHandle = false;
        // While style 1 plays full screen, every key goes to normal dispatch so the popup can
        // handle it.
        if (oneFragment != null && oneFragment.isFullScreen()) {
            return super.dispatchKeyEvent(event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (oneFragment != null) {
                        isHandle = oneFragment.requestFocusOnShade();
                    }
                }

                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (oneFragment != null) {
                        isHandle = oneFragment.requestFocusOnSelected();

                    }
                }

                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Unlike the other arrows, up goes to the style-3 fragment for both key down and
                // key up.
                if (threeFragment != null) {
                    isHandle = threeFragment.handleKeyScrollToTop(event);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    if (oneFragment != null) {
                        isHandle = oneFragment.handleKeyDown();
                    } else if (threeFragment != null) {
                        // For style 3, down is consumed only while isContentUnfocused returns
                        // true.
                        isHandle = threeFragment.isContentUnfocused();
                    }
                }

                break;
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the page on key down for style 1 when it is not full screen, or
                // for style 2. isHandle stays false, so the event still goes on to normal
                // dispatch.
                if (action == KeyEvent.ACTION_DOWN) {
                    if (oneFragment != null) {
                        if (!oneFragment.isFullScreen()) {
                            this.finish();
                        }
                    } else if (twoFragment != null) {
                        this.finish();
                    }
                }

                break;
        }
        if (isHandle) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The work runs through runOnUiThread, which runs it at once if already on the UI thread. A
     * non-empty URI without the marker string checked below is opened after its scheme prefix is
     * rewritten. An empty or null URI, or one holding the marker, opens the SVIP page instead.
     */
    public void handleAdClick(String uri) {
        this.runOnUiThread(() -> {
            if (!TextUtils.isEmpty(uri) && !uri.contains("PPTV_ATV_USERPAY")) {
                // Every occurrence of the first prefix is replaced, and a URI without it is opened
                // unchanged.
                String adClickListenerUri = uri.replace("pptv://atv/com", "pptv.atv://com");
                LogUtil.debug(TAG, "adClickListenerUri = " + adClickListenerUri);
                AtvUtils.openUri(TopicActivity.this, adClickListenerUri);
            } else {
                jumpSvip();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
        UserInfoBean userInfoBean = userCenterService.getUserInfo();
        boolean isSVip = false;
        boolean is4kSVip = false;
        if (userInfoBean != null) {
            isSVip = userInfoBean.isSVip;
        }
        switch (requestCode) {
            // Codes 0 and 1 resume playback only for an SVIP user while the style-1 fragment
            // exists.
            case 0:
            case 1:
                //判断是否为SVip
                LogUtil.error(TAG, "isSVip: " + isSVip);
                if (isSVip && oneFragment != null) {
                    oneFragment.playCurrent();
                }
                break;
            // Code 2 always calls judgePlay4k when style 1 is present, passing false if the user
            // info is null.
            case 2:
                if (userInfoBean != null) {
                    is4kSVip = userInfoBean.is4KSVIP;
                }
                if (oneFragment != null) {
                    oneFragment.judgePlay4k(is4kSVip);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "onBackPressed: ....");
        // Full-screen play takes the first back press, so the page stays.
        if (oneFragment != null && oneFragment.isFullScreen()) {
            oneFragment.exitFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.main_activity_topic);
        // Fills topicId and topicType from the intent, and must come before loadTopic, which reads
        // them.
        ARouter.getInstance().inject(this);
        // Relies on videoLoadingIV being bound by now and on its background being an
        // AnimationDrawable; otherwise the cast throws.
        loadingAnimation = (AnimationDrawable) videoLoadingIV.getBackground();
        presenter = new TopicPresenterImpl(this, this);
        presenter.loadTopic(topicId, topicType);
        // This is fetched after loadTopic starts. The jump methods, onActivityResult and style 1
        // of showTopic all read this field, so they must run after this line.
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SASpecialDetailAction.trackShow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SASpecialDetailAction.trackHide(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the content frame's layout space while the error text
     * shows.
     */
    @Override
    public void showEmpty() {
        tv_error.setVisibility(View.VISIBLE);
        fl_content.setVisibility(View.INVISIBLE);
    }
}
