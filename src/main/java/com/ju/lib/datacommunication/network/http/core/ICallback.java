/*
 * Receives an HTTP request's outcome: a response, or a failure with its cause.
 */
package com.ju.lib.datacommunication.network.http.core;

public interface ICallback {

    void response(HiResponse response);

    void failure(HiRequest request, HiResponse.Trace trace, Exception e);
}
