/*
 * Fills one user-center row of up to six poster slots from a list whose element type depends on
 * moduleType: 4 takes StoreChannelBean, 5 takes HistoryChannelBean, and 6 and 7 take HomeItemBean.
 * bindItems first sets the row heading and hides the slots. It then walks the list, reading a
 * title, image, description, link and id for each entry. Each entry either fills a slot or turns
 * into the v_more entry. Each filled slot gets a focus listener for its title marquee and a click
 * listener that reports the click through openItem and then opens the link.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalnera.androidxl.R;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.UserInfoBean;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.bean.usercenter.HistoryDetailInfoBean;
import com.zalnera.atv.common.bean.usercenter.StoreChannelBean;
import com.zalnera.atv.common.analytics.action.UserCenterAction;
import com.zalnera.atv.common.glide.GlideImageLoader;
import com.zalnera.atv.common.utils.AtvUtils;
import com.zalnera.atv.common.utils.CornerIconLoader;
import com.zalnera.atv.common.utils.CdnUrlUtils;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.usercenter.Holder;
import com.zalnera.atv.usercenter.UserCenterIds;
import com.zalnera.atv.usercenter.UserInfoManager;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import java.util.ArrayList;
import java.util.List;

public class MineItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_one)
    TextView tv_one;
    @BindView(R.id.tv_two)
    TextView tv_two;
    @BindView(R.id.tv_three)
    TextView tv_three;

    @BindView(R.id.v_normal1)
    public View v_normal1;
    @BindView(R.id.v_normal2)
    View v_normal2;
    @BindView(R.id.v_normal3)
    View v_normal3;
    @BindView(R.id.v_normal4)
    View v_normal4;
    @BindView(R.id.v_normal5)
    View v_normal5;
    @BindView(R.id.v_normal6)
    View v_normal6;
    @BindView(R.id.v_more)
    View v_more;



    /**
     * Parser for the JSON detailInfo string of history entries; the constructor creates one per
     * holder.
     */
    Gson gson;
    /**
     * Binds the annotated fields to views inside itemView; the fields stay null until this runs,
     * and bindItems relies on them.
     */
    public MineItemHolder(int viewType, View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        gson = new Gson();
    }

    /**
     * The list elements must match moduleType, or the casts below throw ClassCastException. A null
     * list returns before any view is touched, so the row keeps its previous content.
     */
    public void bindItems(final Context context, final int moduleType, List list) {
        if (list == null){
            return;
        }

        // Slot order fixes how list indexes map to views: element 0 goes to v_normal1 and element
        // 5 goes to v_normal6.
        List<View>views = new ArrayList<>();
        views.add(v_normal1);
        views.add(v_normal2);
        views.add(v_normal3);
        views.add(v_normal4);
        views.add(v_normal5);
        views.add(v_normal6);

        // Default colour for the description text. For modules 6 and 7, each entry replaces it
        // with the colour from buildTagInfo, and that replacement carries over to later entries.
        int defaultDescTextColor = Color.parseColor("#CCF8F8F8");
        // Each of the four known modules hides all six slots first. The loop then shows only the
        // slots that get data, so a list of three leaves slots four to six hidden.
        switch (moduleType){
            case 4:
                tv_one.setText("我的收藏");
                v_normal1.setVisibility(View.GONE);
                v_normal2.setVisibility(View.GONE);
                v_normal3.setVisibility(View.GONE);
                v_normal4.setVisibility(View.GONE);
                v_normal5.setVisibility(View.GONE);
                v_normal6.setVisibility(View.GONE);
                break;
            case 5:
                tv_one.setText("观看历史");
                v_normal1.setVisibility(View.GONE);
                v_normal2.setVisibility(View.GONE);
                v_normal3.setVisibility(View.GONE);
                v_normal4.setVisibility(View.GONE);
                v_normal5.setVisibility(View.GONE);
                v_normal6.setVisibility(View.GONE);
                break;
            case 6:
                tv_one.setText("SVIP特权影片");
                for (View view : views) view.setVisibility(View.GONE);
                tv_two.setVisibility(View.VISIBLE);
                tv_two.setText("（新片热剧抢先看）");
                // The button opens the SVIP page for a result with request code 104. The click
                // casts context to Activity, so module 6 needs an Activity context.
                tv_three.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("fromLocation","pri_atv_icenter_tequantitleSVIP");
                        ARouter.getInstance().navigation(IUserCenterService.class).openPage("/usercenter/svip_activity",(Activity) context,bundle,104);
                    }
                });
                UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();

                // The button shows for guests and for logged-in users without SVIP, and hides for
                // SVIP users. The VipRightsUtils check below hides it whatever the login state.
                if (userInfoBean != null && userInfoBean.isLogined){
                    if (userInfoBean.isSVip){
                        tv_three.setVisibility(View.GONE);
                    }else {
                        tv_three.setVisibility(View.VISIBLE);
                    }
                }else {
                    tv_three.setVisibility(View.VISIBLE);
                }
                if (VipRightsUtils.isSvipEntryHidden()){
                    tv_three.setVisibility(View.GONE);
                }
                break;
            case 7:
                tv_one.setText("观影券可看");
                for (View view : views) view.setVisibility(View.GONE);
                break;
        }

        // These values live outside the loop, so each iteration keeps what the previous one left
        // unless its case overwrites it. cid starts at -2 and keeps that value only when
        // moduleType matches no case.
        int max_length = 6;
        String defaultTitle = "默认title";
        String defaultDesc = "";
        String link = "";
        String iconUrl = "";
        String defaultIcon = "";
        String cornerIcon = "";
        int cid = -2;
        //每一模块最大只展示6条
        int len = Math.min(max_length, list.size());
        // len caps the walk: a list of 9 fills 6 slots, and a list of 2 fills 2. Child views are
        // looked up by UserCenterIds ids, so each slot layout must contain those ids.
        for (int index = 0; index < len; index++) { // 加载数据
            //根据数据请求布局内容
            final View childView = views.get(index);
            childView.setVisibility(View.VISIBLE);
            Object channelBean = list.get(index);

            AsyncImageView imageView = childView.findViewById(UserCenterIds.iv_img);
            TextView tv_title = childView.findViewById(UserCenterIds.tv_title);
            TextView tv_des = childView.findViewById(UserCenterIds.tv_des);
            ImageView iv_icon = childView.findViewById(UserCenterIds.iv_icon);
            ImageView iv_play = childView.findViewById(UserCenterIds.iv_play);
            String guid = "";

            switch (moduleType){
                case 4:
                    StoreChannelBean storeChannelBean = (StoreChannelBean) channelBean;
                    defaultTitle = storeChannelBean.title;
                    defaultIcon = storeChannelBean.imgurl;
                    cid = storeChannelBean.vid;
                    // For store ids, 0 gives an empty link and -1 marks a more entry that links
                    // through buildHistoryUri(4). Any other id links to the detail page for that
                    // id and partner.
                    if (cid == 0){ //为空
                        link = "";
                    }else {
                    if (cid == -1){
                            link = UserCenterUtil.buildHistoryUri(4);
                        }else{
                            link = UserCenterUtil.buildDetailUri(cid, storeChannelBean.partner);
                        }
                    }

                    break;
                case 5:
                    HistoryChannelBean historyChannelBean = (HistoryChannelBean) channelBean;
                    // A non-empty subtitle is shown in place of the title.
                    defaultTitle = TextUtils.isEmpty(historyChannelBean.subtitle) ? historyChannelBean.title : historyChannelBean.subtitle;
                    defaultIcon = historyChannelBean.imgurl;
                    cid = historyChannelBean.channelid;
                    //查询历史进度
                    final WatchHistoryDB watchHistoryDB = WatchHistoryDB.getInstance(BaseApplication.sContext);
                    // Progress text comes from the local watch-history database, keyed by channel
                    // id and vid. With no saved row, the description is cleared so it does not
                    // keep the previous entry's text.
                    HistoryChannelBean savedHistory = watchHistoryDB.getHistory(String.valueOf(cid), String.valueOf(historyChannelBean.vid));
                    if (null != savedHistory){
                        defaultDesc = AtvUtils.watchProgressText(savedHistory.playposition, savedHistory.duration);
                    }else{
                        defaultDesc = "";
                    }
                    if (cid == 0){ //为空
                        link = "";
                    }else {
                        // The sixth slot (index 5) always links to the history list, even with a
                        // real id. With cid 123, index 5 gives buildHistoryUri(5) while index 2
                        // gives the detail URI.
                        if (cid!=-1 && index != 5){
                            link = UserCenterUtil.buildDetailUri(cid, historyChannelBean.partner);
                        } else{
                            link = UserCenterUtil.buildHistoryUri(5);
                        }
                    }
                    // Cleared for each entry so a corner icon from the previous history entry is
                    // not reused.
                    cornerIcon = "";
                    String detailInfo = historyChannelBean.detailInfo;
                    HistoryDetailInfoBean storeInfoBean = null;
                    if (!TextUtils.isEmpty(detailInfo)) {
                        storeInfoBean =  gson.fromJson(detailInfo, HistoryDetailInfoBean.class);
                    }
                    if (storeInfoBean != null){
                        // Only version 1 carries a corner icon. An empty detailInfo skips this
                        // block and leaves cornerIcon empty.
                        if (storeInfoBean.getVersion() == 1){
                            cornerIcon = storeInfoBean.getIcon();
                        }else {
                            cornerIcon = "";
                        }
                    }

                    break;
                case 6:
                case 7:
                    HomeItemBean homeItemBean = (HomeItemBean) channelBean;
                    guid = homeItemBean.getGuid();
                    defaultTitle = homeItemBean.getTitle();
                    defaultIcon = homeItemBean.getDp_coverPic();
                    link = homeItemBean.getRedirect_addr();
                    iconUrl = homeItemBean.getIcon();
                    cid = homeItemBean.getCid();
                    //角标获取
                    Holder holder = UserCenterUtil.buildTagInfo(homeItemBean);
                    // The tag holder's count value becomes the description text colour, and its
                    // text becomes the description.
                    defaultDescTextColor = holder.getCount();
                    defaultDesc = holder.getText();

                    break;
            }
            final String finalLink = link;
            // An id still at -2 means no case set it. The whole row is then made invisible, and
            // this slot is skipped and stays hidden.
            if (cid == -2){
                itemView.setVisibility(View.INVISIBLE);
                continue;
            }else {
                itemView.setVisibility(View.VISIBLE);
            }

            // Copied into final locals so the listeners capture this entry's values and not later
            // loop values.
            final String finalGuid = guid;
            final int finalIndex = index;
            // An id of -1 turns the entry into the separate v_more button, which opens the entry's
            // link. For any other id v_more is hidden, so the last entry processed decides whether
            // it shows.
            if (cid == -1){
                childView.setVisibility(View.GONE);
                v_more.setVisibility(View.VISIBLE);

                v_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("MineItemHolder","finalAddr="+finalLink);
                        //打开跳转链接
                        AtvUtils.openUri(context,finalLink);
                    }
                });
            }else {
                childView.setVisibility(View.VISIBLE);
                v_more.setVisibility(View.GONE);

                    // A focused slot shows the play overlay and scrolls its title as a single-line
                    // marquee, which needs setSelected(true). Losing focus reverts the title to
                    // one line with an end ellipsis.
                    childView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus){
                                iv_play.setVisibility(View.VISIBLE);
                                tv_title.setSingleLine(true);
                                tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                tv_title.setSelected(true);
                            }else {
                                tv_title.setMaxLines(1);
                                tv_title.setEllipsize(TextUtils.TruncateAt.END);
                                iv_play.setVisibility(View.GONE);
                                tv_title.setSelected(false);
                            }
                        }
                    });
                    //加载图片
                    GlideImageLoader.loadImage(CdnUrlUtils.replaceCdnHosts(defaultIcon),imageView);
                    //加载icon
                    if (!TextUtils.isEmpty(iconUrl)){
                        // The module 6/7 icon URL takes precedence over the history corner icon.
                        // With neither, the icon background and image are cleared.
                        Glide.with(context).load(CdnUrlUtils.replaceCdnHosts(iconUrl)).into(iv_icon);
                    }else {
                        if (!TextUtils.isEmpty(cornerIcon)) {
                            CornerIconLoader.loadCornerIcon(iv_icon, cornerIcon);
                        }else {
                            iv_icon.setBackground(null);
                            iv_icon.setImageDrawable(null);
                        }
                    }
                    tv_title.setText(defaultTitle);
                    tv_des.setText(defaultDesc);
                    tv_des.setTextColor(defaultDescTextColor);
                    final int finalCid1 = cid;
                    // A click reports first, then opens the page for this entry's link and id.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 上报点击事件
                            openItem(moduleType,context,finalIndex,String.valueOf(finalCid1),finalGuid);
                            //打开页面
                            UserCenterUtil.openDetailOrUri(context,finalLink,finalCid1);
                        }
                    });

            }

        }
    }


    /**
     * Maps the module type to its click report, and other types report nothing. position is the
     * slot index, and Tead_id carries the guid, which only modules 6 and 7 fill.
     */
    private void openItem(int moduleType, Context context, int position,String itemId,String Tead_id) {
        switch (moduleType) {
            case 5:
                UserCenterAction.reportHistoryClick(context, position, itemId, Tead_id);
                break;
            case 4:
                UserCenterAction.reportStoreClick(context, position, itemId, Tead_id);
                break;
            case 7:
                UserCenterAction.reportTicketClick(context, position, itemId, Tead_id);
                break;
            case 6:
                UserCenterAction.reportSvipClick(context, position, itemId, Tead_id);
                break;
        }
    }
}
