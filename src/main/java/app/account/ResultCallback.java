package app.account;

/**
 * Callback that receives either a typed success value or a failure code with a description.
 */
public interface ResultCallback<T> {
	void onSuccess(T result);

	void onFailure(int code, String desc);
}
