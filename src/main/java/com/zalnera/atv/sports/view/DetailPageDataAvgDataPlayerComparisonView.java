/*
 * Shows a home player and a guest player side by side for one ranking type, with up to three bar
 * charts for their first non-null stat entries. setData fills the title, the names, the photos and
 * the charts from an MvpPlayer. expand and collapse switch the card between a narrow and a wide
 * width, move the photo margins and tell each bar chart to widen or narrow. The expanded flag
 * makes a repeated call a no-op, and since it starts false, calling collapse before any expand
 * does nothing.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;

import java.util.Iterator;
import java.util.List;

public class DetailPageDataAvgDataPlayerComparisonView
        extends LinearLayout {
    private View rootView;
    private ConstraintLayout subMainLayout;
    private TextView rankTitleView;
    private ImageView leftPlayerPhoto;
    private TextView leftPlayerName;
    private ImageView rightPlayerPhoto;
    private TextView rightPlayerName;
    private DetailPagePlayerAvgDataBarChartView firstBarChart;
    private DetailPagePlayerAvgDataBarChartView secondBarChart;
    private DetailPagePlayerAvgDataBarChartView thirdBarChart;
    /**
     * True after expand and false after collapse. It guards both methods against running twice.
     */
    private boolean expanded;

    public DetailPageDataAvgDataPlayerComparisonView(Context context) {
        super(context);
        initViews();
    }

    public DetailPageDataAvgDataPlayerComparisonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DetailPageDataAvgDataPlayerComparisonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_average_data_player_comparison, this, true);
        rootView = findViewById(ViewIdConstants.ll_root_view);
        subMainLayout = findViewById(ViewIdConstants.cl_sub_main_layout);
        rankTitleView = findViewById(ViewIdConstants.tv_rank_title);
        leftPlayerPhoto = findViewById(ViewIdConstants.iv_left_player_photo);
        leftPlayerName = findViewById(ViewIdConstants.tv_left_player_name);
        rightPlayerPhoto = findViewById(ViewIdConstants.iv_right_player_photo);
        rightPlayerName = findViewById(ViewIdConstants.tv_right_player_name);
        firstBarChart = findViewById(ViewIdConstants.bar_chart_first);
        secondBarChart = findViewById(ViewIdConstants.bar_chart_second);
        thirdBarChart = findViewById(ViewIdConstants.bar_chart_third);
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        // A width of exactly 868 raw pixels means the raw branch of expand set it, so the raw
        // values are used again. Any other width takes the SizeUtil-scaled values for 572 and 63.
        if (rootView.getLayoutParams().width == 868) {
            rootView.getLayoutParams().width = 572;
            // Passing the same params object back through setLayoutParams is what requests a new
            // layout for the changed width.
            rootView.setLayoutParams(rootView.getLayoutParams());
            ConstraintSet set = new ConstraintSet();
            // The set is cloned from the live layout, so only the two photo margins change and
            // every other constraint is kept.
            set.clone(subMainLayout);

            set.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, 63);
            set.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, 63);
            set.applyTo(subMainLayout);
        }else{
            rootView.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleWidthPx(572);
            rootView.setLayoutParams(rootView.getLayoutParams());

            ConstraintSet set = new ConstraintSet();
            set.clone(subMainLayout);
            set.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, SizeUtil.getInstance(getContext()).scaleWidthPx(63));
            set.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, SizeUtil.getInstance(getContext()).scaleWidthPx(63));
            set.applyTo(subMainLayout);
        }
        // The charts are narrowed after the container has been resized.
        firstBarChart.narrow();
        secondBarChart.narrow();
        thirdBarChart.narrow();
        expanded = false;
    }

    public void expand() {
        if (expanded) {
            return;
        }
        // Mirrors collapse: a raw 572 becomes a raw 868 with 148 margins, and any other width uses
        // the scaled values for 868 and 148.
        if (rootView.getLayoutParams().width == 572) {
            rootView.getLayoutParams().width = 868;
            rootView.setLayoutParams(rootView.getLayoutParams());
            ConstraintSet set = new ConstraintSet();
            set.clone(subMainLayout);

            set.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, 148);
            set.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, 148);
            set.applyTo(subMainLayout);
        }else{
            rootView.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleWidthPx(868);
            rootView.setLayoutParams(rootView.getLayoutParams());

            ConstraintSet set = new ConstraintSet();
            set.clone(subMainLayout);
            set.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, SizeUtil.getInstance(getContext()).scaleWidthPx(148));
            set.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, SizeUtil.getInstance(getContext()).scaleWidthPx(148));
            set.applyTo(subMainLayout);
        }
        firstBarChart.widen();
        secondBarChart.widen();
        thirdBarChart.widen();
        expanded = true;
    }

    /**
     * mvpPlayer must be non-null. Empty or null text fields show "-", and each photo load falls
     * back to the default player drawable.
     */
    public void setData(DetailPageDataResponseBean.MvpPlayer mvpPlayer) {
        if (TextUtils.isEmpty(mvpPlayer.type)) {
            rankTitleView.setText("-");
        } else {
            rankTitleView.setText(mvpPlayer.type);
        }
        if (TextUtils.isEmpty(mvpPlayer.homePlayerName)) {
            leftPlayerName.setText("-");
        }else{
            leftPlayerName.setText(mvpPlayer.homePlayerName);
        }
        ImageLoader.loadImage(SportsApplication.application, mvpPlayer.homePlayerUrl, leftPlayerPhoto, SportsDrawables.default_icon_player_photo);
        if (TextUtils.isEmpty(mvpPlayer.guestPlayerName)) {
            rightPlayerName.setText("-");
        }else{
            rightPlayerName.setText(mvpPlayer.guestPlayerName);
        }
        ImageLoader.loadImage(SportsApplication.application, mvpPlayer.guestPlayerUrl, rightPlayerPhoto, SportsDrawables.default_icon_player_photo);

        List<DetailPageDataResponseBean.MvpPlayer.StatEntity> stat = mvpPlayer.stat;
        //去除数据中为null的项
        if(stat!=null){
            Iterator<DetailPageDataResponseBean.MvpPlayer.StatEntity> iterator = stat.iterator();
            while (iterator.hasNext()) {
                DetailPageDataResponseBean.MvpPlayer.StatEntity next =  iterator.next();

                if(next==null){
                    // Null entries are removed from the bean's own list, so the caller's data
                    // changes too, and the list must support removal.
                    iterator.remove();
                }
            }
        }
        // Charts are filled in order from the cleaned list, and entries past the third are
        // ignored. Unused charts become INVISIBLE rather than GONE, so they keep their space. For
        // example, two entries show the first two charts and hide the third.
        if (stat != null && stat.size() != 0) {
            firstBarChart.setVisibility(View.VISIBLE);
            firstBarChart.setData(stat.get(0));

            if (stat.size() > 1) {
                secondBarChart.setVisibility(View.VISIBLE);
                secondBarChart.setData(stat.get(1));
                if (stat.size() > 2) {
                    thirdBarChart.setVisibility(View.VISIBLE);
                    thirdBarChart.setData(stat.get(2));
                } else {
                    thirdBarChart.setVisibility(View.INVISIBLE);
                }
            } else {
                secondBarChart.setVisibility(View.INVISIBLE);
                thirdBarChart.setVisibility(View.INVISIBLE);
            }
        }else{
            firstBarChart.setVisibility(View.INVISIBLE);
            secondBarChart.setVisibility(View.INVISIBLE);
            thirdBarChart.setVisibility(View.INVISIBLE);
        }
    }
}
