/*
 * Builds the home screen's TV page: a video frame that hosts a player owned by the LauncherNew
 * activity, three function blocks along the bottom left and five recommendation blocks on the
 * right. Views are sized in findViews, and the two presenters hand data back through the TvMvpView
 * callbacks, which fill titles, images and view tags. Playback is queued 800 ms after the page
 * becomes user-visible and is stopped when it becomes invisible or is destroyed. A click reads the
 * tag on the clicked block to choose among toggling small and full-screen video, starting loop
 * playback or opening another screen.
 */
package com.ixraren.launcher.view.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixraren.common.data.JumpPramsOttEpg;
import com.ixraren.common.data.gson.ottepg.HomePageDataCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.data.sp.UserInfoFactory;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.DateUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.ChannelDetailActivity;
import com.ixraren.launcher.LauncherNew;
import com.ixraren.launcher.R;
import com.ixraren.launcher.UserCenterActivity;
import com.ixraren.launcher.UserPayActivity;
import com.ixraren.launcher.base.BaseErrorView;
import com.ixraren.launcher.model.home.volley.FunctionModuleDataCms;
import com.ixraren.launcher.model.home.volley.HomeTvDataCms;
import com.ixraren.launcher.model.home.volley.HomeTvPageDataCms;
import com.ixraren.launcher.model.home.volley.TvProgramCms;
import com.ixraren.launcher.model.home.volley.TvTvProgramTableCms;
import com.ixraren.launcher.mvpview.home.TvMvpView;
import com.ixraren.launcher.presenter.home.TvPresenter;
import com.ixraren.launcher.presenter.home.TvProgramPresenter;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.TvPlayerManager;
import com.ixraren.launcher.utils.TvUtils;
import com.ixraren.launcher.view.AnimationUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.TextViewDip;
import com.ixraren.launcher.view.home.HomeTvPageContainer;
import com.ixraren.launcher.view.usercenter.account.LoginFragment;
import com.ixraren.ottplayer.external.IPlayInfoChangeListener;
import com.ixraren.ottplayer.standardui.ui.interfaces.AdClickListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.ixraren.protocols.databean.epg.bean.LoadingVideoInfo;
import com.ixraren.ottplayer.statistic.bip.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 首页电视页Page
 */
public class FragmentTv extends FragmentBase implements TvMvpView, View.OnClickListener,
        View.OnFocusChangeListener{

    public static final String TAG = "FragmentTv";
    /**
     * The only message code playerTaskHandler acts on; sendStopMsg removes pending messages with
     * this code.
     */
    private static final int PLAYER_START = 0;
    /**
     * True while the video is shown in its small frame; scaleWallpaper flips it, and
     * requestDefaultFocus only focuses the video frame while it is true.
     */
    private boolean isWallpaperSmall = true;
    /**
     * Set by fragmentVisible and fragmentInvisible; the delayed PLAYER_START message rechecks it,
     * so playback does not start if the page was hidden during the 800 ms delay.
     */
    private boolean isCurrentFragmentVisible = false;
    /**
     * Latest data passed to refreshUIWithProgramData, kept even when null; updateRightTvProgram
     * reschedules from its module_right, and fragmentVisible reloads when it is local.
     */
    private HomeTvDataCms mHomeTvData;
    private TvPresenter mTvPresenter;
    private HomeTvPageContainer mRootView;
    private FrameLayout mFlFunc1;
    private FrameLayout mFlFunc2;
    private FrameLayout mFlFunc3;
    private LinearLayout mFlVideoInfoWrapper;
    private AsyncImageView mIvFunc1;
    private AsyncImageView mIvFunc2;
    private AsyncImageView mIvFunc3;
    private TextViewDip mTvChannelName;
    private TextViewDip mTvVideoName;
    private TextViewDip mTvPress;
    private TextViewDip mTvFullScreen;
    private FrameLayout mFlRec1;
    private FrameLayout mFlRec2;
    private FrameLayout mFlRec3;
    private FrameLayout mFlRec4;
    private FrameLayout mFlRec5;
    private FrameLayout mFlRec1Wrapper;
    private FrameLayout mFlRec2Wrapper;
    private FrameLayout mFlRec3Wrapper;
    private FrameLayout mFlRec4Wrapper;
    private FrameLayout mFlRec5Wrapper;
    private TextViewDip mTvRec1Title;
    private TextViewDip mTvRec2Title;
    private TextViewDip mTvRec3Title;
    private TextViewDip mTvRec4Title;
    private TextViewDip mTvRec5Title;
    private TextViewDip mTvRecFloatingTitle1;
    private TextViewDip mTvRecFloatingTitle2;
    private TextViewDip mTvRecFloatingTitle3;
    private TextViewDip mTvRecFloatingTitle4;
    private TextViewDip mTvRecFloatingTitle5;
    /**
     * Index i in mRecTitles, mRecFloatingTitles, mFlRecs, mFlRecResIds and mIvRecs always refers
     * to the same recommendation slot, 0 to 4; findViews fills the arrays in that order.
     */
    private TextViewDip[] mRecTitles = new TextViewDip[5];
    private TextViewDip[] mRecFloatingTitles = new TextViewDip[5];
    private FrameLayout[] mFlRecs = new FrameLayout[5];
    /**
     * View IDs of the five recommendation blocks in slot order; updateFloatingTitle finds a slot
     * by matching a view's ID against this array.
     */
    private int[] mFlRecResIds = new int[]{R.id.ll_recommend_block_1, R.id.ll_recommend_block_2, R.id.ll_recommend_block_3, R.id.ll_recommend_block_4, R.id.ll_recommend_block_5};
    private LinearLayout mLlFullScreenTips;
    private FrameLayout mFlVideoWrapper;
    /**
     * Block that sent the video full screen; when updateWallpaperView returns to the small frame
     * it gives this view focus again and then clears it.
     */
    private View menuFocusView;
    /**
     * Taken from LauncherNew in initPresenter and again in startPlay; null when the host is not
     * LauncherNew and after onDestroy.
     */
    private TvPlayerManager tvPlayerManager;
    /**主页跳转数据*/
    public static String thirdId;
    /**主页场景类型*/
    public static int playType=1;
    /**
     * Category id from the first pp_select element's link params, passed to tvPlayerManager.play;
     * reset to empty on each data refresh.
     */
    private String categoryId = "";
    /**
     * Focusable blocks in fixed order, three function blocks then five recommendation blocks;
     * mBlockBlackMasks and mAllIvRecs use the same indexes, which dispatchFocusEvent and
     * onFocusChange depend on.
     */
    private ArrayList<ViewGroup> mBlocks = new ArrayList<ViewGroup>();
    private ArrayList<View> mBlockBlackMasks = new ArrayList<View>();
    /**
     * Only the five recommendation images, indexed like mFlRecs; mAllIvRecs holds the three
     * function images first and then these five.
     */
    private ArrayList<AsyncImageView> mIvRecs = new ArrayList<AsyncImageView>();
    private ArrayList<AsyncImageView> mAllIvRecs = new ArrayList<AsyncImageView>();
    /**
     * Set by refreshData; load only logs when it is true.
     */
    private boolean bRefreshedWithNewData = false;
    private TvProgramPresenter mProgramPresenter;
    private BaseErrorView mBV;
    /**
     * Set true in onStart and false in onStop; the code shown only logs it.
     */
    private boolean isParentVisible = true;

    /**
     * Stores arg in the arguments bundle under "key_title" and returns a new fragment.
     */
    public static FragmentTv newInstance(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString("key_title", arg);
        FragmentTv fragment = new FragmentTv();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing but log, and only after refreshData has run once.
     */
    @Override
    public void load() {
        if(bRefreshedWithNewData){
            LogUtils.d(TAG,"FragmentTv load()  start  ");
        }
    }

    /**
     * Returns null when the fragment is detached or hosted by another activity, so every caller
     * must check for null.
     */
    private LauncherNew getLauncherNewActivty() {
        Activity activity = getActivity();
        if (activity instanceof LauncherNew) {
            return (LauncherNew) activity;
        } else {
            return null;
        }
    }

    /**
     * Forwards the visibility to the launcher, then stops any scale animation on the video frame,
     * resets its scale to 1.0 and swaps its background: trans_drawable while the player is
     * VISIBLE, def_color_3 otherwise. The frame part runs even when the activity is null.
     */
    private void setWallpaperViewVisibility(int visibility) {
        Log.d(TAG, "setWallpaperViewVisibility: " + visibility);
        LauncherNew activity = getLauncherNewActivty();
        if (activity != null) {
            activity.setWallpaperViewVisibility(visibility);
        } else {
            Log.d(TAG, "setWallpaperViewVisibility: activity is null");
        }
        if (mFlVideoWrapper != null) {
            mFlVideoWrapper.clearAnimation();
            mFlVideoWrapper.setScaleX(1.0f);
            mFlVideoWrapper.setScaleY(1.0f);
            mFlVideoWrapper.setBackgroundResource(visibility == View.VISIBLE ? R.drawable.trans_drawable : R.drawable.def_color_3);
        }
    }

    /**
     * The page data is not read; only the flag used by load is set.
     */
    @Override
    public void refreshData(HomePageDataCms pageData) {
        bRefreshedWithNewData = true;
        Log.d(TAG,"refreshData() bRefreshedWithNewData = "+bRefreshedWithNewData);
    }

    /**
     * Runs only while getCurrentPageItem reports page 0, which is also its value when no activity
     * is attached. Each black mask is matched to the block at the same index in mBlocks.
     */
    @Override
    public void dispatchFocusEvent(View oldFocus, View newFocus) {
        if (getCurrentPageItem() == 0 && mBlockBlackMasks != null && !mBlockBlackMasks.isEmpty()) {
            // When focus has left the whole page, every mask returns to scale 1 and becomes fully
            // transparent.
            boolean recover = (mRootView.findFocus() == null);
            for (int i = 0; i < mBlockBlackMasks.size(); i++) {
                View mask = mBlockBlackMasks.get(i);
                if (recover) {
                    mask.animate().scaleX(1).scaleY(1).setDuration(300).start();
                    mask.setAlpha(0f);
                } else {
                    // Example: focus moves to mFlRec2, index 4 in mBlocks, so mask 4 scales to 1.2
                    // with alpha 0 and the other seven stay at scale 1 with alpha 0.3. A newFocus
                    // that is not a block, such as the video frame, gives indexOf -1 and every
                    // mask is dimmed.
                    boolean isFocused = (mBlocks.indexOf(newFocus) == i);
                    mask.animate().scaleX(isFocused ? 1.2f : 1).scaleY(isFocused ? 1.2f : 1).setDuration(300).start();
                    if (isFocused){
                        mask.setAlpha(0f);
                    }else {
                        mask.setAlpha(0.3f);
                    }

                }
            }
        }
    }

    /**
     * Focuses the video frame only while it is small, first making it VISIBLE because a GONE view
     * cannot take focus. Returns false before findViews has run or while the video is full screen.
     */
    @Override
    public boolean requestDefaultFocus() {
        Log.d(TAG,"requestDefaultFocus: ");
        getUserVisibleHint();
        if (mFlVideoWrapper != null && isWallpaperSmall) {
            if (mFlVideoWrapper.getVisibility() != View.VISIBLE) {
                mFlVideoWrapper.setVisibility(View.VISIBLE);
            }
            return mFlVideoWrapper.requestFocus();
        }
        return false;
    }

    @Override
    public void recycleViewHasFocus(boolean hasFocus) {
    }

    /**
     * Records through TvUtils that the TV page is showing; playback itself is started by
     * fragmentVisible, not here.
     */
    @Override
    public void onFragmentVisible() {
        Log.d(TAG,"onFragmentVisible");
        super.onFragmentVisible();
        TvUtils.writeIsTvPage(true);
    }

    /**
     * Marks the page visible and queues PLAYER_START 800 ms later instead of playing at once. For
     * local data it drops pending load tasks and requests fresh program data.
     */
    public void fragmentVisible(){
        Log.d(TAG, "fragmentVisible isParentVisible " + isParentVisible);
        isCurrentFragmentVisible = true;
        playerTaskHandler.sendEmptyMessageDelayed(PLAYER_START,800);
        if(mHomeTvData != null && mHomeTvData.isLocal() && mProgramPresenter != null) {
            mProgramPresenter.clearLoadTask();
            mProgramPresenter.loadTvProgramData(false);
        }
    }

    /**
     * Clears the TV page record and stops any running playback at once.
     */
    @Override
    public void onFragmentInvisible() {
        Log.d(TAG,"onFragmentInvisible");
        super.onFragmentInvisible();
        TvUtils.writeIsTvPage(false);
        stopPlay();
    }

    /**
     * Handles no keys; returning false lets every key event go on to other handlers.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Only cancels a start that is still queued; playback that has already begun is stopped by
     * stopPlay, called from onFragmentInvisible and onDestroy.
     */
    public void fragmentInvisible(){
        Log.d(TAG, "fragmentInvisible isParentVisible " + isParentVisible);
        isCurrentFragmentVisible = false;
        sendStopMsg();
    }

    /**
     * The superclass is told first, then the call is routed to fragmentVisible or
     * fragmentInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            fragmentVisible();
        } else {
            fragmentInvisible();
        }
    }

    /**
     * Returns at once while LauncherNew.isWallpaperDestroy is false. Otherwise it fetches the
     * player manager from the launcher again, initialises it with this context, attaches both
     * listener fields and plays categoryId.
     */
    @Override
    public void startPlay() {
        if (!LauncherNew.isWallpaperDestroy) {
            LogUtil.d(TAG, "player is already exit ,no need start play");
            return;
        }
        LauncherNew activity = getLauncherNewActivty();
        if (activity != null) {
            tvPlayerManager = activity.getTvPlayerManager();
        }
        if (tvPlayerManager != null) {
            tvPlayerManager.initPlay(getContext());
            tvPlayerManager.setPlayInfoChangeListener(iPlayInfoChangeListener);
            tvPlayerManager.setOnAdClickListener(adClickListener);
            tvPlayerManager.play(categoryId);
        }
        // Runs even when no manager was found, so the wallpaper is shown and the frame background
        // cleared in either case.
        setWallpaperViewVisibility(View.VISIBLE);
    }

    /**
     * Continues the flow begun in adClickListener. After a login started for an ad returns
     * RESULT_OK, the pay screen opens with thirdId as channel_id under BUY_VIP_FOR_AD. A cancelled
     * login does nothing, and the result of the pay request is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == ChannelDetailActivity.LOGIN_FOR_AD) {
            //观看广告后登陆成功提示
            if(resultCode == Activity.RESULT_OK) {
                LogUtils.i(TAG, "LauncherNew LOGIN_FOR_AD");
                // Same extras that adClickListener sets for a user who is already logged in, so
                // both routes open the pay screen alike.
                Intent mIntent = new Intent();
                mIntent.putExtra("FROM_AD","1");
                mIntent.putExtra("is_buy_set_meal", true);
                mIntent.putExtra("channel_id", thirdId);
                mIntent.setClass(getContext(), UserPayActivity.class);
                startActivityForResult(mIntent, ChannelDetailActivity.BUY_VIP_FOR_AD);
            }
        } else if(requestCode == ChannelDetailActivity.BUY_VIP_FOR_AD) {
            //观看广告后点击“购买vip”
            LogUtils.i(TAG, "LauncherNew BUY_VIP_FOR_AD");
        }
    }

    /**
     * With no manager held, nothing happens, the wallpaper visibility included.
     */
    @Override
    public void stopPlay() {
        if (tvPlayerManager != null) {
            tvPlayerManager.stop();
            setWallpaperViewVisibility(View.GONE);
        }
    }

    /**
     * Stores the data, then fills the left function blocks, the right recommendation slots and the
     * refresh schedule from module_right, and finally derives categoryId. A null argument is
     * stored but leaves the views as they were.
     */
    @Override
    public void refreshUIWithProgramData(HomeTvDataCms homeTvData) {
        Log.d(TAG, "refreshUIWithProgramData() called with: homeTvData = [" + homeTvData + "]");
        mHomeTvData = homeTvData;
        if (homeTvData == null) {
            return;
        }
        HomeTvPageDataCms data = homeTvData.getData();
        if (data != null) {
            //设置左下区域模块数据
            setLeftBtmUIWithData(data.getModule_left());
            List<TvTvProgramTableCms> right = data.getModule_right();
            if (right != null && !right.isEmpty()) {
                // extractRightInitialData picks one program per slot from the schedule tables; the
                // list is applied by index, so element i fills slot i.
                ArrayList<TvProgramCms> initialTvPrograms = mProgramPresenter.extractRightInitialData(right);
                setUIWithInitialData(initialTvPrograms);
                //为下面5个节目排播放计划刷新UI
                mProgramPresenter.scheduleNextProgramRefresh(right);
            }

            // Reset first so a categoryId from earlier data is not kept when the new data has no
            // pp_select. Only the "category_id" param of the first element's link package is read.
            categoryId = "";
            if (data.getPp_select() != null && data.getPp_select().getList_block_element() != null) {
                List<FunctionModuleDataCms> ppSelectCms = data.getPp_select().getList_block_element();
                if (!ppSelectCms.isEmpty() && ppSelectCms.get(0).getLink_package() != null) {
                    categoryId = ppSelectCms.get(0).getLink_package().getParams().get("category_id");
                }
            }
        } else {
            LogUtils.e(TAG, "refreshUIWithProgramData: HomeTvPageData is null");
        }
    }

    /**
     * Fills slot i from element i. A null element clears that slot's titles, tag and image, so
     * clicking the slot then does nothing. The program is stored as a tag keyed by the block's own
     * view ID, which playRecommand reads back with getTag(v.getId()).
     */
    private void setUIWithInitialData(ArrayList<TvProgramCms> initialTvPrograms) {
        for (int i = 0; i < initialTvPrograms.size(); i++) {
            TvProgramCms tvProgram = initialTvPrograms.get(i);
            if (tvProgram != null) {
                String title = tvProgram.getTitle();
                mRecTitles[i].setText(title);
                mRecFloatingTitles[i].setText(title);
                Log.d(TAG, "setUIWithInitialData() called with: mFlRecs[i].getId() = [" + mFlRecs[i].getId() + "]" + " tvProgram == null " + (tvProgram == null) + " i=" + i+" tvProgram.getContent_type()= "+tvProgram.getContent_type());
                mFlRecs[i].setTag(mFlRecs[i].getId(), tvProgram);
                // Placeholder per slot: slots 0 and 3 use def_color_1, slots 1 and 2 def_color_2,
                // slot 4 def_color_3; for example i = 3 keeps def_color_1.
                int def = R.drawable.def_color_1;
                if (i == 1 || i == 2) {
                    def = R.drawable.def_color_2;
                } else if (i == 4) {
                    def = R.drawable.def_color_3;
                }

                String s;
                // Slot 0 is the wide block, 480 design units across in findViews, so it takes the
                // horizontal image; slots 1 to 4 are 234 wide and take the vertical one.
                if(i == 0) {
                    s = tvProgram.getImg_h_url();
                }else {
                    s = tvProgram.getImg_v_url();
                }
                mIvRecs.get(i).setImageUrl(s, def);
            } else {
                mRecTitles[i].setText("");
                mRecFloatingTitles[i].setText("");
                mFlRecs[i].setTag(mFlRecs[i].getId(), null);
                int def = R.drawable.def_color_1;
                if (i == 1 || i == 2) {
                    def = R.drawable.def_color_2;
                } else if (i == 4) {
                    def = R.drawable.def_color_3;
                }
                mIvRecs.get(i).setImageUrl("", def);
            }
        }
    }

    /**
     * Uses at most three modules, bounded by the three groups. A module with no block elements is
     * skipped, and its group keeps its earlier tag and image. Each filled group is tagged with its
     * whole module, the untagged-key value clickLeftFuns reads, and shows the first element's
     * recommend_pic with placeholder def_color_1, 2 or 3 by position.
     */
    private void setLeftBtmUIWithData(List<HomeTvPageDataCms.FunctionModuleDataListCms> module_left) {
        if (module_left == null || module_left.isEmpty()) {
            return;
        }
        AsyncImageView[] leftImgFuns = {mIvFunc1, mIvFunc2, mIvFunc3};
        View[] leftFunGroups = {mFlFunc1, mFlFunc2, mFlFunc3};
        int[] defDrawables = {R.drawable.def_color_1, R.drawable.def_color_2, R.drawable.def_color_3};
        for (int i = 0; i < module_left.size() && i < leftFunGroups.length; i++) {
            HomeTvPageDataCms.FunctionModuleDataListCms moduleData = module_left.get(i);
            List<FunctionModuleDataCms> blockElement = moduleData.getList_block_element();
            if (blockElement == null || blockElement.isEmpty()) {
                continue;
            }
            String cover_img = moduleData.getList_block_element().get(0).getRecommend_pic();
            leftFunGroups[i].setTag(moduleData);
            leftImgFuns[i].setImageUrl(cover_img, defDrawables[i]);
        }
    }

    /**
     * Finds the slot by matching the view's ID against mFlRecResIds; views that are not one of the
     * five blocks are ignored. Showing fades the floating title in while moving it to translationY
     * -30 and fades the plain title out over 200 ms; hiding reverses the alphas and moves the
     * floating title to +30.
     */
    @Override
    public void updateFloatingTitle(View v, boolean show) {
        int id = v.getId();
        for (int i = 0; i < mFlRecResIds.length; i++) {
            int flRecResId = mFlRecResIds[i];
            if (id == flRecResId) {
                mRecFloatingTitles[i].animate().alpha(show ? 1 : 0).translationY(show ? -30 : 30).setDuration(200).start();
                mRecTitles[i].animate().alpha(show ? 0 : 1).setDuration(200).start();
                break;
            }
        }
    }

    /**
     * Map keys are slot indexes. A null or empty map triggers a full reload; otherwise each entry
     * with a non-null program and a key from 0 to 4 updates that slot's titles, keyed tag and
     * image. Example: {2: program} sets slot 2's titles and tag and loads its vertical image over
     * def_color_2.
     */
    @Override
    public void updateRightTvProgram(HashMap<Integer, TvProgramCms> nextClosestPrograms) {
        Log.d(TAG, "updateRightTvProgram: nextClosestPrograms = [" + nextClosestPrograms + "]");
        if (nextClosestPrograms == null || nextClosestPrograms.isEmpty()) {
            //重新拉数
            mProgramPresenter.loadTvProgramData(false);
        } else {
            for (Map.Entry<Integer, TvProgramCms> entry : nextClosestPrograms.entrySet()) {
                Integer key = entry.getKey();
                TvProgramCms value = entry.getValue();
                if (value == null) {
                    continue;
                }
                String title = value.getTitle();
                if (key > -1 && key < mRecTitles.length) {
                    mRecTitles[key].setText(title);
                    mRecFloatingTitles[key].setText(title);
                    Log.d(TAG, "updateRightTvProgram() called with: mFlRecs[key].getId()[" + mFlRecs[key].getId() + "]" + " value==null" + (value == null) + " key=" + key);
                    mFlRecs[key].setTag(mFlRecs[key].getId(), value);
                    int def = R.drawable.def_color_1;
                    if (key == 1 || key == 2) {
                        def = R.drawable.def_color_2;
                    } else if (key == 4) {
                        def = R.drawable.def_color_3;
                    }
                    // mIvRecs is a list filled by findViews, so its size is checked apart from the
                    // array bound above.
                    if(key < mIvRecs.size() && key > -1) {
                        mIvRecs.get(key).setImageUrl(value.getImg_v_url(), def);
                    }
                }
            }
        }

        //设置节目相关UI的刷新定时任务
        if (mHomeTvData != null) {
            // Whatever the map held, the next refresh is scheduled from the stored module_right;
            // with no stored data or page data a reload is requested instead.
            HomeTvPageDataCms data = mHomeTvData.getData();
            if (data != null) {
                List<TvTvProgramTableCms> right = data.getModule_right();
                mProgramPresenter.scheduleNextProgramRefresh(right);
            } else {
                mProgramPresenter.loadTvProgramData(false);
            }
        } else {
            mProgramPresenter.loadTvProgramData(false);
        }
    }

    /**
     * Asks the launcher for its current page; returns 0 when no activity is attached.
     */
    private int getCurrentPageItem() {
        int currentPageItem = 0;
        LauncherNew activity = (LauncherNew) getActivity();
        if (activity != null) {
            currentPageItem = activity.getCurrentPageItem();
        }
        return currentPageItem;
    }

    /**
     * Toggles only when the video is full screen, so calling it while the video is already small
     * does nothing.
     */
    public void scaleWallpaperToSmall() {
        Log.d(TAG, "scaleWallpaperToSmall");
        if (!isWallpaperSmall) {
            Log.d(TAG, "scaleWallpaperToSmall now");
            scaleWallpaper();
        }
    }

    /**
     * Toggles only when the video is small, so repeated calls cannot flip it back.
     */
    public void scaleWallpaperToFullscreen() {
        Log.d(TAG, "scaleWallpaperToFullscreen");
        if (isWallpaperSmall) {
            Log.d(TAG, "scaleWallpaperToFullscreen now");
            scaleWallpaper();
        }
    }

    /**
     * Toggles with no check; onClick, clickLeftFuns and playRecommand call it directly, while the
     * two wrappers above call it only when the state differs.
     */
    public void scaleWallpaper() {
        isWallpaperSmall = ! isWallpaperSmall;
        Log.d(TAG, "scaleWallpaper isWallpaperSmall now =" + isWallpaperSmall);
        updateWallpaperView(isWallpaperSmall);
    }

    /**
     * Asks the launcher to resize the wallpaper and shows or hides the blocks. Focus and the
     * StatisticsManager flag are only touched on the way back to the small frame: a saved
     * menuFocusView gets focus back and the flag goes false, otherwise the video frame takes focus
     * and the flag goes true.
     */
    private void updateWallpaperView(boolean isTinyWallpaper) {
        Log.d(TAG, "updateWallpaperView: " + isTinyWallpaper);
        ((LauncherNew)getActivity()).initWallpaperView(isTinyWallpaper);
        updateViewVisibilityAccordingTo(isTinyWallpaper);
        if (isTinyWallpaper) {
            if (menuFocusView != null) {
                menuFocusView.setFocusable(true);
                menuFocusView.requestFocus();
                // Cleared so a later toggle started from the video frame itself does not send
                // focus to an old block.
                menuFocusView = null;
                StatisticsManager.setIsSizeChangeFullScreen(false);
            } else {
                mFlVideoWrapper.requestFocus();
                StatisticsManager.setIsSizeChangeFullScreen(true);
            }
        }
    }

    /**
     * GONE views cannot take focus, so in full screen focus cannot move onto the eight blocks. The
     * recommendation wrappers and plain titles are not changed here.
     */
    private void updateViewVisibilityAccordingTo(boolean smallWallpaper) {
        int visibility = smallWallpaper ? View.VISIBLE : View.GONE;
        mFlFunc1.setVisibility(visibility);
        mFlFunc2.setVisibility(visibility);
        mFlFunc3.setVisibility(visibility);
        mFlRec1.setVisibility(visibility);
        mFlRec2.setVisibility(visibility);
        mFlRec3.setVisibility(visibility);
        mFlRec4.setVisibility(visibility);
        mFlRec5.setVisibility(visibility);
    }

    /**
     * The video frame toggles its size at once. Function and recommendation blocks first play the
     * enter animation and run their action when it ends. A recommendation click saves itself as
     * menuFocusView before the animation, so focus can return to it after full screen.
     */
    @Override
    public void onClick(final View v) {
        Log.d(TAG, "onClick() called with: v = [" + v + "] v.getId()= " + v.getId());
        switch (v.getId()) {
            case R.id.fl_video_view_wrapper:
                Log.d(TAG, "onClick() fl_video_view_wrapper");
                if (getActivity() != null) {
                    scaleWallpaper();
                }
                break;
            case R.id.ll_function_block_1: // leftBottomFun1
            case R.id.ll_function_block_2: // leftBottomFun2
            case R.id.ll_function_block_3: // leftBottomFun3
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        clickLeftFuns(v);
                    }
                };

                clickAnim(v, runnable);
                break;
            case R.id.ll_recommend_block_1: //rec1
            case R.id.ll_recommend_block_3: //rec3
            case R.id.ll_recommend_block_2: //rec2
            case R.id.ll_recommend_block_4: //rec4
            case R.id.ll_recommend_block_5: //rec5
                menuFocusView = v;
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        playRecommand(v);
                    }
                };
                clickAnim(v, run);
                break;
        }
    }

    /**
     * Animates the clicked view's parent, the wrapper, not the block itself; the action runs from
     * onAnimationEnd, so it always comes after the animation.
     */
    private void clickAnim(final View view, final Runnable runnable) {
        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                runnable.run();
            }
        };
        AnimationUtils.startAnimatorEnter((View) view.getParent(), listener, null, 25 / 30f, 0);
    }

    /**
     * 点击左侧的三个fun的处理方法
     * @param view
     */
    private void clickLeftFuns(View view) {
        // The instanceof check makes a block that was never filled yield null, so the click does
        // nothing. A content type that is null or not numeric is caught and leaves type 0, which
        // falls to the default branch.
        HomeTvPageDataCms.FunctionModuleDataListCms funModuleData = (HomeTvPageDataCms.FunctionModuleDataListCms) (view.getTag() instanceof HomeTvPageDataCms.FunctionModuleDataListCms ? view.getTag() : null);
        if (funModuleData != null && funModuleData.getList_block_element() != null && funModuleData.getList_block_element().size() > 0) {
            FunctionModuleDataCms demand = funModuleData.getList_block_element().get(0);
            if (demand != null) {
                int type = 0;
                try {
                    type = Integer.valueOf(demand.getContent_type());
                } catch (Exception e) {
                    LogUtils.d(TAG, e.getLocalizedMessage());
                }
                LogUtils.e(TAG, "clickLeftFuns: contentType=" + type);
                switch (type) {
                    // Keeps this block as the focus target, switches to full screen and asks the
                    // player manager to show channel selection; this relies on tvPlayerManager
                    // having been obtained in initPresenter or startPlay.
                    case 717:
                        //点击更多
                        menuFocusView = view;
                        scaleWallpaper();
                        tvPlayerManager.showSelectChannel();
                        break;
                    // Starts loop playback with an empty epg id, so playLoopVideo passes "1" as
                    // its last argument, then switches to full screen with focus returning to this
                    // block.
                    case 203:
                        menuFocusView = view;
                        //点击周期循环影片模块
                        String cid = "";
                        String categoryId = "";
                        try {
                            cid = demand.getChannel_id();
                            categoryId = demand.getCategory_id();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        jumpToSuperliveLoop("", cid, categoryId, demand.getLink_package());
                        scaleWallpaper();
                        break;
                    // Any other type, including the fallback 0, is launched from the element's
                    // link package.
                    default:
                        jumpLeftFunsParams(demand.getLink_package());
                        break;
                }
                // One click event is reported for each handled element whatever the branch,
                // labelled with the parsed type, for example "content_type_0" when parsing failed.
                BipManager.getInstance().onCommonEvent(null, "page_home",
                        "content_type_" + type, null,
                        BipManager.EventType.mv.name(), "clk",
                        null, LauncherNew.HOME_SAVE_HOR_TITLE, null,
                        demand.getElement_title(), null, null, null, -1);
            }
        }
    }

    /**
     * 通过Jumpparms进行跳转
     * @param demand
     */
    private void jumpLeftFunsParams(JumpPramsOttEpg demand) {
        Log.d(TAG, "jumpLeftFunsParams: " + demand);
        if (demand != null) {
            // CommonUtils.startActivity reports whether a screen was launched from the link
            // package.
            boolean isOk = CommonUtils.startActivity(demand);
            if (!isOk) {
            }
        } else {
            // A null link package shows a short toast instead of launching anything.
            Toast.makeText(getContext(), "跳转参数为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放loop推荐视频
     *
     * @param epgId
     * @param cId
     * @param categoryId
     */
    private void playLoopVideo(String epgId, String cId, String categoryId) {
        // The last argument is "1" when epgId is null or empty and "0" otherwise: clickLeftFuns
        // always passes "", giving "1", while a recommendation with a third id gives "0".
        Log.d(TAG, "playLoopVideo: epgid:" + epgId + ",cid:" + cId + ",categoryId:" + categoryId);
        tvPlayerManager.playLoopVideo(epgId, cId, categoryId, TextUtils.isEmpty(epgId) ? "1" : "0");
    }

    /**
     * 跳转推荐视频
     *
     * @param v 点击的类型
     */
    private void playRecommand(View v) {

        // Reads the program stored under the block's own view ID by setUIWithInitialData or
        // updateRightTvProgram; it is null for an empty slot.
        TvProgramCms tvProgram = (TvProgramCms) v.getTag(v.getId());
        Log.d(TAG, "playRecommand called with: v = [" + v + "]" + " v.getId()= " + v.getId() + " tvProgram == null " + (tvProgram == null));
        if (tvProgram != null) {
            String jumpType = tvProgram.getContent_type();
            JumpPramsOttEpg jumpPramsOttEpg = tvProgram.getLink_package();
            Log.d(TAG, "playRecommand jumpType=" + jumpType);
            // Types 201 and 202 start loop playback in full screen with focus returning to this
            // block; 706 opens the detail screen, 709 the live hall, and any other type is only
            // logged.
            switch (jumpType) {

                case "201"://直播
                case "202"://直播
                    menuFocusView = v;
                    jumpToSuperliveLoop(tvProgram.getThird_id(), tvProgram.getChannel_id(), tvProgram.getCategory_id(), jumpPramsOttEpg);
                    scaleWallpaper();
                    break;
                case "706"://点播
                    jumpDetailActivity(tvProgram);
                    break;
                case "709"://直播大厅
                    jumpToWallPaperActivity(tvProgram);
                    break;
                default:
                    LogUtils.e(TAG, "playRecommand: unknow jumpType:" + jumpType);
                    break;
            }
        }
        // The click is reported even when the slot is empty, with null content type and title
        // fields in that case.
        BipManager.getInstance().onCommonEvent(null, "page_home", tvProgram != null ? ("content_type_" + tvProgram.getContent_type()) : null, null, BipManager.EventType.mv.name(), "clk", null
                , LauncherNew.HOME_SAVE_HOR_TITLE, null, tvProgram != null ? tvProgram.getTitle() : null, null, null, null, -1);
    }

    /**
     * 跳转点播详情页
     *
     * @param tvProgram
     */
    private void jumpDetailActivity(TvProgramCms tvProgram) {
        // The channel id is parsed as the int id for the detail screen; a null program or a null
        // or non-numeric id leaves 0. The screen is opened with AtvUtils.sContext rather than this
        // fragment's context.
        int epgId = 0;
        try {
            if (tvProgram != null) {
                epgId = Integer.parseInt(tvProgram.getChannel_id());
            }
        } catch (Exception e) {
            epgId = 0;
        }
        CommonUtils.startDetailActivity(AtvUtils.sContext, epgId, 0, "page_home", "1");
    }

    /**
     * 跳转直播播放页
     *
     * @param jumpPramsOttEpg
     */
    private void jumpToSuperliveLoop(String third_id, String channel_id, String category_id, JumpPramsOttEpg jumpPramsOttEpg) {
        // Delegates to playLoopVideo; the link package is not used.
        playLoopVideo(third_id, channel_id, category_id);
    }

    /**
     * 检查时间是否已经过期
     *
     * @param tvProgram
     * @return 0 播放 ,1过期,-1 还未播放
     */
    private int checkLiveStatus(TvProgramCms tvProgram) {
        // Starts at 1, so a null program counts as expired. Both times are parsed with the
        // "yyyy-MM-dd HH:mm" pattern. Example with an end 60 minutes after the begin: now 30
        // minutes before the begin gives -1, 30 minutes after the begin gives 0, and 30 minutes
        // after the end gives 1.
        int ret = 1;

        if (tvProgram != null) {
            long st = DateUtils.getTime(tvProgram.getBegin_time(), "yyyy-MM-dd HH:mm");
            long et = DateUtils.getTime(tvProgram.getEnd_time(), "yyyy-MM-dd HH:mm");
            long now = System.currentTimeMillis();
            if (now >= st && now <= et) {
                ret = 0;
            } else if (now <= et) {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * 跳转直播大厅
     *
     * @param tvProgram
     */
    private void jumpToWallPaperActivity(TvProgramCms tvProgram) {
        Intent intent = null;
        // Only a program that is on air now goes on; one that has not started or has ended gets a
        // long toast and nothing is launched.
        int status = checkLiveStatus(tvProgram);
        if (status == -1) {
            Toast.makeText(AtvUtils.sContext, R.string.livehall_program_not_ready, Toast.LENGTH_LONG).show();
            return;
        } else if (status == 1) {
            Toast.makeText(AtvUtils.sContext, R.string.livehall_program_outdate, Toast.LENGTH_LONG).show();
            return;
        }
        String live_id = tvProgram.getLive_id();
        // A live id that does not parse as a long is caught and leaves intent null, so nothing
        // opens and no toast is shown; an empty id shows the outdated toast.
        if (!TextUtils.isEmpty(live_id)) {
            try {
                intent = TvUtils.play(AtvUtils.sContext, Long.parseLong(live_id), "1", "2");
            } catch (Exception e) {
            }
            if (intent != null) {
                CommonUtils.startActivitySafely(AtvUtils.sContext, intent);
            }
        } else {
            Toast.makeText(AtvUtils.sContext, R.string.livehall_program_outdate, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * True when focus is inside the video frame or recommendation blocks 1 or 2, which findViews
     * places in the top row, at top margin 36 against 408 for blocks 3 to 5.
     */
    public boolean shouldTitleRequestFocusWhenUp() {
        return mFlVideoWrapper.hasFocus() || mFlRec1Wrapper.hasFocus() || mFlRec2Wrapper.hasFocus();
    }

    /**
     * 功能块和推荐项的焦点缩放动画，视频区域的焦点提示
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // For a block, the image at the same index in mAllIvRecs is found, relying on it matching
        // mBlocks, and TvPresenter zooms both out on focus gain and in on focus loss; a view not
        // in mBlocks passes a null image.
        if (v.getId() != R.id.fl_video_view_wrapper) {
            AsyncImageView asyncImageView = null;
            for (int i = 0; i < mBlocks.size(); i++) {
                if (mBlocks.get(i) == v) {
                    asyncImageView = mAllIvRecs.get(i);
                    break;
                }
            }

            if (hasFocus) {
                mTvPresenter.zoomOut(v, asyncImageView);

            } else {
                mTvPresenter.zoomIn(v, asyncImageView);

            }
        } else {

            // For the video frame, the info bar gets a 60% black background and the full-screen
            // tips are shown only while the frame has focus.
            mFlVideoInfoWrapper.setBackgroundColor(getResources().getColor(hasFocus ? R.color.black_60 : R.color.transparent));
            mLlFullScreenTips.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            getView().invalidate();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach() called with: context = [" + context + "]");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate() called with: savedInstanceState = [" + savedInstanceState + "]");


    }

    /**
     * The root view is reused when the view is created again, so the layout is inflated once per
     * fragment instance. The size-change flag is reset to not full screen each time.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = (HomeTvPageContainer) inflater.inflate(R.layout.fragment_tv_layout, container, false);
        }
        Log.d(TAG, "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]," + " this = [" + this + "], rootView = [" + mRootView + "]");
        StatisticsManager.setIsSizeChangeFullScreen(false);
        return mRootView;
    }

    /**
     * Order: presenters first, which starts the first data load, then view lookup and sizing, then
     * the default focus on the video frame.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated() called with: view = [" + view + "], savedInstanceState = [" + savedInstanceState + "]");

        initPresenter();
        findViews(view);
        requestDefaultFocus();
    }

    /**
     * Creates and attaches both presenters, starts the first program load with true where later
     * reloads pass false, hands the program presenter to the launcher and caches its player
     * manager.
     */
    private void initPresenter() {
        mTvPresenter = new TvPresenter();
        mTvPresenter.attachView(this);
        mProgramPresenter = new TvProgramPresenter();
        mProgramPresenter.attachView(this);
        //初始化Presenter时，就加载播放模块相关接口
        mProgramPresenter.loadTvProgramData(true);
        LauncherNew launcherNew = getLauncherNewActivty();
        if(launcherNew != null){
            launcherNew.setTvProgramPresenter(mProgramPresenter);
            tvPlayerManager = launcherNew.getTvPlayerManager();
        }
    }

    /**
     * All sizes come from DisplayUtil.widthOf and heightOf applied to design units. The focus
     * drawable's padding is added to each block's size and taken from its margin so the frame
     * draws outside the content without moving it; with 10 pixels of padding on each side, a
     * function block becomes widthOf(316)+20 by heightOf(112)+20 and its left margin shrinks by
     * 10.
     */
    private void findViews(View view) {
        Drawable drawable = getResources().getDrawable(R.drawable.item_focus);
        Rect frameOffset = new Rect();
        drawable.getPadding(frameOffset);

        Drawable drawableFloating = getResources().getDrawable(R.drawable.launch_text_bg_small);
        Rect floatingFrameOffset = new Rect();
        drawableFloating.getPadding(floatingFrameOffset);

        mFlVideoWrapper = (FrameLayout) view.findViewById(R.id.fl_video_view_wrapper);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFlVideoWrapper.getLayoutParams();
        layoutParams.width = DisplayUtil.widthOf(972);
        layoutParams.height = DisplayUtil.heightOf(547);
        layoutParams.topMargin = DisplayUtil.heightOf(67);
        layoutParams.leftMargin = DisplayUtil.widthOf(105);

        // The video frame takes focus and clicks; a click toggles between small and full screen.
        mFlVideoWrapper.setFocusable(true);
        mFlVideoWrapper.setOnClickListener(this);
        mFlVideoWrapper.setOnFocusChangeListener(this);

        mFlVideoInfoWrapper = (LinearLayout) view.findViewById(R.id.fl_video_program_info_wrapper);
        FrameLayout.LayoutParams layoutParamsVideoWrapper = (FrameLayout.LayoutParams) mFlVideoInfoWrapper.getLayoutParams();
        layoutParamsVideoWrapper.width = DisplayUtil.widthOf(972);
        layoutParamsVideoWrapper.height = DisplayUtil.heightOf(84);
        layoutParamsVideoWrapper.topMargin = DisplayUtil.heightOf(530);
        layoutParamsVideoWrapper.leftMargin = DisplayUtil.widthOf(105);

        mLlFullScreenTips = (LinearLayout) view.findViewById(R.id.ll_full_screen_tips);
        LinearLayout.LayoutParams lp_ll_full_screen_tips = (LinearLayout.LayoutParams) mLlFullScreenTips.getLayoutParams();
        lp_ll_full_screen_tips.rightMargin = DisplayUtil.widthOf(30);
        lp_ll_full_screen_tips.leftMargin = DisplayUtil.widthOf(300);
        // Hidden until the video frame gains focus, as onFocusChange sets.
        mLlFullScreenTips.setVisibility(View.GONE);

        mTvChannelName = (TextViewDip) view.findViewById(R.id.tv_channel_name);
        mTvChannelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));
        LinearLayout.LayoutParams lp_tv_channel_name = (LinearLayout.LayoutParams) mTvChannelName.getLayoutParams();
        lp_tv_channel_name.leftMargin = DisplayUtil.widthOf(30);

        mTvVideoName = (TextViewDip) view.findViewById(R.id.tv_video_name);
        LinearLayout.LayoutParams lp_tv_video_name = (LinearLayout.LayoutParams) mTvVideoName.getLayoutParams();
        lp_tv_video_name.leftMargin = DisplayUtil.widthOf(30);
        mTvVideoName.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(24));
        // Hidden; iPlayInfoChangeListener only ever updates the channel name.
        mTvVideoName.setVisibility(View.GONE);

        mTvPress = (TextViewDip) view.findViewById(R.id.tv_home_tv_press);
        mTvPress.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));
        mTvFullScreen = (TextViewDip) view.findViewById(R.id.tv_home_tv_to_fullscreen);
        mTvFullScreen.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));

        //左1
        FrameLayout flFunc1Wrapper = (FrameLayout) view.findViewById(R.id.ll_function_block_1_wrapper);
        FrameLayout.LayoutParams lp_ll_function_block_1_wrapper = (FrameLayout.LayoutParams) flFunc1Wrapper.getLayoutParams();
        lp_ll_function_block_1_wrapper.topMargin = DisplayUtil.heightOf(638) - frameOffset.top;
        lp_ll_function_block_1_wrapper.width = DisplayUtil.widthOf(421) + frameOffset.left + frameOffset.right;
        lp_ll_function_block_1_wrapper.height = DisplayUtil.heightOf(112) + frameOffset.top + frameOffset.bottom;
        mFlFunc1 = (FrameLayout) view.findViewById(R.id.ll_function_block_1);
        FrameLayout.LayoutParams lp_ll_function_block_1 = (FrameLayout.LayoutParams) mFlFunc1.getLayoutParams();
        lp_ll_function_block_1.width = DisplayUtil.widthOf(316) + frameOffset.left + frameOffset.right;
        lp_ll_function_block_1.height = DisplayUtil.heightOf(112) + frameOffset.top + frameOffset.bottom;
        lp_ll_function_block_1.leftMargin = DisplayUtil.widthOf(105) - frameOffset.left;
        mFlFunc1.setFocusable(true);
        mFlFunc1.setOnFocusChangeListener(this);
        // The order of mBlocks.add calls fixes each block's index, shared with mAllIvRecs and
        // mBlockBlackMasks; this function block is index 0.
        mBlocks.add(mFlFunc1);
        mIvFunc1 = (AsyncImageView) view.findViewById(R.id.iv_function_block_1);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) mIvFunc1.getLayoutParams();
        layoutParams1.width = DisplayUtil.widthOf(316);
        layoutParams1.height = DisplayUtil.heightOf(112);
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        layoutParams1.leftMargin = DisplayUtil.widthOf(105);
        // Added right after its block so both lists keep matching indexes.
        mAllIvRecs.add(mIvFunc1);
        mFlFunc1.setOnClickListener(this);
        View viewBlackFunction1 = view.findViewById(R.id.view_black_function_block_1);
        FrameLayout.LayoutParams layoutParams11 = (FrameLayout.LayoutParams) viewBlackFunction1.getLayoutParams();
        layoutParams11.width = DisplayUtil.widthOf(316);
        layoutParams11.height = DisplayUtil.heightOf(112);
        layoutParams11.gravity = Gravity.CENTER_VERTICAL;
        layoutParams11.leftMargin = DisplayUtil.widthOf(105);


        //左2
        FrameLayout flFunc2Wrapper = (FrameLayout) view.findViewById(R.id.ll_function_block_2_wrapper);
        FrameLayout.LayoutParams lp_ll_function_block_2_wrapper = (FrameLayout.LayoutParams) flFunc2Wrapper.getLayoutParams();
        lp_ll_function_block_2_wrapper.topMargin = DisplayUtil.heightOf(638) - frameOffset.top;
        lp_ll_function_block_2_wrapper.leftMargin = DisplayUtil.widthOf(433) - frameOffset.left;
        lp_ll_function_block_2_wrapper.width = DisplayUtil.widthOf(316) + frameOffset.left + frameOffset.right;
        lp_ll_function_block_2_wrapper.height = DisplayUtil.heightOf(112) + frameOffset.top + frameOffset.bottom;
        mFlFunc2 = (FrameLayout) view.findViewById(R.id.ll_function_block_2);
        FrameLayout.LayoutParams lp_ll_function_block_2 = (FrameLayout.LayoutParams) mFlFunc2.getLayoutParams();
        lp_ll_function_block_2.width = DisplayUtil.widthOf(316) + frameOffset.left + frameOffset.right;
        lp_ll_function_block_2.height = DisplayUtil.heightOf(112) + frameOffset.top + frameOffset.bottom;
        lp_ll_function_block_2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mFlFunc2.setFocusable(true);
        mFlFunc2.setOnFocusChangeListener(this);
        // Index 1 in mBlocks; the third function block follows as index 2.
        mBlocks.add(mFlFunc2);
        mIvFunc2 = (AsyncImageView) view.findViewById(R.id.iv_function_block_2);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mIvFunc2.getLayoutParams();
        layoutParams2.width = DisplayUtil.widthOf(316);
        layoutParams2.height = DisplayUtil.heightOf(112);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mAllIvRecs.add(mIvFunc2);
        mFlFunc2.setOnClickListener(this);
        View viewBlackFunction2 = view.findViewById(R.id.view_black_function_block_2);
        FrameLayout.LayoutParams layoutParams21 = (FrameLayout.LayoutParams) viewBlackFunction2.getLayoutParams();
        layoutParams21.width = DisplayUtil.widthOf(316);
        layoutParams21.height = DisplayUtil.heightOf(112);
        layoutParams21.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        //左3
        FrameLayout flFunc3Wrapper = (FrameLayout) view.findViewById(R.id.ll_function_block_3_wrapper);
        FrameLayout.LayoutParams lp_ll_function_block_3_wrapper = (FrameLayout.LayoutParams) flFunc3Wrapper.getLayoutParams();
        lp_ll_function_block_3_wrapper.width = DisplayUtil.widthOf(316) + frameOffset.left + frameOffset.right;
        lp_ll_function_block_3_wrapper.height = DisplayUtil.heightOf(112) + frameOffset.top + frameOffset.bottom;
        lp_ll_function_block_3_wrapper.topMargin = DisplayUtil.heightOf(638) - frameOffset.top;
        lp_ll_function_block_3_wrapper.leftMargin = DisplayUtil.widthOf(761) - frameOffset.left;
        mFlFunc3 = (FrameLayout) view.findViewById(R.id.ll_function_block_3);
        FrameLayout.LayoutParams lp_ll_function_block_3 = (FrameLayout.LayoutParams) mFlFunc3.getLayoutParams();
        lp_ll_function_block_3.width = DisplayUtil.widthOf(316) + frameOffset.left + frameOffset.right;
        lp_ll_function_block_3.height = DisplayUtil.heightOf(112) + frameOffset.top + frameOffset.bottom;
        lp_ll_function_block_3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mFlFunc3.setFocusable(true);
        mFlFunc3.setOnFocusChangeListener(this);
        mBlocks.add(mFlFunc3);
        mIvFunc3 = (AsyncImageView) view.findViewById(R.id.iv_function_block_3);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) mIvFunc3.getLayoutParams();
        layoutParams3.width = DisplayUtil.widthOf(316);
        layoutParams3.height = DisplayUtil.heightOf(112);
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mAllIvRecs.add(mIvFunc3);
        mFlFunc3.setOnClickListener(this);
        View viewBlackFunction3 = view.findViewById(R.id.view_black_function_block_3);
        FrameLayout.LayoutParams layoutParams22 = (FrameLayout.LayoutParams) viewBlackFunction3.getLayoutParams();
        layoutParams22.width = DisplayUtil.widthOf(316);
        layoutParams22.height = DisplayUtil.heightOf(112);
        layoutParams22.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        //rec1
        mFlRec1 = (FrameLayout) view.findViewById(R.id.ll_recommend_block_1);
        FrameLayout.LayoutParams lp_ll_recommend_block_1 = (FrameLayout.LayoutParams) mFlRec1.getLayoutParams();
        lp_ll_recommend_block_1.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        int width = DisplayUtil.widthOf(480) + frameOffset.left + frameOffset.right;
        lp_ll_recommend_block_1.width = width;
        int height = DisplayUtil.heightOf(312) + frameOffset.top + frameOffset.bottom;
        lp_ll_recommend_block_1.height = height;
        mFlRec1Wrapper = (FrameLayout) view.findViewById(R.id.fl_recommend_block_1_wrapper);
        FrameLayout.LayoutParams lp_fl_recommend_block_1_wrapper = (FrameLayout.LayoutParams) mFlRec1Wrapper.getLayoutParams();
        // Recommendation wrappers are 1.2 times their block and shift up and left by 1.2 times the
        // padding, the same 1.2 factor the masks scale to in dispatchFocusEvent.
        lp_fl_recommend_block_1_wrapper.topMargin = (int) (DisplayUtil.heightOf(36) - frameOffset.top * 1.2);
        // Unlike the other wrappers, this one also moves a further widthOf(24) to the left.
        lp_fl_recommend_block_1_wrapper.leftMargin = (int) (DisplayUtil.widthOf(1066) - frameOffset.left * 1.2 - DisplayUtil.widthOf(24));
        lp_fl_recommend_block_1_wrapper.width = (int) (width * 1.2);
        lp_fl_recommend_block_1_wrapper.height = (int) (height * 1.2);
        mFlRec1.setFocusable(true);
        mFlRec1.setOnFocusChangeListener(this);
        // The recommendation blocks start at index 3 in mBlocks and at 0 in mFlRecs.
        mBlocks.add(mFlRec1);
        mFlRecs[0] = mFlRec1;
        mFlRec1.setOnClickListener(this);
        mTvRec1Title = (TextViewDip) view.findViewById(R.id.tv_recommend_1);
        FrameLayout.LayoutParams lp_tv_recommend_1 = (FrameLayout.LayoutParams) mTvRec1Title.getLayoutParams();
        lp_tv_recommend_1.topMargin = DisplayUtil.heightOf(391);
        lp_tv_recommend_1.leftMargin = DisplayUtil.widthOf(1089);
        lp_tv_recommend_1.width = DisplayUtil.widthOf(480);
        mTvRec1Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(24));
        mRecTitles[0] = mTvRec1Title;
        mTvRecFloatingTitle1 = (TextViewDip) view.findViewById(R.id.tv_recommend_floating_title_1);
        FrameLayout.LayoutParams lp_tv_recommend_floating_title_1 = (FrameLayout.LayoutParams) mTvRecFloatingTitle1.getLayoutParams();
        lp_tv_recommend_floating_title_1.width = DisplayUtil.widthOf(480) + floatingFrameOffset.right + floatingFrameOffset.left;
        lp_tv_recommend_floating_title_1.height = DisplayUtil.heightOf(84) + floatingFrameOffset.top + floatingFrameOffset.bottom;
        lp_tv_recommend_floating_title_1.gravity = Gravity.BOTTOM;
        // Anchored to the bottom: the floating title's own bottom padding is taken off, then 19
        // units plus 1.2 times the focus padding are added and 30 units taken away.
        lp_tv_recommend_floating_title_1.bottomMargin = -floatingFrameOffset.bottom + DisplayUtil.heightOf(19) + (int) (frameOffset.bottom * 1.2) - DisplayUtil.heightOf(30);
        lp_tv_recommend_floating_title_1.leftMargin = -DisplayUtil.widthOf(2);
        mTvRecFloatingTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));
        mRecFloatingTitles[0] = mTvRecFloatingTitle1;

        //rec2
        mFlRec2 = (FrameLayout) view.findViewById(R.id.ll_recommend_block_2);
        FrameLayout.LayoutParams lp_ll_recommend_block_2 = (FrameLayout.LayoutParams) mFlRec2.getLayoutParams();
        lp_ll_recommend_block_2.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        width = DisplayUtil.widthOf(234) + frameOffset.left + frameOffset.right;
        lp_ll_recommend_block_2.width = width;
        height = DisplayUtil.heightOf(312) + frameOffset.top + frameOffset.bottom;
        lp_ll_recommend_block_2.height = height;
        mFlRec2.setFocusable(true);
        mFlRec2.setOnFocusChangeListener(this);
        mBlocks.add(mFlRec2);
        mFlRecs[1] = mFlRec2;
        mFlRec2.setOnClickListener(this);
        mFlRec2Wrapper = (FrameLayout) view.findViewById(R.id.fl_recommend_block_2_wrapper);
        FrameLayout.LayoutParams lp_fl_recommend_block_2_wrapper = (FrameLayout.LayoutParams) mFlRec2Wrapper.getLayoutParams();
        lp_fl_recommend_block_2_wrapper.width = (int) (width * 1.2);
        lp_fl_recommend_block_2_wrapper.height = (int) (height * 1.2);
        lp_fl_recommend_block_2_wrapper.topMargin = (int) (DisplayUtil.heightOf(36) - frameOffset.top * 1.2);
        lp_fl_recommend_block_2_wrapper.leftMargin = (int) (DisplayUtil.widthOf(1558) - frameOffset.left * 1.2);
        mTvRec2Title = (TextViewDip) view.findViewById(R.id.tv_recommend_2);
        FrameLayout.LayoutParams lp_tv_recommend_2 = (FrameLayout.LayoutParams) mTvRec2Title.getLayoutParams();
        lp_tv_recommend_2.topMargin = DisplayUtil.heightOf(391);
        lp_tv_recommend_2.leftMargin = DisplayUtil.widthOf(1581);
        lp_tv_recommend_2.width = DisplayUtil.widthOf(234);
        mTvRec2Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(24));
        mRecTitles[1] = mTvRec2Title;
        mTvRecFloatingTitle2 = (TextViewDip) view.findViewById(R.id.tv_recommend_floating_title_2);
        FrameLayout.LayoutParams lp_tv_recommend_floating_title_2 = (FrameLayout.LayoutParams) mTvRecFloatingTitle2.getLayoutParams();
        lp_tv_recommend_floating_title_2.width = DisplayUtil.widthOf(234) + floatingFrameOffset.left + floatingFrameOffset.right;
        lp_tv_recommend_floating_title_2.height = DisplayUtil.heightOf(84) + floatingFrameOffset.top + floatingFrameOffset.bottom;
        lp_tv_recommend_floating_title_2.gravity = Gravity.BOTTOM;
        lp_tv_recommend_floating_title_2.bottomMargin = -floatingFrameOffset.bottom + DisplayUtil.heightOf(19) + (int) (frameOffset.bottom * 1.2) - DisplayUtil.heightOf(30);
        lp_tv_recommend_floating_title_2.leftMargin = -DisplayUtil.widthOf(2);
        mTvRecFloatingTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));
        mRecFloatingTitles[1] = mTvRecFloatingTitle2;

        //rec3
        mFlRec3 = (FrameLayout) view.findViewById(R.id.ll_recommend_block_3);
        FrameLayout.LayoutParams lp_ll_recommend_block_3 = (FrameLayout.LayoutParams) mFlRec3.getLayoutParams();
        lp_ll_recommend_block_3.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        width = DisplayUtil.widthOf(234) + frameOffset.left + frameOffset.right;
        lp_ll_recommend_block_3.width = width;
        height = DisplayUtil.heightOf(312) + frameOffset.top + frameOffset.bottom;
        lp_ll_recommend_block_3.height = height;
        mFlRec3.setFocusable(true);
        mFlRec3.setOnFocusChangeListener(this);
        mBlocks.add(mFlRec3);
        mFlRecs[2] = mFlRec3;
        mFlRec3.setOnClickListener(this);
        mFlRec3Wrapper = (FrameLayout) view.findViewById(R.id.fl_recommend_block_3_wrapper);
        FrameLayout.LayoutParams lp_fl_recommend_block_3_wrapper = (FrameLayout.LayoutParams) mFlRec3Wrapper.getLayoutParams();
        lp_fl_recommend_block_3_wrapper.width = (int) (width * 1.2);
        lp_fl_recommend_block_3_wrapper.height = (int) (height * 1.2);
        lp_fl_recommend_block_3_wrapper.topMargin = (int) (DisplayUtil.heightOf(408) - frameOffset.top * 1.2);
        lp_fl_recommend_block_3_wrapper.leftMargin = (int) (DisplayUtil.widthOf(1066) - frameOffset.left * 1.2);
        mTvRec3Title = (TextViewDip) view.findViewById(R.id.tv_recommend_3);
        FrameLayout.LayoutParams lp_tv_recommend_3 = (FrameLayout.LayoutParams) mTvRec3Title.getLayoutParams();
        lp_tv_recommend_3.topMargin = DisplayUtil.heightOf(763);
        lp_tv_recommend_3.leftMargin = DisplayUtil.widthOf(1089);
        lp_tv_recommend_3.width = DisplayUtil.widthOf(234);
        mTvRec3Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(24));
        mRecTitles[2] = mTvRec3Title;
        mTvRecFloatingTitle3 = (TextViewDip) view.findViewById(R.id.tv_recommend_floating_title_3);
        FrameLayout.LayoutParams lp_tv_recommend_floating_title_3 = (FrameLayout.LayoutParams) mTvRecFloatingTitle3.getLayoutParams();
        lp_tv_recommend_floating_title_3.width = DisplayUtil.widthOf(234) + floatingFrameOffset.left + floatingFrameOffset.right;
        lp_tv_recommend_floating_title_3.height = DisplayUtil.heightOf(84) + floatingFrameOffset.top + floatingFrameOffset.bottom;
        lp_tv_recommend_floating_title_3.gravity = Gravity.BOTTOM;
        lp_tv_recommend_floating_title_3.bottomMargin = -floatingFrameOffset.bottom + DisplayUtil.heightOf(19) + (int) (frameOffset.bottom * 1.2) - DisplayUtil.heightOf(30);
        lp_tv_recommend_floating_title_3.leftMargin = -DisplayUtil.widthOf(2);
        mTvRecFloatingTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));
        mRecFloatingTitles[2] = mTvRecFloatingTitle3;

        //rec4
        mFlRec4 = (FrameLayout) view.findViewById(R.id.ll_recommend_block_4);
        FrameLayout.LayoutParams lp_ll_recommend_block_4 = (FrameLayout.LayoutParams) mFlRec4.getLayoutParams();
        width = DisplayUtil.widthOf(234) + frameOffset.left + frameOffset.right;
        height = DisplayUtil.heightOf(312) + frameOffset.top + frameOffset.bottom;
        lp_ll_recommend_block_4.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        lp_ll_recommend_block_4.width = width;
        lp_ll_recommend_block_4.height = height;
        mFlRec4.setFocusable(true);
        mFlRec4.setOnFocusChangeListener(this);
        mBlocks.add(mFlRec4);
        mFlRecs[3] = mFlRec4;
        mFlRec4.setOnClickListener(this);
        mFlRec4Wrapper = (FrameLayout) view.findViewById(R.id.fl_recommend_block_4_wrapper);
        FrameLayout.LayoutParams lp_fl_recommend_block_4_wrapper = (FrameLayout.LayoutParams) mFlRec4Wrapper.getLayoutParams();
        lp_fl_recommend_block_4_wrapper.height = (int) (height * 1.2);
        lp_fl_recommend_block_4_wrapper.width = (int) (width * 1.2);
        lp_fl_recommend_block_4_wrapper.topMargin = (int) (DisplayUtil.heightOf(408) - frameOffset.top * 1.2);
        lp_fl_recommend_block_4_wrapper.leftMargin = (int) (DisplayUtil.widthOf(1312) - frameOffset.left * 1.2);
        mTvRec4Title = (TextViewDip) view.findViewById(R.id.tv_recommend_4);
        FrameLayout.LayoutParams lp_tv_recommend_4 = (FrameLayout.LayoutParams) mTvRec4Title.getLayoutParams();
        lp_tv_recommend_4.topMargin = DisplayUtil.heightOf(763);
        lp_tv_recommend_4.leftMargin = DisplayUtil.widthOf(1335);
        lp_tv_recommend_4.width = DisplayUtil.widthOf(234);
        mTvRec4Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(24));
        mRecTitles[3] = mTvRec4Title;
        mTvRecFloatingTitle4 = (TextViewDip) view.findViewById(R.id.tv_recommend_floating_title_4);
        FrameLayout.LayoutParams lp_tv_recommend_floating_title_4 = (FrameLayout.LayoutParams) mTvRecFloatingTitle4.getLayoutParams();
        lp_tv_recommend_floating_title_4.width = DisplayUtil.widthOf(234) + floatingFrameOffset.left + floatingFrameOffset.right;
        lp_tv_recommend_floating_title_4.height = DisplayUtil.heightOf(84) + floatingFrameOffset.top + floatingFrameOffset.bottom;
        lp_tv_recommend_floating_title_4.gravity = Gravity.BOTTOM;
        lp_tv_recommend_floating_title_4.bottomMargin = -floatingFrameOffset.bottom + DisplayUtil.heightOf(19) + (int) (frameOffset.bottom * 1.2) - DisplayUtil.heightOf(30);
        lp_tv_recommend_floating_title_4.leftMargin = -DisplayUtil.widthOf(2);
        mTvRecFloatingTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));
        mRecFloatingTitles[3] = mTvRecFloatingTitle4;

        //rec5
        mFlRec5 = (FrameLayout) view.findViewById(R.id.ll_recommend_block_5);
        FrameLayout.LayoutParams lp_ll_recommend_block_5 = (FrameLayout.LayoutParams) mFlRec5.getLayoutParams();
        width = DisplayUtil.widthOf(234) + frameOffset.left + frameOffset.right;
        height = DisplayUtil.heightOf(312) + frameOffset.top + frameOffset.bottom;
        lp_ll_recommend_block_5.width = width;
        lp_ll_recommend_block_5.height = height;
        lp_ll_recommend_block_5.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        mFlRec5.setFocusable(true);
        mFlRec5.setOnFocusChangeListener(this);
        mBlocks.add(mFlRec5);
        mFlRecs[4] = mFlRec5;
        mFlRec5.setOnClickListener(this);
        mFlRec5Wrapper = (FrameLayout) view.findViewById(R.id.fl_recommend_block_5_wrapper);
        FrameLayout.LayoutParams lp_fl_recommend_block_5_wrapper = (FrameLayout.LayoutParams) mFlRec5Wrapper.getLayoutParams();
        lp_fl_recommend_block_5_wrapper.width = (int) (width * 1.2);
        lp_fl_recommend_block_5_wrapper.height = (int) (height * 1.2);
        lp_fl_recommend_block_5_wrapper.leftMargin = (int) (DisplayUtil.widthOf(1558) - frameOffset.left * 1.2);
        lp_fl_recommend_block_5_wrapper.topMargin = (int) (DisplayUtil.heightOf(408) - frameOffset.top * 1.2);
        mTvRec5Title = (TextViewDip) view.findViewById(R.id.tv_recommend_5);
        FrameLayout.LayoutParams lp_tv_recommend_5 = (FrameLayout.LayoutParams) mTvRec5Title.getLayoutParams();
        lp_tv_recommend_5.topMargin = DisplayUtil.heightOf(763);
        lp_tv_recommend_5.leftMargin = DisplayUtil.widthOf(1581);
        lp_tv_recommend_5.width = DisplayUtil.widthOf(234);
        mTvRec5Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(24));
        mRecTitles[4] = mTvRec5Title;
        mTvRecFloatingTitle5 = (TextViewDip) view.findViewById(R.id.tv_recommend_floating_title_5);
        FrameLayout.LayoutParams lp_tv_recommend_floating_title_5 = (FrameLayout.LayoutParams) mTvRecFloatingTitle5.getLayoutParams();
        lp_tv_recommend_floating_title_5.width = DisplayUtil.widthOf(234) + floatingFrameOffset.left + floatingFrameOffset.right;
        lp_tv_recommend_floating_title_5.height = DisplayUtil.heightOf(84) + floatingFrameOffset.top + floatingFrameOffset.bottom;
        lp_tv_recommend_floating_title_5.gravity = Gravity.BOTTOM;
        lp_tv_recommend_floating_title_5.bottomMargin = -floatingFrameOffset.bottom + DisplayUtil.heightOf(19) + (int) (frameOffset.bottom * 1.2) - DisplayUtil.heightOf(30);
        lp_tv_recommend_floating_title_5.leftMargin = -DisplayUtil.widthOf(2);
        mTvRecFloatingTitle5.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.heightOf(30));
        mRecFloatingTitles[4] = mTvRecFloatingTitle5;


        // Cleared before refilling so mIvRecs holds exactly the five recommendation images in slot
        // order.
        mIvRecs.clear();
        AsyncImageView ivRec1 = (AsyncImageView) view.findViewById(R.id.iv_recommend_block_1);
        FrameLayout.LayoutParams layoutParams1_ = (FrameLayout.LayoutParams) ivRec1.getLayoutParams();
        layoutParams1_.width = DisplayUtil.widthOf(480);
        layoutParams1_.height = DisplayUtil.heightOf(312);
        layoutParams1_.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mIvRecs.add(ivRec1);
        mAllIvRecs.add(ivRec1);
        View viewBlackRec1 = view.findViewById(R.id.view_black_block_1);
        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) viewBlackRec1.getLayoutParams();
        layoutParams4.width = DisplayUtil.widthOf(480);
        layoutParams4.height = DisplayUtil.heightOf(312);
        layoutParams4.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        AsyncImageView ivRec2 = (AsyncImageView) view.findViewById(R.id.iv_recommend_block_2);
        FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams) ivRec2.getLayoutParams();
        lparams.width = DisplayUtil.widthOf(234);
        lparams.height = DisplayUtil.heightOf(312);
        lparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mIvRecs.add(ivRec2);
        mAllIvRecs.add(ivRec2);
        View viewBlackRec2 = view.findViewById(R.id.view_black_block_2);
        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) viewBlackRec2.getLayoutParams();
        layoutParams5.width = DisplayUtil.widthOf(234);
        layoutParams5.height = DisplayUtil.heightOf(312);
        layoutParams5.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        AsyncImageView ivRec3 = (AsyncImageView) view.findViewById(R.id.iv_recommend_block_3);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivRec3.getLayoutParams();
        lp.width = DisplayUtil.widthOf(234);
        lp.height = DisplayUtil.heightOf(312);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mIvRecs.add(ivRec3);
        mAllIvRecs.add(ivRec3);
        View viewBlackRec3 = view.findViewById(R.id.view_black_block_3);
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) viewBlackRec3.getLayoutParams();
        layoutParams6.width = DisplayUtil.widthOf(234);
        layoutParams6.height = DisplayUtil.heightOf(312);
        layoutParams6.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        AsyncImageView ivRec4 = (AsyncImageView) view.findViewById(R.id.iv_recommend_block_4);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivRec4.getLayoutParams();
        param.width = DisplayUtil.widthOf(234);
        param.height = DisplayUtil.heightOf(312);
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mIvRecs.add(ivRec4);
        mAllIvRecs.add(ivRec4);
        View viewBlackRec4 = view.findViewById(R.id.view_black_block_4);
        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) viewBlackRec4.getLayoutParams();
        layoutParams7.width = DisplayUtil.widthOf(234);
        layoutParams7.height = DisplayUtil.heightOf(312);
        layoutParams7.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        AsyncImageView ivRec5 = (AsyncImageView) view.findViewById(R.id.iv_recommend_block_5);
        FrameLayout.LayoutParams pm = (FrameLayout.LayoutParams) ivRec5.getLayoutParams();
        pm.width = DisplayUtil.widthOf(234);
        pm.height = DisplayUtil.heightOf(312);
        pm.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mIvRecs.add(ivRec5);
        mAllIvRecs.add(ivRec5);
        View viewBlackRec5 = view.findViewById(R.id.view_black_block_5);
        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) viewBlackRec5.getLayoutParams();
        layoutParams8.width = DisplayUtil.widthOf(234);
        layoutParams8.height = DisplayUtil.heightOf(312);
        layoutParams8.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;


        // Same order as mBlocks: three function masks, then the five recommendation masks.
        mBlockBlackMasks.clear();
        mBlockBlackMasks.add(viewBlackFunction1);
        mBlockBlackMasks.add(viewBlackFunction2);
        mBlockBlackMasks.add(viewBlackFunction3);
        mBlockBlackMasks.add(viewBlackRec1);
        mBlockBlackMasks.add(viewBlackRec2);
        mBlockBlackMasks.add(viewBlackRec3);
        mBlockBlackMasks.add(viewBlackRec4);
        mBlockBlackMasks.add(viewBlackRec5);
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart() called isCurrentFragmentVisible " + isCurrentFragmentVisible);
        isParentVisible = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() called");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() called");
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop() called isCurrentFragmentVisible " + isCurrentFragmentVisible);
        isParentVisible = false;
        super.onStop();
    }

    /**
     * Removes only queued start messages; it does not stop running playback.
     */
    private void sendStopMsg() {
        playerTaskHandler.removeMessages(PLAYER_START);
    }
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. dispatchMessage is overridden directly, and the visibility flag is rechecked
     * because the message runs 800 ms after it was sent.
     */
    private Handler playerTaskHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case PLAYER_START:
                    LogUtils.d(TAG, "dispatchMessage PLAYER_START isCurrentFragmentVisible:"+ isCurrentFragmentVisible);
                    if (isCurrentFragmentVisible) {
                        startPlay();
                    }
                    break;
            }
        }
    };

    /**
     * Detaches the view presenter, cancels a queued start, stops playback, then unhooks both
     * listener fields from the launcher's player manager so it no longer calls into this fragment,
     * and drops the reference. The program presenter is detached in onDestroyView instead.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy() called");
        if (mTvPresenter != null) {
            mTvPresenter.detachView();
        }
        sendStopMsg();
        stopPlay();
        if (tvPlayerManager != null) {
            tvPlayerManager.setPlayInfoChangeListener(null);
            tvPlayerManager.setOnAdClickListener(null);
            tvPlayerManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops pending program loads and detaches the program presenter when the view goes,
        // before the fragment itself is destroyed.
        super.onDestroyView();
        Log.d(TAG, "onDestroyView() called");
        if (mProgramPresenter != null) {
            mProgramPresenter.clearLoadTask();
            mProgramPresenter.detachView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG, "onDetach() called");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every screen started for a result from this fragment gets extra "from_self" = "1", the
        // two ad flows included.
        intent.putExtra("from_self", "1");
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Receives a click string from the player; null or empty strings are ignored and the rest is
     * handled on the UI thread through the activity.
     */
    AdClickListener adClickListener = new AdClickListener() {
        @Override
        public void onAdClicked(final String adClickListener) {
            LogUtils.d(TAG, "adClickListener = " + adClickListener);
            if (adClickListener == null || adClickListener.length() == 0)
                return;

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A string with the pay marker opens login under LOGIN_FOR_AD when no user is
                    // logged in, which onActivityResult continues, or the pay screen with thirdId
                    // under BUY_VIP_FOR_AD when one is.
                    if (adClickListener.contains("PPTV_ATV_USERPAY")) {
                        UserInfoFactory mUserInfoFactory = new UserInfoFactory(AtvUtils.sContext);
                        UserInfo mUserInfo = mUserInfoFactory.getLoginedUserInfo();
                        Intent mIntent = new Intent();
                        mIntent.putExtra("FROM_AD","1");
                        if (mUserInfo == null) {
                            // 直接到登录页面
                            mIntent.setClass(FragmentTv.this.getContext(), UserCenterActivity.class);
                            mIntent.putExtra("fragment_class", LoginFragment.class);
                            startActivityForResult(mIntent, ChannelDetailActivity.LOGIN_FOR_AD);
                        } else {
                            // 到购买VIP页面
                            mIntent.putExtra("is_buy_set_meal", true);
                            mIntent.putExtra("channel_id", thirdId);
                            mIntent.setClass(FragmentTv.this.getContext(), UserPayActivity.class);
                            startActivityForResult(mIntent, ChannelDetailActivity.BUY_VIP_FOR_AD);
                        }
                    } else {
                        //other 跳转
                        Intent intentAdClickListener = new Intent();
                        // Any other string is read as a URI: its path without the leading slash
                        // becomes the intent action and each query parameter a string extra. For
                        // path "/a.b" with query "x=1", the action is "a.b" and extra x is "1";
                        // int extra ott_epg = 1 is always added.
                        Uri uri = Uri.parse(adClickListener);
                        // A URI with no path launches nothing.
                        if (TextUtils.isEmpty(uri.getPath())) {
                            return;
                        }
                        intentAdClickListener.setAction(uri.getPath().substring(1));
                        Set<String> nameSet = uri.getQueryParameterNames();
                        Iterator<String> it = nameSet.iterator();
                        while (it.hasNext()) {
                            String name = it.next();
                            String value = uri.getQueryParameter(name);
                            Log.d(TAG, "name = " + name + "value = " + value + "path = " + uri.getPath().substring(1));
                            intentAdClickListener.putExtra(name, value);
                        }
                        intentAdClickListener.putExtra("ott_epg", 1);
                        // When no activity handles the action, the error is logged and no screen
                        // opens.
                        try {
                            startActivity(intentAdClickListener);
                        } catch (ActivityNotFoundException e) {
                            LogUtils.e(TAG, "ad click activity not found: " + e.getLocalizedMessage());
                        }
                    }
                }
            });
        }
    };

    /**
     * Updates the static playType and thirdId from the player's current media info; thirdId is the
     * video bean's url cast to String, later sent as channel_id to the pay screen. Only view type
     * 1 reads the current carousel channel title and shows it on the UI thread; other types leave
     * the channel name unchanged.
     */
    IPlayInfoChangeListener iPlayInfoChangeListener = new IPlayInfoChangeListener() {
        @Override
        public void onPlayInfoChange(VideoProps videoProps) {

            MediaPlayInfo playinfoBean = videoProps.mediaPlayInfo.get();
            playType = playinfoBean.viewType;
            LogUtils.d(TAG, "onPlayInfoChange playType = " + playType);
            String title = "";

            if (playinfoBean.videoBean != null) {
                thirdId = (String) videoProps.mediaPlayInfo.get().videoBean.url;
                LogUtils.d(TAG, "thirdId = " + videoProps.mediaPlayInfo.get().videoBean.url);
            }

            LogUtils.d(TAG, "CAROUSE type = " + playinfoBean.viewType);

            if (playinfoBean.viewType == 1) {
                title = videoProps.videoBean.getOTTCarsouChannelListBean().getData().getCurrentCategory().getCurrentChannel().getChannel_title();
                final String finalTitle = title;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvChannelName.setText(finalTitle);
                    }
                });
            }
        }

        // Loading info changes are not acted on.
        @Override
        public void onLoadingInfoChange(LoadingVideoInfo loadingVideoInfo) {

        }
    };
}
