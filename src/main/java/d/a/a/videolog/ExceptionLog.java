/*
 * Error entry with exception_type "101" and the given text under exception_msg.
 */
package d.a.a.videolog;

public class ExceptionLog extends BaseErrorLog {
    public ExceptionLog(String exception) {
        super("101");
        putString("exception_msg", exception);
    }
}
