/*
 * Shows a row's section title and tints it by the wrapper's selected flag. bindItem sets the text,
 * the visibility and the color, while bindPartial only refreshes the color.
 */
package com.zalnera.atv.sports.activity.home.holder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.R2;
import com.zalnera.atv.sports.model.homenew.holder.HomeTitleWrapper;

import java.util.List;

public class HomeTitleHolder extends HomeBaseHolder<HomeTitleWrapper> {

    @BindView(R2.id.recommend_title)
    TextView recommend_title;

    public HomeTitleHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onRecycled() {

    }

    @Override
    public void bindPartial(HomeTitleWrapper data, int position, List<Object> payloads){
        // The payloads are not read; only the text color changes, so the text and visibility stay
        // as the last bindItem left them.
        Resources resources = itemView.getResources();
        if (data.isSelected()) {
            recommend_title.setTextColor(resources.getColor(ColorRes.white_f2f2f2));
        } else {
            recommend_title.setTextColor(resources.getColor(ColorRes.white_f2f2f2_60));
        }
    }

    @Override
    public void bindItem(HomeTitleWrapper data, int position) {
        String title = data.getData();
        // A null or empty title makes the view INVISIBLE rather than GONE, so it keeps its space
        // in the layout; its old text and color are left as they were.
        if (TextUtils.isEmpty(title)) {
            recommend_title.setVisibility(View.INVISIBLE);
        } else {
            recommend_title.setVisibility(View.VISIBLE);
            recommend_title.setText(title);
            Resources resources = itemView.getResources();
            if (data.isSelected()) {
                recommend_title.setTextColor(resources.getColor(ColorRes.white_f2f2f2));
            } else {
                recommend_title.setTextColor(resources.getColor(ColorRes.white_f2f2f2_60));
            }
        }
    }

}
