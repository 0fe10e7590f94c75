/*
 * Shows a QR code for the user to scan on a phone. Once login completes, it refreshes session-wide
 * services and forwards to the page the caller asked for. LoginPresenterImpl fetches the code and
 * polls its status, then calls back through LoginView; this activity turns those calls into
 * images, toasts and the post-login flow. After login, local watch history can be merged into the
 * database on a background stream before openNextPage runs. When the next page was opened with
 * requestCode, its result is relayed to this activity's caller and the activity finishes.
 */
package com.zalnera.atv.usercenter.page.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zalnera.atv.common.arouter.service.ISportsService;
import com.zalnera.atv.common.arouter.service.IUserCenterService;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.base.CommonBaseActivity;
import com.zalnera.atv.common.bean.subscribe.SubscribeListReturnItem;
import com.zalnera.atv.common.bean.usercenter.HistoryChannelBean;
import com.zalnera.atv.common.cloudsubscribe.SubscribeManager;
import com.zalnera.atv.common.analytics.action.SALoginAction;
import com.zalnera.atv.common.event.ProfileHolder;
import com.zalnera.atv.common.event.UserHolder;
import com.zalnera.atv.common.notice.MsgCenterPoller;
import com.zalnera.atv.common.statistics.ErrorReporter;
import com.zalnera.atv.common.utils.DrawableLoader;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.RxUtils;
import com.zalnera.atv.common.utils.VipRightsUtils;
import com.zalnera.atv.common.view.CommonDialog;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.usercenter.LayoutRes2;
import com.zalnera.atv.usercenter.MacActiveManager;
import com.zalnera.atv.usercenter.R2;
import com.zalnera.atv.usercenter.SynHistoryService;
import com.zalnera.atv.usercenter.UserCenterDrawableIds;
import com.zalnera.atv.usercenter.db.WatchHistoryDB;
import com.zalnera.atv.usercenter.util.UserCenterUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/login_activity")
public class LoginActivity extends CommonBaseActivity implements LoginView {

    /**
     * Target of the post-login jump, taken from the "path" extra; an empty or null value means no
     * jump (see openNextPage).
     */
    String path = "";
    Bundle extras;
    LoginPresenter presenter;
    /**
     * Used both to start the next page and to recognise that page's result in onActivityResult;
     * stays 9999 unless the caller passes "requestCode".
     */
    int requestCode = 9999;

    /**
     * Set from the "isSport" extra; when there is no path, it sends the user to the sports pay
     * page instead of finishing.
     */
    boolean isSport = false;
    String uriStr = null;
    @BindView(R2.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R2.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R2.id.tv_giveVipInfo)
    TextView tv_giveVipInfo;

    /**
     * Created on the first login that has local history, and reused after that.
     */
    private CommonDialog dialog = null;

    /**
     * Tapping the QR image asks for a fresh code; the presenter drops taps that come within its
     * current retry window of the last request.
     */
    @OnClick(R2.id.iv_qrcode)
    public void onQRCode() {
        presenter.requestQRCode();
    }

    @Override
    protected boolean enableDefaultBehavior() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When checkRightsAndNotify returns true, the activity closes before any layout or
        // presenter is set up.
        if (VipRightsUtils.checkRightsAndNotify()) {
            finish();
            return;
        }
        setContentView(LayoutRes2.usercenter_activity_login);
        ARouter.getInstance().inject(this);

        extras = getIntent().getExtras();
        path = getIntent().getStringExtra("path");
        requestCode = getIntent().getIntExtra("requestCode", requestCode);
        isSport = getIntent().getBooleanExtra("isSport", false);
        if (isSport) {
            uriStr = getIntent().getStringExtra("uriStr");
        }
        // The loading image shows until the first QR image arrives: set at once, as a picture
        // decoded on another thread could land over a code that arrived before it.
        iv_qrcode.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
        // The presenter is created here on the main thread, which its internal Handler binds to.
        // The first QR request passes the presenter's throttle because no earlier request time is
        // recorded.
        presenter = new LoginPresenterImpl(this, this);
        presenter.requestQRCode();
        presenter.bindAccount();
        LogUtil.log("login activity is sport=" + isSport + " uri=" + uriStr + " requestCode=" + requestCode + " path=" + path);
    }

    @Override
    protected void onDestroy() {
        // The image drawable is released before the presenter stops its requests and its polling
        // thread.
        DrawableLoader.recycleDrawable(iv_qrcode);
        presenter.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed so it does nothing on this screen; every other key goes to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_MENU)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SALoginAction.trackShow(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SALoginAction.trackHide(this);
    }

    @Override
    public void showQRLoading() {
        if (iv_qrcode != null) {
            iv_qrcode.setImageResource(UserCenterDrawableIds.common_qr_code_loading);
        }
    }

    @Override
    public void showQRTimeout() {
        // An expired code narrows the retry window, so a tap can fetch a new code 2000 ms after
        // the last request instead of 30000 ms.
        presenter.useShortPollInterval();
        if (iv_qrcode != null)
            iv_qrcode.setImageResource(UserCenterDrawableIds.usecenter_login_qr_out_time);
    }

    @Override
    public void showQRCode(final String imageUrl) {
        // QR images skip Glide's memory cache, and Glide falls back to the timeout image if the
        // load fails.
        RequestOptions options = new RequestOptions().skipMemoryCache(true);
        options.error(UserCenterDrawableIds.usecenter_login_qr_out_time);
        Log.e(TAG, "setLoginQR: imageUrl=" + imageUrl);
        Glide.with(this)
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "onLoadFailed: ");
                        // Reports the failing URL under error code 21038 and narrows the retry
                        // window so the user can ask again soon. Returning false lets Glide apply
                        // the error image.
                        ErrorReporter.reportErrorMessage(21038, imageUrl, "图片加载失败");
                        presenter.useShortPollInterval();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.e(TAG, "onResourceReady: ");
                        // A displayed code widens the retry window to 30000 ms, so taps within
                        // that time of the last request are ignored. Returning false lets Glide
                        // place the image itself.
                        presenter.useLongPollInterval();
                        return false;
                    }
                })
                .into(iv_qrcode);
    }

    @Override
    public void showMessage(String message) {
        // Login error text from the presenter is shown as a 2000 ms toast.
        ToastManager.getInstance().show2(message, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log(TAG, "LoginActivity onActivityResult....requestCode=" + requestCode + " this.requestCode=" + this.requestCode);

        // Only the result of a page this activity opened with requestCode (an ARouter target or
        // sports pay) is forwarded to the caller. Results with any other code are left alone, and
        // the activity stays open.
        if (requestCode == this.requestCode) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void showQRLoadError() {
        Log.e(TAG, "setLoginQRLoadError: ");
        // After a failed QR id request, the retry window drops to the short value so a tap can
        // retry soon.
        presenter.useShortPollInterval();
        if (iv_qrcode != null)
            iv_qrcode.setImageResource(UserCenterDrawableIds.common_qr_code_failed);
    }

    @Override
    public void onLoginSuccess() {
        // The history list is read before WatchHistoryDB.tableName is switched below. The writes
        // in syncHistory happen after that switch.
        final ArrayList<HistoryChannelBean> historyList = WatchHistoryDB.getInstance(this).getAllHistory();
        final int size = historyList == null ? 0 : historyList.size();
        Log.e(TAG, "loginSuccess: size=" + size);
        // The old long connection is closed and cleared before initLongConnect runs again for the
        // logged-in session.
        if (BaseApplication.longConnect != null) {
            BaseApplication.longConnect.disconnect();
            BaseApplication.longConnect = null;
        }
        BaseApplication.initLongConnect();
        WatchHistoryDB.tableName = WatchHistoryDB.userHistoryTable;

        // The cloud user-name update and the history sync are started through ARouter services,
        // without waiting for either to finish.
        ARouter.getInstance().navigation(ISportsService.class).updateUserNameForCloud();
        ARouter.getInstance().navigation(IUserCenterService.class).startHistorySync();

        // Profile and user events and pending subscribe notifications go out only after the
        // subscribe list has been fetched.
        SubscribeManager.getInstance().fetchSubscribeList(new SubscribeManager.SubscribeListCallback() {
            @Override
            public void onSubscribeListLoaded(List<SubscribeListReturnItem> list) {
                EventBus.getDefault().post(new ProfileHolder());
                EventBus.getDefault().post(new UserHolder());
                SubscribeManager.sendPendingNotifications();
            }
        });

        // With at least one local history record, the user chooses between syncing it and
        // skipping. Both choices end in openNextPage, the sync one only after syncHistory
        // finishes. With no records, the next page opens at once.
        if (size > 0) {
            if (dialog == null)
                dialog = new CommonDialog(this);
            dialog.setDialogTitle("是否同步本地播放记录?").setNoBackground(false).setNegativeButton("立即同步", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The loading view stays up until syncHistory's consumer hides it.
                    showLoading(false);
                    syncHistory(historyList);
                }
            }).setPositiveButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    openNextPage();
                }
            }).setFocusView(CommonDialog.FocusView.RIGHT).useDefaultLayout().show();
        } else {
            openNextPage();
        }
        // The message-list fetch runs in every case, without waiting on the dialog or the next
        // page.
        MsgCenterPoller.getInstance().fetchMsgList();
    }

    /**
     * A path starting with "pptv.atv" is handed to MacActiveManager as a URI. Any other non-empty
     * path is opened through ARouter with the incoming extras and requestCode. With no path, the
     * activity either opens sports pay (isSport) or returns RESULT_OK and finishes. In every case
     * except the last, the activity stays open.
     */
    private void openNextPage() {

        // The history sync service is started each time the flow leaves the login screen.
        startService(new Intent(this, SynHistoryService.class));

        LogUtil.log("jump path=" + path);
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("pptv.atv")) {
                MacActiveManager.getInstance().routeUri(path, this);
            } else {
                Postcard postcard = ARouter.getInstance().build(path);
                if (extras != null) {
                    // The whole incoming bundle is passed on to the target, including its "path"
                    // and "requestCode" keys.
                    postcard.with(extras);
                }
                // Starting the target with requestCode sends its result back to onActivityResult,
                // which relays it and finishes.
                postcard.navigation(LoginActivity.this, requestCode, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        Log.e(TAG, "onFound: ");
                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        Log.e(TAG, "onFound: ");
                        // Once the target page is shown, the login layout is hidden, because this
                        // activity stays alive underneath to relay the result.
                        rl_root.setVisibility(View.GONE);
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {

                    }
                });
            }
        } else {
            if (isSport) {
                // Sports pay is opened with the same requestCode, so its result is also relayed
                // through onActivityResult.
                UserCenterUtil.openSportsPay(this, requestCode);
            } else {
                setResult(Activity.RESULT_OK);
                this.finish();
            }
        }
    }

    /**
     * Merges the given records into the database one at a time, matching on channel id and vid. A
     * record with no stored match is inserted through updateHistoryInfo. A matched record is
     * written through updateProgress only if its ctime is greater: 1500 replaces a stored 1200,
     * but 1200 does not replace 1200. After the loop, one item is emitted, and its consumer hides
     * the loading view and opens the next page.
     */
    private void syncHistory(final ArrayList<HistoryChannelBean> list) {
        final WatchHistoryDB db = WatchHistoryDB.getInstance(this);
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                for (HistoryChannelBean bean : list) {
                    HistoryChannelBean history = db.getHistory(String.valueOf(bean.channelid), String.valueOf(bean.vid));
                    if (history != null) {
                        // Only overwrite when the local record is newer
                        if (bean.ctime > history.ctime) {
                            Log.e(TAG, "update data....");
                            db.updateProgress(bean);
                        }
                    } else {
                        Log.e(TAG, "insert data....");
                        db.updateHistoryInfo(bean);
                    }
                }
                // The single empty-string item only signals that the loop has finished; its value
                // is ignored.
                emitter.onNext("");
            }
        }).compose(RxUtils.ioToMain()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                hideLoading();
                openNextPage();
            }
        });
    }
}
