/*
 * Binds video results to common cards with a title, cover picture, optional badge icon and a
 * one-line status text derived per bean type: an episode count when the episode is positive and
 * the status is 3 or 4, otherwise a status string or a score, else an empty string. Color and text
 * are written on every bind and unbinding clears the images, so a reused card shows nothing stale.
 */
package com.zalnera.atv.search.view.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalnera.atv.common.bean.search.mediacenter.CategoryVideoBean;
import com.zalnera.atv.common.bean.search.mediacenter.FilterVideoBean;
import com.zalnera.atv.common.glide.GlideUtils;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.IconUtil;
import com.zalnera.atv.common.widget.CommonCardView;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.search.R;

public class VideoListCardPresenter extends CommonCardPresenter {



    public VideoListCardPresenter(CardViewManager mCardManager, int viewType) {
        super(mCardManager, viewType);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        CommonCardView mCardView = (CommonCardView) viewHolder.view;
        if (o instanceof FilterVideoBean) {
            mCardView.setTitleText(((FilterVideoBean) o).getTitle());
            // contentTitle stays empty unless a branch below fills it, and the empty value is
            // still written so a recycled card loses its old text.
            String contentTitle = "";
            String contentText = ((FilterVideoBean) o).getEpisode();
            int color = Color.parseColor("#99F8F8F8");
            // Integer.valueOf runs only after the empty check and expects digits; for example
            // episode "12" with status 3 gives "全12集", and status 4 with vsTitle "8" gives
            // "更新至8集".
            if (!TextUtils.isEmpty(contentText) && Integer.valueOf(contentText) > 0) {
                int videoStatus = ((FilterVideoBean) o).getVideoStatus();
                if (videoStatus == 4) {
                    String volunm = ((FilterVideoBean) o).getVsTitle();
                    if (!TextUtils.isEmpty(volunm)) {
                        contentTitle = "更新至" + volunm + "集";
                    }
                } else if (videoStatus == 3) {
                    contentTitle = "全" + contentText + "集";
                }
            } else if (((FilterVideoBean) o).getType() == 4) {
                String volunm = ((FilterVideoBean) o).getVsTitle();
                if (!TextUtils.isEmpty(volunm)) {
                    contentTitle = volunm;
                }
            } else {
                String score = ((FilterVideoBean) o).getScore();
                // A score of "0" or "0.0" counts as no score; "8.5" becomes "8.5分" in the score
                // color instead of the default.
                if (!TextUtils.isEmpty(score) && !TextUtils.equals("0.0", score) && !TextUtils.equals("0", score)) {
                    contentTitle = score + "分";
                    color = Color.parseColor("#FFFFE700");
                }
            }
            mCardView.getContentView().setTextColor(color);
            mCardView.setContentText(contentTitle);
            GlideUtils.loadImage(mCardView.getContext(), ((FilterVideoBean) o).getImgurl(),mCardView.getMainImageView(), R.drawable.common_album_default_bg);
            loadIcon(((FilterVideoBean) o).getIcon(),mCardView.getBadgeImageView());
        } else if (o instanceof CategoryVideoBean) {
            mCardView.setTitleText(((CategoryVideoBean) o).getTitle());
            String contentTitle = "";
            int color = Color.parseColor("#CCF8F8F8");
            String contentText = ((CategoryVideoBean) o).getDpEpisode();
            // The count path needs a positive episode and a non-empty status; short-circuiting
            // keeps Integer.valueOf away from an empty episode.
            if (TextUtils.isEmpty(contentText) || Integer.valueOf(contentText) <= 0 || TextUtils.isEmpty(((CategoryVideoBean) o).getDpVideoStatus())) {
                // Top category "26" shows getDpEpgVideoStatusContents as is here and switches the
                // unit to 期 in the count path below.
                if (TextUtils.equals("26", ((CategoryVideoBean) o).getDpTopCataId())) {
                    String updateStatusInfo =  ((CategoryVideoBean) o).getDpEpgVideoStatusContents();
                    if(!TextUtils.isEmpty(updateStatusInfo)) {
                        contentTitle = updateStatusInfo;
                    }
                } else {
                    String score = ((CategoryVideoBean) o).getDpScore();
                    if (!TextUtils.isEmpty(score) && !TextUtils.equals("0.0", score) && !TextUtils.equals("0", score)) {
                        contentTitle = score + "分";
                        color = Color.parseColor("#FFFFE700");
                    }
                }
            } else {
                String unit = "集";
                if (TextUtils.equals("26", ((CategoryVideoBean) o).getDpTopCataId())) {
                    unit = "期";
                }
                // Integer.parseInt expects the status to be numeric; a status "3" with episode
                // "30" and category "26" gives "全30期".
                int videoStatus = Integer.parseInt(((CategoryVideoBean) o).getDpVideoStatus());
                if (videoStatus == 4) {
                    String updateStatusInfo =  ((CategoryVideoBean) o).getDpEpgVideoStatusContents();
                    if(!TextUtils.isEmpty(updateStatusInfo)) {
                        // Status 4 takes the count from getDpEpgVideoStatusContents rather than
                        // the episode, so contents "15" outside category "26" gives "更新至15集".
                        contentTitle = "更新至" + updateStatusInfo + unit;
                    }
                } else if (videoStatus == 3) {
                    contentTitle = "全" + contentText + unit;
                }
            }
            mCardView.getContentView().setTextColor(color);
            mCardView.setContentText(contentTitle);
            GlideUtils.loadImage(mCardView.getContext(), ((CategoryVideoBean) o).getDpCoverPic(),mCardView.getMainImageView(), R.drawable.common_album_default_bg);
            loadIcon(((CategoryVideoBean) o).getIcon(),mCardView.getBadgeImageView());
        }
    }


    /**
     * Leaves the badge as it is when the URL is empty, relying on onUnbindViewHolder to have
     * cleared a reused card's old badge.
     */
    private void loadIcon(String iconUrl,ImageView mImageView) {
        if(!TextUtils.isEmpty(iconUrl)) {
            IconUtil.show(mImageView,iconUrl);
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        CommonCardView mCardView = (CommonCardView) viewHolder.view;
        mCardView.setMainImage(null);
        mCardView.setBadgeImage(null);
    }
}
