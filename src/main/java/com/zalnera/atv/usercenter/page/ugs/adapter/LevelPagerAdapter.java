/*
 * Builds one pager page per entry in levels, each inflated fresh in instantiateItem, scaled and
 * added to the container. The page's colours, images and progress drawable depend on the SVIP flag
 * read from the IUserCenterService found through ARouter in the constructor. Its texts and
 * progress bar depend on how the page position compares with currentLevel. Each page view is its
 * own key for isViewFromObject and destroyItem. setPrimaryItem records the shown page for
 * getCurrentView, and clicks reach the LevelClickListener as a page position.
 */
package com.zalnera.atv.usercenter.page.ugs.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.bean.ppugs.UGSLevelInfo;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.common.widget.SafeProgressBar;
import com.zalnera.atv.usercenter.ColorRes;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.UserCenterIds;

import java.util.List;

public class LevelPagerAdapter extends PagerAdapter {
    /**
     * Ordered level list; a page's position doubles as the level index compared with currentLevel,
     * so the list order must match the level order.
     */
    private List<UGSLevelInfo.ResultBean> levels;
    /**
     * Zero-based index into levels of the user's level; pages before it show as reached, pages
     * after it as pending.
     */
    private int currentLevel;
    /**
     * User's point total, compared directly with each level's cumulative totalPpValue.
     */
    private long userPoints;
    /**
     * Set by setPrimaryItem; stays null until the pager first reports a primary page.
     */
    private View currentView;
    private LevelClickListener listener;

    Context context;
    IUserCenterService userService;

    public LevelPagerAdapter(List<UGSLevelInfo.ResultBean> levels, int currentLevel, long userPoints) {
        this.levels = levels;
        this.currentLevel = currentLevel;
        this.userPoints = userPoints;

        // The service is resolved once here, but getUserInfo() is called again for every page
        // built, so each page reflects the SVIP flag at the time it is built.
        userService = ARouter.getInstance().navigation(IUserCenterService.class);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return levels == null ? 0 : levels.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Overwritten on every page build; the colour and drawable lookups below use it.
        context = container.getContext();
        View itemLayout = LayoutInflater.from(context).inflate(LayoutRes2.ppugs_item_user_level, container, false);
        SizeUtil.getInstance(context).scaleView(itemLayout);
        container.addView(itemLayout);
        // Fetched after the view is already added, so an out-of-range position throws with the
        // view in the container.
        UGSLevelInfo.ResultBean levelBean = levels.get(position);
        ImageView levelStrokeBg = itemLayout.findViewById(UserCenterIds.view_stroke_img);
        // The stroke image acts as the focus highlight: it is shown while the page has focus and
        // hidden (INVISIBLE, keeping its space) otherwise.
        itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    levelStrokeBg.setVisibility(View.VISIBLE);
                } else {
                    levelStrokeBg.setVisibility(View.INVISIBLE);
                }
            }
        });

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // position is captured per page, so the listener gets the level index of the
                    // clicked page; the click is dropped if no listener is set yet.
                    listener.onLevelClick(position);
                }
            }
        });
        AsyncImageView userLevelBg = itemLayout.findViewById(UserCenterIds.user_level_bg);
        TextView levelCurrent = itemLayout.findViewById(UserCenterIds.now_tag_text);
        TextView userLevelText = itemLayout.findViewById(UserCenterIds.user_level_text);
        TextView levelDesc = itemLayout.findViewById(UserCenterIds.level_desc);
        TextView ppDiffText = itemLayout.findViewById(UserCenterIds.diff_value_text);
        ProgressBar ppValueProgress = (SafeProgressBar) itemLayout.findViewById(UserCenterIds.pp_value_progress);
        TextView ppValueNum = itemLayout.findViewById(UserCenterIds.now_diff_value_text);
        AsyncImageView userIcon = itemLayout.findViewById(UserCenterIds.user_badge_img);
        TextView upLevelText = itemLayout.findViewById(UserCenterIds.uplevel_text);
        boolean isSvip = userService.getUserInfo().isSVip;
        if (isSvip){
            userLevelBg.setImageUrlWithPlaceholder(levelBean.getSvip().getBackgroundImg(), UserCenterDrawableIds.level_bg);
            userIcon.setImageUrl(levelBean.getSvip().getBadgeImg());
            userLevelText.setTextColor(context.getResources().getColor(ColorRes.color_935d38));
            levelDesc.setTextColor(context.getResources().getColor(ColorRes.color_935d38));
            ppDiffText.setTextColor(context.getResources().getColor(ColorRes.color_935d38));
            ppValueNum.setTextColor(context.getResources().getColor(ColorRes.color_935d38));
            upLevelText.setTextColor(context.getResources().getColor(ColorRes.color_935d38));
            // Context.getDrawable exists only from API 21, so on older devices the progress bar
            // keeps the drawable from the layout.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ppValueProgress.setProgressDrawable(context.getDrawable(UserCenterDrawableIds.ugs_week_pp_value_progress_svip));
            }
        } else {
            userLevelBg.setImageUrlWithPlaceholder(levelBean.getNormal().getBackgroundImg(), UserCenterDrawableIds.level_bg);
            userIcon.setImageUrl(levelBean.getNormal().getBadgeImg());
            userLevelText.setTextColor(context.getResources().getColor(ColorRes.color_60687e));
            levelDesc.setTextColor(context.getResources().getColor(ColorRes.color_60687e));
            ppDiffText.setTextColor(context.getResources().getColor(ColorRes.color_60687e));
            ppValueNum.setTextColor(context.getResources().getColor(ColorRes.color_60687e));
            upLevelText.setTextColor(context.getResources().getColor(ColorRes.color_60687e));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                ppValueProgress.setProgressDrawable(context.getDrawable(UserCenterDrawableIds.ugs_week_pp_value_progress));
            }
        }
        upLevelText.setText("升级攻略");
        userLevelText.setText(levelBean.getLevelName());
        // Reached level: the progress bar, the "current" tag and the number text are hidden,
        // leaving only the name, the reached text and the level's point total.
        if (position < currentLevel){
            levelDesc.setText("已达成该等级");
            ppDiffText.setText("达到" + levelBean.getTotalPpValue() + "聚力值可升级");
            ppValueProgress.setVisibility(View.GONE);
            levelCurrent.setVisibility(View.GONE);
            ppValueNum.setVisibility(View.GONE);
        } else if (position > currentLevel){
            levelCurrent.setText("待升级");
            ppValueProgress.setVisibility(View.GONE);
            ppValueNum.setVisibility(View.GONE);
            levelDesc.setVisibility(View.VISIBLE);
            levelDesc.setText("达到" + levelBean.getTotalPpValue() + "聚力值可升级");
            ppDiffText.setText("还需要" + (levelBean.getTotalPpValue() - userPoints) + "聚力值升级");
        } else {
            // Only the page at currentLevel shows the progress bar, so currentLevel is a valid
            // index in this branch.
            ppValueProgress.setVisibility(View.VISIBLE);
            levelCurrent.setVisibility(View.VISIBLE);
            levelCurrent.setText("当前");
            if (userService.getUserInfo().isSVip){
                ppDiffText.setText("您是会员，等级已加速30%");
            }else {
                ppDiffText.setText("升级SVIP享受30%等级增速");
            }
            // currentLevel is the last index, so there is no next level and the bar is shown full.
            if( currentLevel + 1 == levels.size()){
                levelDesc.setText("已达成该等级");
                ppValueProgress.setProgress(100);
            } else {
                // A next-level total of 0 would divide by zero below, so the bar is set to 0
                // instead.
                if(levels.get(currentLevel + 1).getTotalPpValue() == 0){
                    ppValueProgress.setProgress(0);
                }else {
                    // Progress is userPoints as a share of the next level's cumulative total, e.g.
                    // 300 / 1200 = 0.25, which shows as 25.
                    double rate = (double) userPoints / levels.get(currentLevel + 1).getTotalPpValue();
                    ppValueProgress.setProgress((int) (rate * 100));
                }
                // Remaining points toward the next level, shown with that level's name, e.g. 1200
                // − 300 gives 900.
                levelDesc.setText("还差" + (levels.get(currentLevel + 1).getTotalPpValue() - userPoints) + "聚力值升级" + levels.get(currentLevel + 1).getLevelName() + "");
            }
        }
        return itemLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this whenever the shown page changes, so currentView tracks the page on
        // screen.
        currentView = (View) object;
    }

    public void setLevelClickListener(LevelClickListener listener) {
        this.listener = listener;
    }

    public View getCurrentView(){
        return currentView;
    }

    public interface LevelClickListener {
        void onLevelClick(int position);
    }
}
