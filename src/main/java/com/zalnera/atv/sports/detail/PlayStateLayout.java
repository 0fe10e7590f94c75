/*
 * A FrameLayout overlay that shows the play state over the player. setState first hides every
 * indicator, then shows the pay image or the hint container with texts chosen by the state code.
 * For some codes it also reports a play event through StatisticsReporter, using the content id and
 * match status name from the optional PlayInfoListener. All constructors chain to the
 * three-argument one, which inflates the layout and looks up the child views once, so the setters
 * rely on construction having finished. setPayImg only loads the image; its visibility still
 * depends on setState.
 */
package com.zalnera.atv.sports.detail;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.TextResourceIds;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.LogUtils2;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

import java.util.List;

public class PlayStateLayout extends FrameLayout {
    /**
     * Holds the last code passed to setState; it is 0 until then, and getState returns it
     * unchanged.
     */
    private int state = 0;
    private final String TAG = PlayStateLayout.class.getSimpleName();
    private TextView subHint;
    private TextView mainHint;
    private LinearLayout hintContainer;
    private ImageView payStateView;
    private TextView errorView;
    /**
     * Supplies the fields for the statistics reports; while it is null, setState only updates the
     * views.
     */
    private PlayInfoListener playInfoListener;//上报数据用

    public PlayStateLayout(@NonNull Context context) {
        this(context, null);
    }

    private void initViews() {
        // attachToRoot is true, so the layout is added under this FrameLayout and the lookups
        // below search it.
        LayoutInflater.from(getContext()).inflate(LayoutRes2.play_state_layout, this, true);
        hintContainer = (LinearLayout) findViewById(ViewIdConstants.hint_container);
        mainHint = (TextView) hintContainer.findViewById(ViewIdConstants.main_hint);
        subHint = (TextView) hintContainer.findViewById(ViewIdConstants.sub_hint);
        payStateView = (ImageView) findViewById(ViewIdConstants.pay_state_view);
        findViewById(ViewIdConstants.loading_view);
        errorView = (TextView) findViewById(ViewIdConstants.error_view);
    }

    public int getState() {
        return state;
    }

    public void setPayImg(String url) {
        // The load is skipped when the context is an Activity that is finishing; any other
        // non-null context proceeds.
        if (getContext() != null && (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing())) {
            ImageLoader.loadImage(getContext(), url, payStateView, SportsDrawables.video_price_bg);
        }
    }

    public void setPlayInfoListener(PlayInfoListener playInfoListener) {
        this.playInfoListener = playInfoListener;
    }

    public void setState(int state) {
        LogUtils2.logInfoTagged(TAG, "setState: " + state);
        this.state = state;
        // Everything is reset first so the previous state's views never linger. A code with no
        // case, such as 0, leaves all four views hidden.
        hintContainer.setVisibility(GONE);
        subHint.setVisibility(GONE);
        payStateView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        switch (state) {
            // Codes 16, 1 and 2 each report a play event with an empty last argument; code 3 shows
            // its hint without reporting.
            case 16:
                payStateView.setVisibility(VISIBLE);
                if (playInfoListener != null) {
                    StatisticsReporter.reportPlayEvent(getContext(), playInfoListener.getContentId(), playInfoListener.getMatchStatusName(), "");//需要支付的数据上报
                }
                break;
            case 3:
                hintContainer.setVisibility(VISIBLE);
                mainHint.setText(TextResourceIds.not_available_for_now);
                break;
            // This is the only state that reveals the sub hint, which the reset above had hidden.
            case 1:
                hintContainer.setVisibility(VISIBLE);
                subHint.setVisibility(VISIBLE);
                mainHint.setText(TextResourceIds.program_not_start);
                subHint.setText(TextResourceIds.subscribe_hint);
                if (playInfoListener != null) {
                    StatisticsReporter.reportPlayEvent(getContext(), playInfoListener.getContentId(), playInfoListener.getMatchStatusName(), "");//还没有开始的剧集数据上报
                }
                break;
            case 2:
                hintContainer.setVisibility(VISIBLE);
                mainHint.setText(TextResourceIds.vod_is_making);
                if (playInfoListener != null) {
                    StatisticsReporter.reportPlayEvent(getContext(), playInfoListener.getContentId(), playInfoListener.getMatchStatusName(), "");//直播剪辑正在制作中数据上报
                }
                break;
        }
    }

    public PlayStateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayStateLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is where the views are created; every public constructor ends up here.
        initViews();
    }

    public void setNextFocusRightIds(List<Integer> nextFocusRightIds) {
    }

    /**
     * Implemented by the host to feed the reports. It is package-private, so only classes in this
     * package can implement it.
     */
    interface PlayInfoListener {
        String getContentId();

        String getMatchStatusName();

    }
}
