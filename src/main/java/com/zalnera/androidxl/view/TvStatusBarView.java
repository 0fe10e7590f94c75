/*
 * Status bar view with a clock and four icons (search, account, app list, about), plus a signed-in
 * user badge. After inflation, initViews binds the children and routes their clicks through
 * onClick to one perform*Click method each. It also swaps icon drawables as focus changes. The
 * host calls startTimeTick and stopTimeTick to drive the clock, and resume to choose between the
 * plain user icon and the badge from the stored login. Each perform*Click starts an activity from
 * this view's context and may record an analytics event.
 */
package com.zalnera.androidxl.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseActivity;
import com.zalnera.androidxl.tmvp.module.aboutUs.AboutUsActivity;
import com.zalnera.androidxl.tmvp.module.other.NavSettingActivity;
import com.zalnera.androidxl.tmvp.module.recommendApp.RecommendAppActivity;
import com.zalnera.androidxl.tmvp.module.search.SearchActivity;
import com.zalnera.androidxl.umeng.SearchViewLocation;
import com.zalnera.androidxl.utils.UMengUtils;
import com.zalnera.androidxl.view.usercenter.LoginedStatusLayout;
import com.zalnera.tvbip.BipManager;
import com.zalnera.tvbip.Page;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;

public class TvStatusBarView extends RelativeLayout implements View.OnClickListener {

    /**
     * Source position reported with the search analytics event; performSearchClick sends that
     * event only while this differs from its starting value 9.
     */
    private int location = 9;
    @BindView(R.id.tv_status_TimeTick)
    TimeTickView mTimeTickView;
    @BindView(R.id.img_search)
    ImageView searchImg;
    @BindView(R.id.img_user)
    ImageView userImg;
    @BindView(R.id.img_apps)
    ImageView appsImg;
    @BindView(R.id.img_about)
    ImageView aboutImg;
    @BindView(R.id.logined_status_layout)
    LoginedStatusLayout loginedStatusLayout;

    /**
     * Reads the stored login in resume; built once in the constructor from this view's context.
     */
    private UserInfoFactory userInfoFactory;

    public TvStatusBarView(Context context) {
        this(context, null);
    }

    public TvStatusBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvStatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        userInfoFactory = new UserInfoFactory(getContext());
    }


    /**
     * Child views exist only after inflation, so binding and listener setup must wait until here
     * rather than run in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Pointing left focus at the badge itself keeps D-pad focus from leaving the bar on the
        // left; the about icon gets the same treatment on the right edge below.
        loginedStatusLayout.setNextFocusLeftId(R.id.logined_status_layout);

        searchImg.setOnClickListener(this);
        userImg.setOnClickListener(this);
        appsImg.setOnClickListener(this);
        aboutImg.setOnClickListener(this);
        aboutImg.setNextFocusRightId(R.id.img_about);
        loginedStatusLayout.setOnClickListener(this);

        // Each icon shows its pressed drawable while focused and its normal one otherwise, which
        // is the only visible focus cue on a remote.
        searchImg.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    searchImg.setImageResource(R.drawable.img_search_pressed);
                } else {
                    searchImg.setImageResource(R.drawable.img_search);
                }
            }
        });
        userImg.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userImg.setImageResource(R.drawable.img_user_pressed);
                } else {
                    userImg.setImageResource(R.drawable.img_user);
                }
            }
        });

        appsImg.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    appsImg.setImageResource(R.drawable.img_apps_pressed);
                } else {
                    appsImg.setImageResource(R.drawable.img_apps);
                }
            }
        });

        aboutImg.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    aboutImg.setImageResource(R.drawable.img_about_pressed);
                } else {
                    aboutImg.setImageResource(R.drawable.img_about);
                }
            }
        });

        // The badge uses a background drawable instead of an icon swap, clears it to a fully
        // transparent color on blur, and tells the layout which content to show.
        loginedStatusLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    loginedStatusLayout.setBackgroundResource(R.drawable.ic_bg_logined_status_layout);
                    loginedStatusLayout.showOnFocused();
                } else {
                    loginedStatusLayout.setBackgroundColor(0x00000000);
                    loginedStatusLayout.showNotOnFocused();
                }
            }
        });

    }

    /**
     * Delegates to the clock view; the bound field is null before inflation, so calling this
     * earlier throws a NullPointerException.
     */
    public void startTimeTick() {
        mTimeTickView.start();
    }

    public void stopTimeTick() {
        mTimeTickView.stop();
    }


    /**
     * Replaces the click listeners set by initViews on the four icons, so onClick no longer
     * handles them; the badge keeps this view as its listener and still opens the account screen.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        searchImg.setOnClickListener(listener);
        userImg.setOnClickListener(listener);
        appsImg.setOnClickListener(listener);
        aboutImg.setOnClickListener(listener);
    }

    /**
     * Always returns true. Precondition: the context must be a BaseActivity, because the cast
     * reads the current page name for the analytics event; that event fires only when
     * Page.pageAviable accepts the page.
     */
    public boolean performSearchClick() {
        Intent searchIntent = new Intent(getContext(), SearchActivity.class);
        getContext().startActivity(searchIntent);

        BaseActivity activity = (BaseActivity) getContext();
        String fromPage = activity.getPage().getPageName();

        if (Page.pageAviable(new Page(fromPage))) {
            BipManager.onEvent(getContext(), new Page(fromPage), new Page("search"), "search icon");
        }
        if (location != 9) {
            UMengUtils.onEvent(getContext(), "Search", "source",
                    SearchViewLocation.convertToStr(location));
        }

        return true;
    }

    public boolean performAboutClick() {
        Intent intentLocal = new Intent(getContext(), AboutUsActivity.class);
        getContext().startActivity(intentLocal);

        // The about and account events always report "home.setting" as the source page, wherever
        // the bar is shown.
        BipManager.onEvent(getContext(), new Page("home.setting"), new Page("about"), "about icon", null, "-1");
        return true;
    }

    public boolean performAccountClick() {
        Intent intentLocal = new Intent(getContext(), NavSettingActivity.class);
        intentLocal.putExtra("type", 0);
        getContext().startActivity(intentLocal);

        BipManager.onEvent(getContext(), new Page("home.setting"), new Page("account"), "account icon", null, "-1");
        return true;
    }

    /**
     * Unlike the other actions, opening the app list records no analytics event.
     */
    public boolean performAppClick() {
        Intent intentLocal = new Intent(getContext(), RecommendAppActivity.class);
        getContext().startActivity(intentLocal);

        return true;
    }

    /**
     * Shows the badge when a login with user info is stored, otherwise the plain user icon; a null
     * login and a null userInfo both count as signed out. The name prefers nickname and falls back
     * to username when nickname is null or empty, e.g. nickname "" with username "tv01" shows
     * "tv01".
     */
    public void resume() {
        UserLoginInfo mUserLoginInfo = userInfoFactory.getLoginedUserInfo();
        UserInfo userInfo = mUserLoginInfo == null ? null : mUserLoginInfo.userInfo;
        if (userInfo == null) {
            loginedStatusLayout.setVisibility(View.GONE);
            userImg.setVisibility(View.VISIBLE);
        } else {
            loginedStatusLayout.setVisibility(View.VISIBLE);
            userImg.setVisibility(View.GONE);

            String userName = TextUtils.isEmpty(userInfo.nickname) ? userInfo.username : userInfo.nickname;
            loginedStatusLayout.setContent(userInfo.userPic, userName);
        }
    }

    /**
     * The null checks let these run before inflation binds the icon, in which case they do
     * nothing.
     */
    public void showApp() {
        if (appsImg != null) {
            appsImg.setVisibility(View.VISIBLE);
        }
    }

    public void hideApp() {
        if (appsImg != null) {
            appsImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The badge and the user icon share the account action, because resume leaves only one of
        // them visible. Any other id does nothing.
        switch (v.getId()) {
            case R.id.img_search:
                performSearchClick();
                break;
            case R.id.logined_status_layout:
            case R.id.img_user:
                performAccountClick();
                break;
            case R.id.img_apps:
                performAppClick();
                break;
            case R.id.img_about:
                performAboutClick();
                break;
        }
    }


}
