/*
 * Proxies a remote IBinder so that exceptions carried in a transaction's reply surface as the
 * original exception objects. Every call except transact forwards unchanged to the wrapped binder.
 * transact checks the reply's exception header, rewinds the reply and turns the platform's rebuilt
 * IllegalArgumentException back into the exception that RemoteException encoded in its message.
 */
package com.ixraren.base.util.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.ixraren.base.debug.Log;

import java.io.FileDescriptor;

/**
 * 跨进程的IBinder端点代理类。
 */
public class RemoteBinder implements IBinder {
	private static final String TAG = "RemoteBinder";
	
	/**
	 * 封装一个IBinder接口，返回远端IBinder端点的代理。
	 * @param binder 要封装的IBinder接口。
	 * @return 远端IBinder端点的代理。
	 */
	public static IBinder wrap(IBinder binder) {
		// Local Binder objects and already wrapped binders are returned as they are, so wrapping
		// twice adds no second layer.
		return binder == null || binder instanceof RemoteBinder || binder instanceof Binder ? binder : new RemoteBinder(binder);
	}
	
	/**
	 * 去除封装，返回原IBinder接口。
	 * @param binder 要解封装的IBinder接口。
	 * @return 原IBinder接口。
	 */
	public static IBinder unwrap(IBinder binder) {
		return binder instanceof RemoteBinder ? ((RemoteBinder)binder).mImpl : binder;
	}
	
	private IBinder mImpl;
	
	RemoteBinder(IBinder impl) {
		mImpl = impl;
	}

	@Override
	public void dump(FileDescriptor fd, String[] args) throws android.os.RemoteException {
		mImpl.dump(fd, args);
	}

	@Override
	public void dumpAsync(FileDescriptor fd, String[] args) throws android.os.RemoteException {
		mImpl.dumpAsync(fd, args);
	}

	@Override
	public String getInterfaceDescriptor() throws android.os.RemoteException {
		return mImpl.getInterfaceDescriptor();
	}

	@Override
	public boolean isBinderAlive() {
		return mImpl.isBinderAlive();
	}

	@Override
	public void linkToDeath(DeathRecipient recipient, int flags) throws android.os.RemoteException {
		mImpl.linkToDeath(recipient, flags);
	}

	@Override
	public boolean pingBinder() {
		return mImpl.pingBinder();
	}

	@Override
	public IInterface queryLocalInterface(String descriptor) {
		return mImpl.queryLocalInterface(descriptor);
	}

	@Override
	public boolean transact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
		try {
			mImpl.transact(code, data, reply, flags);
			if (reply != null) {
				// readException throws if the reply carries an exception header; the rewind lets
				// the caller's generated code read the same header again as usual.
				reply.readException();  // 检查序列化的异常，抛出
				reply.setDataPosition(0);
			}
			return true;
		} catch (android.os.RemoteException e) {
			Log.w(TAG, "transact", e);
			throw e;
		} catch (RuntimeException e) {
			// rethrow always throws: a message starting with RemoteException| is decoded into the
			// original runtime exception, otherwise e itself is rethrown.
			RemoteException.rethrow(e);
			return false;
		}
	}

	/**
	 * Declared abstract by the platform's IBinder (hidden in the SDK), so the proxy forwards it too.
	 */
	public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
			android.os.ShellCallback shellCallback, android.os.ResultReceiver resultReceiver) throws android.os.RemoteException {
		mImpl.shellCommand(in, out, err, args, shellCallback, resultReceiver);
	}

	@Override
	public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
		return mImpl.unlinkToDeath(recipient, flags);
	}
}
