package logging.sdk.internal.core.exec;

import java.util.concurrent.Executor;

/**
 * Runs the log SDK's work on its executor.
 */
public class TaskExecutor {
    private final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
