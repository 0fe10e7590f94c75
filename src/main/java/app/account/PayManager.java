/*
 * Singleton that holds the state of one pending payment: the order data, a pay callback, a login
 * callback, an account listener and several status values. setPayParams stores the order and both
 * callbacks together, setListener stores the listener, and the getters hand these values back.
 * reset clears those object references.
 */
package app.account;

import com.obrilor.sdk.api.PayOrderData;
import com.obrilor.sdk.api.callback.GameAccountCallback;
import com.obrilor.sdk.api.callback.LoginCallback;
import com.obrilor.sdk.api.callback.PayCallback;

public enum PayManager {

	INSTANCE;

	private PayOrderData orderData;
	private PayCallback callback;
	private GameAccountCallback listener;
	private LoginCallback payType;
	private int resultCode;
	private int subCode;
	private int retryCount;
	private int timeout;
	private int state;
	private String message;

	public int getResultCode() {
		return this.resultCode;
	}

	public void setPayParams(PayOrderData orderData, PayCallback callback, LoginCallback payType) {
		this.orderData = orderData;
		this.callback = callback;
		this.payType = payType;
	}

	public void setListener(GameAccountCallback listener) {
		this.listener = listener;
	}

	public String getMessage() {
		return this.message;
	}

	public GameAccountCallback getListener() {
		return this.listener;
	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public int getSubCode() {
		return this.subCode;
	}

	public PayCallback getCallback() {
		return this.callback;
	}

	public PayOrderData getOrderData() {
		return this.orderData;
	}

	public LoginCallback getPayType() {
		return this.payType;
	}

	public int getState() {
		return this.state;
	}

	public int getTimeout() {
		return this.timeout;
	}

	/**
	 * Clears only the order, the callbacks and the listener. The result codes, counters, state,
	 * timeout and message keep their values.
	 */
	public void reset() {
		this.orderData = null;
		this.callback = null;
		this.listener = null;
		this.payType = null;
	}
}
