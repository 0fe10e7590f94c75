// Stand-in for the TV vendor payment SDK client (not served by any registry); pay always ends unpaid here.
package external.payment.sdk.client.api.callback;

import external.payment.sdk.client.api.model.OrderInfo;

public interface PayCallback {

    void onSuccess(OrderInfo orderInfo);

    void onFailure(int code, String message);
}
