/*
 * Fills fields marked with InjectView: it looks up the named id through RUtil and assigns the
 * result of the view's findViewById.
 */
package com.ixraren.ottplayer.standardui.utils;

import android.view.View;

import com.ixraren.ottplayer.standardui.widget.springlistview.InjectView;
import com.ixraren.ottplayer.util.RUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AnotationUtils {
    public static void injectViewHolderIds(View v){
        Class<? extends View> viewClass = v.getClass();
        // Only fields declared on the runtime class itself are scanned, not inherited ones;
        // RUtil.init must have run first.
        Field[] fields = viewClass.getDeclaredFields();
        for(Field field : fields){
            InjectView viewInject = field.getAnnotation(InjectView.class);
            if( viewInject != null){
                String viewName = viewInject.value();
                int viewId = RUtil.getId(viewName);
                // A name with no matching id resolves to 0, and the field is left untouched.
                if(viewId > 0){
                    try {
                        Method method = viewClass.getMethod("findViewById",int.class);
                        Object view = method.invoke(v,viewId);
                        field.setAccessible(true);
                        field.set(v,view);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
