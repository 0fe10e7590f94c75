/*
 * Declares no members; it only serves as the type parameter that MenuUIFactory passes to
 * BinderFactory.
 */
package com.ixraren.wallpaperplayer.view.menu;

import com.ixraren.base.view.IBinderFactory;

interface IMenuUIFactory extends IBinderFactory<IMenuUIFactory> {
}
