/*
 * Binds special-topic entries to image cards, setting the cover image and title on bind and
 * clearing the main and badge images on unbind. The type check skips any other item and leaves the
 * card as it was.
 */
package com.zalnera.atv.detail.presenter;

import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;

/**
 * 专题Presenter
 */
public class HotDramaPresenter extends SizedRowPresenter {
    public HotDramaPresenter(CardManager manager) {
        super(manager, 2);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;
        if (item instanceof DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) {
            final DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean bean = (DetailHotDramaBean
                    .DataBean.TvBean.SpecialTopicBean) item;
            // No request options are passed here, so unlike the actor row this presenter sets no
            // placeholder or crop.
            GlideImageLoader.load(bean.getCover_img(),card.getMainImageView());
            card.setTitleText(bean.getTitle());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;
        card.setMainImage(null);
        card.setBadgeImage(null);
    }
}
