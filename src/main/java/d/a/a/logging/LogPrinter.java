/*
 * Accepts messages but prints nothing, since print has an empty body.
 */
package d.a.a.logging;

public class LogPrinter {

    public void print(String message) {
    }
}
