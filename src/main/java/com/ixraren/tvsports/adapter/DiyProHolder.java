/*
 * Binds one block element into a tile: its title, a main image, an optional period row and an
 * optional second image. It also reports an exposure through SaUtils. The getters give the base
 * holder the views it works with: the focus border and shimmer from the layout, the second image
 * as the front view and the title as the subtitle container. recycle releases both images.
 */
package com.ixraren.tvsports.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.DiyActivityBean;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

public class DiyProHolder extends BaseRecyclerViewHolder<DiyActivityBean.DataBean.ListBlockBlementBean> {
    protected AsyncImageView imgIcon,recommend_img_2;
    protected TextView tv_title;
    protected TextView leftTv;
    protected LinearLayout updateQi;
    public static  String  TAG = "DiyProHolder";
    public DiyProHolder(View itemView) {
        super(itemView);
        imgIcon = (AsyncImageView) itemView.findViewById(R.id.img_icon);
        recommend_img_2 = (AsyncImageView) itemView.findViewById(R.id.recommend_img_2);
        tv_title = (TextView) itemView.findViewById(R.id.tv_diy_title);
        leftTv = (TextView) itemView.findViewById(R.id.diy_tv_periods);
        updateQi = (LinearLayout) itemView.findViewById(R.id.diy_ll_periods);
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
    }

    @Override
    public void onBindData(DiyActivityBean.DataBean.ListBlockBlementBean itemData, int position) {
        tv_title.setText(itemData.getElement_title());
        // A non-zero mBackground is used as the placeholder; otherwise getDefaultBg(6, 1) supplies
        // one.
        imgIcon.setImageUrl(itemData.getRecommend_pic(), mBackground == 0 ? getDefaultBg(6, 1) : mBackground);
        // The period row is shown only when the element has a period title.
        if(!TextUtils.isEmpty(itemData.getVs_title())){
            updateQi.setVisibility(View.VISIBLE);
            leftTv.setText(itemData.getVs_title());
        }else{
            updateQi.setVisibility(View.GONE);
        }
        String recommendHPic = itemData.getRecommend_h_pic();
        // Without a second image URL, that view gets a transparent background and is hidden, so a
        // recycled tile does not show the previous element's picture.
        if(!TextUtils.isEmpty(recommendHPic)){
            recommend_img_2.setVisibility(View.VISIBLE);
            recommend_img_2.setImageUrl(recommendHPic);
            TLog.d(TAG,"nadaoshuju;a;a;a;;a ");
        }else{
            recommend_img_2.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent)); // Set the background color to transparent
            recommend_img_2.setVisibility(View.GONE);
        }

        // Runs on every bind, so rebinding the same tile sends another exposure.
        SaUtils.sendDiyExposure(itemView.getContext(), itemData, position);
    }

    @Override
    public View getFocusBorder() {
        return mFocusBorder;
    }

    @Override
    public ShimmerView getShimmerView() {
        return mShimmerView;
    }

    @Override
    public View getFrontView() {
        return recommend_img_2;
    }

    @Override
    public View getSubTitleContainer() {
        return tv_title;
    }

    /**
     * Assigned in the constructor together with mFocusBorder.
     */
    protected ShimmerView mShimmerView;

    @Override
    public void recycle() {
        // Only the two image views are released; the text views need nothing.
        recycleImageView(imgIcon);
        recycleImageView(recommend_img_2);

    }

}
