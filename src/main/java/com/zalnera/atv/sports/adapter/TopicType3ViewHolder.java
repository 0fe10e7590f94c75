/*
 * Shows a topic item as a single title line whose background carries both the stripe and the focus
 * state. bindItem sets a length filter, the text and the stripe shade for the position;
 * onFocusChanged then switches between the highlight colour and that shade. Exposure is reported
 * under the same tag rule as the video-topic row: only when the holder is new or has moved to
 * another position.
 */
package com.zalnera.atv.sports.adapter;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.adapter.ItemViewHolder;
import com.zalnera.atv.sports.model.special.ITopicContentInfo;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

/**
 * Topic row of template "3": a text-only title row cut to maxLength characters, on stripes of
 * three shades, highlighted while focused (as the older module's TopicMessageHolder).
 */
public class TopicType3ViewHolder extends ItemViewHolder<ITopicContentInfo> {

    public TextView videoName;
    public ImageView videoStatus;
    /**
     * Maximum number of characters kept in the title; longer titles are cut by the length filter,
     * not ellipsised.
     */
    private final int maxLength;

    public TopicType3ViewHolder(View itemView, int maxLength) {
        super(itemView);
        this.maxLength = maxLength;
        videoName = (TextView) itemView.findViewById(ViewIdConstants.video_name);
        videoStatus = (ImageView) itemView.findViewById(ViewIdConstants.video_status);
        focusView = itemView.findViewById(ViewIdConstants.focus_border);
    }

    @Override
    public void bindItem(ITopicContentInfo data, int position) {
        // Set before setText because TextView filters act on text as it is set; the new array
        // replaces any earlier filters.
        videoName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        videoName.setText(data.getTitle());
        setStripeColor(position);
        // Restores the highlight when a row is rebound while it has focus, since setStripeColor
        // has just overwritten the background.
        if (itemView.hasFocus()) {
            videoName.setBackgroundColor(Color.parseColor("#338eff"));
        }

        // 订阅专题埋点
        if (extras != null && (itemView.getTag() == null || position != (Integer) itemView.getTag())) {
            String specialId = extras.get("special_id");
            String fromDiy = extras.get("from_diy");
            StatisticsReporter.reportContentExposure(itemView.getContext(), data, specialId, "true".equalsIgnoreCase(fromDiy), true);
        }
        itemView.setTag(position);
    }

    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            videoName.setBackgroundColor(Color.parseColor("#338eff"));
        } else {
            // Uses getLayoutPosition because no position is passed in; while the holder is not
            // laid out it returns -1, whose remainder -1 falls to the default shade.
            setStripeColor(getLayoutPosition());
        }
    }

    @Override
    public void onRecycled() {
    }

    /**
     * Three-row cycle: remainders 0 and 1 pick their own shades and remainder 2 keeps the initial
     * one, e.g. position 7 gives 1.
     */
    private void setStripeColor(int position) {
        int color = Color.parseColor("#45556b");
        switch (position % 3) {
            case 0:
                color = Color.parseColor("#37475b");
                break;
            case 1:
                color = Color.parseColor("#3e4e63");
                break;
        }
        videoName.setBackgroundColor(color);
    }
}
