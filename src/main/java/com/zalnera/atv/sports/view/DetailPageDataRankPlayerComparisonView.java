/*
 * Shows a two-player comparison for one stat: a title, each player's photo and name, and two
 * vertical bars whose heights follow the two values, with a text label for each value. init
 * inflates the layout, caches the child views and applies the shared typeface to the value labels.
 * The other methods use those cached views, so init must have run before any of them. setData
 * takes an MvpPlayer bean, fills the title, names and photos, then hands the first stat entry to
 * setData2, which sets the labels and bar heights. expand and collapse switch the root between a
 * narrow and a wide width and rewrite the photo and bar margins through a ConstraintSet, and the
 * expanded flag makes a repeated call do nothing.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.ParseUtil2;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.model.DetailPageDataResponseBean;

import java.util.List;

public class DetailPageDataRankPlayerComparisonView extends ComparisonChartView {
    private ConstraintLayout rootLayout;

    private TextView titleView;

    private View leftRect;
    private View rightRect;

    private TextView leftValue;
    private TextView rightValue;

    private ImageView leftPhoto;
    private TextView leftName;

    private ImageView rightPhoto;
    private TextView rightName;

    /**
     * True only after expand has run, and false again after collapse. It starts false, so collapse
     * does nothing until expand has been called once.
     */
    private boolean expanded;

    /**
     * Bar heights are in screen-scaled pixels. maxHeight is the height of the larger bar, and
     * minHeight is the smallest stub a bar may shrink to, so a small value still shows.
     */
    private final int minHeight = SizeUtil.getInstance(getContext()).scaleWidthPx(10);
    private final int maxHeight = SizeUtil.getInstance(getContext()).scaleWidthPx(180);

    public DetailPageDataRankPlayerComparisonView(Context context) {
        super(context);
    }

    public DetailPageDataRankPlayerComparisonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailPageDataRankPlayerComparisonView(Context context, @Nullable AttributeSet attrs,
                                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * url1 fills the left (home) photo and url2 the right (guest) photo, and each loads with the
     * application context and the default player drawable as its fallback.
     */
    private void loadPhotos(String url1, String url2) {
        ImageLoader.loadPhoto(SportsApplication.application, url1, leftPhoto,
            SportsDrawables.default_icon_player_photo);
        ImageLoader.loadPhoto(SportsApplication.application, url2, rightPhoto,
            SportsDrawables.default_icon_player_photo);
    }

    @Override
    protected void init() {
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_detail_page_data_rank_player_comparison, this, true);

        rootLayout = findViewById(ViewIdConstants.cl_root_view);
        titleView = findViewById(ViewIdConstants.tv_title);
        leftRect = findViewById(ViewIdConstants.v_left_rect);
        rightRect = findViewById(ViewIdConstants.v_right_rect);
        leftValue = findViewById(ViewIdConstants.tv_left_value);
        rightValue = findViewById(ViewIdConstants.tv_right_value);
        leftPhoto = findViewById(ViewIdConstants.iv_left_player_photo);
        leftName = findViewById(ViewIdConstants.tv_left_player_name);
        rightPhoto = findViewById(ViewIdConstants.iv_right_player_photo);
        rightName = findViewById(ViewIdConstants.tv_right_player_name);

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());
        leftValue.setTypeface(typeface);
        rightValue.setTypeface(typeface);
    }

    @Override
    public void setData2(String homeValue, String homeText, String guestValue, String guestText) {
        // Null or empty label text shows a "-" placeholder instead of a blank label.
        if (TextUtils.isEmpty(homeText)) {
            leftValue.setText("-");
        } else {
            leftValue.setText(homeText);
        }
        if (TextUtils.isEmpty(guestText)) {
            rightValue.setText("-");
        } else {
            rightValue.setText(guestText);
        }
        float h = ParseUtil2.parseFloat(homeValue);
        float g = ParseUtil2.parseFloat(guestValue);

        // Negative values are clamped to zero so that the height ratios below can never go
        // negative.
        h = h < 0 ? 0 : h;
        g = g < 0 ? 0 : g;

        // There are four cases. If both values are zero, both bars get the stub height, which also
        // keeps the code from dividing by zero. If the values are equal, both bars are full
        // height. Otherwise the larger bar gets maxHeight and the smaller one is scaled by the
        // ratio, with minHeight as its floor. For example, with unscaled sizes, h=30 and g=10 give
        // left 180 and right 180*10/30=60, while h=100 and g=2 give 3.6, which truncates to 3 and
        // is then raised to 10.
        if (h == 0 && g == 0) {
            leftRect.getLayoutParams().height = minHeight;
            rightRect.getLayoutParams().height = minHeight;
        } else if (h == g) {
            leftRect.getLayoutParams().height = maxHeight;
            rightRect.getLayoutParams().height = maxHeight;
        } else if (h > g) {
            leftRect.getLayoutParams().height = maxHeight;
            int size = (int) (maxHeight * g / h);
            rightRect.getLayoutParams().height = size < minHeight ? minHeight : size;
        } else {
            rightRect.getLayoutParams().height = maxHeight;
            int size = (int) (maxHeight * h / g);
            leftRect.getLayoutParams().height = size < minHeight ? minHeight : size;
        }

        // The same params object is passed back to setLayoutParams so the view re-lays out;
        // changing the height field alone would not show until some other layout pass.
        leftRect.setLayoutParams(leftRect.getLayoutParams());
        rightRect.setLayoutParams(rightRect.getLayoutParams());
    }

    /**
     * Narrows the root to 572 and shrinks both photo margins to 55 and the left bar's right margin
     * to 12. The width test here pairs with the 572 test in expand, so a root that holds raw pixel
     * widths keeps raw values across toggles, and any other root gets SizeUtil-scaled values.
     */
    public void collapse() {
        if (!expanded) {
            return;
        }

        // 根据当前宽度是否为未缩放的展开宽度，分别处理
        if (rootLayout.getLayoutParams().width == 868) {
            rootLayout.getLayoutParams().width = 572;
            rootLayout.setLayoutParams(rootLayout.getLayoutParams());
            // The ConstraintSet is cloned after the width change so that it copies the current
            // constraints. applyTo then writes them back with only the three margins changed.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);

            constraintSet.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, 55);
            constraintSet.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, 55);
            constraintSet.setMargin(ViewIdConstants.v_left_rect, ConstraintSet.RIGHT, 12);
            constraintSet.applyTo(rootLayout);
        } else {
            rootLayout.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleWidthPx(572);
            rootLayout.setLayoutParams(rootLayout.getLayoutParams());
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);

            constraintSet.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, SizeUtil.getInstance(getContext()).scaleWidthPx(55));
            constraintSet.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, SizeUtil.getInstance(getContext()).scaleWidthPx(55));
            constraintSet.setMargin(ViewIdConstants.v_left_rect, ConstraintSet.RIGHT, SizeUtil.getInstance(getContext()).scaleWidthPx(12));
            constraintSet.applyTo(rootLayout);
        }

        // The flag is cleared after either branch, so the next collapse returns early until expand
        // runs again.
        expanded = false;
    }

    /**
     * Mirrors collapse. It widens the root to 868 and sets the photo margins to 135 and the bar
     * margin to 36, using raw pixels only when the width is exactly the raw 572.
     */
    public void expand() {
        if (expanded) {
            return;
        }
        if (rootLayout.getLayoutParams().width == 572) {
            rootLayout.getLayoutParams().width = 868;
            rootLayout.setLayoutParams(rootLayout.getLayoutParams());
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);

            set.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, 135);
            set.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, 135);
            set.setMargin(ViewIdConstants.v_left_rect, ConstraintSet.RIGHT, 36);
            set.applyTo(rootLayout);
        } else {
            rootLayout.getLayoutParams().width = SizeUtil.getInstance(getContext()).scaleWidthPx(868);
            rootLayout.setLayoutParams(rootLayout.getLayoutParams());
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);

            set.setMargin(ViewIdConstants.iv_left_player_photo, ConstraintSet.RIGHT, SizeUtil.getInstance(getContext()).scaleWidthPx(135));
            set.setMargin(ViewIdConstants.iv_right_player_photo, ConstraintSet.LEFT, SizeUtil.getInstance(getContext()).scaleWidthPx(135));
            set.setMargin(ViewIdConstants.v_left_rect, ConstraintSet.RIGHT, SizeUtil.getInstance(getContext()).scaleWidthPx(36));
            set.applyTo(rootLayout);
        }
        expanded = true;
    }

    /**
     * A null bean leaves everything as it was. Only the first stat entry is shown. When there are
     * no stats or the first entry is null, the bars get "0" values and the labels show "-".
     */
    public void setData(DetailPageDataResponseBean.MvpPlayer data) {
        if (data == null) {
            return;
        }
        setTitle(data.type);
        setPlayerNames(data.homePlayerName, data.guestPlayerName);
        loadPhotos(data.homePlayerUrl, data.guestPlayerUrl);

        List<DetailPageDataResponseBean.MvpPlayer.StatEntity> stat = data.stat;
        if (stat == null || stat.isEmpty() || stat.get(0) == null) {
            this.setData2("0", "-", "0", "-");
            return;
        }

        DetailPageDataResponseBean.MvpPlayer.StatEntity dataEntity = stat.get(0);
        this.setData2(dataEntity.homeValue, dataEntity.homeText, dataEntity.guestValue, dataEntity.guestText);
    }

    /**
     * Passes the title to the base class and also displays it in this view's own title label.
     */
    @Override
    public void setTitle(String s) {
        super.setTitle(s);
        titleView.setText(s);
    }

    /**
     * name1 goes to the left (home) label and name2 to the right (guest) label, and each falls
     * back to "-" when null or empty.
     */
    private void setPlayerNames(String name1, String name2) {
        if (TextUtils.isEmpty(name1)) {
            leftName.setText("-");
        } else {
            leftName.setText(name1);
        }
        if (TextUtils.isEmpty(name2)) {
            rightName.setText("-");
        } else {
            rightName.setText(name2);
        }
    }
}
