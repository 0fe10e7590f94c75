/*
 * Serializable account result whose constructor keeps the name only for types 2 and 3, and the
 * token only for type 3.
 */
package app.account.model;

import java.io.Serializable;

public class AccountResult implements Serializable {

    int type;
    String name;
    String token;

    public AccountResult(int type, String name, String token, String uid) {
        super();
        this.type = type;
        // For example, type 2 with name "a" and token "t" keeps the name "a" while getToken()
        // returns null; any other type leaves both fields null.
        if (type == 2) {
            this.name = name;
        } else if (type == 3) {
            this.name = name;
            this.token = token;
        }
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }


}
