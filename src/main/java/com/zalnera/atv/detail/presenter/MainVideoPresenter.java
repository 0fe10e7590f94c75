/*
 * Fills a video card with its cover, title, episode text and corner badge. Unbinding clears both
 * images so recycled cards start blank. Only MainVideosBean items are bound.
 */
package com.zalnera.atv.detail.presenter;

import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;

public class MainVideoPresenter extends SizedRowPresenter {

    public MainVideoPresenter(CardManager manager) {
        super(manager, 1);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TypedImageCardView card = (TypedImageCardView) viewHolder.view;

        if (item instanceof MainVideosBean) {
            final MainVideosBean bean = (MainVideosBean) item;

            GlideImageLoader.load(bean.getCoverPic(), card.getMainImageView());
            card.setTitleText(bean.getTitle());

            // The vs-title is passed for both text arguments, along with vt, the coming status and
            // the score as text, and UiUtils writes the result into the card's content view.
            UiUtils.setEpisodeText(card.getContentView(), bean.getVsTitle(), bean.getVsTitle(), bean.getVt(), bean.getComingStatus(), String.valueOf(bean.getScore()));
            // The badge comes from the item's icon, and unbind resets it through
            // setBadgeImage(null).
            CornerIconLoader.loadCornerIcon(card.getBadgeImageView(), bean.getIcon());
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
