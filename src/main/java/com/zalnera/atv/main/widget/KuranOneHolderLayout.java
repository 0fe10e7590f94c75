/*
 * A home-screen row that pairs a preview frame, a list of short clips and a title/actor bar, and
 * drives the activity's shared FullVideoView from them. When focus lands on the preview, the bar
 * or a list item, it schedules a delayed small-window play of the matching KuranPlayBean, colours
 * the item's name and starts a playing animation on its status icon. When focus leaves, playback
 * stops unless the key that moved focus shows it is staying inside the row. items and playBeans
 * are parallel lists indexed by adapter position and must be filled by setData before any focus or
 * key handling reads them. dispatchKeyEvent records the pressed direction in flags that the focus
 * callbacks read during the same key press.
 */
package com.zalnera.atv.main.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.event.ToggleState;
import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.focus.widget.DecorTextView;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.base.BaseRecyclerView;
import com.zalnera.atv.main.ColorRes;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.bean.KuranPlayBean;
import com.zalnera.atv.main.kuran.view.FullVideoView;
import com.zalnera.atv.main.listener.ItemFocusListener;
import com.zalnera.atv.main.listener.ItemKeyListener;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.listener.RefreshListener;
import com.zalnera.atv.main.view.HomeActivity;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class KuranOneHolderLayout extends TemplateMultiLineLayout implements View.OnFocusChangeListener,
        View.OnClickListener, FullVideoView.PlayStatusListener, ItemSelectedListener, ItemFocusListener, View.OnKeyListener, ItemKeyListener {
    HomeDecorFrameLayout videoFrame;
    BaseRecyclerView itemRecyclerView;
    AsyncImageView videoImage;
    private DecorTextView titleView;
    private DecorFrameLayout actorFrame;
    FullVideoView fullVideoView;
    List<View> focusViews;
    private AsyncImageView actorIcon;
    private TextView actorName;
    /**
     * The last list item that lost focus, or the one given to setDefaultSeletedItemView; clicks
     * and scheduled plays resolve their position from it.
     */
    View selectedItemView;
    /**
     * Same index as playBeans: the item at position n describes the clip whose play bean is at
     * position n.
     */
    List<HomeItemBean> items;
    List<KuranPlayBean> playBeans;
    /**
     * Set by onNavFocusGained and cleared by the next key press made while a child of this row
     * holds focus; lets onStatus auto-advance while focus is still on the tab bar.
     */
    boolean navFocused;
    HomeActivity homeActivity;

    /**
     * Given to the parent's layout manager in onAttachedToWindow.
     */
    public static final int scrollOffsetY = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(-515);
    /**
     * These four values bound the default small-window video rect: unscaled, 87,234 to 1121,814 is
     * a 1034 x 580 area.
     */
    public static final int rectLeft = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(87);
    public static final int rectTop = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(234);
    public static final int rectRight = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(1121);
    public static final int rectBottom = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(814);
    /**
     * Left margin of the actor bar when the title is shown and when it is hidden, applied by
     * layoutActorBar.
     */
    public static final int actorBarMarginShown = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(538);
    public static final int actorBarMarginHidden = SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(269);

    public KuranOneHolderLayout(Context context) {
        this(context, null);
    }

    public KuranOneHolderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KuranOneHolderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The row itself never takes focus, so focus always lands on one of its children.
        setFocusable(false);

    }

    /**
     * Requires the context to unwrap to a HomeActivity, since the cast throws otherwise; the
     * FullVideoView is the activity's, so every row using it shares one player.
     */
    private void findViews() {
        videoFrame = (HomeDecorFrameLayout) findViewById(ViewIds.view1);
        videoImage = (AsyncImageView) videoFrame.findViewById(ViewIds.video_img);
        itemRecyclerView = (BaseRecyclerView) findViewById(ViewIds.view2);
        titleView = (DecorTextView) findViewById(ViewIds.view3_one);
        actorFrame = (DecorFrameLayout) findViewById(ViewIds.view3_two);
        actorIcon = (AsyncImageView) actorFrame.findViewById(ViewIds.header_icon);
        actorName = (TextView) actorFrame.findViewById(ViewIds.header_name);
        titleView.getViewLayer().setLayerMode(1);
        homeActivity = (HomeActivity) AtvUtils.unwrapActivity(getContext());
        fullVideoView = homeActivity.mFullVideoView;
        // The rect is built from the scaled constants so the small window lines up with the
        // preview frame at any screen size.
        Rect defaultRect = new Rect();
        defaultRect.left = rectLeft;
        defaultRect.top = rectTop;
        defaultRect.right = rectRight;
        defaultRect.bottom = rectBottom;
        fullVideoView.setDefaultRect(defaultRect);
    }

    public void onNavFocusGained() {
        LogUtil.d("4、酷燃Tab导航栏聚焦,开始延迟播放");
        navFocused = true;
        // Focus may already have left the tab bar and head container by the time this runs, in
        // which case playing would start for a row the user has moved away from.
        if (!homeActivity.getTabView().hasFocus() && !homeActivity.getHeadContainer().hasFocus()) {
            LogUtil.e("5、酷燃Tab导航栏聚焦,但焦点已经移动到非导航栏和头部View，不发出播放");
        } else {
            schedulePlay(2000);
        }
    }

    /**
     * The title is GONE when the item has no usable redirect address (see layoutActorBar), so the
     * actor frame takes focus in that case.
     */
    public void requestItemFocus() {
        if (titleView.getVisibility() != View.GONE) {
            titleView.requestFocus();
        } else {
            actorFrame.requestFocus();
        }
    }

    /**
     * Reset and set on each key down in dispatchKeyEvent, then read by onFocusChange and
     * onItemFocusChanged, which fire inside the super.dispatchKeyEvent call for the same press.
     */
    boolean leftKeyDown = false;
    boolean downKeyDown = false;
    boolean upKeyDown = false;
    boolean backKeyDown = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        if (action == KeyEvent.ACTION_DOWN) {
            // Clearing every flag first ensures only the key now pressed counts; a flag left over
            // from an earlier press would keep playback alive on an unrelated focus change.
            leftKeyDown = false;
            downKeyDown = false;
            upKeyDown = false;
            backKeyDown = false;
            // Any key pressed while focus is inside this row means focus has left the tab bar, so
            // auto-advance no longer relies on navFocused.
            View focusedView = findFocus();
            if (focusedView != null) {
                navFocused = false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusedView != null) {
                        // Right from the preview or actor bar scrolls the list back to the last
                        // selected item and consumes the key, so the default focus search does not
                        // run.
                        if (focusedView.getId() == ViewIds.view1 || focusedView.getId() == ViewIds.view3_two) {
                            if (selectedItemView != null) {
                                itemRecyclerView.smoothScrollToPosition(getItemPosition(selectedItemView));
                                return true;
                            }

                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    backKeyDown = true;
                    if (focusedView != null) {
                        LogUtil.d("全屏获取到焦点 v=" + focusedView);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    upKeyDown = true;
                    if (focusedView != null) {
                        // Up from the preview or from the first list item asks the parent list's
                        // top listener to refresh; with no listener the key falls through to
                        // normal handling.
                        if (focusedView.getId() == ViewIds.view1 || getItemPosition(focusedView) == 0) {
                            RefreshListener refreshListener = ((HomeRecyclerView) getParent()).getOnOutTopListener();
                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                                return true;
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    downKeyDown = true;
                    if (focusedView != null) {
                        // Down from the bar leaves the row, so playback is stopped here and the
                        // current item's icon and name are reset before focus moves.
                        if (focusedView.getId() == ViewIds.view3_one || focusedView.getId() == ViewIds.view3_two) {
                            LogUtil.d("按下键焦点离开此View=" + focusedView);
                            fullVideoView.stopPlay();
                            ImageView playStatus = (AsyncImageView) selectedItemView.findViewById(ViewIds.player_status);
                            if (playStatus.getVisibility() == View.VISIBLE) {
                                setPlayingAnim(playStatus, false);
                                playStatus.setVisibility(View.INVISIBLE);
                            }
                            TextView nameView = (TextView) selectedItemView.findViewById(ViewIds.video_name);
                            nameView.setTextColor(getColor2(ColorRes.main_kuran_video_name_unselect));
                            // Cleared after stopping playback, so the focus callbacks that run for
                            // this press do not see a down move.
                            downKeyDown = false;
                        } else if (getItemPosition(focusedView) == items.size() - 1) {
                            actorFrame.requestFocus();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    leftKeyDown = true;
                    if (focusedView != null) {
                        // With the title hidden, left from the actor frame jumps straight to the
                        // preview.
                        if (focusedView.getId() == ViewIds.view3_two) {
                            if (titleView.getVisibility() == View.GONE) {
                                videoFrame.requestFocus();
                                return true;
                            }
                        }
                    }
                default:
                    break;
            }

        }

        // The actual focus move happens here, after the flags above are set.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must be a HomeRecyclerView; only a HomeLinearLayoutManager receives the
        // scroll offset.
        HomeRecyclerView recyclerView = (HomeRecyclerView) getParent();
        RecyclerView.LayoutManager rcvLayoutManager = recyclerView.getLayoutManager();
        if (rcvLayoutManager instanceof HomeLinearLayoutManager) {
            ((HomeLinearLayoutManager) rcvLayoutManager).setScrollOffset(scrollOffsetY);
        }
    }

    /**
     * The position comes from selectedItemView, not from the clicked view, because the preview and
     * bar views are not list items.
     */
    @Override
    public void onClick(View v) {
        int pos = getItemPosition(selectedItemView);
        String actorUri = "";
        if (v.getId() == ViewIds.view1) {
            if (pos != RecyclerView.NO_POSITION) {
                // The clicked view is stored on the bean before full-screen play.
                KuranPlayBean playBean = playBeans.get(pos);
                playBean.view = v;
                fullVideoView.playFullScreen(playBean);
            }
            // A preview click never reaches the toast below, even when no item position is known.
            return;
        }
        if (v.getId() == ViewIds.view3_one) {
            if (pos != RecyclerView.NO_POSITION) {
                actorUri = items.get(pos).getRedirect_addr();
                SAMatchAction.SAMatchDetailAction.trackMatchClick(getContext(), String.valueOf(33), sourceId, "短带长");
            }
        }
        if (v.getId() == ViewIds.view3_two
                ) {
            if (pos != RecyclerView.NO_POSITION) {
                actorUri = items.get(pos).getActor_redirect_addr();
                SAMatchAction.SAMatchDetailAction.trackMatchClick(getContext(), String.valueOf(33), sourceId, "UP主");
            }
        }
        // An empty address, or one whose cid parameter is empty, shows the offline toast;
        // otherwise playback is told to stop after 3000 ms and the address is opened.
        if (TextUtils.isEmpty(actorUri) || actorUri.contains("&cid=&")) {
            // 无法打开跳转页或跳转内容已下线
            ToastManager.getInstance().show3("抱歉，该内容已下线");
        } else {
            fullVideoView.postMustStop(false, 3000L);
            AtvUtils.openUri(v.getContext(), actorUri);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViews must run first, since setListeners uses the views and the player it looks up.
        findViews();
        setListeners();
    }

    /**
     * The preview, title and actor frame all report clicks and focus here.
     */
    private void setListeners() {
        focusViews = new ArrayList<>();
        focusViews.add(videoFrame);
        focusViews.add(titleView);
        focusViews.add(actorFrame);
        for (View v : focusViews) {
            v.setOnClickListener(this);
            v.setOnFocusChangeListener(this);
            // The actor frame has no key listener; its left key is handled in dispatchKeyEvent
            // instead.
            if (v != actorFrame) {
                v.setOnKeyListener(this);
            }
        }

        // Status callbacks from the shared player come back to onStatus.
        fullVideoView.setPlayStatusListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes caused by the full-screen player must not restart small-window playback.
        if(fullVideoView.isFullScreen()){
            return;
        }
        if (hasFocus) {
            if (v.getId() == ViewIds.view1) {
                EventBus.getDefault().post(new ToggleState(true));
                schedulePlay(2000);
            }
            if (v.getId() == ViewIds.view3_one
                    || v.getId() == ViewIds.view3_two) {
                EventBus.getDefault().post(new ToggleState(true));
                // No play is scheduled when focus reached the bar by down (from the last item) or
                // by left, since the current clip is already playing then; otherwise it waits 2000
                // ms and passes 300 as the disable time.
                if (!downKeyDown && !leftKeyDown) {
                    schedulePlay(2000, 300);
                }
            }
        }
    }

    /**
     * Left on the preview or title stops and hides the selected item's playing icon; returning
     * false lets normal focus handling still move focus.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                ImageView playStatus = (AsyncImageView) selectedItemView.findViewById(ViewIds.player_status);
                if (playStatus.getVisibility() == View.VISIBLE) {
                    setPlayingAnim(playStatus, false);
                    playStatus.setVisibility(View.INVISIBLE);
                }
            }
        }
        return false;
    }

    @Override
    public void onStatus(int status, MediaPlayInfo info) {
        switch (status) {
            case 8:
                // Auto-advance only runs in small-window mode and while focus is in this row or
                // still on the tab bar.
                if (!fullVideoView.isFullScreen() && (hasFocus() || navFocused)) {
                    int currentIndex = getItemPosition(selectedItemView);
                    // A focused list child takes priority over selectedItemView when picking the
                    // current index.
                    View focusedChild = itemRecyclerView.getFocusedChild();
                    if (null != focusedChild) {
                        currentIndex = getItemPosition(focusedChild);
                    }
                    // The index wraps: with 5 beans, index 4 gives 5, which is past the end, so 0;
                    // index 2 gives 3. An unknown position of -1 gives 0.
                    final int delayEnd = currentIndex + 1;
                    currentIndex = delayEnd >= playBeans.size() ? 0 : delayEnd;
                    final int position = currentIndex;
                    // Posted so the view changes run on the UI thread after the status callback
                    // returns; the old item is reset before scrolling to the next one.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ImageView playerStatus = (AsyncImageView) selectedItemView.findViewById(ViewIds.player_status);
                            setPlayingAnim(playerStatus, false);
                            playerStatus.setVisibility(View.INVISIBLE);
                            TextView nameView = (TextView) selectedItemView.findViewById(ViewIds.video_name);
                            nameView.setTextColor(getColor2(ColorRes.main_kuran_video_name_unselect));
                            itemRecyclerView.smoothScrollToPosition(position);
                        }
                    });
                }
                // 播放结束后滚动到下一项，最后一项之后回到第一项
                break;
            case 2:
                // Status 2 hides the playing icon if it is showing, in small-window mode only.
                if (!fullVideoView.isFullScreen()) {
                    LogUtil.e("播放错误 mSeletedItemView=" + selectedItemView);
                    final AsyncImageView playStatusView = (AsyncImageView) selectedItemView.findViewById(ViewIds.player_status);
                    if (playStatusView != null && playStatusView.getVisibility() == View.VISIBLE) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setPlayingAnim(playStatusView, false);
                                playStatusView.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
                break;
        }
    }

    public void setDefaultSeletedItemView(View view) {
        this.selectedItemView = view;
    }

    /**
     * Analytics identifiers; both stay "-1" until setSourceIds is called.
     */
    String sourceId = "-1";
    String sourceType = "-1";

    public void setSourceIds(String sourceId, String sourceType) {
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    /**
     * 延迟播放
     */
    private void schedulePlay(long delay) {
        // Plays with no disable time.
        schedulePlay(delay, 0);
    }

    /**
     * 延迟播放
     */
    private void schedulePlay(long delay, long disableTime) {
        // When selectedItemView is not a list item, the first visible list child is adopted
        // instead; if that is not an item either, nothing plays.
        int pos = getItemPosition(selectedItemView);
        if (pos == RecyclerView.NO_POSITION) {
            if (itemRecyclerView != null) {
                View firstChild = itemRecyclerView.getChildAt(0);
                pos = getItemPosition(firstChild);
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                } else {
                    selectedItemView = firstChild;
                }
            }
        }
        HomeItemBean itemBean = items.get(pos);
        // 播放之前需要把一些信息更新好
        bindActor(itemBean);
        KuranPlayBean playBean = playBeans.get(pos);
        fullVideoView.play(playBean, delay, disableTime);
        TextView nameView = (TextView) selectedItemView.findViewById(ViewIds.video_name);
        nameView.setTextColor(getColor2(ColorRes.common_text_29E7FF));
        ImageView playerStatus = (AsyncImageView) selectedItemView.findViewById(ViewIds.player_status);
        // The visibility check keeps a repeated call from restarting an animation that is already
        // running.
        if (playerStatus.getVisibility() == View.INVISIBLE) {
            setPlayingAnim(playerStatus, true);
            playerStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only views tagged "kuran_one_item" count as list items; the preview and bar views and any
     * untagged view give NO_POSITION.
     */
    private int getItemPosition(View view) {
        if (!"kuran_one_item".equals(view.getTag())) {
            return RecyclerView.NO_POSITION;
        }
        int index = itemRecyclerView.getChildAdapterPosition(view);
        LogUtil.d("index=" + index);
        return index;
    }

    /**
     * itemBeans must not be empty, since get(0) throws otherwise; the first item sets up the bar
     * and preview before any item is focused.
     */
    public void setData(List<HomeItemBean> itemBeans, List<KuranPlayBean> playBeans) {
        items = itemBeans;
        this.playBeans = playBeans;
        HomeItemBean item1 = itemBeans.get(0);
        layoutActorBar(item1);
        bindActor(item1);
    }

    /**
     * A click on a list item plays its clip full screen and records the view on the bean.
     */
    @Override
    public void onItemSelected(View v, int size, int position) {
        KuranPlayBean playBean = playBeans.get(position);
        playBean.view = v;
        fullVideoView.playFullScreen(playBean);
        SAMatchAction.SAMatchDetailAction.trackMatchDetail(getContext(), sourceId, playBean.url, String.valueOf(33), position, sourceType);

    }

    /**
     * Hides the title and moves the actor bar to the hidden margin when the redirect address is
     * empty or has an empty cid, and does the reverse otherwise. Both branches return early when
     * the title is already in the target state, so layout params are only reset on a real change,
     * for example shown to hidden moves the margin from 538 to 269 scaled units.
     */
    private void layoutActorBar(HomeItemBean itemBean) {
        String actorUri = itemBean.getRedirect_addr();
        LogUtil.d("uri=" + actorUri);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) actorFrame
                .getLayoutParams();
        if (TextUtils.isEmpty(actorUri) || actorUri.contains("&cid=&")) {
            if (titleView.getVisibility() == View.GONE) {
                LogUtil.d("view3_one不可见不需要重新布局");
                return;
            }
            titleView.setVisibility(View.GONE);
            lp.leftMargin = actorBarMarginHidden;
            actorFrame.setLayoutParams(lp);
        } else {
            if (titleView.getVisibility() == View.VISIBLE) {
                LogUtil.d("view3_one可见不需要重新布局");
                return;
            }
            titleView.setVisibility(View.VISIBLE);
            lp.leftMargin = actorBarMarginShown;
            actorFrame.setLayoutParams(lp);
        }
    }

    @Override
    public void onItemFocusChanged(View view, int size, int index, boolean hasFocus) {
        // Item focus changes caused by full-screen play are ignored.
        if(fullVideoView.isFullScreen()){
            return;
        }
        AsyncImageView playerStatus = (AsyncImageView) view.findViewById(ViewIds.player_status);
        TextView nameView = (TextView) view.findViewById(ViewIds.video_name);
        if (hasFocus) {
            if (nameView != null) {
                nameView.setTextColor(getColor2(ColorRes.main_kuran_video_name_select));
            }
            // On gain, the bar, preview image and actor are updated for this item and its clip
            // plays after 2000 ms.
            HomeItemBean item = items.get(index);
            layoutActorBar(item);
            videoImage.setImageUrl(item.getLoadingimg());
            actorIcon.setImageUrl(item.getActorPicture());
            actorName.setText(item.getActorName());
            KuranPlayBean component = playBeans.get(index);
            fullVideoView.play(component, 2000L);
            setPlayingAnim(playerStatus, true);
            playerStatus.setVisibility(View.VISIBLE);
            SAMatchAction.trackMatchBegin(BaseApplication.sContext, sourceId, String.valueOf(item.getCid()), 33, index, sourceType);
        } else {
            // Every item that loses focus becomes the selected item, so a later preview click or
            // right key refers to it.
            selectedItemView = view;
            // Left moves focus to the preview or bar of this row, so the clip keeps playing and
            // the name keeps the highlight colour.
            if (leftKeyDown) {
                if (nameView != null) {
                    nameView.setTextColor(getColor2(ColorRes.common_text_29E7FF));
                }
                return;
            } else {
                // Down from the last item (index 5 of 6 items) and up from the first item keep
                // playback running, because dispatchKeyEvent sends focus to the actor frame or to
                // the refresh listener.
                if (getItemPosition(view) == items.size() - 1 && downKeyDown && nameView != null) {
                    nameView.setTextColor(getColor2(ColorRes.common_text_29E7FF));
                    //此时下一个聚焦应该在view3_one或view3_two，等待聚焦完毕再暂停
                    return;
                } else if (getItemPosition(view) == 0 && upKeyDown && nameView != null) {
                    nameView.setTextColor(getColor2(ColorRes.common_text_29E7FF));
                    return;
                }
                // Back also keeps the clip playing and only changes the name colour.
                if (backKeyDown && nameView != null) {
                    nameView.setTextColor(getColor2(ColorRes.common_text_29E7FF));
                    return;
                }
                // Any other focus loss resets the name, stops the player and hides the icon.
                if (nameView != null) {
                    nameView.setTextColor(getColor2(ColorRes.main_kuran_video_name_unselect));
                }
                fullVideoView.stopPlay();
                if (playerStatus != null) {
                    playerStatus.setVisibility(View.INVISIBLE);
                }
                setPlayingAnim(playerStatus, false);
            }
        }

    }

    private void bindActor(HomeItemBean itemBean) {
        actorIcon.setImageUrl(itemBean.getActorPicture());
        actorName.setText(itemBean.getActorName());
        videoImage.setImageUrl(itemBean.getLoadingimg());
    }

    /**
     * Resolves a colour resource with the single-argument Resources.getColor, which ignores the
     * theme.
     */
    private int getColor2(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * A null view is ignored. Starting sets the animated background and starts it; stopping only
     * acts on an animation drawable and then swaps in a static frame.
     */
    private void setPlayingAnim(ImageView imageView, boolean isPlay) {
        if (null == imageView) {
            return;
        }
        if (isPlay) {
            imageView.setBackgroundResource(DrawableResourceIds.common_playing_anim_blue);
            // The cast needs that resource to be an AnimationDrawable.
            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
            anim.start();
        } else {
            // An icon that is not animating returns here instead of failing the cast.
            if (!(imageView.getBackground() instanceof AnimationDrawable)) {
                return;
            }
            AnimationDrawable anim = (AnimationDrawable) imageView.getBackground();
            anim.stop();
            imageView.setBackgroundResource(DrawableResourceIds.livecenter_match_playing_1);
        }
    }

    /**
     * Right on a list item stops and hides that item's icon; returning false lets the list still
     * move focus.
     */
    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                ImageView playStatus = (AsyncImageView) v.findViewById(ViewIds.player_status);
                setPlayingAnim(playStatus, false);
                playStatus.setVisibility(View.INVISIBLE);
            }
        }
        return false;
    }
}
