/*
 * Small view helpers: a px to sp conversion, a looping scale-and-slide animation, Glide image
 * loading, focus logging on layout changes, and reading an int constant from a BuildConfig class
 * by reflection. The methods share no state and can be called in any order.
 */
package com.zalnera.atv.player.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.glide.GlideUtils;

import java.lang.reflect.Field;

public class PlayerUtils {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp 大小
     */
    public static int px2sp(int pxValue,Context context) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest value: with scaledDensity 2.0, 45 px
        // gives 22.5 + 0.5, which truncates to 23 sp.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 开启 回弹效果
     * @param view 当前自定义的view
     * @param viewWidth view的宽度
     */
    public static void startAnima(View view,int viewWidth) {
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        //缩放由0.1至1再回到0.1
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1f, 0.1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1f, 0.1f);
        //位移0至宽度减去宽度的1/50
        ObjectAnimator translateX = ObjectAnimator.ofFloat(view, "translationX", 0, viewWidth - viewWidth/50);
        alpha.setDuration(5000);
        scaleY.setDuration(5000);
        translateX.setDuration(5000);
        // Each animator repeats on its own in the default restart mode, so every 5 seconds the
        // view jumps back to 0.1 scale at zero offset, and the loop never ends by itself.
        translateX.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatCount(Animation.INFINITE);
        scaleY.setRepeatCount(Animation.INFINITE);
        animatorSet.playTogether(alpha,scaleY, translateX);//设置组合形式
        animatorSet.start();//执行动画
    }

    public static void showIconWithUrl(ImageView imageView, String url) {
        // A null view or url does nothing. Any other url, even an empty one, makes the view
        // visible, and only a non-empty url loads an image.
        if(imageView == null || url == null) return;
        if (!TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(url, imageView, new RequestOptions().dontAnimate().dontTransform());
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }


    public static void setViewTreeObserver(View view){
        // Each call adds another listener, which logs the focused view, or "null", on every global
        // layout pass while attached.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {

                    View focusView = view.findFocus();

                    if (focusView != null) {
                        Log.e("焦点已经改变", "" + focusView);
                    } else {
                        Log.e("焦点已经改变", "null");
                    }


                }
        );
    }

    public static int getBuildConfigValue(String fieldName) {
        try {
            Class<?> clazz = Class.forName("com.zalnera.androidxl.BuildConfig");
            // 获取指定字段
            Field field = clazz.getField(fieldName);
            // 获取字段的值：使用null作为参数，是因为该字段是静态属性
            return (int) field.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A missing class, a missing field or an access failure all return 0, which cannot be told
        // apart from a real value of 0.
        return 0;
    }

}
