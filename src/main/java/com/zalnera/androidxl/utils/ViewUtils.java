/*
 * Chooses the default placeholder drawable for the build channel. The box drawable is used when
 * BuildUtils.isBoxOrMiniChannel() is true, otherwise the 9105 drawable when channel9105() is true,
 * otherwise the plain default.
 */
package com.zalnera.androidxl.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalnera.androidxl.R;
import com.ixraren.common.atv.utils.BuildUtils;

public final class ViewUtils {

    public static int getDefaultImageResId() {
        boolean isBox = BuildUtils.isBoxOrMiniChannel();
        boolean is9105 = BuildUtils.channel9105();
        return isBox ? R.drawable.default_img_box : is9105 ? R.drawable.default_img_9105
                : R.drawable.default_img;
    }

    public static Drawable getDefaultImageDrawable(Context context) {
        return context.getResources().getDrawable(getDefaultImageResId());
    }

}
