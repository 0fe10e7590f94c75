/*
 * Holds the adapter and row position that each home-page callback subclass updates when its data
 * arrives.
 */
package com.zalnera.atv.main.callback;

import com.zalnera.atv.main.adapter.HomePageAdapter;

public abstract class BaseCallback<T> {
    public int position;
    public HomePageAdapter adapter;

    public BaseCallback(int position, HomePageAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }
}
