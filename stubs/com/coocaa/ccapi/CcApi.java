// Stand-in for the Skyworth (Coocaa) pay SDK's client, com.coocaa.ccapi.CcApi. Billing is not
// rebuilt: every purchase answers "failed" (status 1), so nothing is ever paid.
package com.coocaa.ccapi;

import android.content.Context;

public class CcApi {

    public interface PurchaseCallBack {
        void pBack(int resultstatus, String tradeid, String uslever, String resultmsg, double balance,
                   String purchWay, String order_Adress);
    }

    public CcApi(Context context) {
    }

    public void purchase(OrderData order, PurchaseCallBack callBack) {
        if (callBack != null) {
            callBack.pBack(1, order == null ? null : order.getTradeId(), null, "unpaid", 0, null, null);
        }
    }
}
