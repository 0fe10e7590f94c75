/*
 * Outer envelope pairing a response code and message with a DetailPageDataResponseBean payload.
 */
package com.zalnera.atv.sports.model;

public class DetailPageDataBean {
    public String responseCode;
    public String responseMsg;
    public DetailPageDataResponseBean responseData;
}
