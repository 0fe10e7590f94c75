/*
 * Fetches a photo-push descriptor from the server about eight seconds after attachView. When its
 * timestamp differs from the stored one, it downloads the picture, saves it as a JPEG in the app
 * cache and records the new info in PhotoPushPreference. attachView posts the delayed start on
 * mHandler, and detachView cancels it and stops the Volley factory. downloadPhotoPushIfNecessary
 * gates requests with an in-flight flag and a next-allowed time, which the success and error
 * listeners update. After a successful save, a message goes to mHandler, which calls
 * sendNotificationByPhotoPush on the handler's thread.
 */
package com.ixraren.launcher.view.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixraren.common.data.photopush.PhotoPushShowInfo;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;
import com.ixraren.launcher.model.TvApplication;
import com.ixraren.launcher.model.home.LauncherVolleyFactory;
import com.ixraren.launcher.model.myapp.PhotoPushPreference;
import com.ixraren.launcher.url.UrlValue;
import com.ixraren.launcher.utils.InfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class HomePhotoHandlers {
    private final static String TAG = "HomePhotoHandlers";
    /**
     * Message code for the delayed notification; it is sent after a successful save and handled by
     * mHandler.
     */
    private final static int MSG_SEND_NITIFICATION= 10;

    /**
     * volley
     */
    private LauncherVolleyFactory mLauncherVolleyFactory;
    /**
     * Holds the request URL built by getPhotoPushUrl; it stays null while no tv id is stored.
     */
    private String mPhotoPushUrl = null;

    /**
     * Construct this object on a thread with a Looper, normally the main thread. The mHandler
     * field initializer uses the no-argument Handler constructor, which binds it to the
     * constructing thread's Looper, so the delayed start and the notification message both run
     * there.
     */
    public HomePhotoHandlers() {

    }

    /**
     * 返回消息处理
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEND_NITIFICATION:
                    // Reached 3 seconds after the worker thread has saved the image and updated
                    // the preference.
                    sendNotificationByPhotoPush(TvApplication.getContext());
                    break;
            }
        }
    };

    /**
     * 加载数据
     */
    public void attachView(Context context) {
        Handler handler = mHandler;
        // The Runnable is posted with this object as its token so that detachView can cancel it.
        // It fires 8000 ms of uptime later, so a detach within those 8 seconds means no request is
        // ever made.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // The factory is created only here, and downloadPhotoPushIfNecessary dereferences
                // it, so that method must not run before this line.
                mLauncherVolleyFactory = new LauncherVolleyFactory();
                mPhotoPushUrl = getPhotoPushUrl(TvApplication.getContext());
                downloadPhotoPushIfNecessary();
            }
        }, this, SystemClock.uptimeMillis() + 8000);
    }

    public void detachView() {
        // Removes everything posted on mHandler with this object as token, which covers the
        // pending delayed start.
        mHandler.removeCallbacksAndMessages(this);
        if (mLauncherVolleyFactory != null) {
            mLauncherVolleyFactory.stop();
            mLauncherVolleyFactory = null;
        }
    }

    /**
     * mDownloadStatus is true while a request is in flight. mDownloadNextTimes is the
     * elapsedRealtime value before which no new request starts.
     */
    private boolean mDownloadStatus = false;
    private long mDownloadNextTimes = 0;
    private void downloadPhotoPushIfNecessary() {
        Log.d(TAG, "downloadPhotoPushIfNecessary mStatus=" + mDownloadStatus
                + ",mNext=" + mDownloadNextTimes);
        boolean canDownload = false;
        long now = SystemClock.elapsedRealtime();
        // Example: a success at elapsed time T sets the next time to T plus one hour, so calls
        // before then skip. An error sets it to 0, so the next call may retry at once if the
        // network is connected.
        if (!mDownloadStatus && now >= mDownloadNextTimes) {
            if (NetWorkUtil.isConnected()) {
                canDownload = true;
            }
        }
        Log.d(TAG, "downloadPhotoPushIfNecessary canDownload=" + canDownload);
        mPhotoPushUrl = getPhotoPushUrl(TvApplication.getContext());
        Log.d(TAG, "downloadPhotoPushIfNecessary mPhotoPushUrl=" + mPhotoPushUrl);
        // An empty or null URL (no tv id stored) also skips the request, leaving both state fields
        // unchanged.
        if (canDownload && !TextUtils.isEmpty(mPhotoPushUrl)) {
            // The flag is set before the request goes out, so an overlapping call sees it and does
            // not start a second request.
            mDownloadStatus = true;
            Log.d(TAG, "downloadPhotoPushIfNecessary nowing");
            mLauncherVolleyFactory.downloaDatas(null, null, mPhotoPushUrl, null,
                    mPhotoPushListener, mPhotoPushErrorListener, PhotoPushShowInfo.class);
        }
    }

    Response.Listener<PhotoPushShowInfo> mPhotoPushListener = new Response.Listener<PhotoPushShowInfo>() {
        @Override
        public void onResponse(final PhotoPushShowInfo result) {
            mDownloadStatus = false;
            // The next-allowed time uses elapsedRealtime, the same clock as the check in
            // downloadPhotoPushIfNecessary, so the one-hour spacing also counts time spent in deep
            // sleep.
            mDownloadNextTimes = SystemClock.elapsedRealtime() + DateUtils.HOUR_IN_MILLIS;
            LogUtils.d(TAG, "mPhotoPushListener result=" + result);
            if(result!=null) {
                final PhotoPushPreference pushPreference = new PhotoPushPreference(TvApplication.getContext());
                boolean can = false;
                // An equal timestamp means the picture already saved matches this push, so nothing
                // is downloaded. Any other value, including the first response after install,
                // starts the download.
                if (pushPreference.getTimeStamp() != result.getTimeStamp()) {
                    can = true;
                }
                // 不需要更换图片就回退
                if (!can) {
                    return;
                }
                //  大图
                new Thread() {
                    @Override
                    public void run() {
                        Bitmap bmp = null;
                        // The memory cache is disabled and ARGB_8888 is used, so the decoded
                        // bitmap keeps full colour before it is written out as a JPEG.
                        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                                .cacheInMemory(false).bitmapConfig(Bitmap.Config.ARGB_8888);
                        bmp = ImageLoader.getInstance().loadImageSync(result.getUrl(), null, builder.build());
                        // The preference is written only after the file is saved. A failed load or
                        // save keeps the old timestamp, so a later response with the same data
                        // tries again.
                        if (saveBitmap(TvApplication.getContext(), bmp, "photo_push.jpg")) {
                            pushPreference.savePhotoPushInfo(result.statusCode,
                                    result.getTimeStamp(), result.getUrl());
                            // Sent from the worker thread, but mHandler delivers it on its own
                            // Looper thread.
                            mHandler.sendEmptyMessageDelayed(MSG_SEND_NITIFICATION, 3000);
                        }
                    }
                }.start();
            }
        }
    };

    /**
     * Writes the bitmap to cacheDir/photo/bitName as a quality-100 JPEG and returns true only if
     * compression succeeded. The old file is deleted before the null check, so a null bitmap
     * leaves no file behind. If mkdirs fails, opening the stream throws, and the catch returns
     * false.
     */
    private boolean saveBitmap(Context mContext, Bitmap bitmap, String bitName) {
        boolean result = false;
        File path = new File(mContext.getCacheDir().getAbsolutePath() + "/photo");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, bitName);
        if (file.exists()) {
            file.delete();
        }
        if (bitmap == null) {
            LogUtils.d(TAG, "saveBitmap bitmap null");
            return result;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                result = true;
            }
            LogUtils.d(TAG, "saveBitmap bitmap result=" + result + " " + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "saveBitmap e=" + e.toString());
        } finally {
            // The stream is closed on every path once it has been opened; a close failure is only
            // printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    Response.ErrorListener mPhotoPushErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            LogUtils.e(TAG, "mPhotoPushErrorListener arg0=" + arg0);
            mDownloadStatus = false;
            // Resetting to 0, unlike the one-hour wait after success, lets the very next call
            // retry.
            mDownloadNextTimes = 0;
        }
    };

    // 上传mac地址
    public String getPhotoPushUrl(Context mContext) {
        // Returns null when no tv id is stored, which downloadPhotoPushIfNecessary treats as a
        // reason to skip.
        PhotoPushPreference pushPreference = new PhotoPushPreference(mContext);
        String tvId = pushPreference.getTvId();
        LogUtils.d(TAG, "getPhotoPushUrl tvid=" + tvId);
        if (TextUtils.isEmpty(tvId)) {
            return null;
        }
        // The format puts no slash after the host, so UriUtils.PhotoPushHost must end with one.
        // The tv id, MAC address, channel and app version name fill the four path segments in that
        // order.
        final String photoPushUrl = String.format("%sapi/tv/media/%s/%s/%s/%s/pic_2002_selectLatestPic",
                UriUtils.PhotoPushHost, tvId, InfoUtils.MacAddress(), UrlValue.sChannel, AtvUtils.getAppVersionName());
        LogUtils.d(TAG, "photoPushUrl=" + photoPushUrl);
        return photoPushUrl;
    }

    public void sendNotificationByPhotoPush(Context mContext) {
    }
}
