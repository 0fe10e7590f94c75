/*
 * Declares a callback that receives a log file upload outcome as an int, and an enum that pairs
 * each outcome with a code from 0 to 9 and a short message.
 */
package com.mivaro.statistics;

/**
 * Told the outcome of a log file upload, as a result code.
 */
public interface CloudytraceLogFileUploadListener {

    void getUploadLogFileResult(int resultCode);

    /**
     * Codes run from 0 to 9 in declaration order, so each code equals the constant's ordinal():
     * SUCCESS is 0 and UPLOAD_IT_LATER is 9.
     */
    enum UploadLogFileResult {
        SUCCESS(0, "upload succeeded"),
        ZIP_SUCCESS(1, "zipped"),
        ZIP_FAILED(2, "zip failed"),
        ZIP_TOO_LARGE(3, "zip too large"),
        FILE_NO_EXIST(4, "log file does not exist"),
        EMPTY_DIRECTORY(5, "log directory is empty"),
        LOG_FILE_TOO_LARGE(6, "log file too large"),
        PACKAGE_WRITE_FAILED(7, "package write failed"),
        DELETE_FAILED(8, "delete failed"),
        UPLOAD_IT_LATER(9, "upload later");

        private final int code;
        private final String msg;

        UploadLogFileResult(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
