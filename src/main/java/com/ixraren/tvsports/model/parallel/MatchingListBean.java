/*
 * Models a serializable service response that lists parallel matches. The response has a status
 * part (isOK, retCode, retMsg, error, exception), request details in RealData, and a Data part
 * with a timestamp and a list of match entries. Each entry bundles catalogue text and logo, flags,
 * match info and section info. Every class holds plain state behind getters and setters, and
 * toString chains through the nested objects to print the whole tree.
 */
package com.ixraren.tvsports.model.parallel;

import com.zalnera.atv.sports.model.parallel.SectionInfo;

import java.io.Serializable;
import java.util.List;

public class MatchingListBean implements Serializable {

    /**
     * Fixed, so a serialized response stays readable across compatible field changes. The nested
     * classes declare no such value, so Java computes theirs from their structure, and any change
     * to their fields makes older serialized copies unreadable.
     */
    private static final long serialVersionUID = -4388723892979648309L;
    private Data data;
    private Error error;
    private String exception;
    /**
     * A primitive, so it reads false whenever it was never set.
     */
    private boolean isOK;
    private RealData realData;
    private String retCode;
    private String retMsg;

    public Data getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public String getException() {
        return exception;
    }

    public RealData getRealData() {
        return realData;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    /**
     * The getter and setter are named isIsOK and setIsOK, so code that pairs accessors by
     * JavaBeans naming sees a property called isOK.
     */
    public boolean isIsOK() {
        return isOK;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public void setIsOK(boolean isOK) {
        this.isOK = isOK;
    }

    public void setRealData(RealData realData) {
        this.realData = realData;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * Nested objects print through their own toString, so data expands into the whole match list
     * in the output.
     */
    @Override
    public String toString() {
        return "MatchingListBean [data=" + data + ", error=" + error + ", realData=" + realData + ", exception="
                + exception + ", isOK=" + isOK + ", retCode=" + retCode + ", retMsg=" + retMsg;
    }

    /**
     * Keeps both request details as plain strings, with no parsing or checks.
     */
    public static class RealData implements Serializable {
        private String requestSecond;
        private String requestUrl;

        public String getRequestSecond() {
            return requestSecond;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestSecond(String requestSecond) {
            this.requestSecond = requestSecond;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        @Override
        public String toString() {
            return "RealData [requestSecond=" + requestSecond + ", requestUrl=" + requestUrl;
        }

    }

    /**
     * Error part of the response: a code and a message, both strings, and null when they were
     * never set.
     */
    public static class Error implements Serializable {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "Error [code=" + code + ", message=" + message;
        }

    }

    public static class Data implements Serializable {
        private List<ParallelMatchBean> list;
        /**
         * A boxed Long, so it can be null when no timestamp was set, and unboxing it then throws a
         * NullPointerException.
         */
        private Long timestamp;

        public List<ParallelMatchBean> getList() {
            return list;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        /**
         * The list's setter is named setParallelMatchBean rather than after the field, so code
         * that matches setters to field names will not pair it with list.
         */
        public void setParallelMatchBean(List<ParallelMatchBean> list) {
            this.list = list;
        }

        public void setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "Data [list=" + this.list + ", timestamp=" + this.timestamp;
        }

        public static class Timestamp {

        }

        /**
         * Serializing an entry also serializes its flags, match info and section info, so each of
         * them that is not null must be Serializable or writing fails.
         */
        public static class ParallelMatchBean implements Serializable {
            private String cataLogo;
            private String cataTitle;
            private Flags flags;
            private MatchInfo matchInfo;
            private SectionInfo sectionInfo;
            private String type;

            public String getCataLogo() {
                return cataLogo;
            }

            public String getCataTitle() {
                return cataTitle;
            }

            public Flags getFlags() {
                return flags;
            }

            public MatchInfo getMatchInfo() {
                return matchInfo;
            }

            public SectionInfo getSectionInfo() {
                return sectionInfo;
            }

            public String getType() {
                return type;
            }

            public void setCataLogo(String cataLogo) {
                this.cataLogo = cataLogo;
            }

            public void setCataTitle(String cataTitle) {
                this.cataTitle = cataTitle;
            }

            public void setFlags(Flags flags) {
                this.flags = flags;
            }

            public void setMatchInfo(MatchInfo matchInfo) {
                this.matchInfo = matchInfo;
            }

            public void setSectionInfo(SectionInfo sectionInfo) {
                this.sectionInfo = sectionInfo;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Flags has no toString of its own, so flags prints as the default class name and hash
             * rather than its field values.
             */
            @Override
            public String toString() {
                return "List [cataLogo=" + cataLogo + ", cataTitle=" + cataTitle + ", flags=" + flags + ", matchInfo="
                        + matchInfo + ", sectionInfo=" + sectionInfo + ", type=" + type;
            }

            /**
             * Three string flags for an entry, stored with no checks or defaults.
             */
            public static class Flags implements Serializable {
                private String baseFlag;
                private String icon;
                private String recommendFlag;

                public String getBaseFlag() {
                    return baseFlag;
                }

                public String getIcon() {
                    return icon;
                }

                public String getRecommendFlag() {
                    return recommendFlag;
                }

                public void setBaseFlag(String baseFlag) {
                    this.baseFlag = baseFlag;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setRecommendFlag(String recommendFlag) {
                    this.recommendFlag = recommendFlag;
                }

            }

        }

    }

}
