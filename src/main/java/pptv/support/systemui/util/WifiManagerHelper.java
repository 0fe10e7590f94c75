/*
 * Wraps an AsyncChannel to the Wi-Fi service's Messenger. connect must run first: it connects the
 * channel to that Messenger, with replies going to the given Handler. sendMessage then sends
 * CMD_CHANNEL_FULL_CONNECTION over the same channel. The DATA_ACTIVITY values are bit flags, and
 * INOUT is IN | OUT (1 | 2 = 3).
 */
package pptv.support.systemui.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.android.internal.util.AsyncChannel;

public class WifiManagerHelper {
	public static final int CMD_CHANNEL_HALF_CONNECTED = AsyncChannel.CMD_CHANNEL_HALF_CONNECTED;
	public static final int DATA_ACTIVITY_IN = 0x01;
	/**
	 * Has the same value 0x01 as DATA_ACTIVITY_IN, so the two cannot be told apart by value.
	 */
	public static final int DATA_ACTIVITY_NOTIFICATION = 0x01;
	public static final int DATA_ACTIVITY_OUT = 0x02;
	public static final int DATA_ACTIVITY_INOUT = 0x03;
	public static final int DATA_ACTIVITY_NONE = 0x00;
	public static final int STATUS_SUCCESSFUL = 0;

	/**
	 * One channel per instance, shared by connect and sendMessage.
	 */
	private AsyncChannel mWifiChannel = new AsyncChannel();

	public Messenger getWifiServiceMessenger(WifiManager wifiManager) {
		return wifiManager.getWifiServiceMessenger();
	}

	public void connect(Context context, Handler src, WifiManager dst) {
		Messenger wifiServiceMessenger = dst.getWifiServiceMessenger();
		// If the service returns no Messenger, connect does nothing and reports nothing.
		if (wifiServiceMessenger != null) {
			mWifiChannel.connect(context, src, wifiServiceMessenger);
		}
	}

	public void sendMessage(Handler messageHandler) {
		mWifiChannel.sendMessage(Message.obtain(messageHandler, AsyncChannel.CMD_CHANNEL_FULL_CONNECTION));
	}
}
