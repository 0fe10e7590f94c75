/*
 * Binds the generic RootBean type parameter to Data, a nested pair of a string and a flag.
 */
package com.zalnera.atv.common.bean.longconnect;

import com.zalnera.atv.common.bean.IUnconfusable;
import com.zalnera.atv.common.bean.RootBean;

public class TokenData extends RootBean<TokenData.Data> implements IUnconfusable {

    public static class Data implements IUnconfusable {
        public String data;
        public boolean ok;
    }
}
