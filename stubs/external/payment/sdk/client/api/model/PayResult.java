// Stand-in for the TV vendor payment SDK client (not served by any registry); pay always ends unpaid here.
package external.payment.sdk.client.api.model;

public class PayResult {

    private final int code;
    private final String message;
    private final Object data;

    public PayResult(int code, String message) {
        this(code, message, null);
    }

    public PayResult(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
