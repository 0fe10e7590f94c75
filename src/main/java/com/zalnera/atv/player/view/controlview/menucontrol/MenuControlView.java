/*
 * Builds the bottom menu of a TV player: a horizontal RecyclerView of episodes or clips above
 * three radio-group rows for definition, skip intro/outro and audio language. updateMenuItems
 * rebuilds the three rows, while onVideoBeanChanged swaps the shared RecyclerView between the
 * number and tidbit adapters by play type and sets pageSize and halfPageSize, which onFocusChanged
 * then uses to show or hide the paging arrows. updateMediaInfo and onUri post a what=1 message so
 * the playing item is marked on the handler's thread, and setVisibility posts what=2 to move focus
 * back when the menu reappears. Row boxes carry a tag_type string ("two" definition, "three" skip,
 * "four" audio; adapter focus reports "one"), and dispatchKeyEvent reads it to route D-pad keys
 * between rows.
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
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zalnera.atv.common.glide.GlideHelper;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.adapter.NumberAdapter;
import com.zalnera.atv.player.adapter.TidbitAdapter;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.zalnera.atv.player.layoutmanager.CenterLinearLayoutManager;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MenuControlView extends BaseMenuControlView implements UriCallback, ICheckBox.OnCheckBoxFocusListener {

    /**
     * Kept from initViews for building layout managers in the setup methods and for pausing and
     * resuming Glide in the scroll listener.
     */
    private Context context;
    //每页显示的选集个数
    private int pageSize = 10;
    /**
     * Derived once at construction (10 / 2 = 5); every place that changes pageSize must recompute
     * it, because onFocusChanged compares focus positions against both.
     */
    private int halfPageSize = pageSize / 2;

    /**
     * Row of definition boxes tagged "two"; rebuilt from scratch on every updateMenuItems call.
     */
    private RadioGroupView ftRadioGroup;
    /**
     * Row of the two skip boxes tagged "three"; set to GONE when updateMenuItems gets skipHeader
     * == -1, which dispatchKeyEvent checks before moving focus into it.
     */
    private RadioGroupView skipRadioGroup;
    /**
     * Row of audio-language boxes tagged "four", the lowest row reached with D-pad down.
     */
    private RadioGroupView engRadioGroup;
    /**
     * Container of the list whose top margin is changed per play type by the setup methods.
     */
    private LinearLayout numberView;
    /**
     * One RecyclerView shared by both modes; its adapter, layout manager and decoration are
     * replaced whenever onVideoBeanChanged switches mode.
     */
    private RecyclerView recyclerView;
    private NumberAdapter numberAdapter;
    private TidbitAdapter tidbitAdapter;

    /**
     * Created fresh in setupTidbitMode, so it stays null until a tidbit video bean has been
     * handled.
     */
    private CenterLinearLayoutManager tidbitLayoutManager;
    /**
     * Created fresh in setupNumberMode, so it stays null until a numbered video bean has been
     * handled.
     */
    private CenterLinearLayoutManager numberLayoutManager;

    /**
     * Built once in initViews so the same instance can be removed before being added again,
     * keeping repeated setups from stacking spacing.
     */
    private SpaceItemDecoration numberDecoration;
    private SpaceItemDecoration tidbitDecoration;

    /**
     * Arrow hints shown when the list holds more items than pageSize; onFocusChanged toggles them
     * as focus moves.
     */
    private View goLeftIcon;
    private View goRightIcon;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the view.
     */
    public Handler handler = new MenuHandler(this);

    /**
     * Static with a weak reference so queued or delayed messages do not keep a detached menu
     * alive.
     */
    private static class MenuHandler extends Handler{

        private final WeakReference<MenuControlView> viewRef;

        public MenuHandler(MenuControlView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {

            // The view may be collected while a message waits in the queue; then the message is
            // dropped.
            if (viewRef == null || viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // what=1 carries the playing URL under "id"; numbered mode marks it as selected,
                // any other play type marks the clip as playing.
                case 1:
                    //单独刷新当前播放的id
                    String id = msg.getData().getString("id");
                    if (viewRef.get().playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                        viewRef.get().numberAdapter.setSelectedUrl(id);
                    } else {
                        viewRef.get().tidbitAdapter.markPlayingByUrl(id);
                    }
                    break;
                // what=2 is sent by setVisibility when the menu turns visible and restores focus
                // to the current item.
                case 2:

                    // The menu can be hidden again before the message is handled, so focus is only
                    // moved while it is still visible.
                    if (viewRef.get().getVisibility() != View.VISIBLE) {
                        break;
                    }

                    //当界面消失重新显示的时候焦点定位到正在播放的剧集上
                    if (viewRef.get().recyclerView.getVisibility() == View.VISIBLE) {

                        if (viewRef.get().playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                            final int position = viewRef.get().numberAdapter.getSelectedIndex();
                            // Scroll first, then look the row up 50 ms later: findViewByPosition
                            // only finds a view after layout has bound that position, and if it is
                            // still null no focus is requested.
                            viewRef.get().numberLayoutManager.scrollToPosition(position);
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    View view = viewRef.get().numberLayoutManager.findViewByPosition(position);
                                    if (view != null) {
                                        view.requestFocus();
                                    }
                                }
                            }, 50);
                        } else if (viewRef.get().playManager.getPlayType() == PlayManager.PlayType.TIDBIT) {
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
                        }

                    } else {
                        // With the list hidden, focus goes to the checked box of the first visible
                        // row, in the order definition, skip, audio.
                        if (viewRef.get().ftRadioGroup.getVisibility() == View.VISIBLE) {
                            if (viewRef.get().ftRadioGroup != null && viewRef.get().ftRadioGroup.getParent() != null && viewRef.get().ftRadioGroup.getCheckedBox() != null) {
                                viewRef.get().ftRadioGroup.getCheckedBox().requestFocus();
                            }
                        } else if (viewRef.get().skipRadioGroup.getVisibility() == View.VISIBLE) {
                            if (viewRef.get().skipRadioGroup != null && viewRef.get().skipRadioGroup.getParent() != null && viewRef.get().skipRadioGroup.getCheckedBox() != null) {
                                viewRef.get().skipRadioGroup.getCheckedBox().requestFocus();
                            }
                        } else if (viewRef.get().engRadioGroup.getVisibility() == View.VISIBLE) {
                            if (viewRef.get().engRadioGroup != null && viewRef.get().engRadioGroup.getParent() != null && viewRef.get().engRadioGroup.getCheckedBox() != null) {
                                viewRef.get().engRadioGroup.getCheckedBox().requestFocus();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Pauses Glide requests while the list is dragging or settling and resumes them when it goes
     * idle, so fast D-pad scrolling does not start image loads for rows flying past.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtil.debug("onScrollStateChanged:" + newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_SETTLING:
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (context != null) {
                        GlideHelper.pauseRequests(context);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (context != null) {
                        GlideHelper.resumeRequests(context);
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
     * All three constructors end in initViews, so every instance has its children and adapters
     * wired before use.
     */
    public MenuControlView(Context context) {
        super(context);
        initViews(context);
    }

    public MenuControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MenuControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Compares a requested visibility with the stored logical state: VISIBLE matches only VISIBLE,
     * while GONE and INVISIBLE both count as hidden; for example stored INVISIBLE and requested
     * GONE returns true.
     */
    @Override
    public boolean matchesVisibility(int visibility) {
        return visibility == View.VISIBLE ? this.visibility == visibility : this.visibility == View.GONE
                || this.visibility == View.INVISIBLE;
    }


    @Override
    public void setVisibility(int visibility) {
        // The platform visibility is always applied; only the animation, the stored state and the
        // focus message depend on a real shown/hidden change.
        super.setVisibility(visibility);
        if (matchesVisibility(visibility)) {
            // Same logical state (e.g. GONE after INVISIBLE) returns here, so the fly animation
            // does not replay.
            return;
        }
        if (visibility == View.VISIBLE) {
            Message msg = new Message();
            // Sent before the stored state and animation change, but the handler runs it only
            // after this call returns, so the what=2 check already sees VISIBLE.
            msg.what = 2;
            handler.sendMessage(msg);
        }
        // Stored before the animation starts so a repeated call during the animation is caught by
        // matchesVisibility.
        this.visibility = visibility;
        if (visibility != View.VISIBLE ) {
            startAnimation(flyDownAnim);
        } else {
            startAnimation(flyUpAnim);
        }
    }

    @Override
    public void initViews(Context context) {
        this.context = context;
        //竖直布局
        setOrientation(LinearLayout.VERTICAL);

        // Inflated with this as root, so the layout's children are attached directly to the menu.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_normal,this);
        recyclerView = view.findViewById(R.id.set_number_recyclerview);
        skipRadioGroup = view.findViewById(R.id.skip_radiogroup);
        ftRadioGroup = view.findViewById(R.id.ft_radiogroup);
        engRadioGroup = view.findViewById(R.id.eng_radiogroup);
        goLeftIcon = view.findViewById(R.id.go_left_icon);
        goRightIcon = view.findViewById(R.id.go_right_icon);
        numberView = view.findViewById(R.id.number_view);
        numberAdapter = new NumberAdapter(context,new ArrayList<>());
        tidbitAdapter = new TidbitAdapter(context,new ArrayList<>());
        // The menu itself is handed to both adapters as their callback; both focus listeners
        // report tag "one", so onFocusChanged treats any list item the same way in either mode.
        numberAdapter.setSelectCallback(this);
        numberAdapter.setOnItemFocusListener(pos -> onFocusChanged("one", pos));
        tidbitAdapter.setSelectListener(pos -> onFocusChanged("one", pos));
        tidbitAdapter.setListener(this);

        // Item gaps are scaled through SizeUtil, 17 for episode numbers and 28 for clips.
        numberDecoration = new SpaceItemDecoration(SizeUtil.getInstance(context).scale(17),0);
        tidbitDecoration = new SpaceItemDecoration(SizeUtil.getInstance(context).scale(28),0);

        flyDownAnim  = AnimationUtils.loadAnimation(context,R.anim.fly_down);
        flyUpAnim  = AnimationUtils.loadAnimation(context,R.anim.fly_up);
        // Added once here; the RecyclerView keeps this listener across adapter swaps.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void updateMenuItems(IPlayer.Definition dft, int ftSelectIndex, int engSelectIndex, int skipHeader, List<IPlayer.Definition> ftList, List<String> audios, List langList) {
        CheckBoxFactory factory = new CheckBoxFactory();
        //判断是否有片头片尾总开关
        if (skipHeader == -1) {
            skipRadioGroup.setVisibility(View.GONE);
        } else {
            if (skipRadioGroup != null) {
                skipRadioGroup.removeAllViews();
            }
            //片头片尾这里只有2个CheckBox
            for (int i = 0; i < 2; i++) {
                // Exactly two skip boxes are built: the first is checked when skipHeader is
                // non-zero, the second when it is zero, e.g. skipHeader 1 checks PLAYSKIP and 0
                // checks STOPSKIP.
                ICheckBox checkBox = factory.createNoodles(4, getContext());
                checkBox.setOnClickListener(headTailClickListener);
                checkBox.setOnFocusChange(rowFocus(checkBox));
                // The tag_type marker is what dispatchKeyEvent and onFocusChanged use to recognise
                // the skip row.
                checkBox.setTag(R.id.tag_type, "three");
                if (i == 0) {
                    checkBox.setText(getResources().getString(R.string.PLAYSKIP));
                    //不忽略 设置默认选中
                    if (skipHeader != 0) {
                        checkBox.setChecked(true);
                    } else {
                        //忽略
                        checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setText(getResources().getString(R.string.STOPSKIP));
                    if (skipHeader == 0) {
                        checkBox.setChecked(true);
                    }
                }
                skipRadioGroup.setVisibility(View.VISIBLE);
                skipRadioGroup.addView(checkBox);
            }
        }

        //清除之前的ft
        if (ftRadioGroup != null) {
            ftRadioGroup.removeAllViews();
        }
        if (ftList != null) {
            for (int i = 0; i < ftList.size(); i++) {
                ICheckBox ft = factory.createNoodles(2, getContext());
                ft.setOnClickListener(definitionClickListener);
                // The Definition object sits in the plain tag and the row marker under
                // R.id.tag_type, so the two tag slots do not overwrite each other.
                ft.setTag(ftList.get(i));
                ft.setTag(R.id.tag_type, "two");
                ft.setOnFocusChange(rowFocus(ft));
                ft.setFt(ftList.get(i), dft);
                ftRadioGroup.addView(ft);
            }
        }

        //清除之前的eng
        if (engRadioGroup != null) {
            engRadioGroup.removeAllViews();
        }

        if (langList != null) {
            for (int i = 0; i < langList.size(); i++) {
                ICheckBox eng = factory.createNoodles(3, getContext());
                eng.setOnClickListener(engClickListener);
                // The plain tag holds the language's index in langList.
                eng.setTag(i);

                eng.setOnFocusChange(rowFocus(eng));
                eng.setTag(R.id.tag_type, "four");
                //选中当前音轨
                if (engSelectIndex == i) {
                    // langList is a raw List, so each label comes from the element's toString.
                    eng.notifyChange(langList.get(i).toString(), true);
                } else {
                    eng.notifyChange(langList.get(i).toString(), false);
                }
                engRadioGroup.addView(eng);
            }
        }

    }

    //根据playType切换到不同的选集
    @Override
    public void onVideoBeanChanged(SimpleVideoBean simpleVideoBean) {
        if (playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
            setupNumberMode(simpleVideoBean);
        } else if (playManager.getPlayType() == PlayManager.PlayType.TIDBIT) {
             setupTidbitMode(simpleVideoBean);
        } else {
            resetTopMargin();
        }

        if (playManager != null && playManager.videoList != null && playManager.videoList.size() > 0 && playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
            // Initial focus is at the list start, so only the right arrow is shown when items
            // exceed pageSize; e.g. 12 episodes with pageSize 10 show the right arrow, 3 clips
            // with pageSize 4 show neither.
            if (playManager.videoList.size() > pageSize) {
                goRightIcon.setVisibility(View.VISIBLE);
                goLeftIcon.setVisibility(View.INVISIBLE);
            } else {
                goRightIcon.setVisibility(View.INVISIBLE);
                goLeftIcon.setVisibility(View.INVISIBLE);
            }
            // CAROUSEL and empty lists leave the list invisible instead of GONE, so it still takes
            // space in the layout.
            recyclerView.setVisibility(View.VISIBLE);
        }else{
            //选集为空的时候应该不显示左右箭头以及选集
            goRightIcon.setVisibility(View.INVISIBLE);
            goLeftIcon.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }

    }

    //设置numberLayoutManager 以及numberAdapter
    public void setupNumberMode(SimpleVideoBean simpleVideoBean) {
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) numberView.getLayoutParams());
        // An empty list gets a negative margin of 30 scaled to pull the rows below upward;
        // otherwise the list sits 40 scaled below.
        lp.topMargin = playManager.videoList.size() == 0 ? -SizeUtil.getInstance(getContext()).scale(30) : SizeUtil.getInstance(getContext()).scale(40);
        numberView.setLayoutParams(lp);
        // A new manager per call, with visible size 10 matching pageSize, so a stale tidbit
        // manager is never reused.
        numberLayoutManager = new CenterLinearLayoutManager(context);
        numberLayoutManager.setVisibleSize(10);
        numberLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(numberLayoutManager);
        numberAdapter.setNumbers(playManager.videoList);
        recyclerView.setAdapter(numberAdapter);
        //切换playType的时候需要更改pageSize halfPageSize numberLayoutManager  以及decoration
        pageSize = 10;
        halfPageSize = pageSize / 2;
        numberLayoutManager.setPlayType(PlayManager.PlayType.SETNUMBER);
        // Removed before adding so calling this setup again does not stack the same gap.
        recyclerView.removeItemDecoration(numberDecoration);
        recyclerView.addItemDecoration(numberDecoration);
        // Marks the current episode by URL, which the handler later reads back through
        // getSelectedIndex to restore focus.
        if (simpleVideoBean != null && simpleVideoBean.url != null) {
            numberAdapter.setSelectedUrl(simpleVideoBean.url.toString());
        }
    }

    //重置numberView的margin
    public void resetTopMargin() {
        ((LinearLayout.LayoutParams) numberView.getLayoutParams()).topMargin = -SizeUtil.getInstance(getContext()).scale(30);
    }

    //切换到碎片 更改numberView的位置 以及左右箭头的位置
    public void setupTidbitMode(SimpleVideoBean simpleVideoBean) {

        // Clip mode drops the list's top margin to zero and moves both arrows down 90 scaled; each
        // LayoutParams is null-checked before use.
        LinearLayout.LayoutParams lp = ((LinearLayout.LayoutParams) numberView.getLayoutParams());
        if (lp != null) {
            lp.topMargin = 0;
            numberView.setLayoutParams(lp);
        }

        LinearLayout.LayoutParams lp2 = ((LinearLayout.LayoutParams) goLeftIcon.getLayoutParams());
        if (lp2 != null) {
            lp2.topMargin = SizeUtil.getInstance(getContext()).scale(90);
            goLeftIcon.setLayoutParams(lp2);
        }

        LinearLayout.LayoutParams lp3 = ((LinearLayout.LayoutParams) goRightIcon.getLayoutParams());
        if (lp3 != null) {
            lp3.topMargin = SizeUtil.getInstance(getContext()).scale(90);
            goRightIcon.setLayoutParams(lp3);
        }

        // Four clips per page, so halfPageSize becomes 2 for the arrow rules in onFocusChanged.
        pageSize = 4;
        halfPageSize = pageSize / 2;

        tidbitLayoutManager =   new CenterLinearLayoutManager(context);
        tidbitLayoutManager.setVisibleSize(4);
        tidbitLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(tidbitLayoutManager);
        tidbitAdapter.setVideos(playManager.videoList);
        recyclerView.setAdapter(tidbitAdapter);
        // Passes the actual play type rather than a constant, unlike the number setup.
        tidbitLayoutManager.setPlayType(playManager.getPlayType());
        recyclerView.removeItemDecoration(tidbitDecoration);
        recyclerView.addItemDecoration(tidbitDecoration);
        // Marks the playing clip, which getPlayingPosition later returns for focus restoration.
        if (simpleVideoBean != null && simpleVideoBean.url != null) {
            tidbitAdapter.markPlayingByUrl(simpleVideoBean.url.toString());
        }
    }

    @Override
    public void updateMediaInfo(MediaPlayInfo mediaPlayInfo) {
        // Posts the playing URL as a what=1 message instead of touching the adapters directly, so
        // the marker update runs on the handler's thread.
        if (mediaPlayInfo != null) {
            if (mediaPlayInfo != null) {
                if (mediaPlayInfo.videoBean != null && mediaPlayInfo.videoBean.url != null) {
                    // Media whose videoType is 1 never changes the list marker.
                    if (mediaPlayInfo.videoBean.videoType != 1){
                        LogUtil.debug("MenuControlView", "正在播放的id===" + mediaPlayInfo.videoBean.url);
                        Message msg = new Message();
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("id", mediaPlayInfo.videoBean.url.toString());
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        }
    }

    @Override
    public PlayVideoView getSelf() {
        if (playManager != null) {
            return playManager.getPlayView();
        }
        return null;
    }


    @Override
    protected void onDetachedFromWindow() {
        if(handler != null) {
            // A null token removes every queued message and runnable on this handler, including
            // the delayed focus runnables from what=2; runnables queued through View.postDelayed
            // in dispatchKeyEvent are not on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onUri(String id) {
        // Starts playback of the picked item before the marker update and the menu listener, so
        // the listener runs after the new URL is requested.
        playManager.playUrl("" + id);
        // The marker update is queued, so onClick runs before the adapter shows the new id.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("id", "" + id);
        msg.setData(bundle);
        handler.sendMessage(msg);
        // Notified after the marker message is queued but before it is handled.
        if (menuListener != null) {
            menuListener.onClick();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {

                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    View focusView = findFocus();
                    if (focusView != null) {
                        // If nothing lies above, or the view above has no row tag, the seek bar is
                        // shown and the key consumed, so focus never leaves into untagged views.
                        View view = FocusFinder.getInstance().findNextFocus(this, focusView, View.FOCUS_UP);
                        if (view == null || view.getTag(R.id.tag_type) == null) {
                            if (menuListener != null) {
                                menuListener.showSeekBar();
                            }
                            return true;
                        }
                    }
                    if (focusView != null && focusView.getTag(R.id.tag_type) != null) {

                        // Up from the audio row goes to the skip row's checked box when it is
                        // shown, otherwise to the definition row's.
                        if (focusView.getTag(R.id.tag_type).equals("four")) {
                            if (skipRadioGroup != null && skipRadioGroup.getVisibility() == View.VISIBLE && skipRadioGroup.getCheckedBox() != null) {
                                skipRadioGroup.getCheckedBox().requestFocus();
                                return true;
                            }

                            if (ftRadioGroup != null && ftRadioGroup.getCheckedBox() != null) {
                                ftRadioGroup.getCheckedBox().requestFocus();
                                return true;
                            }

                        } else if (focusView.getTag(R.id.tag_type).equals("three")) {
                            if (ftRadioGroup != null && ftRadioGroup.getCheckedBox() != null) {
                                ftRadioGroup.getCheckedBox().requestFocus();
                                return true;
                            }
                        } else {
                            //选集焦点
                            if (focusView.getTag(R.id.tag_type).equals("two") && recyclerView.getVisibility() == View.VISIBLE) {
                                //播放类型
                                if (playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                                    final int position = numberAdapter.getSelectedIndex();
                                    numberLayoutManager.scrollToPosition(position);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            View view = numberLayoutManager.findViewByPosition(position);
                                            if (view != null) {
                                                view.requestFocus();
                                            }
                                        }
                                    }, 50);
                                } else if (playManager.getPlayType() == PlayManager.PlayType.TIDBIT) {
                                    final int position = tidbitAdapter.getPlayingPosition();
                                    tidbitLayoutManager.scrollToPosition(position);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            View view = tidbitLayoutManager.findViewByPosition(position);
                                            if (view != null) {
                                                view.requestFocus();
                                            }
                                        }
                                    }, 50);
                                }
                            }
                            // Consumed for every remaining tag, including "one" and the definition
                            // row when the list is hidden.
                            return true;
                        }
                    }
                } else {
                    //DOWN
                    View focusView = findFocus();
                    if (focusView != null && focusView.getTag(R.id.tag_type) != null) {
                        // Down from the list goes to the checked definition box.
                        if (focusView.getTag(R.id.tag_type).equals("one")) {
                            if (ftRadioGroup != null && ftRadioGroup.getCheckedBox() != null) {
                                ftRadioGroup.getCheckedBox().requestFocus();
                                return true;
                            }
                        } else if (focusView.getTag(R.id.tag_type).equals("two")) {
                            // Down from the definition row goes to the skip row when visible,
                            // otherwise to the audio row.
                            if (skipRadioGroup != null && skipRadioGroup.getVisibility() == View.VISIBLE && skipRadioGroup.getCheckedBox() != null) {
                                skipRadioGroup.getCheckedBox().requestFocus();
                                return true;
                            }

                            if (engRadioGroup != null && engRadioGroup.getCheckedBox() != null) {
                                engRadioGroup.getCheckedBox().requestFocus();
                                return true;
                            }

                        } else if (focusView.getTag(R.id.tag_type).equals("three")) {
                            if (engRadioGroup != null && engRadioGroup.getCheckedBox() != null) {
                                engRadioGroup.getCheckedBox().requestFocus();
                                return true;
                            }
                        } else {
                            // Any other tag, such as the audio row "four", consumes the key so
                            // focus cannot move below the last row.
                            return true;
                        }
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View focusView = findFocus();
                    if (focusView != null) {
                        View view = FocusFinder.getInstance().findNextFocus(this, focusView, View.FOCUS_LEFT);
                        // Left is consumed when there is no next view, it is untagged, or its tag
                        // differs, so horizontal moves stay within one row; e.g. from a "two" box
                        // whose left neighbour is tagged "three" nothing moves.
                        if (view == null || view.getTag(R.id.tag_type) == null || (view != null && !view.getTag(R.id.tag_type).toString().equals(focusView.getTag(R.id.tag_type).toString()))) {
                            return true;
                        }
                    }
                } else {
                    View focusView = findFocus();
                    if (focusView != null) {
                        View view = FocusFinder.getInstance().findNextFocus(this, focusView, View.FOCUS_RIGHT);
                        // Same rule for right: focus only moves to a neighbour with the same
                        // tag_type.
                        if (view == null || view.getTag(R.id.tag_type) == null || (view != null && !view.getTag(R.id.tag_type).toString().equals(focusView.getTag(R.id.tag_type).toString()))) {
                            return true;
                        }
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Applies the focus highlight to a row's checked box; does nothing when the row or its checked
     * box is missing.
     */
    public void setFocuse(RadioGroupView viewGroup,boolean isSelect) {
        if (viewGroup == null || viewGroup.getCheckedBox() == null) {
            return;
        }
        viewGroup.getCheckedBox().setFouse(isSelect);
    }

    @Override
    public void onFocusChanged(String msg,int focusPosition) {
        if (msg.equals("two")) {
            setFocuse(ftRadioGroup,true);
            setFocuse(skipRadioGroup,false);
            setFocuse(engRadioGroup,false);
        } else if (msg.equals("three")) {
            setFocuse(ftRadioGroup,false);
            setFocuse(skipRadioGroup,true);
            setFocuse(engRadioGroup,false);
        } else if (msg.equals("four")) {
            setFocuse(ftRadioGroup,false);
            setFocuse(skipRadioGroup,false);
            setFocuse(engRadioGroup,true);
        } else if (msg.equals("one")) {
            setFocuse(ftRadioGroup,false);
            setFocuse(skipRadioGroup,false);
            setFocuse(engRadioGroup,false);

            if (playManager != null && playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                // Arrows change only when items exceed pageSize; e.g. 20 episodes with half 5:
                // positions 0-4 hide left and show right, 5-14 show both, 15-19 show left and hide
                // right.
                if (numberAdapter.getItemCount() > pageSize) {
                    if(focusPosition + 1 > halfPageSize && focusPosition < numberAdapter.getItemCount() - halfPageSize){
                        goRightIcon.setVisibility(View.VISIBLE);
                        goLeftIcon.setVisibility(View.VISIBLE);
                    }else if(focusPosition < halfPageSize){
                        goLeftIcon.setVisibility(View.INVISIBLE);
                        goRightIcon.setVisibility(View.VISIBLE);
                    }else if(focusPosition >= numberAdapter.getItemCount() - halfPageSize){
                        goLeftIcon.setVisibility(View.VISIBLE);
                        goRightIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Any play type other than SETNUMBER uses the clip adapter; e.g. 6 clips with half
                // 2: positions 0-1 hide left, 2-3 show both, 4-5 hide right.
                if (tidbitAdapter.getItemCount() > pageSize) {

                    if(focusPosition + 1 > halfPageSize && focusPosition < tidbitAdapter.getItemCount() - halfPageSize){
                        goRightIcon.setVisibility(View.VISIBLE);
                        goLeftIcon.setVisibility(View.VISIBLE);
                    }else if(focusPosition < halfPageSize){
                        goLeftIcon.setVisibility(View.INVISIBLE);
                        goRightIcon.setVisibility(View.VISIBLE);
                    }else if(focusPosition >= tidbitAdapter.getItemCount() - halfPageSize){
                        goLeftIcon.setVisibility(View.VISIBLE);
                        goRightIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
