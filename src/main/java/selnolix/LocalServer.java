/*
 * A Binder interface with one call, invoke, that sends a JSON string, a role, a command and an
 * optional xmlData to a service. asInterface returns the local object when the binder belongs to
 * this process; otherwise it wraps the binder in Proxy2. Proxy2 writes the arguments into a Parcel
 * and sends transaction code 1. It then reads an exception, an int return code and a presence
 * flag, and fills the caller's xmlData from the reply.
 */
package selnolix;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface LocalServer extends IInterface {
	public abstract int invoke(String jsonString, int role, int cmd, xmlData xmldata)
			throws RemoteException;

	public static abstract class Stub extends Binder implements LocalServer {
		public static LocalServer asInterface(IBinder obj) {
			if (obj == null)
				return null;
			// The descriptor must match the one written by writeInterfaceToken in the proxy.
			IInterface iface = obj.queryLocalInterface("com.selnolix.localserver.service.aidl.LocalServer");
			if (iface != null && iface instanceof LocalServer)
				return (LocalServer) iface;
			return new Proxy2(obj);
		}

		// Proxy2 客户端代理

		private static class Proxy2 implements LocalServer {
			private IBinder remote = null;

			// 保存远程 IBinder
			Proxy2(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public int invoke(String jsonString, int role, int cmd, xmlData xmldata)
					throws RemoteException {
				int ret;
				// 数据入口
				Parcel _data = Parcel.obtain();
				// 数据出口
				Parcel _reply = Parcel.obtain();

				try {
					// 写token标记，远程调用依据
					_data.writeInterfaceToken("com.selnolix.localserver.service.aidl.LocalServer");
					_data.writeString(jsonString);
					_data.writeInt(role);
					_data.writeInt(cmd);
					// The int flag before the object lets the receiver tell an absent xmlData from
					// an empty one.
					if (xmldata != null) {
						// 标记有数据
						_data.writeInt(1);
						xmldata.writeToParcel(_data, 0);
					}
					else {
						// 标记无数据
						_data.writeInt(0);
					}
					// Flag 0 makes this a two-way call, so it blocks until the reply arrives.
					remote.transact(1, _data, _reply, 0);
					// 如果返回错误读出错误码和错误信息，并抛出异常
					_reply.readException();
					// 读出返回码
					ret = _reply.readInt();
					// 读出xml
					if (_reply.readInt() != 0) {
						// The reply overwrites the caller's object in place, so xmldata serves as
						// both input and output.
						xmldata.readFromParcel(_reply);
					}
				} finally {
					// Both parcels go back to the pool in finally, even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return ret;

			}

			@Override
			public IBinder asBinder() {
				return remote;
			}
		};
	};// Stub

};
