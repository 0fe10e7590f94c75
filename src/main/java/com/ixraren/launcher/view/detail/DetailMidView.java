/*
 * Fills the middle block of a D-pad driven video detail screen from a VodDetailCms. The block
 * holds a title, an area/year tag, an episode update tag, a rating score, up to two rows of
 * clickable person names, and a focusable synopsis that opens a full-text popup. onFinishInflate
 * looks up the child views and sizes them by screen scale, so initView must run after inflation.
 * initView also keeps the DetailMasterView it is given, which takes focus on D-pad down from the
 * synopsis and has its video paused and resumed around the popup. The shadow paddings from the
 * constructor are added or subtracted throughout so that item shadows can overlap their neighbours
 * without moving the visible content.
 */
package com.ixraren.launcher.view.detail;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.model.bip.BipManager;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.ChannelDetailActivity;
import com.ixraren.launcher.R;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.utils.ScreenUtils;
import com.ixraren.launcher.view.TextViewDip;

import java.util.List;

/**
 * Detail middle section; the fields are filled in by onFinishInflate and initView and reused by
 * the key, click and focus listeners.
 */
public class DetailMidView extends RelativeLayout {

    /**
     * Cached counts of directors and actors, reset by getDirectorAndActorListSize on each
     * createSummaryView call; createCharacterView also reads actorListSize to decide the
     * down-focus target.
     */
    private int directorListSize = 0;
    private int actorListSize = 0;
    /**
     * Kept so the click handler on a person item can cast it to ChannelDetailActivity; this view
     * therefore must be created with that activity as its context.
     */
    private Context mContext;
    /**
     * 星星右下角的视频来源
     */
    private TextViewDip mVideoTextProvider;
    /**
     * 星星旁边的文字
     */
    private TextViewDip ratingBarText;
    /**
     * Rating source badge, shown only when a nonzero douban score exists.
     */
    private ImageView ratingBarTextSource;
    /**
     * 剧名
     */
    private TextViewDip mDetailTitle;
    /**
     * Inner rows that receive the generated person items; they are cleared and refilled by
     * createCharacterView.
     */
    private LinearLayout mSummaryFirstContentLL, mSummarySecondContentLL;
    /**
     * 更新到tv集数显示
     */
    private TextViewDip mDetailYear, mDetailUpdate;
    /***
     * 剧名导演
     */
    private RelativeLayout mSummaryRl;
    /**
     * Outer containers of the two person rows; their visibility decides which row setFistItemFocus
     * targets.
     */
    private LinearLayout mSummaryFirstContent, mSummarySecondContent;
    private TextViewDip mSummaryFistTitle, mSummarySecondTitle;
    /**
     * 剧情介绍内容
     */
    public TextView mIntroTextView;
    /**
     * Detail data from the last initView call, read later by initUpdateText, the click handlers
     * and setFistItemFocus.
     */
    private VodDetailCms mVodDetailObj;
    /**
     * Recreated on every synopsis click; the dismiss callback in initIntroducePopupWindow checks
     * it before dismissing.
     */
    private PopupWindow mOperationIntroducePopup;
    private IntroduceMasterView introduceMasterView;
    private DetailMasterView detailMasterView;
    /**
     * Screen-scaled shadow extents around focusable items, used to offset margins and paddings so
     * that shadows don't push the layout.
     */
    private int shadowPaddingLeftRight, shadowPaddingTop, shadowPaddingBottom;
    /**
     * Placeholder view that may hold initial focus; it becomes unfocusable after the first key
     * event or after it loses focus.
     */
    private View defaultView;

    public DetailMidView(Context context) {
        this(context, null);
    }

    public DetailMidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs before inflation finishes, so it touches only this view's own padding and not its
     * children.
     */
    public DetailMidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        this.mContext = context;
        // The design sizes 17, 8 and 26 are given for a 1920x1080 screen and scaled to the real
        // screen by ScreenUtils.
        shadowPaddingLeftRight = ScreenUtils.getPxBy1920WidthPxScale(17);
        shadowPaddingTop = ScreenUtils.getPxBy1080HeightPxScale(8);
        shadowPaddingBottom = ScreenUtils.getPxBy1080HeightPxScale(26);
        Rect mBorderRect = new Rect();
        Drawable border = getResources().getDrawable(R.drawable.detail_similar_list_bg_def);
        border.getPadding(mBorderRect);
        // Left padding is 54 scaled minus the shadow and the border drawable's right padding, so
        // the content edge lines up with that border; at scale 1 with a border right padding of 3
        // this gives 54 - 17 - 3 = 34 px.
        setPadding(ScreenUtils.getPxBy1920WidthPxScale(54) - shadowPaddingLeftRight - mBorderRect.right, 0,
                ScreenUtils.getPxBy1920WidthPxScale(168) - shadowPaddingLeftRight, 0);
    }

    /**
     * Drops the placeholder's focusability on any key event reaching this view, so later focus
     * searches skip it; the null check covers key events that arrive before onFinishInflate.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (defaultView != null && defaultView.isFocusable()) {
            defaultView.setFocusable(false);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化控件和数据
     *
     * @param videoDetailObj
     */
    public void initView(VodDetailCms videoDetailObj, DetailMasterView dmv) {
        // Both references are stored first because initUpdateText and the listeners read them
        // instead of the parameter.
        this.detailMasterView = dmv;
        this.mVodDetailObj = videoDetailObj;

        mDetailTitle.setText(videoDetailObj.getTitle());

        String area = videoDetailObj.getArea();
        if (area != null) {
            // The area is cut to 21 characters by getLimitChar, and a trailing full-width comma
            // left by the cut is removed, so "A，B，" becomes "A，B".
            area = CommonUtils.getLimitChar(area, 21);
            int index = area.lastIndexOf("，");
            if (index != -1 && index == area.length() - 1) {
                area = area.substring(0, index);
            }
        }
        int year = videoDetailObj.getYear();
        // The four branches cover every area/year combination: for a nonzero year Y and area A the
        // text is "A/Y", area only gives "A", year only gives "Y", and neither gives an empty
        // string.
        if (year != 0 && !TextUtils.isEmpty(area)) {
            mDetailYear.setText(area + "/" + year);
        } else if (year == 0 && !TextUtils.isEmpty(area)) {
            mDetailYear.setText(area);
        } else if (year != 0 && TextUtils.isEmpty(area)) {
            mDetailYear.setText(year + "");
        } else {
            mDetailYear.setText("");
        }
        // An empty tag is set GONE, not INVISIBLE; initUpdateText checks for GONE right
        // afterwards, so this must run before initUpdateText.
        if(mDetailYear.getText().toString().trim().length() == 0){
            mDetailYear.setVisibility(View.GONE);
        }

        initUpdateText();

        // Content of one character or less counts as missing and shows the detail_no_intro string
        // instead.
        if (!TextUtils.isEmpty(videoDetailObj.getContent()) && videoDetailObj.getContent().length() > 1) {
            mIntroTextView.setText(videoDetailObj.getContent());
        } else {
            mIntroTextView.setText(getResources().getString(R.string.detail_no_intro));
        }
        // Scores of "0", "0.0" and "0.00" count as empty, so the score and its badge are hidden
        // while the provider text still shows.
        if (videoDetailObj.getDou_ban_score() != null && !doubanScoreEmpty(videoDetailObj.getDou_ban_score())) {
            setRatingBarText(videoDetailObj);
            RelativeLayout.LayoutParams lpProvider = (RelativeLayout.LayoutParams) mVideoTextProvider
                    .getLayoutParams();
            // The provider margin repeats the one set in onFinishInflate, and the score gets a
            // small right padding before its source badge.
            lpProvider.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(30), shadowPaddingLeftRight, 0);
            ratingBarText.setPadding(0, 0, ScreenUtils.getPxBy1920WidthPxScale(9), 0);

            ratingBarTextSource.setVisibility(View.VISIBLE);
            mVideoTextProvider.setVisibility(View.VISIBLE);
        } else {
            ratingBarText.setVisibility(View.INVISIBLE);
            ratingBarTextSource.setVisibility(View.INVISIBLE);
            mVideoTextProvider.setVisibility(View.VISIBLE);
        }
        // 动态适配剧情布局
        initIntroTextViewMargins(38);
        createSummaryView(videoDetailObj);
    }

    /**
     * 设置评分的显示
     *
     * @param videoDetailObj
     */
    private void setRatingBarText(VodDetailCms videoDetailObj) {
        String douBanScore = videoDetailObj.getDou_ban_score();
        // split takes a regex, so the dot is escaped. For "8.5", integerLength = 1 and the span covers
        // index 2 to 3, so "5" is drawn at 80%. "8." splits to ["8"] because trailing empty
        // strings are dropped, so it is shown as plain text.
        String[] strings = douBanScore.split("\\.");
        if (strings.length > 1) {
            int integerLength = strings[0].length();
            int length = douBanScore.length();
            SpannableString spannableString = new SpannableString(douBanScore);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), integerLength + 1, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ratingBarText.setText(spannableString);
        } else {
            ratingBarText.setText(douBanScore);
        }
        // Set visible here because the empty-score branch of initView sets the view INVISIBLE.
        ratingBarText.setVisibility(View.VISIBLE);
    }

    /**
     * 处理'更新到'标签：tc型--更新到, tv型--更新到/看到, 综艺型--期数
     */
    private void initUpdateText() {
        // The update tag is built only when the detail has at least one play link; otherwise it
        // stays INVISIBLE and keeps its space.
        List<PlayLinkObjCms> playlinkObjs = mVodDetailObj.getPlayLinkObjCmses();

        int type = mVodDetailObj.getProgram_type();
        if (mVodDetailObj == null || playlinkObjs == null || playlinkObjs.size() < 1) {
            mDetailUpdate.setVisibility(View.INVISIBLE);
        } else {
            int total = mVodDetailObj.getEpisode_number();
            String vsTitle = mVodDetailObj.getVs_title();
            // tv型,更新到vs_title
            if (type == 2 || type == 3 ||
                    type == 210784 || type == 75099) {
                // If vs_title equals the total, for example both are 40, the first branch is
                // skipped and only the text2 form of the total is shown.
                if (!TextUtils.isEmpty(vsTitle) && !(total + "").equals(vsTitle)) {
                    // 标题>5个中文,不带字
                    if (vsTitle.length() > 5) {
                        mDetailUpdate.append(String.format(getResources().getString(R.string.detail_update_zy_text), vsTitle));
                    } else {
                        mDetailUpdate.append(String.format(getResources().getString(R.string.detail_update_tv_text1), vsTitle));
                    }
                    if (total != 0) {
                        mDetailUpdate.append("/");
                        mDetailUpdate.append(String.format(getResources().getString(R.string.detail_update_tv_text2), String.valueOf(total)));
                    }
                } else if (total != 0) { // TC型直接显示集数
                    mDetailUpdate.append(String.format(getResources().getString(R.string.detail_update_tv_text2), String.valueOf(total)));
                }
            }
            // 综艺型，更新到第N期
            if (type == 4 && !TextUtils.isEmpty(vsTitle)) {
                mDetailUpdate.append(String.format(getResources().getString(R.string.detail_update_zy_text), vsTitle));
            }
            // With no text added the tag is hidden; with text, and with the year tag GONE, the
            // update tag takes the year tag's left margin so that it sits right after the title.
            if(mDetailUpdate.getText().toString().trim().length() == 0)
               mDetailUpdate.setVisibility(View.INVISIBLE);
            else{
                /**
                 * 如果地区和集数都为空，从新调整剧集名字的左边距
                 */
                if(mDetailYear.getVisibility() == View.GONE){
                    ((RelativeLayout.LayoutParams)mDetailUpdate.getLayoutParams()).setMargins(ScreenUtils
                                    .getPxBy1920WidthPxScale(15),0,
                            ScreenUtils.getPxBy1920WidthPxScale(6),0
                    );
                }
            }
        }
    }

    /**
     * Treats null, empty, "0", "0.0" and "0.00" as no score; other zero forms such as "0.000"
     * count as a real score.
     */
    private boolean doubanScoreEmpty(String doubanScore) {
        return TextUtils.isEmpty(doubanScore) || "0.0".equals(doubanScore)
                || "0.00".equals(doubanScore) || "0".equals(doubanScore);
    }

    @Override
    protected void onFinishInflate() {
        // The children are looked up here, so no method that touches them may run before inflation
        // completes.
        super.onFinishInflate();
        // The year and update tags share one scaled height of 42 and a horizontal padding of 10,
        // so the two tags look alike side by side.
        mDetailYear = (TextViewDip) findViewById(R.id.detail_title_year);
        ((RelativeLayout.LayoutParams)mDetailYear.getLayoutParams()).setMargins(ScreenUtils
                        .getPxBy1920WidthPxScale(15),0,
                ScreenUtils.getPxBy1920WidthPxScale(6),0
        );
        mDetailYear.setPadding(ScreenUtils.getPxBy1080HeightPxScale(10),0,ScreenUtils.getPxBy1080HeightPxScale(10),0);
         mDetailYear.getLayoutParams().height =ScreenUtils.getPxBy1080HeightPxScale(42);
        mDetailUpdate = (TextViewDip) findViewById(R.id.detail_title_update);
        mDetailUpdate.setPadding(ScreenUtils.getPxBy1080HeightPxScale(10),0,ScreenUtils.getPxBy1080HeightPxScale(10),0);
        mDetailUpdate.getLayoutParams().height =ScreenUtils.getPxBy1080HeightPxScale(42);
        mDetailTitle = (TextViewDip) findViewById(R.id.detail_title);
        mDetailTitle.setMaxWidth(ScreenUtils.getPxBy1920WidthPxScale(550));
        ((RelativeLayout.LayoutParams) mDetailTitle.getLayoutParams()).setMargins(shadowPaddingLeftRight, 0, 0, ScreenUtils.getPxBy1080HeightPxScale(14));
        ratingBarText = (TextViewDip) findViewById(R.id.ratring_bar_text);
        ratingBarTextSource = (ImageView) findViewById(R.id.ratring_bar_text_source);
        mVideoTextProvider = (TextViewDip) findViewById(R.id.detail_video_provider);
        ((RelativeLayout.LayoutParams) ratingBarText.getLayoutParams()).setMargins(0, 0, shadowPaddingLeftRight, 0);
        ((RelativeLayout.LayoutParams) ratingBarTextSource.getLayoutParams()).setMargins(0,
                ScreenUtils.getPxBy1080HeightPxScale(5), shadowPaddingLeftRight, 0);
        ((RelativeLayout.LayoutParams) mVideoTextProvider.getLayoutParams()).setMargins(0,
                ScreenUtils.getPxBy1080HeightPxScale(30), shadowPaddingLeftRight, 0);

        // Each person row is as tall as the 48 px text area plus both shadows; at scale 1 that is
        // 48 + 8 + 26 = 82 px.
        int characterHeight = ScreenUtils.getPxBy1080HeightPxScale(48) + shadowPaddingTop + shadowPaddingBottom;

        mSummaryRl = (RelativeLayout) findViewById(R.id.summer_container_character);
        mSummaryFirstContent = (LinearLayout) findViewById(R.id.summary_first_content);
        RelativeLayout.LayoutParams firstContentLp = (RelativeLayout.LayoutParams) mSummaryFirstContent
                .getLayoutParams();
        firstContentLp.height = characterHeight;
        // A negative bottom margin of one bottom shadow lets the next block overlap this row's
        // shadow, keeping the visible gap as designed.
        firstContentLp.setMargins(0, 0, 0, 0 - shadowPaddingBottom);
        mSummaryFistTitle = (TextViewDip) findViewById(R.id.td_first_title);
        mSummaryFirstContentLL = (LinearLayout) findViewById(R.id.ll_first_content);
        LinearLayout.LayoutParams mSummeryFistTitleLp = (LinearLayout.LayoutParams) mSummaryFistTitle
                .getLayoutParams();
        // The row title gets the same top and bottom shadow padding as the items, so its text
        // lines up with theirs; its right gap is 18 scaled minus one shadow.
        mSummeryFistTitleLp.setMargins(0, shadowPaddingTop,
                ScreenUtils.getPxBy1920WidthPxScale(18) - shadowPaddingLeftRight, shadowPaddingBottom);

        mSummarySecondContent = (LinearLayout) findViewById(R.id.summary_second_content);
        // 设置主演的高度与位置
        RelativeLayout.LayoutParams secondContentLp = (RelativeLayout.LayoutParams) mSummarySecondContent
                .getLayoutParams();
        secondContentLp.height = characterHeight;
        // The second row's top gap is 20 scaled minus the top shadow, so the visible distance
        // between the rows is 20 scaled pixels.
        secondContentLp.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(20) - shadowPaddingTop, 0,
                0 - shadowPaddingBottom);

        mSummarySecondTitle = (TextViewDip) findViewById(R.id.td_second_title);
        mSummarySecondContentLL = (LinearLayout) findViewById(R.id.ll_second_content);
        LinearLayout.LayoutParams mSummarySecondTitleLp = (LinearLayout.LayoutParams) mSummarySecondTitle
                .getLayoutParams();
        mSummarySecondTitleLp.setMargins(0, shadowPaddingTop,
                ScreenUtils.getPxBy1920WidthPxScale(18) - shadowPaddingLeftRight, shadowPaddingBottom);

        int introTextSize = ScreenUtils.getPxBy1080HeightPxScale(24);

        // 剧情介绍设置
        mIntroTextView = (TextView) findViewById(R.id.detail_introduce_content);
        mIntroTextView.setLineSpacing(ScreenUtils.getPxBy1080HeightPxScale(10), 1);
        mIntroTextView.setFocusable(true);
        // Each inner padding is the 25 px design padding plus the shadow on that side, so the text
        // keeps its gap from the visible box edge.
        int mIntroTextViewPaddingRightLeft = ScreenUtils.getPxBy1920WidthPxScale(25) + shadowPaddingLeftRight;
        int mIntroTextViewPaddingTop = ScreenUtils.getPxBy1080HeightPxScale(25) + shadowPaddingTop;
        int mIntroTextViewPaddingBottEom = ScreenUtils.getPxBy1080HeightPxScale(25) + shadowPaddingBottom;
        mIntroTextView.setPadding(mIntroTextViewPaddingRightLeft, mIntroTextViewPaddingTop,
                mIntroTextViewPaddingRightLeft, mIntroTextViewPaddingBottEom);
        mIntroTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, introTextSize);
        // Only ACTION_DOWN of up and down is consumed. Up moves focus to the first person item
        // through setFistItemFocus. Down goes to the master view's full-screen control, and does
        // nothing until initView has stored that view.
        mIntroTextView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return setFistItemFocus();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
                        && detailMasterView != null) {
                    return detailMasterView.setOperationFullScreenFocus();
                } else {
                    return false;
                }
            }
        });
        // Opens the full synopsis popup with the text the view currently shows, then reports a
        // click event with the title and third id; this needs mVodDetailObj, so initView must have
        // run.
        mIntroTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                initIntroducePopupWindow(v, mIntroTextView.getText().toString());

                BipManager.getInstance().onCommonEvent(null, "page_detail", null, "introduce",
                        BipManager.EventType.tk.name(), "clk", null, null, null,
                        mVodDetailObj.getTitle(), mVodDetailObj.getThird_id(), null, null, -1);
            }
        });

        defaultView = findViewById(R.id.detail_mid_view_default_request);
        // After the placeholder loses focus it stays unfocusable, so it can hold initial focus
        // only once.
        defaultView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.i("txc", "defaultView onFocusChange==" + hasFocus);
                if (!hasFocus)
                    v.setFocusable(false);
            }
        });

        RelativeLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        // This view's own height is 600 design pixels minus the similar-list title padding, scaled
        // to the screen height.
        lp.height = ScreenUtils.getPxBy1080HeightPxScale(600 - SimilarViewAdapter.TitleHolder.PADDING_TOP);

        setSuningLayout();
    }

    /**
     * Hides the actor row and reapplies the 38 px synopsis margin; the synopsis is positioned
     * relative to the rows in the layout, so it moves up into the freed space.
     */
    private void dismissSummarySecondContent() {
        mSummarySecondContent.setVisibility(View.GONE);
        initIntroTextViewMargins(38);
    }

    private void initIntroTextViewMargins(int marginTop) {
        // 动态适配剧情布局
        int introMarginTop = ScreenUtils.getPxBy1080HeightPxScale(marginTop);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIntroTextView
                .getLayoutParams();
        // The negative bottom margin matches the one on the person rows, letting the next block
        // overlap the synopsis shadow.
        params.setMargins(0, introMarginTop, 0, 0 - shadowPaddingBottom);
    }

    /**
     * Builds a new full-screen popup on each call; it is focusable so that it takes key events,
     * and IntroduceMasterView closes it through the callback.
     */
    private void initIntroducePopupWindow(View parent, String content) {
        final View popUpView = LayoutInflater.from(getContext()).inflate(R.layout.detail_introduce_detail,
                null);

        mOperationIntroducePopup = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        mOperationIntroducePopup.setFocusable(true);
        introduceMasterView = (IntroduceMasterView)popUpView.findViewById(R.id.introduce_master_view);
        introduceMasterView.setIntroducePopUpWindowsListener(new IntroduceMasterView.IntroducePopUpWindowsListener() {
            @Override
            public boolean cancelPopUpWindow() {
                if (mOperationIntroducePopup != null && mOperationIntroducePopup.isShowing()) {
                    mOperationIntroducePopup.dismiss();
                    return true;
                } else
                    return false;
            }
        });
        introduceMasterView.createView(content);
        introduceMasterView.setFocusable(true);
        introduceMasterView.setFocusableInTouchMode(true);
        // The video is paused right after showing the popup and resumed in onDismiss, so each
        // pause pairs with one resume; both calls need detailMasterView.
        mOperationIntroducePopup.showAtLocation(parent.getRootView(), Gravity.BOTTOM, 0, 0);
        mOperationIntroducePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                detailMasterView.resumeVideoView();
            }
        });
        detailMasterView.pauseVideoView();
    }

    /**
     * Adds a right padding of one shadow to the summary container, and uses a negative bottom
     * margin of both shadows so the next block overlaps the shadows of the last row.
     */
    protected void setSuningLayout() {
        // 设置父容器的边距
        RelativeLayout.LayoutParams summeryLp = (RelativeLayout.LayoutParams) mSummaryRl.getLayoutParams();
        mSummaryRl.setPadding(0, 0, shadowPaddingLeftRight, 0);
        summeryLp.setMargins(0, ScreenUtils.getPxBy1080HeightPxScale(18) - shadowPaddingTop, 0,
                -shadowPaddingBottom - shadowPaddingTop);
    }

    /**
     * A null or empty list leaves its count at 0, so the callers can test counts alone without
     * null checks.
     */
    private void getDirectorAndActorListSize(VodDetailCms videoDetailObj) {
        directorListSize = 0;
        actorListSize = 0;
        if (videoDetailObj.getList_director() != null && videoDetailObj.getList_director().size() > 0) {
            directorListSize = videoDetailObj.getList_director().size();
        }
        if (videoDetailObj.getList_actor() != null && videoDetailObj.getList_actor().size() > 0) {
            actorListSize = videoDetailObj.getList_actor().size();
        }
    }

    /***
     * 创建简介区域导演与演员的布局
     *
     * @param videoDetailObj
     */

    private void createSummaryView(final VodDetailCms videoDetailObj) {
        getDirectorAndActorListSize(videoDetailObj);
        // Types 1, 2, 3 and 75099 fill both rows, with supervisor and dubbing labels for type 3.
        // Type 4 shows only the host row. Any other type uses the plain director and actor labels.
        switch (videoDetailObj.getProgram_type()) {
            case 1:
            case 2:
            case 3:
            case 75099:
                if (directorListSize > 0) {
                    if (videoDetailObj.getProgram_type() == 3) {
                        mSummaryFistTitle
                                .setText(getResources().getString(R.string.cibn_detail_supervise));
                    } else {
                        mSummaryFistTitle
                                .setText(getResources().getString(R.string.cibn_detail_director));
                    }
                    // Names and ids are copied into parallel arrays by index, so that index i of
                    // each array describes the same person; the click handler depends on this.
                    int directorsCount = videoDetailObj.getList_director().size();
                    String directorName[] = new String[directorsCount];
                    String directorId[] = new String[directorsCount];
                    for (int i = 0; i < directorsCount; i++) {
                        directorName[i] = videoDetailObj.getList_director().get(i).getName();
                        directorId[i] = videoDetailObj.getList_director().get(i).getId() + "";
                    }
                    createCharacterView(mSummaryFirstContentLL, directorName, directorId);
                    mSummaryFirstContent.setVisibility(View.VISIBLE);
                } else {
                    mSummaryFirstContent.setVisibility(View.GONE);
                }
                if (actorListSize > 0) {
                    if (videoDetailObj.getProgram_type() == 3) {
                        mSummarySecondTitle.setText(getResources().getString(R.string.cibn_detail_dubbing));
                    } else {
                        mSummarySecondTitle.setText(getResources().getString(R.string.cibn_detail_actor));
                    }
                    int actorsCount = actorListSize;
                    String actorName[] = new String[actorsCount];
                    String actorId[] = new String[actorsCount];
                    for (int i = 0; i < actorsCount; i++) {
                        actorName[i] = videoDetailObj.getList_actor().get(i).getName();
                        actorId[i] = videoDetailObj.getList_actor().get(i).getId() + "";
                    }
                    createCharacterView(mSummarySecondContentLL, actorName, actorId);
                    mSummarySecondContent.setVisibility(View.VISIBLE);
                } else {
                    // With no actors the second row is removed, and the synopsis margin is reset
                    // for the new layout.
                    dismissSummarySecondContent();
                }
                break;
            case 4:
                if (directorListSize > 0) {
                    mSummaryFistTitle.setText(getResources().getString(R.string.cibn_detail_host));
                    int directorsCount = directorListSize;
                    String directorName[] = new String[directorsCount];
                    String directorId[] = new String[directorsCount];
                    for (int i = 0; i < directorsCount; i++) {
                        directorName[i] = videoDetailObj.getList_director().get(i).getName();
                        directorId[i] = videoDetailObj.getList_director().get(i).getId() + "";
                    }
                    createCharacterView(mSummaryFirstContentLL, directorName, directorId);
                    mSummaryFirstContent.setVisibility(View.VISIBLE);
                } else {
                    mSummaryFirstContent.setVisibility(View.GONE);
                }
                // Type 4 always removes the second row, even when actors exist.
                dismissSummarySecondContent();
                break;

            default:
                if (directorListSize > 0) {
                    mSummaryFistTitle.setText(getResources().getString(R.string.cibn_detail_director));
                    int directorsCount = directorListSize;
                    String directorName[] = new String[directorsCount];
                    String directorId[] = new String[directorsCount];
                    for (int i = 0; i < directorsCount; i++) {
                        directorName[i] = videoDetailObj.getList_director().get(i).getName();
                        directorId[i] = videoDetailObj.getList_director().get(i).getId() + "";
                    }
                    createCharacterView(mSummaryFirstContentLL, directorName, directorId);
                    mSummaryFirstContent.setVisibility(View.VISIBLE);
                } else {
                    mSummaryFirstContent.setVisibility(View.GONE);
                }
                if (actorListSize > 0) {
                    mSummarySecondTitle.setText(getResources().getString(R.string.cibn_detail_actor));
                    int actorsCount = actorListSize;
                    String actorName[] = new String[actorsCount];
                    String actorId[] = new String[actorsCount];
                    for (int i = 0; i < actorsCount; i++) {
                        actorName[i] = videoDetailObj.getList_actor().get(i).getName();
                        actorId[i] = videoDetailObj.getList_actor().get(i).getId() + "";
                    }
                    createCharacterView(mSummarySecondContentLL, actorName, actorId);
                    mSummarySecondContent.setVisibility(View.VISIBLE);
                } else {
                    dismissSummarySecondContent();
                }
                break;
        }

    }

    /**
     * Replaces the row's children with one text item per name; the first and last items get fixed
     * left and right focus targets so that D-pad movement along the row is bounded.
     */
    private void createCharacterView(LinearLayout linearLayout, final String[] characterName,
                                     final String[] characterId) {
        // 先将linearLayout中的内容清空
        linearLayout.removeAllViews();

        // The gap and padding scale with screen width: on a 1920 px wide screen itemMargin is 1920
        // / 192 = 10 and itemPadding is (int) 17.28 = 17.
        int itemMargin = (int) (TvApplication.pixelWidth / 192.0f);
        int itemPadding = (int) (TvApplication.pixelWidth * 0.009);
        // The item's maximum width includes both shadows, so its visible part can be at most 246
        // design pixels wide.
        int itemMaxWidth = ScreenUtils.getPxBy1920WidthPxScale(246) + shadowPaddingLeftRight * 2;

        for (int i = 0; i < characterName.length; i++) {
            /**
             * LayoutInflater将一个 布局XML 转化成一个 View 树
             */
            final TextViewDip itemLinearText = (TextViewDip) LayoutInflater.from(getContext()).inflate(
                    R.layout.detail_summary_item, null);
            float textSize = ScreenUtils.getPxBy1080HeightPxScale(24);
            itemLinearText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            itemLinearText.setPadding(shadowPaddingLeftRight + itemPadding, shadowPaddingTop,
                    shadowPaddingLeftRight + itemPadding, shadowPaddingBottom);
            itemLinearText.setText(characterName[i]);

            LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A negative left margin of one shadow and a right margin of itemMargin minus one
            // shadow make neighbouring shadows overlap, leaving a visible gap of itemMargin.
            textLp.setMargins(0 - shadowPaddingLeftRight, 0, itemMargin - shadowPaddingLeftRight, 0);
            // The index stored as the tag lets the shared click code find the matching name and
            // id.
            itemLinearText.setTag(Integer.valueOf(i));
            itemLinearText.setLayoutParams(textLp);
            itemLinearText.setMaxWidth(itemMaxWidth);
            itemLinearText.setGravity(Gravity.CENTER);

            linearLayout.addView(itemLinearText);

            // Down-focus goes to the synopsis from the actor row, and from the director row when
            // there are no actors.
            if (linearLayout.getId() == R.id.ll_second_content || actorListSize == 0) {
                itemLinearText.setNextFocusDownId(R.id.detail_introduce_content);
            }
            // 当导演或者演员只有一个人时
            if (characterName.length == 1) {
                itemLinearText.setNextFocusLeftId(itemLinearText.getId());
                itemLinearText.setNextFocusRightId(itemLinearText.getId());
            } else {
                // 当为第一个导演或演员时
                if (i == 0) {
                    itemLinearText.setNextFocusLeftId(itemLinearText.getId());
                }
                // 当为最后一个导演或演员时
                else if (i == characterName.length - 1) {
                    itemLinearText.setNextFocusRightId(itemLinearText.getId());
                }
            }
            itemLinearText.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasfocus) {
                    // The focused item scrolls a name too long to fit as a marquee; an unfocused
                    // item cuts the name with an ellipsis at the end.
                    if (hasfocus) {
                        itemLinearText.setEllipsize(TruncateAt.MARQUEE);
                    } else {
                        itemLinearText.setEllipsize(TruncateAt.END);
                    }
                }
            });
            itemLinearText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag index selects the matching entries of the parallel arrays; the id
                    // string is parsed back to an int before the encyclopedia screen is opened.
                    int id = Integer.valueOf(v.getTag().toString());
                    com.ixraren.launcher.utils.CommonUtils.startBaikeActivity(getContext(), Integer
                                    .valueOf(characterId[id]), characterName[id], mVodDetailObj.getTitle(),
                            ((ChannelDetailActivity) mContext).isOttEpg);
                }
            });
        }
    }

    /**
     * 将焦点移到第一个演员或导演
     */
    public boolean setFistItemFocus() {
        // Returns true only when a person item was given focus, so that the up-key listener
        // consumes the event only when focus really moved.
        View view = null;
        LinearLayout ll = null;
        if (mVodDetailObj != null) {
            // The actor row wins when the data has actors and the row is visible; otherwise the
            // director row is used whenever the data has directors.
            if (mVodDetailObj.getList_actor() != null && mVodDetailObj.getList_actor().size() > 0
                    && mSummarySecondContent.getVisibility() == View.VISIBLE) {
                ll = mSummarySecondContentLL;
            } else if (mVodDetailObj.getList_director() != null && mVodDetailObj.getList_director().size() > 0) {
                ll = mSummaryFirstContentLL;
            }
            // The row's first child is taken even if that row container is hidden.
            if (ll != null && ll.getChildCount() > 0) {
                view = ll.getChildAt(0);
            }
            if (view != null) {
                view.requestFocus();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * After this call the D-pad down handler of the synopsis does nothing, since it checks the
     * master view for null.
     */
    public void destroy() {
        if(detailMasterView != null)
            detailMasterView = null;
    }
}
