/*
 * Builds the "info" menu of read-only dumps: system property contexts, plugins, static player
 * info, play status, package and program info, and the info set of each factory. Every leaf is a
 * DumpInfoMenuGroup, which on update renders its object through one static Dumpper into one static
 * StringWriter and shows the text as a single item. InfoSetWrapper turns a PropertySet into a
 * Dumpable that lists its non-null values. The anonymous info sets read from WallpaperPlayer or
 * the test bed's player at dump time, so dumps always reflect current state. Building the
 * subgroups is deferred to WallpaperContext's delayed init.
 */
package com.ixraren.wallpaperplayer.test;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.factory.IFactory;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.base.plugin.Plugin;
import com.ixraren.base.plugin.PluginManager;
import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.player.WallpaperContext;
import com.ixraren.player.WallpaperPlayer;
import com.ixraren.player.core.FetchInfo;
import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayerInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MenuGroupInfo extends MenuGroup {

    private TestBed                                 mTestBed;

    private static final String                     TAG          = "MenuGroupInfo";

    private PlayerInfo                              mStaticInfo  = new PlayerInfo() {

        @Override
        public <E> E getProp(PropKey<E> key) {

            return WallpaperPlayer.getStaticInfo(key);
        }
    };

    private PlayInfo                                mPlayerInfo  = new MyPlayInfo() {

        @Override
        public <E> E getProp(PropKey<E> key) {

            return mTestBed.mWallpaperPlayer.getInfo(key);
        }
    };

    private PlayInfo                                mPlayerPackageInfo = new MyPlayInfo() {

        @Override
        public <E> E getProp(PropKey<E> key) {

            return mTestBed.mWallpaperPlayer.getPackageInfo(key);
        }
    };

    private Dumpable                                mPlayStatus  = new Dumpable() {

        @Override
        public void dump(Dumpper dumpper) {

            dumpper.dump(mTestBed.mWallpaperPlayer.getStatus());
        }
    };

    /**
     * The writer and its Dumpper are static and shared by every DumpInfoMenuGroup. Each update
     * writes, reads and then clears the buffer, so updates must not interleave across threads.
     */
    private static StringWriter                     sWriter      = new StringWriter(1024);

    private static Dumpper                          sDumpper     = new Dumpper(
                                                                         new PrintWriter(sWriter),
                                                                         1);

    MenuGroupInfo(TestBed bed) {
        super("info", "信息");
        mTestBed = bed;

        Runnable runner = new Runnable() {

            @Override
            public void run() {

                init();
            }
        };

        WallpaperContext.getInstance().addDelayInit(runner);
    }

    private void init() {

        // The (Object) cast selects the constructor that resolves a context through
        // PropertyManager. A bare null would bind to the more specific PropContext overload
        // instead.
        add(new PropertyContextMenuGroup("prop", "系统信息", (Object) null))
                .add(new PluginMenuGroup("plugin", "插件信息"))
                .add(new DumpInfoMenuGroup("static", "播放器信息", new InfoSetWrapper(mStaticInfo)))
                .add(new DumpInfoMenuGroup("package", "剧集状态", mPlayStatus))
                .add(new DumpInfoMenuGroup("package_info", "剧集信息",
                        new InfoSetWrapper(mPlayerPackageInfo)))
                .add(new DumpInfoMenuGroup("program", "节目信息", new InfoSetWrapper(mPlayerInfo)));

        buildFactoryInfo();
    }

    /**
     * Mirrors MenuGroupConfig.buildFactoryConfig over the same sFactoryGroups map, but shows each
     * factory's info set instead of its config set. Factories with a null info set are logged and
     * left out.
     */
    private void buildFactoryInfo() {

        for (Map.Entry<String, Class<? extends IFactory<?>>> g : MenuGroupConfig.sFactoryGroups
                .entrySet()) {
            String[] parts = g.getKey().split("\\|");
            MenuGroup grp = addGroup(parts[1], parts[0]);

            FactoryClass<?> factClass = FactoryClass.get(g.getValue());
            for (String fn : factClass.getNames()) {
                if (fn == null) continue;
                IFactory<?> f = factClass.get(fn);
                PropertySet cs = f.getInfoSet();
                Log.d(TAG, "<init> factory: " + fn);
                if (cs != null) {
                    grp.add(new DumpInfoMenuGroup(fn, f.getDisplayName(), new InfoSetWrapper(cs)));
                }
            }
        }
    }

    /**
     * Lists PlayInfo's keys minus the config, package and program keys, followed by FetchInfo's
     * keys. The list is rebuilt for each instance in the initializer.
     */
    private static class MyPlayInfo extends PlayInfo {
        private List<PropKey<?>> mKeys = new ArrayList<PropKey<?>>();

        {
            mKeys.addAll(new PlayInfo().allKeys());
            mKeys.remove(PROP_CONFIG);
            mKeys.remove(PROP_PACKAGE);
            mKeys.remove(PROP_PROGRAM);
            mKeys.addAll(new FetchInfo().allKeys());
        }

        @Override
        public Collection<PropKey<?>> allKeys() {

            return mKeys;
        }

    }

    private static class InfoSetWrapper implements Dumpable {
        private PropertySet mImpl;

        public InfoSetWrapper(PropertySet impl) {
            mImpl = impl;
        }

        @Override
        public void dump(Dumpper dumpper) {

            // Only non-null values are printed, each under its key's name.
            for (PropKey<?> k : mImpl.allKeys()) {
                Object v = mImpl.getProp(k);
                if (v != null) dumpper.dump(k.getName(), v);
            }

        }
    }

    public static class DumpInfoMenuGroup extends MenuGroup {

        public DumpInfoMenuGroup(String name, String title, Object object) {
            super(name, title, object);
        }

        /**
         * Uses the object's string form as both name and title, which is "null" for a null object.
         */
        public DumpInfoMenuGroup(Object object) {
            this(String.valueOf(object), String.valueOf(object), object);
        }

        /**
         * The force flag is ignored, and items are rebuilt on every call. The last written
         * character is trimmed before the text becomes the single "dump" item. The buffer is then
         * emptied so the next group's dump starts clean.
         */
        @Override
        public void update(boolean force) {

            items.clear();
            sDumpper.dump(object);
            if (MenuGroupInfo.sWriter.getBuffer().length() > 0) {
                MenuGroupInfo.sWriter.getBuffer().deleteCharAt(
                        MenuGroupInfo.sWriter.getBuffer().length() - 1);
            }
            add(new MenuItem("dump", MenuGroupInfo.sWriter.toString()));
            MenuGroupInfo.sWriter.getBuffer().delete(0,
                    MenuGroupInfo.sWriter.getBuffer().length());
        }
    }

    /**
     * Takes a snapshot of the plugin list at construction, one dump group per plugin, keyed by
     * package name and titled by plugin name.
     */
    public static class PluginMenuGroup extends MenuGroup {

        public PluginMenuGroup(String name, String title) {
            super(name, title);
            for (Plugin p : PluginManager.getInstance().getPlugins()) {
                add(new DumpInfoMenuGroup(p.getPackageName(), p.getName(), p));
            }
        }
    }

    public class PropertyContextMenuGroup extends MenuGroup {

        public PropertyContextMenuGroup(String name, String title, Object context) {
            this(name, title, PropertyManager.getInstance().getContext(context));
        }

        public PropertyContextMenuGroup(String name, String title, PropertyManager.PropContext context) {
            super(name, title, context);
            // Adds one dump group per named property set in the resolved context, using the name
            // as both menu name and title.
            for (Map.Entry<String, PropertySet> e : context.getProps().entrySet()) {
                add(new DumpInfoMenuGroup(e.getKey(), e.getKey(), new InfoSetWrapper(e.getValue())));
            }
        }
    }

}
