package com.ixraren.launcher.model.home.cache;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.NetWorkUtil;
import com.ixraren.common.data.utils.UriUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ImageLoaderManager {

    /**
     * Worker count for the no-arg getInstance; with one thread, tasks run one at a time.
     */
    private static final int DEAFULT_THREAD_COUNT = 1;
    private LruCache<String, Bitmap> mMemoryCache;
    private ExecutorService mThreadPool;
    /**
     * Pending tasks, touched by both the loop thread and worker threads; the deque lets getTask
     * take from either end for FIFO or LIFO.
     */
    private LinkedBlockingDeque<DownloadRunnable> mTaskQueue;
    /**
     * Tasks handed to the executor and not yet finished; addTask checks it so a repeat request
     * joins the running task instead of fetching twice.
     */
    private LinkedBlockingDeque<DownloadRunnable> mRunningQueue;
    private Thread mPoolThread;
    /**
     * Bound to mPoolThread's Looper and null until that thread reaches its loop; callers wait for
     * it through mSemaphorePoolThreadHandler.
     */
    private Handler mPoolThreadHandler;
    /**
     * Built with the no-arg Handler constructor, so it runs on the Looper of the thread that
     * creates the singleton; Android throws if that thread has none, and view updates need it to
     * be the main thread.
     */
    private Handler mUIHandler;
    private Type mType = Type.FIFO;
    private static final int MSG_ADD_TASK = 1;
    private static final int MSG_REMOVE_TASK = 2;
    /**
     * Starts with threadCount permits; the loop thread takes one per dispatched task and each
     * run() gives one back.
     */
    private Semaphore mSemaphoreThreadPool;
    private static ImageLoaderManager mInstance;
    /**
     * Zero permits until the loop thread has created its handler and released once; waiters
     * acquire and then release again, leaving the permit for later waiters.
     */
    private Semaphore mSemaphorePoolThreadHandler = new Semaphore(0);
    private static final String TAG = "ImageLoader";
    private static final String FINISHED = "finished";
    private static final String TMP = ".tmp";
    /**
     * Keyed by absolute folder path, listing each http URL registered there with its state; it
     * decides when a folder is complete and which of its files to keep.
     */
    private HashMap<String, Vector<ImgLoadState>> mImgStateMap = new HashMap<String, Vector<ImgLoadState>>();
    private class ImgLoadState {
        public String path;
        public String parent;
        public int downloadState = STATE_WAIT;

        public ImgLoadState(String path, String parent) {
            this.parent = parent;
            this.path = path;
            this.downloadState = STATE_WAIT;
        }

        public boolean isEquals(String path, String parent) {
            return !TextUtils.isEmpty(this.path) && !TextUtils.isEmpty(this.parent)
                    && this.path.equals(path) && this.parent.equals(parent);
        }
    }

    /**
     * STATE_WAIT is set on registration and STATE_END once the task has refreshed its views; a
     * folder is complete only when every entry is STATE_END.
     */
    private static final int STATE_WAIT = 0;
    private static final int STATE_START = 1;
    private static final int STATE_END = 2;

    /**
     * Message payload in both directions: to the loop thread it carries the path, folder and
     * lastTarget of a request; to the UI handler, the decoded bitmap and every view waiting on
     * that path.
     */
    private class ImgBeanHolder {
        Bitmap bitmap;
        String path;
        String parent;
        WeakReference<ImageView> lastTarget;
        Vector<WeakReference<ImageView>> targets;
    }

    /**
     * FIFO serves the oldest queued task first, LIFO the newest.
     */
    public enum Type {
        FIFO, LIFO
    }

    private ImageLoaderManager(int threadCount, Type type) {
        init(threadCount, type);
    }

    @SuppressLint("NewApi")
    private void init(int threadCount, Type type) {
        // The loop thread starts first; loadImage and addTask wait on mSemaphorePoolThreadHandler
        // until its handler exists.
        initBackThread();
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the maximum heap in bytes; a 256 MB heap gives a 32 MB cache.
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Charges each entry its pixel bytes: a 1920x1080 ARGB_8888 bitmap is 7680 bytes
                // per row times 1080 rows, 8,294,400 bytes, so a 32 MB cache holds four.
                return value.getRowBytes() * value.getHeight();
            }
        };
        mThreadPool = Executors.newFixedThreadPool(threadCount);
        mTaskQueue = new LinkedBlockingDeque<ImageLoaderManager.DownloadRunnable>();
        mRunningQueue = new LinkedBlockingDeque<ImageLoaderManager.DownloadRunnable>();
        mType = type;
        mSemaphoreThreadPool = new Semaphore(threadCount);
        initUIHandler();
    }

    private void initBackThread() {
        mPoolThread = new Thread() {
            @Override
            public void run() {
                // prepare must come before the Handler is created so it binds to this thread; loop
                // then blocks until destroy quits it.
                Looper.prepare();
                mPoolThreadHandler = new Handler() {
                    public void handleMessage(Message msg) {
                        Log.d(TAG, "handleMessage before");
                        switch (msg.what) {
                        case MSG_ADD_TASK:
                            ImgBeanHolder beanHolder = (ImgBeanHolder) msg.obj;
                            if (beanHolder != null) {
                                // Building the task registers an http path in mImgStateMap before
                                // addTask merges or enqueues it.
                                addTask(buildTask(beanHolder.path, beanHolder.lastTarget, beanHolder.parent));
                            }
                            break;
                        case MSG_REMOVE_TASK:
                            // Null when the queue is empty or the chosen task needs a network that
                            // is down; that task stays queued until another MSG_REMOVE_TASK, such
                            // as from redownloadImage.
                            DownloadRunnable task = getTask();
                            if (task != null) {
                                Log.d(TAG, "handleMessage path=" + task.mPath);
                                mRunningQueue.add(task);
                                mThreadPool.execute(task);
                                try {
                                    // The permit is taken after execute, so the loop thread stalls
                                    // here only once threadCount tasks hold permits, and later
                                    // messages wait until a run() releases one.
                                    mSemaphoreThreadPool.acquire();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        }
                        Log.d(TAG, "handleMessage after");
                    }
                };
                // Wakes senders in loadImage or addTask that are waiting for mPoolThreadHandler.
                mSemaphorePoolThreadHandler.release();
                Looper.loop();
            }
        };
        mPoolThread.start();
    }

    private void initUIHandler() {
        mUIHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ImgBeanHolder holder = (ImgBeanHolder) msg.obj;
                if (holder != null) {
                    Bitmap bm = holder.bitmap;
                    // A null bitmap, as from a decode that failed, reaches here and is ignored.
                    if (holder.bitmap != null && !TextUtils.isEmpty(holder.path) && holder.targets != null &&
                            holder.targets.size() > 0) {
                        int size = holder.targets.size();
                        for (int i = 0; i < size; i++) {
                            // 设置图片
                            ImageView imageview = holder.targets.get(i).get();
                            // The tag check skips views since tagged with another path, such as a
                            // recycled list item, so a late bitmap does not overwrite a newer
                            // image.
                            if (imageview != null && imageview.getTag() != null
                                    && holder.path.equals(imageview.getTag().toString())) {
                                imageview.setImageBitmap(bm);
                            }
                        }
                    }
                }
            }
        };
    }

    public static ImageLoaderManager getInstance() {
        if (mInstance == null) {
            // Builds one worker with FIFO order only when no instance exists; otherwise the
            // existing instance is returned with whatever settings it has.
            getInstance(DEAFULT_THREAD_COUNT, Type.FIFO);
        }
        return mInstance;
    }

    public static ImageLoaderManager getInstance(int threadCount, Type type) {
        if (mInstance == null) {
            synchronized (ImageLoaderManager.class) {
                if (mInstance == null) {
                    mInstance = new ImageLoaderManager(threadCount, type);
                }
            }
        }
        return mInstance;
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (!TextUtils.isEmpty(key) && bitmap != null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return TextUtils.isEmpty(key) ? null : mMemoryCache.get(key);
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        if (mThreadPool != null && !mThreadPool.isShutdown()) {
            // shutdownNow interrupts running downloads and drops tasks waiting inside the
            // executor.
            mThreadPool.shutdownNow();
            mThreadPool = null;
        }
        if (mPoolThread != null && !mPoolThread.isInterrupted()) {
            if (mPoolThreadHandler != null) {
                // Quitting the Looper ends Looper.loop so the loop thread can exit; undelivered
                // messages are dropped.
                mPoolThreadHandler.getLooper().quit();
            }
            mPoolThread.interrupt();
            mPoolThread = null;
        }
        if (mTaskQueue != null) {
            mTaskQueue.clear();
        }
        if (mRunningQueue != null) {
            mRunningQueue.clear();
        }
        if (mImgStateMap != null) {
            mImgStateMap.clear();
        }
        if (mInstance != null) {
            // The next getInstance then builds a fresh loader with new threads and an empty memory
            // cache.
            mInstance = null;
        }
    }

    /**
     * Fetches into the disk and memory caches without a view to update.
     */
    public void loadImage(String path, String parent) {
        loadImage(path, null, parent);
    }

    public void loadImage(String path, ImageView imageView, String parent) {
        if (!TextUtils.isEmpty(path)) {
            // The rewritten path is the memory cache key, the view tag and the source of the disk
            // file name.
            path = UriUtils.replaceImgUrl(path);
            Bitmap bm = getBitmapFromMemCache(path);
            // A memory hit is used only when a view is given; a request without a view is queued
            // even when cached.
            if (bm != null && imageView != null) {
                Log.d(TAG, "loadImage from cache path=" + path);
                imageView.setTag(path);
                imageView.setImageBitmap(bm);
            } else {
                // The folder is appended directly to the cache directory path, so "/home" becomes
                // the cache directory followed by "/home".
                parent = AtvUtils.sContext.getCacheDir().getAbsolutePath() + parent;
                if (imageView != null) {
                    // Tagged before queueing so the UI handler can match the finished bitmap to
                    // this view.
                    imageView.setTag(path);
                }
                ImgBeanHolder holder = new ImgBeanHolder();
                holder.path = path;
                holder.parent = parent;
                // Even a null view is wrapped, so each task carries one reference, and a waiting
                // view can still be garbage-collected.
                holder.lastTarget = new WeakReference<ImageView>(imageView);
                // Blocks the caller until the loop thread has created its handler.
                if (mPoolThreadHandler == null) {
                    try {
                        mSemaphorePoolThreadHandler.acquire();
                        mSemaphorePoolThreadHandler.release();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message message = mPoolThreadHandler.obtainMessage();
                message.what = MSG_ADD_TASK;
                message.obj = holder;
                mPoolThreadHandler.sendMessage(message);
            }
        }
    }

    /**
     * Triggers one more dispatch from the queue; it is the only way, besides new requests and
     * finished tasks, to retry tasks getTask held back while offline.
     */
    public void redownloadImage() {
        if (mPoolThreadHandler != null) {
            mPoolThreadHandler.sendEmptyMessage(MSG_REMOVE_TASK);
        }
    }

    private boolean isUrlHttp(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("http");
    }

    /**
     * True when the folder is empty or unknown, otherwise only when every registered entry is
     * STATE_END.
     */
    private boolean isAllImgDownloaded(String parent) {
        boolean result = true;
        if (!TextUtils.isEmpty(parent) && mImgStateMap.containsKey(parent)) {
            Vector<ImgLoadState> stateLists = mImgStateMap.get(parent);
            for (int i = 0; i < stateLists.size(); i++) {
                if (stateLists.get(i).downloadState != STATE_END) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Synchronized with updateStateMap so registrations and state changes do not interleave; a URL
     * already under the folder is not added twice.
     */
    private synchronized void addToStateMap(String url, String parent) {
        if (!TextUtils.isEmpty(parent) && !TextUtils.isEmpty(url)) {
            if (mImgStateMap.containsKey(parent)) {
                Vector<ImgLoadState> stateLists = mImgStateMap.get(parent);
                boolean found = false;
                for (ImgLoadState imgLoadState : stateLists) {
                    if (imgLoadState != null && imgLoadState.isEquals(url, parent)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    stateLists.add(new ImgLoadState(url, parent));
                }
            } else {
                Vector<ImgLoadState> stateLists = new Vector<ImgLoadState>();
                stateLists.add(new ImgLoadState(url, parent));
                mImgStateMap.put(parent, stateLists);
            }
        }
    }

    /**
     * Called from worker threads; after marking the entry, a fully completed folder triggers
     * cleanup and the marker.
     */
    private synchronized void updateStateMap(String url, String parent, int state) {
        Log.d(TAG, "updateStateMap url=" + url + ",state=" + state);
        if (!TextUtils.isEmpty(parent) && !TextUtils.isEmpty(url) && mImgStateMap.containsKey(parent)) {
            Vector<ImgLoadState> stateLists = mImgStateMap.get(parent);
            for (int i = 0; i < stateLists.size(); i++) {
                ImgLoadState imgLoadState = stateLists.get(i);
                if (imgLoadState != null && imgLoadState.isEquals(url, parent)) {
                    imgLoadState.downloadState = state;
                    break;
                }
            }
            // 判断图片是否下载完
            boolean hasAllImgDownloaded = isAllImgDownloaded(parent);
            if (hasAllImgDownloaded) {
                Log.d(TAG, "all imgs loaded parent=" + parent);
                // Cleanup skips directories, so the "finished" marker and any subfolders survive
                // it.
                clearExcessImgs(parent);
                // The marker is an empty directory; run() deletes it when a new image lands in the
                // folder.
                new File(parent + File.separator + FINISHED).mkdirs();
            }
        }
    }

    private void clearExcessImgs(String parent) {
        if (mImgStateMap.containsKey(parent)) {
            Vector<ImgLoadState> stateLists = mImgStateMap.get(parent);
            if (stateLists != null && stateLists.size() > 0) {
                File folder = new File(parent);
                if (folder.isDirectory()) {
                    String[] arr = folder.list();
                    // Keeps only files named by the MD5 of a registered URL; leftover .tmp
                    // downloads and images no longer requested are deleted.
                    for (String temp : arr) {
                        boolean needRetained = false;
                        for (ImgLoadState imgLoadState : stateLists) {
                            if (imgLoadState != null && !TextUtils.isEmpty(imgLoadState.path)) {
                                String md5Name = md5(imgLoadState.path);
                                if (md5Name.equals(temp)) {
                                    needRetained = true;
                                    break;
                                }
                            }
                        }
                        if (!needRetained) {
                            Log.d(TAG, "clearExcessImgs delete fileName=" + temp);
                            File file = new File(folder, temp);
                            if (file.exists() && !file.isDirectory()) {
                                new File(folder, temp).delete();
                            }
                        }
                    }
                }
            }
        }
    }

    private DownloadRunnable buildTask(String path,
            WeakReference<ImageView> weakTarget, String parent) {
        return new DownloadRunnable(path, weakTarget, parent);
    }

    private Bitmap loadImageFromLocal(String path) {
        return decodeSampledBitmapFromPath(path, AtvUtils.sContext);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private DownloadRunnable getTask() {
        DownloadRunnable runnable = null;
        // Peeks rather than removes, so a task held back while offline stays queued.
        if (mTaskQueue.size() > 0) {
            if (mType == Type.FIFO) {
                runnable = mTaskQueue.getFirst();
            } else if (mType == Type.LIFO) {
                runnable = mTaskQueue.getLast();
            }
            // Only an http task without a cached file is held back offline; cached, file and asset
            // tasks proceed.
            if (!NetWorkUtil.isConnected() && runnable.isUrlHttp() && !runnable.isCacheExist()) {
                Log.d(TAG, "network disconnected path=" + runnable.mPath);
                runnable = null;
            } else {
                mTaskQueue.remove(runnable);
            }
        }
        return runnable;
    }

    /**
     * Returns 32 lowercase hex digits of the MD5 of the string's default-charset bytes, used as
     * the disk file name; null only if MD5 is unavailable.
     */
    public String md5(String input) {
        String result = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("md5");
            byte[] bs = digest.digest(input.getBytes());
            result = bytes2hex02(bs);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String bytes2hex02(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        for (byte b : bytes) {
            // Masking with 0xFF maps a negative byte into 0..255: -1 becomes 255, "ff"; 10 gives
            // "a", padded to "0a".
            tmp = Integer.toHexString(0xFF & b);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

    /**
     * One request for a path in a folder plus every view waiting on it; addTask appends the views
     * of duplicate requests to mTargets.
     */
    private class DownloadRunnable implements Runnable {
        public String mPath;
        public final Vector<WeakReference<ImageView>> mTargets = new Vector<WeakReference<ImageView>>();
        public String mParent;

        public DownloadRunnable(String url, WeakReference<ImageView> target, String parent) {
            this.mPath = url;
            if (target != null && !mTargets.contains(target)) {
                mTargets.add(target);
            }
            this.mParent = parent;
            // Only http URLs are tracked for folder completion; file and asset paths never enter
            // mImgStateMap.
            if (isUrlHttp()) {
                addToStateMap(mPath, mParent);
            }
        }

        private boolean isUrlEmpty() {
            return TextUtils.isEmpty(mPath);
        }

        private boolean isUrlAsset() {
            return !isUrlEmpty() && mPath.startsWith("assets");
        }

        private boolean isUrlHttp() {
            return !isUrlEmpty() && mPath.startsWith("http");
        }

        private boolean isUrlFile() {
            return !isUrlEmpty() && mPath.startsWith("file");
        }

        private boolean isCacheExist() {
            boolean result = false;
            if (!isUrlEmpty()) {
                File file = getDiskCacheDir(mParent, md5(mPath));
                result = file.exists();
            }
            return result;
        }

        private boolean isTargetEmpty() {
            return mTargets.size() == 0;
        }

        private WeakReference<ImageView> getTarget() {
            return isTargetEmpty() ? null : mTargets.get(0);
        }

        @Override
        public void run() {
            if (isUrlEmpty()) {
                // Returns the permit the loop thread took even though nothing is loaded.
                mSemaphoreThreadPool.release();
            } else {
                File file = null;
                Bitmap bm = null;
                // Starts true so file, asset and cached cases, which cannot fail a download, still
                // refresh views and are not retried.
                boolean downloadState = true;
                if (isUrlFile()) {
                    file = new File(mPath.replace("file://", ""));
                    if (file.exists()) {
                        Log.d(TAG, "find image from file=" + mPath);
                        bm = loadImageFromLocal(file.getAbsolutePath());
                    }
                } else if (isUrlHttp()) {
                    file = getDiskCacheDir(mParent, md5(mPath));
                    if (file.exists()) {
                        Log.d(TAG, "find image=" + mPath);
                        bm = loadImageFromLocal(file.getAbsolutePath());
                    } else if (isUrlHttp()) {
                        Log.d(TAG, "download image=" + mPath);
                        // Downloads to a ".tmp" sibling that is renamed only after it decodes, so
                        // the cache name holds only decodable images; an undecodable download
                        // stays as .tmp and is fetched again on the next request.
                        File tmpFile = new File(file.getAbsolutePath() + TMP);
                        downloadState = ImageDownloadUtils.downloadImgByUrl(mPath, tmpFile);
                        if (downloadState) {
                            Log.d(TAG, "decode bm mPath=" + mPath);
                            bm = loadImageFromLocal(tmpFile.getAbsolutePath());
                            if (bm != null) {
                                boolean status = tmpFile.renameTo(file);
                                Log.d(TAG, "file=" + tmpFile.getAbsolutePath() + ",status=" + status);
                            }
                        }
                        // A new image in the folder removes its "finished" marker until the folder
                        // completes again.
                        if (bm != null || downloadState) {
                            File finished = new File(mParent + File.separator + FINISHED);
                            if (finished.exists()) {
                                finished.delete();
                            }
                        }
                    }
                } else {
                    // Anything not file- or http-prefixed goes to decodeSampledBitmapFromPath as
                    // an asset or plain path.
                    Log.d(TAG, "read from asset image=" + mPath);
                    bm = loadImageFromLocal(mPath);
                }
                // Runs when there is a bitmap or nothing failed; a fetch that succeeded but
                // decoded to null still marks the URL done, while the UI handler ignores the null
                // bitmap.
                if (bm != null || downloadState) {
                    refreshBitmap(mPath, mTargets, bm, mParent);
                }
                if (bm != null) {
                    addBitmapToMemoryCache(mPath, bm);
                }
                // Removed before requeueing, otherwise addTask would find this task running and
                // merge the retry into itself.
                mRunningQueue.remove(this);
                if (!downloadState) {
                    Log.d(TAG, "fail download image=" + mPath);
                    // A failed download re-enters the queue through the same merge and dispatch as
                    // a new request; offline, getTask keeps it waiting.
                    addTask(this);
                } else {
                    if (mTaskQueue != null && mTaskQueue.size() > 0) {
                        redownloadImage();
                    }
                }
                // Released last, after leaving the running queue, so the loop thread can hand out
                // the next task.
                mSemaphoreThreadPool.release();
            }
        }
    }

    /**
     * Views are updated later on the UI thread via mUIHandler, while the state map is updated
     * right away on the calling worker thread.
     */
    private void refreshBitmap(String path, Vector<WeakReference<ImageView>> targets, Bitmap bm, String parent) {
        ImgBeanHolder holder = new ImgBeanHolder();
        holder.bitmap = bm;
        holder.path = path;
        holder.parent = parent;
        holder.targets = targets;
        Message message = Message.obtain();
        message.obj = holder;
        mUIHandler.sendMessage(message);
        if (isUrlHttp(path)) {
            updateStateMap(path, parent, STATE_END);
        }
    }

    /**
     * 从assets或本地路径解码图片
     */
    protected Bitmap decodeSampledBitmapFromPath(String path, Context context) {
        Bitmap bitmap = null;
        if (path.startsWith("assets")) {
            try {
                AssetManager am = context.getResources().getAssets();
                InputStream is = am.open(path.replace("assets://", ""));
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bitmap = BitmapUtils.decodeBitmap(path);
        }
        return bitmap;
    }

    /**
     * Synchronized because the loop thread and workers both call it. A task is accepted if it has
     * a view, or if it is neither asset- nor file-prefixed and not yet cached; a task with the
     * same path and folder as one running or queued merges its view into that task instead.
     */
    private synchronized void addTask(DownloadRunnable runnable) {
        if (runnable != null && !runnable.isUrlEmpty() && (!runnable.isTargetEmpty()
                || !runnable.isUrlAsset() && !runnable.isUrlFile() && !runnable.isCacheExist())) {
            for (DownloadRunnable task : mRunningQueue) {
                if (task != null && runnable.mPath.equals(task.mPath) && runnable.mParent.equals(task.mParent)) {
                    task.mTargets.add(runnable.getTarget());
                    return;
                }
            }
            for (DownloadRunnable task : mTaskQueue) {
                if (task != null && runnable.mPath.equals(task.mPath) && runnable.mParent.equals(task.mParent)) {
                    task.mTargets.add(runnable.getTarget());
                    return;
                }
            }
            mTaskQueue.add(runnable);
            try {
                if (mPoolThreadHandler == null) {
                    mSemaphorePoolThreadHandler.acquire();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Each enqueued task sends one dispatch message, keeping dispatches in step with the
            // queue.
            mPoolThreadHandler.sendEmptyMessage(MSG_REMOVE_TASK);
        }
    }

    /**
     * Creates the folder on demand so a download can create its file there; the returned file
     * itself is not created.
     */
    public File getDiskCacheDir(String cacheDir, String uniqueName) {
        File folder = new File(cacheDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(cacheDir + File.separator + uniqueName);
    }
}
