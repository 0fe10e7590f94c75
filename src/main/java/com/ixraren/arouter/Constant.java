/*
 * Route path strings for ARouter, two under /sony and one under /sn.
 */
package com.ixraren.arouter;

public interface Constant {
    String SONY_SERVICE = "/sony/service";
    String SONY_AGREEMENTACTIVITY = "/sony/agreementactivity";

    String SN_STARTACTIVITY = "/sn/startactivity";
}
