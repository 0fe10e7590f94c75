/*
 * Builds and shows the playback settings menu as a vertical list of MenuItem entries fed to a
 * MenuAdapter. showMenu picks one show* method from the manager's play type. Each show* method
 * gathers player names, definition names, seek options, scale modes or related videos from the
 * HistoryPlayManager and PlayerSettings, then hands them to one build* method. Every build* method
 * clears the shared items list, appends entries in list order and ends with addEdgeItems, which
 * wraps them in two edge items and pushes the list to the adapter. setPlayManager must run before
 * showMenu. Key events and visibility changes are routed to the recycler view, which is animated
 * and refocused on show.
 */
package com.zalnera.atv.player.view.controlview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zalnera.atv.ad.utils.AdLogger;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.util.PlayerSettings;
import com.zalnera.atv.common.utils.ChannelUtils2;
import com.zalnera.atv.player.PlayerAnims;
import com.zalnera.atv.player.PlayerLayoutIds;
import com.zalnera.atv.player.PlayerStrings;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.callback.SettingsMarker;
import com.zalnera.atv.player.definition.PlayerUtils;
import com.zalnera.atv.player.manager.HistoryPlayManager;
import com.zalnera.atv.player.manager.PlayManagerForAtv;
import com.zalnera.atv.player.view.newmenu.MenuAdapter;
import com.zalnera.atv.player.view.newmenu.MenuItem;
import com.zalnera.atv.player.view.newmenu.MenuLinearLayoutManager;
import com.zalnera.atv.player.view.newmenu.MenuRecyclerView;
import com.zalnera.atv.player.view.playview.PlayVideoView;
import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MenuViewControlView extends RelativeLayout {
    /**
     * A single list shared with the adapter from construction; each build* method clears and
     * refills it in place rather than replacing it, and addEdgeItems then hands it back through
     * updateItems.
     */
    ArrayList<MenuItem> items = new ArrayList<>();
    /**
     * Set through setPlayManager. While it is null, getSelf returns null, so most show* methods
     * return early; showMenu and buildSimpleMenu require it to be set.
     */
    public HistoryPlayManager playManager;
    public MenuRecyclerView menuRecyclerView;
    public MenuAdapter adapter;
    /**
     * Loaded once in initView. Fly up plays on this view when it becomes visible, and fly down
     * plays when it is hidden.
     */
    public Animation flyUpAnimation;
    public Animation flyDownAnimation;

    /**
     * Each constructor ends in initView, so every inflation path gets the same child views,
     * adapter and animations.
     */
    public MenuViewControlView(Context context) {
        super(context);
        initView();
    }

    public MenuViewControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuViewControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Offers four player scheme labels numbered 1 to 4 from i + 1, with the stored FK setting as
     * the selected index. It is used for single VOD playback and is rendered through
     * buildRelatedMenu as a type 8 entry.
     */
    public void showDefaultSchemeMenu() {
        int currPosition = 0;
        List<String> schemeItems = null;
        currPosition = PlayerSettings.getFkValue(getContext());
        schemeItems = new ArrayList<>(2);
        for(int i=0;i< 4;i++) {
            String currScheme = "播放器方案" + (i + 1);
            schemeItems.add(currScheme);
        }
        buildRelatedMenu(currPosition,schemeItems);
    }


    /**
     * Inflates the menu layout with this view as parent, so its children attach here. It then
     * wires the recycler view: nested scrolling off, six off-screen item views cached, a vertical
     * MenuLinearLayoutManager, and the adapter bound to the shared items list.
     */
    public void initView() {

        View root = LayoutInflater.from(getContext()).inflate(PlayerLayoutIds.player_controller_newmenu, this);
        menuRecyclerView = (MenuRecyclerView) root.findViewById(ViewIds.player_menu);
        menuRecyclerView.setNestedScrollingEnabled(false);
        menuRecyclerView.setItemViewCacheSize(6);
        adapter = new MenuAdapter(items);
        LinearLayoutManager linearLayoutManager = new MenuLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        menuRecyclerView.setAdapter(adapter);
        menuRecyclerView.setLayoutManager(linearLayoutManager);
        flyDownAnimation = AnimationUtils.loadAnimation(getContext(), PlayerAnims.fly_down);
        flyUpAnimation = AnimationUtils.loadAnimation(getContext(), PlayerAnims.fly_up);
        // Clicking the first item stops playback through onFirstItemClick.
        menuRecyclerView.setOnClickFristOne(() -> onFirstItemClick());
    }

    public void setEdgeTransparentView(boolean visible) {

    }

    /**
     * Wraps whatever entries a builder added: a type 0 item is inserted at index 0 and a type 5
     * item is appended last, so two content entries become four. Because each builder clears items
     * first, exactly one pair is present after a build.
     */
    public void addEdgeItems() {
        MenuItem menuItem = new MenuItem();
        menuItem.type = 0;
        items.add(0, menuItem);
        menuItem = new MenuItem();
        menuItem.type = 5;
        items.add(menuItem);
        // This is the only place the adapter receives the rebuilt list, so every build* method
        // ends here.
        adapter.updateItems(items);
    }

    /**
     * Sends every key event straight to the recycler view instead of using RelativeLayout's own
     * dispatch, so navigation and selection are handled by MenuRecyclerView.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return menuRecyclerView.dispatchKeyEvent(keyEvent);
    }

    public void setMenuOnClickListener(SettingsMarker menuCilck) {

    }

    /**
     * Does nothing when no manager has been set.
     */
    public void onFirstItemClick() {
        if (playManager != null) {
            playManager.stopPlayback();
        }
    }

    /**
     * Reached for the URL play type. Only player names are passed, so buildTidbitMenu takes its
     * non-tidbit branch and produces a single checked player entry plus edges, with the stored
     * normal-engine setting as the selection.
     */
    public void showUrlMenu(MediaPlayInfo mediaInfo){
        if (mediaInfo == null || getSelf() == null) {
            return;
        }
        //播放器名称列表
        String[] playerNames = playManager.getPlayerNames();
        //当前播放器位置
        int currPosition = PlayerSettings.getNrmalEng(getContext());
        List<String> tmpplayerNameList = null;
        if (playerNames != null) {
            tmpplayerNameList = new ArrayList<>();
            int sz = playerNames.length;
            // Copies the whole array, since the sublist spans 0 to its length. A null array leaves
            // the list null, and the player entry is then skipped downstream.
            tmpplayerNameList.addAll(Arrays.asList(playerNames).subList(0, sz));
        }
        buildTidbitMenu(tmpplayerNameList, currPosition, null, 0, null, 0, null, 0);

    }

    /**
     * Builds the same player list as showUrlMenu, but passes it to buildSimpleMenu, which also
     * adds related videos and the KR recommendation list.
     */
    public void showKrMenu(MediaPlayInfo mediaInfo){
        if (mediaInfo == null || getSelf() == null) {
            return;
        }
        //播放器名称列表
        String[] playerNames = playManager.getPlayerNames();
        //当前播放器位置
        int currPosition = PlayerSettings.getNrmalEng(getContext());
        List<String> tmpplayerNameList = null;
        if (playerNames != null) {
            tmpplayerNameList = new ArrayList<>();
            int sz = playerNames.length;
            tmpplayerNameList.addAll(Arrays.asList(playerNames).subList(0, sz));
        }
        buildSimpleMenu(currPosition, tmpplayerNameList);
    }

    /**
     * Returns the manager's play view, or null when no manager is set; the show* methods treat
     * null as not ready and build nothing.
     */
    public PlayVideoView getSelf() {
        if (playManager != null) {
            return playManager.getPlayView();
        }
        return null;
    }

    /**
     * Also gives the adapter the same manager, so it holds the manager this view uses.
     */
    public void setPlayManager(HistoryPlayManager playManager) {
        this.playManager = playManager;
        adapter.setPlayerManager(playManager);
    }

    @Override
    public void setVisibility(int visibility) {
        // Ignoring a repeated value keeps the fly animations and the focus reset from replaying
        // when visibility is set to what it already is.
        if (getVisibility() == visibility ) {
            return;
        }
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            this.startAnimation(flyUpAnimation);
            // Focusing the first item is posted 50 ms later rather than done inline, so it runs on
            // a later pass of the message loop, after this visibility change has been applied.
            postDelayed(() -> {
                menuRecyclerView.focusFirstItem();
            }, 50);

        } else {
            // Any value other than VISIBLE, INVISIBLE or GONE alike, takes this branch. The list
            // is reset right away while the fly-down animation plays.
            this.startAnimation(flyDownAnimation);
            menuRecyclerView.reset();
        }
    }

    /**
     * Routing order matters. CAROUSEL and KR are checked before isSingleVod, so a single VOD of
     * those types still gets its own menu. Among the remaining types, URL gets the player-only
     * menu and every other type gets the definition menu; showLiveMenu is not reached from here.
     */
    public void showMenu(MediaPlayInfo mediaInfo) {
        if (playManager.getPlayType() == PlayManagerForAtv.PlayType.CAROUSEL) {
            showCarouselMenu(mediaInfo);
        }else if(playManager.getPlayType() == PlayManagerForAtv.PlayType.KR){
            showKrMenu(mediaInfo);
        } else if (playManager.isSingleVod()) {
            showDefaultSchemeMenu();
        }  else {
            if(playManager.getPlayType() == PlayManagerForAtv.PlayType.URL){
                showUrlMenu(mediaInfo);
            }else{
                showDefinitionMenu(mediaInfo);
            }
        }
    }

    /**
     * 轮播
     */
    public void showCarouselMenu(MediaPlayInfo mediaInfo) {
        if (mediaInfo == null || getSelf() == null) {
            return;
        }
        //播放器名称列表
        String[] playerNames = playManager.getPlayerNames();
        List<String> tmpplayerNameList = null;
        if (playerNames != null) {
            tmpplayerNameList = new ArrayList<>();
            int sz = playerNames.length;
            tmpplayerNameList.addAll(Arrays.asList(playerNames).subList(0, sz));
        }
        //清晰度列表
        Iterator<IPlayer.Definition> iterator = ((PPMediaSourceBean) mediaInfo.ppMediaSourceBean).urls.keySet().iterator();
        List<String> definitionClass = new ArrayList<>();
        IPlayer.Definition currentDefinition = null;
        int currentFt = PlayerSettings.getFtValue(getContext());
        while (iterator.hasNext()) {
            currentDefinition = iterator.next();
            AdLogger.logError("current definition:" + currentDefinition);
            // On the channel checked here, BD, DOLBY, FOURKILO and ORIGINAL are left out of the
            // list, so the index of each remaining name shifts down.
            if (ChannelUtils2.isChannel("171")){
                if ((currentDefinition == IPlayer.Definition.BD
                        || currentDefinition == IPlayer.Definition.DOLBY
                        || currentDefinition == IPlayer.Definition.FOURKILO
                        || currentDefinition == IPlayer.Definition.ORIGINAL)) {
                    AdLogger.logError("is dangbeilowend match current definition:" + currentDefinition);
                    continue;
                }
            }
            definitionClass.add(PlayerUtils.definitionToName(currentDefinition, getContext()));
        }
        // The selected index is found by name: for names [A, B, C] and a current definition named
        // B, currentFt becomes 1. With no match it keeps the stored FT setting, which need not be
        // an index into this list. With duplicate names the last match wins.
        for (int i = 0; i < definitionClass.size(); i++) {
            if (PlayerUtils.definitionToName(mediaInfo.currentFt, getContext()).equals(definitionClass.get(i))) {
                currentFt = i;
            }
        }
        // Carousel menus use the details layout: the player entry, the details entries, then the
        // definitions.
        buildVideoDetailMenu(PlayerSettings.getNrmalEng(getContext()), tmpplayerNameList, currentFt, definitionClass);
    }

    /**
     * Takes the seek options and their selection from the caller, and the related video list and
     * index from the manager. departEnd picks which video entry type buildFullMenu emits.
     */
    public void showLiveMenu(MediaPlayInfo mediaInfo, boolean departEnd, List<String> seekings, int currentSk) {
        if (mediaInfo == null || getSelf() == null) {
            return;
        }
        //播放器名称列表
        String[] playerNames = playManager.getPlayerNames();
        //当前播放器位置
        int currPosition = PlayerSettings.getNrmalEng(getContext());
        List<String> tmpplayerNameList = null;
        if (playerNames != null) {
            tmpplayerNameList = new ArrayList<>();
            int sz = playerNames.length;
            tmpplayerNameList.addAll(Arrays.asList(playerNames).subList(0, sz));
        }
        //清晰度列表
        Iterator<IPlayer.Definition> iterator = ((PPMediaSourceBean) mediaInfo.ppMediaSourceBean).urls.keySet().iterator();
        List<String> definitionClass = new ArrayList<>();
        IPlayer.Definition currentDefinition = null;
        int currentFt = PlayerSettings.getFtValue(getContext());
        while (iterator.hasNext()) {
            currentDefinition = iterator.next();
            AdLogger.logError("current definition:" + currentDefinition);
            if (ChannelUtils2.isChannel("171")){
                if ((currentDefinition == IPlayer.Definition.BD
                        || currentDefinition == IPlayer.Definition.DOLBY
                        || currentDefinition == IPlayer.Definition.FOURKILO
                        || currentDefinition == IPlayer.Definition.ORIGINAL)) {
                    AdLogger.logError("is dangbeilowend match current definition:" + currentDefinition);
                    continue;
                }
            }
            definitionClass.add(PlayerUtils.definitionToName(currentDefinition, getContext()));
        }
        for (int i = 0; i < definitionClass.size(); i++) {
            if (PlayerUtils.definitionToName(mediaInfo.currentFt, getContext()).equals(definitionClass.get(i))) {
                currentFt = i;
            }
        }
        // With no manager, this falls back to no videos and index 0.
        List currentVideoList = playManager == null ? null : playManager.getVideoList();
        buildFullMenu(tmpplayerNameList, currPosition, definitionClass, currentFt, currentVideoList, playManager == null ? 0 : playManager.getIndex(), departEnd, seekings, currentSk);
    }

    public void showDefinitionMenu(MediaPlayInfo mediaInfo) {
        if (mediaInfo == null || getSelf() == null) {
            return;
        }

        //播放器名称列表
        String[] playerNames = playManager.getPlayerNames();
        //当前播放器位置
        int currPosition = PlayerSettings.getNrmalEng(getContext());
        List<String> tmpplayerNameList = null;
        if (playerNames != null) {
            tmpplayerNameList = new ArrayList<>();
            int sz = playerNames.length;
            tmpplayerNameList.addAll(Arrays.asList(playerNames).subList(0, sz));
        }
        // The manager's retry count serves as the selected scale index and is clamped to the last
        // valid one, so 5 with three scale modes becomes 2. An empty list gives -1.
        int currentScale = playManager.getRetryCount();
        List<String> scales = playManager.getScaleModes();
        if (scales != null && currentScale > (scales.size() - 1)) {
            currentScale = (scales.size() - 1);
        }
        //清晰度列表
        Iterator<IPlayer.Definition> iterator = ((PPMediaSourceBean) mediaInfo.ppMediaSourceBean).urls.keySet().iterator();
        List<String> definitionClass = new ArrayList<>();

        IPlayer.Definition currentDefinition = null;
        int currentFt = PlayerSettings.getFtValue(getContext());
        while (iterator.hasNext()) {
            currentDefinition = iterator.next();
            AdLogger.logError("current definition:" + currentDefinition);
            if (ChannelUtils2.isChannel("171")){
                if ((currentDefinition == IPlayer.Definition.BD
                        || currentDefinition == IPlayer.Definition.DOLBY
                        || currentDefinition == IPlayer.Definition.FOURKILO
                        || currentDefinition == IPlayer.Definition.ORIGINAL)) {
                    AdLogger.logError("is dangbeilowend match current definition:" + currentDefinition);
                    continue;
                }
            }
            definitionClass.add(PlayerUtils.definitionToName(currentDefinition, getContext()));
        }
        for (int i = 0; i < definitionClass.size(); i++) {
            if (PlayerUtils.definitionToName(mediaInfo.currentFt, getContext()).equals(definitionClass.get(i))) {
                currentFt = i;
            }
        }
        // The seek selection is index 1 while the player is not yet prepared, otherwise 0. A seek
        // list exists only when the manager reports a start time, and it holds the play-skip and
        // stop-skip labels from resources.
        boolean hasSK = false;
        List<String> seekings = null;
        if (!playManager.isPrepared()) {
            hasSK = true;
        }
        if (playManager.hasStartTime()) {
            seekings = new ArrayList<>(2);
            seekings.add(getResources().getString(PlayerStrings.PLAYSKIP));
            seekings.add(getResources().getString(PlayerStrings.STOPSKIP));
        }
        // hasSK maps to 0 or 1, so the -1 check in buildTidbitMenu never drops this entry; only a
        // null seek list does.
        buildTidbitMenu(tmpplayerNameList, currPosition, definitionClass, currentFt, seekings, hasSK ? 1 : 0, scales, currentScale);
    }

    public void showDefinitionMenu2(MediaPlayInfo mediaInfo) {

    }

    /**
     * Each entry is added only when its list is non-empty. The related entry (type 4) selects the
     * manager's index, while the KR recommendation entry (type 21) carries no selected index.
     * Requires playManager to be set.
     */
    public void buildSimpleMenu(int playerPosition, List<String> playerList) {
        items.clear();
        if (playerList != null && playerList.size() > 0) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (playerList));
            item.type = 2;
            item.data = playerPosition;
            items.add(item);
        }
        if (playManager.videoList != null && playManager.videoList.size() > 0) {
            MenuItem relatedItem = new MenuItem();
            relatedItem.subItems = ((List) (playManager.videoList));
            relatedItem.type = 4;
            relatedItem.data = playManager.index;
            items.add(relatedItem);
        }
        //韩国推荐
        if(playManager.getKrRecommendList()!=null&&playManager.getKrRecommendList().size()>0){
            MenuItem krRelatedItem = new MenuItem();
            krRelatedItem.subItems = ((List) (playManager.getKrRecommendList()));
            krRelatedItem.type = 21;
            items.add(krRelatedItem);
        }
        addEdgeItems();
    }


    /**
     * Entries in order are players (type 2), definitions (type 19), videos (18 when departEnd,
     * else 20) and seek options (type 17). Each is skipped when its list is null or empty.
     */
    public void buildFullMenu(List<String> playerList, int playerPosition,
                              List<String> definitionList, int definitionPosition, List<SimpleVideoBean> videoList
            , int videoPosition, boolean departEnd,
                              List<String> seekingSkList, int seekindStartPostion) {
        items.clear();
        if (playerList != null && playerList.size() > 0) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (playerList));
            item.type = 2;
            item.data = playerPosition;
            items.add(item);
        }
        if (definitionList != null && definitionList.size() > 0) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (definitionList));
            item.type = 19;
            item.data = definitionPosition;
            items.add(item);
        }
        // Live play never gets a video entry, even when a list is supplied.
        if (videoList != null && videoList.size() > 0 && playManager.getPlayType() != PlayManagerForAtv.PlayType.LIVE) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (videoList));
            item.data = videoPosition;
            if (departEnd) item.type = 18;
            else item.type = 20;
            items.add(item);
        }
        if (seekingSkList != null && seekingSkList.size() > 0) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (seekingSkList));
            item.type = 17;
            item.data = seekindStartPostion;
            items.add(item);
        }

        addEdgeItems();
    }

    /**
     * Only the player, definition and seek entries depend on their lists; the related entries
     * depend solely on play type.
     */
    public void buildTidbitMenu(List<String> playerList, int playerPosition,
                                List<String> definitionList, int definitionPosition, List<String> seekingSkList, int seekindStartPostion, List<String> scaleList, int scalePosition) {
        items.clear();

        // For SETNUMBER and TIDBIT the player entry comes before the definitions. For every other
        // type the definitions come first and the player entry is marked checked.
        if (playManager != null && (playManager.getPlayType() == PlayManagerForAtv.PlayType.SETNUMBER || playManager.getPlayType() == PlayManagerForAtv.PlayType.TIDBIT)) {
            if (playerList != null && playerList.size() > 0) {
                MenuItem item = new MenuItem();
                item.subItems = ((List) (playerList));
                item.type = 2;
                item.data = playerPosition;
                items.add(item);
            }
            if (definitionList != null && definitionList.size() > 0) {
                MenuItem item = new MenuItem();
                item.subItems = ((List) (definitionList));
                item.type = 1;
                item.data = definitionPosition;
                items.add(item);
            }
        } else {
            if (definitionList != null && definitionList.size() > 0) {
                MenuItem item = new MenuItem();
                item.subItems = ((List) (definitionList));
                item.type = 1;
                item.data = definitionPosition;
                items.add(item);
            }
            if (playerList != null && playerList.size() > 0) {
                MenuItem item = new MenuItem();
                item.subItems = ((List) (playerList));
                item.type = 2;
                item.checked = true;
                item.data = playerPosition;
                items.add(item);
            }
        }
        // Skipped when the seek list is null or empty, or when the start position is -1.
        if (seekingSkList != null && seekindStartPostion != -1 && seekingSkList.size() > 0) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (seekingSkList));
            item.type = 3;
            item.data = seekindStartPostion;
            items.add(item);
        }
        // TIDBIT and SETNUMBER add the manager's video list, with its index, as type 6 and type 7
        // entries respectively. This list is added regardless of its size, unlike the player and
        // definition lists.
        if (playManager != null && playManager.getPlayType() == PlayManagerForAtv.PlayType.TIDBIT) {
            MenuItem relatedItem = new MenuItem();
            relatedItem.subItems = ((List) (playManager.videoList));
            relatedItem.data = playManager.index;
            relatedItem.type = 6;
            items.add(relatedItem);
        }
        if (playManager != null && playManager.getPlayType() == PlayManagerForAtv.PlayType.SETNUMBER) {
            MenuItem itemEdge = new MenuItem();
            itemEdge.subItems = ((List) (playManager.videoList));
            itemEdge.data = playManager.index;
            itemEdge.type = 7;
            items.add(itemEdge);
        }

        addEdgeItems();
    }

    /**
     * The selected index for the type 8 entry comes from the caller; for single VOD this is the FK
     * setting.
     */
    public void buildRelatedMenu(int playerPosition, List<String> playerList) {
        items.clear();
        if (playerList != null && playerList.size() > 0) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (playerList));
            item.type = 8;
            item.data = playerPosition;
            items.add(item);
        }
        if (playManager != null && playManager.getPlayType() == PlayManagerForAtv.PlayType.TIDBIT) {
            MenuItem relatedItem = new MenuItem();
            relatedItem.subItems = ((List) (playManager.videoList));
            relatedItem.data = playManager.index;
            relatedItem.type = 6;
            items.add(relatedItem);
        }
        if (playManager != null && playManager.getPlayType() == PlayManagerForAtv.PlayType.SETNUMBER) {
            MenuItem itemEdge = new MenuItem();
            itemEdge.subItems = ((List) (playManager.videoList));
            itemEdge.data = playManager.index;
            itemEdge.type = 7;
            items.add(itemEdge);
        }

        addEdgeItems();
    }

    /**
     * Entries are players, a fixed type 9 details item holding two identical "视频详情" labels, a type
     * 16 item with no data, definitions (type 1), then the edges. The details and type 16 items
     * are added whatever the inputs, so this menu always has content beyond the edges.
     */
    public void buildVideoDetailMenu(int playerPosition, List<String> playerList, int definitionPosition, List<String> definitionList) {
        items.clear();

        if (playerList != null && playerList.size() > 0) {
            MenuItem item = new MenuItem();
            item.subItems = ((List) (playerList));
            item.type = 2;
            item.data = playerPosition;
            items.add(item);
        }

        List<String> temp = new ArrayList<>();
        temp.add("视频详情");
        temp.add("视频详情");
        MenuItem item = new MenuItem();
        item.subItems = ((List) (temp));
        item.type = 9;
        items.add(item);

        MenuItem detailEdgeItem = new MenuItem();
        detailEdgeItem.type = 16;
        items.add(detailEdgeItem);

        if (definitionList != null && definitionList.size() > 0) {
            MenuItem item2 = new MenuItem();
            item2.subItems = ((List) (definitionList));
            item2.type = 1;
            item2.data = definitionPosition;
            items.add(item2);
        }

        addEdgeItems();
    }
}
