/*
 * Binds recommendation cards in a detail-page row and accepts two item types, similar items and
 * hot-drama items. Each is drawn into a TypedImageCardView with cover, title, episode text and
 * corner badge, and unbinding clears both images.
 */
package com.zalnera.atv.detail.presenter;

import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.bean.detail.DetailRecommendBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.leanback.widget.ImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;

public class DetailRecommendPresenter extends SizedRowPresenter {

    public DetailRecommendPresenter(CardManager cardManager) {
        super(cardManager,1);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The view must be a TypedImageCardView or the cast throws; items of any other type leave
        // the card as it was.
        ImageCardView imageCardView = (TypedImageCardView) viewHolder.view;
        if (item instanceof DetailRecommendBean.SimilarBean) {
            DetailRecommendBean.SimilarBean value = (DetailRecommendBean.SimilarBean) item;
            GlideImageLoader.loadImage(value.getCoverpic(), imageCardView.getMainImageView());
            imageCardView.setTitleText(value.getTitle());
            UiUtils.setEpisodeText(imageCardView.getContentView(), value.getEpisode(), value.getUpdateinfo(), value.getVt(), value.getVideostatus(), "");
            CornerIconLoader.loadCornerIcon(imageCardView.getBadgeImageView(), value.getIcon());
        } else if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
            DetailHotDramaBean.DataBean.TvBean.HotDramaBean value = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
            GlideImageLoader.loadImage(value.getDp_coverPic(), imageCardView.getMainImageView());
            imageCardView.setTitleText(value.getTitle());
            // Hot-drama beans carry vt and video status as strings, so they are parsed with -1 as
            // the fallback, and they supply a score where the similar branch passes an empty
            // string.
            UiUtils.setEpisodeText(imageCardView.getContentView(), value.getDp_episode(), value.getDp_epg_videoStatusContents(), NumberUtils.parseIntOr(value.getDp_vt(), -1), NumberUtils.parseIntOr(value.getDp_videoStatus(), -1), value.getDp_score());
            CornerIconLoader.loadCornerIcon(imageCardView.getBadgeImageView(), value.getIcon());
        }
    }


    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ImageCardView imageCardView = (TypedImageCardView) viewHolder.view;
        // Clearing on unbind keeps a reused card from showing the previous item's cover or badge
        // while the next load is pending.
        imageCardView.setMainImage(null);
        imageCardView.setBadgeImage(null);
    }
}
