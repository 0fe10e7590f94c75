/*
 * Renders one cell of the watch-history grid: a poster with a play-progress bar, an update badge,
 * a title and subtitle, and, for header items, a time icon and time title. Static size helpers
 * derive every dimension from the channel height and the focus drawable's padding, and cache the
 * results in static fields shared by all instances. onFinishInflate applies those sizes to the
 * child views and builds the zoom animators. The adapter then calls updateView on each bind, which
 * reads the item's HistoryChannelInfo and VideoUpdateInfo to set the texts, the badge and the
 * progress width. processFocus applies header icon visibility through a Handler 300 ms later, and
 * onClick opens the detail screen from the item's ids.
 */
package com.ixraren.launcher.view.usercenter.history;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.dp.videoUpdateinfo.VideoUpdateInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.launcher.R;
import com.ixraren.launcher.base.BaseListItemView;
import com.ixraren.launcher.model.usercenter.history.HistoryAdapter;
import com.ixraren.launcher.utils.CommonUtils;
import com.ixraren.launcher.utils.DisplayUtil;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.AsyncImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryItemView extends BaseListItemView implements
        AsyncImageView.AsyncImageLoadedListener {

    private static String TAG = HistoryItemView.class.getSimpleName();

    /**
     * Static caches for the size helpers below; 0 means not yet computed, so each helper computes
     * its value only while its field is still 0 and then reuses it for every instance.
     */
    private static int height = 0;
    private static int LayoutWithEmptyViewWidth = 0;
    private static int picBordarBgHeight = 0;
    private static int picBordarBgWidth = 0;
    private static int picHeight = 0;
    private static int picWidth = 0;

    /**
     * Poster width as a fraction of poster height, used by picWidth.
     */
    private static final float PIC_WIDTH_OF_HEIGHT = 0.755f;

    /**
     * Height of the update badge as a fraction of the poster height.
     */
    private static final float UPDATETEXT_HEIGHT_OF_PIC_HEIGHT = 0.17f;
    private View mItemMainLayout;
    private View mItemMainPicLayout;
    private AsyncImageView mImageView;
    private View mbackgroundHintView;
    private View posHintView;
    /**
     * Latest focus state from processFocus; the Handler reads it when the delayed message arrives,
     * not when it was posted.
     */
    private boolean hasFocus = false;

    private TextView mItemTitle;
    private TextView subTitle;

    private View rightEmptyView;

    private View timeIcon;
    private TextView timeTitle;

    private View updateStateTextLayout;
    private TextView updateStateTextView;
    /**
     * 焦点框的外延宽度
     */
    private static int focusDrawableBorderWidth = 0;

    /**
     * The one- and two-argument constructors chain here, so mContext and both animator sets exist
     * before onFinishInflate fills the animator sets.
     */
    public HistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        zoomInAnimator = new AnimatorSet();
        zoomOutAnimator = new AnimatorSet();
    }

    private static final int FOCUS_WHAT = 10;
    /**
     * Item from the latest updateView call; null until the first bind, which the Handler and
     * onClick both check.
     */
    private HistoryAdapter.HistoryItem hisItem;
    /**
     * Built without a Looper argument, so messages run on the thread that created the view.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case FOCUS_WHAT:
                // Only header rows react: the time icon is shown while focused and hidden
                // otherwise, and the time title is made visible in both cases.
                if (hisItem != null && hisItem.isHeader()) {
                    if (hasFocus) {
                        timeIcon.setVisibility(View.VISIBLE);
                        timeTitle.setVisibility(View.VISIBLE);
                    } else {
                        timeIcon.setVisibility(View.INVISIBLE);
                        timeTitle.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }

    };

    /**
     * Total row height: the time header, the poster margins, the title, its bottom margin and the
     * subtitle, plus the poster frame height. Each compound += truncates the running float sum
     * back to int, so fractional dimensions are dropped step by step.
     */
    public static int height(Context context) {
        if (height == 0) {
            int[] dpHeights = { R.dimen.history_item_time_height,
                    R.dimen.history_item_pic_layout_margin_top,
                    R.dimen.history_item_pic_layout_margin_bottom,
                    R.dimen.history_item_title_height,
                    R.dimen.history_item_title_margin_bottom,
                    R.dimen.history_item_subtitle_height };
            for (int dpHeight : dpHeights) {
                height += context.getResources().getDimension(dpHeight);
            }
            height += picBordarBgHeight(context);
        }
        return height;
    }

    /**
     * Poster frame height, taken from the screen's channel height; the other poster sizes are
     * derived from it.
     */
    public static int picBordarBgHeight(Context context) {
        if (picBordarBgHeight == 0) {
            picBordarBgHeight = ScreenUtils.getChannelHeight();
        }
        return picBordarBgHeight;
    }

    /**
     * Frame width is the poster width plus the focus border on both sides; for example, poster
     * width 271 and border 20 give 311.
     */
    public static int picBordarBgWidth(Context context) {
        if (picBordarBgWidth == 0) {
            Resources resources = context.getResources();
            picBordarBgWidth = picWidth(context)
                    + focusDrawableBorderWidth(context) * 2;
        }
        return picBordarBgWidth;
    }

    /**
     * Frame width plus the width of the right empty view shown on footer items.
     */
    public static int layoutWithEmptyViewWidth(Context context) {
        if (LayoutWithEmptyViewWidth == 0) {
            Resources resources = context.getResources();
            return (int) (picBordarBgWidth(context) + resources
                    .getDimension(R.dimen.history_item_right_empty_view_width));
        }
        return LayoutWithEmptyViewWidth;
    }

    /**
     * Poster height is the frame height minus the focus border top and bottom; for example, frame
     * 400 and border 20 give 360.
     */
    public static int picHeight(Context context) {
        if (picHeight == 0) {
            Resources resources = context.getResources();
            picHeight = picBordarBgHeight(context)
                    - focusDrawableBorderWidth(context) * 2;
        }
        return picHeight;
    }

    /**
     * Width follows height by PIC_WIDTH_OF_HEIGHT and is truncated: height 360 gives (int) 271.8 =
     * 271.
     */
    public static int picWidth(Context context) {
        if (picWidth == 0) {
            picWidth = (int) (picHeight(context) * PIC_WIDTH_OF_HEIGHT);
        }
        return picWidth;
    }

    /**
     * Border width is read from the top padding of the focus drawable, and that value is then used
     * for all four sides in the size math.
     */
    public static int focusDrawableBorderWidth(Context context) {
        if (focusDrawableBorderWidth == 0) {
            Rect outRect = new Rect();
            context.getResources().getDrawable(R.drawable.focus)
                    .getPadding(outRect);
            focusDrawableBorderWidth = outRect.top;
        }
        return focusDrawableBorderWidth;
    }

    public HistoryItemView(Context context) {
        this(context, null);
    }

    public HistoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int mProgress = 0;
    private boolean isLastEpisodeFinished = false;
    /**
     * Rebinds this recycled view to a new item; onFinishInflate must already have run, because
     * every child view reference is used without a null check.
     */
    public void updateView(HistoryAdapter.HistoryItem hisItem) {
        // Captured before hisItem is replaced, because the header visibility rule below compares
        // against the previous binding.
        boolean wasHeader = this.hisItem != null && this.hisItem.isHeader();
        this.hisItem = hisItem;
        if (!hisItem.isHeader()) {
            timeIcon.setVisibility(View.INVISIBLE);
            timeTitle.setVisibility(View.INVISIBLE);
        } else {
            // The old text is read before setText so that a change of date can be detected.
            String timeTitleText = timeTitle.getText().toString();
            String hisItemTitle = hisItem.getTimeTitle();

            LogUtils.e(TAG, "timeTitleText=" + timeTitleText + " hisItemTitle=" + hisItemTitle);

            timeTitle.setText(hisItemTitle);

            timeIcon.setVisibility(View.INVISIBLE);
            // The title is made visible when its text changes or the row was last bound as a
            // non-header. Otherwise it keeps whatever visibility the previous bind or focus change
            // left (the list hides the header row's title under its floating date title).
            if (!timeTitleText.equals(hisItemTitle) || !wasHeader) {
                timeTitle.setVisibility(View.VISIBLE);
            }
        }

        // Footer items keep the right empty view's space (INVISIBLE); all other items drop it
        // (GONE).
        if (hisItem.isFooter()) {
            rightEmptyView.setVisibility(View.INVISIBLE);
        } else {
            rightEmptyView.setVisibility(View.GONE);
        }

        HistoryChannelInfo vodInfo = hisItem.getHisInfo();
        LogUtils.d(TAG, "HistoryChannelInfo" + vodInfo);
        mItemTitle.setText(vodInfo.title);
        mImageView.setImageUrl(vodInfo.imgurl, R.drawable.list_def_bg_cibn);
        // Progress is the play position scaled to the poster width in pixels; position 30 of
        // duration 60 with width 271 gives 135. A zero or negative duration gives 0, so the
        // division never runs on zero.
        if (vodInfo.duration <= 0) {
            mProgress = 0;
        } else {
            mProgress = (int) (picWidth(mContext) * vodInfo.playposition / vodInfo.duration);
        }

        posHintView.getLayoutParams().width = mProgress;
        posHintView.setVisibility(View.VISIBLE);
        LogUtils.i(TAG, "posHintView width================================" + mProgress);
        mbackgroundHintView.setVisibility(View.VISIBLE);

        VideoUpdateInfo updateInfo = hisItem.getUpdateInfo();
        LogUtils.d(TAG, "VideoUpdateInfo" + updateInfo);
        // With no update info, or for a single-EPG item, the badge is hidden. Otherwise status "3"
        // selects the orange badge with a finished text, and any other status selects the blue
        // badge with an "update to" text.
        if (updateInfo != null){
            if (updateInfo.isSingleEpg()) {
                updateStateTextLayout.setVisibility(View.INVISIBLE);
            } else {
                updateStateTextLayout.setVisibility(View.VISIBLE);
                int bgDrawableId;
                String text;
                if ("3".equals(updateInfo.getVideoStatus())) {
                    bgDrawableId = R.drawable.history_bookmark_orange;
                    // Type 4 uses a finished text with no argument; other types format the status
                    // contents into the text.
                    if (vodInfo.type == 4) {
                        text = mContext.getString(R.string.history_item_variety_update_finished);
                    } else {
                        text = mContext.getString(R.string.history_item_episode_update_finished,
                                updateInfo.getEpg_videoStatusContents());
                    }
                } else {
                    bgDrawableId = R.drawable.history_bookmark_blue;
                    String contents = updateInfo.getEpg_videoStatusContents();
                    // Numeric contents use the episode-number format; anything else is inserted as
                    // given.
                    if (com.ixraren.common.data.utils.CommonUtils.isNumeric(contents)) {
                        text = mContext.getString(R.string.history_item_update_to_episode, contents);
                    } else {
                        text = mContext.getString(R.string.history_item_update_to, contents);
                    }
                }
                updateStateTextLayout.setBackgroundResource(bgDrawableId);
                updateStateTextView.setText(text);
            }
        } else {
            updateStateTextLayout.setVisibility(View.INVISIBLE);
        }


        // Offline, the subtitle shows "watch to" even when no update info exists. Online without
        // update info, the subtitle is cleared.
        if (!TextUtils.isEmpty(vodInfo.subtitle)) {
            if (!NetWorkUtil.isNetworkAvailable(mContext)) {
                subTitle.setText(mContext.getString(R.string.history_item_watch_to, vodInfo.subtitle));
            } else if (updateInfo != null) {
                isLastEpisodeFinished = false;
                boolean isFinished = "3".equals(updateInfo.getVideoStatus());
                // The last-episode check runs only for a finished show of type 2.
                if (isFinished && vodInfo.type != 4 && vodInfo.type != 75400 && vodInfo.type == 2) {
                    // Extracts the first run of digits from the subtitle, which is compared with
                    // the total episode count from the update info.
                    String currentEpisodeNumber = filterInt(vodInfo.subtitle);
                    String totalEpisodeNumber = updateInfo.getEpg_videoStatusContents();
                    LogUtils.i(TAG, "CurrentEpisodeNumber：" +currentEpisodeNumber + " TotalEpisodeNumber: " + totalEpisodeNumber );
                    if (!TextUtils.isEmpty(currentEpisodeNumber) && !TextUtils.isEmpty(totalEpisodeNumber)) {
                        int current = 0; //当前集数
                        // A number that fails to parse leaves its value at 0.
                        try {
                            current = Integer.parseInt(currentEpisodeNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int single = 0; //总集数
                        try {
                            single = Integer.parseInt(totalEpisodeNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //当前集数是总集数的最后一集，并且观看进度达到阈值，那么显示“已看完”
                        isLastEpisodeFinished = (current == single && mProgress >= 294);
                    }
                }
                String hisInfoSubtitleText = isLastEpisodeFinished ? mContext.getString(R.string.history_item_episode_watch_finished)
                        : mContext.getString(R.string.history_item_watch_to, vodInfo.subtitle);
                LogUtils.i(TAG, "isLastEpisodeFinished----------------------" + isLastEpisodeFinished);
                subTitle.setText(hisInfoSubtitleText);

            } else {
                subTitle.setText("");
            }

        } else {
            subTitle.setText("");
        }
    }

    private Context mContext;
    private AnimatorSet zoomInAnimator;
    private AnimatorSet zoomOutAnimator;

    /**
     * Returns the set built in onFinishInflate, which plays the same tv_zoom_in animation on the
     * main layout and on the title layout at once.
     */
    public Animator getZoomInAnimator() {
        return zoomInAnimator;
    }

    public Animator getZoomOutAnimator() {
        return zoomOutAnimator;
    }

    /**
     * Runs once after inflation. It looks up the children, sizes them from the static helpers, and
     * adds the focus border to the header's left margins so the time icon and title line up with
     * the poster inside the focus frame.
     */
    @Override
    protected void onFinishInflate() {
        int picHeight = picHeight(mContext);
        int picWidth = picWidth(mContext);

        rightEmptyView = findViewById(R.id.history_item_right_empty_view);
        timeIcon = findViewById(R.id.history_item_time_icon);
        RelativeLayout.LayoutParams timeIconParam = (RelativeLayout.LayoutParams) timeIcon
                .getLayoutParams();
        // The border is added to the inflated margin with +=, which is correct only because this
        // method runs once per inflate.
        timeIconParam.leftMargin += focusDrawableBorderWidth(mContext);
        timeTitle = (TextView) findViewById(R.id.history_item_time_title);
        RelativeLayout.LayoutParams timeTitleParam = (RelativeLayout.LayoutParams) timeTitle
                .getLayoutParams();
        timeTitleParam.leftMargin += focusDrawableBorderWidth(mContext);

        mItemMainLayout = findViewById(R.id.history_item_main);
        mItemMainLayout.getLayoutParams().width = picBordarBgWidth(mContext);
        mItemMainLayout.getLayoutParams().height = picBordarBgHeight(mContext);
        mItemMainPicLayout = findViewById(R.id.history_item_main_pic_layout);
        mItemMainPicLayout.getLayoutParams().width = picBordarBgWidth(mContext);
        mItemMainPicLayout.getLayoutParams().height = picBordarBgHeight(mContext);

        updateStateTextLayout = findViewById(R.id.history_item_update_state_text_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) updateStateTextLayout.getLayoutParams();
        // Badge margins: left is two thirds of the border (integer math, so 20/3*2 = 12), top is
        // the full border, and right is a third of the poster width.
        params.setMargins(focusDrawableBorderWidth(mContext)/3 * 2, focusDrawableBorderWidth(mContext), picWidth/3, 0);
        int upHeight = (int) (picHeight * UPDATETEXT_HEIGHT_OF_PIC_HEIGHT);
        // For example, poster height 360 gives a badge height of (int) 61.2 = 61 and a bottom
        // padding of 61/3 = 20.
        updateStateTextLayout.getLayoutParams().height = upHeight;

        updateStateTextLayout.setPadding(0, 0, 0, upHeight / 3);
        updateStateTextView = (TextView) findViewById(R.id.history_item_update_state_text_view);
        updateStateTextView.setMaxWidth(ScreenUtils.getPxBy1920WidthPxScale(240));

        mImageView = (AsyncImageView) findViewById(R.id.history_item_image);
        mImageView.getLayoutParams().height = picHeight;
        mImageView.getLayoutParams().width = picWidth;

        // play hint
        mbackgroundHintView = findViewById(R.id.history_item_play_position_bg);
        mbackgroundHintView.getLayoutParams().width = picWidth;
        // The progress views stay hidden until updateView binds an item and sets the bar width.
        mbackgroundHintView.setVisibility(View.INVISIBLE);
        posHintView = findViewById(R.id.history_item_play_position_hint);
        posHintView.setVisibility(View.INVISIBLE);

        // bottom
        titleLayout = findViewById(R.id.history_item_title_layout);
        titleLayout.getLayoutParams().width = picWidth;
        mItemTitle = (TextView) findViewById(R.id.history_item_title);
        subTitle = (TextView) findViewById(R.id.history_item_subtitle);

        RelativeLayout.LayoutParams mItemTitleParam = (RelativeLayout.LayoutParams) mItemTitle.getLayoutParams();
        RelativeLayout.LayoutParams mSubTitleParam = (RelativeLayout.LayoutParams) subTitle.getLayoutParams();

        mItemTitle.setMaxWidth(picWidth);
        subTitle.setMaxWidth(picWidth);

        mItemTitleParam.topMargin = DisplayUtil.heightOf(2);
        mSubTitleParam.topMargin = DisplayUtil.heightOf(8);
        mImageView.setImageLoadedListener(this);

        // Pivot Y is given in the title layout's own coordinates. It is the main layout's vertical
        // centre plus DisplayUtil.heightOf(122), so the title scales around a point tied to the
        // poster. It is recomputed on each layout because both tops can change.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                titleLayout.setPivotY(-titleLayout.getTop()
                        + mItemMainLayout.getTop()
                        + mItemMainLayout.getHeight() / 2
                        + DisplayUtil.heightOf(122));
            }
        });

        Animator scaleItemInAnimator = AnimatorInflater.loadAnimator(mContext,
                R.animator.tv_zoom_in);
        scaleItemInAnimator.setTarget(mItemMainLayout);
        Animator scaleTitleInAnimator = AnimatorInflater.loadAnimator(mContext,
                R.animator.tv_zoom_in);
        scaleTitleInAnimator.setTarget(titleLayout);
        // The item and title animators are started together through AnimatorSet.play().with().
        zoomInAnimator.play(scaleItemInAnimator).with(scaleTitleInAnimator);

        Animator scaleItemOutAnimator = AnimatorInflater.loadAnimator(mContext,
                R.animator.tv_zoom_out);
        scaleItemOutAnimator.setTarget(mItemMainLayout);
        Animator scaleTitleOutAnimator = AnimatorInflater.loadAnimator(
                mContext, R.animator.tv_zoom_out);
        scaleTitleOutAnimator.setTarget(titleLayout);
        zoomOutAnimator.play(scaleItemOutAnimator).with(scaleTitleOutAnimator);

        // The superclass callback runs only after every child reference and animator is ready.
        super.onFinishInflate();
    }

    @Override
    public void processFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        LogUtils.e(TAG, "processFocus: hasFocus="+hasFocus);
        mHandler.sendEmptyMessageDelayed(FOCUS_WHAT, 300);
    }

    @Override
    public boolean isNotTopPadding() {
        return false;
    }

    @Override
    public void onClick(Context context) {
        if (hisItem != null) {
            HistoryChannelInfo hisInfo = hisItem.getHisInfo();
            if (hisInfo != null) {
                // A positive cmsId opens the detail screen through the CMS overload. Otherwise the
                // channel id is converted to text and parsed as an int, and Integer.parseInt
                // throws NumberFormatException for a value outside int range.
                if (hisInfo.cmsId > 0) { //CMS
                    LogUtils.i(TAG, "history onClick---cmsid====" + hisInfo.cmsId);
                    CommonUtils.startDetailActivity(mContext, (int) hisInfo.cmsId, 0,
                            "recently_watch", "5", hisInfo.ott_epg);
                } else {
                    LogUtils.i(TAG, "history onClick---channelid====" + hisInfo.channelid);
                    CommonUtils.startDetailActivity(mContext, Integer.parseInt(String.valueOf(hisInfo.channelid)),
                            "recently_watch", "5", hisInfo.ott_epg);
                }
            }
        }
    }

    @Override
    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
        // Marks the image as loaded once the async poster image finishes.
        isViewLoaded = true;
    }

    /**
     * 获取当前是哪一天对应的标题
     */
    public String getTimeString() {

        // Non-header binds only hide the time title and leave its text alone, so this can return
        // the text of an earlier header binding.
        if (timeTitle != null && timeTitle.getText() != null) {
            return timeTitle.getText().toString();
        }
        return null;
    }

    /**
     * Returns the first non-empty run of digits after whitespace is removed, or null if there is
     * none. For example, "Episode 12 " becomes "Episode12" and gives "12". The pattern \d* also
     * matches empty strings, so empty matches are skipped.
     */
    private String filterInt(String input ){
        String regEx="\\d*";
        Pattern p = Pattern.compile(regEx);
        Matcher m=p.matcher(replaceBlank(input));
        String result = null;
        while(m.find()){
            if(!"".equals(m.group())) {
                result = m.group();
                return result;
            }
        }
        return result;
    }


    /**
     * Removes all whitespace; a null input gives an empty string, so filterInt never matches on
     * null.
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    private View titleLayout;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 适配android 6.0 x坐标偏移
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                && (int) mItemMainPicLayout.getX() != 0) {
            // The adjustment applies only on API level 23, and only when the picture layout has
            // been laid out away from x = 0.
            mItemMainPicLayout.setX(0);
        }
    }
}
