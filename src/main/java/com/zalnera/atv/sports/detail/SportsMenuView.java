/*
 * A sports player menu that is also the menu adapter's PlayerControlCallback. It turns menu
 * actions into calls on the PlayVideoView given through setPlayVideoView. showMenu picks the form
 * by playType: 0 gives the cover menu, 1 gives the tab menu with the game-list and data-analysis
 * entries, and any other value shows nothing. resolveIndex changes the definition and may start a
 * purchase, setOption plays a list item, select switches the engine and apply runs a tab action;
 * each ends by hiding the menu. These methods dereference playVideoView without a null check, so
 * setPlayVideoView must come first.
 */
package com.zalnera.atv.sports.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.Log;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.player.callback.PlayerControlCallback;
import com.zalnera.atv.player.manager.PlayManagerCore;
import com.zalnera.atv.player.view.controlview.MenuViewControlView;
import com.zalnera.atv.player.view.newmenu.MenuAdapter;
import com.zalnera.atv.player.view.newmenu.holder.RelatedFeaturesHolder;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.goods.utils.GoodsChannelUtils;
import com.zalnera.atv.sports.goods.utils.GoodsPayLauncher;
import com.zalnera.atv.sports.view.PlayVideoView;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.ottplayer.protocols.iplayer.PlayURL;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SportsMenuView extends MenuViewControlView implements PlayerControlCallback {
    private final static String TAG = SportsMenuView.class.getSimpleName();
    private PlayVideoView playVideoView;
    private int playType;
    private boolean hasCover = false;

    /**
     * The purchase source tag that resolveIndex puts in the pay bundle. Only BD and ORIGINAL
     * overwrite it, so other definitions reuse the last value.
     */
    private String fromLocation = "pri_atv_sportbofangqi_languang";

    public SportsMenuView(Context context) {
        super(context);
    }

    @Override
    public int resolveIndex(int menuIndex) {
        Log.e("ftOnclick", "" + menuIndex);
        int result = 0;
        IPlayer.Definition definition = null;

        // The definition is looked up only to choose fromLocation; a missing manager or list
        // leaves it null and fromLocation unchanged.
        if (playVideoView.getPlayManager() != null && playVideoView.getPlayManager().definitions != null)
            definition = playVideoView.getPlayManager().definitions.get(menuIndex);
        if (null != definition)
            switch (definition) {
                case BD:
                    fromLocation = "pri_atv_sportbofangqi_languang";
                    break;
                case ORIGINAL:
                    fromLocation = "";
                    break;
                default:
                    break;
            }
        // changeDefinition decides the outcome. Only a result of 1 records the selected position
        // and starts the one-package purchase flow with fromLocation in the bundle. That path
        // casts getContext() to Activity, so any other context throws ClassCastException.
        result = playVideoView.changeDefinition(menuIndex);

        LogUtils2.logDebugTagged(TAG, "onItemClick-changeDefinition-result=" + result);
        if (result == 1) {
            playVideoView.setSelectFtPosition(menuIndex);
            Bundle bundle = new Bundle();
            bundle.putString("fromLocation", fromLocation);
            GoodsPayLauncher.startOnePackagePayForResult((Activity) getContext(), bundle, GoodsChannelUtils.getPayChannelId(),
                    "from_detail", 19130, true);
        }
        playVideoView.hideMenuView();
        return result;
    }

    @Override
    public void initView() {
        super.initView();
        // Registers this view with the adapter, so adapter events reach this class's
        // PlayerControlCallback methods.
        adapter.setCallback(this);
    }

    @Override
    public void showMenu(MediaPlayInfo playInfo) {
        if (playType == 0) {
            showCoverMenu(playInfo);
        } else if (playType == 1) {
            showTabMenu(playInfo);
        }
    }

    public void pausePlayer() {
        if (playVideoView != null) {
            playVideoView.exitFullScreen();
        }
    }


    public void showTabMenu(MediaPlayInfo playInfo) {
        // 选中清晰度

        if (adapter != null) {
            // The definitions and URL map are refreshed each time the tab menu is shown. Each
            // getter falls back to an empty collection when the manager or media info is missing.
            adapter.setDefinitions(getIPlayerDefinitionList());
            adapter.setUrlMap(getMediaPlayInfoUrls());
        }
        // The title order fixes the tab order, and apply compares against the same resource
        // strings to pick the action.
        List<String> titles = new ArrayList<>();
        titles.add(SportsApplication.application.getResources().getString(TextResourceIds.game_list));
        titles.add(SportsApplication.application.getResources().getString(TextResourceIds.data_analysis));

        int currentNoData = 0;

        Fragment fragment = playVideoView.getFragment();

        if (fragment instanceof TVDetailFragment) {
            TVDetailFragment tvDetailFragment = (TVDetailFragment) fragment;

            // The match id comes from the current game item when there is one, otherwise from the
            // fragment; a null id sets currentNoData to 1.
            if (playVideoView.getGameItem() != null ? playVideoView.getGameItem().matchId == null : tvDetailFragment
                    .getMatchId() == null) {
                currentNoData = 1;
            } else {
                currentNoData = 0;
            }
        }

        // Example: a TVDetailFragment with a match id gives MODE_LIST and one without gives
        // MODE_DATA. Any other fragment, including null, gives MODE_HIDDEN.
        int modeList = RelatedFeaturesHolder.MODE_LIST;
        if (playVideoView.getFragment() instanceof TVDetailFragment) {
            modeList = currentNoData == 0 ? RelatedFeaturesHolder.MODE_LIST : RelatedFeaturesHolder.MODE_DATA;
        } else {
            modeList = RelatedFeaturesHolder.MODE_HIDDEN;
        }

        showLiveMenu(playInfo, false, titles, modeList);

    }

    @Override
    public void onFirstItemClick() {
        super.onFirstItemClick();
        // After the base handling, this leaves full screen through pausePlayer.
        pausePlayer();
    }

    public List<IPlayer.Definition> getIPlayerDefinitionList() {
        // Returns the manager's own list rather than a copy; only a null manager yields a new
        // empty list.
        return playManager != null ? playManager.definitions : new ArrayList<IPlayer.Definition>();
    }

    public TreeMap<IPlayer.Definition, PlayURL> getMediaPlayInfoUrls() {
        if (playVideoView != null && playVideoView.getMediaPlayInfo() != null && playVideoView.getMediaPlayInfo() != null) {
            // The source bean is cast to PPMediaSourceBean, so a bean of another type throws
            // ClassCastException; the bean's own urls map is returned.
            return ((PPMediaSourceBean) playVideoView.getMediaPlayInfo().ppMediaSourceBean).urls;
        } else {
            return new TreeMap<IPlayer.Definition, PlayURL>();
        }
    }

    public void showCoverMenu(MediaPlayInfo playInfo) {
        // 检查是否有视频带封面
        if (playVideoView.getMediaPlayInfo() != null && playVideoView.getPlayManager().getVideoList() != null) {
            for (SimpleVideoBean videoBean : playVideoView.getPlayManager().getVideoList()) {
                if (videoBean.coverUrl != null) {
                    hasCover = true;
                    break;
                }
            }
        }
        // The cover menu passes no titles and mode 0, unlike the tab menu.
        showLiveMenu(playInfo, hasCover, null, 0);
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayVideoView(PlayVideoView playView) {
        this.playVideoView = playView;
    }


    @Override
    public void setOption(final int i, Object object) {
        if (object instanceof SimpleVideoBean) {
            SimpleVideoBean option = (SimpleVideoBean) object;
            // String.valueOf turns a null url into the text "null" rather than throwing.
            String url = String.valueOf(option.url);
            playVideoView.checkMinFtBuffer();
            // When the player sits inside a DetailVideoView, the list bean comes from that parent
            // instead of from the player.
            if (playVideoView.getParent() instanceof DetailVideoView) {
                playVideoView.playListItem(((DetailVideoView) playVideoView.getParent()).getListVideoBean(), option, url, playType);
            } else {
                playVideoView.playListItem(playVideoView.getListVideoBean(), option, url, playType);
            }

        }
        // The collection click listener runs on a new thread, with the index wrapped in a
        // one-element array, and the lines below do not wait for it. The listener is checked for
        // null again on that thread.
        new Thread(() -> {
            int[] selected = new int[]{i};
            if (playVideoView != null && playVideoView.getOnCollectionListItemClickListener() != null) {
                playVideoView.getOnCollectionListItemClickListener().onItemClick(i, selected);
            }
        }).start();
        // This runs for any option type, so even a non-SimpleVideoBean selection marks the data as
        // unloaded and closes the menu.
        playVideoView.setVideoDataLoaded(false);
        playVideoView.hideMenuView();
    }

    @Override
    public void select(int position) {
        // The menu position is passed straight through as the engine choice.
        playVideoView.changeEngine(position);
        playVideoView.hideMenuView();
    }

    @Override
    public void apply(Object content) {
        if (content instanceof String) {
            String title = content.toString();
            // Titles are matched against the same resources showTabMenu used; a title that matches
            // neither only closes the menu.
            if (title.equals(SportsApplication.application.getResources().getString(TextResourceIds.game_list))) {
                playVideoView.showParallelScreenEntry();
            } else if (title.equals(SportsApplication.application.getResources().getString(TextResourceIds.data_analysis))) {
                // A short toast is shown only when openDataAnalysis returns false.
                if (!playVideoView.openDataAnalysis()) {
                    SportsUtils.showToast(SportsApplication.application, "\u6682\u65e0\u76f8\u5173\u6570\u636e\u5185\u5bb9", 0);
                }
            }
        }
        playVideoView.hideMenuView();
    }


    public SportsMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportsMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
