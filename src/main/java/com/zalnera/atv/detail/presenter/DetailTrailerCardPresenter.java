/*
 * Binds a VideosBean.SubChannelsBean into a CommonCardView that shows the parent's shot picture,
 * the item's title and the parent's badge icon. onCreateViewHolder gives each card a flat colour
 * background that swaps to a highlight drawable on focus. It also hides the content view, so only
 * the image, title and badge show.
 */
package com.zalnera.atv.detail.presenter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.search.fullbean.VideosBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.detail.R;

public class DetailTrailerCardPresenter extends CommonCardPresenter {

    public DetailTrailerCardPresenter(CardViewManager cardViewManager) {
        super(cardViewManager, 5);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final ViewHolder viewHolder = super.onCreateViewHolder(parent);

        final CommonCardView cardView = (CommonCardView) viewHolder.view;
        // Both backgrounds are created once per card view and reused by the listener for the
        // view's whole life.
        final Drawable bgCard = new ColorDrawable(parent.getContext().getResources().getColor(R.color.common_4C537B_26));
        final Drawable bgSelectedCard = parent.getContext().getResources().getDrawable(R.drawable.common_lr3_card_item_p);
        cardView.setBackground(bgCard);
        // GONE rather than INVISIBLE, so the hidden content view takes no space in the card.
        cardView.getContentView().setVisibility(View.GONE);
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The background follows v.hasFocus(), where v is the card view this listener is
                // attached to.
                if (v.hasFocus()) {
                    cardView.setBackground(bgSelectedCard);
                } else {
                    cardView.setBackground(bgCard);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;

        if (item instanceof VideosBean.SubChannelsBean) {
            VideosBean.SubChannelsBean cardData = (VideosBean.SubChannelsBean) item;
            // A missing parent passes null to GlideUtils.loadImage rather than dereferencing it.
            GlideUtils.loadImage(cardData.getParent() != null ? cardData.getParent().getShotPic() : null,
                    cardView.getMainImageView());

            cardView.setTitleText(cardData.getTitle());

            // Without a parent the badge is left untouched; it is cleared only on unbind.
            if (cardData.getParent() != null) {
                IconUtil.show(cardView.getBadgeImageView(), cardData.getParent().getIcon());
            }

        }

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        CommonCardView cardView = (CommonCardView) viewHolder.view;
        cardView.setMainImage(null);
        // Clears any compound drawable left on the content view before the view is reused.
        cardView.getContentView().setCompoundDrawables(null, null, null, null);
        cardView.setBadgeImage(null);
    }
}
