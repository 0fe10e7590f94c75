package com.zalnera.androidxl.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixraren.player.WallpaperContext;
import com.zalnera.androidxl.market.downloadmgr.DownloadManager;
import com.zalnera.androidxl.service.PolingUserStatusService;
import com.zalnera.androidxl.tmvp.module.first.data.HomeLayoutInfo;
import com.zalnera.androidxl.utils.PollingUtils;
import com.zalnera.androidxl.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Application of the older androidxl program: measures the screen once and keeps the layout sizes
 * the screens read, the shared Volley queue, the home layout list and the login polling.
 */
public class TvApplication extends Application {

    public static final String TAG = "TvApplication";

    private static TvApplication instance;
    public static Context mContext;

    /** Shared Volley queue (two names are used by callers for the same queue). */
    public static RequestQueue mQueue;
    public static RequestQueue requestQueue;

    public static String mAppVersionName;
    public static String sVersionName;
    public static String sPatchVersionName;

    /** Home layout of the current session; restored by ListActivity from its saved state. */
    public static ArrayList<HomeLayoutInfo> homeLayoutInfos = new ArrayList<>();
    /** Global array of the home tab names. */
    public static ArrayList<String> homePageTitles = new ArrayList<>();
    public static int curSelectedPageIndex = 0;
    public static int homeNaviVideoId;

    /** Detail page opened from another app: back leaves the program instead of going home. */
    public static boolean mIsFromOtherAppForDetail = false;
    public static boolean isServiceRuning = false;
    public boolean isFirstStarting = true;

    /** Called back by the error dialog's button of the screen that set it. */
    public OnClickErr mListener;

    public interface OnClickErr {
        void onClick();
    }

    // -1 marks "not measured yet".
    public static float density = -1;
    public static float pixelHeight = -1;
    public static float pixelWidth = -1;
    public static float dpiHeight = -1;
    public static float dpiWidth = -1;
    public static int screenWidth;
    public static int screenHeight;
    public static float screenWidthScale = 1;
    public static int dp;
    public static int scale;

    // layout units, scaled from a 1080-pixel-high design
    public static int unitSize;
    public static int unitHeight;
    public static int itemUnit;
    public static int itemUnitSize;
    public static int itemWidth;
    public static int itemHeight;
    public static int itemSpacing;
    public static int itemTopPadding;
    public static int itemPaddingTop;
    public static int rowHeight;
    public static int headerHeight;
    public static int tabHeight;
    public static int tabPadding;
    public static int tabSpacing;
    public static int sideMargin;
    public static int sidePadding;
    public static int horizontalPadding;
    public static int topPadding;
    public static int rightPadding;
    public static int focusPadding;
    public static int baseItemPadding;
    public static int appIconSize;
    public static int progressBarHeight;
    public static float textSize;
    public static float textSizeBase;
    public static float textSizeUnit;
    public static float baseTextSize;
    public static float smallTextSize;
    public static float largeTextSize;
    public static float titleTextSize;
    public static float introTextSize;
    public static float categoryTextSize;
    public static float gridTextSize;

    public static int sTvChannelUnit;
    public static int sTvItemTopPadding;
    public static int sTvItemTitleHeight;
    public static int sTvTabHeight;
    public static int sTvLeftMargin;
    public static int sTvNaviItemPadding;
    public static float sTvMasterTextSize;
    public static float sTvHomeItemTitleTextSize;
    public static float sTvFloatTextSize;
    public static int sTvDetailOperationButtonWidth;
    public static int sTvDetailOperationButtonHeight;
    public static int sTvDetailOperationButtonMarginLeft;
    public static int sTvDetailVarietyItemPaddingLeft;
    public static int sTvDetailVarietyItemPaddingRight;
    public static int sTvDetailVarietyItemPaddingTop;
    public static int sTvDetailVarietyItemPaddingBottom;

    private DownloadManager mDownloadManager;

    public static TvApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    /** dp to pixels with the screen density read at start (rounded). */
    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // the common libraries read the context through their AtvUtils (device id, version, preferences)
        com.ixraren.common.atv.utils.AtvUtils.sContext = mContext;
        com.ixraren.common.data.utils.AtvUtils.sContext = mContext;
        // the wallpaper player's process context (its factories and plug-ins), which the start screen plays through
        WallpaperContext.getInstance(this);
        mQueue = Volley.newRequestQueue(mContext);
        requestQueue = mQueue;
        // the image loader behind the views' AsyncImageView (launcher widgets), set up as the launcher's application does
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(mContext)
                        .imageDownloader(new com.ixraren.common.data.utils.AuthImageDownloader(mContext)).build());
        // the statistics SDK (the first screen's start report, SaStatisticsService's logout report at exit), set up
        // as the launcher's application does (cnsa SAAppHelper)
        com.mivaro.newstatistics.StatisticsTools.init().setAppName("66f4d7fc").setUrlsitOrprd(1).start(this);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            mAppVersionName = info.versionName;
            sVersionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        initScreen();
    }

    private void initScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenWidthScale = metrics.widthPixels / 1920f;
        if (density >= 0) {
            return;
        }
        density = metrics.density;
        pixelWidth = metrics.widthPixels;
        pixelHeight = metrics.heightPixels;
        if (pixelHeight >= 672 && pixelHeight <= 720) {
            pixelHeight = 720;
        }
        if (pixelWidth == 1920) {
            pixelHeight = 1080;
        }
        dpiHeight = pixelHeight / density;
        dpiWidth = pixelWidth / density;
        dp = Math.max(1, Math.round(density));
        scale = dp;

        float u = pixelHeight / 1080f;
        unitSize = (int) (180 * u);
        unitHeight = (int) (40 * u);
        itemUnit = (int) (180 * u);
        itemUnitSize = (int) (180 * u);
        itemWidth = (int) (240 * u);
        itemHeight = (int) (330 * u);
        itemSpacing = (int) (30 * u);
        itemTopPadding = (int) (20 * u);
        itemPaddingTop = (int) (20 * u);
        rowHeight = (int) (100 * u);
        headerHeight = (int) (160 * u);
        tabHeight = (int) (80 * u);
        tabPadding = (int) (20 * u);
        tabSpacing = (int) (60 * u);
        sideMargin = (int) (110 * u);
        sidePadding = (int) (110 * u);
        horizontalPadding = (int) (110 * u);
        topPadding = (int) (60 * u);
        rightPadding = (int) (60 * u);
        focusPadding = (int) (12 * u);
        baseItemPadding = (int) (40 * u);
        appIconSize = (int) (150 * u);
        progressBarHeight = (int) (8 * u);
        textSizeBase = pixelHeight;
        textSizeUnit = dpiHeight / 12;
        baseTextSize = dpiHeight / 24;
        textSize = dpiHeight / 30;
        smallTextSize = dpiHeight / 40;
        largeTextSize = dpiHeight / 20;
        titleTextSize = dpiHeight / 27;
        introTextSize = dpiHeight / 36;
        categoryTextSize = dpiHeight / 30;
        gridTextSize = dpiHeight / 30;

        sTvChannelUnit = ScreenUtils.getChannelUnit();
        sTvItemTopPadding = ScreenUtils.getHomeItemTopPadding();
        sTvItemTitleHeight = (int) (ScreenUtils.getChannelHeightUnit() / 3.18d);
        sTvTabHeight = ScreenUtils.getTabLayoutHeight();
        sTvLeftMargin = ScreenUtils.getHomeLeftMargin();
        sTvNaviItemPadding = ScreenUtils.getNaviItemPadding();
        sTvMasterTextSize = ScreenUtils.getMasterTextSize();
        sTvHomeItemTitleTextSize = ScreenUtils.getHomeItemTitelTextSize();
        sTvFloatTextSize = ScreenUtils.getFloatTextSize();
        sTvDetailOperationButtonWidth = ScreenUtils.getDetailOperationButtonWidth();
        sTvDetailOperationButtonHeight = ScreenUtils.getDetailOperationButtonHeight();
        sTvDetailOperationButtonMarginLeft = ScreenUtils.getDetailOperationButtonMarginLeft();
        sTvDetailVarietyItemPaddingLeft = ScreenUtils.getDetailVarietyItemPaddingLeft();
        sTvDetailVarietyItemPaddingRight = ScreenUtils.getDetailVarietyItemPaddingRight();
        sTvDetailVarietyItemPaddingTop = ScreenUtils.getDetailVarietyItemPaddingTop();
        sTvDetailVarietyItemPaddingBottom = ScreenUtils.getDetailVarietyItemPaddingBottom();
    }

    public DownloadManager getDownloadManager() {
        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager(this);
        }
        return mDownloadManager;
    }

    /**
     * Starts polling the login status; the service reads the session id and interval from the
     * stored login record.
     */
    public void startLoginStatusTimer(String sessionid, int poll) {
        PollingUtils.startPollingService(mContext, PolingUserStatusService.class, "com.zalnera.androidxl.service.PolingUserStatusService");
    }

    public void userLogout() {
        UserStatusManager.userLogout(false);
    }
}
