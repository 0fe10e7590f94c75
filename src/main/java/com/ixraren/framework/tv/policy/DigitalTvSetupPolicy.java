/*
 * Client-side front for digital channel scanning, built like the analog one. A per-process
 * instance from getInstance forwards manual, RF-based and automatic scans, stop, reset and status
 * queries to a remote IDigitalTvSetup given through setProxy. A RemoteException is printed and
 * reported as false.
 */
package com.ixraren.framework.tv.policy;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ixraren.framework.tv.DigitalTvSetup;
import com.ixraren.framework.tv.TvScanResult;
import com.ixraren.framework.tv.aidl.IDigitalTvSetup;
import com.ixraren.framework.util.SingleTon;

public class DigitalTvSetupPolicy extends DigitalTvSetup implements
		RemoteProxy<IDigitalTvSetup> {
	private IDigitalTvSetup mDigitalTvSetup;

	private static final SingleTon<DigitalTvSetupPolicy> gDefault = new SingleTon<DigitalTvSetupPolicy>() {

		@Override
		protected DigitalTvSetupPolicy create(Object context) {
			return new DigitalTvSetupPolicy((Context) context);
		}
	};

	/**
	 * The application context is used so the shared instance does not keep a shorter-lived one.
	 */
	public static DigitalTvSetupPolicy getInstance(Context context) {
		return gDefault.get(context.getApplicationContext());
	}

	private DigitalTvSetupPolicy(Context context) {
	}

	/**
	 * Requires setProxy to have run first: with no proxy, this command and the others below throw
	 * NullPointerException, which is not caught here.
	 */
	@Override
	public boolean startManualScan(int frequency) {
		try {
			Log.i("tvdev", "[client] DTV startManualScan");
			return mDigitalTvSetup.startManualScan(frequency);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	@Override
    public boolean startManualScanByRF(int rfNumber) {
        try {
            return mDigitalTvSetup.startManualScanByRF(rfNumber);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

	@Override
	public boolean startAutoScan() {
		try {
			Log.i("tvdev", "[client] DTV startAutoScan");
			return mDigitalTvSetup.startAutoScan();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean stopScan() {
		try {
			Log.i("tvdev", "[client] DTV stopScan");
			return mDigitalTvSetup.stopScan();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean isScaning() {
		try {
			Log.i("tvdev", "[client] DTV isScaning");
			return mDigitalTvSetup.isScaning();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean resetScan() {
		try {
			Log.i("tvdev", "[client] DTV resetScan");
			return mDigitalTvSetup.resetScan();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void notifyScanListener(TvScanResult scanResult) {
		super.notifyScanListener(scanResult);
	}

	@Override
	public void setProxy(IDigitalTvSetup value) {
		mDigitalTvSetup = value;
	}

	@Override
	public IDigitalTvSetup getProxy() {
		return mDigitalTvSetup;
	}

}
