/*
 * Builds the test bed's "config" menu, which is a "play" group of property-set editors. Each
 * editor is backed by a PlayPackage subclass whose getProp or setProp routes to a different store:
 * the static global user config, the static default config, the test bed's player, a provider
 * factory's play config set, or values held in the package itself. PlayConfig supplies the choice
 * lists and value titles for enumerated keys, and PlaySettings switches the key set to mutable
 * keys and adds menu presets. Field initializers run before the constructor body, so every
 * anonymous property set, including the provider group, already exists when the "play" group is
 * assembled. Factory config groups and the fetch base URL are set up later, in a runnable queued
 * on WallpaperContext's delayed init.
 */
package com.ixraren.wallpaperplayer.test;

import android.app.PendingIntent;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.factory.IFactory;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.PropertySetMenuGroup;
import com.ixraren.base.prop.PropConfigurableKey;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropMutableKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.util.system.Mount;
import com.ixraren.player.WallpaperContext;
import com.ixraren.player.WallpaperFetcher;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayURL;
import com.ixraren.player.core.PlayerInfo;
import com.ixraren.player.media.IMediaPlayerFactory;
import com.ixraren.player.provider.IPlayProviderFactory;
import com.ixraren.player.view.IWallpaperUIFactory;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MenuGroupConfig extends MenuGroup implements Dumpable {

    protected TestBed mTestBed;

    public static final String TAG = "MenuGroupConfig";

    /**
     * Each key has the form "title|name", and consumers split it on '|'. Because the map is a
     * TreeMap, iteration follows the sorted key strings and not the order of the put calls.
     * MenuGroupInfo.buildFactoryInfo reads the same map to build its info groups.
     */
    public static Map<String, Class<? extends IFactory<?>>> sFactoryGroups = new TreeMap<String, Class<? extends IFactory<?>>>();

    static {
        sFactoryGroups.put("引擎工厂|player", IMediaPlayerFactory.class);
        sFactoryGroups.put("交互工厂|ui", IWallpaperUIFactory.class);
        sFactoryGroups.put("内容工厂|provider", IPlayProviderFactory.class);
    }

    /**
     * Serves as a key template only. PlayConfig lists its configurable keys, PlaySettings lists
     * its mutable keys, and the "all" menu-keys preset is copied from its configurable keys.
     */
    private static final PlayPackage sPackage = new PlayPackage();

    MenuGroupConfig(TestBed bed) {

        super("config", "设置");

        mTestBed = bed;

        // mProviderConfig is already a complete MenuGroup, so it is added directly. Every other
        // entry wraps a property set in a PropertySetMenuGroup.
        addGroup("play", "播放配置").add(new PropertySetMenuGroup("default", "全局设置", mGlobalSetting)).add(
                new PropertySetMenuGroup("global", "全局配置", mGlobalConfig)).add(
                new PropertySetMenuGroup("init", "初始设置", mInitSetting)).add(
                new PropertySetMenuGroup("user", "用户配置", mUserConfig)).add(mProviderConfig).add(
                new PropertySetMenuGroup("media", "视频设置", mVideoSetting)).add(
                new PropertySetMenuGroup("input", "信号设置", mInputSetting));

        Runnable run = new Runnable() {

            @Override
            public void run() {
                buildFactoryConfig();
                setFetchBaseUrl();
            }
        };

        // The runnable does not run here, only when WallpaperContext executes its delayed init
        // tasks. mTestBed is assigned above, so setFetchBaseUrl can reach the activity when that
        // happens.
        WallpaperContext.getInstance().addDelayInit(run);
    }

    /**
     * For each factory interface, adds a subgroup whose name is the text after '|' and whose title
     * is the text before it. For example, "引擎工厂|player" gives group "player" titled "引擎工厂". Inside
     * it, one editor is added per non-null factory name, and only for factories whose config set
     * is non-null. Factories without a config set are logged and then left out.
     */
    private void buildFactoryConfig() {

        for (Map.Entry<String, Class<? extends IFactory<?>>> g : sFactoryGroups.entrySet()) {
            String[] parts = g.getKey().split("\\|");
            MenuGroup grp = addGroup(parts[1], parts[0]);

            FactoryClass<?> factClass = FactoryClass.get(g.getValue());
            for (String fn : factClass.getNames()) {
                if (fn == null) continue;
                IFactory<?> f = factClass.get(fn);
                PropertySet cs = f.getConfigSet();
                Log.d(TAG, "<init> factory: " + fn);
                if (cs != null) {
                    grp.add(new PropertySetMenuGroup(fn, f.getDisplayName(), cs));
                }
            }
        }

    }

    private void setFetchBaseUrl() {
        // The first returned mount path wins. With no paths, fetched files go under "fetch" in the
        // external cache dir, or in the internal cache dir when external storage is unavailable.
        List<File> paths = Mount.getMountPaths(mTestBed.mActivity, new File("wplayerfetch"));
        if (paths == null || paths.isEmpty()) {
            File fetchDir = mTestBed.mActivity.getExternalCacheDir();
            if (fetchDir == null) fetchDir = mTestBed.mActivity.getCacheDir();
            WallpaperFetcher.setBaseUrl("file://" + fetchDir.getAbsolutePath() + "/fetch");
        } else {
            WallpaperFetcher.setBaseUrl("file://" + paths.get(0).getAbsolutePath());
        }
    }

    /**
     * A PlayPackage that exposes only the configurable keys of sPackage, plus choice lists and
     * titles for the factory, narrator, perspective and visit-group keys. Its typed getProp
     * overloads are what the anonymous subclasses override to redirect where values come from.
     */
    static class PlayConfig extends PlayPackage {

        private static final String[]     sNarrators    = {
                "A", "B"                                };
        private static final String[]     sPerspectives = {
                "1", "2"                                };
        private static final String[]     sVisitGroups  = {
                "#0", "#1", "#0/#1"                    };

        private Map<String, String>       mPlayerFactories;

        private Map<String, String>       mUiFactories;

        /**
         * Turns each static-info entry of the form "title(name)" into a map from name to title.
         * Splitting "Foo(bar)" on the parentheses gives ["Foo", "bar"], which stores bar → Foo.
         * Every entry must contain a parenthesized name, because parts[1] is read unconditionally.
         * Returns null when the player reports no list for the key.
         */
        private static Map<String, String> factoryMap(PropKey<String[]> key) {
            String[] names = WallpaperPlayer.getStaticInfo(key);
            Map<String, String> map = null;
            if (names != null) {
                map = new HashMap<String, String>();
                for (String s : names) {
                    String[] parts = s.split("\\(|\\)");
                    Log.d("TEST", "factoryMap" + Arrays.toString(parts));
                    map.put(parts[1], parts[0]);
                }
            }

            return map;
        }

        @Override
        public Collection<PropKey<?>> allKeys() {
            return sPackage.allConfigurableKeys();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> E getProp(PropKey<E> key) {
            // A configurable key goes to the PropConfigurableKey overload. By default that
            // forwards to the PropMutableKey overload, which reads the package itself. Subclasses
            // therefore override whichever overload matches their key type, and every read through
            // a plain PropKey still reaches the override.
            return (key instanceof PropConfigurableKey) ? (getProp((PropConfigurableKey<E>) key))
                    : (key instanceof PropMutableKey) ? (getProp((PropMutableKey<E>) key))
                    : super.getProp(key);
        }

        public <E> E getProp(PropMutableKey<E> key) {
            return super.getProp(key);
        }

        public <E> E getProp(PropConfigurableKey<E> key) {
            return getProp((PropMutableKey<E>) key);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> E[] getPropValues(PropKey<E> key) {
            E[] os = null;

            if (key == PROP_UI_FACTORY) {
                mUiFactories = factoryMap(PlayerInfo.PROP_UI_FACTORIES);
                if (mUiFactories != null) {
                    // The offered values are the factory names, the map's keys, so the stored
                    // value is a name and its title is looked up later. HashMap order is
                    // unspecified, so the choice order is not fixed.
                    os = (E[]) mUiFactories.keySet().toArray(new String[mUiFactories.size()]);
                }
            } else if (key == PROP_ENGINE) {
                mPlayerFactories = factoryMap(PlayerInfo.PROP_MEDIA_PLAYER_FACTORIES);
                if (mPlayerFactories != null) {
                    os = (E[]) mPlayerFactories.keySet().toArray(
                            new String[mPlayerFactories.size()]);
                }
            } else if (key == PlayURL.PROP_NARRATOR) {
                os = (E[]) sNarrators;
            } else if (key == PlayURL.PROP_PERSPECTIVE) {
                os = (E[]) sPerspectives;
            } else if (key == PROP_VISIT_GROUP) {
                os = (E[]) sVisitGroups;
            }

            return os;
        }

        @Override
        public <E> String getValueTitle(PropKey<E> key, E value) {
            String s = null;

            if (key == PROP_UI_FACTORY) {
                if (mUiFactories != null) {
                    s = mUiFactories.get(value);
                }
            } else if (key == PROP_ENGINE) {
                if (mPlayerFactories != null) {
                    s = mPlayerFactories.get(value);
                }
            }

            return s;
        }

    }

    /**
     * Uses mutable keys instead of configurable ones, and adds fixed presets for the menus,
     * menu-keys and extend-menus keys. Index i of sMenusTitle titles row i of both sMenusValues
     * and sMenuKeysValues, so the three arrays must stay aligned and five long.
     */
    private static class PlaySettings extends PlayConfig {
        private static final String[]    sMenusTitle   = new String[]{
                "<Null>", "全部", "全无", "在线", "本地"      };

        /**
         * Row 0 is null ("<Null>"), row 1 is every Menu value, row 2 is empty, and rows 3 and 4
         * are fixed subsets.
         */
        private static final Menu[][]    sMenusValues  = new Menu[][]{
                null,
                Menu.values(),
                new Menu[0],
                {Menu.QUALITY, Menu.ZOOM_MODE, Menu.SKIP_HEAD_TAIL},
                {Menu.VISIT_METHOD, Menu.ZOOM_MODE, Menu.AUDIO_TRACK, Menu.TEXT_TRACK}};

        /**
         * Row 1 is copied from sPackage's configurable keys once, at class initialization.
         */
        private static final PropConfigurableKey<?>[][] sMenuKeysValues = new PropConfigurableKey<?>[][]{
                null,
                sPackage.allConfigurableKeys().toArray(new PropConfigurableKey<?>[0]),
                new PropConfigurableKey<?>[0],
                {PlayURL.PROP_QUALITY, PROP_ZOOM_MODE, PROP_SKIP_HEAD_TAIL},
                {PROP_VISIT_METHOD, PROP_ZOOM_MODE, PROP_AUDIO_LANG, PROP_TEXT_LANG}};

        @Override
        public Collection<PropKey<?>> allKeys() {
            return sPackage.allMutableKeys();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <E> E[] getPropValues(PropKey<E> key) {
            E[] v = null;

            if (key == PROP_MENUS) {
                v = (E[]) sMenusValues;
            } else if (key == PROP_MENU_KEYS) {
                v = (E[]) sMenuKeysValues;
            } else if (key == PROP_EXTEND_MENUS) {
                // The extend-menus key offers a single choice, which is null.
                v = (E[]) new PendingIntent[]{null};
            } else {
                v = super.getPropValues(key);
            }

            return v;
        }

        @Override
        public <E> String getValueTitle(PropKey<E> key, E value) {
            String s = null;

            if (key == PROP_MENUS) {
                // Arrays.asList(...).indexOf compares with equals, which for arrays is identity. A
                // value matches only if it is one of these exact row instances, and an
                // equal-content copy gives -1 and therefore a null title. A null value matches row
                // 0 and gets "<Null>".
                int i = Arrays.asList(sMenusValues).indexOf(value);
                if (i >= 0) s = sMenusTitle[i];
            } else if (key == PROP_MENU_KEYS) {
                int i = Arrays.asList(sMenuKeysValues).indexOf(value);
                if (i >= 0) s = sMenusTitle[i];
            } else {
                s = super.getValueTitle(key, value);
            }

            return s;
        }

    }

    /**
     * These two settings sets have no storage override, so their values live in the packages
     * themselves. dump() prints both of them.
     */
    PlayPackage mVideoSetting = new PlaySettings();
    PlayPackage mInputSetting = new PlaySettings();

    /**
     * Routes configurable keys to the static global user config of WallpaperPlayer, shared across
     * players.
     */
    PropertySet mGlobalConfig = new PlayConfig() {

        @Override
        public <E> E getProp(PropConfigurableKey<E> key) {

            return WallpaperPlayer.getGlobalUserConfig(key);
        }

        @Override
        public <E> void setProp(PropConfigurableKey<E> key, E value) {

            WallpaperPlayer.setGlobalUserConfig(key, value);
        }
    };

    /**
     * Routes mutable keys to WallpaperPlayer's static default config.
     */
    PropertySet mGlobalSetting = new PlaySettings() {

        @Override
        public <E> E getProp(PropMutableKey<E> key) {

            return WallpaperPlayer.getDefaultConfig(key);
        }

        @Override
        public <E> void setProp(PropMutableKey<E> key, E value) {

            WallpaperPlayer.setDefaultConfig(key, value);
        }
    };

    /**
     * Reads and writes the test bed's current player. The player is looked up on every call, so
     * mTestBed.mWallpaperPlayer must be set whenever this menu is read or edited.
     */
    PropertySet mUserConfig = new PlayConfig() {

        @Override
        public <E> E getProp(PropConfigurableKey<E> key) {

            return mTestBed.mWallpaperPlayer.getConfig(key, null);
        }

        @Override
        public <E> void setProp(PropConfigurableKey<E> key, E value) {

            mTestBed.mWallpaperPlayer.setConfig(key, value);
        }
    };

    /**
     * Routes mutable keys to the player-level config of the test bed's current player. Writes are
     * synchronized on this property set.
     */
    private PropertySet mInitSetting = new PlaySettings() {

        @Override
        public <E> E getProp(PropMutableKey<E> key) {

            return mTestBed.mWallpaperPlayer.getPlayerConfig(key);
        }

        @Override
        public synchronized <E> void setProp(PropMutableKey<E> key, E value) {

            mTestBed.mWallpaperPlayer.setPlayerConfig(key, value);
        }
    };

    /**
     * Runs during field initialization, unlike the deferred factory groups, so only providers
     * registered by the time MenuGroupConfig is constructed appear here. Each non-null provider
     * name gets an editor that fetches f.getPlayConfigSet() on every get and set.
     */
    private MenuGroup mProviderConfig = new MenuGroup("provider", "内容设置") {
        {
            final FactoryClass<IPlayProviderFactory> factClass = FactoryClass
                    .get(IPlayProviderFactory.class);
            for (final String fn : factClass.getNames()) {
                if (fn == null) continue;
                final IPlayProviderFactory f = factClass.get(fn);
                Log.d(TAG, "<init> provider: " + fn);
                PlayConfig cf = new PlaySettings() {

                    @Override
                    public <E> void setProp(PropMutableKey<E> key, E value) {
                        f.getPlayConfigSet().setProp(key, value);
                    }

                    @Override
                    public <E> E getProp(PropMutableKey<E> key) {
                        return f.getPlayConfigSet().getProp(key);
                    }

                };
                add(new PropertySetMenuGroup(fn, f.getDisplayName(), cf));
            }
    }
    };

    /**
     * The base dump is followed by the two locally stored settings packages, since their values
     * exist nowhere else.
     */
    @Override
    public void dump(Dumpper dumpper) {

        super.dump(dumpper);

        dumpper.dump("mVideoSetting", mVideoSetting);
        dumpper.dump("mInputSetting", mInputSetting);
    }
}
