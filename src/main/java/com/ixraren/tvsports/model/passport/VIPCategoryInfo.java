/*
 * Serializable VIP category record; isValid and isYearVIP are ints that default to 0.
 */
package com.ixraren.tvsports.model.passport;

import java.io.Serializable;

public class VIPCategoryInfo implements Serializable {

    public int isValid;
    public String validDate;
    public String type;
    public int isYearVIP;
    public String category;
}
