/*
 * Fills a TypedImageCardView with a title, one content line, a cover image and an optional corner
 * badge, for either a FilterVideoBean or a CategoryVideoBean. For each bean kind the content line
 * comes from a cascade. When the episode count is positive it shows an episode summary. Otherwise
 * it shows an update text or a score, and the score is drawn in its own color. SizedRowPresenter
 * creates and sizes the views from the CardManager and card type passed in, and unbinding clears
 * both images so a recycled card keeps no pictures from its previous item.
 */
package com.zalnera.atv.search.view.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterVideoBean;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.NumberUtils;
import com.zalnera.atv.common.widget.TypedImageCardView;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.search.SearchDrawableIds;

public class DetailedCardPresenter extends SizedRowPresenter {

    public DetailedCardPresenter(CardManager cardManager, int cardType) {
        super(cardManager, cardType);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TypedImageCardView videoView = (TypedImageCardView) viewHolder.view;
        // These defaults are an empty line in the base color. A branch below overwrites them only
        // when its data qualifies, and each matched bean kind always ends with setContentText,
        // which replaces text left from a recycled bind.
        String contentText = "";
        int contentTextColor = Color.parseColor("#99F8F8F8");
        if(item instanceof FilterVideoBean){
            FilterVideoBean filterVideoBean = (FilterVideoBean) item;
            videoView.setTitleText(filterVideoBean.getTitle());
            String episode = filterVideoBean.getEpisode();
            // Empty or non-numeric text counts as no episode count. With a positive
            // count, status 3 with episode "24" gives "全24集", and statuses other than 3 and 4
            // leave the line empty.
            if(episode != null && NumberUtils.parseInt(episode) > 0) {
                int status = filterVideoBean.getVideoStatus();
                // Status 4 builds "更新至" + vsTitle + "集" and leaves the line empty when vsTitle is
                // empty.
                if (status == 4) {
                    String updateEpisode = filterVideoBean.getVsTitle();
                    if (!TextUtils.isEmpty(updateEpisode)) {
                        contentText = "更新至" + updateEpisode + "集";
                    }

                } else if (status == 3) {
                    contentText = "全" + episode + "集";
                }
            }else {
                // With no usable episode count, type 4 shows vsTitle unchanged and never a score,
                // while any other type falls through to the score.
                if(filterVideoBean.getType() == Integer.valueOf("4")){
                    String updateEpisode = filterVideoBean.getVsTitle();
                    if(!TextUtils.isEmpty(updateEpisode))
                        contentText = updateEpisode;
                }
                else {
                    String score = filterVideoBean.getScore();
                    // A score is shown only when it is non-empty, not "0.0" or "0", and the global
                    // BaseApplication.scoreSwitch is on. For example, "8.5" becomes "8.5分" in the
                    // score color.
                    if (!TextUtils.isEmpty(score)
                            && !(TextUtils.equals("0.0", score))
                            && !(TextUtils.equals("0", score))
                            && BaseApplication.scoreSwitch
                            ) {
                        contentText = score + "分";
                        contentTextColor = Color.parseColor("#FFFFE700");
                    }
                }
            }
            // The color is set on every bind, so a score color from an earlier item does not stay
            // on a card that now shows episode text.
            videoView.getContentView().setTextColor(contentTextColor);
            videoView.setContentText(contentText);
            GlideImageLoader.loadImage(videoView.getContext(), filterVideoBean.getImgurl(),
                    videoView.getMainImageView(), SearchDrawableIds.common_album_default_bg);
            // When the bean has no icon the badge view is left as it was, and onUnbindViewHolder
            // is what clears it.
            loadBadgeIcon(filterVideoBean.getIcon(), videoView.getBadgeImageView());
        }else if(item instanceof CategoryVideoBean){
            CategoryVideoBean filterVideoBean = (CategoryVideoBean) item;
            videoView.setTitleText(filterVideoBean.getTitle());
            contentTextColor = Color.parseColor("#CCF8F8F8");
            String status = filterVideoBean.getDpEpisode();
            // This branch needs both a positive dpEpisode and a non-empty dpVideoStatus, each
            // stored as a string and parsed here. For example, dpEpisode "30" with status "3"
            // gives "全30集".
            if(!TextUtils.isEmpty(status) && Integer.valueOf(status) > 0
                    && !TextUtils.isEmpty(filterVideoBean.getDpVideoStatus())) {
                String dpTopCataId = filterVideoBean.getDpTopCataId();
                String title = "集";
                // Top category id "26" changes the unit from "集" to "期", so status 3 with episode
                // "12" gives "全12期".
                if("26".equals(dpTopCataId)){
                    title = "期";
                }
                int videoStatus = Integer.parseInt(filterVideoBean.getDpVideoStatus());
                // Only statuses 3 and 4 produce text, and any other value leaves the line empty.
                // Case 4 is the last case, so falling out of it has no effect.
                switch (videoStatus){
                    case 3:
                        contentText = "全" + status + title;
                        break;
                    case 4:
                        String updateEpisode = filterVideoBean.getDpEpgVideoStatusContents();
                        if (!TextUtils.isEmpty(updateEpisode)) {
                            contentText = "更新至" + updateEpisode + title;
                        }
                }

            }else {
                // Without an episode count, category "26" shows the status contents unchanged and
                // never the score. Other categories use the same score rules as the filter branch.
                if("26".equals(filterVideoBean.getDpTopCataId())){
                    String updateEpisode = filterVideoBean.getDpEpgVideoStatusContents();
                    if(!TextUtils.isEmpty(updateEpisode))
                    contentText = updateEpisode;
                }else {
                    String score = filterVideoBean.getDpScore();
                    if (!TextUtils.isEmpty(score)
                            && !(TextUtils.equals("0.0", score))
                            && !(TextUtils.equals("0", score))
                            && BaseApplication.scoreSwitch
                            ) {
                        contentText = score + "分";
                        contentTextColor = Color.parseColor("#FFFFE700");
                    }
                }
            }
            videoView.getContentView().setTextColor(contentTextColor);
            videoView.setContentText(contentText);
            GlideImageLoader.loadImage(videoView.getContext(),
                    filterVideoBean.getDpCoverPic(), videoView.getMainImageView(), SearchDrawableIds.common_album_default_bg);
            loadBadgeIcon(filterVideoBean.getIcon(), videoView.getBadgeImageView());
        }
    }

    private void loadBadgeIcon(String icon, ImageView iv) {
        if(TextUtils.isEmpty(icon)) return;
        CornerIconLoader.loadCornerIcon(iv, icon);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        TypedImageCardView videoView = (TypedImageCardView) viewHolder.view;
        videoView.setMainImage(null);
        videoView.setBadgeImage(null);
    }


}
