/*
 * Event carrying an integer status code, set by the constructor and changeable through the public
 * field or the setter.
 */
package com.ixraren.common.atv.rxbusEvent;

public class StatusPPIEvent  {
    public int mStatusCode;

    public StatusPPIEvent(int code) {
        mStatusCode = code;
    }

    public int getmStatusCode() {
        return mStatusCode;
    }

    public void setmStatusCode(int mStatusCode) {
        this.mStatusCode = mStatusCode;
    }
}
