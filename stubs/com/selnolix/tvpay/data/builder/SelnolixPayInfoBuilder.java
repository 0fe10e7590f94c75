// Stand-in for the Konka (Selnolix) pay SDK's builder com.selnolix.tvpay.data.builder.SelnolixPayInfoBuilder, taken
// only by KKPayClient's deprecated entry points (which do nothing).
package com.selnolix.tvpay.data.builder;

public class SelnolixPayInfoBuilder extends RequestBuilder {

    @Override
    public boolean validate() {
        return true;
    }
}
