package com.ixraren.base.prop;

import java.util.Map;

/**
 * 属性存档: stored property values, by group (a registered set) and property name, as strings.
 */
public abstract class PropArchive {

    /** Reads the archive into map; with override, stored values replace those already there. */
    public abstract void load(Map<String, Map<String, String>> map, boolean override);

    public abstract void save(Map<String, Map<String, String>> map);

    protected static void putAll(Map<String, Map<String, String>> map,
            Map<String, Map<String, String>> newmap, boolean override) {
        if (newmap == null)
            return;
        for (Map.Entry<String, Map<String, String>> e : newmap.entrySet()) {
            Map<String, String> group = map.get(e.getKey());
            if (group == null) {
                map.put(e.getKey(), e.getValue());
            } else if (e.getValue() != null) {
                for (Map.Entry<String, String> p : e.getValue().entrySet()) {
                    if (override || !group.containsKey(p.getKey()))
                        group.put(p.getKey(), p.getValue());
                }
            }
        }
    }
}
