/*
 * Holds an integer type tag and an untyped list, data starting null.
 */
package com.zalnera.atv.usercenter.page.main;

import java.util.List;

public class UserCenterBean {
    public int _type;
    public List data = null;

}
