/*
 * Keeps one reflective description per factory class, shared by all its instances, listing that
 * class's static KEY_ fields as named, typed binder keys. Each factory's constructor looks up or
 * builds the entry for its runtime class; building an entry first resolves its superclass, so
 * ancestors are registered before their subclasses, and the chain ends at BinderFactory. The whole
 * registry is dumped through the console module named binder.
 */
package com.ixraren.base.view;

import com.ixraren.base.debug.Console;
import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;
import com.ixraren.base.debug.Log;
import com.ixraren.base.factory.Factory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BinderFactory<I extends IBinderFactory<I>> extends Factory<I>
        implements IBinderFactory<I> {

    public static final String TAG = "BinderFactory";

    private static Map<Class<?>, BinderFactoryClass> sClassMap = new HashMap<Class<?>, BinderFactoryClass>();

    static {
        // A blank entry for the base class ends the superclass walk in the reflective constructor;
        // without it the walk would go on into Factory.
        sClassMap.put(BinderFactory.class, new BinderFactoryClass());
        Console.getInstance().registerModule("binder", new Dumpable() {
            @Override
            public void dump(Dumpper dumpper) {
                BinderFactory.sdump(dumpper);
            }
        });
    }

    private static class BinderFactoryClass implements Dumpable {

        private Class<? extends BinderFactory<?>> mClass;
        private BinderFactoryClass mParent;

        private List<BinderKey<?>> mKeyList;
        private Map<String, BinderKey<?>> mNameKeyMap;

        // Collects the static KEY_* fields of the class as named, typed binder keys
        private BinderFactoryClass(Class<? extends BinderFactory<?>> clazz) {
            Log.d(TAG, "<init> " + clazz.getName());
            mClass = clazz;
            Class<?> superCls = clazz.getSuperclass();
            // Recurses through get, so each ancestor entry is built and stored before this one.
            mParent = get((Class) superCls);
            mKeyList = new ArrayList<BinderKey<?>>();
            // The TreeMap keeps the keys sorted by name for lookups and dumps.
            mNameKeyMap = new TreeMap<String, BinderKey<?>>();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers())) {
                    if (field.getName().startsWith("KEY_")) {
                        // Each KEY_ field must be declared with a type argument, or this cast
                        // fails; for BinderKey<String> KEY_TITLE the type is String and the name
                        // is TITLE.
                        ParameterizedType paramType = (ParameterizedType) field.getGenericType();
                        Type valueType = paramType.getActualTypeArguments()[0];
                        String name = field.getName().substring(4);
                        BinderKey<?> key = null;
                        // A field that cannot be read, or whose value is not a BinderKey, is
                        // logged and skipped; a null value is skipped too.
                        try {
                            key = (BinderKey<?>) field.get(null);
                        } catch (Exception e) {
                            Log.d(TAG, "<init> " + clazz.getName(), e);
                        }
                        if (key != null) {
                            key.setName(name);
                            key.setType(valueType);
                            mKeyList.add(key);
                            mNameKeyMap.put(name, key);
                        }
                    }
                }
            }
        }

        private BinderFactoryClass() {
        }

        /**
         * Returns the cached entry, or builds and caches it on the first request.
         */
        static BinderFactoryClass get(Class<? extends BinderFactory<?>> clazz) {
            BinderFactoryClass pclazz = sClassMap.get(clazz);
            if (pclazz == null) {
                pclazz = new BinderFactoryClass(clazz);
                sClassMap.put(clazz, pclazz);
            }
            return pclazz;
        }

        @Override
        public void dump(Dumpper dumpper) {
            dumpper.dump("mClass", mClass);
            dumpper.dump("mParent", mParent);
            dumpper.dump("mKeyList", mKeyList);
            dumpper.dump("mNameKeyMap", mNameKeyMap);
        }
    }

    private BinderFactoryClass mClass;

    public BinderFactory() {
        super();
        // getClass() gives the runtime subclass, so every concrete factory gets its own entry.
        mClass = BinderFactoryClass.get((Class) getClass());
    }

    public BinderFactoryClass myBinderClass() {
        return mClass;
    }
    
    private static void sdump(Dumpper dumpper) {
        dumpper.dump(sClassMap);
    }

}
