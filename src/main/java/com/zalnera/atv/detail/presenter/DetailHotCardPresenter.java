/*
 * Binds HotDramaBean items to cards for the hot-shows row, using the same cover, title and
 * status-text logic as the guess-you-may-like cards but loading the badge icon directly with
 * Glide. Unbinding clears the main and badge images so recycled cards do not keep old pictures.
 */
package com.zalnera.atv.detail.presenter;

import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.ArgUtil;
import com.zalnera.atv.common.utils.CardUtil;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.leanback.widget.Presenter;

public class DetailHotCardPresenter extends CommonCardPresenter {

    /**
     * Badge icon options with no animation and no transformation, so the icon is drawn as
     * delivered; built once and reused for every bind.
     */
    private RequestOptions mIconOptions;

    public DetailHotCardPresenter(CardViewManager manager) {
        super(manager,1);
        mIconOptions = new RequestOptions().dontAnimate().dontTransform();
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        CommonCardView commonCardView = (CommonCardView) viewHolder.view;
        if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean){
            DetailHotDramaBean.DataBean.TvBean.HotDramaBean bean = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
            GlideUtils.loadImage(bean.getDp_coverPic(),
                    commonCardView.getMainImageView());
            commonCardView.setTitleText(bean.getTitle());
            // vt and videoStatus are strings in this bean and are parsed to ints, with -1 as the
            // default passed to ArgUtil.parseInt.
            CardUtil.setVideoStatusText(commonCardView.getContentView(),
                    bean.getDp_episode(),
                    bean.getDp_epg_videoStatusContents(),
                    ArgUtil.parseInt(bean.getDp_vt(), -1),
                    ArgUtil.parseInt(bean.getDp_videoStatus(), -1),
                    bean.getDp_score());
            // The badge is forced visible on every bind, so a card whose badge was hidden
            // elsewhere shows it again; what an empty icon value displays depends on GlideUtils.
            commonCardView.getBadgeImageView().setVisibility(View.VISIBLE);
            GlideUtils.loadImage(bean.getIcon(),commonCardView.getBadgeImageView(), mIconOptions);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CommonCardView commonCardView = (CommonCardView) viewHolder.view;
        commonCardView.setMainImage(null);
        commonCardView.setBadgeImage(null);
    }
}
