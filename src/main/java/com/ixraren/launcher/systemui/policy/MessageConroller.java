/*
 * Watches the notification table of a content provider and turns its newest or changed row into a
 * MessagerItem, built from the row's uid and unread flag plus title and text values looked up by
 * uid in the bundle table. Deliveries are debounced: each observer callback or
 * loadLastMessagerItem call cancels any pending delivery and posts a new one to a main-looper
 * handler, which hands the item, possibly null, to every registered MessagerListener. The
 * constructor registers the observer, so unregister must be called when the owner is done.
 */
package com.ixraren.launcher.systemui.policy;

import android.app.Notification;
import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ixraren.common.data.utils.LogUtils;

import java.util.ArrayList;

public class MessageConroller {
	private static final String TAG = "MessageConroller";
	private Context context = null;
	public static final Uri NOTIFICATION_URI = Uri.parse("content://com.ixraren.providers.SystemUIProvider/notification");
	public static final Uri MESSAGER_URI = Uri.parse("content://com.ixraren.providers.SystemUIProvider/bundle");
	/**
	 * Built with no handler, so onChange and its provider queries run on the thread delivering the
	 * change; only delivery to listeners moves to the main thread.
	 */
	private MessagerContentObserver msgObserver = new MessagerContentObserver(null);
	private ArrayList<MessagerListener> messagerListeners = new ArrayList<>();
	/**
	 * Column names: notification rows carry _id, uid and unread; bundle rows pair a uid with a key
	 * and its value.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_UID = "uid";
	public static final String KEY_UNREAD = "unread";
	public static final String KEY_KEY = "key";
	public static final String KEY_VALUE = "value";
	public static final int KEY_HAS_MESSAGER = 0;
	/**
	 * Runs on the main looper, so hasNewMessager is always called on the main thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case KEY_HAS_MESSAGER:
					MessagerItem messagerItem = (MessagerItem) msg.obj;
					updateMessager(messagerItem);
					break;
			}
		}
	};

	public MessageConroller(Context context) {
		this.context = context;
		// notifyForDescendants is true so changes to row URIs such as .../notification/12 also
		// arrive, carrying the row id.
		this.context.getContentResolver().registerContentObserver(NOTIFICATION_URI, true, msgObserver);
	}

	public void unregister() {
		this.context.getContentResolver().unregisterContentObserver(msgObserver);
	}

	public void addMessagerListener(MessagerListener messagerListener) {
		messagerListeners.add(messagerListener);
	}

	private void updateMessager(MessagerItem messagerItem) {
		for (MessagerListener messagerListener : messagerListeners) {
			messagerListener.hasNewMessager(messagerItem);
		}
	}


	/**
	 * Reads the row with the highest _id, parses it, and delivers it after delayTime ms; an empty
	 * table or an incomplete row delivers null. The pending delivery is dropped first, so only the
	 * latest request reaches listeners.
	 */
	public void loadLastMessagerItem(long delayTime) {
		handler.removeMessages(KEY_HAS_MESSAGER);
		MessagerItem messagerItem = null;
		Cursor cursor = context.getContentResolver().query(NOTIFICATION_URI, null, null, null, "_id DESC");
		if (null != cursor && cursor.moveToFirst()) {
			long rowID = cursor.getLong(cursor.getColumnIndex(KEY_ROWID));
			messagerItem = parseMessager(rowID);
		}
		if (null != cursor) {
			cursor.close();
		}

		Message message = handler.obtainMessage(KEY_HAS_MESSAGER, messagerItem);
		handler.sendMessageDelayed(message, delayTime);
	}

	/**
	 * Returns an item only when the row exists and the bundle table has both an EXTRA_TITLE and an
	 * EXTRA_TEXT value for its uid; if the row exists but either value is missing, the result is
	 * null.
	 */
	private MessagerItem parseMessager(long nRowId) {
		MessagerItem messagerItem = null;
		Cursor cursor = context.getContentResolver().query(ContentUris.withAppendedId(NOTIFICATION_URI, nRowId), null, null, null, null);

		if (cursor.moveToFirst()) {
			String uid = cursor.getString(cursor.getColumnIndex(KEY_UID));
			messagerItem = new MessagerItem();
			messagerItem.setUid(uid);
			// Only a stored 1 counts as unread; any other value gives false.
			messagerItem.setUnRead(1 == cursor.getInt(cursor.getColumnIndex(KEY_UNREAD)));
			cursor.close();

			cursor = context.getContentResolver().query(MESSAGER_URI, null, KEY_UID + " = ? and " + KEY_KEY + " = ?",
					new String[]{uid, Notification.EXTRA_TITLE}, null);
			if (cursor.moveToFirst()) {
				messagerItem.setTitle(cursor.getString(cursor.getColumnIndex(KEY_VALUE)));
				cursor.close();

				cursor = context.getContentResolver().query(MESSAGER_URI, null, KEY_UID + " = ? and " + KEY_KEY + " = ?",
						new String[]{uid, Notification.EXTRA_TEXT}, null);
				if (cursor.moveToFirst()) {
					messagerItem.setContent(cursor.getString(cursor.getColumnIndex(KEY_VALUE)));
					cursor.close();
				} else {
					messagerItem = null;
				}

			} else {
				messagerItem = null;
			}
		}
		cursor.close();
		return messagerItem;
	}

	/**
	 * Equal when both are null, or both are non-null with the same uid; title, content and unread
	 * flag are ignored.
	 */
	public static boolean isSameMessagerItem(MessagerItem messagerItemA, MessagerItem messagerItemB) {
		if (messagerItemA != null && messagerItemB != null) {
			String uidA = messagerItemA.getUid();
			String uidB = messagerItemB.getUid();
			return TextUtils.equals(uidA, uidB);
		} else {
			return messagerItemA == null && messagerItemB == null;
		}
	}

	public static class MessagerItem {
		private String uid;
		private String title;
		private String content;
		protected boolean unRead = false;

		/**
		 * Title is truncated here by resetTitle; the no-arg constructor leaves all fields unset
		 * until the setters run.
		 */
		public MessagerItem(String uid, String title, String content, boolean unRead) {
			this.uid = uid;
			this.title = title;
			this.content = content;
			this.unRead = unRead;
			resetTitle();
		}

		public MessagerItem() {

		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
			resetTitle();
		}

		public boolean isUnRead() {
			return unRead;
		}

		public void setUnRead(boolean unRead) {
			this.unRead = unRead;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		@Override
		public String toString() {
			return "MessagerItem{" +
					"uid=" + uid +
					", title='" + title + '\'' +
					", content='" + content + '\'' +
					", unRead=" + unRead +
					'}';
		}

		// Truncates the title to about 32 display bytes (non-Latin-1 chars count double), appending "..."
		private void resetTitle() {
			// For example, 40 Latin letters reach size 32 at index 31, leaving 31 letters plus
			// "..."; a 32-letter title reaches 32 on its last char and stays whole; 20 CJK chars
			// reach 32 at index 15, leaving 15 chars plus "...".
			if (!TextUtils.isEmpty(title)) {
				StringBuilder builder = new StringBuilder();
				int size = 0;
				for (int index = 0; index < title.length(); index++) {
					int code = title.codePointAt(index);
					if (code < 0 || code > 255) {
						size += 2;
					} else {
						size++;
					}
					if (size >= 32) {
						if (index == (title.length() - 1)) {
							builder.append(title.charAt(index));
						} else {
							builder.append("...");
						}
						break;
					}
					builder.append(title.charAt(index));
				}
				title = builder.toString();
			}
		}

	}

	private class MessagerContentObserver extends ContentObserver {

		public MessagerContentObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange, Uri uri) {
			// Cancelling first means a burst of changes within 5 s ends in a single delivery, of
			// the item from the last change.
			handler.removeMessages(KEY_HAS_MESSAGER);
			LogUtils.d(TAG, "onChange " + uri);
			// -1 stays when parseId throws or returns -1 for a URI with no last segment; either
			// case falls back to reloading the newest row.
			long nRowId = -1L;
			try {
				nRowId = ContentUris.parseId(uri);
			} catch (NumberFormatException e) {
				LogUtils.d(TAG, "MessagerContentObserver onChange " + uri);
				LogUtils.d(TAG, "MessagerContentObserver error " + e.getLocalizedMessage());
			}
			if (-1L == nRowId) {
				loadLastMessagerItem(5000);
			} else {
				// A specific row is parsed directly; if it or its bundle values are gone the
				// delivered item is null.
				MessagerItem messagerItem = parseMessager(ContentUris.parseId(uri));
				Message message = handler.obtainMessage(KEY_HAS_MESSAGER, messagerItem);
				handler.sendMessageDelayed(message, 5000);
			}

		}
	}

	/**
	 * Called on the main thread, with null when no complete item could be built.
	 */
	public interface MessagerListener {
		void hasNewMessager(MessagerItem messagerItem);
	}
}
