/*
 * Result callback: onSuccess receives the typed result, and onFail receives an integer code and a
 * message.
 */
package com.zalnera.atv.common.bean;

public interface IResponseListener<T> {
	void onSuccess(T object);

	void onFail(int code, String errorMsg);
}
