package com.selterel.chat.executor;

/**
 * Provider of executors of all kinds
 */
public class ExecutorProvider {

    /**
     * One pool shared by the whole process; shutting it down affects every caller of getDefault.
     */
    private static TaskExecutor defaultExecutor = new CachedThreadExecutor();


    /**
     * Creates a new executor backed by a new single thread executor.
     *
     * @return executor
     */
    public static TaskExecutor newSingleThread() {
        // Each call creates a separate executor with its own thread.
        return new SingleThreadExecutor();
    }

    /**
     * Returns the main thread executor
     *
     * @return executor that runs tasks on the main thread
     */
    public static TaskExecutor mainThread() {
        return MainThreadExecutor.getInstance();
    }

    /**
     * Returns the default executor, backed by {@link CachedThreadExecutor}.
     */
    public static TaskExecutor getDefault() {
        return defaultExecutor;
    }
}
