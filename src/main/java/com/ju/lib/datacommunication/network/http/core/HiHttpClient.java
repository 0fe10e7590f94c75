/*
 * Sends each HiRequest through the single HttpStack given at construction, either on the calling
 * thread (execute) or on a pool thread (enqueue), and hands back a HiResponse or calls an
 * ICallback. Both paths add the request to a shared list before the stack call and remove it in a
 * finally block, so the list holds only requests whose stack call has not yet returned. Cancelling
 * by id, tag code or tag filters a copy of that list and passes each match to the stack;
 * cancel(request) and cancelAll go straight to the stack.
 */
package com.ju.lib.datacommunication.network.http.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on one HttpStack: blocking (execute) or on a worker thread (enqueue). Keeps the
 * requests in flight so they can be cancelled by request, id, tag code or tag.
 */
public class HiHttpClient {

    private final HttpStack mStack;
    /**
     * A cached pool reuses an idle thread or starts a new one for each enqueued request, so queued
     * calls run concurrently with no fixed limit.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Locked on itself because execute touches it on caller threads while enqueued work touches it
     * on pool threads.
     */
    private final List<HiRequest> mRunning = new ArrayList<HiRequest>();

    public HiHttpClient(HttpStack stack) {
        mStack = stack;
    }

    public HttpStack getStack() {
        return mStack;
    }

    /**
     * Starts the stack's dynamic address list, when the stack has one.
     */
    public void initDynamicAddress() {
        // Only HttpStackImpl has a dynamic address list; for any other stack this does nothing.
        if (mStack instanceof com.ju.lib.datacommunication.network.http.impl.HttpStackImpl) {
            ((com.ju.lib.datacommunication.network.http.impl.HttpStackImpl) mStack).startDynamicAddress();
        }
    }

    /**
     * Returns the response whatever its status; a call that fails returns a response with code
     * 1001 and the failure as its message.
     */
    public HiResponse execute(HiRequest request) {
        synchronized (mRunning) {
            mRunning.add(request);
        }
        long start = System.currentTimeMillis();
        try {
            // The start time is taken before this call, so a failure trace spans every retry the
            // stack makes inside execute.
            return mStack.execute(request);
        } catch (HttpException e) {
            return new HiResponse(request, e.getCode(), String.valueOf(e.getMessage()), null,
                    new HiResponse.Trace(request.getUrl(), start, System.currentTimeMillis()));
        } finally {
            synchronized (mRunning) {
                mRunning.remove(request);
            }
        }
    }

    public void enqueue(final HiRequest request, final ICallback callback) {
        synchronized (mRunning) {
            mRunning.add(request);
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                HiResponse response;
                try {
                    response = mStack.execute(request);
                } catch (HttpException e) {
                    if (callback != null) {
                        callback.failure(request,
                                new HiResponse.Trace(request.getUrl(), start, System.currentTimeMillis()), e);
                    }
                    return;
                } finally {
                    synchronized (mRunning) {
                        mRunning.remove(request);
                    }
                }
                if (callback != null) {
                    callback.response(response);
                }
            }
        });
    }

    public void cancel(HiRequest request) {
        mStack.cancel(request);
    }

    public void cancel(int tagCode) {
        // Iterates a copy, so the lock is not held while the stack cancels and a concurrent add or
        // remove cannot break the loop.
        for (HiRequest request : snapshot()) {
            if (request.getTagCode() == tagCode) {
                mStack.cancel(request);
            }
        }
    }

    public void cancel(String tag) {
        cancelByTag(tag);
    }

    public void cancelById(int requestId) {
        for (HiRequest request : snapshot()) {
            if (request.getId() == requestId) {
                mStack.cancel(request);
            }
        }
    }

    public void cancelByTag(Object tag) {
        for (HiRequest request : snapshot()) {
            // A null tag matches nothing, not even requests built without a tag.
            if (tag != null && tag.equals(request.getTag())) {
                mStack.cancel(request);
            }
        }
    }

    public void cancelAll() {
        mStack.cancelAll();
    }

    private List<HiRequest> snapshot() {
        synchronized (mRunning) {
            // The copy is taken under the lock so it never sees the list halfway through a change.
            return new ArrayList<HiRequest>(mRunning);
        }
    }
}
