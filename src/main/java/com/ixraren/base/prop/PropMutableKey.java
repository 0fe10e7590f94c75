/*
 * Each constructor passes its arguments straight to the matching PropKey constructor and adds no
 * state, so this class differs from a read-only key only by its type.
 */
package com.ixraren.base.prop;

/**
 * 可修改属性键: a property that callers outside the set may change.
 */
public class PropMutableKey<E> extends PropKey<E> {

    public PropMutableKey() {
    }

    public PropMutableKey(String title) {
        super(title);
    }

    public PropMutableKey(String title, String desc) {
        super(title, desc);
    }

    public PropMutableKey(String title, E[] values) {
        super(title, values);
    }

    public PropMutableKey(String title, E[] values, String[] valueTitles) {
        super(title, values, valueTitles);
    }
}
