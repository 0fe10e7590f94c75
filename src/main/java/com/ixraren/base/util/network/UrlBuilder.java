package com.ixraren.base.util.network;

import com.ixraren.base.prop.PropertyManager;
import com.ixraren.base.prop.PropertySet;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the property placeholders of urls and request parameters: "&lt;set:key&gt;" is the
 * value of property KEY (upper case) of the property set registered as "set", looked up in the
 * property contexts of the request, then in those given to the builder, then among all sets.
 * A placeholder that resolves to nothing stays as it is.
 */
public class UrlBuilder {
    private static final Pattern PLACEHOLDER = Pattern.compile("<([A-Za-z0-9_]+):([A-Za-z0-9_.]+)>");

    private final Object[] mContexts;

    public UrlBuilder(Object[] contexts) {
        mContexts = contexts;
    }

    public String build(String url, Object[] context) {
        return url == null ? null : fill(url, context);
    }

    /** Fills the placeholders of every parameter value, in place. */
    public void build(Object[] context, Map<String, String> params) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null)
                e.setValue(fill(e.getValue(), context));
        }
    }

    private String fill(String s, Object[] context) {
        Matcher m = PLACEHOLDER.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = lookup(m.group(1), m.group(2).toUpperCase(), context);
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private String lookup(String setName, String key, Object[] context) {
        PropertyManager pm = PropertyManager.getInstance();
        if (pm == null)
            return null;
        PropertySet set = find(pm, context, setName);
        if (set == null)
            set = find(pm, mContexts, setName);
        if (set == null)
            set = pm.getPropertySet(setName);
        return set == null ? null : set.getProp(key);
    }

    private static PropertySet find(PropertyManager pm, Object[] contexts, String setName) {
        if (contexts != null) {
            for (Object c : contexts) {
                PropertySet set = pm.getContext(c).getProps().get(setName);
                if (set != null)
                    return set;
            }
        }
        return null;
    }
}
