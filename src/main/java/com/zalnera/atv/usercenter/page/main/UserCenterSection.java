/*
 * Holds one group of page items tagged with an integer type; items starts null and is untyped.
 */
package com.zalnera.atv.usercenter.page.main;

import java.util.List;

public class UserCenterSection {
    public int type;
    public List items = null;
}
