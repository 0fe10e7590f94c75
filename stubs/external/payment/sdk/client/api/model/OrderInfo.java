// Stand-in for the TV vendor payment SDK client (not served by any registry); pay always ends unpaid here.
package external.payment.sdk.client.api.model;

public class OrderInfo {

    private final String orderId;
    private final String customerOrderId;
    private final long payTime;
    private final long createTime;
    private final long fee;

    public OrderInfo(String orderId, String customerOrderId, long payTime, long createTime, long fee) {
        this.orderId = orderId;
        this.customerOrderId = customerOrderId;
        this.payTime = payTime;
        this.createTime = createTime;
        this.fee = fee;
    }

    @Override
    public String toString() {
        return "OrderInfo{orderId=" + orderId + ", customerOrderId=" + customerOrderId + ", payTime=" + payTime
                + ", createTime=" + createTime + ", fee=" + fee + '}';
    }
}
