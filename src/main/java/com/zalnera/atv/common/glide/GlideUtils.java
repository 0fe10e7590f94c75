/*
 * Wraps Glide to load URLs into ImageViews, into view backgrounds, into a map of drawables keyed
 * by position, or into an RxJava Observable of one Bitmap, and to pause, resume or clear loads.
 * Every URL passes through DnsUtil.checkUrl before Glide sees it. The public Context-based
 * loadImage overloads fill in defaults and funnel into one private loadImage. That method builds
 * the RequestOptions, and for a CircleCrop it uses getRoundedBitmapDrawable and drawableToBitmap
 * to make a matching circular placeholder.
 */
package com.zalnera.atv.common.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalnera.atv.common.R;
import com.zalnera.atv.common.utils.DnsUtil;
import com.zalnera.atv.common.utils.TLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public class GlideUtils {
    /**
     * Callback for the map-filling loadViewBG, fired after each successful load once the drawable
     * is stored.
     */
    public interface ResourceReadyListener {
        void onResourceReady();
    }
    /**
     * 加载view的背景图
     * @param demandView
     * @param url
     */
    public static void loadViewBG(final View demandView, String url, int loadingRes) {
        // A null view is ignored silently rather than handed to Glide.
        if (demandView == null) {
            return;
        }
        loadViewTarget(url, new MCustomViewTarget(demandView),loadingRes);
    }

    /**
     * Loads a drawable without showing it and stores it in map under the decimal string of
     * position, so position 3 becomes key "3"; listener, if given, runs after the put.
     */
    public static void loadViewBG(Context context, final HashMap<String, Drawable> map, String url, int loadingRes, final int position, final ResourceReadyListener listener) {
        // The anchor is never attached or laid out; layout params sized to the display give Glide
        // a full-screen target size to decode to.
        View anchor = new View(context);
        anchor.setLayoutParams(new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels));
        loadViewTarget(url, new CustomViewTarget<View, Drawable>(anchor) {
            @Override
            protected void onResourceCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                map.put("" + position, resource);
                if (listener != null) {
                    listener.onResourceReady();
                }
            }

            // Failures and clears are ignored: the map gets no entry for this position and
            // listener is not called.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {

            }
        }, loadingRes);
    }

    @SuppressLint("CheckResult")
    private static void loadViewTarget(String url, CustomViewTarget<View, Drawable> target, int loadingRes) {
        RequestOptions viewTargetOpt = new RequestOptions()
                .dontAnimate();
        // Zero or a negative id means no placeholder or error image; these calls change
        // viewTargetOpt itself and their return is discarded, hence the CheckResult suppression.
        if(loadingRes>0){
            viewTargetOpt.placeholder(loadingRes).error(loadingRes);
        }
        Glide.with(target.getView())
                .load(DnsUtil.checkUrl(url))
                .apply(viewTargetOpt)

                .into(target);
    }

    /**
     * Cold Observable: each subscription starts its own Glide load and emits one Bitmap then
     * completes, or emits an error naming the URL. Glide's into must run on the main thread, so
     * subscribe there.
     */
    public static Observable<Bitmap> getBitmap(Context context, String url) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) {
                Glide.with(context)
                        .asBitmap()
                        .load(DnsUtil.checkUrl(url))
                        .into(new SimpleTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                emitter.onNext(bitmap);
                                emitter.onComplete();
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                emitter.onError(new Exception("getBitmap load failed url:" + url));
                            }

                        });

            }

        });
    }

    public static void loadImageCircle(Context context, String imgurl, ImageView imageView, int loadingDrawable) {
        // The only path with a cross-fade; loadImage also swaps in a circular placeholder when
        // loadingDrawable is positive.
        loadImage(context, imgurl, imageView, loadingDrawable, null, false, new CircleCrop(), true);
    }

    /**
     * Uses the view's Activity instead of a passed context; an IllegalArgumentException from
     * Glide, such as for a destroyed Activity, is logged with the URL and the load is dropped.
     */
    public static void loadImage(String imgurl, ImageView imageView, RequestOptions requestOptions) {

        try {
            Glide.with(getActivityContextFromView(imageView))
                    .load(DnsUtil.checkUrl(imgurl))
                    .apply(requestOptions)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            TLog.e("IllegalArgumentException loadImage url:" + imgurl);
        }
    }

    public static void loadImage(String imgurl, ImageView imageView) {
        // Falls back to the card default placeholder and error image from cardDefaultOptions.
        loadImage(imgurl,imageView, cardDefaultOptions());
    }

    public static void loadImage(Context context, String imgurl, ImageView imageView, int loadingDrawable) {
        // Passes no listener; the chained overloads then use the memory cache, no transform and no
        // cross-fade.
        loadImage(context, imgurl, imageView, loadingDrawable, (RequestListener<Drawable>) null);
    }

    public static void loadImage(Context context, String imgurl, ImageView imageView, int loadingDrawable, boolean skipMemoryCache) {
        loadImage(context, imgurl, imageView, loadingDrawable, null, skipMemoryCache, null, false);
    }

    public static void loadImage(Context context, String imgurl, ImageView imageView, int loadingDrawable, RequestListener<Drawable> listener) {
        loadImage(context, imgurl, imageView, loadingDrawable, listener,false);
    }

    public static void loadImage(Context context, String imgurl, ImageView imageView, int loadingDrawable, RequestListener<Drawable> listener, boolean skipMemoryCache) {
        loadImage(context, imgurl, imageView, loadingDrawable, listener, skipMemoryCache, null, false);
    }

    public static void loadImage(Context context, String imgurl, ImageView imageView, int loadingDrawable, RequestListener<Drawable> listener, boolean skipMemoryCache, boolean circle) {
        loadImage(context, imgurl, imageView, loadingDrawable, listener, skipMemoryCache, circle ? new CircleCrop() : null, false);
    }

    @SuppressLint("CheckResult")
    private static void loadImage(Context context, String imgurl, ImageView imageView, int loadingDrawable, RequestListener<Drawable> listener, boolean skipMemoryCache, Transformation<Bitmap> circle, boolean crossFade) {
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(skipMemoryCache);
        if (loadingDrawable > 0) {
            requestOptions.placeholder(loadingDrawable).error(loadingDrawable);
        }
        if (circle != null) {
            requestOptions.transform(circle);
            // Glide transforms only the loaded image, so for a circle crop the placeholder is
            // drawn into a bitmap and wrapped as a circular drawable to match; other
            // transformations keep the plain placeholder.
            if (circle instanceof CircleCrop && loadingDrawable > 0) {
                Drawable placeholder = context.getResources().getDrawable(loadingDrawable);
                RoundedBitmapDrawable drawable = getRoundedBitmapDrawable(context, placeholder);
                requestOptions.placeholder(drawable).error(drawable);
            }
        }

        RequestBuilder<Drawable> builder = null;
        // If Glide rejects the context, the failure is logged and builder stays null, so nothing
        // is loaded into imageView.
        try {
            builder = Glide.with(context)
                    .load(DnsUtil.checkUrl(imgurl))
                    .apply(requestOptions);
        } catch (IllegalArgumentException e) {
            TLog.e("IllegalArgumentException loadImage url:" + imgurl);
        }

        if (builder != null) {
            if (crossFade) {
                    builder.transition(DrawableTransitionOptions.withCrossFade());
            }
            if (listener != null) {
                builder.addListener(listener);
            }
            builder.into(imageView);
        }
    }

    public static RoundedBitmapDrawable getRoundedBitmapDrawable(Context context, Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        rounded.setCircular(true);
        rounded.setAntiAlias(true);
        return rounded;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // A BitmapDrawable hands back its own bitmap rather than a copy.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables without an intrinsic size, such as a ColorDrawable, report -1; clamping
            // turns that into a 1x1 bitmap instead of a createBitmap failure.
            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);
            try {
                // RGB_565 stores no alpha, so the produced bitmap is opaque.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // This changes the bounds of the caller's drawable object.
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Builds a fresh options object on each call, so a caller may change it without affecting
     * others.
     */
    public static RequestOptions cardDefaultOptions() {

        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .error(R.drawable.common_album_default_bg)
                .placeholder(R.drawable.common_album_default_bg);
        return requestOptions;
    }

    public static void clear(View view) {
        // Cancels any load pending for the view and releases the resource Glide put into it.
        Glide.with(view.getContext()).clear(view);
    }

    /**
     * 资源重新加载
     *
     * @param context
     */
    public static void resumeRequest(Context context) {
        if (context != null) {
            // isDestroyed needs API 17, so older devices skip this check. A finishing or destroyed
            // Activity returns early because Glide.with rejects a destroyed Activity.
            if (context instanceof Activity && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            Glide.with(context).resumeRequests();
        }
    }

    /**
     * 暂停资源加载
     *
     * @param context
     */
    public static void pauseRequest(Context context) {
        if (context != null) {
            if (context instanceof Activity && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            // Same guard as resumeRequest; paused requests stay paused until resumeRequest is
            // called for the same context.
            Glide.with(context).pauseRequests();
        }
    }

    /**
     * 由于childView不适用window作为他的context，获取其真实的context
     * @param view
     * @return
     */
    public static Context getActivityContextFromView(View view){
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper around an Activity, until
        // it reaches the Activity.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        // No Activity in the chain: returns the innermost context that is not a ContextWrapper.
        return context;
    }
}
