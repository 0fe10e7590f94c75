/*
 * Member product tile. This focus-decorated relative layout inflates its product layout into
 * itself when constructed, then keeps the title, member, subtitle and background views.
 */
package com.zalnera.atv.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.focus.widget.DecorRelativeLayout;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterIds;

/**
 * 会员商品
 */
public class ProductView extends DecorRelativeLayout {

    private View view;
    private TextView tv_productTitle;
    private TextView tv_productMember;
    private TextView tv_productSubtitle;
    private ImageView iv_productBg;

    /**
     * The shorter constructors delegate to the three-argument one, so initViews runs once whether
     * the view is built from code or from XML.
     */
    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {

        // Inflates with this view as the root, so the returned view is this layout and the lookups
        // below search its new children.
        view = inflate(context, LayoutRes2.usercenter_item_product, this);

        tv_productTitle = view.findViewById(UserCenterIds.tv_productTitle);
        tv_productMember = view.findViewById(UserCenterIds.tv_productMember);
        tv_productSubtitle = view.findViewById(UserCenterIds.tv_productSubtitle);
        iv_productBg = view.findViewById(UserCenterIds.iv_productBg);
    }
}
