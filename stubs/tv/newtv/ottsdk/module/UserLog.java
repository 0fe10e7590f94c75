// Stand-in for the NewTV OTT SDK user-log module: uploads are dropped.
package tv.newtv.ottsdk.module;

public class UserLog {

    public int logUpload(int type, String content) {
        return 0;
    }
}
