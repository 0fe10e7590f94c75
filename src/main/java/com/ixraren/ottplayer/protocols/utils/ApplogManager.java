/*
 * Buffers log lines in memory per file name and appends them in batches to files under the player
 * log directory. onLog passes through invokeMethod and invokeLogcat to writeString, which queues
 * each line and, once a shared counter reaches LOG_CACHE_COUNT, hands a WriteTask to the pool.
 * doFileTask then claims the file in writingFileList and starts a WriteFileThread that appends and
 * drains the queue. The queue map, the busy-file table and the counter are shared by callers, pool
 * tasks and writer threads. init must run first, because until then every line is dropped; after a
 * write, a file larger than MAX_SIZE is cut back to its last part.
 */
package com.ixraren.ottplayer.protocols.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixraren.ottplayer.protocols.logger.Ilogger;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplogManager implements Ilogger {
    //日志文件大小,4兆
    private static final int MAX_SIZE = 1024 * 1024 * 4;
    private static final String TAG = "AppLogMgr";
    /**
     * Marker placed between the tag and the message in every line that invokeLogcat queues.
     */
    public static final String TAG_LOGCAT = "[LOG]";

    //日志前缀
    public static String TAG_APP = "APP--";
    //每500次写进文件一次
    public static int LOG_CACHE_COUNT = 500;
    /**
     * Last value of currentLogCount seen by writeString; it is written only inside that
     * synchronized method.
     */
    private int tempt;
    /**
     * Counts lines queued since the last write started, summed over all file names; doFileTask
     * resets it to zero when it claims a file.
     */
    private AtomicInteger currentLogCount = new AtomicInteger(0);
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ApplogManager instance;
    /**
     * Ten worker threads run WriteTask submissions; the file I/O itself runs on a separate new
     * Thread started by doFileTask.
     */
    private static ExecutorService logThreadPool = Executors.newFixedThreadPool(10);
    /**
     * Pending lines per file name, oldest first. writeString creates each queue lazily with
     * baseInfo as its first line, and WriteFileThread drains it from the head.
     */
    private ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> listDataToWrite = new ConcurrentHashMap<>();

    /**
     * File names with a write in progress, where a present key means busy. doFileTask adds the key
     * and WriteFileThread removes it.
     */
    private volatile Hashtable<String, Boolean> writingFileList = new Hashtable<>();

    private String APP_BASE_DIR;
    /**
     * These three directories are set only by init, and every queued file is written under
     * APP_PLAYER_DIR.
     */
    public String APP_PLAYER_DIR;
    public String APP_LOG_DIR;
    public String APP_CARSH_DIR;
    /**
     * When true, init points the log, crash and player directories all at the base directory
     * itself.
     */
    public boolean mIsLogPathRooted; //是否需要将log根目录固定

    /**
     * Guards the public init, so a second call returns without changing anything.
     */
    private boolean init;
    /**
     * Static so the nested WriteFileThread can read it; it heads each new queue and is written
     * back at the start of a file after a shrink.
     */
    private static String baseInfo;
    /**
     * Shared across threads, so it is used only inside the synchronized getTimeTag.
     */
    private SimpleDateFormat format;
    /**
     * Set by the private init; until then invokeMethod drops every line, so getTimeTag never runs
     * before format exists.
     */
    private boolean inited;


    private ApplogManager() {
    }


    public static ApplogManager getInstance() {
        if (instance == null) {
            synchronized (ApplogManager.class) {
                if (instance == null) {
                    instance = new ApplogManager();
                }
            }
        }
        return instance;
    }


    /**
     * Runs once, and later calls return at once even with other arguments. substrPathNameForUnion
     * becomes mIsLogPathRooted, and an empty appBaseDir is replaced by getDirPath. Example with
     * base B: not rooted gives log B/log, crash B/log/crash and player B/log/player; rooted gives
     * B for all three.
     */
    public void init(String appBaseDir, boolean substrPathNameForUnion, boolean debug, Context context, boolean external, String baseInfo) {
        if (init) {
            return;
        }
        init = true;
        // Assigns the static field, so the value is shared by every use in the class, including
        // the nested writer.
        this.baseInfo = baseInfo;
        this.mIsLogPathRooted = substrPathNameForUnion;
        if (TextUtils.isEmpty(appBaseDir)) {
            appBaseDir = getDirPath(context, external);
        }
        this.APP_BASE_DIR = appBaseDir;

        FileUtil.getInstance().init(context);
        if (mIsLogPathRooted) {
            LogUtils.d(TAG_APP, "app base dir:" + APP_BASE_DIR);
            APP_LOG_DIR = APP_BASE_DIR;
            LogUtils.d(TAG_APP, "app log dir" + APP_LOG_DIR);
            APP_CARSH_DIR = APP_BASE_DIR;
            LogUtils.d(TAG_APP, "app crash dir" + APP_CARSH_DIR);
            APP_PLAYER_DIR = APP_BASE_DIR;
            LogUtils.d(TAG_APP, "app player dir" + APP_PLAYER_DIR);
        } else {
            LogUtils.d(TAG_APP, "app base dir:" + APP_BASE_DIR);
            APP_LOG_DIR = APP_BASE_DIR + File.separator + "log";
            LogUtils.d(TAG_APP, "app log dir" + APP_LOG_DIR);
            APP_CARSH_DIR = APP_LOG_DIR + File.separator + "crash";
            LogUtils.d(TAG_APP, "app crash dir" + APP_CARSH_DIR);
            APP_PLAYER_DIR = APP_LOG_DIR + File.separator + "player";
            LogUtils.d(TAG_APP, "app player dir" + APP_PLAYER_DIR);
        }
        // Only the player directory is passed on, and with debug true its old contents are deleted
        // there.
        this.init(context, APP_PLAYER_DIR, debug);

    }

    /**
     * Appends the text after the last dot of the package name to the storage path from FileUtil;
     * for example, package a.b.tv gives <storage>/tv. With no dot, lastIndexOf returns -1 and the
     * bare storage path is used.
     */
    private static String getDirPath(Context context, boolean external) {
        String dirPath;
        String pakageName = context.getPackageName();
        int ix = pakageName.lastIndexOf(".");
        if (ix >= 0) {
            String substr = pakageName.substring(ix + 1);
            LogUtils.d(TAG_APP, "==init app dir path with packagename:" + substr);
            if (substr != null) {
                dirPath = FileUtil.getAvailableStroagePath(context, external) + File.separator + substr;
                return dirPath;
            }
        }
        dirPath = FileUtil.getAvailableStroagePath(context, external);
        return dirPath;

    }


    private String init(Context context, String approotpath, boolean debug) {
        format = new SimpleDateFormat("MM-dd HH:mm:ss SSS");
        //获取app支持的外存目录失败的话，则默认使用app关联的cache目录，/data/data/package/cache目录
        if (approotpath == null || approotpath.isEmpty()) {
            approotpath = context.getCacheDir().getAbsolutePath();
        }
        File dir = new File(approotpath);
        //debug模式下如果根目录存在，则清空原有log记录
        if (dir.exists() && debug) {
            FileUtil.deleteFile(dir);
        }
        // Set only after the format exists and the debug deletion is done.
        inited = true;
        return approotpath;
    }


    @Override
    public void onLog(int logLevel, String tag, String msg) {
        // The arguments reach invokeLogcat as (msg, tag) after two swaps. invokeMethod names its
        // parameters in reverse order and passes them on reversed again, so reorder both calls or
        // neither.
        invokeMethod(msg, tag);
    }

    /**
     * Forces out every non-empty queue on a new thread and returns before the write ends. It
     * passes cacheCount 0, so the size test in doFileTask always passes. A file that is already
     * being written is skipped, and its lines wait for a later write.
     */
    @Override
    public void flush() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (listDataToWrite != null && listDataToWrite.size() > 0) {
                    LogUtils.d(TAG, " flush all logs with tid:" + Thread.currentThread().getId());
                    Log.d(TAG, " flush all logs with tid:" + Thread.currentThread().getId());
                    Set<String> filesNeedFlushSet = listDataToWrite.keySet();
                    for (String s : filesNeedFlushSet) {
                        if (listDataToWrite.get(s).size() > 0) {
                            Log.d(TAG, " flush file:" + s);
                            doFileTask("-------flush-----------------", APP_PLAYER_DIR, s, 0);
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Synchronized because SimpleDateFormat is not thread-safe; it yields month-day
     * hour:minute:second millis in square brackets plus a trailing space.
     */
    private synchronized String getTimeTag() {
        return String.format("[%s] ", format.format(new Date(System.currentTimeMillis())));
    }

    //--APP LOGCAT
    private void invokeLogcat(String msg, String tag) {
        // Lines with an empty tag are dropped. Others become "[time]  T [LOG]M", with two spaces
        // after the bracket, queued for ottplayer.txt.
        if (!TextUtils.isEmpty(tag)) {
            //tag不为空时，写入ottplayer.txt
            writeString(getTimeTag() + " " + tag + " " + TAG_LOGCAT + msg, APP_PLAYER_DIR, "ottplayer.txt");
        }
    }


    private void invokeMethod(String tag, String msg) {
        if (!inited) {
            return;
        }
        invokeLogcat(tag, msg);
    }


    /**
     * Synchronized on the manager, like doFileTask, so queue creation, counting and claiming a
     * file never interleave. Example with LOG_CACHE_COUNT 500: the first line makes the queue
     * [baseInfo, line] with count 1; the 500th line leaves 501 entries and count 500, so a
     * WriteTask is submitted.
     */
    private synchronized void writeString(String message, String fileDir, String fileName) {
        if (listDataToWrite.get(fileName) == null) {
            listDataToWrite.put(fileName, new ConcurrentLinkedQueue<String>());
            listDataToWrite.get(fileName).add(baseInfo);
        }
        listDataToWrite.get(fileName).add(message);
        tempt = currentLogCount.incrementAndGet();
        // The counter resets only when doFileTask starts a write. While a file is busy, each
        // further line submits another WriteTask, which finds the file busy and only logs.
        if (tempt >= LOG_CACHE_COUNT) {
            // The threshold is read here and carried in the task, so doFileTask compares the queue
            // size with the value at submission time.
            logThreadPool.execute(new WriteTask(message, fileDir, fileName, LOG_CACHE_COUNT));
        }
    }

    /**
     * Claims fileName and starts a writer only when no write of that file is running and its queue
     * holds at least cacheCount lines; otherwise it only logs. The queue for fileName must already
     * exist, or size() throws.
     */
    private synchronized void doFileTask(String message, String fileDir, String fileName, int cacheCount) {
        if (writingFileList.get(fileName) == null && (listDataToWrite.get(fileName).size() >= cacheCount)) {
            // The counter is shared across file names, so starting a write for any file resets it
            // for all of them.
            currentLogCount.set(0);
            Log.d(TAG, fileName + " is not in writing,going to write,reset counters:" + currentLogCount.get());
            // Marked busy before the file checks, so other calls see the claim while this one
            // runs.
            writingFileList.put(fileName, true);
            File dirFile = new File(fileDir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File writeFile = new File(fileDir, fileName);
            if (!writeFile.exists()) {
                try {
                    writeFile.createNewFile();
                    // With ownerOnly false, a new file is made readable and writable by all users,
                    // not just the owner.
                    writeFile.setReadable(true, false);
                    writeFile.setWritable(true, false);
                } catch (IOException e) {
                    Log.e(TAG, "----create logfile Exception " + fileName);
                    // Releasing the claim here makes the check below skip the writer, so the lines
                    // stay queued for a later try; the counter was already reset.
                    writingFileList.remove(fileName); //将正在写的列表释放
                }
            }
            //如果成功拿到了写的位置
            if (writingFileList.get(fileName) != null) {
                // The write runs on its own new thread, not on the pool thread, and that thread
                // releases the claim.
                new Thread(new WriteFileThread(writeFile, listDataToWrite, writingFileList)).start();
            }
        } else {
            Log.d(TAG, fileName + "is already in writing,abandon write,cache size:" + listDataToWrite.get(fileName).size());
        }
    }

    /**
     * Appends every queued line of one file, each after a newline, then removes those lines from that queue. The
     * writing flag is always released when done.
     */
    private static class WriteFileThread implements Runnable {

        private File file;
        ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> listDataToWrite;
        private Hashtable<String, Boolean> writtingFileList;

        public WriteFileThread(File writeFile,
                               ConcurrentHashMap<String, ConcurrentLinkedQueue<String>> listDataToWrite,
                               Hashtable<String, Boolean> writtingFileList) {
            this.file = writeFile;
            this.listDataToWrite = listDataToWrite;
            this.writtingFileList = writtingFileList;
        }

        @Override
        public void run() {
            synchronized (file) {
                Log.d(TAG, file.getName() + " is going to FIO with thread id:" + Thread.currentThread().getId());
                // An empty queue, for instance one drained by an earlier write, releases the claim
                // and writes nothing.
                if (listDataToWrite.get(file.getName()).isEmpty()) {
                    try {
                        if (!listDataToWrite.get(file.getName()).isEmpty()) {
                            return;
                        } else {
                            writtingFileList.remove(file.getName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Exception:" + e.toString());
                        writtingFileList.remove(file.getName());
                    }
                    return;
                }
                FileWriter fw = null;
                BufferedWriter bw = null;
                try {
                    Log.d(TAG, file.getName() + "  FIO start with thread id:" + Thread.currentThread().getId());
                    fw = new FileWriter(file, true);
                    bw = new BufferedWriter(fw);
                    int written = 0;
                    // A newline comes before each line, so the first entry of a new file is on its
                    // second line. This iterator may also return lines added while it runs, and
                    // written counts those too.
                    for (String mess : listDataToWrite.get(file.getName())) {
                        bw.newLine();
                        bw.write(mess);
                        written++;
                    }
                    bw.flush();
                    // Removes exactly the written count from the head, so lines appended after the
                    // loop stay for the next write. If writing throws first, nothing is removed
                    // and the whole batch stays queued.
                    for (int i = 0; i < written; i++) {
                        listDataToWrite.get(file.getName()).poll();
                    }
                    //判断日志大小，如果超过4M,则只保留最后4M内容；思路：随机读取文件，之前的数据丢弃
                    if (file.length() > MAX_SIZE) {
                        LogUtils.d(TAG, file.getName() + "  file length > MAX_SIZE,do file shrink action  with tid:" + Thread.currentThread().getId());
                        readAndRemoveFirstLines(file, MAX_SIZE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "Exception:" + e.toString());
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs whether the writer finishes or fails, so the busy flag is always
                    // cleared for this file.
                    writtingFileList.remove(file.getName());
                    Log.d(TAG, file.getName() + " FIO finished with tid" + Thread.currentThread().getId());
                    file = null;
                }
            }
        }

        /**
         * Keeps the tail of the file. It skips whole lines until the read position reaches length
         * minus rcount, copies the rest to offset 0 in 1024-byte chunks, truncates, and writes
         * baseInfo at the start. Example: length 5,000,000 and rcount 4,194,304 give a cut point
         * of 805,696; if the line crossing it ends at 805,720, then 4,194,280 bytes are moved and
         * that becomes the new length.
         */
        private void readAndRemoveFirstLines(File file, long rcount)
                throws IOException {
            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(file, "rw");
                long ppStart = raf.getFilePointer();
                long pNBlobStart;
                long pWrite = 0L;
                while (raf.readLine() != null) {
                    //判断是否读取到了样本数据量以上的
                    pNBlobStart = raf.getFilePointer();
                    pWrite = pNBlobStart;
                    // Breaks only at a line end, so the kept part starts with a whole line and is
                    // at most rcount bytes.
                    if (pNBlobStart >= file.length() - rcount) {
                        break;
                    }
                }
                byte[] temp = new byte[1024];
                int readc;
                while (true) {
                    readc = raf.read(temp);
                    if (readc == -1) {
                        break;
                    }
                    // The write position ppStart never passes the read position pWrite, so each
                    // chunk is read before its bytes are overwritten.
                    raf.seek(ppStart);
                    raf.write(temp, 0, readc);
                    pWrite += readc;
                    ppStart += readc;
                    raf.seek(pWrite);
                }
                //截断文件
                raf.setLength(ppStart);
                raf.seek(0);
                // writeUTF writes a 2-byte length and then modified UTF-8 over the first bytes of
                // the kept text; it overwrites rather than inserts.
                raf.writeUTF(ApplogManager.baseInfo);
            } finally {
                if (raf != null) {
                    raf.close();
                }
            }
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

    /**
     * Inner, non-static class, so run calls the manager's synchronized doFileTask and takes the
     * manager's lock.
     */
    private class WriteTask implements Runnable {
        String message;
        String fileDir;
        String fileName;
        int writeCount;

        public WriteTask(String message, String fileDir, String fileName, int cacheCount) {
            this.message = message;
            this.fileDir = fileDir;
            this.fileName = fileName;
            writeCount = cacheCount;
        }

        @Override
        public void run() {
            doFileTask(message, fileDir, fileName, writeCount);
        }
    }


    private void closeStream(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {

            }
        }
    }

}
