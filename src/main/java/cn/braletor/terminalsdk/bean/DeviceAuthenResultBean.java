package cn.braletor.terminalsdk.bean;

/**
 * Answer of the terminal register request: a code (4001 bad timestamp, 4002 bad signature, 4003
 * bad parameters, 5001 server error) and the ids given to the device.
 */
public class DeviceAuthenResultBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String appId;
        private String termId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }
    }
}
