/*
 * Runs a top status bar with an avatar layout and a VIP-purchase layout, driven entirely by D-pad
 * focus and keys. Child focus is blocked when the view is created and opened only by restoreFocus,
 * which refocuses the last layout that lost focus or falls back to the purchase layout. Key events
 * on both layouts go through onKey, which switches which layout is focusable for each direction,
 * asks an optional FocusInterceptor before focus leaves downward, and feeds handleKeyPress, whose
 * pressCount state picks press, shake, bounce or release animations. While resumed, user info from
 * UserInfoManager sets the avatar and the visibility of the stb_user_vip view, and a VIP change
 * seen after a pause is passed to UpdateListener. Focus dwell time is measured from markFocusTime
 * to reportFocusDuration.
 */
package com.ixraren.tvsports.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.account.utils.LogUtils;
import com.ixraren.launcher.base.CubicBezierInterpolator;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.HomeActivity;
import com.ixraren.tvsports.activity.usercenter.UserCenterActivity;
import com.ixraren.tvsports.bip.BipStatusBarKeyLog;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.UserInfoManager;
import com.ixraren.tvsports.common.utils.DeviceUtil;
import com.ixraren.tvsports.common.utils.ImageUrlUtil;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.database.MessageDbHelper;
import com.ixraren.tvsports.goods.util.StartGoodsPayUtils;
import com.ixraren.tvsports.model.passport.UserInfo;
import com.ixraren.tvsports.sustatistics.ClickSA;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 状态栏
 */
public class StatusBarFragment extends BaseFragment implements View.OnKeyListener, MessageDbHelper.MessageObserver {

    private static final String TAG = "StatusBarFragment";

    /**
     * Used by animateFocusPress; the accelerating curve below drives the release and bounce
     * animations.
     */
    public static final Interpolator decelerateInterpolator = new CubicBezierInterpolator(0.2f, 0f, 0.2f, 1);
    public static final Interpolator accelerateInterpolator = new CubicBezierInterpolator(0.8f, 0f, 0.8f, 1);

    /**
     * Set false in onPause; updateUserInfo calls updateListener only while this is false, so user
     * info arriving during the first resume is never reported as a state change.
     */
    private boolean isActive = true;
    /**
     * The user info applied last; it is handed to isVipInfoChanged before being replaced, so the
     * comparison is always against the previous value.
     */
    private UserInfo userInfo;
    /**
     * Counts ACTION_DOWN events, including key repeats, during one hold of a key that leaves focus
     * in place; reset to 0 on ACTION_UP.
     */
    private int pressCount = 0;
    /**
     * Set on each ACTION_DOWN by isFocusMovingWithin; true means the key's next-focus id equals
     * the focused child's id, so focus stays put and only then do the animations run.
     */
    private boolean isFocusMoving;

    @BindView(R.id.stb_user_vip)
    View mBuyView;
    @BindView(R.id.stb_vip_buy_focus)
    View mBuyFocusView;
    @BindView(R.id.stb_user_avatar)
    ImageView mAvatarView;
    @BindView(R.id.stb_user_avatar_focus)
    ImageView mAvatarFocusView;
    @BindView(R.id.stb_user_bg_unfocus)
    ImageView mAvatarUnfocusView;
    @BindView(R.id.stb_line)
    View mLine;
    @BindView(R.id.stb_logo)
    ImageView mStbLogoView;


    /**
     * Optional; when unset, DPAD_DOWN is never blocked here.
     */
    private FocusInterceptor focusInterceptor;

    /**
     * Order matters: index 0 is the avatar layout and index 1 the purchase layout, which
     * getAvatarLayout and getVipBuyLayout rely on.
     */
    @BindViews({R.id.stb_user_avatar_layout, R.id.stb_vip_buy_layout})
    List<View> mFocusViews;



    @BindArray(R.array.home_smooth_progressbar_colors)
    int[] mLineColors;

    /**
     * 焦点停滞开始的时间
     */
    private long focusStartTime;
    /**
     * 上次失去焦点的View ID
     */
    private int focusedViewId;
    /**
     * 即将要获取焦点的View
     */
    private View pendingFocusChild;

    /**
     * Created in each onResume and disposed in onPause, so updates arrive only while resumed.
     */
    private Disposable userInfoDisposable;

    private UpdateListener updateListener;

    public static StatusBarFragment newInstance() {
        return new StatusBarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_top_status_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The root is already returned by getView here, so blocking works; the bar cannot take
        // focus until restoreFocus unblocks it.
        setFocusBlocked(true);

        if (mFocusViews != null) {
            for (View focusView : mFocusViews) {
                if (focusView != null) {
                    // Both layouts send every key event to onKey, where animation and focusability
                    // switching happen.
                    focusView.setOnKeyListener(this);
                }
            }
        }

        // The avatar starts unfocusable, so the first focus can only land on the purchase layout;
        // a LEFT or RIGHT press in onKey makes it focusable again.
        getVipBuyLayout().setFocusable(true);
        getAvatarLayout().setFocusable(false);  //不允许头像框获取焦点

        // The line is painted as a horizontal gradient through the colors of the bound array, left
        // to right.
        mLine.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mLineColors));

        if (getVipBuyLayout() != null) {
            // The height is 0 until the first layout pass, so the pivot is set only once a
            // positive height is seen, and the listener then removes itself so this runs once.
            getVipBuyLayout().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int height = getVipBuyLayout().getHeight();
                            TLog.d("height -> " + height);
                            if (height > 0) {
                                getVipBuyLayout().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // Pivot at the left edge and vertical middle, so the scale
                                // animations grow the purchase layout rightward from its left
                                // edge; a height of 60 gives a pivot of (0, 30).
                                getVipBuyLayout().setPivotX(0);
                                getVipBuyLayout().setPivotY(height / 2);
                            }
                        }
                    });
        }
        initDefaults();

        if (DeviceUtil.isCustomLogoDevice()) {
            // Layout-parameter widths are in pixels: 63 on a 16:10 screen, 93 otherwise.
            mStbLogoView.getLayoutParams().width = SizeUtil.getInstance(getContext()).isSixteenToTen()
                    ? (63 * 1)
                    : (93 * 1);
            mStbLogoView.setImageResource(R.drawable.sn_logo);
        }
    }

    private void initDefaults() {
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results are observed on the main thread because updateUserInfo touches views.
        userInfoDisposable = UserInfoManager.getInstance()
                .getUserInfoObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        onUserInfo(userInfo);
                    }

                    void onUserInfo(UserInfo userInfo) {
                        TLog.i(TAG, "user info updated");
                        // Identity comparison with the UserInfo.EMPTY sentinel, not an equality
                        // check.
                        TLog.i(TAG, "user info is empty: " + Boolean.toString(userInfo == UserInfo.EMPTY));
                        updateUserInfo(userInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        onError(e);
                    }

                    void onError(Throwable e) {
                        TLog.i(TAG, "update user info error: " + e.getMessage());
                    }
                });

        // Paired with unregisterObserver in onPause; onChanged does nothing, so registration has
        // no visible effect here.
        MessageDbHelper.getInstance(getContext().getApplicationContext()).registerObserver(this);
    }

    /**
     * With a null user or a detached fragment, shows the default avatar and makes the stb_user_vip
     * view INVISIBLE; otherwise loads the picture circle-cropped through Glide, with the default
     * image as placeholder and on error, and shows that view only for super sport VIP users (GONE
     * otherwise, so it stops taking space).
     */
    private void updateUserInfo(UserInfo userInfo) {
        // These fields are null before binding and after unbind, so late emissions are ignored.
        if (mBuyView == null || mAvatarView == null) {
            TLog.w(TAG, "updateUserInfo>>>buyView or avatarView is null");
            return;
        }
        if (userInfo == null || getActivity() == null) {
            TLog.i(TAG, "isSuperSportVIP>>>userInfo or getActivity is null");
            mAvatarView.setImageResource(R.drawable.user_default);
            mBuyView.setVisibility(View.INVISIBLE);
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.user_default)
                    .error(R.drawable.user_default)
                    .transform(new CircleCrop());
            Glide.with(this)
                    .load(ImageUrlUtil.formatUrl(userInfo.userPic))
                    .apply(options)
                    .into(mAvatarView);

            TLog.i(TAG, "isSuperSportVIP: " + userInfo.isSuperSportVIP);
            mBuyView.setVisibility(userInfo.isSuperSportVIP ? View.VISIBLE : View.GONE);
        }
        // Must run before this.userInfo is overwritten below, or the comparison would be against
        // the new value.
        final boolean stateChanged = UserInfoManager.getInstance().isVipInfoChanged(this.userInfo);
        if (!isActive && updateListener != null && stateChanged) {
            updateListener.onUserStateChanged();
        }
        this.userInfo = userInfo;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregister and dispose mirror the registration and subscription made in onResume.
        MessageDbHelper.getInstance(getContext().getApplicationContext()).unregisterObserver(this);
        if (!userInfoDisposable.isDisposed()) {
            userInfoDisposable.dispose();
        }
        // From here on, VIP changes delivered on a later resume are passed to updateListener.
        isActive = false;
    }

    /**
     * New messages come with the message database's change notice; the status bar shows no message
     * count, so there is nothing to refresh.
     */
    @Override
    public void onChanged(MessageDbHelper.MarkedMessage message) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 标记焦点停滞开始的时间
     */
    public void markFocusTime() {
        // Start of the dwell interval that reportFocusDuration measures.
        focusStartTime = System.currentTimeMillis();
    }

    /**
     * Reports the dwell time of the currently focused layout without waiting for it to lose focus;
     * does nothing when no child holds focus.
     */
    public void reportFocusedView() {
        View focusedChild = getFocusedChildView();
        if (focusedChild != null) {
            reportFocusDuration(focusedChild.getId());
        }
    }

    /**
     * 上报焦点停滞时长
     */
    private void reportFocusDuration(int viewId) {
        // Milliseconds since the last markFocusTime; only the avatar and purchase layouts are
        // reported, any other id is dropped.
        long duration = System.currentTimeMillis() - focusStartTime;
        if (viewId == R.id.stb_user_avatar_layout) {
            BipStatusBarKeyLog.onAvatarFocus(getActivity(), duration);
        } else if (viewId == R.id.stb_vip_buy_layout) {
            BipStatusBarKeyLog.onBuyFocus(getActivity(), duration);
        }
    }

    /**
     * 接收请求获取焦点的事件
     */

    public void onChildRequestFocus(View child) {
        // Keeps the child for the next DPAD_DOWN in onKey, then unblocks and restores focus right
        // away.
        pendingFocusChild = child;
        restoreFocus();

    }


    /**
     * 设置按下方向键时要获取焦点的View
     */

    public void onChildFocusCleared(View child) {
        // Only records the child; focus moves to it on the next DPAD_DOWN in onKey.
        pendingFocusChild = child;
    }

    /**
     * 恢复焦点
     */

    public void restoreFocus() {
        LogUtils.d(TAG, "requestChildFocus");
        // Unblocked first, so the requestFocus calls below can succeed.
        setFocusBlocked(false);
        //do nothing if has focused child
        if (getFocusedChildView() != null) {
            return;
        }
        ViewGroup view = (ViewGroup) getView();
        if (view != null) {
            // focusedViewId is the last layout that lost focus; when no view has that id, focus
            // falls back to the purchase layout.
            View focusView = view.findViewById(focusedViewId);
            if (focusView != null) {
                focusView.requestFocus();
            } else {
                //否则聚焦于会员购买区域
                View authLayout = getVipBuyLayout();
                if (authLayout != null) {
                    authLayout.requestFocus();
                }
            }
        }
    }

    /**
     * 获取当前聚焦的View
     */
    public View getFocusedChildView() {
        ViewGroup view = (ViewGroup) getView();
        if (view != null) {
            // Returns the direct child of the root that holds or contains focus, not necessarily
            // the deepest focused view.
            return view.getFocusedChild();
        }
        return null;
    }

    public int getFocusedChildId() {
        View focusedChild = getFocusedChildView();
        // When nothing is focused this reports the avatar id, which drives getFocusViewForKey for
        // UP and isFocusMovingWithin.
        return (focusedChild != null) ? focusedChild.getId()
                : R.id.stb_user_avatar_layout;          //默认值为头像焦点ID
    }

    /**
     * 设置焦点阻塞状态
     *
     * @param blocked 是否阻塞焦点移动
     */

    public void setFocusBlocked(boolean blocked) {
        ViewGroup view = (ViewGroup) getView();
        if (view != null) {
            if (blocked) {
                // Blocking keeps every descendant from taking focus; FOCUS_AFTER_DESCENDANTS lets
                // children take it first and the root only if none does.
                view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            } else {
                view.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
    }

    public boolean hasFocusInside() {
        // findFocus searches the whole subtree and also counts the root itself being focused.
        return getView() != null && getView().findFocus() != null;
    }

    @OnClick({R.id.stb_user_avatar_layout, R.id.stb_vip_buy_layout})
    void OnClick(View v) {
        // The page name comes from the current home navigation tab when hosted by HomeActivity;
        // otherwise the host context is cast to Activity for SaUtils.
        String pageName = null;
        if (getContext() instanceof HomeActivity) {
            pageName = "首页-" + ((HomeActivity) getContext()).getNavigationBar().getCurrentTab().getTitle();
        } else {
            pageName = SaUtils.getPageName((Activity) getContext());
        }
        int id = v.getId();
        // Avatar opens the user center, purchase starts the pay flow; each click is logged both
        // through BipStatusBarKeyLog and as a ClickSA event with its own fixed code.
        if (id == R.id.stb_user_avatar_layout) {
            startActivity(new Intent(getActivity(), UserCenterActivity.class));
            BipStatusBarKeyLog.onAvatarClick(getActivity());
            ClickSA.sendClickEvent(getContext(), pageName, "", "90000127", new HashMap<>());
        } else if (id == R.id.stb_vip_buy_layout) {
            StartGoodsPayUtils.startByPackageAndGoods(getActivity());
            BipStatusBarKeyLog.onBuyClick(getActivity());
            Map<String, String> map = new HashMap<>();
            map.put("packagedid", "5");
            ClickSA.sendClickEvent(getContext(), pageName, "", "90000128", map);
        }
    }

    @OnFocusChange({R.id.stb_user_avatar_layout, R.id.stb_vip_buy_layout})
    void onFocusChanged(View v, boolean hasFocus) {
        TLog.d("v -> " + v + ", hasFocus -> " + hasFocus);
        int id = v.getId();
        if (id == R.id.stb_user_avatar_layout) {
            // The focused and unfocused avatar images are exclusive: exactly one is visible.
            mAvatarFocusView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            mAvatarUnfocusView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);


            if (hasFocus) {
                FocusManager.getInstance().showFocus(v, mAvatarFocusView);
            } else {
                // The UP bounce is started before hideFocus, as focus leaves the avatar.
                animateFocusBounce(KeyEvent.KEYCODE_DPAD_UP, v, mAvatarFocusView);
                FocusManager.getInstance().hideFocus(v, mAvatarFocusView);
            }
        } else if (id == R.id.stb_vip_buy_layout) {
            mBuyFocusView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

            if (hasFocus) {
                FocusManager.getInstance().showFocus(v, mBuyFocusView);
            } else {
                FocusManager.getInstance().hideFocus(v, mBuyFocusView);
            }
        }
        if (hasFocus) {
            // Gaining focus starts the dwell timer; losing it reports the dwell and records the id
            // restoreFocus returns to.
            markFocusTime();
        } else {
            reportFocusDuration(v.getId());
            focusedViewId = v.getId();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        TLog.d("v -> " + v + ", keyCode -> " + keyCode + ", event -> " + event);

        handleKeyPress(keyCode, event, v);

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // On UP every other layout becomes unfocusable, so only the layout that
                    // received the key can still hold focus.
                    if (mFocusViews != null) {
                        for (View focusView : mFocusViews) {
                            if (focusView != null && v.getId() != focusView.getId()) {
                                focusView.setFocusable(false);
                            }
                        }
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mFocusViews != null) {
                        // On DOWN only the purchase layout stays focusable, so any later focus
                        // search for the bar lands on it.
                        getAvatarLayout().setFocusable(false);
                        getVipBuyLayout().setFocusable(true);
                    }
                    //不允许往下的焦点移动
                    if (focusInterceptor != null && !focusInterceptor.canMoveFocusDown()) {
                        // Consumed, so focus stays in the bar; the pending child below is then not
                        // used.
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // LEFT and RIGHT make both layouts focusable again, undoing the restrictions
                    // from UP, DOWN and onViewCreated.
                    if (mFocusViews != null) {
                        for (View focusView : mFocusViews) {
                            if (focusView != null && !focusView.isFocusable()) {
                                focusView.setFocusable(true);
                            }
                        }
                    }
                    break;
            }
            // Reached only when the interceptor allowed the move; focus then goes to the child set
            // by onChildRequestFocus or onChildFocusCleared instead of the normal search.
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                //由指定的View获取焦点
                if (pendingFocusChild != null) {
                    pendingFocusChild.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    private void handleKeyPress(int keyCode, KeyEvent event, View v) {
        if ((v == null) || (event == null)) {
            return;
        }

        // getFocusViewForKey has no case for DOWN or other keys, so those never animate.
        View focusView = getFocusViewForKey(keyCode);
        if (focusView == null) {
            return;
        }

        switch (event.getAction()) {
            //按下
            case KeyEvent.ACTION_DOWN:
                // Re-evaluated on every repeat of a held key.
                isFocusMoving = isFocusMovingWithin(keyCode, v);

                if (isFocusMoving) {
                    TLog.d("ACTION_DOWN pressCount -> " + pressCount);
                    // A held key gives repeated ACTION_DOWN events: count 1 starts nothing, counts
                    // 2 to 29 each start a shake, count 30 starts one bounce, and later repeats
                    // start nothing.
                    pressCount++;
                    if (pressCount > 1 && pressCount < 30) {
                        animateFocusShake(keyCode, focusView);
                    }
                    if (pressCount == 30) {
                        animateFocusBounce(keyCode, v, focusView);
                    }
                }
                break;
            //释放
            case KeyEvent.ACTION_UP:
                if (isFocusMoving) {
                    TLog.d("ACTION_UP pressCount -> " + pressCount);
                    // Count 1 is a single tap: press animation, then release when it ends; counts
                    // 2 to 29 end with a bounce; 30 or more add nothing, since the bounce already
                    // ran at 30.
                    if (pressCount == 1) {
                        animateFocusPress(keyCode, v, focusView, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // pressCount is reset to 0 right after the press starts, so it is
                                // still 0 here unless a new press began within the 120 ms
                                // animation, in which case the release is skipped.
                                if (pressCount == 0) {
                                    TLog.d("pressCount", "onAnimationEnd: " + pressCount);
                                    animateFocusRelease(keyCode, v, focusView);
                                }
                            }
                        });
                    } else if (pressCount < 30) {
                        TLog.d("pressCount", "pressCount: " + pressCount);
                        animateFocusBounce(keyCode, v, focusView);
                    }
                    pressCount = 0;
                    isFocusMoving = false;
                }
                break;
        }
    }

    /**
     * 根据键值获取焦点View
     *
     * @param keyCode 按键
     * @return 焦点View
     */
    private View getFocusViewForKey(int keyCode) {
        // LEFT uses the avatar focus image and RIGHT the purchase focus image whichever layout is
        // focused; UP follows the focused child.
        View focusView = null;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                focusView = mAvatarFocusView;
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                focusView = mBuyFocusView;
                break;

            case KeyEvent.KEYCODE_DPAD_UP: {
                int currentFocusViewId = getFocusedChildId();
                if (currentFocusViewId == R.id.stb_user_avatar_layout) {
                    focusView = mAvatarFocusView;
                } else if (currentFocusViewId == R.id.stb_vip_buy_layout) {
                    focusView = mBuyFocusView;
                }
                break;
            }
        }
        return focusView;
    }

    /**
     * 判断按键导致的焦点移动是否在当前Layout之内
     *
     * @param keyCode   按键类型
     * @param container 当前Layout
     * @return true焦点移动不出当前Layout，false焦点可能移动出当前Layout
     */
    private boolean isFocusMovingWithin(int keyCode, View container) {
        // True only when the container's next-focus id for the key is set (not -1) and equals the
        // focused child's id, i.e. the layout points to itself so the key leaves focus in place.
        // DOWN is not handled and stays -1, so it always yields false.
        int currentFocusViewId = getFocusedChildId();
        int nextFocusViewId = -1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                nextFocusViewId = container.getNextFocusLeftId();
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                nextFocusViewId = container.getNextFocusRightId();
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                nextFocusViewId = container.getNextFocusUpId();
                break;
        }
        TLog.d("currentFocusViewId -> " + currentFocusViewId + ", nextFocusViewId -> " + nextFocusViewId);
        return nextFocusViewId != -1 && nextFocusViewId == currentFocusViewId;
    }

    /**
     * 获取会员Layout
     *
     * @return 会员Layout
     */

    public View getVipBuyLayout() {
        // Null unless both layouts are bound.
        return (mFocusViews == null || mFocusViews.size() < 2) ? null : mFocusViews.get(1);
    }

    /**
     * 获取头像Layout
     *
     * @return 头像Layout
     */

    public View getAvatarLayout() {
        return (mFocusViews == null || mFocusViews.size() < 2) ? null : mFocusViews.get(0);
    }

    /**
     * 执行焦点按下缩放动画
     *
     * @param keyCode 按键类型
     */
    private void animateFocusPress(int keyCode, View container, View focusView, AnimatorListenerAdapter listenerAdapter) {
        // Over 120 ms with deceleration, the container scales from 1.1 down to 1.05 while the
        // focus image slides from 0 to the key's distance; with LEFT on a focus view 100 px wide
        // that is translationX 0 to -6.
        if ((container == null) || (focusView == null)) {
            return;
        }
        String property = getTranslationProperty(keyCode);
        float translation = getTranslationDistance(keyCode, focusView);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(container, "scaleX", new float[]{1.1f, 1.05f});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(container, "scaleY", new float[]{1.1f, 1.05f});
        ObjectAnimator animator = ObjectAnimator.ofFloat(focusView, property, new float[]{0.0f, translation});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(120);
        animatorSet.setInterpolator(decelerateInterpolator);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(animator);
        if (listenerAdapter != null) {
            animatorSet.addListener(listenerAdapter);
        }
        animatorSet.start();
    }

    /**
     * 执行焦点释放缩放动画
     *
     * @param keyCode 按键类型
     */
    private void animateFocusRelease(int keyCode, View container, View focusView) {
        // After a 50 ms delay, 170 ms with acceleration scale the container back to 1.1 and slide
        // the image from the distance past its rest point, then 60 ms return it to 0; for LEFT on
        // a 100 px wide view the offset is -3 × -1 = 3, so -6 → 3 → 0.
        if ((container == null) || (focusView == null)) {
            return;
        }
        String property = getTranslationProperty(keyCode);
        float distance = getTranslationDistance(keyCode, focusView);
        float directionalOffset = getDirectionalOffset(keyCode, -3.0f);

        ObjectAnimator containerAnimatorX1 = ObjectAnimator.ofFloat(container, "scaleX", new float[]{1.05f, 1.1f});
        ObjectAnimator containerAnimatorY1 = ObjectAnimator.ofFloat(container, "scaleY", new float[]{1.05f, 1.1f});

        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(focusView, property, new float[]{distance, directionalOffset});
        ObjectAnimator translateAnimator2 = ObjectAnimator.ofFloat(focusView, property, new float[]{directionalOffset, 0.0f});

        AnimatorSet releaseAnimatorSet = new AnimatorSet();
        releaseAnimatorSet.setStartDelay(50);
        // The set's duration overrides the durations of the three animators it plays together.
        releaseAnimatorSet.setDuration(170);
        releaseAnimatorSet.setInterpolator(accelerateInterpolator);
        releaseAnimatorSet.playTogether(containerAnimatorX1, containerAnimatorY1, translateAnimator);

        translateAnimator2.setDuration(60);
        AnimatorSet translateAnimatorSet = new AnimatorSet();
        translateAnimatorSet.play(translateAnimator2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(releaseAnimatorSet).before(translateAnimatorSet);
        animatorSet.start();
    }

    /**
     * 执行焦点震动动画
     *
     * @param keyCode 按键类型
     */
    private void animateFocusShake(int keyCode, View focusView) {
        // Two 20 ms legs move the image from the key's distance to distance plus a 2 px offset and
        // back; for RIGHT that is 5.8 → 7.8 → 5.8, and for LEFT on a 100 px view -6 → -8 → -6.
        if (focusView == null) {
            return;
        }
        String property = getTranslationProperty(keyCode);
        float distance = getTranslationDistance(keyCode, focusView);
        float directionalOffset = getDirectionalOffset(keyCode, 2.0f);
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(focusView, property, new float[]{distance, (distance + directionalOffset)});
        shakeAnimator.setDuration(20);
        ObjectAnimator shakeAnimator2 = ObjectAnimator.ofFloat(focusView, property, new float[]{(directionalOffset + distance), distance});
        shakeAnimator2.setDuration(20);

        AnimatorSet shakeAnimatorSet = new AnimatorSet();
        shakeAnimatorSet.play(shakeAnimator).before(shakeAnimator2);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(shakeAnimatorSet);
        animatorSet.start();
    }

    /**
     * 执行焦点回弹动画
     *
     * @param keyCode 按键类型
     */
    private void animateFocusBounce(int keyCode, View container, View focusView) {
        // 120 ms with acceleration scale the container from 1.05 to 1.1 and move the image from
        // the distance to an overshoot, then 30 ms return it to 0; for UP on a focus view 80 px
        // tall that is -4.8 → 2 → 0.
        if ((container == null) || (focusView == null)) {
            return;
        }
        String property = getTranslationProperty(keyCode);
        float distance = getTranslationDistance(keyCode, focusView);
        float directionalOffset = getDirectionalOffset(keyCode, -2.0f);

        ObjectAnimator containerAnimatorX1 = ObjectAnimator.ofFloat(container, "scaleX", new float[]{1.05f, 1.1f});
        ObjectAnimator containerAnimatorY1 = ObjectAnimator.ofFloat(container, "scaleY", new float[]{1.05f, 1.1f});
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(focusView, property, new float[]{distance, directionalOffset});
        AnimatorSet bounceAnimatorSet = new AnimatorSet();
        bounceAnimatorSet.setDuration(120);
        bounceAnimatorSet.setInterpolator(accelerateInterpolator);
        bounceAnimatorSet.play(containerAnimatorX1)
                .with(containerAnimatorY1)
                .with(translateAnimator);

        ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(focusView, property, new float[]{directionalOffset, 0.0f});
        bounceAnimator.setDuration(30);
        AnimatorSet translateAnimatorSet = new AnimatorSet();
        translateAnimatorSet.play(bounceAnimator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bounceAnimatorSet).before(translateAnimatorSet);
        animatorSet.start();
    }

    /**
     * 获取焦点移动属性
     *
     * @param keyCode 焦点移动按键类型
     */
    private String getTranslationProperty(int keyCode) {
        // Horizontal keys move along X, vertical keys along Y, and any other key falls back to X.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return "translationX";

            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
                return "translationY";
        }
        return "translationX";
    }

    /**
     * 获取焦点移动距离
     *
     * @param keyCode   焦点移动按键类型
     * @param focusView 焦点View
     */
    private float getTranslationDistance(int keyCode, View focusView) {
        // LEFT moves 6% of the width leftward, RIGHT a fixed 5.8 px, DOWN 6% of the height
        // downward, UP 6% upward, any other key 2% of the width leftward; a null view gives -1.
        if (focusView == null) {
            return -1.0f;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return (focusView.getWidth() * -1) * 0.06f;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return 5.8f;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return focusView.getHeight() * 1 * 0.06f;

            case KeyEvent.KEYCODE_DPAD_UP:
                return (focusView.getHeight() * -1) * 0.06f;
        }
        return (focusView.getWidth() * -1.0f) * 0.02f;
    }

    /**
     * 获取指定方向的偏移值
     *
     * @param keyCode 用于指定偏移方向的按键
     * @param value   偏移值
     * @return 指定方向偏移值
     */
    private float getDirectionalOffset(int keyCode, float value) {
        // LEFT, UP and any other key flip the sign, RIGHT and DOWN keep it, so a negative value
        // (as in release and bounce) lands on the side opposite the key's slide, past the rest
        // position.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return value * -1.0f;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return value * 1.0f;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return value * 1.0f;

            case KeyEvent.KEYCODE_DPAD_UP:
                return value * -1.0f;
        }
        return value * -1.0f;
    }

    public void setFocusInterceptor(FocusInterceptor interceptor) {
        this.focusInterceptor = interceptor;
    }

    /**
     * 判断是否有Child获取了焦点
     */

    public boolean hasFocusedChild() {
        // Unlike hasFocusInside, this checks only whether one of the two layouts is itself
        // focused.
        if (mFocusViews == null || mFocusViews.isEmpty()) {
            return false;
        } else {
            for (View v : mFocusViews) {
                if (v != null && v.isFocused()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Called from updateUserInfo on a VIP state change after the fragment has been paused.
     */
    public interface UpdateListener {
        void onUserStateChanged();
    }

    /**
     * Consulted on each DPAD_DOWN press; returning false keeps focus inside the bar.
     */
    public interface FocusInterceptor {
        boolean canMoveFocusDown();
    }


}
