/*
 * An ImageView that loads URLs through GlideImageLoader using one RequestOptions object per view,
 * built from the circle and defaultRes attributes. Several setters change that shared object
 * (placeholder, error image, size) before loading, so the changes carry over to later loads on the
 * same view. A load is skipped when the view's Activity is finishing or destroyed.
 */
package com.zalnera.atv.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.R;
import com.zalnera.atv.common.glide.GlideImageLoader;

public class AsyncImageView extends AppCompatImageView {
    private boolean circular;
    private Context context;
    private Activity activity;
    private RequestOptions requestOptions;

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Kept only when the context is an Activity, so that loadImage can check its lifecycle.
        if (this.context instanceof Activity) {
            this.activity = (Activity) this.context;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView, defStyleAttr, 0);
        circular = ta.getBoolean(R.styleable.AsyncImageView_circle, false);
        // Set to -1 when the attribute is unset; the same id serves as both the placeholder and
        // the error image.
        int defaultRes = ta.getResourceId(R.styleable.AsyncImageView_defaultRes, -1);
        ta.recycle();

        requestOptions = new RequestOptions().placeholder(defaultRes).error(defaultRes).centerCrop();
        if (circular) {
            requestOptions = requestOptions.transform(new CircleCrop());
        }
    }

    @Override
    protected void onDraw( Canvas canvas) {
        // Any Exception thrown while drawing is printed and swallowed instead of propagating out
        // of the draw pass.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Sends plain resource images through Glide as a load with a null URL, whose placeholder
        // and error image are resId.
        setImageUrlWithPlaceholder(null, resId);
    }

    public void setImageUrl(String url) {
        setImageUrl2(url, requestOptions);
    }

    public void setImageUrlWithSize(String url, int width, int height) {
        // Sets the size on the view's shared requestOptions rather than on a copy, then loads with
        // it.
        requestOptions.override(width, height);
        setImageUrl2(url, requestOptions);
    }

    public void setImageUrlWithPlaceholder(String url, int rid) {
        setImageUrlWithPlaceholder(url, rid, null);
    }

    public void setImageUrlWithDrawable(String url, Drawable drawable) {
        setImageUrlWithDrawable(url, drawable, null);
    }

    public void setImageUrlWithPlaceholder(String url, int rid, RequestListener<Drawable> requestListener) {
        // New placeholder and error options are stored back in the field only when rid differs
        // from the current placeholder id.
        if (rid != requestOptions.getPlaceholderId()) {
            requestOptions = requestOptions.placeholder(rid).error(rid);
        }
        loadImage(url, requestOptions, requestListener);
    }

    public void setImageUrlWithDrawable(final String url, final Drawable drawable, RequestListener<Drawable> requestListener) {
        // A null drawable keeps whatever placeholder is already set.
        if (drawable != null) {
            requestOptions = requestOptions.placeholder(drawable).error(drawable);
        }
        loadImage(url, requestOptions, requestListener);
    }

    public void setImageUrl2(final String url, final RequestOptions requestOptions) {
        loadImage(url, requestOptions, null);
    }

    public void loadImage(String url, RequestOptions requestOptions, RequestListener<Drawable> requestListener) {
        if (context == null) {
            return;
        }
        if (activity != null) {
            // Activity.isDestroyed() exists only from API 17 on, so older versions check
            // isFinishing() alone.
            if (Build.VERSION.SDK_INT >= 17) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
            } else {
                if (activity.isFinishing()) {
                    return;
                }
            }
        }
        url = normalizeUrl(url);
        GlideImageLoader.load(context, url, this, requestOptions, requestListener);
    }

    private static String normalizeUrl(String url) {
        // Null URLs and URLs without the marker pass through unchanged; otherwise the replacements
        // apply in sequence, each on the previous result.
        if (url != null && url.contains("")) {
            return url.replace("", "")
                    .replace("", "images.media.example")
                    .replace("", "")
                    .replace("", "");
        }
        return url;
    }
}
