/*
 * Runs its registered listeners on one background thread. After start they run every 60 seconds,
 * counted from the end of the previous round, and runNow also runs them at once. Because the
 * executor has a single thread, rounds never overlap, and a runNow waits behind any round already
 * in progress.
 */
package cn.telsarel.extension.logsdk.upload;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Once started, asks its listeners every minute (and on request) to send what they hold.
 */
public class LogScheduler extends SenderEngineHolder {
    private static final long PERIOD_SECONDS = 60;

    /**
     * Copy-on-write lets a listener be added while a round is iterating over the list.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private boolean started;

    public interface Listener {
        void onSchedule();
    }

    public LogScheduler(ISenderEngine engine) {
        super(engine);
    }

    public ISenderEngine getEngine() {
        return engine;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * The started flag ensures the periodic task is scheduled only once, however often start is
     * called.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                runListeners();
            }
        }, PERIOD_SECONDS, PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    public void runNow() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runListeners();
            }
        });
    }

    private void runListeners() {
        for (Listener listener : listeners) {
            listener.onSchedule();
        }
    }
}
