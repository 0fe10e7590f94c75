/*
 * Flat reply with success text, code, message and an Integer data value.
 */
package com.zalnera.atv.common.bean.home;

public class PPMacActiveBean {
    public String success;
    public Integer code;
    public String msg;
    public Integer data;
}
