/*
 * Shows one privilege entry as an image plus a text caption inside a LinearLayout. Every
 * constructor reaches the three-argument one, which inflates the entry layout and then lets
 * assignViews find both child views and size them.
 */
package com.ixraren.launcher.view.usercenter.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.view.TextViewDip;

/**
 * <br> 类描述：    显示 VIP特权图标及说明文本
 */
public class PrivilegeView extends LinearLayout {
    private ImageView mIvPrivilege;
    private TextViewDip mTvdPrivilege;

    /**
     * The image and caption fields are assigned by the chained constructor, so they are ready
     * here; the image is applied as the view's background, not as its source.
     */
    public PrivilegeView(Context context, int imgId, String txt) {
        this(context, null);
        mIvPrivilege.setBackgroundResource(imgId);
        mTvdPrivilege.setText(txt);
    }

    /**
     * Same as the String form, but takes a string resource id for the caption.
     */
    public PrivilegeView(Context context, int imgId, int txtId) {
        this(context, null);
        mIvPrivilege.setBackgroundResource(imgId);
        mTvdPrivilege.setText(txtId);
    }

    public PrivilegeView(Context context) {
        this(context, null);
    }

    public PrivilegeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrivilegeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The throwaway LinearLayout parent only supplies layout params for the inflated root;
        // attachToRoot is false, so the root is added here instead.
        addView(LayoutInflater.from(context).inflate(R.layout.view_privilege, new LinearLayout(context), false));
        assignViews();
    }

    private void assignViews() {
        mIvPrivilege = (ImageView) findViewById(R.id.iv_privilege);
        LayoutParamUtils.setWidthHeight(mIvPrivilege, 100, 0, true);

        mTvdPrivilege = (TextViewDip) findViewById(R.id.tvd_privilege);
        LayoutParamUtils.setMargins(mTvdPrivilege, 0, 19, 0, 0);
        LayoutParamUtils.setTextSize(mTvdPrivilege, 30);
    }
}
