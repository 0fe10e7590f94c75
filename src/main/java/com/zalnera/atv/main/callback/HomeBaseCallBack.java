/*
 * Base for asynchronous home-page data callbacks; each one remembers the adapter and row position
 * its result belongs to.
 */
package com.zalnera.atv.main.callback;

import com.zalnera.atv.main.adapter.HomePageAdapter;

public abstract class HomeBaseCallBack<T> {
    public int position;
    public HomePageAdapter adapter;

    public HomeBaseCallBack(int position, HomePageAdapter adapter) {
        this.position = position;
        this.adapter = adapter;
    }

    public abstract void onSuccess(T t);
    public abstract void onFail();


}
