/*
 * Plain data holder pairing an int type with an untyped list.
 */
package com.zalnera.atv.usercenter.page;

import java.util.List;

public class SubscribeTypeBean {
    public int type;
    public List data;
}
