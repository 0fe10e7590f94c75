/*
 * Binds one competition entry into a tile that shows its title and recommended picture, and
 * reports an exposure every time the tile is bound. bindItem fills the views, then hides and
 * empties the optional badge. It then calls openCompetition, which picks one of two reporting
 * calls depending on whether the inherited extras map is set. onRecycled drops the loaded drawable
 * so that a reused tile does not keep showing the previous image.
 */
package com.zalnera.atv.sports.detail.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.bean.sport.AllComptitionBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

public class CompetitionHolder extends ItemViewHolder<AllComptitionBean.DataBean.ListBlockElementBean> {

    protected AsyncImageView image;
    protected TextView title;
    protected TextView badge;

    public CompetitionHolder(View itemView) {
        super(itemView);
        itemView.findViewById(ViewIdConstants.rl_content);
        image = (AsyncImageView) itemView.findViewById(ViewIdConstants.img_icon);
        title = (TextView) itemView.findViewById(ViewIdConstants.tv_com_title);
        badge = (TextView) itemView.findViewById(ViewIdConstants.item_badge);
    }

    @Override
    public void onRecycled() {
        clearImage(image);
    }

    @Override
    public void bindItem(AllComptitionBean.DataBean.ListBlockElementBean data, int position) {
        title.setText(data.getElement_title());
        image.setImageUrl(data.getRecommend_pic());
        // findViewById returns null when the layout has no view with that id, so the badge is
        // guarded. Whenever the view exists, it is hidden and cleared on every bind.
        if(badge != null){
            badge.setVisibility(View.GONE);
            badge.setText(null);
        }
        openCompetition(data, position);
    }

    /**
     * Reports the exposure of this competition item.
     */
    private void openCompetition(AllComptitionBean.DataBean.ListBlockElementBean data, int position) {
        // Stays empty when the link package or its action parameters are missing, so the exposure
        // is still reported, with an empty id.
        String pptv_competition_id = "";
        if(data.getLink_package() != null){
            if(data.getLink_package().getAction_para() != null){
                pptv_competition_id = data.getLink_package().getAction_para().getPptv_competition_id();
            }
        }
        // Without extras, the item is reported as a competition exposure carrying its list
        // position. With extras, the section report is used, and the position is not passed.
        if (extras == null){
            StatisticsReporter.reportCompetitionExposure(itemView.getContext(),pptv_competition_id,position);
        }else {
            StatisticsReporter.reportSectionExposure(itemView.getContext(), 4,pptv_competition_id,extras);
        }
    }

    @Override
    public void clearImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
