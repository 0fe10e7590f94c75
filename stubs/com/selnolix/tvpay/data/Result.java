// Stand-in for the Konka (Selnolix) pay SDK's answer wrapper com.selnolix.tvpay.data.Result:
// the "ret" block (ret_code, ret_msg) that every pay server answer carries, parsed by Gson.
package com.selnolix.tvpay.data;

public class Result {

    public Ret ret = new Ret();

    public class Ret {
        public String ret_code;
        public String ret_msg;
    }
}
