/*
 * Base for test UI binder factories: it declares a MAIN key for TestUIInfo binders, and its lookup
 * casts the ITestUIFactory registered under a name to this class.
 */
package com.ixraren.player.view;

import com.ixraren.base.factory.FactoryClass;
import com.ixraren.base.view.BinderFactory;
import com.ixraren.base.view.BinderKey;

public abstract class TestUIFactory extends BinderFactory<ITestUIFactory> implements ITestUIFactory {
    public static final BinderKey<TestUIInfo> KEY_MAIN = new BinderKey<TestUIInfo>("MAIN");

    public static TestUIFactory get(String name) {
        return (TestUIFactory) FactoryClass.get(ITestUIFactory.class).get(name);
    }
}
