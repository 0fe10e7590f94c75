package cn.braletor.terminalsdk.bean;

/**
 * Envelope of the terminal register request.
 */
public class DeviceAuthenFatherBean {
    private DeviceAuthenBean data;

    public DeviceAuthenBean getData() {
        return data;
    }

    public void setData(DeviceAuthenBean data) {
        this.data = data;
    }
}
