/*
 * Serializable holder for one HTTP response: its body text, headers and status code, each set and
 * read through plain accessors.
 */
package com.ixraren.common.data.feedback;

import java.io.Serializable;

import org.apache.http.Header;

public class BaseLocalModel implements Serializable {
    private String responseData;
    private Header[] headers;
    /**
     * Stays 0 until setStateCode is called.
     */
    private int stateCode;

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public int getStateCode() {
        return stateCode;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }


}
