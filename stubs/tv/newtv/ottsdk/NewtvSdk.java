// Stand-in for the NewTV OTT SDK (tv.newtv.ottsdk): device login / licence service of a vendor.
// Not served by any registry. Only the members the app calls. The licence always refuses:
// init reports failure and deviceLogin answers status "0" without a device id.
package tv.newtv.ottsdk;

import android.content.Context;

import tv.newtv.ottsdk.module.Login;
import tv.newtv.ottsdk.module.UserLog;

public class NewtvSdk {

    private static final NewtvSdk INSTANCE = new NewtvSdk();

    private final Login loginObj = new Login();
    private final UserLog logObj = new UserLog();

    public static NewtvSdk getInstance() {
        return INSTANCE;
    }

    public void initRelink(Context context) {
    }

    public void setData(String key, String value) {
    }

    public void setDebugLevel(int level) {
    }

    /** Always refuses: -1. */
    public int init(Context context, String appKey, String channelCode, String appSecret, String extra) {
        return -1;
    }

    public Login getLoginObj() {
        return loginObj;
    }

    public UserLog getLogObj() {
        return logObj;
    }
}
