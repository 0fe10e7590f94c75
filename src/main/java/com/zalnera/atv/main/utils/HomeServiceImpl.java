/*
 * Routed service, registered under "/main/service", that keeps one tab bitmap in memory;
 * setTabBitmap replaces it and getTabBitmap returns it, or null before any set.
 */
package com.zalnera.atv.main.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.arouter.service.IHomeService;

@Route(path = "/main/service")
public class HomeServiceImpl implements IHomeService {


    private Bitmap mTabBitmap;

    @Override
    public void init(Context context) {

    }

    @Override
    public void setTabBitmap(Bitmap bitmap) {
        mTabBitmap = bitmap;
    }

    @Override
    public Bitmap getTabBitmap() {
        return mTabBitmap;
    }
}
