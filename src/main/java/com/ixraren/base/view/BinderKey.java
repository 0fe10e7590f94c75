/*
 * A property key held in a static KEY_ field of a binder factory, which fills in its name and
 * value type.
 */
package com.ixraren.base.view;

import com.ixraren.base.prop.PropKey;

import java.lang.reflect.Type;

public class BinderKey<E> extends PropKey<E> {

    public BinderKey() {
    }

    public BinderKey(String title) {
        super(title);
    }

    public BinderKey(String title, String desc) {
        super(title, desc);
    }

    /**
     * Redeclared here so that BinderFactory, in this package, can call it.
     */
    @Override
    protected void setName(String name) {
        super.setName(name);
    }

    @Override
    protected void setType(Type type) {
        super.setType(type);
    }
}
