/*
 * Drives a native logcat entry point from logcat_jni on a dedicated worker thread. The setters
 * build an argument list that starts with "logcat" and keeps every option ahead of the tag filter
 * specs. start launches the worker, which copies the list, calls native main again each time main
 * returns 0, and waits while paused. pause sets the flag and runs main with --stop on the caller's
 * thread; stop also joins the worker. mArgs serves as the lock and wait/notify monitor for the
 * list and all three state flags.
 */
package com.ixraren.base.debug;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Logcat {
    private final static String TAG = "Logcat";

    public enum Buffer {
        Main, System, Radio, Event, All,
    }

    public enum Format {
        Brief, Process,
        Tag, Thread,
        Raw, Time,
        Threadtime, Long
    }

    /**
     * Indexed by priority, where 2 to 7 are android.util.Log's VERBOSE through ASSERT; 0 and 1
     * give S, and any value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    private static char[] sPriorityChars = {'S', 'S', 'V', 'D', 'I', 'W', 'E', 'F'};

    private Thread mThread = new Thread(new WorkRun(), "Logcat");
    private List<String> mArgs = new ArrayList<>();
    /**
     * Stays -1 until the first filter is added; after that it is the index where the next option
     * is inserted, just before the filters.
     */
    private int mArgFilterBegin = -1;
    private File mFile;
    /**
     * These flags are only read and written while holding the mArgs monitor.
     */
    private boolean mPaused;
    private boolean mRunning;
    private boolean mStopped;

    static {
        // A load failure is only logged, so the class still loads; later native calls then throw,
        // and main_ turns that into -1.
        try {
            System.loadLibrary("logcat_jni");
        } catch (Throwable e) {
            Log.w(TAG, "<cinit>", e);
        }
    }
 
    public Logcat() {
        Log.d(TAG, "<init>");

        mArgs.add("logcat");
    }

    public void setFile(File f) {
        addOpt('f', f.getAbsolutePath());
    }

    public void setRotateBytes(int size) {
        addOpt('r', String.valueOf(size));
    }

    public void setRotateCount(int count) {
        addOpt('n', String.valueOf(count));
    }

    public void addLogBuffer(Buffer buf) {
        addOpt('b', buf.toString().toLowerCase());
    }

    public void setFormat(Format fmt) {
        addOpt('v', fmt.toString().toLowerCase());
    }

    public void setBinary() {
        addOpt('B');
    }

    public void setProcess(String pid) {
        addOpt('i', pid);
    }

    public void setExit() {
        addOpt('d');
    }

    public void setRecentCount(int count) {
        addOpt('T', String.valueOf(count));
    }

    /**
     * Both this and setRecentCount add -T, so calling both adds two -T options. A date of 5 March
     * at 14:07:09.250 becomes 03-05 14:07:09.250, with no year.
     */
    public void setRecentTime(Date date) {
        addOpt('T', new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(date));
    }

    public void setDefaultSilent() {
        addOpt('s');
    }

    public void setDefaultPriority(int priority) {
        addFilter("*", priority);
    }

    /**
     * Example: with [logcat, -f, path], addFilter("Foo", 3) records index 3 and appends Foo:D; a
     * later setFormat(Time) inserts -v and time at 3 and 4, giving logcat -f path -v time Foo:D.
     */
    public void addFilter(String tagName, int priority) {
        synchronized (mArgs) {
            if (mArgFilterBegin == -1) {
                mArgFilterBegin = mArgs.size();
            }
            mArgs.add(tagName + ":" + sPriorityChars[priority]);
        }
    }

    /**
     * Makes a separate one-off native call on the calling thread and leaves mArgs untouched; uids
     * 1000 and 1001 produce the single argument "1000 1001".
     */
    public void setPruneList(int... uids) {
        StringBuilder sb = new StringBuilder();
        for (int uid : uids) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(uid);
        }
        main_(new String[]{"logcat", "-P", sb.toString()});
    }

    /**
     * A Thread can be started only once, so a second start, or a start after stop, throws
     * IllegalThreadStateException.
     */
    public void start() {
        synchronized (mArgs) {
            mStopped = false;
            mThread.start();
        }
    }

    public void pause() {
        synchronized (mArgs) {
            mPaused = true;
            // Wakes a worker blocked in wait so that it rechecks mStopped, which is how stop ends
            // it.
            mArgs.notifyAll();
            // Runs on the caller's thread while holding the lock; the worker rechecks mPaused only
            // after its current main call returns 0 and the loop starts over.
            main_(new String[]{"logcat", "--stop"});
        }
    }

    public void resume() {
        synchronized (mArgs) {
            mPaused = false;
            mArgs.notifyAll();
        }
    }

    public void stop() {
        synchronized (mArgs) {
            // Set before pause so that the notifyAll inside pause wakes the worker into a state
            // where it returns.
            mStopped = true;
            pause();
        }
        // The worker needs the lock to finish, so join outside of it
        try {
            // If start was never called, join returns at once.
            mThread.join();
        } catch (InterruptedException ignored) {
        }
    }

    private void addOpt(char opt) {
        addOpt(opt, null);
    }

    // Options must stay in front of the filter specs
    private void addOpt(char opt, String val) {
        synchronized (mArgs) {
            if (mArgFilterBegin == -1) {
                mArgs.add("-" + opt);
                if (val != null)
                    mArgs.add(val);
            } else {
                // Each insertion moves the index on, so an option stays next to its value and both
                // land ahead of every filter.
                mArgs.add(mArgFilterBegin++, "-" + opt);
                if (val != null)
                    mArgs.add(mArgFilterBegin++, val);
            }
        }
    }

    /**
     * Any Throwable from native code, including a missing library, becomes -1, which ends the
     * worker loop because only 0 repeats it.
     */
    private int main_(String[] args) {
        int ret = -1;
        try {
            ret = main(args);
        } catch (Throwable e) {
            Log.w(TAG, "main_", e);
        }
        return ret;
    }

    private native int main(String[] args);

    private class WorkRun implements Runnable {

        @Override
        public void run() {
            int ret;
            do {
                synchronized (mArgs) {
                    // Stop is checked both before and inside the pause wait, so a stop in either
                    // state ends the thread without another main call.
                    if (mStopped) return;
                    while (mPaused) {
                        if (mStopped) return;
                        try {
                            mArgs.wait();
                        } catch (Exception ignored) {
                        }
                    }
                    mRunning = true;
                }

                String[] args;
                synchronized (mArgs) {
                    // A copy is taken under the lock so setters can keep editing mArgs; options
                    // added while main runs take effect on the next pass.
                    args = mArgs.toArray(new String[mArgs.size()]);
                }
                Log.d(TAG, "run args " + Arrays.toString(args));

                // Called without the lock so that pause and stop can take it in the meantime.
                ret = main_(args);

                Log.d(TAG, "run exit with code " + ret);

                synchronized (mArgs) {
                    mRunning = false;
                    mArgs.notifyAll();
                }
            } while (ret == 0);
            Log.w(TAG, "run break with code " + ret);
        }
    }
}
