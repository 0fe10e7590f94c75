package com.zalnera.androidxl.pushsdk.bean;

import java.io.Serializable;

/**
 * Answer of the push service's device-id registration (getUuid/getTestUuid).
 */
public class Uuid implements Serializable {
}
