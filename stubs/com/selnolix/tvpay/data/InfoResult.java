// Stand-in for the Konka (Selnolix) pay SDK's answer com.selnolix.tvpay.data.InfoResult: the "ret" block
// and the "data" list, parsed by Gson.
package com.selnolix.tvpay.data;

import java.util.List;

public class InfoResult extends Result {

    public List<Data> data;

    public static class Data {
    }
}
