/*
 * Holds an outer isOK flag and a DataBean with a return code, package name and id, an expiry date
 * string, a message and its own ok flag. Both levels have getters only, and toString prints both.
 */
package com.ixraren.tvsports.model.vip;

public class SecretExchangeResponseBean {

    /**
     * The getter is isOK(), matching the field name rather than the usual getIsOK form.
     */
    private boolean isOK;
    private DataBean data;


    public boolean isOK() {
        return isOK;
    }


    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SecretExchangeResponseBean{" +
                " isOK:" + isOK +
                " data :" + data +
                "}";
    }

    public static class DataBean {
        private String retCode;
        private String packageName;
        private String packageId;
        private String expireDate;
        private String message;
        /**
         * Separate from the outer isOK; the two flags are read independently.
         */
        private boolean ok;


        public String getRetCode() {
            return retCode;
        }


        public String getPackageName() {
            return packageName;
        }


        public String getPackageId() {
            return packageId;
        }


        public String getExpireDate() {
            return expireDate;
        }


        public String getMessage() {
            return message;
        }


        public boolean isOk() {
            return ok;
        }

        @Override
        public String toString() {
            // The nested toString separates fields with spaces only and prints null strings as
            // "null".
            return "DataBean{" +
                    " retCode: " + retCode +
                    " packageName: " + packageName +
                    " packageId: " + packageId +
                    " expireDate： " + expireDate +
                    " message: " + message +
                    " ok: " + ok +
                    "}";
        }
    }
}
