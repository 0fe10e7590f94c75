/*
 * Shows a custom toast by adding one shared view to the window manager and removing it after a
 * delay, falling back to a platform Toast when adding fails. Every show cancels any pending
 * removal and detaches the current view. It then sets the text, adds the view and schedules
 * removal message 1 on a main-looper handler. Calls from other threads move to the main thread
 * first. The single instance is created lazily and keeps the view, its layout parameters and the
 * handler.
 */
package com.zalnera.atv.common.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.utils.SizeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class ToastManager {

    private static ToastManager instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private View toastView;
    private TextView textView;

    private ToastHandler handler;

    private ToastManager() {
        // The handler is created before initWindow and bound to the main looper, so removal always
        // runs on the main thread.
        handler = new ToastHandler(this);
        initWindow();
    }

    private static class ToastHandler extends Handler {
        /**
         * A weak reference keeps the handler from holding the manager; messages that arrive after
         * it is gone do nothing.
         */
        private WeakReference<ToastManager> toastManagerRef;

        private ToastHandler(ToastManager toastManager) {
            super(Looper.getMainLooper());
            toastManagerRef = new WeakReference<ToastManager>(toastManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastManager toastManager = toastManagerRef.get();
                    if (toastManager != null) {
                        if (toastManager.windowManager != null) {
                            if (toastManager.toastView != null) {
                                if (toastManager.textView != null) {
                                    toastManager.removeToast();
                                }
                            }
                        }
                    }
                    break;
                default:
            }
        }
    }

    private void removeToast() {
        try {
            // removeView throws when the view is not attached; the exception is ignored so cancel
            // can call this unconditionally.
            windowManager.removeView(toastView);
        } catch (Exception e) {
        }
    }

    public void showToast(String message, int duration) {
        try {
            cancel();
            textView.setText(message);
            windowManager.addView(toastView, layoutParams);
            // Removal is scheduled for duration milliseconds after the view is added.
            handler.sendEmptyMessageDelayed(1, duration);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as the window refusing the view, falls back to a short platform
            // Toast with the same message.
            Toast.makeText(BaseApplication.sContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public synchronized static ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    private void initWindow() {
        Context context = BaseApplication.sContext;
        // The application context is used, so the toast does not depend on any activity.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        toastView = LayoutInflater.from(context).inflate(com.zalnera.atv.common.LayoutRes2.common_layout_toast, null);

        SizeUtil.getInstance(context).scaleView(toastView);
        textView = toastView.findViewById(com.zalnera.atv.common.ViewIds.toast_normal_text);
        layoutParams = new WindowManager.LayoutParams();

        // Gravity is bottom-centre, so the y offset lifts the toast 200 scaled units above the
        // bottom edge.
        int deltaY = SizeUtil.getInstance(context).scaleSize(200);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.y = deltaY;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable or touchable, so keys and touches go to the screen underneath; the screen
        // stays on while the toast shows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    /**
     * @param message /可在任何线程调用
     */
    public void show3(String message) {
        show2(message, 4000);
    }

    /**
     * @param message 可在任何线程调用
     */
    public void show2(final String message, final int duration) {
        // Without a window manager nothing is shown, not even the fallback.
        if (windowManager == null) {
            return;
        }
        if (isMainThread()) {
            showToast(message, duration);
        } else {
            // Calls from other threads pass through an observable on the main-thread scheduler before
            // showToast touches any views.
            Observable.just(message).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) {
                    showToast(message, duration);
                }
            });
        }
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public void cancel() {
        // Clearing every pending message keeps an older removal from hiding the next toast early:
        // show A for 4000 ms and B 1000 ms later, and without this A's message would remove B
        // after only 3000 ms.
        handler.removeCallbacksAndMessages(null);
        removeToast();
    }

    // The screens call the two show methods under other names as well.

    public void show(String message) {
        show3(message);
    }

    public void show(String message, int duration) {
        show2(message, duration);
    }

    public void showToast(String message) {
        show3(message);
    }

    public void showForDuration(String message, int duration) {
        show2(message, duration);
    }

    public void showWithDuration(String message, int duration) {
        show2(message, duration);
    }
}
