/*
 * Shows two long-lasting custom toasts near the bottom of the home screen, both inflated from the
 * same toast layout and sized in code. Each size is the padding of a background drawable plus a
 * base size scaled through DisplayUtil, so the shadow drawn in the padding does not eat into the
 * content area. A static counter lets the back-to-top hint appear only once until attachTarget
 * resets it, while the content-change hint appears on every call.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.R;
import com.ixraren.launcher.view.TextViewDip;

/**
 * <p>
 * Toast Util, for the custom toasts shown on the home screen.
 * </p>
 */
public class HomeBackTopToastUtil {
    private static final String TAG = HomeBackTopToastUtil.class.getSimpleName();


    /**
     * Number of back-to-top hints shown since the last reset. showBackTopToast only acts while it
     * is 0, and only attachTarget sets it back.
     */
    private static int count = 0;


/**
 * 清除count的值，使返回顶部的提示再显示一次
 */
public static void attachTarget() {
    count = 0;
}

/**
 * 提示返回顶部
 */
public static void showBackTopToast(Context context) {
    if (count == 0) {
        // The counter is raised before the toast is built, so if a later step throws, the hint is
        // still not retried until the next reset.
        ++count;
        View inflate = LayoutInflater.from(context).inflate(R.layout.home_back_top_toast, null);
        Drawable borderShadow = context.getResources().getDrawable(R.drawable.toast_back_top_bg);
        Rect mBorderPaddingRect = new Rect();
        //上下左右阴影的矩形
        borderShadow.getPadding(mBorderPaddingRect);
        LogUtils.d(TAG, "mBorderPaddingRect:" + mBorderPaddingRect.toString());

        LinearLayout ll_toast = (LinearLayout) inflate.findViewById(R.id.ll_toast);
        FrameLayout.LayoutParams llParams = (FrameLayout.LayoutParams) ll_toast.getLayoutParams();
        // 高度 等于 阴影矩形的高度加上 84
        llParams.height = mBorderPaddingRect.top + mBorderPaddingRect.bottom + DisplayUtil.heightOf(84);
        ll_toast.setLayoutParams(llParams);

        TextView tv_left = (TextView) inflate.findViewById(R.id.tv_left);
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) tv_left.getLayoutParams();
        // These params objects belong to the inflated views and are edited in place before the
        // toast is shown, so the new margins take effect when the toast is laid out.
        leftParams.leftMargin = DisplayUtil.widthOf(32);

        TextViewDip tv_right = (TextViewDip) inflate.findViewById(R.id.tv_right);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) tv_right.getLayoutParams();
        rightParams.rightMargin = DisplayUtil.widthOf(32);

        TextViewDip tv_middle = (TextViewDip) inflate.findViewById(R.id.tv_middle);
        LinearLayout.LayoutParams middleParams = (LinearLayout.LayoutParams) tv_middle.getLayoutParams();

        Drawable btnShadow = context.getResources().getDrawable(R.drawable.toast_btn_bg);
        Rect shadow = new Rect();
        btnShadow.getPadding(shadow);
        // The middle view is sized the same way from the button drawable: its padding is added to
        // the scaled 40 by 78 base size.
        middleParams.height = shadow.top + shadow.bottom + DisplayUtil.heightOf(40);
        middleParams.width = shadow.left + shadow.right + DisplayUtil.widthOf(78);

        Toast toastStart = new Toast(context);
        // Anchored to the bottom edge and raised by the scaled 80 offset.
        toastStart.setGravity(Gravity.BOTTOM, 0, DisplayUtil.heightOf(80));
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(inflate);
        toastStart.show();

    }
}

/**
 * 更换推荐内容的提示
 */
public static void showTvChangeToast(Context context) {
    View inflate = LayoutInflater.from(context).inflate(R.layout.home_back_top_toast, null);
    Drawable borderShadow = context.getResources().getDrawable(R.drawable.toast_back_top_bg);
    Rect mBorderPaddingRect = new Rect();
    //上下左右阴影的矩形
    borderShadow.getPadding(mBorderPaddingRect);


    LinearLayout ll_toast = (LinearLayout) inflate.findViewById(R.id.ll_toast);
    FrameLayout.LayoutParams llParams = (FrameLayout.LayoutParams) ll_toast.getLayoutParams();
    // 高度 等于 阴影矩形的高度加上 84
    llParams.height = mBorderPaddingRect.top + mBorderPaddingRect.bottom + DisplayUtil.heightOf(84);
    ll_toast.setLayoutParams(llParams);

    TextView tv_left = (TextView) inflate.findViewById(R.id.tv_left);
    LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) tv_left.getLayoutParams();
    leftParams.leftMargin = DisplayUtil.widthOf(84);
    leftParams.rightMargin = DisplayUtil.widthOf(84);
    // The same layout is reused as a single message. The left text carries the whole hint with
    // equal scaled side margins, and the other two text views are hidden below.
    tv_left.setText("已为你推荐其他内容");

    TextViewDip tv_right = (TextViewDip) inflate.findViewById(R.id.tv_right);
    TextViewDip tv_middle = (TextViewDip) inflate.findViewById(R.id.tv_middle);
    tv_right.setVisibility(View.GONE);
    tv_middle.setVisibility(View.GONE);

    Toast toastStart = new Toast(context);
    // Unlike the back-to-top hint, no counter gates this toast, and it is also centred
    // horizontally.
    toastStart.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DisplayUtil.heightOf(80));
    toastStart.setDuration(Toast.LENGTH_LONG);
    toastStart.setView(inflate);
    toastStart.show();
}

}
