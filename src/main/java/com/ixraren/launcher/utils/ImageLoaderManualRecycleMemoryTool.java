/*
 * Frees the bitmaps held by AsyncImageView widgets in a view tree and drops their entries from the
 * Universal Image Loader memory cache. recycle walks the tree depth first and passes every
 * AsyncImageView it meets to releaseImageViewResouce. That method rebuilds the cache key from the
 * view's url and target size, evicts that key, and then recycles the bitmap.
 */
package com.ixraren.launcher.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.pushsdk.util.LogUtil;

public class ImageLoaderManualRecycleMemoryTool {

    private final static String TAG = "ImageLoaderManualRecycleMemoryTool";
    // 递归回收每个viewgroup里面的图片
    public static void recycle(ViewGroup view) {
        // Nested groups are searched before the current child is checked, so images at any depth
        // are reached.
        for (int i = 0; i < view.getChildCount(); i++) {
            View subView = view.getChildAt(i);
            if (subView instanceof ViewGroup)
                recycle((ViewGroup) subView);
            if (subView instanceof AsyncImageView) {
                AsyncImageView image = (AsyncImageView) subView;
                releaseImageViewResouce(image);
            }
        }

    }

    /**
     * 手工回收图片
     */
    public static void releaseImageViewResouce(AsyncImageView imageView) {
        // Views without a url are skipped, because no cache key can be built for them.
        if (imageView != null&&imageView.url!=null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bmpDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The target size is worked out for this view with the screen size as the
                    // upper bound. Only an entry cached under the same url and size matches the
                    // key below.
                    ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(new ImageViewAware(imageView), new ImageSize(TvApplication.screenWidth, TvApplication.screenHeght));
                    String pictureUrl = imageView.url;
                    String key = MemoryCacheUtils.generateKey(pictureUrl, targetSize);
                    LogUtil.d(TAG, "pic key:" + key);
                    try {
                        // Eviction comes before recycle so the cache cannot return this bitmap
                        // after it has been recycled. If eviction throws, the bitmap is left
                        // unrecycled.
                        ImageLoader.getInstance().getMemoryCache().remove(key);
                        bitmap.recycle();
                    }catch (Exception e){
                        LogUtil.d(TAG, "memory cache did not contains the key");
                    }
                }
            }
        }
    }

}
