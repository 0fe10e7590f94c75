/*
 * Extends HomePageAdapter with one extra kind of row. Items whose mid equals HOME_TITLT_ITEM (200)
 * are shown as plain title rows, and every other item falls through to the parent's view types and
 * holders. getItemViewType returns 200 for such items, and onCreateViewHolder maps that type to a
 * TitleHolder inflated from the topic-three title layout. The items list and context are inherited
 * from the parent.
 */
package com.zalnera.atv.main.topic.topicthree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.adapter.HomePageAdapter;
import com.zalnera.atv.main.holder.BaseHolder;
import com.zalnera.atv.main.listener.ItemSelectedListener;

public class TopicThreeAdapter extends HomePageAdapter {

    private static final int HOME_TITLT_ITEM = 200;

    public TopicThreeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        HomeTemplateBean bean = items.get(position);
        int mid = bean.getMid();
        int realMid = -1;
        // Only mid 200 is kept: mid 200 yields view type 200, while mid 5 leaves -1 here and the
        // parent picks the type. The parent's own types must avoid 200, or its rows would be given
        // a TitleHolder.
        if (mid == HOME_TITLT_ITEM) {
            realMid = mid;
        }
        if (realMid == -1) {
            return super.getItemViewType(position);
        }
        return realMid;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder baseHolder = null;
        if (viewType == HOME_TITLT_ITEM) {
            View inflate = LayoutInflater.from(context).inflate(LayoutRes2.main_topic_three_title, parent, false);
            baseHolder = new TitleHolder(inflate);
        }
        // Any view type other than 200 is left to the parent.
        if (baseHolder == null) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return baseHolder;
    }

    public class TitleHolder extends BaseHolder<HomeTemplateBean> {

        @BindView(R.id.tv_title)
        TextView tv_title;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(HomeTemplateBean bean, int pos, String templateType) {
            Log.e("TopicThreeAdapter", "init...... ");
            String title = bean.getTitle();
            tv_title.setText(title);
        }

        /**
         * Left empty, so title rows react to no clicks.
         */
        @Override
        public void setClickListener(int pos, ItemSelectedListener itemSelectedListener) {
        }
    }

}
