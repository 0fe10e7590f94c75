package com.fenmevik.data;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Responsible for the maintenance and removal of old or redundant items in a ThumbnailStore.
 */
public class StorageMaintenanceService {
    private static final String TAG = StorageMaintenanceService.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Five minutes (300000 ms), so the first pass does not run right at start-up.
     */
    private static final long FIRST_MAINTENANCE_DELAY = 1000 * 60 * 5;
    /**
     * One hour (3600000 ms) between passes after the first.
     */
    private static final long MAINTENANCE_PERIOD = 1000 * 60 * 60;
    /**
     * Used when no positive byte threshold has been set.
     */
    public static final int DEFAULT_MIN_FREE_PERCENTAGE = 25;

    private final Context mContext;
    private final ThumbnailStore mThumbnailStore;
    private final MaintenanceTask mMaintenanceTask = new MaintenanceTask();
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Volatile because it is set from the caller's thread and read on the maintenance thread.
     */
    private volatile long mMinFreeSpace = 0;

    /**
     * Constructor
     * 
     * @param context Context used by the maintenance service.
     */
    public StorageMaintenanceService(Context context){
        mContext = context;
        mThumbnailStore = ThumbnailStore.getDefaultStore(context);
    }

    /**
     * Set the minimum amount of free space before expiring the least recently accessed thumbnails.
     * 
     * @param freeSpace The amount of free space remaining to start expiring thumbnails, in bytes.
     *            Use zero or less to use a percentage of the total space of the store instead.
     */
    public void setFreeSpaceThreshold(long freeSpace){
        mMinFreeSpace = freeSpace;
    }

    /**
     * Each call creates a new handler thread. The task then reschedules itself after every run.
     */
    public void start(){
        mHandlerThread = new HandlerThread("Maintenance Service");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        // Wait a few minutes before running maintenance
        mHandler.postDelayed(mMaintenanceTask, FIRST_MAINTENANCE_DELAY);
    }

    /**
     * Quitting the looper drops the pending rerun, so maintenance stops.
     */
    public void stop(){
        if (mHandlerThread != null){
            mHandlerThread.quit();
        }
    }

    /**
     * The next run is posted only at the end of run(). If any step throws, no further runs are
     * scheduled.
     */
    private class MaintenanceTask implements Runnable {

        @Override
        public void run() {
            final int backgroundPriority = Process.THREAD_PRIORITY_LOWEST;

            Process.setThreadPriority(backgroundPriority);

            // Prune any orphaned thumbnails
            ThumbnailEngine.pruneThumbnails(mContext);

            // Read after pruning, so the figure reflects the space freed by removing orphans.
            long freeSpace = mThumbnailStore.getFreeSpace();
            long totalSpace = mThumbnailStore.getTotalSpace();

            // For example, a total of 1,000,000,000 bytes gives a threshold of 250,000,000 bytes
            // at 25 percent.
            long minFreeSpace = mMinFreeSpace > 0 ? mMinFreeSpace :
                    totalSpace * DEFAULT_MIN_FREE_PERCENTAGE / 100;

            // Remove thumbnails as needed, starting with those that are least recently accessed
            ThumbnailEngine.expireThumbnails(mContext, freeSpace, minFreeSpace);

            // Once this task is complete, run it again at a set interval
            mHandler.postDelayed(mMaintenanceTask, MAINTENANCE_PERIOD);
        }
    }
}
