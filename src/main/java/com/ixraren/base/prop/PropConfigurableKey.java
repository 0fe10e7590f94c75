package com.ixraren.base.prop;

/**
 * 可配置属性键: a mutable property that is part of a configuration (user and default settings
 * menus list these keys).
 */
public class PropConfigurableKey<E> extends PropMutableKey<E> {

    public PropConfigurableKey() {
    }

    public PropConfigurableKey(String title) {
        super(title);
    }

    public PropConfigurableKey(String title, String desc) {
        super(title, desc);
    }

    public PropConfigurableKey(String title, E[] values) {
        super(title, values);
    }

    public PropConfigurableKey(String title, E[] values, String[] valueTitles) {
        super(title, values, valueTitles);
    }
}
