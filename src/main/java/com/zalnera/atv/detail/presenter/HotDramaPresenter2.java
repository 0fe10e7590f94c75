/*
 * Binds hot-drama items into TypedImageCardView cards for a detail-page row, loading cover, title,
 * episode text and a badge icon; other item types are ignored. Unlike DetailRecommendPresenter, it
 * makes the badge view visible itself and loads the icon through Glide with its own request
 * options.
 */
package com.zalnera.atv.detail.presenter;

import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.zalnera.atv.common.bean.detail.DetailHotDramaBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.leanback.widget.ImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;

public class HotDramaPresenter2 extends SizedRowPresenter {
	
	/**
	 * Shared by every bind: the badge icon loads with no animation and is center-cropped.
	 */
	private RequestOptions imageOptions = new RequestOptions()
			.dontAnimate().centerCrop();

	public HotDramaPresenter2(CardManager cardManager) {
		super(cardManager,1);
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		ImageCardView imageCardView = (TypedImageCardView) viewHolder.view;

		if (item instanceof DetailHotDramaBean.DataBean.TvBean.HotDramaBean) {
			DetailHotDramaBean.DataBean.TvBean.HotDramaBean value = (DetailHotDramaBean.DataBean.TvBean.HotDramaBean) item;
			GlideImageLoader.loadImage(value.getDp_coverPic(), imageCardView.getMainImageView());
			imageCardView.setTitleText(value.getTitle());
			UiUtils.setEpisodeText(imageCardView.getContentView(), value.getDp_episode(), value.getDp_epg_videoStatusContents(), NumberUtils.parseIntOr(value.getDp_vt(), -1), NumberUtils.parseIntOr(value.getDp_videoStatus(), -1), value.getDp_score());
			// The badge is made visible before loading so that it shows even if the view was
			// hidden before.
			imageCardView.getBadgeImageView().setVisibility(View.VISIBLE);
			GlideImageLoader.loadImage(value.getIcon(), imageCardView.getBadgeImageView(), imageOptions);
		}
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
		ImageCardView imageCardView = (TypedImageCardView) viewHolder.view;
		// Both images are cleared on unbind, but the badge visibility set in bind is left as it
		// is.
		imageCardView.setMainImage(null);
		imageCardView.setBadgeImage(null);
	}
}
