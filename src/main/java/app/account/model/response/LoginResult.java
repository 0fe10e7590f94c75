package app.account.model.response;

/**
 * A signed-in game account (LoginTask / RegisterTask: account name, account type 0 guest /
 * 1 named, game login id, game password token; LoginFragment hands it on as a GameAccount).
 */
public class LoginResult {

    private String userName;
    private int accountType;
    private String accountId;
    private String accessToken;

    public LoginResult(String userName, int accountType, String accountId, String accessToken) {
        this.userName = userName;
        this.accountType = accountType;
        this.accountId = accountId;
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return userName;
    }
}
