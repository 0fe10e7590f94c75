/*
 * Builds a two-level player menu of groups and their items in a TreeView, from the play info given
 * to bindObject. Play-info events start a rebuild: it creates a fresh OnMenuMadeListener and asks
 * one MenuGroupMaker per eligible menu to make its group. The listener counts makers still
 * outstanding, so the adapter is replaced once, on the main thread, after the last group arrives.
 * Per-package makers read the bound info, and global makers read a GlobalPlayInfoForUI wrapper of
 * it; menus listed in the global config use the global maker instead of the per-package one. A
 * click runs the maker's command and re-makes that group through the same counting listener.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.frame;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.wallpaperplayer.view.cibn.CibnMainBinder;
import com.ixraren.player.BasePlayer;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.view.BaseBinder;
import com.ixraren.base.view.Binder;
import com.ixraren.player.view.PlayInfoForUI;
import com.ixraren.player.view.SimpleBinder;
import com.ixraren.player.view.WallpaperUIFactory;
import com.ixraren.base.widget.BinderTreeAdapter;
import com.ixraren.base.widget.TreeAdapter;
import com.ixraren.base.widget.TreeView;
import com.ixraren.wallpaperplayer.menu.AudioLangMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.AudioTrackMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.ExtendMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.MenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.PlayURLMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.PropMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.SkipHeadTailMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.TextLangMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.TextTrackMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.VisitMethodMenuGroupMaker;
import com.ixraren.wallpaperplayer.menu.ZoomModeMenuGroupMaker;
import com.ixraren.wallpaperplayer.player.TaskPlayer;
import com.ixraren.wallpaperplayer.view.GlobalPlayInfoForUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MenuFrameBinder extends SimpleBinder<PlayInfoForUI, MenuFrameBinder> implements TreeView.OnItemClickListener, TreeView.OnItemSelectedListener {
    private static final String TAG = "MenuFrameBinder";

    private ViewGroup mViewGroup;
    private CibnMainBinder mMainBinder;
    /**
     * Makers built over the global wrapper, used for menus listed in the TaskPlayer global config;
     * a HashMap, so a null key is accepted.
     */
    private Map<PropKey<?>, MenuGroupMaker> mGlobalMenuMap = new HashMap<PropKey<?>, MenuGroupMaker>();
    /**
     * Makers built over the bound info, used for menus not in the global config; a TreeMap, so a
     * null key throws NullPointerException.
     */
    private Map<PropKey<?>, MenuGroupMaker> mMenuMap = new TreeMap<PropKey<?>, MenuGroupMaker>();
    /**
     * Translates Menu values into the property keys both maker maps use; only the six entries from
     * the static block exist.
     */
    private static Map<PlayPackage.Menu, PropKey<?>> sMenuEnumMap = new TreeMap<PlayPackage.Menu, PropKey<?>>();
    private static PlayPackage.Menu[] sEmptyMenus;
    private DataBinderContext mDataBinderContext = new DataBinderContext();
    /**
     * Maps a PlayInfo property changed by event 16 to the package menu property whose group shows
     * it.
     */
    private static Map<PropKey<?>, PropKey<?>> sMenuInfoMap = new HashMap<PropKey<?>, PropKey<?>>();
    private PlayInfoForUI mBigInfo;
    private PlayInfoForUI mGlobalBigInfo;
    /**
     * Listener whose groups are on screen; it is assigned only in notifyDataChanged, so it lags
     * mUpdateMadeListener until a rebuild finishes with changes.
     */
    private OnMenuMadeListener mOnMadeListener;
    private OnMenuMadeListener mUpdateMadeListener;
    /**
     * The very list held by mOnMadeListener, not a copy, so onItemSelected sees the groups the
     * adapter shows.
     */
    private List<MenuGroup> mMenuGroup;
    private TreeView<TreeAdapter> mTreeView;

    /**
     * Collects the groups of one rebuild; mMenuMakers and mMenuGroups are parallel, entry i of one
     * produced entry i of the other, in order of first onMade and not of add.
     */
    protected class OnMenuMadeListener implements MenuGroupMaker.OnMadeListener {
        /**
         * Makers asked but not yet answered, plus one while updateMenuItems is still adding.
         */
        private int mPending = 0;
        /**
         * Positive values count added, replaced or removed groups; a negative value marks a group
         * whose only change is its index.
         */
        private int mChanged = 0;
        private List<MenuGroupMaker> mMenuMakers = new ArrayList<MenuGroupMaker>();
        private List<MenuGroup> mMenuGroups = new ArrayList<MenuGroup>();
        private Handler mHandler = new Handler(Looper.getMainLooper());

        public void lock() {
            mPending++;
        }

        public void unlock() {
            // The last unlock publishes the groups, but only when something changed; if every
            // maker returned null on a fresh listener, nothing is published and the previous menu
            // stays.
            if (--mPending == 0 && mChanged != 0) {
                BaseBinder.Log.d(TAG, "notifyDataAdded");
                notifyDataChanged(this, mChanged);
                mChanged = 0;
            }
        }

        public void add(MenuGroupMaker maker, boolean allowSingle) {
            // Locking before the call keeps mPending above zero even when the maker answers
            // synchronously from inside makeMenuGroup.
            lock();
            maker.makeMenuGroup(mContext, this, allowSingle);
        }

        public void update(PropKey<?> menuProp, PropKey<?> infoProp) {
            MenuGroupMaker maker;
            // A null infoProp selects the global maker; otherwise a per-package PropMenuGroupMaker
            // must be bound to infoProp itself, or the update is dropped.
            if (infoProp == null) {
                maker = mGlobalMenuMap.get(menuProp);
            } else {
                maker = mMenuMap.get(menuProp);
                if (maker != null && maker instanceof PropMenuGroupMaker) {
                    PropMenuGroupMaker propMaker = (PropMenuGroupMaker) maker;
                    if (propMaker.getProp() != infoProp) {
                        maker = null;
                    }
                }
            }
            // Only a maker whose group is already shown is re-made; menus not on screen ignore
            // property changes.
            if (maker != null && mMenuMakers.contains(maker)) {
                add(maker, true);
            }
        }

        @Override
        public void onMade(final MenuGroupMaker maker, final MenuGroup group) {
            // Makers may answer from a worker thread; reposting to the main looper keeps the two
            // lists and mPending touched only on the main thread.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onMade(maker, group);
                    }
                });
            } else {
                if (group != null) {
                    int idx = mMenuMakers.indexOf(maker);
                    if (idx == -1) {
                        mMenuMakers.add(maker);
                        mMenuGroups.add(group);
                        mChanged++;
                    } else if (!mMenuGroups.get(idx).equals(group)) {
                        MenuGroup old = mMenuGroups.set(idx, group);
                        // When only the selected index differs, mChanged is overwritten with the
                        // negative position, for example -3 for the group at index 2.
                        if (old.equalsNotIndex(group)) {
                            mChanged = -(idx + 1);
                        } else {
                            mChanged++;
                        }
                    }
                } else {
                    // A null group removes that maker's group, if it had one.
                    int idx = mMenuMakers.indexOf(maker);
                    if (idx >= 0) {
                        mMenuMakers.remove(idx);
                        mMenuGroups.remove(idx);
                        mChanged++;
                    }
                }
                // Balances the lock taken in add for this maker.
                unlock();
            }
        }

        public List<MenuGroup> getMenuGroups() {
            return mMenuGroups;
        }

        /**
         * group is a position in mMenuGroups, which matches mMenuMakers; re-making the group
         * afterwards shows the state the command produced.
         */
        public void doCommand(int group, int item) {
            mMenuMakers.get(group).doCommand(item);
            add(mMenuMakers.get(group), true);
        }
    }

    static {
        // Menu values map to the PlayPackage properties that key the maker maps; audio and text
        // tracks share keys with their language properties.
        sMenuEnumMap.put(PlayPackage.Menu.QUALITY, PlayPackage.PROP_QUALITY);
        sMenuEnumMap.put(PlayPackage.Menu.AUDIO_TRACK, PlayPackage.PROP_AUDIO_LANG);
        sMenuEnumMap.put(PlayPackage.Menu.TEXT_TRACK, PlayPackage.PROP_TEXT_LANG);
        sMenuEnumMap.put(PlayPackage.Menu.VISIT_METHOD, PlayPackage.PROP_VISIT_METHOD);
        sMenuEnumMap.put(PlayPackage.Menu.ZOOM_MODE, PlayPackage.PROP_ZOOM_MODE);
        sMenuEnumMap.put(PlayPackage.Menu.SKIP_HEAD_TAIL, PlayPackage.PROP_SKIP_HEAD_TAIL);

        sMenuInfoMap.put(PlayInfo.PROP_URL_SELECT, PlayPackage.PROP_QUALITY);
        sMenuInfoMap.put(PlayInfo.PROP_AUDIO_TRACK, PlayPackage.PROP_AUDIO_LANG);
        sMenuInfoMap.put(PlayInfo.PROP_TEXT_TRACK, PlayPackage.PROP_TEXT_LANG);

        sEmptyMenus = new PlayPackage.Menu[0];
    }

    public MenuFrameBinder(Context context) {
        super(context, R.layout.tv_player_frame_group);
    }

    @Override
    protected void bindObject(PlayInfoForUI object) {
        mBigInfo = object;
        // The global wrapper must exist before setupMenuMakersMap, because the global makers are
        // built over it.
        mGlobalBigInfo = new GlobalPlayInfoForUI(mBigInfo);
        setupMenuMakersMap();
        mBigInfo.addListener(mListener);
        createItemBinders();
    }

    private void createItemBinders() {
        // Both binders are stored in the shared DataBinderContext, which every adapter made by
        // createAdapter reads, so this must run before the first rebuild publishes.
        mDataBinderContext.mGroupBinder = mBigInfo.mUIFactory.create(WallpaperUIFactory.KEY_MENU_GROUP);
        mDataBinderContext.mMenuItemBinder = mBigInfo.mUIFactory.create(WallpaperUIFactory.KEY_ITEM_MENU);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        mViewGroup = (ViewGroup) view;
        // A new view may sit under a different main binder, so the cached one is cleared and
        // resolved again on demand.
        mMainBinder = null;

        setTreeView((TreeView<TreeAdapter>) view.findViewById(R.id.wvg_player_programs));

        return view;
    }

    public TreeView<TreeAdapter> getTreeView() {
        return mTreeView;
    }

    protected void setTreeView(TreeView<TreeAdapter> tree) {
        mTreeView = tree;

        mTreeView.setOnItemClickListener(this);
        mTreeView.setOnItemSelectedListener(this);
        // Clears any drawable selectors before the resource-based ones are set.
        mTreeView.setSelector((Drawable[]) null);
        mTreeView.setSelector(new int[]{
                R.drawable.tv_player_menu_item_focus,
                R.drawable.tv_player_menu_item_focus
        });
        mTreeView.setDividerHeight(new int[]{20, 20});
    }

    @Override
    protected MenuFrameBinder getHolder(View view) {
        return null;
    }

    /**
     * Puts unconditionally, so replacements made through the setters before bindObject are
     * overwritten for these six keys.
     */
    private void setupMenuMakersMap() {
        mGlobalMenuMap.put(PlayPackage.PROP_AUDIO_LANG, new AudioLangMenuGroupMaker(mGlobalBigInfo));
        mGlobalMenuMap.put(PlayPackage.PROP_QUALITY, new PlayURLMenuGroupMaker(mGlobalBigInfo));
        mGlobalMenuMap.put(PlayPackage.PROP_TEXT_LANG, new TextLangMenuGroupMaker(mGlobalBigInfo));
        mGlobalMenuMap.put(PlayPackage.PROP_VISIT_METHOD, new VisitMethodMenuGroupMaker(mGlobalBigInfo));
        mGlobalMenuMap.put(PlayPackage.PROP_ZOOM_MODE, new ZoomModeMenuGroupMaker(mGlobalBigInfo));
        mGlobalMenuMap.put(PlayPackage.PROP_SKIP_HEAD_TAIL, new SkipHeadTailMenuGroupMaker(mGlobalBigInfo));

        mMenuMap.put(PlayPackage.PROP_AUDIO_LANG, new AudioTrackMenuGroupMaker(mBigInfo));
        mMenuMap.put(PlayPackage.PROP_QUALITY, new PlayURLMenuGroupMaker(mBigInfo));
        mMenuMap.put(PlayPackage.PROP_TEXT_LANG, new TextTrackMenuGroupMaker(mBigInfo));
        mMenuMap.put(PlayPackage.PROP_VISIT_METHOD, new VisitMethodMenuGroupMaker(mBigInfo));
        mMenuMap.put(PlayPackage.PROP_ZOOM_MODE, new ZoomModeMenuGroupMaker(mBigInfo));
        mMenuMap.put(PlayPackage.PROP_SKIP_HEAD_TAIL, new SkipHeadTailMenuGroupMaker(mBigInfo));
    }

    protected void setGlobalMenuMakers(PropKey<?> key, MenuGroupMaker maker) {
        mGlobalMenuMap.put(key, maker);
    }

    /**
     * menu must be one of the six entries in sMenuEnumMap; any other gives a null key.
     */
    protected void setGlobalMenuMakers(PlayPackage.Menu menu, MenuGroupMaker maker) {
        mGlobalMenuMap.put(sMenuEnumMap.get(menu), maker);
    }

    protected void setMenuMakers(PropKey<?> key, MenuGroupMaker maker) {
        mMenuMap.put(key, maker);
    }

    /**
     * For a menu without an entry in sMenuEnumMap, the null key makes the TreeMap throw
     * NullPointerException.
     */
    protected void setMenuMakers(PlayPackage.Menu menu, MenuGroupMaker maker) {
        mMenuMap.put(sMenuEnumMap.get(menu), maker);
    }

    protected void hideMenu() {
        // The main binder is found from the view tree lazily and cached; if none is found, the
        // call does nothing.
        if (mMainBinder == null) {
            mMainBinder = CibnMainBinder.getBySubView(mViewGroup);
        }
        if (mMainBinder != null) {
            mMainBinder.hideMenu();
        }
    }

    protected void setMenuEnabled(boolean e) {
        if (mMainBinder == null) {
            mMainBinder = CibnMainBinder.getBySubView(mViewGroup);
        }
        if (mMainBinder != null) {
            mMainBinder.setMenuEnabled(e);
        }
    }

    protected void doCommand(int group, int item, boolean hide) {
        if (hide) {
            hideMenu();
        }
        mOnMadeListener.doCommand(group, item);
    }

    public TreeAdapter createAdapter(List<MenuGroup> _mMenuGroup, Context context) {
        return OptionalAdapter.make(mDataBinderContext, _mMenuGroup);
    }

    @Override
    public void onItemClick(TreeView<?> parent, View view, int[] position, long id) {
        if (position != null) {
            BaseBinder.Log.d(TAG, "onItemClick position=" + position + "position.length" + position.length);

            // A two-element position is an item inside a group; one-element positions are group
            // rows and run no command.
            if (position.length == 2) {
                doCommand(position[0], position[1], true);
                getTreeView().setItemChecked(position, true);
            }
        }

    }

    @Override
    public void onItemSelected(TreeView<?> parent, View view, int[] position, long id) {

        if (position != null && mMenuGroup != null) {
            int groupIndex = position[0];
            // Focus moving into a group checks that group's current index rather than the focused
            // row; for example, group 1 with index 3 checks {1, 3}.
            int menuItemChecked = mMenuGroup.get(groupIndex).index;

            int[] realItemPosition = new int[]{groupIndex, menuItemChecked};

            getTreeView().setItemChecked(realItemPosition, true);

            BaseBinder.Log.d(TAG, "onItemSelected position=" + position + "indexs=" + realItemPosition);

        }


    }

    /**
     * Top level of the tree: one row per MenuGroup, bound with the group binder.
     */
    static class OptionalAdapter extends BinderTreeAdapter<MenuGroup> {
        private List<MenuGroup> mGroup;
        private DataBinderContext mContext;

        public OptionalAdapter(DataBinderContext dataBinderContext, List<MenuGroup> group) {
            mGroup = group;
            mContext = dataBinderContext;
            setBinder(dataBinderContext.mGroupBinder);
        }

        @Override
        public int getCount() {
            return mGroup.size();
        }

        @Override
        public MenuGroup getItem(int position) {
            return mGroup.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a new child adapter on each call, over the group currently at that position.
         */
        @Override
        public TreeAdapter getItemAdapter(int posistion) {
            MenuGroup item = mGroup.get(posistion);
            return makeChildAdapter(mContext, item);
        }

        private TreeAdapter makeChildAdapter(DataBinderContext context, MenuGroup grp) {
            return new MenuAdapter(context, grp);
        }

        public static TreeAdapter make(DataBinderContext context, List<MenuGroup> group) {
            return new OptionalAdapter(context, group);
        }
    }

    /**
     * Second level: one row per MenuItem of a group; getItemAdapter returns null, so the tree
     * stops at two levels.
     */
    static class MenuAdapter extends BinderTreeAdapter<MenuItem> {
        private MenuGroup mGroup;
        private DataBinderContext mContext;

        public MenuAdapter(DataBinderContext context, MenuGroup group) {
            mContext = context;
            mGroup = group;
            setBinder(mContext.mMenuItemBinder);
        }

        @Override
        public int getCount() {
            return mGroup.items.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mGroup.items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public TreeAdapter getItemAdapter(int position) {
            return null;
        }

    }

    /**
     * Holds the two binders created in createItemBinders, shared by all adapters.
     */
    static class DataBinderContext {
        private Binder<MenuGroup> mGroupBinder;
        private Binder<MenuItem> mMenuItemBinder;
    }

    private PlayInfoForUI.IListener mListener = new PlayInfoForUI.Listener() {
        @Override
        public void onTaskSwitch(BasePlayer old) {
            updateMenuItems();
        }

        @Override
        public void onPackageReady(PlayPackage pack) {
            updateMenuItems();
        }

        @Override
        public void onPlaySwitch(PlayInfo info) {
            updateMenuItems();
        }

        @Override
        public void onEvent(int what, int extra) {
            // Event 1 rebuilds every group; events 16 and 17 re-make only the group tied to the
            // changed property.
            if (what == 1) {
                updateMenuItems();
            } else if (what == 16) {
                // extra is a PlayInfo property index; sMenuInfoMap turns it into the menu
                // property, and the PlayInfo property itself is passed to check the maker.
                PropKey<?> prop = PlayInfo.getPropAt(extra), prop2;
                if (prop != null) {
                    prop2 = sMenuInfoMap.get(prop);
                    if (mOnMadeListener != null && prop2 != null) {
                        mOnMadeListener.update(prop2, prop);
                    }
                }
            } else if (what == 17) {
                // extra is a PlayPackage property index; the same key names both the menu and the
                // property the maker must be bound to.
                PropKey<?> prop = PlayPackage.getPropAt(extra);
                BaseBinder.Log.d(TAG, "onEvent config changed prop: " + prop);
                if (mOnMadeListener != null && prop != null) {
                    mOnMadeListener.update(prop, prop);
                }
            }
        }
    };

    protected void updateMenuItems() {
        BaseBinder.Log.d(TAG, "updateMenuItems");
        // A new listener per rebuild makes any older one stale, because notifyDataChanged ignores
        // every listener other than mUpdateMadeListener.
        mUpdateMadeListener = new OnMenuMadeListener();
        // Held until the final unlock, so the makers added below cannot publish a partial menu.
        mUpdateMadeListener.lock();
        PlayPackage.Menu[] menus, pmenus;
        // Menus allowed in this state: QUALITY when a program exists, ZOOM_MODE when a package
        // exists, and SKIP_HEAD_TAIL unless the mode is LIVE or VIRTUAL_LIVE; no other menu is
        // added here.
        List<PlayPackage.Menu> pausetime = new ArrayList<PlayPackage.Menu>();
        PlayPackage.Menu[] gmenus = TaskPlayer.getConfig(PlayPackage.PROP_MENUS, 0);
        BaseBinder.Log.d(TAG, "gmenus=" + Arrays.toString(gmenus));
        // A missing global list is treated as empty, so only per-package makers apply.
        if (gmenus == null) {
            gmenus = sEmptyMenus;
        }
        if (mBigInfo.mProgram != null) {
            pausetime.add(PlayPackage.Menu.QUALITY);
        }
        if (mBigInfo.mPackage != null) {
            pausetime.add(PlayPackage.Menu.ZOOM_MODE);
            // A package without PROP_MODE counts as VOD and gets SKIP_HEAD_TAIL.
            PlayPackage.Mode mode = mBigInfo.mPackage
                    .getPropDef(
                            PlayPackage.PROP_MODE,
                            PlayPackage.Mode.VOD);
            if (mode != PlayPackage.Mode.LIVE && mode!= PlayPackage.Mode.VIRTUAL_LIVE) {
                pausetime.add(PlayPackage.Menu.SKIP_HEAD_TAIL);
            }
            pmenus = mBigInfo.mPackage
                    .getProp(PlayPackage.PROP_MENUS);
            BaseBinder.Log.d(TAG, "pmenus=" + Arrays.toString(pmenus));
            // A package with no list of its own, or the same array object as the global one,
            // offers every Menu value.
            if (pmenus == null || pmenus == gmenus) {
                menus = PlayPackage.Menu.values();
            } else {
                menus = pmenus;
            }
            for (PlayPackage.Menu menu : menus) {
                // Menus in the global list are skipped here and made by the global maker below.
                // Example: gmenus [ZOOM_MODE], VOD with a program and no pmenus gives per-package
                // QUALITY and SKIP_HEAD_TAIL plus a global ZOOM_MODE.
                if (pausetime.contains(menu) && !Arrays.asList(gmenus).contains(menu)) {
                    mUpdateMadeListener.add(
                            mMenuMap.get(sMenuEnumMap.get(menu)),
                            true);
                }
            }
        }

        if (gmenus != null) {
            // Runs even without a package, so a global QUALITY menu can still appear when only a
            // program exists.
            for (PlayPackage.Menu menu : gmenus) {
                if (pausetime.contains(menu)) {
                    mUpdateMadeListener.add(
                            mGlobalMenuMap.get(sMenuEnumMap
                                    .get(menu)), true);
                }
            }
        }
        PendingIntent[] exMenus1 = null, exMenus2;
        if (mBigInfo.mPackage == null) {
            exMenus1 = null;
        } else {
            exMenus1 = mBigInfo.mPackage.getProp(PlayPackage.PROP_EXTEND_MENUS);
        }
        exMenus2 = TaskPlayer.getConfig(PlayPackage.PROP_EXTEND_MENUS, 0);
        BaseBinder.Log.d(TAG, "exMenus1=" + exMenus1);
        BaseBinder.Log.d(TAG, "exMenus2=" + exMenus2);
        // Package intents are skipped when they are the same array object as the global ones, so
        // those intents are not added twice.
        if (exMenus1 != null && exMenus2 != exMenus1) {
            for (PendingIntent menu : exMenus1) {
                mUpdateMadeListener.add(
                        new ExtendMenuGroupMaker(menu),
                        true);
            }
        }
        // Global extend menus are made with allowSingle false, unlike every other maker here.
        if (exMenus2 != null) {
            for (PendingIntent menu : exMenus2) {
                mUpdateMadeListener.add(
                        new ExtendMenuGroupMaker(menu), false);
            }
        }

        // Releases the initial lock; if every maker already answered, the menu is published from
        // here, otherwise from the last onMade.
        mUpdateMadeListener.unlock();
    }

    private void notifyDataChanged(OnMenuMadeListener listener, int changed) {
        // Results from a superseded rebuild are dropped; a rebuild triggered by doCommand
        // publishes only while its listener is still the newest.
        if (mUpdateMadeListener == listener) {
            BaseBinder.Log.d(TAG, "notifyDataAdded");
            mOnMadeListener = listener;
            List<MenuGroup> MenuGroups = mOnMadeListener.getMenuGroups();
            mMenuGroup = MenuGroups;
            Context context = mContext;
            TreeAdapter adapter = createAdapter(MenuGroups, context);
            // Only enable the menu button when the tree view has menu items.
            setMenuEnabled(MenuGroups.size()>0);
            getTreeView().setAdapter(adapter);
            // The first group is selected, with its current index checked; with no groups, {0, 0}
            // is used.
            int[] defaultSelections = new int[]{0, 0};
            if (MenuGroups != null && !MenuGroups.isEmpty() && MenuGroups.get(0) != null) {
                defaultSelections[1] = MenuGroups.get(0).index;
            }
            getTreeView().setItemChecked(defaultSelections, true);
        }
    }
}
