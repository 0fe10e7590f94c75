package com.ixraren.base.prop;

import android.content.Context;

import com.ixraren.base.debug.Console;
import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 属性管理器: the process's registry of property sets, grouped by context (an object or class that
 * owns them, shown as one page of the settings and monitor menus). Sets registered without a
 * context belong to the main context. Stored values are kept per set in prop/NAME.json archives.
 */
public class PropertyManager implements Dumpable {

    private static PropertyManager sInstance = null;

    /** Null until getInstance(Context) has created the instance. */
    public static PropertyManager getInstance() {
        return sInstance;
    }

    public static synchronized PropertyManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PropertyManager(context);
        }
        return sInstance;
    }

    /** The property sets of one owner, by key. */
    public static class PropContext implements Dumpable {
        private final String mName;
        private final Object mObject;
        private final Map<String, PropertySet> mProps = new LinkedHashMap<>();

        PropContext(String name, Object object) {
            mName = name;
            mObject = object;
        }

        public String getName() {
            return mName;
        }

        public Object getObject() {
            return mObject;
        }

        public Map<String, PropertySet> getProps() {
            return mProps;
        }

        @Override
        public String toString() {
            return mName;
        }

        @Override
        public void dump(Dumpper dumpper) {
            dumpper.dump("mName", mName);
            dumpper.dump("mProps", mProps);
        }
    }

    private final Context mContext;
    private final PropContext mMain = new PropContext("main", null);
    private final Map<Object, PropContext> mContexts = new LinkedHashMap<>();

    private PropertyManager(Context context) {
        mContext = context;
        Console.getInstance(mContext).registerModule("prop", this);
    }

    public synchronized void registerContext(String name, Object context) {
        if (!mContexts.containsKey(context))
            mContexts.put(context, new PropContext(name, context));
    }

    /** The context of an owner; an owner not registered yet gets one named after its class. */
    public synchronized PropContext getContext(Object context) {
        if (context == null)
            return mMain;
        PropContext pc = mContexts.get(context);
        if (pc == null) {
            String name = context instanceof Class ? ((Class<?>) context).getName()
                    : context instanceof String ? (String) context : context.getClass().getName();
            pc = new PropContext(name, context);
            mContexts.put(context, pc);
        }
        return pc;
    }

    public PropertySet register(String key, PropertySet set) {
        return register(null, key, set);
    }

    public synchronized PropertySet register(Object context, String key, PropertySet set) {
        getContext(context).mProps.put(key, set);
        return set;
    }

    public synchronized void unregister(Object context, String key) {
        getContext(context).mProps.remove(key);
    }

    /** A set of the main context by key, else the first of that key in any context. */
    public synchronized PropertySet getPropertySet(String key) {
        PropertySet set = mMain.mProps.get(key);
        if (set == null) {
            for (PropContext pc : mContexts.values()) {
                set = pc.mProps.get(key);
                if (set != null)
                    break;
            }
        }
        return set;
    }

    /**
     * Applies the stored values of archive prop/NAME.json (files dir) to the registered sets;
     * with override stored values replace those the sets hold, else only unset ones are filled.
     */
    public void loadAll(String name, boolean override) {
        load(new PropJsonArchive(new File(mContext.getFilesDir(), "prop/" + name + ".json")), override);
    }

    /** Applies the values an online update left in the cache (cache dir prop/NAME.json) over the sets. */
    public void updateOnline(String name) {
        load(new PropJsonArchive(new File(mContext.getCacheDir(), "prop/" + name + ".json")), true);
    }

    /** Stores the values of every registered set into file. */
    public void save(File file) {
        File dir = file.getParentFile();
        if (dir != null)
            dir.mkdirs();
        new PropJsonArchive(file).save(storeAll());
    }

    private void load(PropArchive archive, boolean override) {
        Map<String, Map<String, String>> map = new HashMap<>();
        archive.load(map, true);
        for (Map.Entry<String, PropertySet> e : allSets().entrySet()) {
            Map<String, String> values = map.get(e.getKey());
            if (values == null)
                continue;
            PropertySet set = e.getValue();
            for (Map.Entry<String, String> v : values.entrySet()) {
                if (override || set.getProp(v.getKey()) == null)
                    set.setProp(v.getKey(), v.getValue());
            }
        }
    }

    private Map<String, Map<String, String>> storeAll() {
        Map<String, Map<String, String>> map = new LinkedHashMap<>();
        for (Map.Entry<String, PropertySet> e : allSets().entrySet()) {
            Map<String, String> values = new LinkedHashMap<>();
            e.getValue().storeProperties(values);
            map.put(e.getKey(), values);
        }
        return map;
    }

    /** Every registered set by group name: its key in the main context, "context/key" elsewhere. */
    private synchronized Map<String, PropertySet> allSets() {
        Map<String, PropertySet> sets = new LinkedHashMap<>(mMain.mProps);
        for (PropContext pc : mContexts.values())
            for (Map.Entry<String, PropertySet> e : pc.mProps.entrySet())
                sets.put(pc.mName + "/" + e.getKey(), e.getValue());
        return sets;
    }

    @Override
    public void dump(Dumpper dumpper) {
        dumpper.dump("mMain", mMain);
        dumpper.dump("mContexts", mContexts);
    }
}
