// Stand-in for the NewTV OTT SDK login module (device licence). Always refuses.
package tv.newtv.ottsdk.module;

public class Login {

    /** The device login is refused: status "0", no device id. */
    public String deviceLogin(int type) {
        return "{\"status\":\"0\",\"message\":\"device not licensed\",\"deviceid\":\"\",\"loginmac\":\"\"}";
    }
}
