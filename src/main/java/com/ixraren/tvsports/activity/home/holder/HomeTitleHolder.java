/*
 * Binds a home-page section title. It sets the text and switches between the white_f2f2f2 and
 * white_f2f2f2_60 colours based on the wrapper's selected flag. The three-argument onBindData
 * handles payload rebinds by updating only the colour, while the two-argument form also sets the
 * text and visibility.
 */
package com.ixraren.tvsports.activity.home.holder;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.model.homenew.holder.HomeTitleWrapper;

import java.util.List;

/**
 * 主页标题的容器
 */

public class HomeTitleHolder extends HomeBipBaseHolder<HomeTitleWrapper> {

    @BindView(R.id.recommend_title)
    TextView recommend_title;

    public HomeTitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void onBindData(HomeTitleWrapper payload, int position, List<Object> objects) {
        final Resources res = itemView.getResources();
        if (payload.isSelected()) {
            recommend_title.setTextColor(res.getColor(R.color.white_f2f2f2));
        } else {
            recommend_title.setTextColor(res.getColor(R.color.white_f2f2f2_60));
        }
    }

    @Override
    public void onBindData(HomeTitleWrapper data, int position) {
        String title = data.getData();
        // A null or empty title makes the view INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        if (!TextUtils.isEmpty(title)) {
            recommend_title.setVisibility(View.VISIBLE);
            recommend_title.setText(title);
            final Resources res = itemView.getResources();
            if (data.isSelected()) {
                recommend_title.setTextColor(res.getColor(R.color.white_f2f2f2));
            } else {
                recommend_title.setTextColor(res.getColor(R.color.white_f2f2f2_60));
            }
        } else {
            recommend_title.setVisibility(View.INVISIBLE);
        }
    }
}
