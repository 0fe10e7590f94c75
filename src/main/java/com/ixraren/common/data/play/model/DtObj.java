/*
 * Plain bean with a getter and setter for each attribute, filled through the setters. PlayObj
 * picks the entry whose ft matches the wanted definition, falling back to the first entry, and
 * builds the play url from sh, port and k.
 */
package com.ixraren.common.data.play.model;

import java.io.Serializable;

/**
 * The dt element of the play xml: the server entry of one definition (host, server time, bandwidth type, backup host, port, key).
 */
public class DtObj implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 0 until set, so an unset entry only matches definition 0.
     */
    private int ft;
    private String sh;
    private String st;
    private String bwt;
    private String bh;
    /**
     * Appended as host:port only when sh has no colon of its own.
     */
    private String port;
    /**
     * Added as the k query parameter when not empty.
     */
    private String k;

    public int getFt() {
        return ft;
    }

    public void setFt(int ft) {
        this.ft = ft;
    }

    public String getSh() {
        return sh;
    }

    public void setSh(String sh) {
        this.sh = sh;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getBwt() {
        return bwt;
    }

    public void setBwt(String bwt) {
        this.bwt = bwt;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }
}
