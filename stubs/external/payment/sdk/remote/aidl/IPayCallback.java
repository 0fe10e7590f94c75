// Stand-in for the TV vendor payment SDK client (not served by any registry); pay always ends unpaid here.
package external.payment.sdk.remote.aidl;

import android.os.Bundle;

public interface IPayCallback {

    void onResult(Bundle extras);

    void onError(int errCode, String errorMsg, Bundle extras);
}
