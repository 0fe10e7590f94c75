package com.zalnera.androidxl.model.live;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalnera.androidxl.model.live.DelegateCollection.Delegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VolleyManager is a data parser which contains a looper thread to parse original
 * JSON string data to an other type of entity.
 * VolleyManager need a Delegate or more to contain a volley requests, and delegate
 * is the provider and parser to produce an java object from a JSON.
 * A set of delegates can formed a container which can be add to a special tag to make a request.
 * Container can store extra data which can be used for the user interface displaying.
 */
public class VolleyManager {
	/** application default response type */
	public static final int RESPONSE_TYPE_UNKNOWN = 0;
	/** JSONObject json entity */
	public static final int RESPONSE_TYPE_JSONOBJ = 1;
	/** JSONArray json entity */
	public static final int RESPONSE_TYPE_JSONARRAY = 2;
	/** common response error */
	public static final int ERROR_RESPONSE = 0;
	/** volley framework error */
	public static final int ERROR_VOLLEY = -1;
	/** cache json entity error */
	public static final int ERROR_CACHE = -2;

	private static final int MSG_ALL_DATA_LOAD_FINISH = -3;
	/** request queue of volley framework */
	private RequestQueue mQueue;
	/** looper thread is to parse original JSON string data to an other object */
	private volatile Looper mSourceLooper;
	private volatile SourceHandler mHandler;
	private volatile ResponseHandler mResponseHandler;
	private SourceStatusListener mListener;

	/**
	 * Maps tag to container key to the number of responses still pending for that container.
	 */
	private volatile Map<Object, SparseArray<AtomicInteger>> flags = new HashMap<Object, SparseArray<AtomicInteger>>();
	/**
	 * Errors gathered per tag until every container of that tag has finished.
	 */
	private volatile Map<Object, List<SourceLoadException>> errorFlags = new HashMap<Object, List<SourceLoadException>>();

	public interface SourceStatusListener {
		public void onPrepareDelegate(Object tag, Delegate<?, ?> delegate);

		public void onDelegateResponse(Object tag, Delegate<?, ?> delegate, List<SourceLoadException> error,
				long time, boolean fromCache);

		public void onContainerLoadFinished(Object tag, Container<?> container);

		public void onAllDelegatesLoadFinished(Object tag, List<SourceLoadException> error);

		public void onAllDelegatesReadyForUI(int what, List<SourceLoadException> error);

		public void onDataCanceled(List<Object> tag, String prefixUrl);
	}

	/**
	 * Carries one delegate's parsed response or its error to the parse thread.
	 */
	private static class Source<R> {
		private Delegate<?, ?> delegate;
		private R response;
		private Exception error;
		private Object tag;
		boolean isFromCache;

		private Source(Delegate<?, ?> delegate, R response, Object tag, boolean fromCache) {
			super();
			this.delegate = delegate;
			this.response = response;
			this.tag = tag;
			this.isFromCache = fromCache;
		}

		private Source(Delegate<?, ?> delegate, Exception error, Object tag, boolean fromCache) {
			super();
			this.delegate = delegate;
			this.error = error;
			this.tag = tag;
			isFromCache = fromCache;
		}
	}

	public void setSourceStatusListener(SourceStatusListener listener) {
		mListener = listener;
	}

	public void register(Context context) {
		mQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
		HandlerThread thread = new HandlerThread("VolleyManager[" + context.getClass().getName() + "]");
		thread.start();
		mSourceLooper = thread.getLooper();
		// Parsing of responses happens on this background looper, not on the caller's thread.
		mResponseHandler = new ResponseHandler(mSourceLooper);
		// Handler() binds to the calling thread's looper, so register() must run on a thread that
		// has one. onAllDelegatesReadyForUI is delivered there.
		mHandler = new SourceHandler(this);
	}

	/**
	 * Cancels all pending requests and their pending parsing messages,
	 * then stops the parsing looper thread.
	 */
	public void unRegister() {
		// The listener is cleared first so unregistering reports no onDataCanceled.
		mListener = null;
		cancelRequest(null, null);
		mSourceLooper.quit();
		if (mQueue != null) {
			mQueue.stop();
		}
		mQueue = null;
	}

	/**
	 * Cancel the specified tag data request, or all requests if the tag is null.
	 * @param tag the specified tag
	 * @param prefixUrl reason passed on to the listener with the canceled tags
	 */
	public synchronized void cancelRequest(Object tag, String prefixUrl) {
		// Before register() or after unRegister() nothing is canceled and no callback is made.
		if (mQueue != null) {
			List<Object> cancels = null;
			// When the tag has no pending loads, the listener receives a null list.
			if (tag != null) {
				// cancel request specified tag
				SparseArray<AtomicInteger> status = flags.remove(tag);
				if (status != null) {
					cancels = new ArrayList<Object>();
					cancels.add(tag);
				}
				errorFlags.remove(tag);
				mQueue.cancelAll(tag);
				mResponseHandler.removeMessages(tag.hashCode());
			} else {
				// cancel all request regardless of the tag
				Iterator<Object> iterator = flags.keySet().iterator();
				cancels = new ArrayList<Object>();
				while (iterator.hasNext()) {
					Object t = iterator.next();
					cancels.add(t);
					mQueue.cancelAll(t);
					mResponseHandler.removeMessages(t.hashCode());
					iterator.remove();
				}
				errorFlags.clear();
			}
			if (mListener != null) {
				mListener.onDataCanceled(cancels, prefixUrl);
			}
		}
	}

	/**
	 * Load one or more delegate requests for the specified tag without forcing
	 * a refresh of valid cached data. Same as load(tag,false,delegates).
	 * @param tag the specified tag
	 * @param delegates  one or more request entities
	 */
	public void load(Object tag, Delegate<?, ?>... delegates) {
		load(tag, false, delegates);
	}

	/**
	 * Load one or more delegate requests for the specified tag.
	 * @param tag the specified tag
	 * @param useForceLoad if update cache file from server
	 * @param delegates  one or more request entities
	 */
	public synchronized void load(Object tag, boolean useForceLoad, Delegate<?, ?>... delegates) {
		// A null tag becomes a fresh object, so each such call forms its own group that cannot be
		// canceled by passing a tag.
		final Object t = tag != null ? tag : new Object();
		SparseArray<AtomicInteger> status = flags.get(t);
		if (status == null) {
			status = new SparseArray<AtomicInteger>();
			flags.put(t, status);
			errorFlags.put(t, new ArrayList<SourceLoadException>());
		}
		for (int i = 0; i < delegates.length; i++) {
			final Delegate<?, ?> delegate = delegates[i];
			if (mListener != null) {
				mListener.onPrepareDelegate(t, delegate);
			}
			Container<?> container = delegate.getContainer();
			if (container == null) {
				container = new Container<Object>(null);
			}
			// Stays false until the last pending response for this container is handled.
			container.isReady = false;
			// The counter is keyed by the container's hash, so delegates sharing a container share
			// one count. A delegate without a container gets a new Container and its own key.
			final int key = container.hashCode();
			AtomicInteger count = status.get(key);
			if (count == null) {
				count = new AtomicInteger(0);
				status.append(key, count);
			}
			// The count is raised before any message for this delegate is posted, so the parse
			// thread never sees zero early.
			count.incrementAndGet();

			Request<?> request = null;
			int type = RESPONSE_TYPE_UNKNOWN;
			if (JSONObject.class.equals(delegate.getResponseClassType())) {
				type = RESPONSE_TYPE_JSONOBJ;
			} else {
				if (JSONArray.class.equals(delegate.getResponseClassType())) {
					type = RESPONSE_TYPE_JSONARRAY;
				}
			}
			Cache.Entry entry = null;
			if (delegate.isUseCache()) {
				entry = mQueue.getCache().get(delegate.getUrl());
			}
			boolean fromCache = false;
			if (entry != null) {
				// extend the life time of the file cache
				entry.softTtl += delegate.appendMaxAge() * 1000;
				// The cache is used only when the load is not forced and the extended soft TTL has
				// not passed. Otherwise the entry is removed so the network response replaces it.
				fromCache = !useForceLoad && !entry.refreshNeeded();
				if (!fromCache) {
					mQueue.getCache().remove(delegate.getUrl());
				}
			}
			final boolean refresh = !fromCache;
			switch (type) {
			case RESPONSE_TYPE_JSONOBJ:
				if (refresh) {
					request = new JsonObjectRequest(delegate.getUrl(), (JSONObject) delegate.getRequest(),
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									Message msg = mResponseHandler.obtainMessage();
									msg.arg1 = ERROR_RESPONSE;
									msg.arg2 = key;
									// what carries the tag hash so cancelRequest can drop pending
									// parse messages by tag. arg2 carries the container key.
									msg.what = t.hashCode();
									msg.obj = new Source<JSONObject>(delegate, response, t, !refresh);
									mResponseHandler.sendMessage(msg);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Message msg = mResponseHandler.obtainMessage();
									msg.arg1 = ERROR_VOLLEY;
									msg.arg2 = key;
									msg.what = t.hashCode();
									msg.obj = new Source<Object>(delegate, error, t, !refresh);
									mResponseHandler.sendMessage(msg);
								}
							});
				} else {
					try {
						// The cached bytes are parsed on the caller's thread using the platform
						// default charset. Only the entity conversion runs on the parse thread.
						JSONObject json = new JSONObject(new String(entry.data));
						Message msg = mResponseHandler.obtainMessage();
						msg.arg1 = ERROR_RESPONSE;
						msg.arg2 = key;
						msg.what = t.hashCode();
						msg.obj = new Source<JSONObject>(delegate, json, t, true);
						mResponseHandler.sendMessage(msg);
					} catch (JSONException e) {
						Message msg = mResponseHandler.obtainMessage();
						msg.arg1 = ERROR_CACHE;
						msg.arg2 = key;
						msg.what = t.hashCode();
						msg.obj = new Source<Object>(delegate, e, t, true);
						mResponseHandler.sendMessage(msg);
						e.printStackTrace();
					}
				}
				break;
			case RESPONSE_TYPE_JSONARRAY:
				if (refresh) {
					request = new JsonArrayRequest(delegate.getUrl(), new Response.Listener<JSONArray>() {

						@Override
						public void onResponse(JSONArray response) {
							Message msg = mResponseHandler.obtainMessage();
							msg.arg1 = ERROR_RESPONSE;
							msg.arg2 = key;
							msg.what = t.hashCode();
							msg.obj = new Source<JSONArray>(delegate, response, t, !refresh);
							mResponseHandler.sendMessage(msg);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Message msg = mResponseHandler.obtainMessage();
							msg.arg1 = ERROR_VOLLEY;
							msg.arg2 = key;
							msg.what = t.hashCode();
							msg.obj = new Source<Object>(delegate, error, t, !refresh);
							mResponseHandler.sendMessage(msg);
						}
					});
				} else {
					try {
						JSONArray json = new JSONArray(new String(entry.data));
						Message msg = mResponseHandler.obtainMessage();
						msg.arg1 = ERROR_RESPONSE;
						msg.arg2 = key;
						msg.what = t.hashCode();
						msg.obj = new Source<JSONArray>(delegate, json, t, true);
						mResponseHandler.sendMessage(msg);
					} catch (JSONException e) {
						Message msg = mResponseHandler.obtainMessage();
						msg.arg1 = ERROR_CACHE;
						msg.arg2 = key;
						msg.what = t.hashCode();
						msg.obj = new Source<Object>(delegate, e, t, true);
						mResponseHandler.sendMessage(msg);
						e.printStackTrace();
					}
				}
				break;
			// For a type other than JSONObject or JSONArray, nothing is requested. A message with
			// a null response is still posted, so onResponseToEntity runs and the container count
			// is still decremented.
			case RESPONSE_TYPE_UNKNOWN:
			default:
				Message msg = mResponseHandler.obtainMessage();
				msg.arg1 = ERROR_RESPONSE;
				msg.arg2 = key;
				msg.what = t.hashCode();
				msg.obj = new Source<Object>(delegate, null, t, false);
				mResponseHandler.sendMessage(msg);
				break;
			}
			if (request != null) {
				request.setShouldCache(delegate.isUseCache());
				// The tag lets cancelAll(tag) reach this request.
				request.setTag(t);
				mQueue.add(request);
			}
		}
	}

	/**
	 * When all of specified tag data did parsing and created entity objects.All
	 * delegates entity objects will be used within UI refreshing in UI thread.
	 * The method will committing a message to UI thread handler for refreshing
	 * UI.
	 */
	private static final class SourceHandler extends Handler {
		/**
		 * Weak so pending UI messages do not keep the manager alive.
		 */
		WeakReference<VolleyManager> instance;

		public SourceHandler(VolleyManager manager) {
			instance = new WeakReference<VolleyManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case MSG_ALL_DATA_LOAD_FINISH:
				VolleyManager manager = instance.get();
				if (manager != null && manager.mListener != null) {
					List<SourceLoadException> e = null;
					if (msg.obj != null) {
						e = (List<SourceLoadException>) msg.obj;
					}
					manager.mListener.onAllDelegatesReadyForUI(msg.what, e);
				}
				break;
			default:
				break;
			}
		}
	}

	private final class ResponseHandler extends Handler {

		public ResponseHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Source<?> source = (Source<?>) msg.obj;
			Delegate<?, ?> delegate = source.delegate;
			List<Exception> errorMsg = new ArrayList<Exception>();
			final Object tag = source.tag;
			long time = 0;
			List<SourceLoadException> errors = null;
			// Only ERROR_RESPONSE is converted by the delegate. ERROR_VOLLEY and ERROR_CACHE only
			// carry their exception.
			if (msg.arg1 == ERROR_RESPONSE) {
				time = ((Delegate) delegate).onResponseToEntity(tag, source.response, errorMsg,
						VolleyManager.this);
			} else {
				if (source.error != null) {
					errorMsg.add(source.error);
				}
			}
			Container<?> container = delegate.getContainer();
			if (errorMsg.size() > 0) {
				if (container != null) {
					container.hasError = true;
				}
				errors = new ArrayList<SourceLoadException>();
				for (Exception exception : errorMsg) {
					SourceLoadException e = new SourceLoadException(exception, msg.arg1, delegate
							.getErrorMessage());
					errors.add(e);
				}
				synchronized (VolleyManager.this) {
					List<SourceLoadException> tagErrors = errorFlags.get(tag);
					if (tagErrors != null) {
						tagErrors.addAll(errors);
					}
				}
			}
			if (mListener != null) {
				mListener.onDelegateResponse(tag, delegate, errors, time, source.isFromCache);
			}
			// The counters are changed under the lock that load and cancelRequest hold; the
			// callbacks run after it is released.
			boolean containerFinished = false;
			boolean allFinished = false;
			List<SourceLoadException> e = null;
			synchronized (VolleyManager.this) {
				// A null status means the tag was canceled meanwhile, so no finish callbacks follow.
				SparseArray<AtomicInteger> status = flags.get(tag);
				if (status != null) {
					final int key = msg.arg2;
					AtomicInteger count = status.get(key);
					int number = 0;
					if (count != null) {
						number = count.decrementAndGet();
					}
					// A missing counter also counts as finished.
					if (number <= 0) {
						status.delete(key);
						containerFinished = true;
						// When no container of the tag is pending, the tag's state is dropped, so a
						// later load with the same tag starts afresh.
						if (status.size() == 0) {
							allFinished = true;
							e = errorFlags.remove(tag);
							flags.remove(tag);
						}
					}
				}
			}
			if (containerFinished) {
				if (container != null) {
					container.isReady = true;
				}
				if (mListener != null) {
					mListener.onContainerLoadFinished(tag, container);
				}
			}
			if (allFinished) {
				if (mListener != null) {
					mListener.onAllDelegatesLoadFinished(tag, e);
				}
				// Re-posted to the register() thread so the UI callback runs there. The
				// other callbacks here run on the parse thread.
				Message message = mHandler.obtainMessage();
				message.arg1 = MSG_ALL_DATA_LOAD_FINISH;
				message.obj = e;
				message.what = tag.hashCode();
				mHandler.sendMessage(message);
			}
		}
	};

	/**
	 * Shared marker for a group of delegates. isReady is set once all of them have responded, and
	 * hasError is set if any of them failed.
	 */
	public static class Container<C> {
		public boolean hasError;
		public boolean isReady;
		public C container;

		public Container(C container) {
			this.container = container;
		}

	}
}
