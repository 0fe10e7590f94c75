package com.zalnera.atv.sports.model;

/**
 * State of a program purchase QR code: errorcode 0 is a valid answer, scanStatus 4 means paid.
 */
public class VodLiveQRIdStateBean {
    private int errorcode;
    private Data data;

    public int getErrorcode() {
        return errorcode;
    }

    public int getScanStatus() {
        return data == null ? 0 : data.scanStatus;
    }

    @Override
    public String toString() {
        return "VodLiveQRIdStateBean{errorcode=" + errorcode + ", scanStatus=" + getScanStatus() + "}";
    }

    public static class Data {
        public int scanStatus;
    }
}
