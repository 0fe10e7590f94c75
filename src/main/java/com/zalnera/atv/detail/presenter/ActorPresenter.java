/*
 * Binds actor entries to card views for a detail-page row and draws each avatar as a circle. The
 * Glide options are built once per presenter and reused by every bind. Unbinding drops the images
 * so a recycled card never shows the previous person.
 */
package com.zalnera.atv.detail.presenter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.bean.ActorsBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.leanback.widget.ImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;

/**
 * <p>详情演员</p>
 */

public class ActorPresenter extends SizedRowPresenter {

    /**
     * Shared by all binds. The same avatar drawable serves as both placeholder and error image,
     * and dontAnimate stops a fade on recycled cards.
     */
    private RequestOptions options;

    public ActorPresenter(CardManager manager) {
        super(manager, 6);
        options = new RequestOptions()
                .placeholder(DetailDrawableIds.common_bg_item_avatar)
                .error(DetailDrawableIds.common_bg_item_avatar)
                .dontAnimate()
                .transform(new CircleCrop());
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ImageCardView card = (TypedImageCardView) viewHolder.view;
        // Items that are not ActorsBean leave the card untouched.
        if (item instanceof ActorsBean) {
            final ActorsBean bean = (ActorsBean) item;
            GlideImageLoader.loadWithOptions(bean.getCoverPic(),card.getMainImageView(), options);
            card.setTitleText(bean.getTitle());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;
        card.setMainImage(null);
        // 角标
        card.setBadgeImage(null);
    }
}
