/*
 * Removes push message windows from the screen with a closing animation. Each method takes the
 * head entry of the shared PushAllUIUtils.viewQueue, a two-element array of window root and
 * content view. It animates the content view and, when the animation ends, removes the root from
 * PushAllUIUtils.windowManager. The flag picks the animation: 2 fades the content out in place,
 * and 3 slides it right while fading. Any other value still removes the entry from the queue but
 * leaves the window on screen. On API 25 (N_MR1) and later, the end callback also sets
 * PushAllUIUtils.isHiddenAnimEnd to true.
 */
package com.ixraren.launcher.push;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.push.bean.PushStaticMessage;
import com.ixraren.launcher.pushsdk.util.LogUtil;
import com.ixraren.launcher.utils.SizeUtil;
import com.ixraren.launcher.view.pushmessage.PushMessageContent;

public class PushAllHiddenUIUtils {
    /**
     * 隐藏色块逻辑 & 消失动画
     */
    public static void hiddenTextToast(final PushStaticMessage.DataBean data, int flag) {

        // poll removes the entry whether or not an animation runs, so each call consumes one
        // queued window. An empty queue gives null and the call does nothing.
        final View[] viewArray = PushAllUIUtils.viewQueue.poll();
        if (viewArray != null) {
            final View mParentView = viewArray[0];
            final View view = viewArray[1];
            if (flag == 2) {
                LogUtil.d("PushAllUI", "hiddenTextToast flag CHANGE");
                Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                // 600 ms below API 25, 400 ms from API 25 on.
                alpha.setDuration(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1? 600L:400L);
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenTextToast animation start : " + data.getMessage().getMessageTitle());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenTextToast animation end : " + data.getMessage().getMessageTitle());
                        // removeViewImmediate detaches the root synchronously once the content is
                        // fully transparent, so the window does not vanish before the fade
                        // finishes.
                        PushAllUIUtils.windowManager.removeViewImmediate(mParentView);
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                            // Below API 25 isHiddenAnimEnd is left unchanged.
                            PushAllUIUtils.isHiddenAnimEnd = true;
                        }
                        LogUtil.d("PushAllUI", "hiddenTextToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
                    }
                });
                alpha.start();
            } else if (flag == 3) {
                LogUtil.d("PushAllUI", "hiddenTextToast flag END");
                // Slides a fixed 570 px to the right while alpha goes from 1 to 0, both over the
                // same duration.
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0, 570);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
                animator.setDuration(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1? 600L:400L);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenTextToast animation start : " + data.getMessage().getMessageTitle());
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenTextToast animation end : " + data.getMessage().getMessageTitle());
                        PushAllUIUtils.windowManager.removeViewImmediate(mParentView);
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                            PushAllUIUtils.isHiddenAnimEnd = true;
                        }
                        LogUtil.d("PushAllUI", "hiddenTextToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
                    }
                });
                animator.start();
            }
        }
    }

    /**
     * 隐藏焦点框逻辑 & 消失动画
     */
    public static void hiddenFocusToast(final PushStaticMessage.DataBean data, int flag) {

        // Unlike the other two methods, this one reads data.getMessage() before the queue check,
        // so data must be non-null even when the queue is empty.
        final View[] viewArray = PushAllUIUtils.viewQueue.poll();
        final PushStaticMessage.DataBean.MessageBean pushJsonMessage = data.getMessage();
        if (viewArray != null) {
            final View mParentView = viewArray[0];
            final View view = viewArray[1];
            // Only a content view of type PushMessageContent has its focus cancelled; other view
            // types skip this step.
            if (view instanceof PushMessageContent) {
                PushMessageContent pushMessageContent = (PushMessageContent) view;
                pushMessageContent.cancelFocus();
            }
            if (mParentView != null) {
                //如果有默认时长则为默认时长，无默认则为默认动画时间
                int duration;
                // The extinction time overrides the default only when flag is not 2. For example,
                // getExtincTime() 1500 with flag 3 gives 1500 ms. Flag 2, or an extinction time of
                // 0, gives 600 ms below API 25 and 400 ms from API 25 on.
                if (pushJsonMessage.getExtincTime() > 0
                        && flag != 2) {
                    duration = pushJsonMessage.getExtincTime();
                } else {
                    duration = Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1? 600:400;
                }
                // For every flag, the root window is laid out again before any animation, using
                // params built from the focus background drawable and 584.
                Drawable defaultDrawable = TvApplication.mContext.getResources().getDrawable(R.drawable.push_message_focus_bg);
                WindowManager.LayoutParams params = PushAllUIUtils.getWindowManagerLayoutParams(defaultDrawable, 584, false);
                PushAllUIUtils.windowManager.updateViewLayout(mParentView, params);
                if (flag == 2) {
                    LogUtil.d("PushAllUI", "hiddenFocusToast flag CHANGE");
                    Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                    alpha.setDuration(duration);
                    alpha.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            LogUtil.d("PushAllUI", "hiddenFocusToast animation start : " + pushJsonMessage.getMessageTitle());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtil.d("PushAllUI", "hiddenFocusToast animation end : " + pushJsonMessage.getMessageTitle());
                            PushAllUIUtils.windowManager.removeViewImmediate(mParentView);
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                                PushAllUIUtils.isHiddenAnimEnd = true;
                            }
                            LogUtil.d("PushAllUI", "hiddenFocusToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
                        }
                    });
                    alpha.start();
                } else if (flag == 3) {
                    LogUtil.d("PushAllUI", "hiddenFocusToast flag END");
                    Rect padding = new Rect();
                    defaultDrawable.getPadding(padding);
                    float scaleW = SizeUtil.getInstance(TvApplication.mContext).screenWidthScale;
                    // The slide distance is 584 times the screen width scale plus the drawable's
                    // left and right padding. With scaleW 1.5 and 20 px padding on each side, it
                    // is 876 + 40 = 916 px.
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0, 584*scaleW + padding.left+padding.right);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
                    animator.setDuration(duration);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            LogUtil.d("PushAllUI", "hiddenFocusToast animation start : " + pushJsonMessage.getMessageTitle());
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            LogUtil.d("PushAllUI", "hiddenFocusToast animation end : " + pushJsonMessage.getMessageTitle());
                            PushAllUIUtils.windowManager.removeViewImmediate(mParentView);
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                                PushAllUIUtils.isHiddenAnimEnd = true;
                            }
                            LogUtil.d("PushAllUI", "hiddenFocusToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
                        }
                    });
                    animator.start();
                }
                // These run right after the animation starts, not when it ends, and also for flags
                // other than 2 or 3, so the window stops taking focus at once.
                mParentView.clearFocus();
                mParentView.setFocusable(false);
                mParentView.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * 隐藏订单逻辑 & 消失动画
     */
    public static void hiddenOrderToast(int flag) {

        // Takes no message data, so its log lines carry no title. Otherwise it follows
        // hiddenTextToast: the same queue handling, the same 570 px slide and the same 600 or 400
        // ms durations.
        final View[] viewArray = PushAllUIUtils.viewQueue.poll();
        if (viewArray != null) {
            final View mParentView = viewArray[0];
            final View view = viewArray[1];
            if (flag == 2) {
                LogUtil.d("PushAllUI", "hiddenOrderToast flag CHANGE");
                Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
                alpha.setDuration(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1? 600L:400L);
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenOrderToast animation start");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenOrderToast animation end");
                        PushAllUIUtils.windowManager.removeViewImmediate(mParentView);

                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                            PushAllUIUtils.isHiddenAnimEnd = true;
                        }
                        LogUtil.d("PushAllUI", "hiddenOrderToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
                    }
                });
                alpha.start();
            } else if (flag == 3) {
                LogUtil.d("PushAllUI", "hiddenOrderToast flag END");
                // Uses the same fixed 570 px distance as hiddenTextToast, not the scaled distance
                // of hiddenFocusToast.
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0, 570);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
                animator.setDuration(Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1? 600L:400L);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenOrderToast animation start");
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LogUtil.d("PushAllUI", "hiddenOrderToast animation end");
                        PushAllUIUtils.windowManager.removeViewImmediate(mParentView);
                        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N_MR1){
                            PushAllUIUtils.isHiddenAnimEnd = true;
                        }
                        LogUtil.d("PushAllUI", "hiddenOrderToast viewQueue size:" + PushAllUIUtils.viewQueue.size());
                    }
                });
                animator.start();
            }
        }
    }
}
