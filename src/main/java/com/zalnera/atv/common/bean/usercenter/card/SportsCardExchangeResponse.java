/*
 * Holds a response with an outer isOK flag and a nested DataBean, and overrides isSuccessful to
 * report success only when both flags are true.
 */
package com.zalnera.atv.common.bean.usercenter.card;

import com.zalnera.atv.common.bean.BaseDataBean;

public class SportsCardExchangeResponse extends BaseDataBean {

    private DataBean data;
    private boolean isOK;

    public DataBean getData() {
        return data;
    }

    public boolean isOK() {
        return isOK;
    }

    /**
     * A null data gives false with a fixed failure message. Otherwise the error message is set to
     * data's message even when the result is true; for example, isOK true and data.ok false yields
     * false.
     */
    @Override
    public boolean isSuccessful() {

        if (data == null) {
            setErrorUomMessage("获取数据失败");
            return false;
        }
        setErrorUomMessage(data.getMessage());
        return isOK && data.isOk();
    }

    public static class DataBean {
        private String message;
        private String retCode;
        private String packageId;
        private String expireDate;
        private String packageName;
        private boolean ok;

        public String getMessage() {
            return message;
        }

        public String getRetCode() {
            return retCode;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public String getPackageName() {
            return packageName;
        }

        public boolean isOk() {
            return ok;
        }
    }
}
