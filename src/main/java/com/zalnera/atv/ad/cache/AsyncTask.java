/*
 * Runs doInBackground inside a FutureTask built in the constructor. The task's done() hook passes
 * each outcome to one shared static Handler, which calls the callbacks on that Handler's thread. A
 * normal completion posts MESSAGE_POST_RESULT, which reaches finish(): it nulls the result if the
 * task was cancelled, calls onPostExecute and sets the status to FINISHED. doInBackground receives
 * whatever worker.params holds when the future runs.
 */
package com.zalnera.atv.ad.cache;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {
	private static final int CORE_POOL_SIZE = 10;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 20;
	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	private static final int MESSAGE_POST_ONPRE_EXCUTE = 0x3;
	/**
	 * The queue is bounded to CORE_POOL_SIZE entries, which is 10.
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
			CORE_POOL_SIZE);
	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadNumber = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTask #" + threadNumber.getAndIncrement());
		}
	};

	// the pool is created but never used for executing tasks
	static {
		new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
				TimeUnit.SECONDS, workQueue, threadFactory);
	}

	private volatile Status mStatus;
	private final WorkerCallable<Params, Result> worker;
	private final FutureTask<Result> future;

	private static class InternalHandler extends Handler {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			AsyncTaskResult result = (AsyncTaskResult) msg.obj;
			switch (msg.what) {
				case MESSAGE_POST_RESULT: {
					// A result message carries a one-element array, so index 0 is the result.
					result.task.finish(result.data[0]);
					break;
				}

				case MESSAGE_POST_PROGRESS:
					result.task.onProgressUpdate(result.data);
					break;
				case MESSAGE_POST_ONPRE_EXCUTE:
					result.task.onPreExecute();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that first initializes
	 * this class, so every callback runs on that thread.
	 */
	private static final InternalHandler sHandler = new InternalHandler();

	public AsyncTask() {
		mStatus = Status.PENDING;

		worker = new WorkerCallable<Params, Result>() {
			public Result call() {
				// Lowers the worker thread to background priority before doInBackground runs.
				android.os.Process
						.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				return doInBackground(params);
			}
		};

		future = new FutureTask<Result>(worker) {
			@Override
			protected void done() {
				Result result = null;
				try {
					// done() runs only after completion, so get() returns at once. An exception
					// thrown by doInBackground arrives here as ExecutionException and is rethrown,
					// wrapped.
					result = get();

				} catch (InterruptedException e) {
					// After an interrupt the result stays null and is still posted as a normal
					// result.
					Log.w("AsyncTask", e);
				} catch (ExecutionException e) {
					throw new RuntimeException(
							"An error occured while executing doInBackground()",
							e.getCause());
				} catch (CancellationException e1) {
					// On cancellation this posts code 3, which the handler routes to onPreExecute.
					// It then returns without posting a result, so onPostExecute is not called for
					// a cancelled task.
					sHandler.obtainMessage(MESSAGE_POST_ONPRE_EXCUTE,
							new AsyncTaskResult<Result>(AsyncTask.this, result))
							.sendToTarget();
					return;
				} catch (Throwable t) {
					throw new RuntimeException(
							"An error occured while executing doInBackground()",
							t);
				}

				sHandler.obtainMessage(MESSAGE_POST_RESULT,
						new AsyncTaskResult<Result>(AsyncTask.this, result))
						.sendToTarget();
			}
		};
	}

	private static abstract class WorkerCallable<Params, Result> implements
			Callable<Result> {
		Params[] params;
	}

	private static class AsyncTaskResult<Data> {
		final AsyncTask task;
		final Data[] data;

		AsyncTaskResult(AsyncTask task, Data... data) {
			this.task = task;
			this.data = data;
		}
	}

	protected abstract Result doInBackground(Params... params);

	private void finish(Result result) {
		if (isCancelled())
			result = null;
		onPostExecute(result);
		mStatus = Status.FINISHED;
	}

	public final boolean isCancelled() {
		return future.isCancelled();
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {

	}

	protected void onProgressUpdate(Progress... values) {

	}

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

}
