/*
 * Carries an exception across a Binder call inside the message of an IllegalArgumentException,
 * which the platform rebuilds on the calling side from its message. getMessage Java-serializes the
 * wrapped exception to Base64 text after narrowing its type to the nearest superclass in a known
 * package. unwrap and rethrow decode that text back into an exception object. fromText lets only
 * Throwable types, primitives and the listed stack trace and list classes be deserialized. The
 * separator after the prefix marks whether the original was a RuntimeException.
 */
package com.ixraren.base.util.parcel;

import android.util.Base64;

import com.ixraren.base.debug.Log;
import com.ixraren.base.util.reflect.ClassWrapper;
import com.ixraren.base.util.reflect.ObjectWrapper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 封装为远端异常。
 * <p/>
 * 跨进程RPC调用时，对异常进行序列化，调用结束后再反序列化。
 * 若异常类型位于已知包前缀下，将直接序列化该异常。
 * 否则先转换为最近的已知包前缀下的父类异常类型，再序列化。
 */
public class RemoteException extends IllegalArgumentException {
	private static final long serialVersionUID = 5499663350724453287L;
	private static final String TAG = "RemoteException";

	/**
	 * 添加标准类异常包前缀。
	 * @param prefix 包前缀字符串。(类似{@code "com.android."})
	 */
	public static void addKnownPackagePrefix(String prefix) {
		// Classes under a listed prefix are serialized as they are by toText; others are replaced
		// by their nearest superclass under some prefix.
		sKnownPackagePrefix.add(prefix);
	}
	
	/**
	 * 封装一个异常。
	 * @param e 要封装的异常。
	 * @return 封装后的{@code RemoteException}对象。
	 */
	public static RemoteException wrap(Exception e) {
		return e instanceof RemoteException ? (RemoteException)e : new RemoteException(e);
	}
	
	/**
	 * 解封装一个远程异常。若参数非远程异常，将其自身返回。
	 * @param e 封装的远程异常对象。
	 * @return 解封装后的原异常对象。
	 */
	public static Exception unwrap(Exception e) {
		if (e instanceof RemoteException) {
			e = ((RemoteException)e).mOrigException;
		} else if (e instanceof IllegalArgumentException && e.getMessage() != null
				&& e.getMessage().startsWith("RemoteException")) {
			// Both prefixes have the same length, so this substring works after either separator;
			// text that cannot be decoded leaves e unchanged.
			Exception e0 = fromText(e.getMessage().substring("RemoteException:".length()));
			if (e0 != null) {
				e = e0;
			}
		}
		return e;
	}
	
	/**
	 * 解封装一个远程异常并抛出。若参数非远程异常，将其自身抛出。
	 * @param e 封装的远程异常对象。
	 */
	public static void rethrow(Exception e) throws Exception {
		throw unwrap(e);
	}

	/**
	 * 解封装一个远程异常并抛出。若参数非远程异常，将其自身抛出。
	 * @param e 封装的远程运行时异常对象。
	 */
	public static void rethrow(RuntimeException e) {
		// Only runtime originals are unwrapped here because this overload throws only
		// RuntimeException; the text form is decoded only after the | separator, which getMessage
		// uses for runtime originals.
		if (e instanceof RemoteException && ((RemoteException)e).mOrigException instanceof RuntimeException) {
			e = (RuntimeException)((RemoteException)e).mOrigException;
		} else if (e instanceof IllegalArgumentException && e.getMessage() != null
				&& e.getMessage().startsWith("RemoteException|")) {
			Exception e0 = fromText(e.getMessage().substring("RemoteException|".length()));
			if (e0 != null) {
				e = (RuntimeException)e0;
			}
		}
		throw e;
	}

	/**
	 * 解封装一个远程异常并抛出。若参数非远程异常，将其自身抛出。
	 * @param <E> 限定需要抛出的异常类型，实例化异常
	 *            时类型必须具有({@code Throwable})或
	 *            者({@code String})或者()构造方法。
	 * @param e 封装的远程异常对象。
	 * @param eType 限定需要抛出的异常类型，实例化异常
	 *              时类型必须具有({@code Throwable})或
	 *              者({@code String})或者()构造方法。
	 */
	public static <E extends Exception> void rethrow(Exception e, Class<E> eType) throws E {
		e = unwrap(e);
		// Otherwise a new eType is made through ClassWrapper, preferring a Throwable constructor
		// with e as cause, then one taking e's message, then a no-argument one.
		if (eType.isInstance(e)) {
			throw (E)e;
		}

		ClassWrapper<E> eTypeWrapper = new ClassWrapper<E> (eType);
		if (eTypeWrapper.hasConstructor(Throwable.class)) {
			throw eTypeWrapper.newInstance(ObjectWrapper.wrap(Throwable.class, e));
		} else if (eTypeWrapper.hasConstructor(String.class)) {
			throw eTypeWrapper.newInstance(e.getMessage());
		} else {
			throw eTypeWrapper.newInstance();
		}
	}
	
	public static <E1 extends Exception, E2 extends Exception> void rethrow(Exception e, Class<E1> eType1, Class<E2> eType2) throws E1, E2 {
		e = unwrap(e);
		// The types are checked from last to first by recursion, ending with eType1 in rethrow(e,
		// eType1); the cast is unchecked, so the object thrown is e itself.
		if (eType2.isInstance(e)) {
			throw (E1)e;
		}
		rethrow(e, eType1);
	}
	
	public static <E1 extends Exception, E2 extends Exception, E3 extends Exception> void rethrow(Exception e, Class<E1> eType1, Class<E2> eType2, Class<E3> eType3) throws E1, E2, E3 {
		e = unwrap(e);
		if (eType3.isInstance(e)) {
			throw (E1)e;
		}
		rethrow(e, eType1, eType2);
	}
	
	public static <E1 extends Exception, E2 extends Exception, E3 extends Exception, E4 extends Exception> void rethrow(Exception e, Class<E1> eType1, Class<E2> eType2, Class<E3> eType3, Class<E4> eType4) throws E1, E2, E3, E4 {
		e = unwrap(e);
		if (eType4.isInstance(e)) {
			throw (E1)e;
		}
		rethrow(e, eType1, eType2, eType3);
	}
	
	private static String toText(Exception e) {
		Class<?> clazz = e.getClass();
		String packageName = clazz.getName();
		// Climbs from e's class until its name starts with a known prefix; "java." always matches
		// at java.lang.Exception at the latest, so the loop ends.
		for (;;) {
			for (String prefix : sKnownPackagePrefix) {
				if (packageName.startsWith(prefix)) {
					packageName = null;
					break;
				}
			}
			if (packageName == null) {
				break;
			}
			clazz = clazz.getSuperclass();
			packageName = clazz.getName();
		}
		if (clazz != e.getClass()) {  // 使用父类异常类型反建
			ClassWrapper<?> classWrapper = ClassWrapper.wrap(clazz);
			ObjectWrapper<String> msg = ObjectWrapper.wrap(String.class, e.getMessage());
			// Tries a (String, cause) constructor with the original as cause first, then a
			// message-only one; if neither exists the text is null.
			Exception e0 = (Exception)classWrapper.newInstance(msg, ObjectWrapper.wrap(clazz, e));
			if (e0 == null) {
				e0 = (Exception)classWrapper.newInstance(msg);
			}
			if (e0 == null) {
				return null;
			}
			e = e0;
		}
		String text = null;
		try {
			@SuppressWarnings("resource")
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutput oos = new ObjectOutputStream(baos);
			oos.writeObject(e);
			// Flag 0 is Base64.DEFAULT, which breaks the output into lines; fromText decodes with
			// the same flag.
			byte[] b = Base64.encode(baos.toByteArray(), 0);
			text = new String(b, "utf8");
		} catch (IOException e1) {
			Log.w(TAG, "toText", e1);
		}
		return text;
	}
	
	private static Exception fromText(String text) {
		Exception e;
		try {
			byte[] b = Base64.decode(text.getBytes("utf8"), 0);
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ObjectInputStream ois = new ObjectInputStream(bais) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					Class<?> clazz = super.resolveClass(desc);
					// Rejects any class outside isKnownClass before an object of it is built; the
					// exception is caught below and the result is null.
					if (!isKnownClass(clazz)) {
						throw new InvalidClassException(desc.getName(), "unexpected class");
					}
					return clazz;
				}
			};
			e = (Exception)ois.readObject();
		} catch (Throwable t) {
			Log.w(TAG, "fromText", t);
			e = null;
		}
		return e;
	}

	private static boolean isKnownClass(Class<?> clazz) {
		// Arrays are judged by their element type, so StackTraceElement[] passes through the name
		// list.
		while (clazz.isArray()) {
			clazz = clazz.getComponentType();
		}
		if (clazz.isPrimitive() || Throwable.class.isAssignableFrom(clazz)) {
			return true;
		}
		return sThrowableFieldClasses.contains(clazz.getName());
	}

	/**
	 * The only other classes an exception's serialized form holds: its stack trace and its list of
	 * suppressed exceptions.
	 */
	private static final List<String> sThrowableFieldClasses = Arrays.asList("java.lang.StackTraceElement",
			"java.util.ArrayList", "java.util.Collections$EmptyList", "java.util.Collections$UnmodifiableCollection",
			"java.util.Collections$UnmodifiableList", "java.util.Collections$UnmodifiableRandomAccessList");

	Exception mOrigException;
	
	private static List<String> sKnownPackagePrefix;
	static {
		sKnownPackagePrefix = new ArrayList<String> ();
		sKnownPackagePrefix.add("java.");
		sKnownPackagePrefix.add("com.ixraren.base.");
		sKnownPackagePrefix.add("org.apache.http.");
	}
	
	private RemoteException(Exception e) {
		super("RemoteException:" + e.getMessage());
		// The original is held only in this process; across a Binder call it travels inside
		// getMessage's text.
		mOrigException = e;
	}
	
	@Override
	public String getMessage() {
		// Serializes the original anew on each call; if toText fails, the text after the prefix is
		// the string "null", which fromText cannot decode, so unwrap leaves the exception as it
		// is.
		if (mOrigException instanceof RuntimeException) {
			return "RemoteException|" + toText(mOrigException);
		} else {
			return "RemoteException:" + toText(mOrigException);
		}
	}
}
