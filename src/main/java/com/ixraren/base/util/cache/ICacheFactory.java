/*
 * Factory type that builds a Cache for a given Android Context.
 */
package com.ixraren.base.util.cache;

import android.content.Context;

import com.ixraren.base.factory.IFactory;

public interface ICacheFactory extends IFactory<ICacheFactory> {
    public Cache create(Context context);
}
