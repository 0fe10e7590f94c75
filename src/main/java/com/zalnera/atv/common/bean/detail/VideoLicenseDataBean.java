/*
 * Wraps a video's license data in a data object holding a registration number and a license
 * number, both as text; data is null when the answer lacks it.
 */
package com.zalnera.atv.common.bean.detail;


/**
 * Response bean (filled by Gson).
 */
public class VideoLicenseDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String registrationNo;
        private String licenseNo;

        public String getRegistrationNo() {
            return registrationNo;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

    }
}
