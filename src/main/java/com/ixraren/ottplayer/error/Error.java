package com.ixraren.ottplayer.error;

/**
 * Error carried by a play source: the server's code (3 = payment needed, -1 = parse failure)
 * and its message.
 */
public class Error {
    public int code;
    public String msg;
    /** the refusal's kind from the play XML (the error's type or pay attribute) */
    public String subCode;

    @Override
    public String toString() {
        return "Error{code=" + code + ", msg=" + msg + "}";
    }
}
