/*
 * Base for serializable model objects, holding an error code and a message; subclasses must supply
 * toString. deepClone copies the whole object graph by writing it to an in-memory byte array with
 * Java serialization and reading it back, so fields reachable from the object get their own
 * copies.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int errorCode;
	private String message;

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public abstract String toString();

	/**
	 * Returns the copy as an Object for the caller to cast. If writing or reading throws, for
	 * example because a reachable field is not Serializable, the error is logged and null is
	 * returned.
	 */
	public Object deepClone() {
		Object copyObject;
		ByteArrayOutputStream bo = null;
		ObjectOutputStream oo = null;
		ByteArrayInputStream bi = null;
		ObjectInputStream oi = null;

		try {
			// Write object
			bo = new ByteArrayOutputStream();
			oo = new ObjectOutputStream(bo);
			oo.writeObject(this);
			// Read object
			bi = new ByteArrayInputStream(bo.toByteArray());
			oi = new ObjectInputStream(bi);

			copyObject = oi.readObject();
			return copyObject;
		} catch (Exception e) {
			LogUtils.error("" + e);
		} finally {
			// Closes all four streams in reverse order of creation, each in its own try so that
			// one failing close does not skip the rest. This runs before the copy is handed back.
			if (oi != null) {
				try {
					oi.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}

			if (bi != null) {
				try {
					bi.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}

			if (oo != null) {
				try {
					oo.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}
			if (bo != null) {
				try {
					bo.close();
				} catch (Exception e) {
					LogUtils.error("" + e);
				}
			}
		}
		return null;
	}
}
