/*
 * Fills a fixed row of three topic cards from a list of Topic items, one card per slot in order.
 * Each card shows the topic's title and cover image and reveals a play icon while focused. On
 * click it reports the click with its slot index and opens the topic screen through ARouter, or
 * shows a toast when the topic has no id.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.topic.Topic;
import com.zalnera.atv.common.analytics.action.UserCenterAction;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.UserCenterIds;

import java.util.ArrayList;
import java.util.List;

public class MineItemTopicHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.v_normal1)
    View v_normal1;
    @BindView(R.id.v_normal2)
    View v_normal2;
    @BindView(R.id.v_normal3)
    View v_normal3;


    public MineItemTopicHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The list must hold at least three topics, because each slot reads topics.get(i) for i from 0
     * to 2 and a shorter list throws IndexOutOfBoundsException; entries past the third are
     * ignored.
     */
    public void bindTopics(Context context, List<Topic> topics) {
        List<View> normalViews = new ArrayList<>();
        normalViews.clear();
        normalViews.add(v_normal1);
        normalViews.add(v_normal2);
        normalViews.add(v_normal3);
        tv_one.setText("精彩专题");
        int size = normalViews.size();

        for (int i = 0; i < size; i++) {
            final View view = normalViews.get(i);
            view.setVisibility(View.VISIBLE);
            final ImageView iv_img = view.findViewById(UserCenterIds.iv_img);
            final ImageView iv_play = view.findViewById(UserCenterIds.iv_play);
            final TextView tv_title = view.findViewById(UserCenterIds.tv_title);
            final int index = i;
            final Topic topic = topics.get(index);
            final String topicId = topic.getTopic_id();
            final String title = topic.getTitle();
            String imgUrl = topic.getCover_img();
            tv_title.setText(title);
            // The cover URL goes through CdnUrlUtils.replaceCdnHosts before Glide loads it into
            // the slot's image view.
            GlideImageLoader.load(CdnUrlUtils.replaceCdnHosts(imgUrl), iv_img);
            // Listeners are set again on every bind and replace the previous ones, so each slot's
            // handlers use the topic captured in this pass.
            view.setOnFocusChangeListener((v, hasFocus) -> {
                LogUtil.log("focus=" + hasFocus);
                if (hasFocus) {
                    tv_title.setSelected(true);
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    tv_title.setSelected(false);
                    iv_play.setVisibility(View.GONE);
                }
            });


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or null topic id ends with a toast, with no report and no
                    // navigation.
                    if (TextUtils.isEmpty(topicId)) {
                        ToastManager.getInstance().show3("抱歉，专题内容已下线!");
                    } else {
                        UserCenterAction.reportAction7(context, index, topicId, topic.getGuid());
                        ARouter.getInstance().build("/topic/topic_activity").withString("topic_id", topicId).navigation();
                    }
                }
            });
        }

    }
}
