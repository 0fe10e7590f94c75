/*
 * Binds sports results to common cards: a FilterVideoBean or CategoryVideoBean supplies the card's
 * content text from its title and a picture loaded through GlideUtils, and unbinding clears the
 * main and badge images before the card is reused.
 */
package com.zalnera.atv.search.view.fragment;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterVideoBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.search.R;

public class SportListCardPresenter extends CommonCardPresenter {



    public SportListCardPresenter(CardViewManager mCardManager, int viewType) {
        super(mCardManager,viewType);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        CommonCardView mCardView = (CommonCardView) viewHolder.view;
        // The two bean types keep their picture URL under different getters, getSloturl and
        // getDpPicURl; other item types leave the card unchanged.
        if (o instanceof FilterVideoBean) {
            mCardView.setContentText(((FilterVideoBean) o).getTitle());
            GlideUtils.loadImage(mCardView.getContext(),((FilterVideoBean) o).getSloturl(),mCardView.getMainImageView(), R.drawable.common_album_default_bg);
        }else if(o instanceof CategoryVideoBean) {
            mCardView.setContentText(((CategoryVideoBean) o).getTitle());
            GlideUtils.loadImage(mCardView.getContext(),((CategoryVideoBean) o).getDpPicURl(),mCardView.getMainImageView(), R.drawable.common_album_default_bg);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CommonCardView mCardView = (CommonCardView) viewHolder.view;
        // The badge is cleared here too even though binding never sets one, so a card keeps no
        // picture from an earlier bind.
        mCardView.setMainImage(null);
        mCardView.setBadgeImage(null);

    }
}
