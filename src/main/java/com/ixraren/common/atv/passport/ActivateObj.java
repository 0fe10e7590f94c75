/*
 * Serializable holder for one integer bind flag, printed by toString as isbind=value.
 */
package com.ixraren.common.atv.passport;

import java.io.Serializable;

public class ActivateObj implements Serializable {


    public int isbind;

    @Override
    public String toString() {
        return "isbind=" + isbind;
    }

    private static final long serialVersionUID = 880315575576087963L;
}
