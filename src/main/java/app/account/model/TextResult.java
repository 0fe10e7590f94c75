/*
 * Wraps a single text string, set once at construction, in a BaseResult subtype.
 */
package app.account.model;

public class TextResult extends BaseResult {

    private String text;

    public TextResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
