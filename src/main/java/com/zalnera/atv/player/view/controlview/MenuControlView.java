/*
 * Builds a TV player's settings menu: a horizontal strip of episodes or clips above radio-style
 * rows for skip-intro, definition, picture scale and playback engine, and steers D-pad focus
 * between them. start() gathers the option lists from the media info and PlayManager, initData()
 * picks the strip's adapter and layout manager by play type, and onPlaySetting() rebuilds every
 * row's check boxes. Clicks go to PlayManager first and then to the MenuOnClickListener, while
 * strip marking and focus restoring are queued as MHandler messages. Each row's boxes carry a
 * tag_type string that dispatchKeyEvent and change() read to pick vertical jumps and highlights.
 * setPlayManager must be called before start, initData or any click, since all of them dereference
 * playManager.
 */
package com.zalnera.atv.player.view.controlview;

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

import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.adapter.SetNumberAdapter;
import com.zalnera.atv.player.adapter.TidbitAdapter;
import com.zalnera.atv.player.callback.PlayerOnClickListener;
import com.zalnera.atv.player.layoutmanager.CenterLinearLayoutManager;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.definition.SpaceItemDecoration;
import com.zalnera.atv.player.view.factory.CheckBoxFactory;
import com.zalnera.atv.player.view.widget.ICheckBox;
import com.zalnera.atv.player.view.widget.RadioGroupView;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.standardui.ui.StandBaseCommonMsgVideoView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.utils.CollectionUtils;
import com.ixraren.protocols.utils.SettingPreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own callback object: it is the episode adapter's click and focus listener, the
 * check boxes' focus-change target, and the auto-play-next listener that initData registers with
 * PlayManager.
 */
public class MenuControlView extends LinearLayout implements IAutoPlayNextListener, PlayerOnClickListener, ICheckBox.OnFocusChange {

    /**
     * One RecyclerView serves both play types; initSetNumberView and initTiditView swap its
     * adapter, layout manager and item decoration.
     */
    private RecyclerView setNumberRecyclerView;
    private RadioGroupView skipGroup, ftGroup, scaleGroup, engGroup;
    /**
     * Both managers are created anew on each initSetNumberView or initTiditView call.
     * setNumberManager is only non-null after an episode setup, tiditManager only after a clip
     * setup.
     */
    private CenterLinearLayoutManager setNumberManager, tiditManager;
    private SpaceItemDecoration setNumberSpaceItemDecoration, tiditSpaceItemDecoration;
    private SetNumberAdapter setNumberAdapter;
    private TidbitAdapter tidbitAdapter;
    /**
     * Loaded once in init and reused by setVisibility: fly_up when the menu appears, fly_down when
     * it hides.
     */
    private Animation mShowOutAction, mShowInAction;
    private PlayManager playManager;
    /**
     * Number of strip items treated as fitting on screen. initSetNumberView sets 10 and
     * initTiditView sets 4, and initData and change() compare the item count against it to decide
     * on the scroll arrows.
     */
    private int SET_NUMBER_VISIABLE_COUNT = 10;
    /**
     * Must be recomputed by hand each time the count changes, because the initializer runs only
     * once. Integer division gives 5 for 10 and 2 for 4.
     */
    private int SET_NUMBER_VISIABLE_COUNT_half = SET_NUMBER_VISIABLE_COUNT / 2;
    /**
     * Bundle key under which onPlayNextVideo and OnItemClick pass the URL string to MHandler.
     */
    public static final String playId = "id";
    private static final int MASSAGE_SET_NUMBER_CHANGE = 0x01;
    private static final int MASSAGE_REQUEST_FOUCES_CHANGE = 0x02;
    /**
     * Row identities stored under R.id.tag_type: TWO on definition boxes, THREE on both skip and
     * scale boxes, FOUR on engine boxes, and ONE is what the clip strip's select callback hands to
     * change().
     */
    public static final String ONE = "one";
    public static final String TWO = "two";
    public static final String THREE = "three";
    public static final String FOUR = "four";
    private MenuOnClickListener menuOnClickListener;
    private Context context;
    private LinearLayout numberView;
    private IAutoPlayNextListener iAutoPlayNextListener;
    /**
     * Created during construction with the no-argument Handler constructor, so it runs on the
     * looper of the thread that built the view. onDetachedFromWindow clears its queue.
     */
    public Handler myHandler = new MHandler(MenuControlView.this);
    /**
     * Holds the view only weakly, so queued messages do not keep a discarded menu alive. Each
     * branch reads selfView.get() again rather than caching it.
     */
    private static class MHandler extends Handler{
        private final WeakReference<MenuControlView> selfView;
        public MHandler(MenuControlView self){
            selfView = new WeakReference<>(self);
        }
        @Override
        public void handleMessage(Message msg) {
            // A message that arrives after the view has been collected is dropped, and
            // super.handleMessage is skipped as well.
            if(selfView!=null&&selfView.get()!=null){
                switch (msg.what){
                    case MASSAGE_SET_NUMBER_CHANGE:
                        // The payload is the URL string of the item to mark as playing.
                        String id = msg.getData().getString(MenuControlView.playId);
                        // Only SETNUMBER marks by index. Every other play type, clips included,
                        // marks through the clip adapter.
                        if (selfView.get().playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                            selfView.get().setNumberAdapter.setIndexData(id);
                        } else {
                            selfView.get().tidbitAdapter.markPlayingByUrl(id);
                        }
                        break;
                    // Restores focus only while the menu is shown. It checks the strip first, then
                    // the definition, skip, scale and engine rows, and focuses the checked box of
                    // the first one that is visible.
                    case MASSAGE_REQUEST_FOUCES_CHANGE:
                        if (selfView.get().getVisibility() == View.VISIBLE) {
                            if (selfView.get().setNumberRecyclerView.getVisibility() == View.VISIBLE) {
                                if (selfView.get().playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                                    final int position = selfView.get().setNumberAdapter.getIndexData();
                                    // Scrolling first makes the item's view get laid out.
                                    // findViewByPosition returns null for positions with no view,
                                    // so the lookup waits 50 ms, and if the view is still missing,
                                    // focus is left where it is.
                                    selfView.get().setNumberManager.scrollToPosition(position);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            View focusView = selfView.get().setNumberManager.findViewByPosition(position);
                                            if (focusView != null) {
                                                focusView.requestFocus();
                                            }
                                        }
                                    }, 50);
                                } else if (selfView.get().playManager.getPlayType() == PlayManager.PlayType.TIDBIT) {
                                    // Clips use the position the adapter marked as playing,
                                    // instead of the episode index.
                                    final int position = selfView.get().tidbitAdapter.getPlayingPosition();
                                    selfView.get().tiditManager.scrollToPosition(position);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            View focusView = selfView.get().tiditManager.findViewByPosition(position);
                                            if (focusView != null) {
                                                focusView.requestFocus();
                                            }
                                        }
                                    }, 50);
                                }
                            } else if (selfView.get().ftGroup.getVisibility() == View.VISIBLE) {
                                // getParent() rules out a group that has been detached from the
                                // layout. A group with no checked box is skipped without moving
                                // focus.
                                if (selfView.get().ftGroup != null && selfView.get().ftGroup.getParent() != null && selfView.get().ftGroup.getCheckedBox() != null) {
                                    selfView.get().ftGroup.getCheckedBox().requestFocus();
                                }
                            } else if (selfView.get().skipGroup.getVisibility() == View.VISIBLE) {
                                if (selfView.get().skipGroup != null && selfView.get().skipGroup.getParent() != null && selfView.get().skipGroup.getCheckedBox() != null) {
                                    selfView.get().skipGroup.getCheckedBox().requestFocus();
                                }
                            } else if (selfView.get().scaleGroup.getVisibility() == View.VISIBLE) {
                                if (selfView.get().scaleGroup != null && selfView.get().scaleGroup.getParent() != null && selfView.get().scaleGroup.getCheckedBox() != null) {
                                    selfView.get().scaleGroup.getCheckedBox().requestFocus();
                                }
                            } else if (selfView.get().engGroup.getVisibility() == View.VISIBLE) {
                                if (selfView.get().engGroup != null && selfView.get().engGroup.getParent() != null && selfView.get().engGroup.getCheckedBox() != null) {
                                    selfView.get().engGroup.getCheckedBox().requestFocus();
                                }
                            }

                        }
                        break;
                    default:
                        break;
                }

                // Handler's default handleMessage does nothing, so this call only keeps the
                // superclass in the chain.
                super.handleMessage(msg);
            }
        }
    }


    /**
     * Each constructor funnels into init, so the layout, adapters, decorations and animations
     * exist as soon as the view is built.
     */
    public MenuControlView(Context context) {
        super(context);
        init(context);
    }

    public MenuControlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Notified before this view updates its own strip in onPlayNextVideo. Null means nothing is
     * forwarded.
     */
    public void setiAutoPlayNextListener(IAutoPlayNextListener iAutoPlayNextListener) {
        this.iAutoPlayNextListener = iAutoPlayNextListener;
    }

    /**
     * Called after a definition, engine, scale or skip click and after a strip item click. Null
     * means no notification.
     */
    public void setMenuOnClickListener(MenuOnClickListener menuOnClickListener) {
        this.menuOnClickListener = menuOnClickListener;
    }

    /**
     * Required before initData, start or any click handler, since those call into it without
     * checking for null.
     */
    public void setPlayManager(PlayManager playManager) {
        this.playManager = playManager;
    }

    /**
     * Returns true when the requested visibility leaves the menu's shown or hidden state as it
     * was, treating GONE and INVISIBLE as the same hidden state. For example, with current GONE a
     * request for INVISIBLE gives true and a request for VISIBLE gives false.
     */
    public boolean getChange(int visibility) {
        return visibility == VISIBLE ? currentVisibility == visibility ? true : false : currentVisibility == GONE || currentVisibility == INVISIBLE ? true : false;
    }

    /**
     * Tracks the last state that started an animation, apart from View's own visibility, so
     * repeated calls with the same state do not replay it. It starts hidden.
     */
    private int currentVisibility = GONE;

    /**
     * The focus message is queued before super.setVisibility, but it is handled only after this
     * method returns, so MHandler already sees the new visibility and restores focus only when the
     * menu was shown. An animation runs only on a real transition between shown and hidden.
     */
    @Override
    public void setVisibility(int visibility) {
        Message message = new Message();
        message.what = MASSAGE_REQUEST_FOUCES_CHANGE;
        myHandler.sendMessage(message);
        super.setVisibility(visibility);
        if (!getChange(visibility)) {
            currentVisibility = visibility;
            if (visibility != View.VISIBLE) {
                this.startAnimation(mShowOutAction);
            } else {
                this.startAnimation(mShowInAction);
            }
        }
    }
    /**
     * Arrow hints that more strip items lie off screen in that direction.
     */
    private View goLeftIcon, goRightIcon;

    /**
     * Inflates layout_menu_view with this view as the attached root, so lookups on the returned
     * view search this menu. The adapters start empty and are filled by initSetNumberView or
     * initTiditView.
     */
    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_menu_view, this);
        setNumberRecyclerView = (RecyclerView) view.findViewById(R.id.set_number_recyclerview);
        skipGroup = (RadioGroupView) view.findViewById(R.id.skip_radiogroup);
        ftGroup = (RadioGroupView) view.findViewById(R.id.ft_radiogroup);
        scaleGroup = (RadioGroupView) view.findViewById(R.id.scale_radiogroup);
        engGroup = (RadioGroupView) view.findViewById(R.id.eng_radiogroup);
        goLeftIcon = view.findViewById(R.id.go_left_icon);
        goRightIcon = view.findViewById(R.id.go_right_icon);
        numberView = (LinearLayout) view.findViewById(R.id.number_view);
        setNumberAdapter = new SetNumberAdapter(context, new ArrayList());
        tidbitAdapter = new TidbitAdapter(context, new ArrayList());
        setNumberAdapter.setOnItemClickListener(this);
        setNumberAdapter.setOnFocusChange(this);
        // A clip gaining selection routes into change(ONE, pos) to update the arrows, and a clip
        // click ends in OnItemClick, the same path the episode adapter uses through this listener.
        tidbitAdapter.setSelectListener(pos -> change(ONE, pos));
        tidbitAdapter.setListener(this::OnItemClick);
        // Both decorations are built once and kept in fields, so the init methods can remove the
        // instance before adding it. That keeps the spacing from stacking when the strip is set up
        // again. The spacing values go through SizeUtil.resetInt.
        setNumberSpaceItemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(context).resetInt(17), 0);
        tiditSpaceItemDecoration = new SpaceItemDecoration(SizeUtil.getInstance(context).resetInt(28), 0);
        mShowOutAction = AnimationUtils.loadAnimation(context, R.anim.fly_down);
        mShowInAction = AnimationUtils.loadAnimation(context, R.anim.fly_up);
        setNumberRecyclerView.addOnScrollListener(scrollListener);
    }
    /**
     * Pauses Glide image requests while the strip is dragged or settling and resumes them once it
     * is idle, so thumbnail loading does not run during fast scrolling.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            TLog.d("onScrollStateChanged:" + newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (context != null) {
                        GlideUtils.resumeRequest(context);
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (context != null) {
                        GlideUtils.pauseRequest(context);
                    }
                    break;
            }
        }

        // Adds nothing beyond the superclass behaviour.
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    /**
     * Rebuilds the four option rows from scratch: each group is emptied, then refilled with
     * CheckBoxFactory boxes of a row-specific kind. ht of -1 hides the skip row, 0 checks its
     * second entry, and any other value checks the first. engPreference and mCurrentScaleIndex are
     * matched against list positions. A null list leaves its row empty.
     */
    public void onPlaySetting(IPlayer.Definition currentFt, int mCurrentScaleIndex,
                              int engPreference, int ht, List<IPlayer.Definition> ftList, List<String> scaleList, List engList) {

        new CheckBoxFactory();
        if (skipGroup != null) {
            skipGroup.removeAllViews();
        }
        //跳过片头 和退出跳过
        if (ht == -1) {
            skipGroup.setVisibility(GONE);
        } else {
            // Exactly two entries, in a fixed order: index 0 is the skip entry and index 1 the
            // stop-skip entry. skipOnClickListener depends on this order through indexOfChild. For
            // example, ht 1 checks index 0 and ht 0 checks index 1.
            for (int index = 0; index < 2; index++) {
                ICheckBox ICheckBox = CheckBoxFactory.createNoodles(4, getContext());
                ICheckBox.setOnClickListener(skipOnClickListener);
                // The lambda reads tag_type only when focus changes, so setting the tag on the
                // next line is still in time.
                ICheckBox.setOnFocusChange(pos -> change(String.valueOf(ICheckBox.getTag(R.id.tag_type)), pos));
                // Skip shares THREE with scale, so change() highlights both rows together and
                // dispatchKeyEvent treats them as one level.
                ICheckBox.setTag(R.id.tag_type, THREE);
                if (index == 0) {
                    ICheckBox.setText(getResources().getString(R.string.PLAYSKIP));
                    if (ht != 0) {
                        ICheckBox.setChecked(true);
                    } else {
                        ICheckBox.setChecked(false);
                    }
                } else {
                    ICheckBox.setText(getResources().getString(R.string.STOPSKIP));
                    if (ht == 0) {
                        ICheckBox.setChecked(true);
                    }
                }
                skipGroup.setVisibility(VISIBLE);
                skipGroup.addView(ICheckBox);
            }
        }
        //清晰度
        if (ftGroup != null) {
            ftGroup.removeAllViews();
        }
        if (ftList != null) {
            for (int index = 0; index < ftList.size(); index++) {
                ICheckBox ICheckBox = CheckBoxFactory.createNoodles(2, getContext());
                ICheckBox.setOnClickListener(ftOnClickListener);
                // The plain tag holds the Definition object itself, and ftOnClickListener casts it
                // back to pass to changeDefinition.
                ICheckBox.setTag(ftList.get(index));
                ICheckBox.setTag(R.id.tag_type, TWO);
                ICheckBox.setOnFocusChange(pos -> change(String.valueOf(ICheckBox.getTag(R.id.tag_type)), pos));
                if (ftList != null) {
                    // setFt receives this entry's definition together with the one currently
                    // playing.
                    ICheckBox.setFt(ftList.get(index), currentFt);
                }
                ftGroup.addView(ICheckBox);
            }
        }

// 播放引擎
        if (engGroup != null) {
            engGroup.removeAllViews();
        }
        if (engList != null) {
            for (int index = 0; index < engList.size(); index++) {
                ICheckBox ICheckBox = CheckBoxFactory.createNoodles(3, getContext());
                ICheckBox.setOnClickListener(engOnClickListener);
                // The plain tag is the engine's list index. engOnClickListener unboxes it and
                // saves it as the engine preference, which is why engPreference is compared with
                // index below.
                ICheckBox.setTag(index);
                ICheckBox.setOnFocusChange(pos -> change(String.valueOf(ICheckBox.getTag(R.id.tag_type)), pos));
                ICheckBox.setTag(R.id.tag_type, FOUR);
                if (engPreference == index) {
                    // Passes the engine name's toString() and whether this index equals the stored
                    // preference.
                    ICheckBox.notifyChange(engList.get(index).toString(), true);
                } else {
                    ICheckBox.notifyChange(engList.get(index).toString(), false);
                }
                engGroup.addView(ICheckBox);
            }
        }

//        比例
        if (scaleGroup != null) {
            scaleGroup.removeAllViews();
        }

        if (scaleList != null) {
            for (int index = 0; index < scaleList.size(); index++) {
                ICheckBox ICheckBox = CheckBoxFactory.createNoodles(1, getContext());
                ICheckBox.setOnClickListener(scaleOnClickListener);
                // The plain tag is the scale label string, which scaleOnClickListener hands to
                // setChangeScale.
                ICheckBox.setTag(scaleList.get(index));
                ICheckBox.setOnFocusChange(pos -> change(String.valueOf(ICheckBox.getTag(R.id.tag_type)), pos));
                ICheckBox.setTag(R.id.tag_type, THREE);
                if (mCurrentScaleIndex == index) {
                    ICheckBox.setText(scaleList.get(index));
                    ICheckBox.setChecked(true);
                } else {
                    ICheckBox.setText(scaleList.get(index));
                    ICheckBox.setChecked(false);
                }
                scaleGroup.addView(ICheckBox);
            }
        }
        // Rebuilding removed whatever box held focus, so a focus restore is queued for the new
        // boxes.
        Message message = new Message();
        message.what = MASSAGE_REQUEST_FOUCES_CHANGE;
        myHandler.sendMessage(message);
    }

    /**
     * Chooses the strip setup by play type, and every type other than SETNUMBER and TIDBIT goes
     * through initSingle. The arrow check afterwards uses the visible count just set, so 12
     * episodes against 10 show the right arrow, while 4 clips against 4 show no arrow. An empty
     * list or a CAROUSEL hides the strip with INVISIBLE, which keeps its space.
     */
    public void initData(SimpleVideoBean videoBean) {
        if (playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
            initSetNumberView(videoBean);
        } else if (playManager.getPlayType() == PlayManager.PlayType.TIDBIT) {
            initTiditView(videoBean);
        } else {
            initSingle();
        }

        if (playManager != null && playManager.videoList != null && playManager.videoList.size() > 0 && playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
            if (playManager.videoList.size() > SET_NUMBER_VISIABLE_COUNT) {
                goRightIcon.setVisibility(VISIBLE);
                // The strip starts at its beginning, so only the right arrow can apply until
                // change() sees a focus position.
                goLeftIcon.setVisibility(INVISIBLE);
            } else {
                goRightIcon.setVisibility(INVISIBLE);
                goLeftIcon.setVisibility(INVISIBLE);
            }
            setNumberRecyclerView.setVisibility(View.VISIBLE);
        } else {
            goRightIcon.setVisibility(INVISIBLE);
            goLeftIcon.setVisibility(INVISIBLE);
            setNumberRecyclerView.setVisibility(View.INVISIBLE);
        }
        // Registered again on every call, so each start routes auto-play-next events back through
        // onPlayNextVideo.
        playManager.setAutoPlayNextListener(this);
    }

    /**
     * Sets the strip up for episodes. When the list is empty, a negative top margin pulls the
     * number area upward, otherwise the margin is positive. The adapter receives the data before
     * it is attached to the RecyclerView, and the URL of the current video is marked last.
     */
    public void initSetNumberView(SimpleVideoBean videoBean) {
        LinearLayout.LayoutParams params = (LayoutParams) numberView.getLayoutParams();
        if (playManager.videoList.size() == 0) {
            params.topMargin = -SizeUtil.getInstance(getContext()).resetInt(30);
        } else {
            params.topMargin = SizeUtil.getInstance(getContext()).resetInt(40);
        }
        numberView.setLayoutParams(params);
        setNumberManager = new CenterLinearLayoutManager(context);
        setNumberManager.setVisibleSize(10);
        setNumberManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setNumberRecyclerView.setLayoutManager(setNumberManager);
        setNumberAdapter.datChange(playManager.videoList);
        setNumberRecyclerView.setAdapter(setNumberAdapter);
        // Resets the visible count that a previous clip setup may have lowered to 4, and
        // recomputes the half to match.
        SET_NUMBER_VISIABLE_COUNT = 10;
        SET_NUMBER_VISIABLE_COUNT_half = SET_NUMBER_VISIABLE_COUNT / 2;
        setNumberManager.setPlayType(PlayManager.PlayType.SETNUMBER);
        // Removing before adding keeps one instance of the spacing when this method runs again.
        setNumberRecyclerView.removeItemDecoration(setNumberSpaceItemDecoration);
        setNumberRecyclerView.addItemDecoration(setNumberSpaceItemDecoration);
        if (videoBean != null && videoBean.url != null) {
            setNumberAdapter.setIndexData(videoBean.url.toString());
        }
    }

    /**
     * For play types without a strip, only the number area's top margin is pulled upward.
     */
    public void initSingle() {
        LinearLayout.LayoutParams params = (LayoutParams) numberView.getLayoutParams();
        params.topMargin = -SizeUtil.getInstance(getContext()).resetInt(30);
    }

    /**
     * Sets the strip up for clips: it zeroes the number area's margin, moves both arrows down,
     * lowers the visible count to 4, and installs the clip adapter and decoration. Null layout
     * params skip their margin change. The current video's URL is marked as playing at the end.
     */
    public void initTiditView(SimpleVideoBean videoBean) {
        LinearLayout.LayoutParams params = (LayoutParams) numberView.getLayoutParams();
        if (params != null) {
            params.topMargin = 0;
            numberView.setLayoutParams(params);
        }

        LinearLayout.LayoutParams paramsGoLeftIcon = (LayoutParams) goLeftIcon.getLayoutParams();
        if (paramsGoLeftIcon != null) {
            paramsGoLeftIcon.topMargin = SizeUtil.getInstance(getContext()).resetInt(90);
            goLeftIcon.setLayoutParams(paramsGoLeftIcon);
        }
        LinearLayout.LayoutParams paramsGoRightIcon = (LayoutParams) goRightIcon.getLayoutParams();
        if (paramsGoRightIcon != null) {
            paramsGoRightIcon.topMargin = SizeUtil.getInstance(getContext()).resetInt(90);
            goRightIcon.setLayoutParams(paramsGoRightIcon);
        }

        SET_NUMBER_VISIABLE_COUNT = 4;
        SET_NUMBER_VISIABLE_COUNT_half = SET_NUMBER_VISIABLE_COUNT / 2;
        tiditManager = new CenterLinearLayoutManager(context);
        tiditManager.setVisibleSize(4);
        tiditManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setNumberRecyclerView.setLayoutManager(tiditManager);
        tidbitAdapter.setVideos(playManager.videoList);
        setNumberRecyclerView.setAdapter(tidbitAdapter);
        tiditManager.setPlayType(playManager.getPlayType());
        setNumberRecyclerView.removeItemDecoration(tiditSpaceItemDecoration);
        setNumberRecyclerView.addItemDecoration(tiditSpaceItemDecoration);
        if (videoBean != null && videoBean.url != null) {
            tidbitAdapter.markPlayingByUrl(videoBean.url.toString());
        }
    }

    /**
     * Marks the newly playing item in the strip. Infos with no video bean, no URL or videoType 1
     * are ignored. The adapter update is posted to this view's queue instead of running inline.
     */
    public void onPlayInfoChange(VideoProps Info) {
        if (Info.mediaPlayInfo != null) {
            MediaPlayInfo mPlayinfoBean = Info.mediaPlayInfo.get();
            if (mPlayinfoBean.videoBean != null && mPlayinfoBean.videoBean.url != null && mPlayinfoBean.videoBean.videoType != 1) {
                TLog.d("MenuControlView", "正在播放的id===" + mPlayinfoBean.videoBean.url);
                if (playManager.getPlayType() == PlayManager.PlayType.TIDBIT) {
                    post(()->tidbitAdapter.markPlayingByUrl(mPlayinfoBean.videoBean.url.toString()));
                } else if (playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                    post(()->setNumberAdapter.setIndexData(mPlayinfoBean.videoBean.url.toString()));
                }
            }
        }
    }

    /**
     * Entry point that fills the whole menu. It does nothing unless mediaPlayInfo is given and
     * PlayManager has a play view. The definition list comes from the keys of playObj.urls, and
     * engine names are copied into a list. The scale index is clamped to the last entry, so 5 with
     * 3 scales becomes 2. ht stays -1 unless the media has a head or tail.
     */
    public void start(MediaPlayInfo mediaPlayInfo) {
        if (mediaPlayInfo != null && getSelf() != null) {
            initData(mediaPlayInfo.videoBean);

            List<IPlayer.Definition> ftList = null;
            if (mediaPlayInfo.playObj != null && mediaPlayInfo.playObj.urls != null) {
                ftList = CollectionUtils.set2list(mediaPlayInfo.playObj.urls.keySet(), false);
            }
            String[] engNames = playManager.getEngineNames();
            List engList = null;
            if (engNames != null) {
                engList = new ArrayList();
                for (String eng : engNames) {
                    engList.add(eng);
                }
            }
            int mCurrentScaleIndex = mediaPlayInfo.currentScaleIndex;
            List<String> scaleList = playManager.getScaleList();
            if (scaleList != null) {
                int scale_index_max = scaleList.size() - 1;
                if (mCurrentScaleIndex > scale_index_max) {
                    mCurrentScaleIndex = scale_index_max;
                }
            }

            int ht = -1;
            if (mediaPlayInfo.hasHeadOrTail) {
                // A true skip preference gives 0, which checks the second skip entry. False gives
                // 1, which checks the first, matching the preference skipOnClickListener stores
                // for each entry.
                ht = SettingPreferenceUtils.getSkipReference() ? 0 : 1;
            }
            int engPreference = SettingPreferenceUtils.getEngPreference();
            onPlaySetting(mediaPlayInfo.currentFt,
                    mCurrentScaleIndex, engPreference, ht,
                    ftList, scaleList, engList);
        }

    }

    /**
     * The play view owned by PlayManager, or null while no manager is set. start uses it as a
     * readiness check.
     */
    public com.zalnera.atv.player.view.playview.PlayVideoView getSelf() {
        return playManager != null ? playManager.getPlayView() : null;
    }


    /**
     * Drops every queued message and posted runnable on myHandler, so no marking or focus restore
     * runs against a detached menu.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }


    /**
     * Checks the clicked box, then switches to the Definition stored as its tag.
     */
    View.OnClickListener ftOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ICheckBox) v).setChecked(true);
            playManager.changeDefinition((IPlayer.Definition) v.getTag());
            if (menuOnClickListener != null) {
                menuOnClickListener.onClick();
            }
        }
    };


    /**
     * The preference is saved before the engine switch, so the next start reads this index back
     * and checks the same box.
     */
    View.OnClickListener engOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ICheckBox) v).setChecked(true);
            int engPreference = (int) v.getTag();
            SettingPreferenceUtils.saveEngPreference(engPreference);
            playManager.setEngine(engPreference);
            if (menuOnClickListener != null) {
                menuOnClickListener.onClick();
            }
        }
    };

    /**
     * The box's tag is its label string, which is passed to PlayManager as the new scale.
     */
    View.OnClickListener scaleOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ICheckBox) v).setChecked(true);
            playManager.setChangeScale((String) v.getTag());
            if (menuOnClickListener != null) {
                menuOnClickListener.onClick();
            }
        }
    };

    /**
     * The stored skip preference follows the clicked entry; a click on the checked entry changes
     * nothing. The menu listener is notified before the preference changes.
     */
    View.OnClickListener skipOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ICheckBox) v).setChecked(true);
            if (menuOnClickListener != null) {
                menuOnClickListener.onClick();
            }
            // Index 0 (skip) stores false and index 1 (stop skip) stores true. A click on the
            // entry that already matches the preference falls through both tests.
            if (playManager.isSkipReference() && skipGroup.indexOfChild(v) == 0) {
                playManager.setSkipReference(false);
            } else if (!playManager.isSkipReference() && skipGroup.indexOfChild(v) == 1) {
                playManager.setSkipReference(true);
            }
        }
    };

    /**
     * Forwards the event to the outer listener first. Then, when the next video has a URL, it
     * queues a marking message so the strip follows playback. Without a URL the event is only
     * forwarded.
     */
    @Override
    public void onPlayNextVideo(SimpleVideoBean simpleVideoBean) {
        if (iAutoPlayNextListener != null) {
            iAutoPlayNextListener.onPlayNextVideo(simpleVideoBean);
        }
        if (simpleVideoBean != null && simpleVideoBean.url != null) {
            Message message = new Message();
            message.what = MASSAGE_SET_NUMBER_CHANGE;
            Bundle bundle = new Bundle();
            bundle.putString(playId, simpleVideoBean.url.toString());
            message.setData(bundle);
            myHandler.sendMessage(message);
        }
    }


    /**
     * Starts playback of the clicked URL, queues the strip marking, and then notifies the menu
     * listener. A null id reaches both calls as the string "null" through the concatenation.
     */
    @Override
    public void OnItemClick(String id) {
        playManager.playUrl("" + id);
        Message message = new Message();
        message.what = MASSAGE_SET_NUMBER_CHANGE;
        Bundle bundle = new Bundle();
        bundle.putString(playId, "" + id);
        message.setData(bundle);
        myHandler.sendMessage(message);
        if (menuOnClickListener != null) {
            menuOnClickListener.onClick();
        }
    }

    /**
     * Only ACTION_DOWN is intercepted. Up and down jump between rows by the focused view's
     * tag_type. Up goes from engine to skip or else scale, from skip or scale to definition, and
     * from definition to the strip. Down goes from strip to definition, from definition to skip or
     * else scale, and from skip or scale to engine. Focus with no tag, or a jump whose target has
     * no checked box, falls back to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                View currentFoucus = findFocus();
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    if (currentFoucus != null && currentFoucus.getTag(R.id.tag_type) != null) {
                        if (currentFoucus.getTag(R.id.tag_type).equals(FOUR)) {
                            if (skipGroup != null && skipGroup.getCheckedBox() != null) {
                                skipGroup.getCheckedBox().requestFocus();
                                return true;
                            } else if (scaleGroup != null && scaleGroup.getCheckedBox() != null) {
                                scaleGroup.getCheckedBox().requestFocus();
                                return true;
                            }
                        } else if (currentFoucus.getTag(R.id.tag_type).equals(THREE)) {
                            if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                                ftGroup.getCheckedBox().requestFocus();
                                return true;
                            }
                        } else {
                            // Whatever lands in this branch is consumed, even when nothing is
                            // focused. Up from the strip or another unhandled tag therefore goes
                            // nowhere, and up from definition with the strip hidden stays put.
                            if (currentFoucus.getTag(R.id.tag_type).equals(TWO) && setNumberRecyclerView.getVisibility() == View.VISIBLE) {
                                if (playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                                    final int position = setNumberAdapter.getIndexData();
                                    // Same scroll-then-delayed-focus step as MHandler, because the
                                    // target item may have no view until the next layout pass.
                                    setNumberManager.scrollToPosition(position);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            View focusView = setNumberManager.findViewByPosition(position);
                                            if (focusView != null) {
                                                focusView.requestFocus();
                                            }
                                        }
                                    }, 50);
                                } else if (playManager.getPlayType() == PlayManager.PlayType.TIDBIT) {
                                    final int position = tidbitAdapter.getPlayingPosition();
                                    tiditManager.scrollToPosition(position);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            View focusView = tiditManager.findViewByPosition(position);
                                            if (focusView != null) {
                                                focusView.requestFocus();
                                            }
                                        }
                                    }, 50);
                                }
                            }
                            return true;
                        }
                    }
                } else {
                    if (currentFoucus != null && currentFoucus.getTag(R.id.tag_type) != null) {
                        if (currentFoucus.getTag(R.id.tag_type).equals(ONE)) {
                            if (ftGroup != null && ftGroup.getCheckedBox() != null) {
                                ftGroup.getCheckedBox().requestFocus();
                                return true;
                            }
                        } else if (currentFoucus.getTag(R.id.tag_type).equals(TWO)) {
                            if (skipGroup != null && skipGroup.getVisibility() == View.VISIBLE && skipGroup.getCheckedBox() != null) {
                                skipGroup.getCheckedBox().requestFocus();
                                return true;
                            } else if (scaleGroup != null && scaleGroup.getCheckedBox() != null) {
                                scaleGroup.getCheckedBox().requestFocus();
                                return true;
                            }
                        } else if (currentFoucus.getTag(R.id.tag_type).equals(THREE)) {
                            if (engGroup != null && engGroup.getCheckedBox() != null) {
                                engGroup.getCheckedBox().requestFocus();
                                return true;
                            }

                        } else {
                            // Down from the engine row, or from any other tag not handled above,
                            // is consumed, so focus cannot leave the bottom of the menu.
                            return true;
                        }
                    }

                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Keep left/right focus moves inside the current row
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View currentView = findFocus();
                    if (currentView != null) {
                        View nextView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_LEFT);
                        // The move is consumed when FocusFinder finds no target, an untagged
                        // target, or one with a different tag_type. Boxes that share a tag, such
                        // as skip and scale with THREE, count as one row here.
                        if (nextView == null || nextView.getTag(R.id.tag_type) == null
                                || !nextView.getTag(R.id.tag_type).toString().equals(currentView.getTag(R.id.tag_type).toString())) {
                            return true;
                        }
                    }
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    View currentView = findFocus();
                    if (currentView != null) {
                        View nextView = FocusFinder.getInstance().findNextFocus(this, currentView, View.FOCUS_RIGHT);
                        if (nextView == null || nextView.getTag(R.id.tag_type) == null
                                || !nextView.getTag(R.id.tag_type).toString().equals(currentView.getTag(R.id.tag_type).toString())) {
                            return true;
                        }
                    }

                }

            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tells the host that a menu choice has been applied. No details are passed.
     */
    public interface MenuOnClickListener {
        void onClick();
    }

    /**
     * Sets the highlight only on the group's checked box. A group with no checked box is left
     * alone.
     */
    private void setGroupFouse(RadioGroupView group, boolean fouse) {
        if (group != null && group.getCheckedBox() != null) {
            group.getCheckedBox().setFouse(fouse);
        }
    }

    /**
     * Called with the row tag when a box or strip item gains focus. It highlights the checked box
     * of that row and clears the others, and THREE lights skip and scale together. ONE clears
     * every row and updates the scroll arrows from pos instead.
     */
    @Override
    public void change(String tag, int pos) {
        if (tag.equals(TWO)) {
            setGroupFouse(ftGroup, true);
            setGroupFouse(skipGroup, false);
            setGroupFouse(scaleGroup, false);
            setGroupFouse(engGroup, false);
        } else if (tag.equals(THREE)) {
            setGroupFouse(ftGroup, false);
            setGroupFouse(skipGroup, true);
            setGroupFouse(scaleGroup, true);
            setGroupFouse(engGroup, false);
        } else if (tag.equals(FOUR)) {
            setGroupFouse(engGroup, true);
            setGroupFouse(ftGroup, false);
            setGroupFouse(skipGroup, false);
            setGroupFouse(scaleGroup, false);
        } else if (tag.equals(ONE)) {
            setGroupFouse(engGroup, false);
            setGroupFouse(ftGroup, false);
            setGroupFouse(skipGroup, false);
            setGroupFouse(scaleGroup, false);

            if (this.playManager.getPlayType() == PlayManager.PlayType.SETNUMBER) {
                if (setNumberAdapter.getItemCount() > SET_NUMBER_VISIABLE_COUNT) {
                    // Example with 20 episodes, count 10, half 5: pos 7 gives 8 > 5 and 7 < 15, so
                    // both arrows show; pos 3 fails the first test and is under 5, so only the
                    // right arrow shows; pos 17 fails the first two tests and is at least 15, so
                    // only the left arrow shows. A list no longer than the visible count leaves
                    // the arrows as they were.
                    if ((pos + 1 > SET_NUMBER_VISIABLE_COUNT_half) && (pos < setNumberAdapter.getItemCount() - SET_NUMBER_VISIABLE_COUNT_half)) {
                        goRightIcon.setVisibility(View.VISIBLE);
                        goLeftIcon.setVisibility(View.VISIBLE);
                    } else if (pos < SET_NUMBER_VISIABLE_COUNT_half) {
                        goLeftIcon.setVisibility(View.INVISIBLE);
                        goRightIcon.setVisibility(View.VISIBLE);
                    } else if (pos >= setNumberAdapter.getItemCount() - SET_NUMBER_VISIABLE_COUNT_half) {
                        goLeftIcon.setVisibility(View.VISIBLE);
                        goRightIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Any play type other than SETNUMBER uses the clip adapter. With count 4 and half
                // 2 and 10 clips, pos 1 shows only the right arrow, pos 5 shows both (6 > 2 and 5
                // < 8), and pos 8 shows only the left.
                if (tidbitAdapter.getItemCount() > SET_NUMBER_VISIABLE_COUNT) {
                    if ((pos + 1 > SET_NUMBER_VISIABLE_COUNT_half) && (pos < tidbitAdapter.getItemCount() - SET_NUMBER_VISIABLE_COUNT_half)) {
                        goRightIcon.setVisibility(View.VISIBLE);
                        goLeftIcon.setVisibility(View.VISIBLE);
                    } else if (pos < SET_NUMBER_VISIABLE_COUNT_half) {
                        goLeftIcon.setVisibility(View.INVISIBLE);
                        goRightIcon.setVisibility(View.VISIBLE);
                    } else if (pos >= tidbitAdapter.getItemCount() - SET_NUMBER_VISIABLE_COUNT_half) {
                        goLeftIcon.setVisibility(View.VISIBLE);
                        goRightIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
    }

}
