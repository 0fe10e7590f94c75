/*
 * Loads drawable resources into views as RGB_565 bitmaps wrapped in RecyclingBitmapDrawable,
 * decoding inside an RxJava Observable whose threading is chosen by bgWorkThread through
 * RxUtils.ioToMain or mainToMain. Decode failures, including OutOfMemoryError, are logged and a
 * null drawable is set instead. recycleDrawable later detaches such a drawable and recycles its
 * bitmap, and it acts only on drawables of that class.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

/**
 * drawable安全载入工具
 */
public class DrawableLoader {
    public static void setBackgroundRes(View view, @DrawableRes int id) {
        loadDrawableAsync(view, true, true, id);
    }

    public static void setImageRes(ImageView imageView, @DrawableRes int id) {
        loadDrawableAsync(imageView, false, true, id);
    }

    public static void loadDrawableAsync(final View view, final boolean isBackground, boolean bgWorkThread, @DrawableRes final int id) {
        if(view == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Drawable[]>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable[]> e) throws Exception {
                BitmapDrawable bd = null;
                try {
                    Bitmap bitmap = decodeSampledBitmap(view.getContext(), id, 0, 0);
                    bd = new RecyclingBitmapDrawable(view.getContext().getResources(), bitmap);
                } catch (OutOfMemoryError oom) {
                    LogUtil.warn("ImageLoadUtil", "loadViewBG OOM", oom);
                } catch (Exception e1) {
                    LogUtil.warn("ImageLoadUtil", "loadViewBG exception", e1);
                }
                // Always emits an array, possibly holding null, because an RxJava 2 Observable
                // cannot emit null itself; a failed decode therefore clears the view's drawable.
                e.onNext(new Drawable[]{bd});
            }
        }).compose(bgWorkThread ? RxUtils.ioToMain() : RxUtils.mainToMain())
            .subscribe(new Consumer<Drawable[]>() {
                @Override
                public void accept(Drawable[] drawables) {
                    // A view that is not an ImageView always gets a background, even when
                    // isBackground is false.
                    if (isBackground || !(view instanceof ImageView)) {
                        view.setBackground(drawables[0]);
                    } else {
                        ((ImageView) view).setImageDrawable(drawables[0]);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    LogUtil.warn("ImageLoadUtil", "loadViewBG", throwable);
                }
            });
    }

    private static Bitmap decodeSampledBitmap(Context ctx, int id, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inScaled = false;
        options.inJustDecodeBounds = false;
        // This first decode fills outWidth and outHeight for calculateSampleSize; the second
        // decode produces the returned bitmap.
        BitmapFactory.decodeResource(ctx.getResources(), id, options);
        // Callers here pass 0 for both sizes, so the sample size stays 1 and the bitmap keeps full
        // resolution.
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        return BitmapFactory.decodeResource(ctx.getResources(), id, options);
    }

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            // Uses the smaller of the two rounded ratios, e.g. a 1920x1080 image requested at
            // 640x480 gives min(round(2.25), round(3.0)) = 2.
            inSampleSize = Math.min(Math.round((float) height / (float) reqHeight), Math.round((float) width / (float) reqWidth));
        }
        return inSampleSize;
    }

    public static void recycleDrawable(View v) {
        if (v == null) {
            return;
        }
        RecyclingBitmapDrawable drawable = null;
        // For an ImageView only the image drawable is examined, not its background.
        if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            if (d instanceof RecyclingBitmapDrawable) {
                drawable = (RecyclingBitmapDrawable) d;
                ((ImageView) v).setImageDrawable(null);
            }
        } else {
            Drawable d = v.getBackground();
            if (d instanceof RecyclingBitmapDrawable) {
                drawable = (RecyclingBitmapDrawable) d;
                v.setBackground(null);
            }
        }
        // Only a RecyclingBitmapDrawable is recycled. It is removed from the view first so the
        // view never draws a recycled bitmap, and an already recycled bitmap is skipped.
        if (drawable != null 
        		&& drawable.getBitmap() != null
        		&& !drawable.getBitmap().isRecycled()) {
            drawable.getBitmap().recycle();
        }
    }

    /**
     * 标记由本工具载入、可被回收的位图
     */
    public static class RecyclingBitmapDrawable extends BitmapDrawable {
        public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
            super(res, bitmap);
        }
    }
}
