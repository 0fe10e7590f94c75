/*
 * Keeps downloaded images in internal storage under files/image, one <key>.jpg per cache key, and
 * returns them as drawables. putCacheImage downloads through Glide on a single background thread
 * and rewrites the file only when its MD5 differs from the stored copy. getCacheImage reads the
 * file on the caller's thread and falls back to a bundled resource from getDefaultImageResource
 * when the directory or file is missing or cannot be decoded.
 */
package com.ixraren.tvsports.common.disk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.CommonApplication;
import com.zalnera.atv.common.utils.MD5Util;
import com.ixraren.tvsports.common.utils.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageDiskCache {

    public static final String IMAGE_VIP_TYPE = "3";
    public static final String IMAGE_NORMAL_TYPE = "1";
    public static final String IMAGE_GOODS_TYPE = "2";
    public static final String COMMON_IMAGE_REGISTER_TYPE = "4";

    //下列为缓存的KEY
    public static final String CARD_CODE = "cardcode";
    /**
     * Keys double as file names, so PLAYER_MASK is stored as image/player_mask.jpg;
     * getDefaultImageResource switches on the same strings.
     */
    public static final String SPORTSVIP_BACKGROUND = "SportsVip_Background";
    public static final String DETAIL_BACKGROUND = "DetailBackGround";
    public static final String PLAYER_MASK = "player_mask";
    public static final String HELP_NOTICE ="HELP_NOTICE";
    public static final String UC_PASSWORD_CHANGE="UC_PASSWORD_CHANGE";
    public static final String OFFICIAL_ACCOUNTS ="Official_Accounts";
    public static final String USER_AGREEMENT ="USER_AGREEMENT";

    private final static String TAG = "ImageDiskCache";
    private Context mContext = null;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ImageDiskCache instance = null;

    private String imagePath;//缓存图片目录路径
    private ThreadPoolExecutor threadPoolExecutor;//保存缓存图片使用线程池

    public ImageDiskCache() {
        // Taken from the application's static context, so the application must set it before the
        // first getInstance call.
        mContext = CommonApplication.mContext;
        // With no core threads and an unbounded queue, the pool starts at most one worker, so save
        // tasks run one at a time in submission order, and the idle worker ends after 60 seconds.
        threadPoolExecutor = new ThreadPoolExecutor(0, 1,
                60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        // When getFilesDir returns null the path stays empty, and getCacheImage then returns only
        // default images.
        if (mContext.getFilesDir() != null) {
            imagePath = mContext.getFilesDir().getAbsolutePath() + "/image";
            File file = new File(imagePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else
            imagePath = "";
    }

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
     * 缓存图片文件
     * 当URL有问题的时候最好把本地缓存文件删除，避免加载错误图片
     * type和url 不为空才执行
     */
    public void putCacheImage(final String type, final String url) {
        // An empty type or url is only logged; nothing is queued.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(url)) {
            Runnable task = () -> {
                String imageFilePath = imagePath + "/" + type + ".jpg";
                File file = null;
                try {
                    TLog.d(TAG, "开始保存图片");
                    // get() blocks until Glide has the file, which is why this runs on the
                    // executor; Integer.MIN_VALUE for both sizes is Glide's request for the
                    // original size.
                    File cacheFile = Glide.with(mContext).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    if (null != cacheFile) {
                        file = new File(imageFilePath);
                        if (file.exists()) {
                            // The same MD5 as the stored file means the image has not changed, so
                            // the file is kept and no copy is made.
                            if (null != MD5Util.encodeMD5(file) && MD5Util.encodeMD5(file).equals(MD5Util.encodeMD5(cacheFile))) {
                                // 文件已存在, 并且匹配, 直接使用
                                TLog.d(TAG, "新老图片相同 不更新");
                                return;
                            }
                            // A different image replaces the old file: it is deleted, then Glide's
                            // cached file is copied in 1 KB chunks.
                            file.delete();
                        }

                        // 保存到本地
                        file.createNewFile();

                        InputStream in = new FileInputStream(cacheFile);
                        try {
                            OutputStream out = new FileOutputStream(file);
                            try {
                                byte buffer[] = new byte[1024];
                                int c;
                                while ((c = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, c);
                                }
                            } finally {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                        TLog.d(TAG, "保存图片完成");
                    }
                } catch (Exception e) {
                    TLog.e(TAG, e.toString());
                    // file is set only after the download succeeds, so a failed download keeps the
                    // old image, while a failure after that deletes the target file.
                    if (file != null)
                        file.delete();
                    e.printStackTrace();
                }
            };
            threadPoolExecutor.execute(task);
        } else TLog.d(TAG, "type 或 url为空");
    }

    /**
     * 获取缓存图片 若不存在或读取失败返回默认配置的图片
     * @param type
     * @return
     */
    public Drawable getCacheImage(String type) {
        Drawable drawable;
        if (!TextUtils.isEmpty(imagePath)) {
            // 最终根据imagePath + type 组成目标路径
            String imageFilePath = imagePath + "/" + type + ".jpg";
            File file = new File(imageFilePath);
            if (!file.exists()) {
                TLog.w(TAG, type + "缓存不存在 返回本地默认图片");
                drawable = getDefaultImageResource(type);
            } else {
                // Decoding runs on the caller's thread; a file that cannot be decoded falls back
                // to the default like a missing one.
                drawable = Drawable.createFromPath(imageFilePath);
                if (null != drawable) {
                    TLog.d(TAG, "返回本地缓存图片");
                } else {
                    TLog.w(TAG, "本地缓存文件转drawable失败 返回本地默认图片");
                    drawable = getDefaultImageResource(type);
                }
            }
        } else {
            TLog.w(TAG, "imagePath为空 返回本地默认图片");
            drawable = getDefaultImageResource(type);
        }
        return drawable;
    }

    /**
     * 获取默认图片
     * @param type
     * @return
     */
    private Drawable getDefaultImageResource(String type) {
        // Returns null for an empty type, for CARD_CODE and for unknown keys, so callers of
        // getCacheImage must accept null.
        Drawable drawable = null;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case SPORTSVIP_BACKGROUND:
                    drawable = mContext.getResources().getDrawable(R.drawable.bg);
                    break;
                case CARD_CODE:
                    //这里不做处理
                    break;
                case DETAIL_BACKGROUND:
                    drawable = mContext.getResources().getDrawable(R.drawable.pay_bg_defaule);
                    break;
                case PLAYER_MASK:
                    drawable = mContext.getResources().getDrawable(R.drawable.player_mask);
                    break;
                case HELP_NOTICE:
                    drawable = mContext.getResources().getDrawable(R.color.item_bg_default_b);
                    break;
                case UC_PASSWORD_CHANGE:
                    drawable = mContext.getResources().getDrawable(R.color.item_bg_default_a);
                    break;
                case OFFICIAL_ACCOUNTS:
                    drawable = mContext.getResources().getDrawable(R.color.item_bg_default_b);
                    break;
                case USER_AGREEMENT:
                    drawable = mContext.getResources().getDrawable(R.color.item_bg_default_a);
                    break;
                default:
                    // Keys that only contain SportsVip_Background, such as one with a suffix,
                    // still get the bg default.
                    if (type.contains(SPORTSVIP_BACKGROUND))
                        drawable = mContext.getResources().getDrawable(R.drawable.bg);
                    break;
            }
        }
        return drawable;
    }

}
