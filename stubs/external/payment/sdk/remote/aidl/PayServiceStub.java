// Stand-in for the TV vendor payment SDK client (not served by any registry); pay always ends unpaid here.
package external.payment.sdk.remote.aidl;

import android.os.IBinder;

public abstract class PayServiceStub implements IPayService {

    /**
     * No vendor pay service exists here: nothing is bound, so no order is ever sent or paid.
     */
    public static IPayService asInterface(IBinder binder) {
        return null;
    }
}
