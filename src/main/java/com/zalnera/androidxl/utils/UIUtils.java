package com.zalnera.androidxl.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * View helpers of the androidxl screens: dip to pixels, and images loaded with Glide (a poster
 * with its default image, a view's background from a url).
 */
public class UIUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setImageUrl(ImageView view, String url, int defaultImage) {
        Glide.with(view.getContext()).load(url)
                .apply(new RequestOptions().placeholder(defaultImage).error(defaultImage))
                .into(view);
    }

    public static void setBackground(final View view, String url) {
        Glide.with(view.getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }
}
