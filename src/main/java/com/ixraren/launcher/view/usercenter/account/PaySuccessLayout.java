/*
 * Builds a package-purchase result panel with an icon, a title, three main and two smaller content
 * lines, and confirm and cancel buttons. Each constructor inflates the panel's layout into this
 * RelativeLayout, and assignViews then finds the children and applies sizes, margins and text
 * sizes through LayoutParamUtils. Callers fill the panel through the setters: setContent and
 * setCancelOnClickListener also make their target view visible, and setCancelOnClickListener
 * spaces the two buttons apart. The focus setters choose which button takes key focus.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.view.Button430;
import com.ixraren.launcher.view.TextViewDip;

/**
 * <br> 类描述：用于购买套餐时显示套餐购买成功布局
 */
public class PaySuccessLayout extends RelativeLayout {
    /**
     * Assigned in assignViews; every setter dereferences these fields, so none may be called
     * before construction finishes.
     */
    private TextViewDip mTvdPaySuccessContent1, mTvdPaySuccessContentSub1, mTvdPaySuccessContent2, mTvdPaySuccessContentSub2, mTvdPaySuccessContent3, mTvdTitle;
    private Button430 mBtnPaySuccessConfirm, mBtnPaySuccessCancel;

    public PaySuccessLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation and assignViews
        // happen on every path.
        this(context, null);
    }

    public PaySuccessLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySuccessLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout root
        // keep its XML width and height as layout params without being attached anywhere, before
        // it is added here as a child.
        addView(LayoutInflater.from(context).inflate(R.layout.view_pay_success_layout, new LinearLayout(context), false));
        assignViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // When the panel is declared in XML, this runs after the constructor has already called
        // assignViews, so the same views are looked up and sized a second time.
        assignViews();
    }

    private void assignViews() {
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_pay_success_icon);
        // Each value is passed as the written difference; for example, 128 - 8 gives 120 for both
        // width and height.
        LayoutParamUtils.setWidthHeight(ivIcon, 128 - 8, 128 - 8, true);
        LayoutParamUtils.setMargins(ivIcon, 0, 72 - 4, 0, 0);

        mTvdTitle = (TextViewDip) findViewById(R.id.tvd_pay_success_title);
        LayoutParamUtils.setMargins(mTvdTitle, 0, 52 - 3, 0, 0);
        LayoutParamUtils.setTextSize(mTvdTitle, 52 - 4);

        // Main lines share text size 36 and sub lines share 30; only the first line of each group
        // gets a top margin here.
        int mainTextSize = 36;
        mTvdPaySuccessContent1 = (TextViewDip) findViewById(R.id.tvd_pay_success_content_1);
        LayoutParamUtils.setMargins(mTvdPaySuccessContent1, 0, 22 - 2, 0, 0);
        LayoutParamUtils.setTextSize(mTvdPaySuccessContent1, mainTextSize);

        mTvdPaySuccessContent2 = (TextViewDip) findViewById(R.id.tvd_pay_success_content_2);
        LayoutParamUtils.setTextSize(mTvdPaySuccessContent2, mainTextSize);

        mTvdPaySuccessContent3 = (TextViewDip) findViewById(R.id.tvd_pay_success_content_3);
        LayoutParamUtils.setTextSize(mTvdPaySuccessContent3, mainTextSize);

        int subTextSize = 30;
        mTvdPaySuccessContentSub1 = (TextViewDip) findViewById(R.id.tvd_pay_success_content_sub_1);
        LayoutParamUtils.setMargins(mTvdPaySuccessContentSub1, 0, 36 - 3, 0, 0);
        LayoutParamUtils.setTextSize(mTvdPaySuccessContentSub1, subTextSize);

        mTvdPaySuccessContentSub2 = (TextViewDip) findViewById(R.id.tvd_pay_success_content_sub_2);
        LayoutParamUtils.setTextSize(mTvdPaySuccessContentSub2, subTextSize);

        LinearLayout llBtn = (LinearLayout) findViewById(R.id.ll_pay_success_button);
        LayoutParamUtils.setMargins(llBtn, 0, 33 - 17, 0, 0);

        // Both buttons get the same 356 by 218 size.
        int btnWidth = 356, btnHeight = 218;
        mBtnPaySuccessConfirm = (Button430) findViewById(R.id.btn_pay_success_confirm);
        LayoutParamUtils.setWidthHeight(mBtnPaySuccessConfirm, btnWidth, btnHeight);

        mBtnPaySuccessCancel = (Button430) findViewById(R.id.btn_pay_success_cancel);
        LayoutParamUtils.setWidthHeight(mBtnPaySuccessCancel, btnWidth, btnHeight);


    }

    public void setTitle(String txt) {
        mTvdTitle.setText(txt);
    }

    /**
     * isSub picks the group and index picks the line within it: 1 to 3 for main lines, 1 to 2 for
     * sub lines. For example, setContent(true, 2, "x") writes x into the second sub line and makes
     * it visible. Any other index leaves tvd null, and the setText call throws
     * NullPointerException.
     */
    public void setContent(boolean isSub, int index, String txt) {
        TextViewDip tvd = null;

        if (!isSub) {
            switch (index) {
                case 1:
                    tvd = mTvdPaySuccessContent1;
                    break;
                case 2:
                    tvd = mTvdPaySuccessContent2;
                    break;
                case 3:
                    tvd = mTvdPaySuccessContent3;
                    break;
            }
        } else {
            switch (index) {
                case 1:
                    tvd = mTvdPaySuccessContentSub1;
                    break;
                case 2:
                    tvd = mTvdPaySuccessContentSub2;
                    break;
            }
        }
        tvd.setText(txt);
        tvd.setVisibility(VISIBLE);
    }

    public void setConfirmOnClickListener(View.OnClickListener listener) {
        mBtnPaySuccessConfirm.setOnClickListener(listener);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        // Giving the cancel button a listener switches the panel to two buttons: confirm gets 27
        // on its right and cancel gets 27 on its left, so 27 plus 27 separates them, and cancel is
        // made visible.
        int btnMarginLR = 27;

        LayoutParamUtils.setMargins(mBtnPaySuccessConfirm, 0, 0, btnMarginLR, 0);
        LayoutParamUtils.setMargins(mBtnPaySuccessCancel, btnMarginLR, 0, 0, 0);

        mBtnPaySuccessCancel.setOnClickListener(listener);
        mBtnPaySuccessCancel.setVisibility(VISIBLE);
    }

    public void setConfirmTxt(String txt) {
        mBtnPaySuccessConfirm.setText(txt);
    }

    public void setCancelTxt(String txt) {
        mBtnPaySuccessCancel.setText(txt);
    }

    /**
     * requestFocus succeeds only on a focusable, visible view, so setCancelFocus takes effect only
     * after setCancelOnClickListener has shown the cancel button.
     */
    public void setConfirmFocus() {
        mBtnPaySuccessConfirm.requestFocus();
    }

    public void setCancelFocus() {
        mBtnPaySuccessCancel.requestFocus();
    }
}
