// Stand-in for the Konka (Selnolix) pay SDK's order answer com.selnolix.tvpay.data.OrderResult,
// parsed by Gson.
package com.selnolix.tvpay.data;

public class OrderResult extends Result {
}
