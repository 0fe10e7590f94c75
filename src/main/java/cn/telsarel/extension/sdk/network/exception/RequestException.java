package cn.telsarel.extension.sdk.network.exception;

/**
 * A request that failed, with the kind of failure ("4": the answer could not be parsed) and the
 * answer text.
 */
public class RequestException extends SdkException {
    private String exceptionType;
    private String response;

    public RequestException(String message) {
        super(message);
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
