/*
 * Binds one competition entry to a tile with a title, a picture and a background, and reports its
 * exposure when it is bound. onBindData fills the views, clears any badge left over from a reused
 * view, then calls sendExposure. sendExposure picks one of two SaUtils reports depending on
 * whether the inherited extMap is set. recycle drops the icon's drawable.
 */
package com.ixraren.tvsports.detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.cnsa.SaUtils;
import com.ixraren.tvsports.common.adapter.BaseRecyclerViewHolder;
import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.ShimmerView;

/**
 * 赛事项Holder
 */
public class DetailCompetitionHolder extends BaseRecyclerViewHolder<AllComptitionBean.DataBean.ListBlockElementBean> {

    protected View rlContent;
    protected AsyncImageView imgIcon;
    protected TextView tv_title;
    protected TextView badgeView;
    protected ShimmerView mShimmerView;


    public DetailCompetitionHolder(View itemView) {
        super(itemView);

        rlContent = itemView.findViewById(R.id.rl_content);
        imgIcon = (AsyncImageView) itemView.findViewById(R.id.img_icon);
        tv_title = (TextView) itemView.findViewById(R.id.tv_com_title);
        // mFocusBorder is inherited; getFocusBorder hands it back to the base class.
        mFocusBorder = itemView.findViewById(R.id.focus_border);
        mShimmerView = (ShimmerView) itemView.findViewById(R.id.item_shimmer);
        badgeView = (TextView) itemView.findViewById(R.id.item_badge);
    }

    @Override
    public void onBindData(AllComptitionBean.DataBean.ListBlockElementBean mItem,int position) {
        //设置标题
        tv_title.setText(mItem.getElement_title());

        //设置图片
        imgIcon.setImageUrl(mItem.getRecommend_pic());

        //设置背景
        rlContent.setBackgroundResource(mBackground == 0 ? getDefaultBg(6, 1) : mBackground);
        // The background set just before this uses getDefaultBg(6, 1) when the inherited
        // mBackground is 0. The badge is hidden and emptied on every bind so a recycled tile shows
        // none.
        if (badgeView != null) {
            badgeView.setVisibility(View.GONE);
            badgeView.setText(null);
        }
        sendExposure(mItem,position);

    }
    private void sendExposure(AllComptitionBean.DataBean.ListBlockElementBean mItem,int position) {
        //埋点
        String competition_id = "-1";
        // The id stays "-1" when the link package or its action parameters are missing; otherwise
        // the competition id from action_para is used.
        if (mItem.getLink_package() != null && mItem.getLink_package().getAction_para() != null){
            competition_id = mItem.getLink_package().getAction_para().getPptv_competition_id();
        }
        // With no extMap, the all-competitions report is sent with the list position. With an
        // extMap, the detail report is sent with code 4 and the map instead of the position.
        if (null == extMap) {
            SaUtils.sendAllCompetitionExposure(itemView.getContext(), competition_id, position);
        } else {
            SaUtils.sendDetailExposure(itemView.getContext(), 4, competition_id, extMap);


        }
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
    public void recycle() {
        recycleImageView(imgIcon);
    }

    @Override
    public void recycleImageView(ImageView imageView) {
        // Null-safe; setting the drawable to null leaves the icon blank until the next bind.
        if (imageView != null){
            imageView.setImageDrawable(null);
        }
    }
}
