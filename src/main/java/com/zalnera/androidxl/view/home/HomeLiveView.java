/*
 * Shows a live-channel tile. For a regular item it shows a cover image, a channel logo, the
 * program title and start time, and a status badge. For a special item it shows a "more" layout
 * over a fixed background instead. Views are bound in onFinishInflate. initView parses the item's
 * start and end times, keeps them and the data in fields, and hands the times to ShowStatusView to
 * drive the badge. onFocusChange reads the stored data, so initView must have run first.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.home.HomeLiveData;
import com.zalnera.androidxl.utils.DateFormatUtil;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import com.zalnera.androidxl.view.TextViewDip;
import com.zalnera.androidxl.view.live.ShowStatusView;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;

public class HomeLiveView extends RelativeLayout {
    private static final String TAG = HomeLiveView.class.getSimpleName();
    @BindView(R.id.home_live_view_bg)
    RoundedAsyncImageView mBgView;
    @BindView(R.id.home_live_view_channel_icon)
    ScaleAsyncImageView mChannelIcon;
    @BindView(R.id.show_status_img)
    ShowStatusView mShowStatusImg;
    @BindView(R.id.time)
    TextViewDip mTime;

    @BindView(R.id.tv_metro_title)
    TextViewDip mCurrentProgram;
    @BindView(R.id.home_live_view_channel_info)
    View mLiveInfoLayout;
    @BindView(R.id.home_live_view_more)
    View mMoreLayout;
    @BindView(R.id.home_live_view_current_program_line)
    View mProgramLine;
    @BindView(R.id.home_live_view_time_line)
    View mTimeLine;

    private HomeLiveData mData;
    /**
     * Program start and end as parsed from the item's text times with the pattern yyyy-MM-dd
     * HH:mm; each initView call sets them again.
     */
    private long startTime;
    private long endTime;

    public HomeLiveView(Context context) {
        this(context, null, 0);
    }

    public HomeLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the badge's current status, or 0 while the status view is not bound.
     */
    public int getStatus() {
        int status = 0;
        if (mShowStatusImg != null) {
            status = mShowStatusImg.getCurrentStatus();
        }
        return status;
    }

    public void initView(HomeLiveData data) {
        mData = data;
        startTime = CommonUtils.tryParseLong(data.pageItem.start_time, "yyyy-MM-dd HH:mm");
        endTime = CommonUtils.tryParseLong(data.pageItem.end_time, "yyyy-MM-dd HH:mm");

        // The background and the channel icon move down by the same top padding, so they keep the
        // same offset from each other.
        if(!data.isNotTopPadding){
            LayoutParams lp = (LayoutParams) mBgView.getLayoutParams();
            lp.setMargins(0, TvApplication.sTvItemTopPadding, 0, 0);
            LayoutParams lp2 = (LayoutParams) mChannelIcon.getLayoutParams();
            lp2.setMargins(0, TvApplication.sTvItemTopPadding, 0, 0);
        }
        //set show status icon
        if (!data.isSpecailItem) {
            // Regular item: the cover is loaded with a small placeholder drawable, and the time
            // view shows the raw start_time string.
            mBgView.setImageUrlWithPlaceholder(data.pageItem.cover_img, R.drawable.default_image_small1);
            mChannelIcon.setImageUrl(data.pageItem.icon);
            mCurrentProgram.setText(data.pageItem.title);
            mTime.setText(data.pageItem.start_time);
            long currentTime = DateFormatUtil.getCurrentTimeMillis();

            LogUtils.d(TAG, "data.pageItem.start_time="+data.pageItem.start_time+ "=startTime=" + startTime + "data.pageItem.end_time="+data.pageItem.end_time + " endTime = " + endTime + "currentTime="+ currentTime);
            // The badge receives the parsed times and the time view; the current time read above
            // is used only in the log line.
            mShowStatusImg.setStatus(startTime, endTime, false, false, mTime);
        } else {
            // Special item: the title and its line are hidden and the "more" layout is shown over
            // a bundled background. Only this branch sets isViewLoaded here.
            mCurrentProgram.setVisibility(GONE);
            mProgramLine.setVisibility(GONE);
            mMoreLayout.setVisibility(View.VISIBLE);
            mBgView.setImageResource(R.drawable.home_common_itemview_bg_2);
            mData.isViewLoaded = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mCurrentProgram.setTextSize(TvApplication.sTvHomeItemTitleTextSize);
        mCurrentProgram.getLayoutParams().height = TvApplication.sTvItemTitleHeight;
        mLiveInfoLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Marquee scrolling is used while focused so that long titles can be read in full; unfocused
     * titles end with an ellipsis.
     */
    public void onFocusChange(boolean hasFocus){
        if(hasFocus){
            mCurrentProgram.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }else{
            mCurrentProgram.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (mData.isSpecailItem) {
        }
    }

    /**
     * Only the background image is recycled; the other views are left as they are.
     */
    public void destroy(){
        com.zalnera.androidxl.utils.CommonUtils.recycleImageView(mBgView);
    }

    public void notifyView(HomeLiveData data) {
        initView(data);
    }
}
