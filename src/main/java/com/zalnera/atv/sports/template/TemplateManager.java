/*
 * Keeps a process-wide registry that maps a template base interface and a type string to an
 * implementation class, and builds a fresh instance on each lookup. init fills the TemplateView
 * entries and register adds or replaces one. getTemplate creates a new object by reflection from
 * the stored class, and startView combines lookup with launch. Lookups made before init or
 * register find nothing and return null.
 */
package com.zalnera.atv.sports.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.template.impl.ComplexTopicFallbackTemplate;
import com.zalnera.atv.sports.template.impl.ComplexTopicTemplate;
import com.zalnera.atv.sports.template.impl.SpecialTemplate;
import com.zalnera.atv.sports.template.impl.TopicTemplate;
import com.zalnera.atv.sports.template.impl.TopicTemplateThree;
import com.zalnera.atv.sports.template.view.BaseTemplate;
import com.zalnera.atv.sports.template.view.TemplateAction;
import com.zalnera.atv.sports.template.view.TemplateView;

import java.util.HashMap;
import java.util.Locale;

@SuppressWarnings("unchecked")
public enum  TemplateManager {
    INSTANCE;

    /**
     * The outer key is the base interface asked for at lookup and the inner key is the type
     * string; for example (TemplateView.class, "2") leads to TopicTemplate.
     */
    private HashMap<Class<? extends BaseTemplate>, HashMap<String, Class<? extends BaseTemplate>>> mTemplates =
            new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends BaseTemplate> T getTemplate(Class<T> tBaseType, String type) {
        HashMap<String, Class<? extends BaseTemplate>> templates = mTemplates.get(tBaseType);
        if (templates == null) {
            LogUtils2.logError("can not find template:" + tBaseType.getName());
            return null;
        }

        Class<? extends BaseTemplate> temp = templates.get(type);
        if (temp == null) {
            LogUtils2.logError(String.format(Locale.US, "can not find template(%s) by type(%s)", tBaseType.getName(), type));
            return null;
        }

        try {
            // Needs an accessible no-argument constructor; any failure here is logged and turns
            // into a null result.
            return (T) temp.newInstance();
        } catch (Exception e) {
            LogUtils2.logError("getTemplate:" + e.toString());
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A key registered twice keeps only the last class, so calling this again just rewrites the
     * same entries.
     */
    public void init() {
        register(TemplateView.class, "1", SpecialTemplate.class);
        register(TemplateView.class, "2", TopicTemplate.class);
        register(TemplateView.class, "3", TopicTemplateThree.class);
        register(TemplateView.class, "4", ComplexTopicTemplate.class);
        register(TemplateView.class, "5", ComplexTopicFallbackTemplate.class);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseTemplate, P extends T> void register(Class<T> tBaseType, String type,
                                                               Class<P> implType) {
        // Null classes or an empty type are ignored without logging.
        if (tBaseType == null || implType == null || TextUtils.isEmpty(type)) {
            return;
        }

        HashMap<String, Class<? extends BaseTemplate>> temp = mTemplates.get(tBaseType);
        if (temp == null) {
            temp = new HashMap<>();
        }

        temp.put(type, implType);
        // Putting the inner map back is what stores a newly created one; for an existing map it
        // rewrites the same entry.
        mTemplates.put(tBaseType, temp);
    }

    /**
     * based on {@link #getTemplate(Class, String)}
     * @return true if started, false if failed.
     */
    public <T extends TemplateAction> boolean startView(Context context, Class<T> tBaseType,
                                                                    String type, Bundle bundle ,
                                                                    Object... data) {
        T tView = getTemplate(tBaseType, type);
        if (tView != null) {
            // true means launch was called, not that an activity opened: a template may still
            // return early, for example on a null context.
            tView.launch(context, bundle, data);
            return true;
        } else {
            LogUtils2.logDebug("startView by type(" + tBaseType.getSimpleName() + ":" + type + "failed.");
            return false;
        }
    }

}
