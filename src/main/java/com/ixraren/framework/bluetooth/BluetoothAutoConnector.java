/*
 * Scans for BLE advertisements from remote controls whose names are listed in mPptvIRs, then bonds
 * and connects to them over HID host or A2DP. The call order is getInstance, then init, then
 * start, and finally stop. Scan results come in on the scanner callback. An optional distance
 * filter (checkBtIrDistance) gates each result, and then a bond or connect request is posted to a
 * private handler thread. Bond and HID connection broadcasts drive each device from bonding to
 * connecting, and progress is reported as sticky status broadcasts. The names in mPendingDevices,
 * the shared RSSI window and the scanning flag are touched from the scan callback, the receiver
 * and the handler thread.
 */
package com.ixraren.framework.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidHost;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothProfile.ServiceListener;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.UserHandle;
import android.util.Log;

import com.ixraren.framework.util.SingleTon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothAutoConnector {

	public static final String TAG = BluetoothAutoConnector.class.getSimpleName();
	/**
	 * While true, the start of a new bond removes the bonds of every other listed remote, so at
	 * most one listed remote stays bonded.
	 */
	private static final boolean sNeedClearOldIrs = true;
	// when set, a found ir is bonded only if its estimated distance is in range
	private boolean mNeedCheckDistance = true;

	/**
	 * Message codes for mHandler; every one is handled on mHandlerThread.
	 */
	private static final int MSG_CREATE_BOND = 0;
	private static final int MSG_CONNECT = 1;
	private static final int MSG_STOP_SCAN = 2;
	// when found a pptv ir, we will calculate the distance at real time
	private static final int MSG_CLEAR_RSSI_LIST = 3;
	private static final int MSG_RESET_CLEAR_RSSI_LIST = 4;
	/**
	 * A gap of 1 s with no scan result from a listed remote empties the RSSI window, so stale
	 * samples never mix into a new average.
	 */
	private static final int CLEAR_RSSI_LIST_TIME = 1000;// 1s
	private static final int MSG_CLEAR_PENDING_LIST = 5;
	private static final int MSG_RESET_CLEAR_PENDING_LIST = 6;
	/**
	 * A device name stays in mPendingDevices for 30 s after its attempt starts, or after bonding
	 * begins, so the same remote is not asked to bond again while it is busy.
	 */
	private static final int CLEAR_PENDING_DEVICE_LIST_TIME = 30000;// 30s

	/**
	 * The object passed to create is cast to Context, so get must be given a Context.
	 */
	private static final SingleTon<BluetoothAutoConnector> gDefault = new SingleTon<BluetoothAutoConnector>() {
		@Override
		protected BluetoothAutoConnector create(Object obj) {
			return new BluetoothAutoConnector((Context) obj);
		}
	};
	/**
	 * The limit in centimetres that calculateDistance results are compared against; with the
	 * deviation below, a distance passes while its int value is at most 80.
	 */
	private final int mDistanceThreold = 75;
	private final int mDistanceDeviation = 5;
	private final int mRssiCount = 10;
	/**
	 * Holds the last mRssiCount RSSI samples across all listed remotes, oldest first.
	 */
	private final List<Integer> mRssiList = Collections.synchronizedList(new ArrayList<Integer>(mRssiCount));
	/**
	 * Holds the names of devices with a bond or connect attempt in progress. Keys are the raw
	 * names from getName(), without trimming.
	 */
	private final Set<String> mPendingDevices = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * Allowed remote names, compared after trim(); it is filled only in init.
	 */
	private final Set<String> mPptvIRs = new HashSet<String>();
	private boolean mIsScanning = false;
	private BluetoothAdapter mAdapter;
	private BluetoothA2dp mA2dpService;
	private BluetoothLeScanner mBleScanner;
	private HandlerThread mHandlerThread;
	private Handler mHandler;
	private Context mContext;
	private boolean mIsInitSuccess = false;
	private BluetoothHidHost mInputDeviceService;
	/**
	 * The calculateDistance model: A is the absolute RSSI at one metre, and n is the path-loss
	 * exponent.
	 */
	private double distance_A = 51.78;
	private double distance_n = 2.25;

	/**
	 * Runs for every BLE advertisement, because start passes no scan filters; non-matching names
	 * are dropped here.
	 */
	private ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			String name = device.getName();
			
			// ignore if not pptv ir
			if (name == null || !mPptvIRs.contains(name.trim())) {
				return;
			}
			
			// Each matching result re-arms the 1 s clear timer before its sample is added, so the
			// window is emptied only after a 1 s gap.
			if (mNeedCheckDistance) {
				mHandler.sendEmptyMessage(MSG_RESET_CLEAR_RSSI_LIST);
				if (!checkBtIrDistance(result)) {
					return;
				}
			}
			Log.i(TAG, "onScanResult " + plainBluetoothDevice(device) + " rssi = " + result.getRssi());

			// The name is marked pending and the 30 s clear timer is started before any work is
			// posted, so repeated advertisements do not queue duplicate bonds.
			if (!mPendingDevices.contains(name)) {
				Log.i(TAG, "start bond----------");
				mHandler.sendEmptyMessageDelayed(MSG_CLEAR_PENDING_LIST, CLEAR_PENDING_DEVICE_LIST_TIME);
				mPendingDevices.add(name);
				// if device has bonded, connect directly
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					// The bond or connect call is posted to the handler thread, not run on the
					// scanner callback thread.
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_CREATE_BOND;
					msg.obj = device;
					mHandler.sendMessage(msg);
					dispatchMessage(2, "");
				} else {
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_CONNECT;
					msg.obj = device;
					mHandler.sendMessage(msg);
					dispatchMessage(3, "");
				}
			}
		}
	};

	/**
	 * Registered only while scanning (start registers it, stopScan unregisters it); it reacts only
	 * to devices whose names are in mPptvIRs.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(TAG, "onReceiver action=" + action);

			// Both filtered actions carry EXTRA_DEVICE, so a missing extra ends handling.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (device == null) {
				Log.e(TAG, "action " + action + " has no EXTRA_DEVICE field");
				return;
			}
			String name = device.getName();

			// ignore if not pptv ir
			if (name == null || !mPptvIRs.contains(name.trim())) {
				Log.e(TAG, "action " + action + " , device is not pptv ir");
				return;
			}

			if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
				int previousState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
				Log.i(TAG, "ACTION_BOND_STATE_CHANGED bondState=" + bondState + " previousState=" + previousState + " name=" + name);

				// bond over
				if (bondState == BluetoothDevice.BOND_BONDED && mPendingDevices.contains(name)) {
					if (bondState == BluetoothDevice.BOND_BONDED) {
						Log.i(TAG, "start connect device " + plainBluetoothDevice(device));
						Message msg = mHandler.obtainMessage();
						msg.what = MSG_CONNECT;
						msg.obj = device;
						mHandler.sendMessage(msg);
					}
				} else if (bondState == BluetoothDevice.BOND_NONE && previousState == BluetoothDevice.BOND_BONDING && mPendingDevices.contains(name)) {
					// when bond failed trigger
					dispatchMessage(5, "");
					mPendingDevices.remove(name);
				} else if (bondState == BluetoothDevice.BOND_BONDING) {
					if (sNeedClearOldIrs) {
						String address = device.getAddress();
						clearOldPptvIrs(address);
					}

					mHandler.sendEmptyMessage(MSG_RESET_CLEAR_PENDING_LIST);
				}
			} else if (BluetoothHidHost.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
				int state = intent.getIntExtra(BluetoothHidHost.EXTRA_STATE, -1);
				int previousState = intent.getIntExtra(BluetoothHidHost.EXTRA_PREVIOUS_STATE, -1);
				Log.i(TAG, "ACTION_CONNECTION_STATE_CHANGED state=" + state + " previousState=" + previousState + " name=" + name);
				if (state == BluetoothProfile.STATE_CONNECTED) {
					if (mPendingDevices.contains(name)) {
						mPendingDevices.remove(name);
						dispatchMessage(4, "");
					}
					Log.i(TAG, "device " + plainBluetoothDevice(device) + " connected");
				} else if (state == BluetoothProfile.STATE_CONNECTING) {
					dispatchMessage(3, "");
				}
			}
		}

	};

	private BluetoothAutoConnector(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * Calls removeBond on every bonded listed remote except the one at address, which is the
	 * remote bonding now.
	 */
	private void clearOldPptvIrs(String address) {
		List<BluetoothDevice> bondedPptvIrs = getBondedPptvIrs();
		Log.i(TAG, "bonded pptv irs size = " + bondedPptvIrs.size());
		for (BluetoothDevice device : bondedPptvIrs) {
			String devAddress = device.getAddress();
			if (address.equals(devAddress)) {
				// keep the ir that is bonding now
			} else {
				device.removeBond();
				Log.i(TAG, "unBond irs " + device.getName() + " " + device.getAddress());
			}
		}
	}

	/**
	 * Returns an empty list when no adapter is set; a device is included only when its trimmed
	 * name is listed and its address is not null.
	 */
	private List<BluetoothDevice> getBondedPptvIrs() {
		List<BluetoothDevice> irs = new ArrayList<BluetoothDevice>();
		if (mAdapter != null) {
			Set<BluetoothDevice> bondedDevices = mAdapter.getBondedDevices();
			for (BluetoothDevice bluetoothDevice : bondedDevices) {
				String name = bluetoothDevice.getName();
				String address = bluetoothDevice.getAddress();
				if (name != null && mPptvIRs.contains(name.trim()) && address != null) {
					irs.add(bluetoothDevice);
				}
			}
		}
		return irs;
	}

	/**
	 * Keeps a sliding window of 10 samples and returns false until the window is full. It then
	 * averages the window after dropping the lowest and highest values and tests the distance
	 * estimated from that mean.
	 */
	private boolean checkBtIrDistance(ScanResult result) {
		int rssi = result.getRssi();
		List<Integer> copyList;
		synchronized (mRssiList) {
			// When the window is full the oldest sample is dropped, keeping the size at
			// mRssiCount.
			if (mRssiList.size() == mRssiCount) {
				mRssiList.remove(0);
			}
			mRssiList.add(rssi);

			// A partial window never passes, so at least 10 sightings within the 1 s clear gaps
			// are needed before bonding.
			if (mRssiList.size() != mRssiCount) {
				return false;
			}
			copyList = new ArrayList<Integer>(mRssiList);
		}
		// Sorting a copy outside the lock lets the first and last entries be dropped as the
		// extremes without holding up the scan callback.
		Collections.sort(copyList);

		// mean rssi without the lowest and the highest value
		int rssiSum = 0;
		for (int i = 1; i < copyList.size() - 1; i++) {
			rssiSum += copyList.get(i);
		}
		// Integer division of a negative sum truncates toward zero. For samples -40 to -49, the
		// values -49 and -40 are dropped, and -356 / 8 gives -44.
		int meanRssi = rssiSum / (copyList.size() - 2);
		double calculateDistance = calculateDistance(meanRssi);
		// With A = 51.78 and n = 2.25, a mean of -49 gives about 75.2 cm and passes. A mean of -50
		// gives about 83.3 cm and fails.
		if ((int) calculateDistance <= (mDistanceThreold + mDistanceDeviation)) {
			Log.i(TAG, "distance in range. rssi list = " + Arrays.toString(copyList.toArray()) + ", calculated distance = " + calculateDistance);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * calculate distance given rssi:
	 * d = 100 * 10 ^ ((Math.abs(rssi) - A) / (10 * n));
	 * 
	 * @param rssi
	 *            - measured rssi
	 * @return distance in cm
	 */
	private double calculateDistance(int rssi) {
		// Example: an RSSI of -60 gives 100 * 10^((60 - 51.78) / 22.5), which is about 100 * 2.32,
		// or about 232 cm.
		return 100 * Math.pow(10, (Math.abs(rssi) - distance_A) / (10 * distance_n));
	}

	/**
	 * Solves |rssi| = A + 10 n log10(d) for n, using two calibration pairs; the two distances must
	 * differ.
	 */
	private double calculateN(int rssi1, double distance1, int rssi2, double distance2) {
		return (Math.abs(rssi2) - Math.abs(rssi1)) / (10 * (Math.log10(distance2) - Math.log10(distance1)));
	}

	/**
	 * Solves the same model for A, using two pairs. For A to fit calculateDistance, the distances
	 * should be in metres.
	 */
	private double calculateA(int rssi1, double distance1, int rssi2, double distance2) {
		return (Math.abs(rssi2) * Math.log10(distance1) - Math.abs(rssi1) * Math.log10(distance2)) / (Math.log10(distance1) - Math.log10(distance2));
	}

	/**
	 * Only getInstance can build the object, since the constructor is private.
	 */
	public static BluetoothAutoConnector getInstance(Context context) {
		return gDefault.get(context);
	}

	/**
	 * Being sticky, the last status stays available to receivers registered later.
	 */
	private void dispatchMessage(int status, String message) {
		Intent intent = new Intent("com.ixraren.framework.bluetooth.RemoteControlStatus");
		intent.putExtra("Status", status);
		intent.putExtra("Message", message);
		mContext.sendStickyBroadcastAsUser(intent, UserHandle.CURRENT);
	}

	/**
	 * Must succeed before start. Once it has succeeded, later calls return true without repeating
	 * setup.
	 */
	public boolean init() {
		try {
			// This 1 s wait happens on every call, including calls made after a successful init.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		if (mIsInitSuccess) {
			return true;
		}

		if (mAdapter == null) {
			mAdapter = BluetoothAdapter.getDefaultAdapter();
		}

		if (mAdapter == null) {
			Log.e(TAG, "init failed, cannot get BluetoothAdapter");
			return false;
		}

		// A false result from enable or enableBLE makes init fail, leaving mIsInitSuccess false so
		// that a later call can try again.
		if (!mAdapter.isEnabled()) {
			boolean result = mAdapter.enable();
			if (!result) {
				return false;
			}
		}

		if (!mAdapter.isLeEnabled()) {
			boolean result = mAdapter.enableBLE();
			if (!result) {
				return false;
			}
		}

		if (mBleScanner == null) {
			mBleScanner = mAdapter.getBluetoothLeScanner();
		}

		if (mBleScanner == null) {
			Log.e(TAG, "init failed, cannot get BluetoothLeScanner");
			return false;
		}

		// The proxies arrive asynchronously through the listeners, so mA2dpService and
		// mInputDeviceService may still be null; connect and isConnected allow for that.
		mAdapter.getProfileProxy(mContext, new A2dpServiceListener(), BluetoothProfile.A2DP);
		mAdapter.getProfileProxy(mContext, new InputDeviceServiceListener(), BluetoothProfile.HID_HOST);

		String[] names = new String[] {
				"PPTV BT RC-2",
		};
		if (names != null && names.length != 0) {
			for (String name : names) {
				mPptvIRs.add(name);
			}
		} else {
			Log.e(TAG, "init failed, pptv_ir_names is null");
			return false;
		}
		// mHandler is created last, after every check that can fail. So whenever mIsInitSuccess is
		// true, mHandler exists.
		mHandlerThread = new HandlerThread("BluetoothAutoConnector");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message handling runs on mHandlerThread, which serialises bond, connect, stop
				// and timer work.
				if (msg.what == MSG_CREATE_BOND) {
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					device.createBond();
					Log.i(TAG, "start createBond:" + plainBluetoothDevice(device));
				} else if (msg.what == MSG_CONNECT) {
					BluetoothDevice device = (BluetoothDevice) msg.obj;
					if (!isConnected(device)) {
						connect(device);
						Log.i(TAG, "start connecting:" + plainBluetoothDevice(device));
					}
				} else if (msg.what == MSG_STOP_SCAN) {
					if (mIsScanning) {
						stopScan();
					}
				} else if (msg.what == MSG_RESET_CLEAR_RSSI_LIST) {
					mHandler.removeMessages(MSG_CLEAR_RSSI_LIST);
					mHandler.sendEmptyMessageDelayed(MSG_CLEAR_RSSI_LIST, CLEAR_RSSI_LIST_TIME);
				} else if (msg.what == MSG_CLEAR_RSSI_LIST) {
					mRssiList.clear();
				} else if (msg.what == MSG_RESET_CLEAR_PENDING_LIST) {
					mHandler.removeMessages(MSG_CLEAR_PENDING_LIST);
					mHandler.sendEmptyMessageDelayed(MSG_CLEAR_PENDING_LIST, CLEAR_PENDING_DEVICE_LIST_TIME);
				} else if (msg.what == MSG_CLEAR_PENDING_LIST) {
					mPendingDevices.clear();
				}
			}
		};

		mIsInitSuccess = true;
		Log.i(TAG, "BluetoothAutoConnector init success");
		return true;
	}

	/**
	 * A second registration without an unregister in between is avoided by start, which refuses to
	 * run while mIsScanning is set.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothHidHost.ACTION_CONNECTION_STATE_CHANGED);
		mContext.registerReceiver(mReceiver, filter);
	}

	private String plainBluetoothDevice(BluetoothDevice device) {
		StringBuilder builder = new StringBuilder();
		builder.append(device.getName()).append("(").append(device.getAddress()).append(")");
		return builder.toString();
	}

	/**
	 * The profile is chosen by the major device class: AUDIO_VIDEO goes to A2DP, and anything
	 * else, including a null class, goes to HID host. Returns false when that proxy is not
	 * connected.
	 */
	private boolean connect(BluetoothDevice device) {
		boolean result = false;
		BluetoothClass btClass = device.getBluetoothClass();
		if (btClass != null && btClass.getMajorDeviceClass() == BluetoothClass.Device.Major.AUDIO_VIDEO) {
			if (mA2dpService != null) {
				result = mA2dpService.connect(device);
			}
		} else {
			if (mInputDeviceService != null) {
				Log.i(TAG, "InputDeviceService connect");
				result = mInputDeviceService.connect(device);
			}
		}
		return result;
	}

	/**
	 * Matches on address against the connected devices of the profile that connect would use.
	 * Returns false for a null device or a missing proxy.
	 */
	private boolean isConnected(BluetoothDevice device) {
		boolean connected = false;
		if (device == null) {
			return connected;
		}

		List<BluetoothDevice> devices = null;
		int deviceType;
		// A null BluetoothClass throws here and is caught, so such devices count as not connected.
		try {
			deviceType = device.getBluetoothClass().getMajorDeviceClass();
		} catch (Exception e) {
			return connected;
		}
		if (deviceType == BluetoothClass.Device.Major.AUDIO_VIDEO) {
			if (mA2dpService == null) {
				return connected;
			}
			devices = mA2dpService.getConnectedDevices();
		} else {
			if (mInputDeviceService == null) {
				return connected;
			}
			devices = mInputDeviceService.getConnectedDevices();
		}
		if (devices != null) {
			for (BluetoothDevice bluetoothDevice : devices) {
				if (bluetoothDevice != null) {
					// Device objects are compared by address, not by identity.
					if (bluetoothDevice.getAddress().equals(device.getAddress())) {
						connected = true;
						break;
					}
				}
			}
		}
		return connected;
	}

	/**
	 * Tracks the lifetime of the HID host proxy; the proxy is null whenever the service is
	 * disconnected.
	 */
	private final class InputDeviceServiceListener implements ServiceListener {

		@Override
		public void onServiceDisconnected(int profile) {
			Log.e(TAG, "InputDeviceServiceListener onServiceDisconnected");
			mInputDeviceService = null;
		}

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			Log.i(TAG, "InputDeviceServiceListener onServiceConnected");
			mInputDeviceService = (BluetoothHidHost) proxy;
		}
	}

	/**
	 * Does the same for the A2DP proxy.
	 */
	private final class A2dpServiceListener implements ServiceListener {

		@Override
		public void onServiceDisconnected(int profile) {
			mA2dpService = null;
		}

		@Override
		public void onServiceConnected(int profile, BluetoothProfile proxy) {
			mA2dpService = (BluetoothA2dp) proxy;
		}
	}

	public boolean start() {
		return start(false, 0);
	}

	/**
	 * Fails when init has not succeeded or a scan is already running. A stop is scheduled only if
	 * needTimeout is set and timeout is positive, in milliseconds.
	 */
	public boolean start(boolean needTimeout, long timeout) {
		if (!mIsInitSuccess) {
			dispatchMessage(5, "Init Bluetooth error");
			Log.e(TAG, "BluetoothAutoConnector init failed, cannot call start");
			return false;
		}

		if (mIsScanning) {
			Log.e(TAG, "BluetoothAutoConnector is scanning, ignore start call");
			return false;
		}

		if (!mAdapter.isEnabled()) {
			boolean result = mAdapter.enable();
			Log.i(TAG, "mAdapter.enable:" + result);
		}

		if (!mAdapter.isLeEnabled()) {
			boolean result = mAdapter.enableBLE();
			Log.i(TAG, "mAdapter.enableBLE:" + result);
		}

		registerReceiver();
		// Null filters mean every advertisement reaches mScanCallback, and the default settings
		// are used.
		mBleScanner.startScan(null, new ScanSettings.Builder().build(), mScanCallback);
		mIsScanning = true;
		Log.i(TAG, "start BluetoothAutoConnector");
		dispatchMessage(1, "");
		// Any stop left from an earlier timed run is removed, so it cannot end this scan early.
		mHandler.removeMessages(MSG_STOP_SCAN);
		if (needTimeout) {
			if (timeout > 0) {
				mHandler.sendEmptyMessageDelayed(MSG_STOP_SCAN, timeout);
			}
		}
		return true;
	}

	/**
	 * Runs only on the handler thread, via MSG_STOP_SCAN. Clearing mPendingDevices lets the next
	 * scan retry any remote.
	 */
	private void stopScan() {
		if (mIsInitSuccess) {
			mBleScanner.stopScan(mScanCallback);
			mContext.unregisterReceiver(mReceiver);
			mIsScanning = false;
			mPendingDevices.clear();

			Log.i(TAG, "stop scan");
		}
	}

	/**
	 * Asynchronous: the stop is posted to the handler, and it has no effect if no scan is running
	 * by then.
	 */
	public boolean stop() {
		if (mIsInitSuccess) {
			mHandler.sendEmptyMessage(MSG_STOP_SCAN);
			return true;
		}
		Log.e(TAG, "stop failed as init is not success");
		return false;
	}
}
