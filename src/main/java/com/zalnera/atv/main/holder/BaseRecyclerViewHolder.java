/*
 * Base holder for home-screen list items that binds views, scales the item, and formats the shared
 * title, subtitle and VIP styling that subclasses reuse. The constructor binds annotated views and
 * rescales the layout. Subclasses fill in data through init and hook up clicks through
 * setClickListener. setParam stores the page title and id that signPitchHomeTab later reports when
 * a registered view gains focus, so setParam should run before focus events matter.
 */
package com.zalnera.atv.main.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.cnsa.action.SAHomeAction;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.R;
import com.zalnera.atv.main.listener.OnItemClickListener;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Both stay "-1" until setParam is called, and that value is what the focus report sends.
     */
    String pageTitle = "-1", pageId = "-1";

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // Binding runs here so subclass fields annotated for ButterKnife are filled before the
        // layout is rescaled and before init runs.
        ButterKnife.bind(this, itemView);
        SizeUtil.getInstance(itemView.getContext()).resetViewWithScale(itemView);
    }

    public void setParam(String title, String channelID){
        this.pageTitle = title;
        this.pageId = channelID;
    }

    /**
     * focus is passed through to subclasses to interpret.
     */
    public abstract void init(T data, int position, boolean focus);

    public abstract void setClickListener(int position, OnItemClickListener onItemClickListener);

    protected void handleSetTitle(TextView title, TextView subTitle, HomeItemBean homeItemBean) {
        handleSetTitle(title, subTitle, homeItemBean, true);
    }

    /**
     * Picks one status text from the item's catalog, type and parent ids, checked in order so the
     * first matching branch wins. When no text results, it falls back to the plain title or hides
     * it.
     */
    protected void handleSetTitle(TextView title, TextView subTitle, HomeItemBean homeItemBean, boolean isShowTitle) {
        String showText = "";
        int colorID = Color.parseColor("#CCF8F8F8");
        // For top catalog "26", a status starting with "全" is shown as is; anything else becomes
        // "更新至" plus the status, for example "12" gives "更新至12".
        if (TextUtils.equals("26", homeItemBean.getDp_topCataId())) {
            if (!TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents())) {
                if (homeItemBean.getDp_epg_videoStatusContents().startsWith("全")) {
                    showText = homeItemBean.getDp_epg_videoStatusContents();
                } else {
                    showText = "更新至" + homeItemBean.getDp_epg_videoStatusContents();
                }
                // Items whose data source is "4k" get no status text, so they drop through to the
                // title fallback below.
                if (TextUtils.equals("4k", homeItemBean.getData_source())) {
                    showText = "";
                }
            }
        } else if (TextUtils.equals("3", homeItemBean.getDp_vt()) && (TextUtils.isEmpty(homeItemBean.getDp_pid()) || TextUtils.equals("0", homeItemBean.getDp_pid()))) {
            if (!TextUtils.isEmpty(homeItemBean.getDp_score())) {
                showText = homeItemBean.getDp_score() + "分";
            }
            colorID = Color.parseColor("#FFFFE700");
        } else if (TextUtils.equals("21", homeItemBean.getDp_vt())) {
            // Type "21" needs an episode count and status that are both non-empty and not "0".
            // With episode "40", status "40" gives "全40集", status "12" gives "更新至12集", and a
            // status longer than four characters is shown verbatim.
            if (!TextUtils.isEmpty(homeItemBean.getDp_episode()) && !TextUtils.equals("0", homeItemBean.getDp_episode())
                    && !TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents()) && !TextUtils.equals("0", homeItemBean.getDp_epg_videoStatusContents())) {
                if (TextUtils.equals(homeItemBean.getDp_episode(), homeItemBean.getDp_epg_videoStatusContents())//全集
                        || TextUtils.isEmpty(homeItemBean.getDp_epg_videoStatusContents()) || TextUtils.equals("0", homeItemBean.getDp_epg_videoStatusContents())) {
                    showText = "全" + homeItemBean.getDp_episode() + "集";
                } else if (homeItemBean.getDp_epg_videoStatusContents().length() > 4) {
                    showText = "" + homeItemBean.getDp_epg_videoStatusContents();
                } else {
                    showText = "更新至" + homeItemBean.getDp_epg_videoStatusContents() + "集";
                }
            }
        } else if (TextUtils.equals("10000", homeItemBean.getDp_pid())) {
            showText = homeItemBean.getDp_episode();
        }
        // A non-empty status is written to both views in the same color, and the subtitle is made
        // visible.
        if (!TextUtils.isEmpty(showText)) {
            title.setText(showText);
            subTitle.setText(showText);
            title.setTextColor(colorID);
            subTitle.setTextColor(colorID);
            subTitle.setVisibility(View.VISIBLE);
        } else {
            // The subtitle is hidden with INVISIBLE rather than GONE, so it keeps its layout
            // space.
            subTitle.setVisibility(View.INVISIBLE);
            if (isShowTitle) {
                title.setText("" + homeItemBean.getTitle());
                title.setTextColor(Color.parseColor("#CCF8F8F8"));
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * set VIP style
     *
     * @param playTitle title
     * @param subTitle  sub title
     * @param bgLayout  show play icon background
     * @param playImg   show play icon
     * @param isVip     is vip flag
     */
    protected void handleVIP(TextView playTitle, TextView subTitle, LinearLayout bgLayout, ImageView playImg, boolean isVip) {
        // These values are the default non-VIP palette and drawables; the VIP branch below
        // overrides all four together.
        int titleCol = Color.parseColor("#CC3E3E3E");
        int subTitleCol = Color.parseColor("#FF3E3E3E");
        int titleBgID = R.drawable.main_item_bg_title_no_corner;
        int playIconID = R.drawable.common_play;
        if (isVip) {
            titleCol = Color.parseColor("#CC420000");
            subTitleCol = Color.parseColor("#FF68312E");
            titleBgID = R.drawable.main_item_bg_title_vip_no_corner;
            playIconID = R.drawable.common_play_vip;
        }
        playTitle.setTextColor(titleCol);
        // subTitle may be null; every other view argument is used without a check.
        if (subTitle != null) {
            subTitle.setTextColor(subTitleCol);
        }
        bgLayout.setBackgroundResource(titleBgID);
        playImg.setImageResource(playIconID);
    }

    /**
     * 首页Banner和运营位坑位切换埋点
     */
    void signPitchHomeTab(HomeItemBean resourceBean, View homeTabResource, int position, int level) {

        // This replaces any focus listener already set on the view. The fields are read when focus
        // arrives, so a later setParam still takes effect.
        homeTabResource.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                SAHomeAction.onPitchTab(BaseApplication.sContext, pageTitle, pageId, resourceBean.getCid(), position, level);
            }
        });
    }
}
