/*
 * Binds a special topic item from the hot drama data into a CommonCardView by loading its cover
 * image and setting its title. On unbind it clears the main and badge images so a recycled card
 * shows no stale picture.
 */
package com.zalnera.atv.detail.presenter;

import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.widget.CommonCardView;

public class DetailTopicCardPresenter extends CommonCardPresenter {

    public DetailTopicCardPresenter(CardViewManager cardViewManager) {
        super(cardViewManager, 2);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;

        // Other item types are ignored, and the card keeps its previous content.
        if (item instanceof DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) {
            DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean cardData =
                    (DetailHotDramaBean.DataBean.TvBean.SpecialTopicBean) item;
            GlideUtils.loadImage(cardData.getCover_img(), cardView.getMainImageView());
            cardView.setTitleText(cardData.getTitle());
        }

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;
        cardView.setMainImage(null);
        cardView.setBadgeImage(null);
    }
}
