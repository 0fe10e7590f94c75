/*
 * Shows a TV pay screen for one channel: a QR code to scan, the price and validity texts, and a
 * success panel once payment is seen. The host calls createView with the channel id and resume to
 * load the logged-in user, then downloadQrCode asks the injected presenter for a code, which
 * arrives through createQrCode and, for prices, through updateVideoPrice. Once the QR image loads,
 * a QueryResult thread polls the scan status every few seconds; on a paid status it posts to the
 * handler, which swaps the pay layout for the success layout. The refresh button, resume,
 * detaching and an expired code all stop the current poller through its shared flag.
 */
package com.zalnera.androidxl.view.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.tmvp.module.accountSvipBuy.AccountSvipBuyActivity;
import com.zalnera.androidxl.tmvp.module.other.ChannelDetailActivity;
import com.zalnera.androidxl.tmvp.module.userPay.UserPayPresenter;
import com.zalnera.androidxl.utils.DateFormatUtil;
import com.zalnera.atv.sports.view.RoundedAsyncImageView;
import com.ixraren.common.atv.passport.PayChannelDetailObj;
import com.ixraren.common.atv.passport.QrCodeObj;
import com.ixraren.common.atv.passport.QrStatusObj;
import com.ixraren.common.data.passport.UserInfo;
import com.ixraren.common.atv.passport.UserLoginInfo;
import com.ixraren.common.atv.sp.UserInfoFactory;
import com.ixraren.launcher.url.UrlFactory;
import com.ixraren.common.atv.utils.HttpUtils;
import com.ixraren.common.data.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserPayLayout extends RelativeLayout {

    private static final String TAG = "UserPayLayout";
    /**
     * The message the polling thread posts to mShowQueryResultHandler when the status query
     * reports payment; the handler ignores every other what value.
     */
    private static final int QUERY_SUCCESS = 1;
    /**
     * Scan status values from the status query: 3 makes the poller request a new code, 4 ends
     * polling with success, and any other value just waits and polls again.
     */
    private static final int SCAN_STATUS_OVERDUE = 3;
    private static final int SCAN_STATUS_PAYED = 4;
    private static final String FROM = "ottqrcode";
    private static final String FROM_CHANNEL = "atv";
    /**
     * Milliseconds the poller sleeps between status queries and after any failure; one full round
     * can take this plus the 5 second request timeout.
     */
    private static final int INTERVAL_POLLING = 3000;

    @BindView(R.id.launcher_progressbar) ProgressBar launcherProgressbar;
    @BindView(R.id.pay_buy_movie_title) TextView mMovieTitle;
    @BindView(R.id.pay_buy_movie_valid_time) TextView mPaidValidTime;
    @BindView(R.id.pay_buy_privilege_title) TextView mPrivilegeTitle;
    @BindView(R.id.pay_flushimg_manual) LinearLayout mRefreshLayout;
    @BindView(R.id.pay_scan_qr) RoundedAsyncImageView mQRImageView;
    @BindView(R.id.pay_svip) LinearLayout mBuySvipLayout;
    @BindView(R.id.pay_layout) UserPayMainLayout mPayLayout;

    @BindView(R.id.pay_success_confirm_layout) LinearLayout mPaySuccessConfirmLayout;
    @BindView(R.id.pay_success_layout) RelativeLayout mPaySuccessLayout;
    @BindView(R.id.pay_succes_tv_validity) TextView mPaySuccesValidTime;
    @BindView(R.id.pay_succes_tv_movie_message) TextView mPaySuccessMovieMessage;
    @BindView(R.id.user_pay_activity_title) TextView titleText;
    private String mChannelId;
    private Context mContext;
    private UserPayPresenter mPresenter;
    /**
     * The latest poller started by startPollingToQueryResult; stopQueryPollingThread reaches only
     * the thread held in this reference.
     */
    private QueryResult mQueryResultThread;
    private String mContentType = "0";
    /**
     * Set by showOrHideSvipBuyButton from the stored login; createQrCode, updateVideoPrice and the
     * poller read its fields, so resume must run before them.
     */
    private UserInfo mUserInfo;
    private String mListPrice;
    private String mVipPrice;
    private String mMovieName;
    private String mSectionId = "0";
    private boolean mIsFromDetailPage;
    /**
     * The URL-encoded code from the last successful createQrCode, read by the polling thread to
     * build each status query.
     */
    private String mQrCode = "";

    /**
     * Built with the no-argument Handler constructor while the view is constructed, so it uses
     * that thread's looper; the poller posts here so that the visibility and focus changes run on
     * that thread and not on the worker.
     */
    private Handler mShowQueryResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY_SUCCESS:
                    mPayLayout.setVisibility(View.GONE);
                    mPaySuccessLayout.setVisibility(View.VISIBLE);
                    mPaySuccessConfirmLayout.requestFocus();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must be called before downloadQrCode, which calls the presenter without a null check.
     */
    public void injectPresenter(UserPayPresenter presenter) {
        mPresenter = presenter;
    }

    public UserPayLayout(Context context) {
        this(context, null);
    }

    public UserPayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPayLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Sizes scale with the screen: with pixelHeight 1080 and pixelWidth 1920 the title is 44
        // px (1080 / 24.5 = 44.08, truncated), its top margin 44 px and its left margin 100 px.
        int titleSize = (int) (TvApplication.pixelHeight / 24.5);
        int marginTopPx = (int) (TvApplication.pixelHeight / 24.5);
        int marginLeftPx = (int) (TvApplication.pixelWidth / 19.2);

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        // The params object is changed in place; this runs before the first layout pass, which
        // reads the new margins.
        RelativeLayout.LayoutParams lp = (LayoutParams) titleText.getLayoutParams();
        lp.topMargin = marginTopPx;
        lp.leftMargin = marginLeftPx;

        // At 1080 px height the pay panel starts 182 px down (1080 / 5.93 = 182.1, truncated).
        int mainLayoutMarginTopPx = (int) (TvApplication.pixelHeight / 5.93);
        LayoutParams mainLayoutParam = (LayoutParams) mPayLayout.getLayoutParams();
        mainLayoutParam.topMargin = mainLayoutMarginTopPx;
        mPaySuccessConfirmLayout.setOnClickListener(v -> playVideo());
        mBuySvipLayout = (LinearLayout) findViewById(R.id.pay_svip);
        // Opens the SVIP purchase screen with the channel id as an Integer, so createView must
        // have set a numeric mChannelId before this click.
        mBuySvipLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AccountSvipBuyActivity.class);
            intent.putExtra("channelId", Integer.valueOf(mChannelId));
            intent.putExtra("flag_is_from_detail_page", mIsFromDetailPage);
            intent.putExtra("flag_is_from_pay_page", true);
            ((Activity) mContext).startActivity(intent);
        });
        mRefreshLayout .requestFocus();
        // Manual refresh tells the current poller to stop before a new code is requested, because
        // a fresh image load starts another poller.
        mRefreshLayout .setOnClickListener(v -> {
            stopQueryPollingThread();
            downloadQrCode();
        });
    }

    /**
     * Stops any poller and reloads the user; polling does not restart here, only a later
     * successful QR image load starts it again.
     */
    public void resume() {
        Log.d(TAG, "resume...");
        stopQueryPollingThread();
        showOrHideSvipBuyButton();
    }

    private void showOrHideSvipBuyButton() {
        // mUserInfo keeps its previous value when no login is stored, and the button visibility is
        // left untouched if it was never set.
        UserLoginInfo mUserLoginInfo = new UserInfoFactory(mContext).getLoginedUserInfo();
        if (mUserLoginInfo != null) {
            mUserInfo = mUserLoginInfo.userInfo;
        }
        if (mUserInfo != null) {
            // The purchase button is made invisible, not gone, when vipgrade is 10, so it keeps
            // its space in the layout; any other grade shows it.
            if (mUserInfo.vipgrade == 10) {
                mBuySvipLayout.setVisibility(View.INVISIBLE);
            } else {
                mBuySvipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends polling when the view leaves the window; the worker stops at its next loop check.
        stopQueryPollingThread();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key release only; the press event falls through to the default
        // dispatch.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && KeyEvent.ACTION_UP == event.getAction()) {
            // With the success panel showing, Back acts like the confirm button and leaves through
            // playVideo.
            if (mPaySuccessLayout.getVisibility() == View.VISIBLE) {
                playVideo();
                return true;
            } else {
                if (mContext instanceof Activity) {
                    Intent intent = ((Activity) mContext).getIntent();
                    // Reads the flag from the Activity's own Intent rather than mIsFromDetailPage;
                    // from the detail page the detail screen is started in non-full-screen mode
                    // without finishing this Activity, otherwise the Activity finishes, and the
                    // event still reaches the default dispatch afterwards.
                    boolean isFromDetailPage = intent.getBooleanExtra("flag_is_from_detail_page", false);
                    int channelId = intent.getIntExtra("channelId", -1);
                    if (isFromDetailPage) {
                        mContext.startActivity(new Intent(mContext, ChannelDetailActivity.class)
                                .putExtra("DETAIL_ID_EXTRA", String.valueOf(channelId))
                                .putExtra("flag_need_full_screen_mode", "notFullScreenMode"));
                    } else {
                        ((Activity) mContext).finish();
                    }
                }
            }
        } else if (KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()) {
            // Up and down presses are consumed so focus cannot move vertically inside this screen.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void createQrCode(QrCodeObj qrCodeObj) {
        // QR image edge in pixels, used as both width and height of the requested image: a 1080 px
        // high screen gives 400 (1080 / 2.7).
        int readableWebSize = (int) (TvApplication.pixelHeight/2.7);

        LogUtils.d(TAG, "QrCodeObj response" + qrCodeObj);
        // Only an errorcode of exactly "0" counts as success; a null object, an empty code or any
        // other value shows the failure image and starts no poller.
        if (qrCodeObj != null && !TextUtils.isEmpty(qrCodeObj.errorcode) && "0".equals(qrCodeObj.errorcode)) {
            try {
                // If encoding fails, mQrCode keeps the code from the previous call, and both the
                // image URL and the poller use that value.
                mQrCode = URLEncoder.encode(qrCodeObj.qrcode, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, "mQrCodeCreateResponseListenner", e);
            }

            String imgUri = createQrImageUri(mUserInfo.username, mUserInfo.token, mQrCode, readableWebSize, readableWebSize);
            LogUtils.v(TAG, "imageUri");
            // Loaded with the application context, so the request follows the application's
            // lifecycle rather than the Activity's; both listener methods return false, so Glide
            // still delivers its own result to mQRImageView.
            Glide.with(mContext.getApplicationContext())
                    .asBitmap()
                    .load(imgUri)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            LogUtils.e(TAG, "ImageRequest" + e.toString());
                            getQRFailed();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            mQRImageView.setImageBitmap(resource);
                            // Polling starts only after the image is shown, so a code the user
                            // cannot see is never polled.
                            startPollingToQueryResult();
                            return false;
                        }
                    }).into(mQRImageView);
        } else {
            getQRFailed();
        }
    }

    public void updateVideoPrice(PayChannelDetailObj payChannelDetailObj) {
        LogUtils.d(TAG, "PayChannelDetailObj response.channel" + payChannelDetailObj.channel);
        // A channelVT of 3 picks the user_pay_title string; any other value picks the episode
        // variant.
        if (payChannelDetailObj.channel.channelVT == 3) {
            titleText.setText(R.string.user_pay_title);
        } else {
            titleText.setText(R.string.user_pay_title_episode);
        }
        mListPrice = payChannelDetailObj.channel.listPrice;
        mVipPrice = payChannelDetailObj.channel.vipPrice;
        mMovieName = payChannelDetailObj.channel.title;
        // Passes whether list and VIP prices are equal strings, e.g. "30" and "30" give true; a
        // null listPrice throws here.
        mPayLayout.showScanKindHtml(mListPrice.equals(mVipPrice));
        // A user with vipgrade 10 sees the VIP price in the headline and everyone else the list
        // price; the privilege line below always quotes the VIP price and only its wording
        // changes.
        if (mUserInfo.vipgrade == 10) {
            mMovieTitle.setText(String.format(getResources().getString(R.string.pay_movie_title), mVipPrice, mMovieName));
        } else {
            mMovieTitle.setText(String.format(getResources().getString(R.string.pay_movie_title), mListPrice, mMovieName));
        }
        mMovieTitle.setVisibility(View.VISIBLE);

        // vodBuyTime is multiplied by 1000 before DateFormatUtil formats it; the same end value is
        // reused for the success panel, paired with the offset 0 as the start.
        mPaidValidTime.setText(String.format(getResources().getString(R.string.pay_movie_valid_time), DateFormatUtil.getCurrentDelayTime(payChannelDetailObj.channel.vodBuyTime * 1000)));
        mPaidValidTime.setVisibility(View.VISIBLE);

        if (mUserInfo.vipgrade == 10) {
            mPrivilegeTitle.setText(String.format(getResources().getString(R.string.pay_svip_buy_title), mVipPrice));
        } else {
            mPrivilegeTitle.setText(String.format(getResources().getString(R.string.pay_normal_buy_title), mVipPrice));
        }
        mPrivilegeTitle.setVisibility(View.VISIBLE);


        // The success texts are filled now, so the handler only has to swap visibility when
        // payment is detected.
        mPaySuccessMovieMessage.setText(String.format(getResources().getString(R.string.pay_success_message), mMovieName));
        mPaySuccesValidTime.setText(String.format(getResources().getString(R.string.pay_success_message_valid_time),
                DateFormatUtil.getCurrentDelayTime(0), DateFormatUtil.getCurrentDelayTime(payChannelDetailObj.channel.vodBuyTime * 1000)));
    }

    /**
     * Must be called before anything that parses mChannelId: downloadQrCode, playVideo and the
     * SVIP button all parse it as an integer, and a null or non-numeric id throws
     * NumberFormatException.
     */
    public void createView(String channelId, boolean isFromDetailPage) {
        mChannelId = channelId;
        mIsFromDetailPage = isFromDetailPage;
    }

    /**
     * 生成二维码图片字符串
     */
    private String createQrImageUri(Object... params) {
        // Expects username, token, encoded code, width and height in that order; only the username
        // is encoded here, and it becomes an empty string if encoding fails.
        String username = "";
        try {
            username = URLEncoder.encode((String) params[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "createQrImageUri", e);
        }
        return UrlFactory.getQrcodePayImage(username, params[1], params[2], params[3], params[4]);
    }

    /**
     * 查询支付二维码扫描状态
     */
    private String createQrSanStatusUri(Object... params) {
        // Takes the same first three arguments as createQrImageUri; it runs on the polling thread
        // for every query, so the username is encoded again each round.
        String username = "";
        try {
            username = URLEncoder.encode((String) params[0], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "createQrSanStatusUri", e);
        }
        String result = UrlFactory.getQrcodePayScanStatus(username, params[1], params[2]);
        LogUtils.v(TAG, "createQrSanStatusUri-----------------");
        return result;
    }

    public void getQRFailed() {
        // Leaves any poller running; the failure image stays until a later load succeeds.
        mQRImageView.setImageResource(R.drawable.user_qrd_login_load_failed);
    }

    public void downloadQrCode() {
        // Called from the UI thread on refresh and from the polling thread when a code expires.
        mPresenter .getQrCodeInfo(Integer.parseInt(mChannelId));
    }

    private void startPollingToQueryResult() {
        // Each call makes a new thread, since a Thread cannot be started twice; the QueryResult
        // constructor sets its flag to true.
        mQueryResultThread = new QueryResult();
        mQueryResultThread.start();
    }

    public void stopQueryPollingThread() {
        // A true mIsterminate means keep polling; clearing it makes the thread return at the top
        // of its next loop, so a request or sleep already under way still finishes first, and with
        // no poller or an already stopped one nothing happens.
        if (mQueryResultThread != null && mQueryResultThread.mIsterminate) {
            mQueryResultThread.mIsterminate = false;
        }
    }

    /**
     * 启动播放页面
     */
    private void playVideo() {
        // Always finishes the Activity; before that, for a positive channel id opened from the
        // detail page, the detail screen starts in full-screen mode, e.g. id "0" only finishes,
        // while id "12" from a detail page opens detail 12 and then finishes.
        if (mContext instanceof Activity) {
            int channelId = Integer.parseInt(mChannelId);
            if (channelId > 0 && mContext instanceof Activity) {
                boolean isFromDetailPage = ((Activity) mContext).getIntent().getBooleanExtra("flag_is_from_detail_page", false);
                if (isFromDetailPage) {
                    mContext.startActivity(new Intent(mContext, ChannelDetailActivity.class)
                            .putExtra("DETAIL_ID_EXTRA", String.valueOf(channelId))
                            .putExtra("flag_need_full_screen_mode", "fullScreenMode"));
                }
            }
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        }
    }

    public class QueryResult extends Thread {

        /**
         * While true the loop keeps running; the UI thread clears it through
         * stopQueryPollingThread, and this thread clears it on success.
         */
        public boolean mIsterminate = false;

        public QueryResult() {
            mIsterminate = true;
        }

        private void doQuerySuccess() {
            // Only posts a message; the view changes happen in mShowQueryResultHandler.
            if (mShowQueryResultHandler != null) {
                LogUtils.v(TAG, "doQuerySuccess");

                mShowQueryResultHandler.sendEmptyMessage(QUERY_SUCCESS);
            }
        }

        @Override
        public void run() {
            while (true) {
                // Checked once per round, which is the only way stopQueryPollingThread ends the
                // thread.
                if (!mIsterminate) {
                    return;
                }
                try {
                    String response;
                    // Blocks up to 5 seconds per request; mUserInfo and mQrCode are read from the
                    // enclosing view on every round.
                    response = HttpUtils.httpGet(createQrSanStatusUri(mUserInfo.username, mUserInfo.token, mQrCode), null, 5 * 1000);

                    QrStatusObj qrStatusObj = JSONObject.toJavaObject(JSON.parseObject(response), QrStatusObj.class);
                    LogUtils.v(TAG, "QrStatusObj：" + qrStatusObj);

                    // A null parse result or an errorcode other than "0" counts as "not yet" and
                    // is retried after the interval.
                    if (qrStatusObj == null) {
                        Thread.sleep(INTERVAL_POLLING);
                        continue;
                    }

                    if (!"0".equals(qrStatusObj.errorcode)) {
                        Thread.sleep(INTERVAL_POLLING);
                        continue;
                    }

                    // On payment the flag is cleared before posting, so a later
                    // stopQueryPollingThread finds nothing to stop, and break leaves the loop at
                    // once.
                    if (qrStatusObj.scanStatus == SCAN_STATUS_PAYED) {
                        mIsterminate = false;
                        doQuerySuccess();
                        break;
                    } else if (qrStatusObj.scanStatus == SCAN_STATUS_OVERDUE) {
                        // An expired code clears the flag of the current mQueryResultThread and
                        // requests a new code; when that is this thread, it exits at its next
                        // check, and createQrCode starts a replacement once the new image loads.
                        stopQueryPollingThread();
                        downloadQrCode();
                        Thread.sleep(INTERVAL_POLLING);
                    } else {
                        Thread.sleep(INTERVAL_POLLING);
                    }
                } catch (Exception e) {
                    // Network, parse and interrupt failures all end up here and are retried after
                    // the interval; an interrupt during that sleep is only logged, so interrupting
                    // does not end the thread.
                    LogUtils.e(TAG, "QueryResult1", e);

                    try {
                        Thread.sleep(INTERVAL_POLLING);
                    } catch (InterruptedException e1) {
                        LogUtils.e(TAG, "QueryResult2", e1);
                    }
                }
            }
        }
    }
}
