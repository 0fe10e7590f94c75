package com.ixraren.base.view;

import com.ixraren.base.factory.IFactory;

/**
 * A factory of view binders: the binder for a binder key (a part of a screen).
 */
public interface IBinderFactory<I extends IBinderFactory<I>> extends IFactory<I> {

    <E> Binder<E> create(BinderKey<E> key);
}
