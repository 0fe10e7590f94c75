package com.ixraren.common.atv.cms.application;

/**
 * Answer of atvcibn4/application: code 1 shows the app market entry, any other code hides it.
 */
public class AppMaskResult {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
