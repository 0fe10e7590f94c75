/*
 * An ImageView that loads a URL through Glide. All overloads funnel into two four-argument
 * methods: one takes a placeholder resource id and the other a Drawable. Each of the two returns
 * early when there is no context or the owning Activity is finishing or destroyed, shows the
 * placeholder directly for an empty URL, and otherwise loads the URL after ImageUrlUtil.convertUrl
 * with animation off and full disk caching.
 */
package com.ixraren.tvsports.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.ImageUrlUtil;

@SuppressLint("AppCompatCustomView")
public class AsyncImageView extends ImageView {
    /**
     * This is the constructor's context. It serves as Glide's request owner and is checked for a
     * finishing Activity before every load.
     */
    private Context context;
    private boolean placeholderEnabled = false;

    public AsyncImageView(Context context) {
        super(context);
        this.context = context;
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setImageUrl(String uri) {
        // The default placeholder is a transparent color resource, so an empty URL leaves a
        // transparent drawable rather than no drawable.
        setImageUrl(uri, R.color.transparent);
    }

    public void setImageUrlNoPlaceholder(String uri) {
        // A placeholder of 0 means none, so an empty URL clears the image instead of setting a
        // resource.
        setImageUrl(uri, 0);
    }

    public void setImageUrl(String uri, int placeholder) {
        setImageUrl(uri, placeholder, false, false);
    }

    public void setImageUrl(String uri, Drawable placeholder) {
        setImageUrl(uri, placeholder, false, false);
    }

    public void setImageUrl(String uri, int placeholder, boolean skipMemoryCache) {
        setImageUrl(uri, placeholder, false, skipMemoryCache);
    }

    public void setImageUrl(String uri, int placeholder, boolean fadeIn, boolean skipMemoryCache) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1) on, so older
                // versions can check only isFinishing; a load on such an Activity is abandoned.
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
            if (TextUtils.isEmpty(uri)) {
                // 0 is not a valid resource id, so the drawable is set to null instead.
                if (placeholder != 0) {
                    setImageResource(placeholder);
                } else {
                    setImageDrawable(null);
                }
                return;
            }

            // One placeholder serves both while loading and on error. dontAnimate drops Glide's
            // default transition. skipMemoryCache set to true forces a fresh decode from the disk
            // cache or the network.
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .skipMemoryCache(skipMemoryCache)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            // Glide.with ties the request to the context's lifecycle, and into(this) makes this
            // view the target of the new load.
            Glide.with(context).load(ImageUrlUtil.convertUrl(uri)).apply(options).into(this);
        }
    }

    /**
     * This mirrors the resource-id version, with a Drawable placeholder; a null placeholder clears
     * the image for an empty URL.
     */
    public void setImageUrl(String uri, Drawable placeholder, boolean fadeIn, boolean skipMemoryCache) {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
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
            if (TextUtils.isEmpty(uri)) {
                if (placeholder != null) {
                    setImageDrawable(placeholder);
                } else {
                    setImageDrawable(null);
                }
                return;
            }

            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .placeholder(placeholder)
                    .error(placeholder)
                    .skipMemoryCache(skipMemoryCache)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(ImageUrlUtil.convertUrl(uri)).apply(options).into(this);
        }
    }
}
