/*
 * Error entry that passes "2" to EventParams and stores the given code under exception_type.
 */
package d.a.a.videolog;

import d.a.a.report.EventParams;

public class BaseErrorLog extends EventParams {

    public BaseErrorLog(String errorCode) {
        super("2");
        putString("exception_type", errorCode);
    }

}
