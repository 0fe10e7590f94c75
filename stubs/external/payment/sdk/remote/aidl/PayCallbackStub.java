// Stand-in for the TV vendor payment SDK client (not served by any registry); pay always ends unpaid here.
package external.payment.sdk.remote.aidl;

public abstract class PayCallbackStub implements IPayCallback {
}
