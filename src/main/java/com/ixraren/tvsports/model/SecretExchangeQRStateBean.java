/*
 * Holds the reply of a secret-exchange QR-code state query: a string code, a message and a data
 * block carrying one cdKey. No setters exist, so the private fields are filled only through
 * reflection or stay null.
 */
package com.ixraren.tvsports.model;

public class SecretExchangeQRStateBean {

    private String code;

    private String message;

    private Data data;

    /**
     * The payload of the reply; getCdKey returns null when no cdKey was set.
     */
    public static class Data {

        private String cdKey;

        public String getCdKey() {
            return cdKey;
        }

        @Override
        public String toString() {
            return "Data : {cdKey : " + cdKey +
                    "}";
        }
    }

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The parts are joined with no separator between them, so the code, message and data
        // labels run together in the output.
        return  "SecretExchangeQRStateBean : {" +
                "code : " + code +
                "message : " + message +
                "data : " + data +
                "}";
    }
}
