// Stand-in for the HiSense pay SDK's entrust (auto-renew) query answer, parsed by Gson from the
// pay server's reply: response.userEntrusts.usrEntrust is the list of entrust records.
package com.zalmevik.hitvganme.sdk.net.entrustbean;

import java.util.List;

public class EntrustResponse {

    public Response response;

    public static class Response {
        public UserEntrusts userEntrusts;
    }

    public static class UserEntrusts {
        public List<UsrEntrust> usrEntrust;
    }
}
