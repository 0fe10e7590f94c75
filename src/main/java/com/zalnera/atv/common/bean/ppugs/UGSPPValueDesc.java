/*
 * Wraps a single text field, ottPpMemo, under result; result is null when its key is absent.
 */
package com.zalnera.atv.common.bean.ppugs;


/**
 * Response bean (filled by Gson).
 */
public class UGSPPValueDesc {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String ottPpMemo;

        public String getOttPpMemo() {
            return ottPpMemo;
        }
    }
}
