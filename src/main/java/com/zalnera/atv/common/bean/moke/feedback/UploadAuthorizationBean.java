/*
 * Carries upload authorization details as a Data object bound to the generic RootBean type
 * parameter. Data is a plain holder with paired getters and setters and no logic. Times are kept
 * as strings. The existence flag and the modification time use wrapper types, so an absent value
 * stays null rather than becoming false or 0.
 */
package com.zalnera.atv.common.bean.moke.feedback;

import com.zalnera.atv.common.bean.RootBean;

public class UploadAuthorizationBean extends RootBean<UploadAuthorizationBean.Data> {
    public static class Data {
        private String authorization; //上传文件授权码
        private String expireTime; // 上传文件授权码过期时间
        private String filerAddress; // 上传地址
        private String currentTime; // 当前时间
        private Boolean fileExist; // 文件是否存在
        private Long lastModified; // 文件更新时间
        private String signature; // 签名
        private String accessId; // 签名ID
        private String accountName; // accountName
        private String bucketName; // bucketName

        public String getAccessId() {
            return accessId;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getAuthorization() {
            return authorization;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getCurrentTime() {
            return currentTime;
        }

        /**
         * Returned as the raw string; comparing it with currentTime needs parsing first, since
         * this class converts nothing.
         */
        public String getExpireTime() {
            return expireTime;
        }

        /**
         * Returns a Boolean that may be null; using it directly in a condition unboxes it and
         * throws NullPointerException when it is null.
         */
        public Boolean getFileExist() {
            return fileExist;
        }

        public String getFilerAddress() {
            return filerAddress;
        }

        /**
         * May be null as well; assigning it to a long unboxes it and fails the same way.
         */
        public Long getLastModified() {
            return lastModified;
        }

        public String getSignature() {
            return signature;
        }

        public void setAccessId(String accessId) {
            this.accessId = accessId;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAuthorization(String authorization) {
            this.authorization = authorization;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setFileExist(Boolean fileExist) {
            this.fileExist = fileExist;
        }

        public void setFilerAddress(String filerAddress) {
            this.filerAddress = filerAddress;
        }

        public void setLastModified(Long lastModified) {
            this.lastModified = lastModified;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        /**
         * Fields print in declaration order, not in getter order, and null values print as null.
         */
        @Override
        public String toString() {
            return "Data [authorization=" + authorization + ", expireTime=" + expireTime + ", filerAddress="
                    + filerAddress + ", currentTime=" + currentTime + ", fileExist=" + fileExist + ", lastModified="
                    + lastModified + ", signature=" + signature + ", accessId=" + accessId + ", accountName="
                    + accountName + ", bucketName=" + bucketName;
        }

    }
}
