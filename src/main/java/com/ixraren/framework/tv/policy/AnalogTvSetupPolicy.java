/*
 * Client-side front for analog channel scanning. One instance per process, reached through
 * getInstance, forwards each scan command to a remote IAnalogTvSetup handed in by setProxy. Until
 * a proxy is set, or when the remote call fails, each command returns false. Scan results arrive
 * separately and reach listeners through notifyScanListener.
 */
package com.ixraren.framework.tv.policy;

import android.content.Context;
import android.os.RemoteException;

import com.ixraren.framework.tv.AnalogTvSetup;
import com.ixraren.framework.tv.TvScanResult;
import com.ixraren.framework.tv.aidl.IAnalogTvSetup;
import com.ixraren.framework.util.SingleTon;

public class AnalogTvSetupPolicy extends AnalogTvSetup implements RemoteProxy<IAnalogTvSetup> {
	private IAnalogTvSetup mAnalogTvSetup;

    private static final SingleTon<AnalogTvSetupPolicy> gDefault = 
    		new SingleTon<AnalogTvSetupPolicy>() {
		
		@Override
		protected AnalogTvSetupPolicy create(Object argsToCreate) {
			return new AnalogTvSetupPolicy((Context)argsToCreate);
		}
	};
	
	/**
	 * The application context is passed so the shared instance does not hold on to a shorter-lived
	 * context.
	 */
	public static AnalogTvSetupPolicy getInstance(Context context) {
		return gDefault.get(context.getApplicationContext());
	}
	
	/**
	 * The context is accepted but not stored.
	 */
	private AnalogTvSetupPolicy(Context context) {
	}
	
	@Override
	public boolean startManualScan(int mode, int startFrequency) {
		if (mAnalogTvSetup != null) {
			try {
				return mAnalogTvSetup.startManualScan(mode, startFrequency);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean startAutoScan() {
		if (mAnalogTvSetup != null) {
			try {
				// Only this command catches every Exception rather than just RemoteException.
				return mAnalogTvSetup.startAutoScan();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean stopScan() {
		if (mAnalogTvSetup != null) {
			try {
				return mAnalogTvSetup.stopScan();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean isScaning() {
		if (mAnalogTvSetup != null) {
			try {
				return mAnalogTvSetup.isScaning();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean resetScan() {
		if (mAnalogTvSetup != null) {
			try {
				return mAnalogTvSetup.resetScan();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	protected void notifyScanListener(TvScanResult scanResult) {
		super.notifyScanListener(scanResult);
	}

	@Override
	public void setProxy(IAnalogTvSetup value) {
		mAnalogTvSetup = value;
	}

	@Override
	public IAnalogTvSetup getProxy() {
		return mAnalogTvSetup;
	}

}
