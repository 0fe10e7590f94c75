package com.ixraren.base.util.thread;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for background work. post() runs a work item on any pool thread; a Strand runs its
 * items one after another, in the order given, on the pool.
 */
public class WorkThreadPool {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void post(Runnable work) {
        sExecutor.execute(work);
    }

    public static Strand allocStrand(String name) {
        return new Strand(name);
    }

    /**
     * A serial queue on the pool: at most one of its items runs at a time.
     */
    public static class Strand {

        private final String mName;
        private final ArrayDeque<Runnable> mQueue = new ArrayDeque<Runnable>();
        private boolean mRunning;

        Strand(String name) {
            mName = name;
        }

        public void execute(Runnable work) {
            synchronized (mQueue) {
                mQueue.add(work);
                if (mRunning)
                    return;
                mRunning = true;
            }
            sExecutor.execute(new Runnable() {

                @Override
                public void run() {
                    while (true) {
                        Runnable next;
                        synchronized (mQueue) {
                            next = mQueue.poll();
                            if (next == null) {
                                mRunning = false;
                                return;
                            }
                        }
                        next.run();
                    }
                }
            });
        }

        @Override
        public String toString() {
            return "Strand " + mName;
        }
    }
}
