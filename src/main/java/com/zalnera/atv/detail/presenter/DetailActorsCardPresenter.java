/*
 * Binds ActorsBean items to cards as circular avatar images with the actor's title. One Glide
 * RequestOptions, built in the constructor, is reused for every bind. Unbinding clears the main
 * and badge images so recycled cards start blank.
 */
package com.zalnera.atv.detail.presenter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.detail.R;
import com.zalnera.atv.leanback.widget.Presenter;

public class DetailActorsCardPresenter extends CommonCardPresenter {

    /**
     * Shows the avatar drawable both while loading and on failure, skips the animation, and crops
     * the image to a circle; every bind of this presenter shares it.
     */
    private RequestOptions mRequestOptions;

    public DetailActorsCardPresenter(CardViewManager manager) {
        super(manager,6);
        mRequestOptions = new RequestOptions().
                placeholder(R.drawable.common_bg_item_avatar)
                .error(R.drawable.common_bg_item_avatar)
                .dontAnimate().transform(new CircleCrop());
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        CommonCardView commonCardView = (CommonCardView) viewHolder.view;
        // Items of any other type leave the card exactly as it was bound before.
        if(item instanceof ActorsBean){
            ActorsBean bean = (ActorsBean)item;
            GlideUtils.loadImage(bean.getCoverPic(), commonCardView.getMainImageView(), mRequestOptions);
            commonCardView.setTitleText(bean.getTitle());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CommonCardView commonCardView = (CommonCardView) viewHolder.view;
        commonCardView.setMainImage(null);
        commonCardView.setBadgeImage(null);
    }
}
