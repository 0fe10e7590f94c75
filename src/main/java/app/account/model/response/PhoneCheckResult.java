package app.account.model.response;

/**
 * Registration state of a phone number (RegisterFragment: 2 and 3 mean the number is taken).
 */
public class PhoneCheckResult {

    private int state;

    public PhoneCheckResult(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
