// Stand-in for the TV vendor payment SDK client (not served by any registry); pay always ends unpaid here.
package external.payment.sdk.remote.aidl;

import android.os.Bundle;
import android.os.RemoteException;

public interface IPayService {

    void pay(Bundle extras, IPayCallback callback) throws RemoteException;
}
