/*
 * Binds a watch-history row: up to three history tiles plus a "more" tile that opens the full
 * history screen. Items come from HistoryRefreshManager's cached list when it is non-empty,
 * otherwise from the template data. Each item's stored watch record is fetched through the
 * user-center service obtained from ARouter. A found record supplies the progress text, and, when
 * its JSON detail has version 1, the episode text and corner icon. With no record, a title built
 * from the item and a zero progress label are used. Each tile gets its own focus and click
 * listeners, so setClickListener does nothing.
 */
package com.zalnera.atv.main.holder;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.TitleBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.HistoryDetailInfoBean;
import com.zalnera.atv.common.analytics.action.SAMatchAction;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.UiUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.fragment.HistoryRefreshManager;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.HomeDecorFrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心播放记录
 */
public class HomeHistoryHolderNew extends BaseHomeHolder<HomeTemplateBean> {

    @BindView(2131428063)
    TextView tv_title;
    @BindView(R.id.view1)
    HomeDecorFrameLayout view1;
    @BindView(R.id.view2)
    HomeDecorFrameLayout view2;
    @BindView(R.id.view3)
    HomeDecorFrameLayout view3;
    @BindView(R.id.view_more)
    HomeDecorFrameLayout viewMore;


    private List<HomeDecorFrameLayout> decorLayouts;
    /**
     * Resolved once in the constructor through ARouter and used for every watch-record lookup in
     * bind.
     */
    IUserCenterService userCenterService;
    private Context context;
    private Gson gson = new Gson();

    public HomeHistoryHolderNew(@NonNull View itemView ,  Context context) {
        super(itemView);
        this.context=context;
        userCenterService = ARouter.getInstance().navigation(IUserCenterService.class);
    }

    @Override
    public void bind(HomeTemplateBean data, int position, String vtype) {
        tv_title.setText("我的追剧记录");
        decorLayouts = new ArrayList<>(3);
        decorLayouts.add(view1);
        decorLayouts.add(view2);
        decorLayouts.add(view3);

        List<HomeItemBean> histroys = null;

        List<HomeItemBean> historyItems = HistoryRefreshManager.getInstance().getHistoryItems();
        // Returns early only when the template data counts as null by isNull and there is no
        // cached list; if either source exists, binding continues.
        if(HomeTemplateBean.isNull(data) && historyItems == null){
            return;
        }
        if(historyItems != null){
            int realSize = historyItems.size();
            LogUtil.debug("HomeHistoryHolder", "init: real size=" + realSize);
        }

        // Template items are the default source; data can be null here when a cached list exists,
        // hence the null check.
        histroys = data==null? null: data.getData();

        // 有本地播放记录时优先使用，否则使用模板数据
        if(historyItems != null && historyItems.size() > 0){
            // An empty cached list does not replace the template items. For example, a cache of 0
            // items with 5 template items shows the first three template items.
            histroys = historyItems;
        }

        if(histroys == null){
            return;
        }
        // The ArrayList constructor copies the chosen list, so the loop reads a snapshot rather
        // than the manager's list.
        List<HomeItemBean> realItems = new ArrayList<>(histroys);
        for (int i = 0; i < realItems.size(); i++) {
            // Stops at three because decorLayouts holds only three tiles; index 3 would be out of
            // range there.
            if(i==3){
                break;
            }
            HomeItemBean item = realItems.get(i);
            long cid = item.getCid();
            View content = decorLayouts.get(i);
            View focus = content.findViewById(ViewIds.v_focusHistory);
            ConstraintLayout cl_root = content.findViewById(ViewIds.cl_rootHistory);
            ImageView iv_coverHistoryIcon = content.findViewById(ViewIds.iv_coverHistoryIcon);
            TextView tv_desHistory = content.findViewById(ViewIds.tv_desHistory);
            TextView tv_title = content.findViewById(ViewIds.tv_titleHistory);
            TextView tv_record = content.findViewById(ViewIds.tv_recordHistory);
            AsyncImageView iv_cover = content.findViewById(ViewIds.iv_coverHistory);

            TextView tv_desHistoryFocus = content.findViewById(ViewIds.tv_desHistoryFocus);
            TextView tv_titleFocus = content.findViewById(ViewIds.tv_titleHistoryFocus);
            TextView tv_recordFocus = content.findViewById(ViewIds.tv_recordHistoryFocus);
            ImageView iv_play = content.findViewById(ViewIds.iv_playHistory);

            String img = item.getDp_picURl();
            if(TextUtils.isEmpty(img)){
                img = item.getDp_coverPic();
            }

            String title = item.getTitle();
            HistoryChannelBean history = userCenterService.findWatchHistory(String.valueOf(cid), String.valueOf(cid));
            String record = null;

            if(history != null ){
                record = AtvUtils.watchProgressText(history.playposition, history.duration);
                String detail = history.detailInfo;
                HistoryDetailInfoBean detailBean = null;
                if (!TextUtils.isEmpty(detail)) {
                    detailBean = gson.fromJson(detail, HistoryDetailInfoBean.class);
                }
                // With no detail, both description texts are cleared. With a detail whose version
                // is not 1, only the version is logged and the description views keep their
                // previous state.
                if(detailBean != null){
                    int version = detailBean.getVersion();
                    if (version == 1) {
                        String icon = detailBean.getIcon();
                        String episode = detailBean.getEpisode();
                        String score = detailBean.getScore();
                        int videoStatus = detailBean.getVideoStatus();
                        String vsTitle = detailBean.getVsTitle();
                        int vt = detailBean.getVt();

                        tv_desHistoryFocus.setVisibility(View.VISIBLE);
                        tv_desHistory.setVisibility(View.VISIBLE);
                        CornerIconLoader.loadCornerIcon(iv_coverHistoryIcon, icon);

                        UiUtils.setEpisodeText(tv_desHistory, episode, vsTitle, vt, videoStatus, score);
                        UiUtils.setEpisodeText(tv_desHistoryFocus, episode, vsTitle, vt, videoStatus, score);
                    }else{
                        LogUtil.info("version=" + version);

                    }
                }else{
                    tv_desHistoryFocus.setText("");
                    tv_desHistory.setText("");

                }
            }else{
                // With no stored record, the description comes from the item through
                // buildTitleBean, and the same text and color go to both the normal and focused
                // views. The corner icon is hidden when the item has no icon; otherwise it is
                // loaded after replaceCdnHosts rewrites the URL.
                TitleBean titleBean =  AtvUtils.buildTitleBean(item);
                String title_left = titleBean.getTitle();
                int color = titleBean.getColor();
                tv_desHistory.setText(title_left);
                tv_desHistory.setTextColor(color);
                tv_desHistoryFocus.setTextColor(color);
                tv_desHistoryFocus.setText(title_left);
                String tagIcon = item.getIcon();
                if(TextUtils.isEmpty(tagIcon)){
                    iv_coverHistoryIcon.setVisibility(View.GONE);
                }else{
                    iv_coverHistoryIcon.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadImage(CdnUrlUtils.replaceCdnHosts(tagIcon), iv_coverHistoryIcon);
                }
                record = "观看至0%";

            }
            GlideImageLoader.loadImage(img, iv_cover);
            tv_title.setText(title);
            tv_titleFocus.setText(title);

            // Both progress views are hidden with GONE when the text is null or empty; otherwise
            // both show the same text. Visibility is set either way because tiles are rebound.
            if(!TextUtils.isEmpty(record)){
                tv_record.setVisibility(View.VISIBLE);
                tv_recordFocus.setVisibility(View.VISIBLE);
                tv_record.setText(record);
                tv_recordFocus.setText(record);
            }else{
                tv_record.setVisibility(View.GONE);
                tv_recordFocus.setVisibility(View.GONE);
            }
            
            // Replaced on each bind so it refers to this bind's views. Gaining focus shows the
            // overlay and play icon and hides the plain description; losing focus hides the
            // overlay and restores the description.
            cl_root.setOnFocusChangeListener((v, hasFocus) -> {

                if (hasFocus) {
                    //聚焦
                    focus.setVisibility(View.VISIBLE);

                    tv_desHistory.setVisibility(View.INVISIBLE);
                    iv_play.setVisibility(View.VISIBLE);
                    tv_titleFocus.setSelected(true);


                } else {
                    //失去焦点
                    tv_desHistory.setVisibility(View.VISIBLE);
                    focus.setVisibility(View.GONE);

                }
            });

            // The loop index changes, so it is copied into an effectively final local that the
            // click lambda can capture as the tile position.
            final int j = i;
            cl_root.setOnClickListener(v -> {
                //进入详情
                String targetUrl = item.getRedirect_addr();
                try {
                    // The redirect address is kept only if it carries a cid query parameter. If it
                    // has none, or is empty, a detail URI is built from the item's cid and data
                    // source instead.
                    if(!TextUtils.isEmpty(targetUrl)){
                        Uri uri = Uri.parse(targetUrl);
                        String cid_uri = uri.getQueryParameter("cid");
                        if(TextUtils.isEmpty(cid_uri)){
                            targetUrl = AtvUtils.buildDetailUri(item.getCid(), item.getData_source());
                        }
                    }else{
                        targetUrl = AtvUtils.buildDetailUri(item.getCid(), item.getData_source());
                    }

                    SAMatchAction.trackMatchEvent(BaseApplication.sContext, pageId, item.getCid(), 24, j, item.getGuid());
                    AtvUtils.openUri(context, targetUrl);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            setFocusReporter(content, 24, i, item);


        }

        // Opens the history screen with sort 5 in the bundle. It reports position 3, the slot
        // after the three history tiles, with cid -1 and an empty guid.
        viewMore.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putInt("sort", 5);
            SAMatchAction.trackMatchEvent(BaseApplication.sContext, pageId, -1, 24, 3, "");
            ARouter.getInstance().build("/usercenter/history_activity").with(bundle).navigation();
        });
    }

    /**
     * Left empty: the tiles in this row set their own click listeners in bind.
     */
    @Override
    public void setClickListener(int viewType, ItemSelectedListener listener) {
    }
}
