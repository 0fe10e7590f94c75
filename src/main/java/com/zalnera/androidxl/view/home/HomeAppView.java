/*
 * Renders one app tile: an icon, a title, a status line, an installed badge, a bottom progress bar
 * and an intro panel. onFinishInflate must run before anything else, because it looks up every
 * child view and sizes it from TvApplication metrics. initView then binds an AppInfo and picks the
 * status line from the install and download state. Focus changes post or cancel a delayed
 * runnable, and the image loader callbacks mark the bound AppInfo's image as loaded.
 */
package com.zalnera.androidxl.view.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.model.app.AppInfo;
import com.mivaro.fpcore.utils.PackageUtils;
import com.zalnera.androidxl.utils.BackgroundUtils;
import com.zalnera.androidxl.view.FilterScaleAsyncImageView;
import com.ixraren.common.atv.utils.AtvUtils;
import com.ixraren.launcher.view.AsyncImageView.AsyncImageFailListener;
import com.ixraren.launcher.view.AsyncImageView.AsyncImageLoadedListener;

public class HomeAppView extends RelativeLayout implements AsyncImageFailListener, AsyncImageLoadedListener {

	private Context mContext;
	private View mRootView;
	private TextView mTitleTextView;
	private TextView mAppIntroTitleTextView;
	private TextView mDownTimesTextView;
	private ImageView mInstalledImageView;

	/**
	 * Filled only by initView and read by showDownTimes, so showDownTimes shows an empty count if
	 * it runs before initView.
	 */
	private String downTimesShowStr = "";

	LinearLayout mAppIntroLayout;
	TextView mAppIntroTextView;

	private ProgressBar mProgressbar;
	private FilterScaleAsyncImageView mImageView;

	/**
	 * Makes showHasFocusView add the global layout listener once per view, however often focus
	 * returns.
	 */
	private boolean isHandleIntroEllipsize = false;

	private AppInfo mData;

	/**
	 * Created once and reused, so removeCallbacks in showNoHasFocusView can match the same
	 * instance that showHasFocusView posted.
	 */
	private final Runnable mRunShowDetail = new ShowDetailRunnable(this);

	public HomeAppView(Context c) {
		this(c, null, 0);
	}

	public HomeAppView(Context c, AttributeSet a) {
		this(c, a, 0);
	}

	public HomeAppView(Context c, AttributeSet a, int d) {
		super(c, a, d);
		mContext = c;
	}

	/**
	 * Needs onFinishInflate to have run first, since mImageView is assigned there.
	 */
	public void activeIconFilter(boolean toFilter) {
		mImageView.activeFilter(toFilter);
	}

	public View[] getDrawChildren() {
		return new View[] { mRootView, mImageView, mTitleTextView };
	}

	public void hideIntroLayout() {
		mAppIntroLayout.setVisibility(View.GONE);
	}

	public void hideProgressBar() {
		mProgressbar.setVisibility(View.GONE);
		// Resetting to zero means the next time the bar is shown it starts empty instead of at the
		// last download's value.
		mProgressbar.setProgress(0);
	}

	/**
	 * Every child field used here comes from onFinishInflate, so this must be called after
	 * inflation.
	 */
	public void initView(AppInfo d) {
		mData = d;
		// Only tiles that are not in the first row get the shared top padding.
		if (!d.isFirstRow) {
			setPadding(0, TvApplication.itemTopPadding, 0, 0);
		}
		// counts of ten thousand and more are shown in units of ten thousand
		if (d.app.downloadCount < 10000) {
			downTimesShowStr = d.app.downloadCount + "";
		} else {
			// Integer division truncates, so 25000 becomes "2W+" and 9999 stays "9999".
			downTimesShowStr = (d.app.downloadCount / 10000) + "W+";
		}
		mImageView.setImageUrl(d.item.iconUrl);
		mTitleTextView.setText(d.item.name);
		if (d.boldTitle) {
			mTitleTextView.getPaint().setFakeBoldText(true);
		} else {
			mTitleTextView.getPaint().setFakeBoldText(false);
		}
		boolean hasInstalled = PackageUtils.isInstalled(mContext, d.app.packageName);
		boolean hasDownloadFinish = TvApplication.getInstance().getDownloadManager().isDownloaded(d.id, d.app.version);
		boolean isDownloading = TvApplication.getInstance().getDownloadManager().isDownloading(d.id);
		// The branch order sets priority: a finished download of an app that is not installed
		// shows the install prompt even if a download is also running. Otherwise a running
		// download shows progress, and any other state shows the count.
		if (!hasInstalled && hasDownloadFinish) {
			showInstall();
		} else if (isDownloading) {
			showDownloading();
			showDownloadProgress();
		} else {
			showDownTimes();
		}
		// A negative return is treated as failure, and the default background for index 0 is
		// loaded instead.
		if (BackgroundUtils.loadBackground(mContext, d.item.background) < 0) {
			BackgroundUtils.loadBackground(mContext, AtvUtils
					.getMetroItemBackground(0));
		}
		mRootView.setBackgroundResource(R.drawable.common_categoryselector_x);
		// Reuses the install check above, so the badge and the status line agree.
		setInstalledShow(hasInstalled);
		mAppIntroTitleTextView.setText(d.app.title);
		mAppIntroTextView.setText(d.app.description);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mRootView = findViewById(R.id.app_icon_root);
		mImageView = (FilterScaleAsyncImageView) findViewById(R.id.app_icon_image);

		// The icon is a square of appIconSize, centred horizontally below a margin of twelve
		// units.
		LayoutParams imageViewLayoutParams = new LayoutParams(TvApplication.appIconSize,
				TvApplication.appIconSize);
		imageViewLayoutParams.topMargin = TvApplication.unitSize * 12;
		imageViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mImageView.setLayoutParams(imageViewLayoutParams);

		mTitleTextView = (TextView) findViewById(R.id.app_icon_text);
		mTitleTextView.setTextSize(TvApplication.titleTextSize);

		mDownTimesTextView = (TextView) findViewById(R.id.app_down_times_text);
		mDownTimesTextView.setTextSize(TvApplication.smallTextSize);

		LayoutParams downTimesTextViewLayout = new LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		downTimesTextViewLayout.topMargin = TvApplication.unitSize * 3;
		downTimesTextViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		downTimesTextViewLayout
				.addRule(RelativeLayout.BELOW, R.id.app_icon_text);
		mDownTimesTextView.setLayoutParams(downTimesTextViewLayout);

		mInstalledImageView = (ImageView) findViewById(R.id.app_intalled_icon);

		mAppIntroLayout = (LinearLayout) findViewById(R.id.app_intro_layout);
		mAppIntroTitleTextView = (TextView) findViewById(R.id.app_intro_title);
		mAppIntroTitleTextView.setTextSize(TvApplication.titleTextSize);
		mAppIntroTitleTextView.setPadding(TvApplication.unitSize * 3,
				TvApplication.unitSize * 2, 0, TvApplication.unitSize * 2);

		mAppIntroTextView = (TextView) findViewById(R.id.app_intro);
		mAppIntroTextView.setTextSize(TvApplication.introTextSize);
		mAppIntroTextView.setPadding(TvApplication.unitSize * 3, TvApplication.unitSize,
				TvApplication.unitSize * 3, 0);
		mAppIntroTextView.setLineSpacing(TvApplication.unitSize, 1);

		mProgressbar = (ProgressBar) findViewById(R.id.progress_bar);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, TvApplication.progressBarHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mProgressbar.setLayoutParams(layoutParams);

		mImageView.setImageLoadedListener(this);
		mImageView.setImageFailedListener(this);

		// The icon's bottom padding scales with screen height: for example, 1080 / 38.0 = 28.42,
		// which is cast down to 28 pixels.
		int bottomPadding = (int) (TvApplication.screenHeight / 38.0);
		mImageView.setPadding(0, 0, 0, bottomPadding);
	}

	@Override
	public void onLoadComplete(String uri, View v, final Bitmap b) {
		// mData is set only in initView, so a callback arriving before binding would fail. Both
		// this and onLoadFailed set the flag, so it records that loading finished, not that it
		// succeeded.
		mData.imageLoaded = true;
	}

	@Override
	public void onLoadFailed(String uri, View v, FailReason.FailType f) {
		mData.imageLoaded = true;
	}

	public void setInstalledShow(boolean toshow) {
		mInstalledImageView.setVisibility(toshow ? View.VISIBLE : View.GONE);
	}

	public void setProgress(int progress) {
		mProgressbar.setProgress(progress);
	}

	public void showDownTimes() {
		mDownTimesTextView.setText(getResources().getString(
				R.string.down_times)
				+ " " + downTimesShowStr);
		// The count state turns the icon filter off, while the downloading and install states turn
		// it on.
		activeIconFilter(false);
	}

	public void showDownloadProgress() {
		mProgressbar.setProgressDrawable(getResources().getDrawable(
				R.drawable.common_download_progressbar_bg));
		mProgressbar.setVisibility(View.VISIBLE);
	}

	public void showDownloading() {
		mDownTimesTextView.setText(getResources().getString(
				R.string.downloading));
		activeIconFilter(true);
	}

	public void showHasFocusView() {
		if (!isHandleIntroEllipsize) {
			isHandleIntroEllipsize = true;
			OnGlobalLayoutListener l = new IntroEllipsizeListener(this);
			mAppIntroTextView.getViewTreeObserver().addOnGlobalLayoutListener(l);
		}
		// Each focus gain posts the runnable again after one second. The removeCallbacks call in
		// showNoHasFocusView drops every pending post of it.
		postDelayed(mRunShowDetail, 1000L);
	}

	public void showInstall() {
		mDownTimesTextView.setText(getResources().getString(R.string.install));
		activeIconFilter(true);
	}

	public void showInstallProgress() {
		mProgressbar.setProgressDrawable(getResources().getDrawable(
				R.drawable.common_install_progressbar_bg));
		mProgressbar.setVisibility(View.VISIBLE);
	}

	public void showInstalling() {
		mDownTimesTextView.setText(getResources().getString(R.string.installing));
		activeIconFilter(true);
	}

	public void showIntroLayout() {
		mAppIntroLayout.setVisibility(View.VISIBLE);
	}

	public void showNoHasFocusView() {
		// Cancelling first stops a pending delayed show from reopening the intro after focus has
		// left.
		removeCallbacks(mRunShowDetail);
		hideIntroLayout();
	}

}
