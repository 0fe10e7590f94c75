/*
 * Binds MainVideosBean items to common card views for the actor-movies row, setting the cover
 * image, title, status text and badge icon. Items of any other type leave the card as it was.
 * Unbinding clears the main and badge images so recycled cards do not show old pictures.
 */
package com.zalnera.atv.detail.presenter;

import com.zalnera.atv.common.bean.search.fullbean.MainVideosBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardUtil;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.leanback.widget.Presenter;

public class DetailActorMoviesCardPresenter extends CommonCardPresenter {

    public DetailActorMoviesCardPresenter(CardViewManager manager) {
        super(manager, 1);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        CommonCardView commonCardView = (CommonCardView) viewHolder.view;
        if(item instanceof MainVideosBean){
            MainVideosBean bean = (MainVideosBean)item;
            GlideUtils.loadImage(bean.getCoverPic(), commonCardView.getMainImageView());
            commonCardView.setTitleText(bean.getTitle());
            // vsTitle is passed as both the episode and the status-content argument, and the
            // numeric score is converted to a String for display.
            CardUtil.setVideoStatusText(commonCardView.getContentView(),
                    bean.getVsTitle(),
                    bean.getVsTitle(),
                    bean.getVt(),
                    bean.getComingStatus(),
                    String.valueOf(bean.getScore()));
            IconUtil.show(commonCardView.getBadgeImageView(), bean.getIcon());
        }

    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CommonCardView commonCardView = (CommonCardView) viewHolder.view;
        commonCardView.setMainImage(null);
        commonCardView.setBadgeImage(null);
    }
}
