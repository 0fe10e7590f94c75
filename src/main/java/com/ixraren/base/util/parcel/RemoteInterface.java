/*
 * Rebuilds an AIDL proxy over a RemoteBinder, or back over the plain binder, by calling the
 * generated Stub's asInterface with the swapped binder; wrap and unwrap follow the same steps.
 */
package com.ixraren.base.util.parcel;

import android.os.IBinder;
import android.os.IInterface;

import com.ixraren.base.util.reflect.ClassWrapper;
import com.ixraren.base.util.reflect.ObjectWrapper;

/**
 * 跨进程的AIDL接口封装类。
 */
public class RemoteInterface {
	/**
	 * 封装一个IInterface接口，使其IBinder经过{@link RemoteBinder}代理。
	 * @param remoteInterface 要封装的AIDL接口。
	 * @return 使用封装后的IBinder重新生成的AIDL接口代理。
	 */
	@SuppressWarnings("unchecked")
	public static <E extends IInterface> E wrap(E remoteInterface) {
		if (remoteInterface == null) {
			remoteInterface = null;
		} else {
			IBinder binder = RemoteBinder.wrap(remoteInterface.asBinder());
			// A rebuild happens only when the binder changed: local Binder stubs and already
			// wrapped binders come back unchanged from RemoteBinder.wrap.
			if (remoteInterface.asBinder() != binder) {
				String stubClassName = remoteInterface.getClass().getName();
				// Generated proxies are nested as Foo$Stub$Proxy, so dropping $Proxy names
				// Foo$Stub, whose static asInterface builds a proxy over the new binder; any other
				// class keeps the original interface.
				if (stubClassName.endsWith("$Proxy")) {
					ClassWrapper<?> stubClass = ClassWrapper.wrap(stubClassName.replace("$Proxy", ""));
					remoteInterface = (E)stubClass.invoke("asInterface", ObjectWrapper.wrap(IBinder.class, binder));
				}
			}
		}
		return remoteInterface;
	}
	
	/**
	 * 解封装一个IInterface接口，使其使用原IBinder。
	 * @param remoteInterface 要解封装的AIDL接口。
	 * @return 使用原IBinder重新生成的AIDL接口代理。
	 */
	@SuppressWarnings("unchecked")
	public static <E extends IInterface> E unwrap(E remoteInterface) {
		if (remoteInterface == null) {
			remoteInterface = null;
		} else {
			IBinder binder = RemoteBinder.unwrap(remoteInterface.asBinder());
			if (remoteInterface.asBinder() != binder) {
				String stubClassName = remoteInterface.getClass().getName();
				if (stubClassName.endsWith("$Proxy")) {
					ClassWrapper<?> stubClass = ClassWrapper.wrap(stubClassName.replace("$Proxy", ""));
					remoteInterface = (E)stubClass.invoke("asInterface", ObjectWrapper.wrap(IBinder.class, binder));
				}
			}
		}
		return remoteInterface;
	}
}
