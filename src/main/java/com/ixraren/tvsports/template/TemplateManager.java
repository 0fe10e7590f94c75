/*
 * Keeps a registry from a template interface class plus a string type key to an implementation
 * class, and builds a fresh implementation instance on request. init fills the registry.
 * getTemplate walks the two-level map and creates the implementation through its no-argument
 * constructor. startView uses getTemplate to get a TemplateView and calls show on it. The registry
 * belongs to the single enum constant, so every caller shares it, and lookups return null for any
 * pair that has not been registered, including every pair before init runs.
 */
package com.ixraren.tvsports.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.template.view.BaseTemplate;
import com.ixraren.tvsports.template.view.FastLoginTemplate;
import com.ixraren.tvsports.template.view.MultiTemplate;
import com.ixraren.tvsports.template.view.TemplateView;
import com.ixraren.tvsports.template.impl.FastLoginTemplateImpl;
import com.ixraren.tvsports.template.impl.MultiTemplateOne;
import com.ixraren.tvsports.template.impl.MultiTemplateThree;
import com.ixraren.tvsports.template.impl.MultiTemplateTwo;

import java.util.HashMap;
import java.util.Locale;

public enum TemplateManager {
    INSTANCE;

    /**
     * The outer key is the template interface and the inner key is the type string. Each inner map
     * holds implementation classes that are subtypes of their outer key.
     */
    private HashMap<Class<? extends BaseTemplate>, HashMap<String, Class<? extends BaseTemplate>>> mTemplates;

    TemplateManager() {
        mTemplates = new HashMap<>();
    }

    public void init() {
        register(FastLoginTemplate.class, "fast_login_230019", FastLoginTemplateImpl.class);
        register(MultiTemplate.class, "1", MultiTemplateOne.class);
        register(MultiTemplate.class, "2", MultiTemplateTwo.class);
        register(MultiTemplate.class, "3", MultiTemplateThree.class);
    }

    /**
     * @param interfaceClass 接口类
     * @param type           处理类型
     * @param implClass      接口处理类
     * @param <T>            template基类
     * @param <P>            template自定义实现类
     */
    public <T extends BaseTemplate, P extends T> void register(Class<T> interfaceClass, String type, Class<P> implClass) {
        // A null class or a null or empty type is ignored without logging, so nothing is
        // registered.
        if (interfaceClass == null || implClass == null || TextUtils.isEmpty(type)) {
            return;
        }
        HashMap<String, Class<? extends BaseTemplate>> map = mTemplates.get(interfaceClass);
        if (map == null) {
            map = new HashMap<>();
        }
        // Registering the same interface and type again replaces the earlier implementation class.
        map.put(type, implClass);
        // This put is needed only when the inner map was just created; for an existing map it
        // stores the same object again.
        mTemplates.put(interfaceClass, map);
    }

    /**
     * 通过处理的类型获取相应的template
     *
     * @param interfaceClass template基类
     * @param type           处理类型
     * @param <T>            template基类
     * @return 相应的template处理类, 没找到返回null
     */
    public <T extends BaseTemplate> T getTemplate(Class<T> interfaceClass, String type) {
        BaseTemplate baseTemplate = null;
        HashMap<String, Class<? extends BaseTemplate>> map = mTemplates.get(interfaceClass);
        if (map == null) {
            TLog.e("can not find template:" + interfaceClass.getName());
        } else {
            Class<? extends BaseTemplate> implClass = map.get(type);
            if (implClass == null) {
                TLog.e(String.format(Locale.US, "can not find template(%s) by type(%s)", interfaceClass.getName(), type));
            } else {
                try {
                    // Each call creates a new object, with no caching. The class needs an
                    // accessible no-argument constructor; if construction throws, the exception is
                    // logged and the method returns null.
                    baseTemplate = implClass.newInstance();
                } catch (Exception e) {
                    TLog.e("getTemplate:" + e.toString());
                    e.printStackTrace();
                }
            }
        }
        // The unchecked cast relies on register's bound P extends T, which files each
        // implementation only under an interface it implements.
        return (T) baseTemplate;
    }

    /**
     * 根据页面获取，type相应的template，并展示数据
     * @param context 上下文
     * @param interfaceClass template基类
     * @param type template type
     * @param bundle 获取的type对应的数据
     * @param extras 扩展参数
     * @param <T> template基类
     * @return 是否成功
     */
    public <T extends TemplateView> boolean startView(Context context, Class<T> interfaceClass, String type, Bundle bundle, Object... extras) {
        // The method returns false and shows nothing when the lookup or the instantiation yields
        // null.
        T templateView = getTemplate(interfaceClass, type);
        if (templateView == null) {
            TLog.d("startView by type(" + interfaceClass.getSimpleName() + ":" + type + "failed.");
            return false;
        }
        templateView.show(context, bundle, extras);
        return true;
    }
}
