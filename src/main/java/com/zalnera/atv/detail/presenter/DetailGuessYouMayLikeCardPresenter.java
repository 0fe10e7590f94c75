/*
 * Binds HotDramaBean items to cards for the guess-you-may-like row, setting the cover, title,
 * status text and a badge icon shown through IconUtil. Items of any other type leave the card as
 * it was. Unbinding clears both images so reused cards do not keep old pictures.
 */
package com.zalnera.atv.detail.presenter;

import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.ArgUtil;
import com.zalnera.atv.common.utils.CardUtil;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.leanback.widget.Presenter;

public class DetailGuessYouMayLikeCardPresenter extends CommonCardPresenter{

    public DetailGuessYouMayLikeCardPresenter(CardViewManager manager) {
        super(manager, 1);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;
        if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean){
            DetailHotDramaBean.DataBean.TvBean.HotDramaBean hotDramaBean = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
            GlideUtils.loadImage(hotDramaBean.getDp_coverPic(),
                    cardView.getMainImageView());
            cardView.setTitleText(hotDramaBean.getTitle());
            // The episode, status-content and score values are passed as given. vt and videoStatus
            // are strings in this bean and are parsed to ints, with -1 as the default passed to
            // ArgUtil.parseInt.
            CardUtil.setVideoStatusText(cardView.getContentView(),
                    hotDramaBean.getDp_episode(),
                    hotDramaBean.getDp_epg_videoStatusContents(),
                    ArgUtil.parseInt(hotDramaBean.getDp_vt(), -1),
                    ArgUtil.parseInt(hotDramaBean.getDp_videoStatus(), -1),
                    hotDramaBean.getDp_score());
            // IconUtil decides how the badge is shown from the icon value. DetailHotCardPresenter,
            // by contrast, forces the badge visible and loads the icon itself.
            IconUtil.show(cardView.getBadgeImageView(),hotDramaBean.getIcon());
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;
        cardView.setMainImage(null);
        cardView.setBadgeImage(null);
    }
}
