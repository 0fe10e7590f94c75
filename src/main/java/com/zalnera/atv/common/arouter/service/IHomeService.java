package com.zalnera.atv.common.arouter.service;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Home module service, routed at "/main/service": keeps the home tab bitmap for the carousel.
 */
public interface IHomeService extends IProvider {

    void setTabBitmap(Bitmap bitmap);

    Bitmap getTabBitmap();
}
