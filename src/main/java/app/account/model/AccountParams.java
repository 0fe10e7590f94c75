package app.account.model;

/**
 * Phone account request of the register, bind-phone and reset-password screens
 * (RegisterFragment: phone number as account name, password, verification code; RegisterTask,
 * PayGatewayTask).
 */
public class AccountParams extends BaseResult {

    private String accountName;
    private String password;
    private String code;

    public AccountParams(String accountName, String password, String code) {
        this.accountName = accountName;
        this.password = password;
        this.code = code;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }
}
