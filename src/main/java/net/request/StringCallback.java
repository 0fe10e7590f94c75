package net.request;

/**
 * Receives the raw data of an answer before it is parsed.
 */
public interface StringCallback {
    void onSuccess(String data);
}
