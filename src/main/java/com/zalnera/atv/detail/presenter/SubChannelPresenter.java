/*
 * Presents trailer sub-channels as cards that switch between a flat colour background and a
 * focused drawable. The backgrounds, the hidden content view and the focus listener are set once
 * per created view, since none of them depend on the item. Binding sets only the picture, title
 * and badge, taken from the sub-channel's parent when one exists. Unbinding clears the images and
 * the content view's compound drawables.
 */
package com.zalnera.atv.detail.presenter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.detail.DetailColors;
import com.zalnera.atv.detail.DetailDrawableIds;
import com.zalnera.atv.leanback.widget.Presenter;

/**
 * 子频道封装的Presenter
 */
public class SubChannelPresenter extends SizedRowPresenter {

	public SubChannelPresenter(CardManager manager) {
		super(manager, 5);
	}

	@Override
	public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
		Presenter.ViewHolder viewHolder = super.onCreateViewHolder(parent);
		final TypedImageCardView card = (TypedImageCardView) viewHolder.view;
		// Each card gets its own pair of drawables, created once here and reused for every focus
		// change.
		final Drawable defaultBackground = new ColorDrawable(parent.getContext().getResources().getColor(DetailColors.common_4C537B_26));
		final Drawable focusedBackground = parent.getContext().getResources().getDrawable(DetailDrawableIds.common_lr3_card_item_p);
		card.setBackground(defaultBackground);
		// GONE rather than INVISIBLE, so the content view takes no space.
		card.getContentView().setVisibility(View.GONE);
		card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (view.hasFocus()) {
					card.setBackground(focusedBackground);
				} else {
					card.setBackground(defaultBackground);
				}
			}
		});
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
		TypedImageCardView card = (TypedImageCardView) viewHolder.view;
		if (item instanceof VideosBean.SubChannelsBean) {
			VideosBean.SubChannelsBean subChannelsBean = (VideosBean.SubChannelsBean) item;
			// Without a parent, null is passed as the image source.
			GlideImageLoader.load(subChannelsBean.getParent() != null ? subChannelsBean.getParent().getShotPic()
					: null, card.getMainImageView());
			card.setTitleText(subChannelsBean.getTitle());
			// The badge is loaded only when a parent exists; otherwise it stays as unbind left it,
			// cleared.
			if (subChannelsBean.getParent() != null) {
				CornerIconLoader.loadCornerIcon(card.getBadgeImageView(), subChannelsBean.getParent().getIcon());
			}
		}
	}

	@Override
	public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
		TypedImageCardView card = (TypedImageCardView) viewHolder.view;
		card.setMainImage(null);
		card.getContentView().setCompoundDrawables(null, null, null, null);
		card.setBadgeImage(null);
	}
}
