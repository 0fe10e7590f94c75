/*
 * Shows one membership entry as a RecyclerView row. The constructor binds the row's views, makes
 * the root row focusable with a selector background, and sizes the icon, margins and text.
 * bindData fills the icon, title, end date and renew label from a VipItemBean. onFocused recolors
 * the renew label and runs a focus or blur animation. The holder keeps the last bound bean and
 * needs a Context to resolve color resources.
 */
package com.ixraren.launcher.view.usercenter.account.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixraren.launcher.R;
import com.ixraren.launcher.utils.AnimatorUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.LayoutParamUtils;
import com.ixraren.launcher.utils.ViewUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.launcher.view.usercenter.account.detail.VipItemBean;
import com.ixraren.common.data.utils.DateUtils;

/**
 * des: 会员中心item
 */

public class VipItemHolderNew extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_icon_vip)
    AsyncImageView iv_icon_vip;
    @BindView(R.id.tv_name_vip)
    TextView tv_name_vip;
    @BindView(R.id.tv_time_vip)
    TextView tv_time_vip;
    @BindView(R.id.tv_renew_vip)
    TextView tv_renew_vip;
    @BindView(R.id.iv_item_user_detail_arrow)
    ImageView iv_item_user_detail_arrow;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * Last bean passed to bindData; it is replaced on every bind and is null until the first one.
     */
    private VipItemBean mCurrentBean;

    /**
     * Used only in onFocused to look up color resources.
     */
    private Context mContext;


    public VipItemHolderNew(Context context, View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView; this has to run before any of them is touched
        // below, or they are still null.
        ButterKnife.bind(this, itemView);
        mContext = context;
        // The root row takes focus itself, so key navigation can land on it and the selector
        // background can show its focused state.
        ll_root.setFocusable(true);
        ll_root.setFocusableInTouchMode(true);
        ll_root.setBackgroundResource(R.drawable.selector_list_item_bg);

        // Both sides use the same DisplayUtil.heightOf(54) value, so the icon stays square and its
        // width follows the height scaling.
        final ViewGroup.LayoutParams layoutParams = iv_icon_vip.getLayoutParams();
        layoutParams.height = DisplayUtil.heightOf(54);
        layoutParams.width = DisplayUtil.heightOf(54);


        // Negative top and bottom margins of 30 pull neighbouring rows closer together.
        ViewUtils.inst(ll_root).setMargins(0, -30, 0, -30);

        // All three texts get the same size of 25.
        LayoutParamUtils.setTextSize(tv_name_vip, 25);
        LayoutParamUtils.setTextSize(tv_time_vip, 25);
        LayoutParamUtils.setTextSize(tv_renew_vip, 25);

    }


    /**
     * On focus the renew label takes badge_bg_color and the view runs Focus430; on blur the label
     * returns to text_white_80_to_f2f2f2_sel and Blur430 runs, so a row that loses focus does not
     * keep the highlighted look.
     */
    public void onFocused(View view, boolean focus) {
        if (focus) {
            tv_renew_vip.setTextColor(mContext.getResources().getColor(R.color.badge_bg_color));
            AnimatorUtils.Focus430(view);
        } else {
            tv_renew_vip.setTextColor(mContext.getResources().getColor(R.color.text_white_80_to_f2f2f2_sel));
            AnimatorUtils.Blur430(view);

        }


    }

    /**
     * itemBean must not be null, because its getters are called directly.
     */
    public void bindData(VipItemBean itemBean) {
        this.mCurrentBean = itemBean;

        // Type 2 loads the icon from a fixed host prefix joined with getIcon(); any other type
        // shows the local svip drawable as the background.
        if (itemBean.getType() == 2) {
            iv_icon_vip.setImageUrl("http://img.cdn.example/" + itemBean.getIcon());
        } else {
            iv_icon_vip.setBackgroundResource(R.drawable.svip);

        }

        tv_name_vip.setText(itemBean.getTitle());

        String vipEndTime = itemBean.getValidateTime();
        // The end time is parsed with pattern yyyy-MM-dd HH:mm:ss and rewritten as year, month and
        // day with a leading space, so the time of day is dropped.
        final String validateTime = DateUtils.dateToString(DateUtils.stringToDate(vipEndTime, "yyyy-MM-dd HH:mm:ss"), " yyyy 年 MM 月 dd 日");

        tv_time_vip.setText("有效期至" + validateTime);
        int status = itemBean.getStatus();
        // Both branches set visibility because a recycled holder may still carry the previous
        // row's state; INVISIBLE keeps the label's layout space.
        if (status == 0) {
            tv_renew_vip.setVisibility(View.INVISIBLE);
        } else {
            tv_renew_vip.setVisibility(View.VISIBLE);
            tv_renew_vip.setText("续费");
        }
    }
}
