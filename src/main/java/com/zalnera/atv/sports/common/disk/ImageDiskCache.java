/*
 * Keeps downloaded images as files named after a type string under the app's files directory and
 * returns them as Drawables, with a bundled fallback chosen per type. saveImage downloads through
 * Glide on a single background worker. It compares the download's MD5 with the file already cached
 * and rewrites the file only when they differ. getLocalDrawable decodes the cached file on the
 * calling thread and returns null on any miss. getDrawable2 loads it through Glide on another
 * executor, waits up to three seconds, and otherwise falls back to getDefaultDrawable; writer and
 * readers share only the path cacheDir/type.jpg.
 */
package com.zalnera.atv.sports.common.disk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.common.AsyncExecutor;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.common.utils.Md5Utils;
import com.zalnera.atv.sports.common.utils.LogUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageDiskCache {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed cache to
     * other threads.
     */
    private static volatile ImageDiskCache instance = null;

    private Context context = null;

    /**
     * With zero core threads, a maximum of one and an unbounded queue, saves run one at a time in
     * submission order on a single thread, which exits after 60 idle seconds.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    // 缓存图片的地址
    private String cacheDir;

    /**
     * Uses the application context, so the cache outlives any activity; when getFilesDir is null,
     * cacheDir stays empty and both readers treat that as having no cache.
     */
    public ImageDiskCache() {
        context = SportsApplication.application;
        if (context.getFilesDir() != null) {
            cacheDir = context.getFilesDir().getAbsolutePath() + "/image";
            File cacheDateDir = new File(cacheDir);
            if (!cacheDateDir.exists()) {
                cacheDateDir.mkdirs();
            }
        } else {
            cacheDir = "";
        }
    }


    /**
     * Lazily creates the shared instance, taking the class lock only while no instance exists yet.
     */
    public static ImageDiskCache getInstance() {
        if (instance == null) {
            synchronized (ImageDiskCache.class) {
                if (instance == null) {
                    instance = new ImageDiskCache();
                }
            }
        }
        return instance;
    }


    /**
     * 保存图片
     *
     * @param type 缓存文件名
     * @param url  图片链接
     */
    public void saveImage(String type, String url) {
        // Nothing is queued for an empty type or url.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(url)) {
            LogUtils2.logDebugTagged("ImageDiskCache", "type 或 url为空");
            return;
        }
        Runnable runnable = () -> {
            // For example, type "player_mask" maps to <filesDir>/image/player_mask.jpg, the same
            // path the readers build.
            String imgPath = cacheDir + "/" + type + ".jpg";
            InputStream in = null;
            OutputStream out = null;
            File cacheFile = null;
            try {
                LogUtils2.logDebugTagged("ImageDiskCache", "开始保存图片 " + imgPath);
                // 下载图片
                File targetFile = Glide.with(context).download(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                if (targetFile == null) {
                    return;
                }
                cacheFile = new File(imgPath);
                // An existing file whose hash matches the download is kept untouched; a mismatch,
                // or a null hash for the cached file, deletes it so it can be rewritten.
                if (cacheFile.exists()) {
                    if (Md5Utils.md5File(cacheFile)!=null && Md5Utils.md5File(cacheFile).equals(Md5Utils.md5File(targetFile))) {
                        LogUtils2.logDebugTagged("ImageDiskCache", "新老图片相同 不更新");
                        return;
                    } else {
                        cacheFile.delete();
                    }
                }
                cacheFile.createNewFile();
                in = new FileInputStream(targetFile);
                // The nested finally blocks close the output and then the input even when the copy
                // throws.
                try {
                    out = new FileOutputStream(cacheFile);
                    try {
                        int len = 0;
                        byte[] buf = new byte[1024];
                        // Copies in 1 KB chunks until read reports end of stream.
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                LogUtils2.logDebugTagged("ImageDiskCache", "保存图片完成");
            } catch (Exception e) {
                LogUtils2.logErrorTagged("ImageDiskCache", e.toString());
                if (cacheFile != null) {
                    cacheFile.delete();
                }
                e.printStackTrace();
            }
        };
        executor.execute(runnable);
    }


    /**
     * Maps known types to bundled resources; "cardcode", empty and unknown types give null, while
     * the default branch still matches names such as "SportsVip_Background_2" by substring.
     */
    public Drawable getDefaultDrawable(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        switch (type) {
            case "player_mask":
                return context.getResources().getDrawable(SportsDrawables.player_mask);
            case "DetailBackGround":
                return context.getResources().getDrawable(SportsDrawables.pay_bg_defaule);
            case "Carousel_image":
                return context.getResources().getDrawable(SportsDrawables.tvsports_player_loading_bg);
            case "Recommend_image":
                return context.getResources().getDrawable(SportsDrawables.tvsports_player_loading_bg);
            case "cardcode":
                return null;
            case "UC_PASSWORD_CHANGE":
                return context.getResources().getDrawable(ColorRes.item_bg_default_a);
            case "SportsVip_Background":
                return context.getResources().getDrawable(SportsDrawables.bg);
            case "Official_Accounts":
                return context.getResources().getDrawable(ColorRes.item_bg_default_b);
            case "USER_AGREEMENT":
                return context.getResources().getDrawable(ColorRes.item_bg_default_a);
            case "HELP_NOTICE":
                return context.getResources().getDrawable(ColorRes.item_bg_default_b);
            default:
                if (type.contains("SportsVip_Background")) {
                    return context.getResources().getDrawable(SportsDrawables.bg);
                }
                return null;
        }
    }

    /**
     * 根据类型 获取本地缓存的Drawable 获取不到时返回null
     */
    public Drawable getLocalDrawable(String type) {
        // Returns null when the directory is unset, the file is missing or decoding fails, leaving
        // fallback handling to the caller.
        if (!TextUtils.isEmpty(cacheDir)) {
            String imagePath = cacheDir + "/" + type + ".jpg";
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                LogUtils2.logWarnTagged("ImageDiskCache", type + "缓存不存在 返回null");
                return null;
            }

            Drawable imageDrawable = Drawable.createFromPath(imagePath);
            if (imageDrawable != null) {
                LogUtils2.logDebugTagged("ImageDiskCache", "返回本地缓存图片");
                return imageDrawable;
            }

            LogUtils2.logWarnTagged("ImageDiskCache", "本地缓存文件转drawable失败 返回null");
            return null;
        }
        LogUtils2.logWarnTagged("ImageDiskCache", "imagePath为空 返回null");
        return null;
    }

    /**
     * 根据类型 获取本地的Drawable 获取不到时返回默认图片
     */
    public Drawable getDrawable2(String type) {
        // Same lookup as getLocalDrawable, but every miss returns getDefaultDrawable(type) instead
        // of null.
        if (!TextUtils.isEmpty(cacheDir)) {
            String imagePath = cacheDir + "/" + type + ".jpg";
            File imageFile = new File(imagePath);
            if (!imageFile.exists()) {
                LogUtils2.logWarnTagged("ImageDiskCache", type + "缓存不存在 返回本地默认图片");
                return getDefaultDrawable(type);
            }

            // The latch and one-slot array pass the Glide result back from the executor thread to
            // this caller.
            CountDownLatch latch = new CountDownLatch(1);
            Drawable[] imageDrawable = new Drawable[1];
            AsyncExecutor.execute(() -> {
                try {
                    // The blocking Glide get runs on AsyncExecutor, not on the calling thread; an
                    // exception leaves the slot null.
                    imageDrawable[0] = Glide.with(context).asDrawable().load(new File(imagePath)).submit().get();
                } catch (Exception e) {
                    LogUtils2.logErrorToFile("ImageDiskCache", "getCacheImage", e);
                } finally {
                    latch.countDown();
                }
            });

            try {
                // If loading takes longer than three seconds, the method continues with whatever
                // the slot holds, normally null, and returns the default; a result arriving later
                // is dropped.
                latch.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                LogUtils2.logErrorToFile("ImageDiskCache", "getCacheImage await", e);
            }

            if (imageDrawable[0] != null) {
                LogUtils2.logDebugTagged("ImageDiskCache", "返回本地缓存图片");
                return imageDrawable[0];
            }

            LogUtils2.logWarnTagged("ImageDiskCache", "本地缓存文件转drawable失败 返回本地默认图片");
            return getDefaultDrawable(type);
        }
        LogUtils2.logWarnTagged("ImageDiskCache", "imagePath为空 返回本地默认图片");
        return getDefaultDrawable(type);
    }
}
