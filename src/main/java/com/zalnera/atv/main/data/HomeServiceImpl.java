/*
 * Provides the home module's routed service, which only keeps one tab Bitmap in memory for other
 * modules to set and read; init does nothing.
 */
package com.zalnera.atv.main.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnera.atv.common.arouter.service.IHomeService;

/**
 * Registered with ARouter under this path so it can be looked up as IHomeService.
 */
@Route(path = "/main/service")
public class HomeServiceImpl implements IHomeService {

    private Bitmap bitmap;

    @Override
    public void setTabBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

    }

    @Override
    public Bitmap getTabBitmap() {
        return bitmap;
    }

    @Override
    public void init(Context context) {

    }
}
