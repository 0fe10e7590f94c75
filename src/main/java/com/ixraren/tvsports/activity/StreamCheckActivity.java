/*
 * Runs an on-device playback check for one stream type and records whether the device handles it.
 * onCreate reads the type, initViews wires the focus effects, the player callbacks and a prebuilt
 * success dialog, then starts playback. Player event 0 starts a ten-second countdown with Yes/No
 * buttons, while status 2 switches to the failure screen. A user's answer marks the check as done
 * in preferences and, when it matches the observed outcome, is sent to the server through
 * saveResult. The static fetchStreamCheckInfo path stores server-reported statuses in static
 * fields and then either sets DataConfig.h265_enabled or shows a StreamCheckDialog.
 */
package com.ixraren.tvsports.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixraren.ottplayer.external.OTTPlayerManager;
import com.ixraren.protocols.DataConfig;
import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.activity.home.HomeDataSPFactory;
import com.ixraren.tvsports.adapter.PlayerStatusCallbackAdapter;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.model.StreamCheckResult;
import com.ixraren.tvsports.sender.ErrorResponseModel;
import com.ixraren.tvsports.sender.ResponseCallback;
import com.ixraren.tvsports.sender.RequestSender;
import com.ixraren.tvsports.view.FocusAnimButton;
import com.ixraren.tvsports.view.PlayVideoView;
import com.ixraren.tvsports.view.StreamCheckDialog;

public class StreamCheckActivity extends BaseActivity {
    public static String TAG = "StreamCheckActivity";

    /**
     * Intent extra holding the check type; onCreate falls back to TYPE_4K when it is absent.
     */
    public static String CHECK_TYPE_EXTRA = "check_type";
    public static int TYPE_4K = 2;
    public static int TYPE_H265 = 1;

    /**
     * Process-wide results of the last valid server reply, written by fetchStreamCheckInfo and
     * read by showAdaptationHintIfNeeded; they keep their previous values when a query fails or a
     * status comes back as -1.
     */
    public static boolean streamExists = false;
    /**
     * Both statuses start at 2, which in showAdaptationHintIfNeeded leads to offering the check
     * dialog rather than setting h265_enabled.
     */
    public static int stream4KStatus = 2;
    public static int streamH265Status = 2;

    @BindView(R.id.check_title)
    TextView mCheckTitle;
    @BindView(R.id.count_down)
    LinearLayout mCountDown;
    @BindView(R.id.count_down_s)
    TextView mCountDownS;
    @BindView(R.id.tv_dialog_yes)
    FocusAnimButton mYesButton;
    @BindView(R.id.tv_dialog_yes_focus_border)
    View mYesFoucesBorder;
    @BindView(R.id.tv_dialog_no)
    FocusAnimButton mNoButton;
    @BindView(R.id.tv_dialog_no_focus_border)
    View mNoFoucesBorder;

    /**
     * Not bound by ButterKnife; initViews looks it up with findViewById.
     */
    PlayVideoView mPlayerView;

    @BindView(R.id.tv_dialog_yes_layout)
    FrameLayout mYesLayout;
    @BindView(R.id.tv_dialog_no_layout)
    FrameLayout mNoLayout;
    @BindView(R.id.result_layout)
    RelativeLayout mResultLayout;
    @BindView(R.id.result_content)
    TextView mResultContent;
    @BindView(R.id.result_title)
    TextView mResultTitle;
    @BindView(R.id.user_choose_layout)
    LinearLayout mUserChooseLayout;
    @BindView(R.id.check_title_layout)
    FrameLayout mCheckTitleLayout;
    private ViewBorderEffect mActivityFocusBorder;
    private ViewBorderEffect mDialogFocusBorder;
    private Dialog mSuccessDialog;
    TextView mSuccessHint;
    FrameLayout mDialogBackLayout;
    FocusAnimButton mDialogBackButton;
    private HomeDataSPFactory mSpFactory;

    /**
     * True from player event 0 until the countdown reaches zero or status 2 arrives; onStop does
     * not clear it, so onRestart uses it to replay a check that was left mid-countdown.
     */
    private boolean mCountingDown = false;
    private boolean mPlayStarted;
    private boolean mUserAnswered;
    private boolean mUserSupported;
    /**
     * -1 before any player report, 0 after event 0 and 1 after status 2; the Yes button uploads
     * only on 0 and the No button only on 1.
     */
    private int mPlayOutcome = -1;

    /**
     * Set by uploadFeedback; while it is still false at onStop, h265_enabled is switched off
     * again, undoing the true that playStream set.
     */
    private boolean mFeedbackSupported;

    private String mDeviceModel = Build.MODEL;
    private int mCheckType;
    private String mStreamTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_stream);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives TYPE_4K; a value other than TYPE_4K or TYPE_H265 leaves
            // mStreamTypeName null, which String.format prints as "null" in the title and result
            // texts.
            mCheckType = intent.getIntExtra(CHECK_TYPE_EXTRA, TYPE_4K);
        }

        if (mCheckType == TYPE_4K)
            mStreamTypeName = getString(R.string.stream_check_4k);
        else if (mCheckType == TYPE_H265)
            mStreamTypeName = getString(R.string.stream_check_h265);

        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replays only when the activity was left during the countdown: the result views are
        // hidden and the counter is reset to 10, so the next event 0 counts the full ten seconds
        // again.
        if (mCountingDown) {
            mCountDown.setVisibility(View.GONE);
            mCheckTitleLayout.setVisibility(View.GONE);
            mResultLayout.setVisibility(View.GONE);
            mUserChooseLayout.setVisibility(View.GONE);
            mCountdownSeconds = 10;
            playStream("304521");
        }
    }

    public void initViews() {
        mSpFactory = new HomeDataSPFactory(this);
        mCheckTitle.setText(String.format(getString(R.string.stream_check), mStreamTypeName));
        //设置焦点效果
        mActivityFocusBorder = new ViewBorderEffect((ViewGroup) findViewById(android.R.id.content), mYesButton);
        mYesButton.setViewBorderEffect(mActivityFocusBorder, mYesLayout, mYesFoucesBorder);
        mNoButton.setViewBorderEffect(mActivityFocusBorder, mNoLayout, mNoFoucesBorder);
        // The buttons stay unfocusable until the first player status callback, so the remote
        // cannot answer before playback has reported anything.
        mYesButton.setFocusable(false);
        mNoButton.setFocusable(false);
        mPlayerView = findViewById(R.id.video_view);
        mPlayerView.setFocusable(false);
        mPlayerView.getPlayerView().setFocusable(false);
        mPlayerView.setClickable(false);
        // Yes marks the check as done even when nothing is uploaded; it sends a supported result
        // and shows the success dialog only when playback reached event 0, otherwise it just
        // closes the screen.
        mYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpFactory.saveStreamChecked(true);
                mUserAnswered = true;
                mUserSupported = true;
                if (mPlayStarted && mPlayOutcome == 0) {
                    uploadFeedback(true);
                    showDialog();
                } else
                    finish();
            }
        });
        // No also marks the check as done; a not-supported result is sent only when playback ended
        // in status 2, and the screen closes in every case.
        mNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpFactory.saveStreamChecked(true);
                mUserAnswered = true;
                mUserSupported = false;
                if (mPlayStarted && mPlayOutcome == 1) {
                    uploadFeedback(false);
                }
                finish();
            }
        });

        // Callbacks are set before playStream starts playback, so reports from the first play are
        // handled.
        setupPlayerCallbacks();
        playStream("304521");
        // Only builds and wires the success dialog; showDialog displays it later, after a Yes
        // answer.
        showSuccessDialog();
    }

    private void setupPlayerCallbacks() {
        mPlayerView.setPlayerStatusCallBacks(new PlayerStatusCallbackAdapter() {
            @Override
            public void onStatus(int status, MediaPlayInfo mediaInfo) {
                super.onStatus(status, mediaInfo);
                TLog.i(TAG, "onPlay status: " + status);
                // Any status, including ones other than 2 and 5, makes both answer buttons
                // focusable.
                mYesButton.setFocusable(true);
                mNoButton.setFocusable(true);
                if (status == 5) {
                    TLog.i("onPlayEnd: vod play start");
                }
                // Status 2 cancels a running countdown, records outcome 1, hides the player and
                // shows the failure text with focus on No.
                if (status == 2) {
                    mHandler.removeCallbacks(mCountdownRunnable);
                    mCountingDown = false;
                    mPlayStarted = true;
                    mPlayOutcome = 1;
                    mCheckTitleLayout.setVisibility(View.VISIBLE);
                    mCheckTitleLayout.setBackgroundDrawable(null);
                    mUserChooseLayout.setVisibility(View.VISIBLE);
                    mCountDown.setVisibility(View.GONE);
                    mPlayerView.setVisibility(View.GONE);
                    mResultLayout.setVisibility(View.VISIBLE);
                    mResultTitle.setText(R.string.stream_check_hint_title);
                    mResultContent.setText(String.format(getString(R.string.stream_check_fail), mStreamTypeName));
                    mNoButton.requestFocus();
                    // Sends a not-supported result only if a No answer was recorded before this
                    // status arrived.
                    if (mUserAnswered && !mUserSupported)
                        uploadFeedback(false);
                    TLog.i("onPlayEnd: vod play error");
                }
            }

            @Override
            public void onEvent(int what, MediaPlayInfo extra) {
                super.onEvent(what, extra);
                TLog.i(TAG, "onEvent: " + what);
                // Event 0 records outcome 0, shows the answer buttons with focus on Yes and starts
                // the countdown at once; its first tick shows 10.
                if (what == 0) {
                    mCheckTitleLayout.setVisibility(View.VISIBLE);
                    mUserChooseLayout.setVisibility(View.VISIBLE);
                    mCountDown.setVisibility(View.VISIBLE);
                    mCountingDown = true;
                    mPlayStarted = true;
                    mPlayOutcome = 0;
                    mYesButton.requestFocus();
                    mHandler.post(mCountdownRunnable);
                }
            }
        });
    }

    public void playStream(String vodVid) {
        // Switched on for the check playback; onStop or a not-supported upload switches it off
        // again unless a supported result was sent.
        DataConfig.h265_enabled = true;
        mPlayerView.setVisibility(View.VISIBLE);
        mPlayerView.playVodDefault(vodVid);
    }

    /**
     * Reuses an existing dialog after dismissing it if showing, but always inflates a fresh
     * content view, so mSuccessHint and the back button refer to the latest layout.
     */
    private void showSuccessDialog() {
        if (mSuccessDialog != null) {
            if (mSuccessDialog.isShowing()) {
                mSuccessDialog.dismiss();
            }
        } else {
            mSuccessDialog = new Dialog(this, R.style.dialog);
        }
        FrameLayout successView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.dialog_check_success, null);
        SizeUtil.getInstance(this).adjustViewSize(successView);
        // Not cancelable, so the BACK key does not close it; the dialog's back button is the way
        // out, and it dismisses the dialog and finishes the activity.
        mSuccessDialog.setCancelable(false);
        mSuccessDialog.setContentView(successView);

        mSuccessHint = successView.findViewById(R.id.success_hint);
        mSuccessHint.setText(String.format(getString(R.string.stream_check_success), mStreamTypeName));
        mDialogBackLayout = successView.findViewById(R.id.tv_dialog_back_layout);
        mDialogBackButton = successView.findViewById(R.id.tv_dialog_back);
        mDialogFocusBorder = new ViewBorderEffect(successView, mDialogBackButton);
        mDialogBackButton.setViewBorderEffect(mDialogFocusBorder, mDialogBackLayout,
                successView.findViewById(R.id.tv_dialog_back_focus_border));
        mDialogBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSuccessDialog != null)
                    mSuccessDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Does nothing if showSuccessDialog has not run.
     */
    private void showDialog() {
        if (mSuccessDialog != null)
            mSuccessDialog.show();
    }

    /**
     * Shared between the countdown runnable and onRestart, which resets it to 10 before a replay.
     */
    private int mCountdownSeconds = 10;

    /**
     * Created while the activity is constructed on the main thread, so the countdown runs on the
     * UI thread and may touch views directly.
     */
    private Handler mHandler = new Handler();

    private Runnable mCountdownRunnable = new Runnable() {
        @Override
        public void run() {
            TLog.d(TAG, "set mNumber text: " + mCountdownSeconds);
            mCountDownS.setText("" + mCountdownSeconds);
            // Shows 10 down to 0, one step per second, so playback is stopped about 10 s after the
            // first tick. onRestart resets the counter before a replay, so the replay counts from
            // the start again.
            if (mCountdownSeconds == 0) {
                // At zero the countdown ends without recording an answer: the player is hidden and
                // stopped and the look-over text shown, while the Yes/No buttons stay visible for
                // the user.
                mCountingDown = false;
                mPlayerView.setVisibility(View.GONE);
                mResultLayout.setVisibility(View.VISIBLE);
                mResultContent.setText(R.string.stream_check_look_over);
                mResultTitle.setText(R.string.stream_check_over_title);
                mCheckTitleLayout.setBackgroundDrawable(null);
                stopPlayer();
            } else {
                mCountdownSeconds--;
                mHandler.postDelayed(mCountdownRunnable, 1000);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback and cancels any pending tick so the countdown does not run while the
        // activity is hidden; mCountingDown is left as it was for onRestart.
        stopPlayer();
        mHandler.removeCallbacks(mCountdownRunnable);
        if (!mFeedbackSupported)
            DataConfig.h265_enabled = false;
    }

    /**
     * Pauses and then stops the player through the view and OTTPlayerManager; the null check
     * covers a call before initViews has run.
     */
    private void stopPlayer() {
        if (mPlayerView != null) {
            mPlayerView.onHomePressed();
            OTTPlayerManager.onPause(mPlayerView);
            OTTPlayerManager.onStop(mPlayerView);
        }
    }

    private void uploadFeedback(boolean isSupport) {
        mFeedbackSupported = isSupport;
        // A not-supported result turns h265_enabled off at once, without waiting for onStop.
        if (!mFeedbackSupported)
            DataConfig.h265_enabled = false;
        TLog.d(TAG, "uploadFeedBack isSupport= " + isSupport + " module=" + mDeviceModel + " type=" + mCheckType);
        // The support flag and the tip are both sent as strings, "0" when supported and "1" when
        // not, with the check type as its number, e.g. TYPE_4K becomes "2".
        saveResult(mDeviceModel, mCheckType + "", isSupport ? "0" : "1", isSupport ? "0" : "1");
    }

    /**
     * 上送结果到服务端，保存兼容性数据
     */
    private void saveResult(String module, String type, String isSupport, String tip) {
        // The response is only logged; nothing in the activity depends on whether the upload
        // succeeded.
        RequestSender.getInstance().saveGetStreamCheckResult(new ResponseCallback() {
            @Override
            public void onSuccess(Object success) {
                onResult((StreamCheckResult) success);
            }

            public void onResult(StreamCheckResult result) {
                super.onSuccess(result);
                TLog.d(TAG, "saveAdaptationInfo success");
                // A reply counts only with code 0 and a message equal to "success", ignoring case;
                // anything else is dropped.
                if (result != null && result.getCode() == 0 && "success".equalsIgnoreCase(result.getMsg())) {
                    StreamCheckResult.StreamCheckBean streamCheckBean = result.getData();
                    if (streamCheckBean != null) {
                        TLog.d(TAG, "saveAdaptationInfo streamCheckBean= " + streamCheckBean.toString());
                    }
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                super.onFail(errorModel);
                TLog.d(TAG, "saveAdaptationInfo failed! error=" + errorModel.toString());
            }
        }, module, type, isSupport, tip);
    }


    /**
     * Static so it can run without this activity; context is used only for preferences and for
     * showing a StreamCheckDialog after a valid reply.
     */
    public static void fetchStreamCheckInfo(final Context context, String aid) {
        RequestSender.getInstance().sendGetStreamCheckResult(new ResponseCallback() {
            @Override
            public void onSuccess(Object success) {
                onResult((StreamCheckResult) success);
            }

            public void onResult(StreamCheckResult result) {
                super.onSuccess(result);
                if (result != null && result.getCode() == 0 && "success".equalsIgnoreCase(result.getMsg())) {
                    StreamCheckResult.StreamCheckBean streamCheckBean = result.getData();
                    if (streamCheckBean != null) {
                        TLog.d(TAG, "getAdaptationInfo streamCheckBean= " + streamCheckBean.toString());
                        // When the stream does not exist, the stored statuses keep their values
                        // and the decision uses only streamExists.
                        streamExists = streamCheckBean.isExist();
                        if (streamExists) {
                            // A -1 from the server keeps the earlier value, which is 2 unless an
                            // earlier reply changed it.
                            if (streamCheckBean.getStream4KStatus() != -1)
                                stream4KStatus = streamCheckBean.getStream4KStatus();
                            if (streamCheckBean.getStreamh256Status() != -1)
                                streamH265Status = streamCheckBean.getStreamh256Status();
                        }
                    }
                    // Runs for every valid reply, even when data is null, in which case the
                    // previous static values decide.
                    showAdaptationHintIfNeeded(context);
                }
            }

            @Override
            public void onFail(ErrorResponseModel errorModel) {
                super.onFail(errorModel);
                TLog.d(TAG, "getAdaptationInfo failed! error=" + errorModel.toString());
            }
        }, aid);
    }


    /**
     * Decides from the static fields, for example: exists with 4K 2 and H.265 0 sets h265_enabled;
     * exists with 4K 1 and H.265 2 shows the dialog if the check was never answered; 4K 0 sets it
     * whatever the H.265 status is. Each dialog it shows uses TYPE_H265.
     */
    private static void showAdaptationHintIfNeeded(Context context) {
        HomeDataSPFactory spFactory = new HomeDataSPFactory(context);
        if (!streamExists) {
            if (!spFactory.isStreamChecked())
                new StreamCheckDialog(context, TYPE_H265).show();
        } else if (stream4KStatus == 2) {
            if (streamH265Status == 2) {
                if (!spFactory.isStreamChecked())
                    new StreamCheckDialog(context, TYPE_H265).show();
            } else if (streamH265Status == 0) {
                DataConfig.h265_enabled = true;
            }
        } else if (stream4KStatus == 0) {
            DataConfig.h265_enabled = true;
        } else if (1 == stream4KStatus) {
            if (streamH265Status != 2) {
                if (streamH265Status == 0) {
                    DataConfig.h265_enabled = true;
                }
            } else if (!spFactory.isStreamChecked())
                new StreamCheckDialog(context, TYPE_H265).show();
        }
    }
}
