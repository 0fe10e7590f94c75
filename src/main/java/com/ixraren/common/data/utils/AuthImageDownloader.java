package com.ixraren.common.data.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * Image downloader of the image loader (ImageLoaderConfiguration.imageDownloader).
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }
}
