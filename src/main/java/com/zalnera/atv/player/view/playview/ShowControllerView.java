/*
 * Manages the player's overlay controls on top of the data-loading base view: a seek bar, a
 * right-side menu, a carousel control panel and a carousel guide/title overlay. Each child is
 * created lazily and attached only while it has no parent, so the setup methods can run
 * repeatedly: onLoading builds the menu, onResume builds the guide and carousel panel, and
 * onMediaInfo builds the seek bar. Playback callbacks from the base class switch which overlay is
 * visible. Key events go to the seek bar, menu or carousel panel, and isMenuShowing dismisses one
 * open overlay per call. Video selections and item clicks are passed on to listeners set from
 * outside.
 */
package com.zalnera.atv.player.view.playview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.SettingsMarker;
import com.zalnera.atv.player.callback.UriCallback;
import com.zalnera.atv.player.callback.VideoSelectListener;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.controlview.CarouseControlView;
import com.zalnera.atv.player.view.controlview.CarouselTitleView;
import com.zalnera.atv.player.view.controlview.MenuViewControlView;
import com.zalnera.atv.player.view.controlview.SeekBarControlView;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.StartPos;
import com.ixraren.ottplayer.protocols.utils.SizeUtil;

public class ShowControllerView extends DataRequestView implements SettingsMarker, VideoSelectListener {

    public SeekBarControlView seekBarView;

    public ShowControllerView(@NonNull Context context) {
        super(context);
    }

    public ShowControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MenuViewControlView menuView;

    public CarouseControlView carouselControlView;

    public View carouselGuideView;

    public ImageView guideImage;

    public CarouselTitleView carouselTitleView;

    public void initGuideView() {
        if (carouselGuideView == null) {
            // Inflated with attachToRoot false and added by hand, then rescaled for the screen;
            // the null check makes this a one-time setup, so guideImage and carouselTitleView stay
            // valid afterwards.
            carouselGuideView = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.layout_carousel_guide, this, false);
            addView(carouselGuideView);
            SizeUtil.resetViewWithScale(carouselGuideView, SizeUtil.screenWidthScale);
            guideImage = carouselGuideView.findViewById(ViewIds.guide_image);
            carouselTitleView = carouselGuideView.findViewById(ViewIds.title_view);
        }
    }

    public void initSeekBarView() {
        if (seekBarView == null) {
            seekBarView = new SeekBarControlView(getContext());
        }
        // Reattaches the seek bar if it has no parent, rescaling it only then; in every case it is
        // left hidden.
        if (seekBarView.getParent() == null) {
            addView(seekBarView);
            SizeUtil.resetViewWithScale(seekBarView, SizeUtil.screenWidthScale);
        }
        seekBarView.setVisibility(GONE);
    }

    public boolean isMenuShowing2() {
        return !isViewDetached(menuView) && menuView.getVisibility() == View.VISIBLE;
    }

    public void hideMenu() {
        if (!isViewDetached(menuView)) menuView.setVisibility(GONE);
    }

    public void resetPlayManager() {
        playManager.restart();
    }

    public boolean isSeekBarShowing() {
        return !isViewDetached(seekBarView) && seekBarView.getVisibility() == VISIBLE;
    }

    public void hideCarouselGuide() {
        // Acts only in carousel play and assumes the guide has been inflated, which onResume and
        // the show methods ensure.
        if (playType == PlayManagerForAtv.PlayType.CAROUSEL) {
            guideImage.setVisibility(GONE);
            carouselTitleView.setVisibility(GONE);
            carouselGuideView.setVisibility(GONE);
        }
    }

    public void hideGuideImage() {
        if (playType == PlayManagerForAtv.PlayType.CAROUSEL) {
            // Hides the overlay only when the guide image is the part showing, so a visible title
            // is left alone; hideCarouselTitle mirrors this for the title.
            if (guideImage.getVisibility() == VISIBLE) {
                guideImage.setVisibility(GONE);
                carouselGuideView.setVisibility(GONE);
            }
        }
    }

    public void hideCarouselTitle() {
        if (playType == PlayManagerForAtv.PlayType.CAROUSEL) {
            if (carouselTitleView.getVisibility() == VISIBLE) {
                guideImage.setVisibility(GONE);
                carouselTitleView.setVisibility(GONE);
                carouselGuideView.setVisibility(GONE);
            }
        }
    }

    public void showCarousel() {
        // Opening the panel hides the guide or title overlay, and the show methods refuse while
        // the panel is visible, so the two never show together.
        if (!isViewDetached(carouselControlView)) {
            carouselControlView.setVisibility(VISIBLE);
            carouselControlView.restoreFocus();
            hideCarouselGuide();
        }
    }

    public void hideControllers() {
        // Does nothing while locked or during an ad.
        if (isLocked || isAd) {
            return;
        }
        // Hides the seek bar and carousel panel but makes the menu visible and turns off
        // isFocusEnabled.
        if (!isViewDetached(seekBarView)) seekBarView.setVisibility(INVISIBLE);
        if (!isViewDetached(menuView)) {
            onAdClick();
            hideControls(false);
            menuView.setVisibility(VISIBLE);
            this.isFocusEnabled = false;
        }
        if (!isViewDetached(carouselControlView)) {
            carouselControlView.setVisibility(INVISIBLE);
            hideCarouselGuide();
        }
    }

    public void showSeekBarIfPaused() {
        if (isLocked || isAd) {
            return;
        }
        if (isViewDetached(seekBarView)) return;
        // Only play status 5 or 7 shows the seek bar, and the menu is closed when it does.
        if (playManager != null && (playManager.getPlayStatus() == 5
                || playManager.getPlayStatus() == 7)) {
            onAdClick();
            hideControls(false);
            seekBarView.setVisibility(VISIBLE);
            if (!isViewDetached(menuView)) menuView.setVisibility(GONE);
        }
    }

    public void showCarouselGuide() {
        if (carouselGuideView == null) {
            initGuideView();
        }
        // Returns while the carousel panel is visible, leaving the overlay as it was.
        if (carouselControlView != null && carouselControlView.getVisibility() == VISIBLE) {
            return;
        }
        guideImage.setVisibility(VISIBLE);
        carouselGuideView.setVisibility(VISIBLE);
        carouselTitleView.setVisibility(GONE);
    }

    public void showCarouselTitle() {
        if (carouselGuideView == null) {
            initGuideView();
        }
        if (carouselControlView != null && carouselControlView.getVisibility() == VISIBLE) {
            return;
        }
        guideImage.setVisibility(GONE);
        carouselGuideView.setVisibility(VISIBLE);
        // Titles are copied from the panel's current fields; if the panel has not been created,
        // the title view keeps its earlier text.
        if (carouselControlView != null) {
            carouselTitleView.setTitles(carouselControlView.categoryTitle, carouselControlView.programTitle, carouselControlView.rchannel);
        }
        carouselTitleView.setVisibility(VISIBLE);
    }

    public void showSeekBar() {
        // Delegates, so the seek bar also shows here only for status 5 or 7.
        showSeekBarIfPaused();
    }

    public void hideSeekBar() {
        if (!isViewDetached(seekBarView)) seekBarView.setVisibility(GONE);
    }

    public void replay() {
        // Restarts from zero and resets the seek bar position to 0, then updates the toast, but
        // only while the seek bar is attached.
        getPlayManager().seekTo(0);
        LogUtil.debug(logTag, "开启重播。。。");
        if (!isViewDetached(seekBarView)) {
            seekBarView.setPlayerSeekBarGroupInt(0);
            playerToast.showLastPlay(false, "");
        }
    }

    @Override
    public void onPlayInfoLoaded(MediaPlayInfo adFocus) {
        super.onPlayInfoLoaded(adFocus);
    }

    @Override
    public void onMediaInfoChanged(MediaPlayInfo adFocus) {
        super.onMediaInfoChanged(adFocus);
        // The carousel panel is updated even when adFocus is null; title and menu updates are
        // posted so they run on the UI thread.
        if(playType == PlayManagerForAtv.PlayType.CAROUSEL &&carouselControlView!=null){
            carouselControlView.updatePlayingInfo(adFocus);
            if(carouselTitleView!=null&&adFocus!=null){
                this.post(() -> carouselTitleView.setExtra(playManager));
            }
        }
        if (adFocus == null) return;
        if (adFocus.url != null) {
            LogUtil.debug("onPlayInfoChange:", adFocus.mediaType + "==" + adFocus.url);
            this.post(() ->{
                // The menu receives playManager before it builds its definition and menu entries
                // from adFocus.
                menuView.setPlayManager(playManager);
                menuView.showDefinitionMenu2(adFocus);
                menuView.showMenu(adFocus);
            } );
        }
    }

    /**
     * 底部seekbar和控制按钮的按键处理
     */
    @Override
    public boolean handleSeekKey(KeyEvent keyEvent) {
        // A seek key makes the seek bar visible and lets it consume the event; base handling is
        // used only while the seek bar is detached.
        if (!isViewDetached(seekBarView)) {
            seekBarView.setVisibility(View.VISIBLE);
            return seekBarView.dispatchKeyEvent(keyEvent);
        }
        return super.handleSeekKey(keyEvent);
    }

    @Override
    public void initView() {
        super.initView();
        // Builds or reattaches the menu.
        onLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guide and carousel panel are created once; the panel is rescaled before being added
        // whenever it has no parent.
        initGuideView();
        if (carouselControlView == null) {
            carouselControlView = new CarouseControlView(getContext());
        }
        if (carouselControlView.getParent() == null) {
            SizeUtil.resetViewWithScale(carouselControlView, SizeUtil.screenWidthScale);
            addView(carouselControlView);
        }
    }

    /**
     * 初始化右侧菜单
     */
    @Override
    public void onLoading() {
        super.onLoading();
        // The menu is built once through getFactoryMenView, which a subclass can override to
        // supply another menu; the click listener is set only at creation.
        if (menuView == null) {
            menuView = getFactoryMenView();
            menuView.setMenuOnClickListener(this);
        }
        if (menuView.getParent() == null) {
            addView(menuView);
        }
    }

    public MenuViewControlView getFactoryMenView() {
        return new MenuViewControlView(getContext());
    }

    @Override
    public void onPaused() {
        super.onPaused();
    }

    public void setFkHistory(MediaPlayInfo adFocus) {
        // Only for single VOD, KR or URL play types, and only when the start position is the
        // watch-record one, seeks to that position's value; adFocus must be non-null.
        if (playManager.isSingleVod() || playManager.getPlayType() == PlayManagerForAtv.PlayType.KR || playManager.getPlayType() == PlayManagerForAtv.PlayType.URL) {
            if (adFocus.startPos == StartPos.WATCH_RECORD_START) {
                playManager.seekTo(adFocus.startPos.getValue());
            }
        }
    }

    private UriCallback itemClickListener;

    @Override
    public void onPlayingChanged(boolean controlViewGone) {
        super.onPlayingChanged(controlViewGone);
        LogUtil.debug(logTag, "controlViewGone==" + controlViewGone);
        // When the control views are gone, seek bar and menu are hidden together with the other
        // controls.
        if (controlViewGone) {
            if (!isViewDetached(seekBarView)) seekBarView.setVisibility(GONE);
            if (!isViewDetached(menuView)) {
                menuView.setVisibility(GONE);
            }
            hideControls(false);
        } else {
            if (!isViewDetached(seekBarView)) {
                // Outside status 7 the seek bar is hidden, and local single play in full screen
                // calls hideControls(true).
                if (playManager != null && playManager.getPlayStatus() != 7) {
                    seekBarView.setVisibility(GONE);
                    if (playManager.getPlayInfo() != null && playManager.isLocal()) {
                        if (isFullScreen && playManager.getPlayType() == PlayManagerForAtv.PlayType.SINGLE) {
                            hideControls(true);
                        }
                    }
                }
            }
            if (!isViewDetached(menuView)) {
                menuView.setVisibility(GONE);
                // At status 7 in full screen the seek bar is shown even though the menu was just
                // hidden.
                if (playManager.getPlayStatus() == 7 && isFullScreen) {
                    if (seekBarView != null) {
                        seekBarView.setVisibility(View.VISIBLE);
                    }
                    onAdClick();
                    if (playManager.getPlayInfo() != null && playManager.isLocal()) {
                        hideControls(false);
                    }
                }
            }
        }
        // In carousel play a visible panel is replaced by the title overlay; otherwise the guide
        // overlay is hidden.
        if (playType == PlayManagerForAtv.PlayType.CAROUSEL) {
            if (!isViewDetached(carouselControlView) && carouselControlView.getVisibility() == VISIBLE) {
                carouselControlView.setVisibility(INVISIBLE);
                showCarouselTitle();
            } else {
                hideCarouselGuide();
            }
        }
    }

    @Override
    public boolean isMenuShowing() {
        // Closes the topmost open overlay, in the order seek bar, menu, carousel panel, and
        // reports whether one was closed; the base call's result is ignored.
        super.isMenuShowing();
        if (!isViewDetached(seekBarView) && seekBarView.getVisibility() == View.VISIBLE) {
            seekBarView.setVisibility(View.GONE);
            if (playManager.isLocal() && playManager.getPlayType() == PlayManagerForAtv.PlayType.SINGLE) {
                hideControls(true);
            }
            // Closing the seek bar at status 7 resumes playback and returns false; closing the
            // menu at status 7 also resumes but returns true.
            if (playManager.getPlayStatus() == 7) {
                playManager.resumePlay();
                return false;
            }
            return true;
        }
        if (!isViewDetached(menuView) && menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
            if (playManager.isLocal() && playManager.getPlayType() == PlayManagerForAtv.PlayType.SINGLE) {
                hideControls(true);
            }
            if (playManager.getPlayStatus() == 7) {
                playManager.resumePlay();
            }
            return true;
        }
        if (!isViewDetached(carouselControlView) && carouselControlView.getVisibility() == VISIBLE) {
            carouselControlView.setVisibility(INVISIBLE);
            showCarouselTitle();
            return true;
        }
        return false;
    }

    @Override
    public void onMediaInfo(MediaPlayInfo adLoadBuffer) {
        super.onMediaInfo(adLoadBuffer);
        // Runs after posting: carousel play refreshes the title extras, and other play types start
        // the seek bar, creating it in a second post if it does not exist yet.
        post(() ->{
            if (playType == PlayManagerForAtv.PlayType.CAROUSEL) {
                carouselTitleView.setExtra(playManager);
            } else {
                if (seekBarView != null) {
                    seekBarView.start(playManager);
                } else {
                    post(() ->{
                        initSeekBarView();
                        seekBarView.start(playManager);
                    });
                }
            }
        });
    }


    public void onItemClick(String videoPlayUrl) {
        if (itemClickListener != null) {
            itemClickListener.onUri(videoPlayUrl);
        }
    }


    @Override
    public boolean handleMenuKey(KeyEvent keyEvent) {
        // Menu keys go to the menu whenever it is attached, visible or not.
        if (!isViewDetached(menuView)) {
            return menuView.dispatchKeyEvent(keyEvent);
        }
        return super.handleMenuKey(keyEvent);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Any key goes to the carousel panel whenever it is attached, so the base handler sees
        // keys only without it.
        if (!isViewDetached(carouselControlView)) {
            return carouselControlView.dispatchKeyEvent(event);
        }
        return super.handleKeyEvent(event);
    }

    public void showToast(String s, int i) {
        // Shows the text as a normal toast when one exists; the int argument is not read.
        SpannableString spannableString = new SpannableString(s);
        if (playerToast != null) {
            playerToast.showNormal(true, spannableString);
        }
    }

    @Override
    public void onError3(String s, String arg, boolean carouselFinished) {
        super.onError3(s, arg, carouselFinished);
        // A finished carousel makes the panel show its no-more-program state.
        if (carouselFinished && playType == PlayManagerForAtv.PlayType.CAROUSEL && carouselControlView != null) {
            carouselControlView.showNoMoreProgram();
        }
    }

    public VideoSelectListener playStateListener;

    @Override
    public void onVideoSelected(SimpleVideoBean simpleVideoBean) {
        //单视频播放
        if (playManager.isSingleVod()) {
            if (playStateListener != null) {
                playStateListener.onVideoSelected(playManager.getCurrentVideo());
            }
        }
        //轮播播放
        else if (playManager.getPlayType() == PlayManagerForAtv.PlayType.CAROUSEL) {
            LogUtil.debug("轮播最后一个", "carouseControlView.pagingLoading");
            // In carousel play a null bean makes an existing panel play the next item instead of
            // notifying the listener; with no panel the null bean is passed on.
            if (simpleVideoBean == null) {
                if (carouselControlView != null) {
                    carouselControlView.playNext();
                    return;
                }
            }
            if (playStateListener != null) {
                playStateListener.onVideoSelected(simpleVideoBean);
            }
        } else {
            if (playStateListener != null) {
                playStateListener.onVideoSelected(simpleVideoBean);
            }
        }
    }

    public void setOnItemClickListener(UriCallback onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setPlayMenuViewEdg(boolean isLock) {
        // Passes the lock state to the menu's edge transparency.
        if (menuView != null) {
            menuView.setEdgeTransparentView(isLock);
        }
    }

    public boolean isCarouselShowing() {
        return !isViewDetached(carouselControlView) && carouselControlView.getVisibility() == VISIBLE;
    }

}
