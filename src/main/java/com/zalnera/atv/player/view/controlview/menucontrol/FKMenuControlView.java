/*
 * Runs a TV player's bottom menu with two focus rows: a horizontal list of episode numbers or
 * clips, chosen by the play manager's play type, and a row holding the player scheme buttons and a
 * no-play button, both tagged "two". bindMediaInfo builds the scheme buttons and calls
 * onVideoBeanChanged, which picks the adapter, layout manager, page size and arrow visibility. A
 * picked item goes through onUri to the play manager, then back through a handler message that
 * marks it as playing. Showing the panel queues MSG_SHOW to move focus onto the current item, and
 * dispatchKeyEvent keeps left and right inside a row while routing up and down between rows.
 * setPlayManager has to run before bindMediaInfo, since most methods dereference playManager2
 * without a check.
 */
package com.zalnera.atv.player.view.controlview.menucontrol;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.adapter.NumberAdapter;
import com.zalnera.atv.player.adapter.TidbitAdapter;
import com.zalnera.atv.player.ResourceIds;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.common.PlayerConfig;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.layoutmanager.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.CheckBoxButtonView;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FKMenuControlView extends BaseMenuControlView implements UriCallback, ICheckBox.OnCheckBoxFocusListener {

    /**
     * Message codes for MenuHandler: MSG_UPDATE_ID marks the item whose id is in the bundle as
     * playing, and MSG_SHOW moves focus into the panel once it is shown.
     */
    private static final int MSG_UPDATE_ID = 1;
    private static final int MSG_SHOW = 2;

    private RadioGroupView schemeGroup;
    private View goLeftIcon, goRightIcon;
    private LinearLayout numberView;
    private NumberAdapter numberAdapter;
    private TidbitAdapter tidbitAdapter;
    private RecyclerView numberRecyclerView;
    private CenterLinearLayoutManager numberLayoutManager, tidbitLayoutManager;
    private SpaceItemDecoration numberItemDecoration, tidbitItemDecoration;
    private CheckBoxButtonView noPlayView;
    private PlayManager playManager2;
    private Animation flyUpAnimation, flyDownAnimation;
    private Context context;
    /**
     * Number of items that fit before the scroll arrows matter: 10 for episode numbers and 4 for
     * clips. halfPageSize is derived from it, so each setup method recomputes both together.
     */
    private int pageSize = 10;
    private int halfPageSize = pageSize / 2;
    /**
     * Holds this view only weakly, and onDetachedFromWindow clears its queue.
     */
    public Handler handler = new MenuHandler(this);
    /**
     * Index 0 to 3 of the chosen player scheme. It is read from settings in initViews and compared
     * on click so that picking the current scheme again does nothing.
     */
    int selectedScheme;
    /**
     * Shown or hidden state kept apart from the View's own visibility, so the fly animation and
     * MSG_SHOW fire only on a real change. It starts as GONE.
     */
    private int menuVisibility = View.GONE;
    //列表滚动时暂停图片加载，停止滚动后恢复
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtil.log("onScrollStateChanged:" + newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (context != null) {
                        GlideHelper.resumeRequests(context);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (context != null) {
                        GlideHelper.pauseRequests(context);
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * Each constructor calls initViews, so views, adapters and animations exist before any other
     * method runs.
     */
    public FKMenuControlView(Context context) {
        super(context);
        initViews(context);
    }

    public FKMenuControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FKMenuControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @Override
    public void setPlayManager(PlayManager playManager) {
        this.playManager2 = playManager;
    }

    @Override
    public boolean matchesVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            return menuVisibility == visibility;
        }
        return menuVisibility == View.GONE || menuVisibility == View.INVISIBLE;
    }

    @Override
    public void setVisibility(int menuVisibility) {
        // super runs first, so the MSG_SHOW handler later sees getVisibility() as VISIBLE.
        super.setVisibility(menuVisibility);
        if (!matchesVisibility(menuVisibility)) {
            if (menuVisibility == View.VISIBLE) {
                // Focus is not requested here but queued on the handler, so it runs on a later
                // pass of the handler's queue.
                Message message = new Message();
                message.what = MSG_SHOW;
                handler.sendMessage(message);
            }

            // Stored before the animation is chosen, so a repeated call with the same state is
            // filtered by matchesVisibility.
            this.menuVisibility = menuVisibility;

            if (menuVisibility != View.VISIBLE) {
                startAnimation(flyDownAnimation);
            } else {
                startAnimation(flyUpAnimation);
            }
        }
    }

    @Override
    public void initViews(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // Read before set4kMenu builds the buttons, so the stored scheme shows as checked.
        selectedScheme = PlayerSettings.getFkValue(getContext());

        // Passing this as the root attaches the inflated children straight to this vertical
        // LinearLayout.
        View view = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.layout_menu_fk, this);
        numberRecyclerView = (RecyclerView) view.findViewById(ResourceIds.IdRes.set_number_recyclerview);
        schemeGroup = (RadioGroupView) view.findViewById(ResourceIds.IdRes.scheme_radiogroup);
        goLeftIcon = view.findViewById(ResourceIds.IdRes.go_left_icon);
        goRightIcon = view.findViewById(ResourceIds.IdRes.go_right_icon);
        numberView = (LinearLayout) view.findViewById(ResourceIds.IdRes.number_view);
        noPlayView = (CheckBoxButtonView) view.findViewById(ResourceIds.IdRes.no_play_view);

        // Both adapters start empty and are filled by setupNumberMenu or setupTidbitMenu.
        numberAdapter = new NumberAdapter(context, new ArrayList<>());
        tidbitAdapter = new TidbitAdapter(context, new ArrayList<>());

        numberAdapter.setSelectCallback(this);
        // Focus inside either list is reported as row "one", which drives the arrow logic in
        // onFocusChanged.
        numberAdapter.setOnItemFocusListener(pos -> onFocusChanged("one", pos));
        tidbitAdapter.setSelectListener(pos -> onFocusChanged("one", pos));
        tidbitAdapter.setListener(this);


        // Built once and reused; the setup methods remove each one before adding it so repeated
        // calls never stack spacing.
        numberItemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(context).scale(17), 0);
        tidbitItemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(context).scale(28), 0);

        flyDownAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.fly_down);
        flyUpAnimation = AnimationUtils.loadAnimation(context, ResourceIds.AnimRes.fly_up);

        numberRecyclerView.addOnScrollListener(scrollListener);

        //"one"/"two"标记所在的行，用于上下左右的焦点切换
        noPlayView.setTag(ResourceIds.IdRes.tag_type, "two");

        noPlayView.setOnFocusChange(rowFocus(noPlayView));
        noPlayView.setOnClickListener((v) -> {
            // Looks up the user center service through ARouter. When none is registered the click
            // does nothing.
            IUserCenterService userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
            if (userCenterService != null) {
                userCenterService.openPageByPath("/usercenter/main_activity");
            }
        });
    }

    @Override
    public void onVideoBeanChanged(SimpleVideoBean videoBean) {
        // The play type selects the layout: episode numbers, clips, or for other types only the
        // number row's top margin is reset.
        if (playManager2.getPlayType() == PlayManager.PlayType.SETNUMBER) {
            setupNumberMenu(videoBean);
        } else if (playManager2.getPlayType() == PlayManager.PlayType.TIDBIT) {
            setupTidbitMenu(videoBean);
        } else {
            resetNumberMargin();
        }

        //当前视频是轮播视频的时候，将不显示换集的面板
        if (playManager2 == null
                || playManager2.videoList == null
                || playManager2.videoList.size() <= 0
                || playManager2.getPlayType() == PlayManager.PlayType.CAROUSEL) {
            goRightIcon.setVisibility(View.INVISIBLE);
            goLeftIcon.setVisibility(View.INVISIBLE);
            numberRecyclerView.setVisibility(View.INVISIBLE);
            return;
        }
        // The list starts at its beginning, so with more items than pageSize only the right arrow
        // is shown. For example, 12 episodes with pageSize 10 show the right arrow; 8 episodes
        // show none. pageSize here is the value just set by the setup method.
        if (playManager2.videoList.size() > pageSize) {
            goRightIcon.setVisibility(View.VISIBLE);
            goLeftIcon.setVisibility(View.INVISIBLE);
        } else {
            goRightIcon.setVisibility(View.INVISIBLE);
            goLeftIcon.setVisibility(View.INVISIBLE);
        }
        numberRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Pulls the number row up by a negative top margin of 30 scaled units.
     */
    public void resetNumberMargin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) numberView.getLayoutParams();
        params.topMargin = -SizeUtil.getInstance(getContext()).scale(30);
    }

    public void setupTidbitMenu(SimpleVideoBean videoBean) {
        // In clip mode the number row's top margin is set back to 0 and both arrows are moved down
        // by 90 scaled units.
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) numberView.getLayoutParams();
        if (param1 != null) {
            param1.topMargin = 0;
            numberView.setLayoutParams(param1);
        }

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) goLeftIcon.getLayoutParams();
        if (param2 != null) {
            param2.topMargin = SizeUtil.getInstance(getContext()).scale(90);
            goLeftIcon.setLayoutParams(param2);
        }

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) goRightIcon.getLayoutParams();
        if (param3 != null) {
            param3.topMargin = SizeUtil.getInstance(getContext()).scale(90);
            goRightIcon.setLayoutParams(param3);
        }

        // Matches the layout manager's visible size of 4, giving halfPageSize 2 for
        // onFocusChanged.
        pageSize = 4;
        halfPageSize = pageSize / 2;
        // A new layout manager is made on each call and stored in the field, so dispatchKeyEvent
        // and MenuHandler always scroll the one now attached.
        tidbitLayoutManager = new CenterLinearLayoutManager(context);
        tidbitLayoutManager.setVisibleSize(4);
        tidbitLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        numberRecyclerView.setLayoutManager(tidbitLayoutManager);
        tidbitAdapter.setVideos(playManager2.videoList);
        numberRecyclerView.setAdapter(tidbitAdapter);
        tidbitLayoutManager.setPlayType(playManager2.getPlayType());
        // Removing before adding leaves exactly one decoration even when this method runs again.
        numberRecyclerView.removeItemDecoration(tidbitItemDecoration);
        numberRecyclerView.addItemDecoration(tidbitItemDecoration);
        // The playing clip is matched by the bean's url as a string.
        if (videoBean != null && videoBean.url != null) {
            tidbitAdapter.markPlayingByUrl(videoBean.url.toString());
        }
    }


    public void setupNumberMenu(SimpleVideoBean videoBean) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) numberView.getLayoutParams();
        numberView.setLayoutParams(params);
        // Visible size 10 matches the pageSize of 10 set below.
        numberLayoutManager = new CenterLinearLayoutManager(context);
        numberLayoutManager.setVisibleSize(10);
        numberLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        numberRecyclerView.setLayoutManager(numberLayoutManager);
        numberAdapter.setNumbers(playManager2.videoList);
        numberRecyclerView.setAdapter(numberAdapter);
        pageSize = 10;
        halfPageSize = pageSize / 2;
        numberLayoutManager.setPlayType(PlayManager.PlayType.SETNUMBER);
        numberRecyclerView.removeItemDecoration(numberItemDecoration);
        numberRecyclerView.addItemDecoration(numberItemDecoration);
        if (videoBean != null && videoBean.url != null) {
            // The selected episode is matched by the bean's url string, the same form
            // MSG_UPDATE_ID later passes to setSelectedUrl.
            numberAdapter.setSelectedUrl(videoBean.url.toString());
        }

    }

    @Override
    public void updateMediaInfo(MediaPlayInfo mediaPlayInfo) {
        // The first extra entry serves as the item id. Videos with videoType 1 post no update.
        if (mediaPlayInfo != null && mediaPlayInfo != null
                && mediaPlayInfo.videoBean != null
                && mediaPlayInfo.videoBean.extra[0] != null
                && mediaPlayInfo.videoBean.videoType != 1) {
            // The marker update goes through the handler with the same "id" key that onUri uses.
            Message msg = new Message();
            msg.what = MSG_UPDATE_ID;
            Bundle bundle = new Bundle();
            bundle.putString("id", mediaPlayInfo.videoBean.extra[0]);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void bindMediaInfo(MediaPlayInfo mediaPlayInfo) {
        // The scheme buttons are built before the list setup, and mediaPlayInfo must not be null
        // here.
        set4kMenu();
        onVideoBeanChanged(mediaPlayInfo.videoBean);
    }

    public void set4kMenu() {
        // The buttons are rebuilt only when the group does not hold exactly 4, so repeated binds
        // keep the existing buttons and their checked state.
        if (schemeGroup.getChildCount() != 4) {
            schemeGroup.removeAllViews();
            CheckBoxFactory checkBoxFactory = new CheckBoxFactory();
            for (int i = 0; i < 4; i++) {
                ICheckBox view1 = CheckBoxFactory.createNoodles(5, getContext());
                // Reads the scheme index from the plain tag. A switch happens only for a new index
                // and only when menuListener is set; selectedScheme is updated either way.
                view1.setOnClickListener((v) -> {
                    int select = (Integer) v.getTag();
                    if (selectedScheme != select) {
                        selectedScheme = select;
                        if (menuListener != null) {
                            menuListener.onClick();
                            playManager2.switchEngine(getContext(), select);
                        }
                    }
                });
                // The keyed tag marks the row for key handling, while the plain tag below holds
                // the index. Android keeps the two tags apart, so neither overwrites the other.
                view1.setTag(ResourceIds.IdRes.tag_type, "two");
                //记录方案序号，点击时读取
                view1.setTag(i);
                view1.setOnFocusChange(rowFocus(view1));
                // Disabled schemes are hidden with GONE but still added, so a button's index
                // always equals its scheme number minus one.
                if (!PlayerConfig.schemeEnabled[i]) {
                    view1.setVisibility(View.GONE);
                } else {
                    view1.setVisibility(View.VISIBLE);
                }
                // Both branches set the same label carrying the number i + 1; only the checked
                // state differs.
                if (selectedScheme == i) {
                    view1.setText("播放器方案" + (i + 1));
                    view1.setChecked(true);
                } else {
                    view1.setText("播放器方案" + (i + 1));
                    view1.setChecked(false);
                }
                schemeGroup.addView(view1);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Drops queued MSG_UPDATE_ID and MSG_SHOW messages and the runnables MenuHandler
            // posted itself, so none of them touch the view after detach.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onUri(String id) {
        // The id is played as a url. The "" + id concatenation turns a null id into the text
        // "null".
        playManager2.playUrl("" + id);

        // After playback starts, the same id is queued so the list marks it as playing, and then
        // the listener is told.
        Message msg = new Message();
        msg.what = MSG_UPDATE_ID;
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + id);
        msg.setData(bundle);
        handler.sendMessage(msg);

        if (menuListener != null) {
            menuListener.onClick();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are steered; key-up events always go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                View currentFocusView = null;
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    currentFocusView = findFocus();
                    // FocusFinder searches only inside this view for the next view above the
                    // focused one.
                    View v1 = FocusFinder.getInstance().findNextFocus(this, currentFocusView, FOCUS_UP);
                    // If nothing is above, or the view above carries no row tag, focus leaves the
                    // menu through showSeekBar. The key is consumed so the default search does
                    // not move focus.
                    if (v1 == null || v1.getTag(ResourceIds.IdRes.tag_type) == null) {
                        if (menuListener != null) {
                            menuListener.showSeekBar();
                        }
                        return true;
                    }
                    // From row "one" (the list) an up press that finds a tagged view is consumed.
                    // From row "two" focus moves up into the list.
                    if (currentFocusView != null && null != currentFocusView.getTag(ResourceIds.IdRes.tag_type)) {
                        if (!currentFocusView.getTag(ResourceIds.IdRes.tag_type).equals("two")) {
                            return true;
                        }
                        // scrollToPosition only requests a layout, so the item's view may not
                        // exist yet. Focus is therefore requested 50 ms later through
                        // View.postDelayed, which the handler's removeCallbacksAndMessages does
                        // not cancel.
                        if (numberRecyclerView.getVisibility() == View.VISIBLE) {
                            if (playManager2.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                                final int position = numberAdapter.getSelectedIndex();
                                numberLayoutManager.scrollToPosition(position);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        View view = numberLayoutManager.findViewByPosition(position);
                                        if (view != null) {
                                            view.requestFocus();
                                        } else {
                                            // Falls back to the first item if the selected one
                                            // still has no view and position 0 is laid out at
                                            // that moment.
                                            View first = numberLayoutManager.findViewByPosition(0);
                                            if (first != null) {
                                                first.requestFocus();
                                            }
                                        }
                                    }
                                }, 50);
                                return true;
                            } else if (playManager2.getPlayType() == PlayManager.PlayType.TIDBIT) {
                                final int position = tidbitAdapter.getPlayingPosition();
                                tidbitLayoutManager.scrollToPosition(position);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        View view = tidbitLayoutManager.findViewByPosition(position);
                                        if (view != null) {
                                            view.requestFocus();
                                        } else {
                                            View first = tidbitLayoutManager.findViewByPosition(0);
                                            if (first != null) {
                                                first.requestFocus();
                                            }
                                        }
                                    }
                                }, 50);
                            }
                            // For other play types a visible list still consumes the key without
                            // moving focus. With the list hidden the event falls through to super.
                            return true;
                        }
                    }
                } else {
                    // Down from row "one" jumps to the checked scheme button, and down from row
                    // "two" is consumed. Untagged focus, or no checked button, falls through to
                    // super.
                    currentFocusView = findFocus();
                    if (currentFocusView != null && null != currentFocusView.getTag(ResourceIds.IdRes.tag_type)) {
                        if (!currentFocusView.getTag(ResourceIds.IdRes.tag_type).equals("one")) {
                            return true;
                        }
                        if (schemeGroup != null && schemeGroup.getCheckedBox() != null) {
                            schemeGroup.getCheckedBox().requestFocus();
                            return true;
                        }
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                //左右键只能在同一行内移动焦点
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View v = findFocus();
                    if (v != null) {
                        FocusFinder finder = FocusFinder.getInstance();
                        View v1 = finder.findNextFocus(this, v, View.FOCUS_LEFT);
                        // The move is blocked when the next view is missing, untagged or in
                        // another row. For example, right on the last scheme button finds no
                        // tagged neighbour and the key is consumed.
                        if (v1 == null || v1.getTag(ResourceIds.IdRes.tag_type) == null
                                || !v1.getTag(ResourceIds.IdRes.tag_type).toString().equals(v.getTag(ResourceIds.IdRes.tag_type).toString())) {
                            return true;
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View v = findFocus();
                    if (v != null) {
                        FocusFinder finder = FocusFinder.getInstance();
                        View v1 = finder.findNextFocus(this, v, View.FOCUS_RIGHT);
                        if (v1 == null || v1.getTag(ResourceIds.IdRes.tag_type) == null
                                || !v1.getTag(ResourceIds.IdRes.tag_type).toString().equals(v.getTag(ResourceIds.IdRes.tag_type).toString())) {
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChanged(String type, int pos) {
        // Row "two" turns on the checked scheme button's focus look and row "one" turns it off,
        // using the widget's setFouse method.
        if (type.equals("two")) {
            schemeGroup.getCheckedBox().setFouse(true);
        } else if (type.equals("one")) {
            schemeGroup.getCheckedBox().setFouse(false);
            if (playManager2.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                // The arrows only change when the list overflows a page. With 20 episodes and half
                // 5: pos 3 shows only right, pos 8 shows both (9 > 5 and 8 < 15), pos 17 shows
                // only left (17 >= 15).
                if (numberAdapter.getItemCount() > pageSize) {
                    if (pos + 1 > halfPageSize && pos < numberAdapter.getItemCount() - halfPageSize) {
                        goRightIcon.setVisibility(VISIBLE);
                        goLeftIcon.setVisibility(VISIBLE);
                    } else if (pos < halfPageSize) {
                        goLeftIcon.setVisibility(INVISIBLE);
                        goRightIcon.setVisibility(VISIBLE);
                    } else if (pos >= numberAdapter.getItemCount() - halfPageSize) {
                        goLeftIcon.setVisibility(VISIBLE);
                        goRightIcon.setVisibility(INVISIBLE);
                    }
                }
            } else {
                // Every non-SETNUMBER type uses the clip counts. With 6 clips and half 2: pos 0
                // shows only right, pos 2 shows both (3 > 2 and 2 < 4), pos 4 shows only left.
                if (tidbitAdapter.getItemCount() > pageSize) {
                    if (pos + 1 > halfPageSize && pos < tidbitAdapter.getItemCount() - halfPageSize) {
                        goRightIcon.setVisibility(VISIBLE);
                        goLeftIcon.setVisibility(VISIBLE);
                    } else if (pos < halfPageSize) {
                        goLeftIcon.setVisibility(INVISIBLE);
                        goRightIcon.setVisibility(VISIBLE);
                    } else if (pos >= tidbitAdapter.getItemCount() - halfPageSize) {
                        goLeftIcon.setVisibility(VISIBLE);
                        goRightIcon.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Static, holding the view through a WeakReference, so queued messages do not keep a detached
     * view in memory.
     */
    private static class MenuHandler extends Handler {
        private final WeakReference<FKMenuControlView> viewRef;

        public MenuHandler(FKMenuControlView view) {
            viewRef = new WeakReference<FKMenuControlView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view has been collected, pending messages are ignored.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_ID:
                    // The id comes from the "id" key written by updateMediaInfo and onUri. Episode
                    // mode selects by it; every other type marks the clip.
                    String id1 = msg.getData().getString("id");
                    if (viewRef.get().playManager2.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                        viewRef.get().numberAdapter.setSelectedUrl(id1);
                    } else {
                        viewRef.get().tidbitAdapter.markPlayingByUrl(id1);
                    }
                    break;
                case MSG_SHOW:
                    // MSG_SHOW does nothing if the panel was hidden again before the message ran.
                    if (viewRef.get().getVisibility() == VISIBLE) {
                        if (viewRef.get().numberRecyclerView.getVisibility() == View.VISIBLE) {
                            if (viewRef.get().playManager2.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                                final int position = viewRef.get().numberAdapter.getSelectedIndex();
                                viewRef.get().numberLayoutManager.scrollToPosition(position);
                                // This is the handler's own postDelayed, so onDetachedFromWindow
                                // cancels it. Unlike the key path, there is no fallback to item 0
                                // if the view is still missing.
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        View view = viewRef.get().numberLayoutManager.findViewByPosition(position);
                                        if (view != null) {
                                            view.requestFocus();
                                        }
                                    }
                                }, 50);
                            } else if (viewRef.get().playManager2.getPlayType() == PlayManager.PlayType.TIDBIT) {
                                final int position = viewRef.get().tidbitAdapter.getPlayingPosition();
                                viewRef.get().tidbitLayoutManager.scrollToPosition(position);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        View view = viewRef.get().tidbitLayoutManager.findViewByPosition(position);
                                        if (view != null) {
                                            view.requestFocus();
                                        }
                                    }
                                }, 50);
                            } else {
                                // For other play types, or when the list is hidden, focus goes to
                                // the checked scheme button instead.
                                viewRef.get().schemeGroup.getCheckedBox().requestFocus();
                            }
                        } else {
                            viewRef.get().schemeGroup.getCheckedBox().requestFocus();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
