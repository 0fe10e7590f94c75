/*
 * Serializable order description whose values are all set once by the constructor and then read
 * through getters. Nothing can change them after construction.
 */
package app.account.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {

    private String notifyUrl, returnUrl, orderId, subject,
            productId, body, extra, signature;
    /**
     * BigDecimal keeps the amount as an exact decimal value.
     */
    private BigDecimal price;
    private int quantity;

    /**
     * The argument order differs from the field declaration order: price is the fourth argument,
     * the body and the two URLs follow it, and quantity comes eighth, so callers must pass the
     * values by position carefully.
     */
    public OrderInfo(String orderId, String subject, String productId,
                     BigDecimal price, String body, String notifyUrl, String returnUrl,
                     int quantity, String extra, String signature) {
        super();
        this.orderId = orderId;
        this.subject = subject;
        this.productId = productId;
        this.price = price;
        this.body = body;
        this.notifyUrl = notifyUrl;
        this.returnUrl = returnUrl;
        this.quantity = quantity;
        this.extra = extra;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getBody() {
        return body;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getExtra() {
        return extra;
    }

    public String getSignature() {
        return signature;
    }

}
