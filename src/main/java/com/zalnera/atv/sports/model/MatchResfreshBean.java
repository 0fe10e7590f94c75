/*
 * Models a refresh response for a match as a code and message string plus a nested data tree that
 * ends in a list of label rows, each with a left and right text and value. The nested types are
 * inner, non-static classes, so creating a ResponseDataEntity with new needs an enclosing
 * MatchResfreshBean, and a DataEntity needs an enclosing ResponseDataEntity. Every class
 * implements Serializable, and serializing an inner object also writes its hidden reference to the
 * enclosing object. Values move only through getters and setters, with no checks.
 */
package com.zalnera.atv.sports.model;

import java.io.Serializable;
import java.util.List;

public class MatchResfreshBean implements Serializable {

    /**
     * A string code, so success checks compare text rather than numbers; nothing here decides
     * which code counts as success.
     */
    private String responseCode;
    private String responseMsg;
    private ResponseDataEntity responseData;

    public String getResponseCode() {
        return responseCode;
    }

    public ResponseDataEntity getResponseData() {
        return responseData;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseData(ResponseDataEntity responseData) {
        this.responseData = responseData;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public class ResponseDataEntity implements Serializable {
        private DataEntity data;
        /**
         * A separate success flag inside the data; a boolean field starts false, so an unset flag
         * reads as not ok.
         */
        private boolean ok;

        public DataEntity getData() {
            return data;
        }

        public boolean isOk() {
            return ok;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public void setOk(boolean ok) {
            this.ok = ok;
        }

        public class DataEntity implements Serializable {
            private List<ListEntity> list;
            /**
             * Held as a string, so no arithmetic or time parsing happens here.
             */
            private String requestSecond;

            public List<ListEntity> getList() {
                return list;
            }

            public String getRequestSecond() {
                return requestSecond;
            }

            public void setList(List<ListEntity> list) {
                this.list = list;
            }

            public void setRequestSecond(String requestSecond) {
                this.requestSecond = requestSecond;
            }

            /**
             * The fields are public as well as exposed through accessors, so code can assign them
             * directly and skip the setters; both routes reach the same storage.
             */
            public class ListEntity implements Serializable {
                public String label;
                public String leftText;
                public String leftValue;
                public String rightText;
                public String rightValue;

                public String getLabel() {
                    return label;
                }

                public String getLeftText() {
                    return leftText;
                }

                public String getLeftValue() {
                    return leftValue;
                }

                public String getRightText() {
                    return rightText;
                }

                public String getRightValue() {
                    return rightValue;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public void setLeftText(String leftText) {
                    this.leftText = leftText;
                }

                public void setLeftValue(String leftValue) {
                    this.leftValue = leftValue;
                }

                public void setRightText(String rightText) {
                    this.rightText = rightText;
                }

                public void setRightValue(String rightValue) {
                    this.rightValue = rightValue;
                }
            }
        }
    }
}
