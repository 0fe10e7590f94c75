/*
 * Fills a video-topic row with its title, pay badge and cover, and reports content exposure when
 * the holder shows a new position. The last bound position is kept in the item view's tag and
 * compared on the next bind. The report also needs the extras map, from which it reads the
 * special_id and from_diy entries.
 */
package com.zalnera.atv.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.model.special.ITopicContentInfo;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

/**
 * Topic row of template "2": cover picture, title, pay corner and the playing mark (as the older
 * module's TopicVideoHolder). Exposure is reported once per position, with the topic id and the
 * "from_diy" flag the adapter passes in the extras.
 */
public class TopicType2ViewHolder extends ItemViewHolder<ITopicContentInfo> {

    public TextView videoName;
    public ImageView videoStatus;
    public ImageView coverView;
    public ImageView payBadgeView;

    public TopicType2ViewHolder(View itemView) {
        super(itemView);
        videoName = (TextView) itemView.findViewById(ViewIdConstants.video_name);
        videoStatus = (ImageView) itemView.findViewById(ViewIdConstants.video_status);
        payBadgeView = (ImageView) itemView.findViewById(ViewIdConstants.pay_badge_image_view);
        coverView = (ImageView) itemView.findViewById(ViewIdConstants.cover_img);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public void bindItem(ITopicContentInfo data, int position) {
        videoName.setText(data.getTitle());
        // The badge is set in both branches since holders are reused; otherwise a paid item's
        // badge would stay on a free one.
        if (data.getPay()) {
            payBadgeView.setImageResource(SportsDrawables.common_corner_pay);
            payBadgeView.setVisibility(View.VISIBLE);
        } else {
            payBadgeView.setVisibility(View.GONE);
        }
        ImageLoader.loadImage(coverView, data.getImgUrl(), SportsDrawables.bg_video_default_small);

        // 订阅专题埋点
        if (extras != null && (itemView.getTag() == null || position != (Integer) itemView.getTag())) {
            String specialId = extras.get("special_id");
            String fromDiy = extras.get("from_diy");
            // from_diy counts as true only for the text "true" in any letter case; a missing entry
            // gives false.
            StatisticsReporter.reportContentExposure(itemView.getContext(), data, specialId, "true".equalsIgnoreCase(fromDiy), true);
        }
        // Stored even when extras is null, so a later bind with extras at the same position still
        // skips the report.
        itemView.setTag(position);
    }

    @Override
    public void onRecycled() {
        clearImage(coverView);
    }
}
