/*
 * ImageView that loads its picture from a URI through the ImageLoader singleton. A placeholder
 * shows while loading, and an error image shows on failure or an empty URI. Every load uses one
 * builder shared by all instances, so each call sets the placeholder and error images on it just
 * before building the options. Loading is skipped once the hosting Activity is finishing or
 * destroyed. Optional loaded and failed callbacks are passed on through a static wrapper that
 * holds them weakly. The last URI requested is kept in url and logged on attach and detach.
 */
package com.ixraren.launcher.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.home.cache.BitmapUtils;

import java.lang.ref.WeakReference;

public class AsyncImageView extends ImageView {
    /**
     * Options common to every view: memory and disk caching, EXIF orientation, a 200 ms delay
     * before loading, RGB_565 bitmaps and power-of-two downsampling.
     */
    private static DisplayImageOptions.Builder sBuilder = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .delayBeforeLoading(200)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
    /**
     * Points at the static builder itself, so settings made through one view carry over to later
     * builds in every view.
     */
    protected DisplayImageOptions.Builder builder = sBuilder;
    private ImageListener mImageListener = null;
    private Context mContext;
    /**
     * Placeholder resource id kept from the last call that supplied a positive one, or from the
     * random-image variant.
     */
    private int defaultImage;
    public String url;

    public AsyncImageView(Context context) {
        super(context);
        mContext = context;
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void setImageUrl(String imageUri) {
        // A null or empty URI is ignored entirely, and the current image and url stay as they are.
        if (!TextUtils.isEmpty(imageUri)) {
            setImageUrl(imageUri, 0);
        }
    }

    public void setImageUrl(String imageUri, int defaultImage) {
        // Uses the same resource for the loading, empty-URI and failed states.
        setImageUrl(imageUri, defaultImage, defaultImage);
    }

    /**
     * @param position 用于决定生成默认图的某一位置的随机图。
     *                 适用于网络图加载失败时的默认图
     * @return 使用的默认图资源ID
     */
    public int setImageUrl(String imageUri, int position, boolean isRandomImage) {
        int[] drawDefIds;
        int defaultImageId = R.drawable.def_color_2;
            drawDefIds = new int[]{R.drawable.def_color_2, R.drawable.def_color_3, R.drawable.def_color_2, R.drawable.def_color_1};
        LogUtils.d("position","setImageUrl position:"+position);
        // Only positive positions pick from the table. Position 5 gives 5 % 4 = 1, which is
        // def_color_3, while 0 or a negative position keeps def_color_2.
        if (isRandomImage && position > 0) defaultImageId = drawDefIds[position % 4];
        defaultImage = defaultImageId;
        setImageUrl(imageUri, defaultImageId, defaultImageId);
        return defaultImageId;
    }

    public void setImageUrl(String imageUri, int defaultImage, int errorImage) {
        url = imageUri;
        // Without a positive placeholder the view is cleared first. If there is also no context,
        // nothing loads at all.
        if (defaultImage > 0) {
            this.defaultImage = defaultImage;
        } else {
            if (mContext == null) {
                return;
            }
            setImageBitmap(null);
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            // isDestroyed exists only from API 17, so older versions check finishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            } else {
                if (activity.isFinishing()) {
                    return;
                }
            }
        }

        // A wrapper is built only when a listener is set; otherwise a wrapper from an earlier call
        // stays in place and is reused.
        if (mLoadedListener != null || mFailedListener != null) {
            mImageListener = new ImageListener(mLoadedListener, mFailedListener);
        }

        // The parameters shadow the fields here, so a 0 placeholder is passed to the builder as 0.
        builder.showImageOnLoading(defaultImage)
                .showImageForEmptyUri(errorImage)
                .showImageOnFail(errorImage);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The URI is passed through UriUtils.replaceImgUrl first. The view itself is the display
        // target, so the loader sets both the placeholder and the result on it.
        imageLoader.displayImage(UriUtils.replaceImgUrl(imageUri), this, builder.build(), mImageListener);
    }

    /**
     * As a static class holding listeners weakly, the wrapper keeps neither the view nor the
     * listeners alive while a load is pending. A collected listener simply receives no callback.
     */
    private static class ImageListener implements ImageLoadingListener {
        private WeakReference<AsyncImageLoadedListener> mLoadedWeakRef;
        private WeakReference<AsyncImageFailListener> nFailWeakRef;

        public ImageListener(AsyncImageLoadedListener mLoadedListener,
                             AsyncImageFailListener mFailedListener) {
            if (mLoadedListener != null) {
                mLoadedWeakRef = new WeakReference<AsyncImageLoadedListener>(mLoadedListener);
            }
            if (mFailedListener != null) {
                nFailWeakRef = new WeakReference<AsyncImageFailListener>(mFailedListener);
            }
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mLoadedWeakRef != null && mLoadedWeakRef.get() != null) {
                mLoadedWeakRef.get().onLoadComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            if (nFailWeakRef != null && nFailWeakRef.get() != null) {
                // A null failure reason is reported as UNKNOWN.
                nFailWeakRef.get().onLoadFailed(imageUri, view, failReason != null ? failReason.getType() : FailReason.FailType.UNKNOWN);
            }
        }
    }


    private AsyncImageLoadedListener mLoadedListener;

    public void setImageLoadedListener(AsyncImageLoadedListener listener) {
        // Takes effect on the next setImageUrl call, when the wrapper is rebuilt.
        mLoadedListener = listener;
    }

    private AsyncImageFailListener mFailedListener;

    public void setImageFailedListener(AsyncImageFailListener listener) {
        mFailedListener = listener;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d("AsyncImageView", "onAttachedToWindow:" + url);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d("AsyncImageView", "onDetachedFromWindow:" + url);
    }

    public interface AsyncImageLoadedListener {
        void onLoadComplete(String imageUri, View view, Bitmap loadedImage);
    }

    public interface AsyncImageFailListener {
        void onLoadFailed(String imageUri, View view, FailReason.FailType failType);
    }

    private static class MyBitmapDisplayer implements BitmapDisplayer {

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            if (loadedFrom.equals(LoadedFrom.NETWORK) || !bitmap.isRecycled()) {
                if (bitmap.getByteCount() > 100 * 1024) {
                    bitmap = BitmapUtils.comp2(bitmap);
                }
                imageAware.setImageBitmap(bitmap);
            }
        }

    }
}
