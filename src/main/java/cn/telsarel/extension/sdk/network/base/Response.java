package cn.telsarel.extension.sdk.network.base;

/**
 * The answer of a request: its HTTP code and body.
 */
public class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }
}
