/*
 * Overlay on top of the player that switches between a scrollable menu, a seek bar and a hidden
 * state through setVisiableScroll. Each accepted key-down restarts a 4-second timer on myHandler.
 * When it fires, MASSAGE_ALL_SHOW calls setVisiableScroll(State.NONE) to hide the overlay. Key
 * routing depends on the play type (CAROUSEL or not), the player status and which parts are
 * visible. setPlayManager must run before key dispatch, start, setType or createController, since
 * they dereference playManager. setType rebuilds the menu through MenuFactroy when the type or 4K
 * flag changes, and the menu reports back through the MenuOnClickListener methods.
 */
package com.zalnera.atv.player.view.controlview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.player.R;
import com.zalnera.atv.player.manager.PlayManager;
import com.zalnera.atv.player.view.controlview.menucontrol.BaseMenuControlView;
import com.zalnera.atv.player.view.factory.MenuFactroy;
import com.zalnera.atv.player.view.widget.EdgeTransparentView;
import com.zalnera.atv.player.view.widget.ScrollViewCenter;
import com.ixraren.ottplayer.external.IAutoPlayNextListener;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.statistic.VideoProps;

import java.lang.ref.WeakReference;

public class PlayerControlView extends RelativeLayout implements BaseMenuControlView.MenuOnClickListener {
    private ScrollViewCenter scrollView;
    public EdgeTransparentView edgeTransparentView;
    public BaseMenuControlView menuControlView;
    public View backViewMenu;
    public View backViewSeekbar;
    public SeekBarControlView seekBarControlView;
    private PlayManager playManager;
    /**
     * Message code posted with a 4000 ms delay by key handling here and in RadioVideoView.
     */
    public final static int MASSAGE_ALL_SHOW = 0;
    private IAutoPlayNextListener iAutoPlayNextListener;
    private ToastClickListener toastClickListener;
    /**
     * Play type and 4K flag the current menu was built for, compared in setType to decide on a
     * rebuild.
     */
    private PlayManager.PlayType currentType;
    private boolean isFK;

    public void setShowProbation(ShowProbation showProbation) {
        this.showProbation = showProbation;
    }

    /**
     * Told false whenever the menu or seek bar is shown, and true when everything is hidden.
     */
    public ShowProbation showProbation;

    public interface ShowProbation {
        void showProbation(boolean visibility);
    }

    public void setToastClickListener(ToastClickListener toastClickListener) {
        this.toastClickListener = toastClickListener;
    }

    public static enum State {
        /**
         * 显示seekbar
         */
        SEEK_VISIABLE,
        /**
         * 显示菜单
         */
        MENU_VISIABLE, ALL_GONE, NONE,
    }


    /**
     * Holds the view through a WeakReference so a pending delayed message does not keep it
     * reachable. A message arriving after collection is dropped.
     */
    private static class MHandler extends Handler {
        private final WeakReference<PlayerControlView> selfView;

        public MHandler(PlayerControlView mPlayerControlView) {
            selfView = new WeakReference<PlayerControlView>(mPlayerControlView);
        }

        @Override
        public void handleMessage(Message msg) {

            PlayerControlView playerControlView = selfView.get();
            if (playerControlView == null) {
                return;
            }
            switch (msg.what) {
                case MASSAGE_ALL_SHOW:
                    playerControlView.setVisiableScroll(State.NONE);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public Handler myHandler = new MHandler(PlayerControlView.this);
    /**
     * Gates the seek bar state and key handling: while false, key-downs other than BACK are
     * swallowed unless the content is 4K.
     */
    public boolean ishowControlView;

    public PlayerControlView(Context context) {
        super(context);
        // SETNUMBER gives setType a baseline for its first comparison.
        currentType = PlayManager.PlayType.SETNUMBER;
        initView(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentType = PlayManager.PlayType.SETNUMBER;
        initView(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentType = PlayManager.PlayType.SETNUMBER;
        initView(context);
    }

    @Override
    public void onClick() {
        setVisiableScroll(State.ALL_GONE);
    }

    @Override
    public void showSeekBar() {
        setVisiableScroll(State.SEEK_VISIABLE);
    }

    @Override
    public void shouToast(String text, int second) {
        if (toastClickListener != null) {
            toastClickListener.shouToast(text, second);
        }
    }

    public interface ToastClickListener {
        void shouToast(String text, int second);
    }

    public void setPlayManager(PlayManager playManager) {
        this.playManager = playManager;
        menuControlView.setPlayManager(playManager);
    }

    /**
     * Rebuilds when (type changed or type is not CAROUSEL) and (type is CAROUSEL or 4K flag
     * changed). Example: cached SETNUMBER, manager now CAROUSEL gives a rebuild. Cached CAROUSEL,
     * still CAROUSEL gives none. SETNUMBER with an unchanged 4K flag also gives none.
     */
    public void setType() {
        if ((currentType != playManager.getPlayType()
                || PlayManager.PlayType.CAROUSEL != playManager.getPlayType())
                && (PlayManager.PlayType.CAROUSEL == playManager.getPlayType()
                || isFK != playManager.is4k())) {
            this.isFK = playManager.is4k();
            this.currentType = playManager.getPlayType();
            createController();
            // createController does not pass the manager to the new menu, so it is set here.
            menuControlView.setPlayManager(playManager);
        }

    }

    /**
     * 初始化view
     *
     * @param context context
     */
    public void initView(Context context) {
        // Inflating with this as root attaches the layout. The menu found here is replaced
        // whenever createController runs.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_control_view, this);
        seekBarControlView = (SeekBarControlView) view.findViewById(R.id.seekbar_control_view);
        scrollView = (ScrollViewCenter) view.findViewById(R.id.menu_control_scro);
        menuControlView = (BaseMenuControlView) view.findViewById(R.id.menu_control_view);
        setVisibility(GONE);
        edgeTransparentView = (EdgeTransparentView) view
                .findViewById(R.id.menu_control_edgetransparentview);
        backViewMenu = view.findViewById(R.id.back_view_menu);
        backViewSeekbar = view.findViewById(R.id.back_view_seekbar);
        menuControlView.setMenuOnClickListener(this);
    }

    /**
     * Calls setVisibility only on an actual change.
     */
    public void setVisiableView(View controlView, int state) {
        if (controlView.getVisibility() != state) {
            controlView.setVisibility(state);
        }
    }

    /**
     * 设置view 可见不可见
     *
     * @param state
     */
    public void setVisiableScroll(State state) {
        if (state == State.MENU_VISIABLE) {//显示菜单
            setVisiableView(scrollView, VISIBLE);
            setVisiableView(menuControlView, VISIBLE);
            setVisiableView(seekBarControlView, INVISIBLE);
            setVisiableView(backViewMenu, VISIBLE);
            setVisiableView(backViewSeekbar, GONE);
            setVisiableView(this, VISIBLE);
            if (showProbation != null) {
                showProbation.showProbation(false);
            }
        } else if (state == State.SEEK_VISIABLE && ishowControlView) {//显示进度条
            setVisiableView(scrollView, INVISIBLE);
            setVisiableView(menuControlView, INVISIBLE);
            setVisiableView(seekBarControlView, VISIBLE);
            setVisiableView(backViewMenu, GONE);
            setVisiableView(backViewSeekbar, VISIBLE);
            setVisiableView(this, VISIBLE);
            if (showProbation != null) {
                showProbation.showProbation(false);
            }
        } else if (state == State.ALL_GONE) {//隐藏所有的菜单
            if (myHandler != null) {
                // Drops every pending message, so a queued MASSAGE_ALL_SHOW cannot act after the
                // overlay is hidden.
                myHandler.removeCallbacksAndMessages(null);
            }
            // Scrolls back to the top so the menu reopens at its first row.
            scrollView.fullScroll(ScrollViewCenter.FOCUS_UP);
            setVisiableView(seekBarControlView, INVISIBLE);
            setVisiableView(scrollView, INVISIBLE);
            setVisiableView(menuControlView, INVISIBLE);
            setVisiableView(backViewMenu, GONE);
            setVisiableView(backViewSeekbar, GONE);
            setVisiableView(this, INVISIBLE);
            if (showProbation != null) {
                showProbation.showProbation(true);
            }
        } else {
            // Handles NONE and refused seek bar requests. At status 7 a visible seek bar stays. At
            // status 7 a hidden one is shown if ishowControlView is set. Any other status hides
            // everything, e.g. the timer firing at status 5.
            if (playManager.getMediaPlayerStatus() == 7
                    && seekBarControlView.getVisibility() == VISIBLE) {
                //不操作
            } else if (playManager.getMediaPlayerStatus() == 7
                    && seekBarControlView.getVisibility() != VISIBLE) {
                if (ishowControlView) {
                    setVisiableView(scrollView, INVISIBLE);
                    setVisiableView(menuControlView, INVISIBLE);
                    setVisiableView(seekBarControlView, VISIBLE);
                    setVisiableView(backViewMenu, GONE);
                    setVisiableView(backViewSeekbar, VISIBLE);
                    setVisiableView(this, VISIBLE);
                    if (showProbation != null) {
                        showProbation.showProbation(false);
                    }
                }
            } else {
                setVisiableScroll(State.ALL_GONE);
            }
        }
    }

    /**
     * @return true 隐藏
     */
    public boolean controlViewVisiable() {

        // Returns false only while the menu is open. Otherwise it returns true and, as a side
        // effect, hides a visible seek bar.
        boolean open = true;
        if (scrollView.getVisibility() == VISIBLE && menuControlView.getVisibility() == VISIBLE) {
            open = false;
        } else if (seekBarControlView.getVisibility() == VISIBLE) {
            setVisiableScroll(State.ALL_GONE);
        }
        return open;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // removeMessages first, so at most one hide message is pending. The new message
            // restarts the 4 s countdown.
            if (ishowControlView || event.getKeyCode() == KeyEvent.KEYCODE_BACK
                    || playManager.is4k()) {
                myHandler.removeMessages(MASSAGE_ALL_SHOW);
                myHandler.sendEmptyMessageDelayed(MASSAGE_ALL_SHOW, 4000);
            } else {
                return true;
            }
            // UP opens the seek bar when nothing is shown outside carousel. Otherwise, at status 7
            // with the menu hidden, it calls pausePlay(false).
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                if (scrollView.getVisibility() != VISIBLE
                        && playManager.getPlayType() != PlayManager.PlayType.CAROUSEL
                        && seekBarControlView.getVisibility() != VISIBLE) {
                    setVisiableScroll(State.SEEK_VISIABLE);
                    return true;
                } else {
                    if (playManager.getMediaPlayerStatus() == 7
                            && menuControlView.getVisibility() != VISIBLE) {
                        playManager.pausePlay(false); // stays paused, without the pause ad
                        return true;
                    }
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // DOWN calls pausePlay(false) at status 7 before opening the menu. A hidden menu
                // consumes the key even in carousel, where nothing opens.
                if (playManager.getMediaPlayerStatus() == 7) {
                    playManager.pausePlay(false); // stays paused, without the pause ad
                }
                if (scrollView.getVisibility() != VISIBLE) {
                    if (playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
                        setVisiableScroll(State.MENU_VISIABLE);
                    }
                    return true;
                }
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // With nothing shown at status 7, BACK goes to the parent. With an overlay shown,
                // State.NONE applies, which leaves a visible seek bar at status 7 unchanged.
                if (playManager.getMediaPlayerStatus() == 7
                        && scrollView.getVisibility() != VISIBLE
                        && seekBarControlView.getVisibility() != VISIBLE) {
                    return super.dispatchKeyEvent(event);
                }else{
                    if (seekBarControlView.getVisibility() == VISIBLE
                            || scrollView.getVisibility() == VISIBLE) {
                        setVisiableScroll(State.NONE);
                        return true;
                    }
                }
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                // MENU opens the menu only in carousel and is always consumed.
                if (playManager.getPlayType() == PlayManager.PlayType.CAROUSEL
                        && scrollView.getVisibility() != VISIBLE) {
                    setVisiableScroll(State.MENU_VISIABLE);
                }
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (menuControlView.getVisibility() != VISIBLE
                        && (playManager.getMediaPlayerStatus() == 5
                        || playManager.getMediaPlayerStatus() == 7)) {
                    setVisiableScroll(State.SEEK_VISIABLE);
                    // The seek bar is made visible first so it receives this key-down as well.
                    return seekBarControlView.dispatchKeyEvent(event);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // LEFT and RIGHT reach the seek bar only outside carousel, at status 5, with the
                // menu closed. Other cases fall through to the routing below.
                if (playManager != null
                        && playManager.getPlayType() != PlayManager.PlayType.CAROUSEL
                        && playManager.getMediaPlayerStatus() == 5
                        && menuControlView.getVisibility() != VISIBLE) {
                    setVisiableScroll(State.SEEK_VISIABLE);
                    return seekBarControlView.dispatchKeyEvent(event);
                }
            }

        }
        // Key-ups and unhandled key-downs go to the seek bar while it is visible, so it sees the
        // release of keys forwarded above.
        if (seekBarControlView.getVisibility() == VISIBLE) {
            return seekBarControlView.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    public void start(MediaPlayInfo mediaPlayInfo) {
        playManager.setPlayInfo(mediaPlayInfo);
        // Hides the overlay before binding new media. Carousel content never starts the seek bar.
        setVisiableScroll(State.ALL_GONE);
        if (playManager.getPlayType() != PlayManager.PlayType.CAROUSEL) {
            seekBarControlView.start(playManager);
        }
        menuControlView.bindMediaInfo(mediaPlayInfo);
        scrollView.setPlayType(playManager.getPlayType(), playManager.is4k());
    }

    public void setiAutoPlayNextListener(IAutoPlayNextListener iAutoPlayNextListener) {
        this.iAutoPlayNextListener = iAutoPlayNextListener;
        menuControlView.setiAutoPlayNextListener(iAutoPlayNextListener);
    }

    public void createController() {
        TLog.d("---createController--", "type=" + playManager.getPlayType());
        // The factory chooses the menu from the manager. The new instance replaces the field and
        // the scroll view's only child, starting INVISIBLE with listeners rewired.
        menuControlView = MenuFactroy.createMenu(playManager, getContext());
        menuControlView.setVisibility(INVISIBLE);
        menuControlView.setMenuOnClickListener(this);
        menuControlView.setiAutoPlayNextListener(iAutoPlayNextListener);
        scrollView.removeAllViews();
        scrollView.addView(menuControlView);
    }

    /**
     * 更新媒资信息
     *
     * @param info
     */
    public void mMenuControlViewChange(VideoProps info) {
        if (menuControlView != null) {
            menuControlView.updateMediaInfo(info.mediaPlayInfo.get());
        }
    }
}
