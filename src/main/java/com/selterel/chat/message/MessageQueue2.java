/*
 * Buffers polled pages and replays their messages to one callback on a single worker thread,
 * spaced over the poll interval. onNext enqueues a page and wakes the worker. The first subscribe
 * starts drain, which blocks in take while the queue is empty. cancel sets the stop flag,
 * interrupts the worker, then cancels the registered callbacks.
 */
package com.selterel.chat.message;

import com.selterel.chat.CallbackSubscriber;
import com.selterel.chat.TypedCallback;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageQueue2 extends CallbackSubscriber<MessagePage, String>{

    private ExecutorService executor;

    private ConcurrentLinkedQueue<MessagePage> messages;
    private AtomicBoolean locked = new AtomicBoolean();
    private volatile AtomicBoolean stopped = new AtomicBoolean();
    private Object lock = new Object();

    public MessageQueue2() {
        super();
        messages = new ConcurrentLinkedQueue<>();
    }

    // spreads a page's messages over the next poll interval, at least 20 ms apart
    private long computeDelay(long next, int size) {
        // Example: next 3 with 10 messages gives 3000 / 10 = 300 ms; 200 messages would give 15
        // ms, which is raised to 20.
        long delay = (long)Math.floor(next * 1000 / size);
        delay = delay < 20 ? 20 : delay;
        return delay;
    }

    private void drain(TypedCallback<String> callback) {
        // observe swaps in a new flag after a stop, so an older loop keeps its set copy and exits
        // while the new loop runs.
        final AtomicBoolean stopped = this.stopped;
        while (!stopped.get()) {
            MessagePage page = take();
            if (stopped.get()) {
                break;
            }
            if (page == null) {
                continue;
            }
            List<String> messages = page.getMessages();
            if (messages == null) {
                continue;
            }
            long delay = pacingDelay(page.getNext(), messages.size());
            for (String message : messages) {
                callback.onNext(message);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep ends this page only once stopped is set;
                    // otherwise the next message follows at once.
                    e.printStackTrace();
                    if (stopped.get()) {
                        break;
                    }
                }
            }
        }
    }

    // waits until a page is offered when the queue is empty
    private MessagePage take() {
        synchronized (lock) {
            if (messages.size() > 0) {
                return messages.poll();
            }
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A wake-up from notifyAll or an interrupt can still find the queue empty, so null is
            // returned and drain loops again.
            return messages.size() > 0 ? messages.poll() : null;
        }
    }

    // small pages are delivered without pause
    private long pacingDelay(long next, int size) {
        // Only pages of more than five messages are paced, which also keeps computeDelay from
        // dividing by zero.
        return size > 5 ? computeDelay(next, size) : 0;
    }

    @Override
    public void onNext(MessagePage value) {
        super.onNext(value);
        // Offer and notify under the lock that take waits on, so a waiting worker cannot miss the
        // wake-up.
        synchronized (lock) {
            messages.offer(value);
            lock.notifyAll();
        }
    }

    @Override
    public void observe(final TypedCallback<String> callback) {
        super.observe(callback);
        if (stopped.get()) {
            stopped = new AtomicBoolean();
        }
        execute(new Runnable() {
            @Override
            public void run() {
                drain(callback);
            }
        });
    }

    private void execute(Runnable runnable) {
        // A shut-down executor rejects work, so a new one is created after cancel.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    @Override
    public void cancel() {
        stopped.set(true);
        if (executor != null) {
            executor.shutdownNow();
        }
        super.cancel();
    }
}
