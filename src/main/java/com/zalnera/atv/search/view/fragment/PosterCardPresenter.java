/*
 * Fills a TypedImageCardView with only a title and one image, for either a FilterVideoBean or a
 * CategoryVideoBean. The image comes from sloturl or dpPicURl respectively. The title goes into
 * the content text slot rather than the title slot. SizedRowPresenter handles view creation and
 * sizing from the CardManager and card type given, and items of any other type leave the card
 * unchanged.
 */
package com.zalnera.atv.search.view.fragment;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterVideoBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.search.SearchDrawableIds;

public class PosterCardPresenter extends SizedRowPresenter {

    public PosterCardPresenter(CardManager cardManager, int cardType) {
        super(cardManager, cardType);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TypedImageCardView videoView = (TypedImageCardView) viewHolder.view;
        if(item instanceof FilterVideoBean){
            FilterVideoBean filterVideoBean = (FilterVideoBean) item;
            videoView.setContentText(filterVideoBean.getTitle());
            GlideImageLoader.loadImage(videoView.getContext(), filterVideoBean.getSloturl(),
                    videoView.getMainImageView(), SearchDrawableIds.common_album_default_bg);
        }else if(item instanceof CategoryVideoBean){
            CategoryVideoBean filterVideoBean = (CategoryVideoBean) item;
            videoView.setContentText(filterVideoBean.getTitle());
            GlideImageLoader.loadImage(videoView.getContext(),
                    filterVideoBean.getDpPicURl(), videoView.getMainImageView(), SearchDrawableIds.common_album_default_bg);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Both images are cleared even though this presenter never sets a badge, so a recycled
        // view carries no badge set by another bind.
        TypedImageCardView videoView = (TypedImageCardView) viewHolder.view;
        videoView.setMainImage(null);
        videoView.setBadgeImage(null);
    }


}
