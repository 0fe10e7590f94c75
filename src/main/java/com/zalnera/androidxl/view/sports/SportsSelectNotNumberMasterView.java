/*
 * Dialog content that loads one collection's video list by id and shows it in a paged gallery with
 * an order toggle. load starts the VodDetailFactory download, whose responses go to a
 * SportsSelectNotNumberHttpHandler built on this view. detail and list are package-visible fields
 * that the toggle reads. The toggle reverses list in place and rebuilds the gallery. Detaching
 * cancels the download and puts the list back in its loaded order.
 */
package com.zalnera.androidxl.view.sports;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.TabItemView;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailFactory;
import com.ixraren.common.data.epg.detail.VodDetailObj;

import java.util.Collections;
import java.util.List;

public class SportsSelectNotNumberMasterView extends RelativeLayout {
    /**
     * Static, so it holds the id from the most recent load across all instances.
     */
    public static int channelId;
    SportsSelectNotNumberGallery mGallery;
    ProgressBar mProgressBar;
    TabItemView mOrderView;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGallery = (SportsSelectNotNumberGallery) findViewById(R.id.gallery);
        mProgressBar = (ProgressBar) findViewById(R.id.loading);
        mOrderView = (TabItemView) findViewById(R.id.order);
        LayoutParams param = (LayoutParams) mOrderView.getLayoutParams();
        param.height = TvApplication.tabHeight;
        // The left margin is half the horizontal padding, so 60 gives 30. The height matches the
        // tab height.
        param.leftMargin = TvApplication.horizontalPadding / 2;
        int padding = TvApplication.tabPadding;
        mOrderView.setPadding(padding, 0, padding, 0);
        mOrderView.setOnClickListener(orderClickListener);
        mOrderView.setText(getResources().getString(R.string.order));
        // Marks the gallery as the focused child, passing whichever view inside it holds focus.
        this.requestChildFocus(mGallery, mGallery.findFocus());
    }

    private final int ORDER_POSITIVE = 1; // 升序
    private final int ORDER_NEGAYIVE = 2; // 降序
    /**
     * The list starts in its loaded order, which this flag records as descending.
     */
    int ORDER_CURRENT = ORDER_NEGAYIVE;
    private OnClickListener orderClickListener = new OnClickListener() {

        @Override
        public void onClick(final View v) {
            // Does nothing until both detail and list are set.
            if (list == null || detail == null) {
                return;
            }
            if (ORDER_CURRENT == ORDER_POSITIVE) {
                ORDER_CURRENT = ORDER_NEGAYIVE;
            } else {
                ORDER_CURRENT = ORDER_POSITIVE;
            }
            // Reversing in place means each click flips the order, and ORDER_CURRENT tracks which
            // way the list now runs.
            Collections.reverse(list);
            mGallery.setData(detail, list);
        }
    };
    private VodDetailFactory factory;
    VodDetailObj detail;
    List<Video> list;

    public SportsSelectNotNumberMasterView(Context context) {
        this(context, null, 0);
    }

    public SportsSelectNotNumberMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsSelectNotNumberMasterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        factory = new VodDetailFactory();
        factory.setHttpEventHandler(new SportsSelectNotNumberHttpHandler(this));
    }

    public void load(int channelId) {
        SportsSelectNotNumberMasterView.channelId = channelId;
        factory.downloaDatas(channelId);
        // The spinner exists only after inflation, so a view built in code still loads without it.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        factory.cancel();
        // The list is reversed only when the toggle left it ascending, so it returns to its loaded
        // order and the flag returns to its start value.
        if (ORDER_CURRENT == ORDER_POSITIVE) {
            Collections.reverse(list);
            ORDER_CURRENT = ORDER_NEGAYIVE;
        }
    }
}
