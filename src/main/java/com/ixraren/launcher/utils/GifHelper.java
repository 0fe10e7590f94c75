/*
 * Fetches a GIF over HTTP on a background thread and hands the decoded GifDrawable to the view on
 * the main thread; getFirstPicOfGIF instead freezes a drawable already in hand on its first frame.
 * One OkHttpClient is shared by every instance.
 */
package com.ixraren.launcher.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Loads an animated GIF from a URL into a GifImageView, and shows a GIF's first frame only.
 */
public class GifHelper {

    private static final OkHttpClient sClient = new OkHttpClient();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void displayImage(final String url, final GifImageView view) {
        ThreadUtils.runOnSub(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() blocks, which is why the whole download runs inside
                    // ThreadUtils.runOnSub and not on the caller's thread.
                    Response response = sClient.newCall(new Request.Builder().url(url).build()).execute();
                    final byte[] bytes = response.body() == null ? null : response.body().bytes();
                    response.close();
                    if (bytes == null) {
                        return;
                    }
                    final GifDrawable drawable = new GifDrawable(bytes);
                    // Decoding stays on the worker thread; the view is touched only on the main
                    // thread.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageDrawable(drawable);
                        }
                    });
                } catch (IOException | RuntimeException | UnsatisfiedLinkError e) {
                    // Any failure, including the native GIF library failing to load, is only
                    // logged, and the view keeps whatever it showed before.
                    e.printStackTrace();
                }
            }
        });
    }

    /** stops the animation on its first frame */
    public void getFirstPicOfGIF(GifDrawable gifDrawable, GifImageView view) {
        if (gifDrawable == null) {
            return;
        }
        gifDrawable.seekToFrame(0);
        gifDrawable.stop();
        view.setImageDrawable(gifDrawable);
    }
}
