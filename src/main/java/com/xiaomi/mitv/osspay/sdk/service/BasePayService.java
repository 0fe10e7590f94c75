/*
 * Turns the remote pay service's callbacks into a result on the shared future. A success bundle
 * becomes code 0, error code 4 cancels the future, and any other error becomes a coded failure.
 */
package com.xiaomi.mitv.osspay.sdk.service;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import external.payment.sdk.client.api.model.PayResult;
import external.payment.sdk.remote.aidl.IPayCallback;

abstract class BasePayService extends PayServiceConnection {
        public BasePayService(final Context context) {
            super(context);
        }

        protected void handleResult(Bundle result){
            // A result that holds an intent key sets nothing, so the future stays pending until
            // another callback, a disconnect or the wait limit ends it.
            if (!result.containsKey(AccountManager.KEY_INTENT)) {
                PayResult payResult = new PayResult(0,null, result);
                future.setResult(payResult);
            }
        }
        protected IPayCallback createCallback(){
            return new ServiceCallbackStub(this);
        }

        protected void handleError(int errorCode, String errorMessage, Bundle extras) {
            // A cancelled future is reported by getResult as a cancellation, not as a coded
            // failure.
            if (errorCode == 4) {
                future.cancel(true);
            } else {
                PayResult payResult = new PayResult(mapErrorCode(errorCode), errorMessage, null);
                future.setResult(payResult);
            }
        }

        protected int mapErrorCode(int errorCode){
            // Codes below 10000 are moved into the 40000 range, so 7 becomes 40007, while 10005
            // passes through unchanged.
            if(errorCode<10000){
                return 40000+errorCode;
            }
            return errorCode;
        }
}
